/*
 * Creates assign, order and quota policies for fresh projects through the policy pages, and checks
 * DM_POLICY and related tables with DmData.count. cond builds an add or assign request with one
 * condition, number 1, action 0 and user "admin;". A call therefore only chooses the method,
 * project, name and the condition's link, field, operation and value.
 */
package com.caltavex.ecallcenter.hollydm.policy.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Assign, order and quota policies of a project, made through their pages. */
public class PolicyActionsTest {

	/**
	 * Counts a project's policies of one TYPE: ASSIGN, ORDER or QUOTA.
	 */
	private static final String POLICIES = "select count(*) from DM_POLICY where PROJECT_ID=? and TYPE=?";

	/**
	 * The array is posted as alternating parameter names and values.
	 */
	private static String[] cond(String method, String id, String name, String link, String field, String op, String value) {
		return new String[] { "method", method, "projectId", id, "name", name, "number", "1", "action", "0",
				"description", "", "userId", "admin;", "link", link, "prefix", "", "field", field, "operation", op, "value", value, "suffix", "" };
	}

	@Test
	public void assignPolicyPicksTheSamplesItsConditionsMatch() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Assign");
		// the choice of fields names the sample template's fields
		c.post("/hollydm/project/project.do", "method", "setSampleTemplate", "projectId", id, "templateId", "DM_SAMPLE_1");
		assertTrue(c.get("/hollydm/project/assignPolicy.do?method=readyToAdd&projectId=" + id).contains("<option value=\"blank1\">地址</option>"));
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "Ann", "contact1", "84000001", "maxDial", "3");
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "Bob", "contact1", "84000002", "maxDial", "3");
		// A1 stores the condition name = Bob as an ASSIGN policy.
		c.post("/hollydm/project/assignPolicy.do", cond("add", id, "A1", "and", "name", "=", "Bob"));
		assertEquals(1, DmData.count(POLICIES, new Object[] { id, "ASSIGN" }));
		assertTrue(c.get("/hollydm/project/assignPolicy.do?method=queryAll&projectId=" + id).contains("A1"));
		// Assigning with the same condition moves Bob to assigned and leaves Ann unassigned, so
		// each of the 2 samples is in a different state.
		c.post("/hollydm/project/sample.do", cond("assignSample", id, "", "and", "name", "=", "Bob"));
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and STATE='assigned' and NAME='Bob'", new Object[] { id }));
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and STATE='unassigned'", new Object[] { id }));
	}

	@Test
	public void orderPolicyIsAddedAndDeleted() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Order");
		c.post("/hollydm/project/orderPolicy.do", "method", "add", "projectId", id, "name", "O1", "description", "", "field", "name", "mode", "desc");
		// The list shows the order as s.name desc, built from the field and mode.
		assertTrue(c.get("/hollydm/project/orderPolicy.do?method=queryAll&projectId=" + id).contains("s.name desc"));
		// queryForObject works here because the fresh project has exactly this one policy.
		String pid = (String) WebTest.jdbc().queryForObject("select ID from DM_POLICY where PROJECT_ID=?", new Object[] { id }, String.class);
		// Deleting the policy removes its DM_POLICY row and its order conditions.
		c.get("/hollydm/project/orderPolicy.do?method=delete&projectId=" + id + "&policyId=" + pid);
		assertEquals(0, DmData.count(POLICIES, new Object[] { id, "ORDER" }));
		assertEquals(0, DmData.count("select count(*) from DM_ORDER_POLICY_CONDITION where POLICY_ID=?", new Object[] { pid }));
	}

	@Test
	public void quotaPolicyWithAWrongConditionIsRefused() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Quota");
		// the choice of fields names the sample template's fields
		c.post("/hollydm/project/project.do", "method", "setSampleTemplate", "projectId", id, "templateId", "DM_SAMPLE_1");
		assertTrue(c.get("/hollydm/project/quotaPolicy.do?method=readyToAdd&projectId=" + id).contains("<option value=\"blank1\">地址</option>"));
		// A condition on a field the template lacks is refused with an error message and stores
		// nothing. Q2 on name is saved, so the QUOTA count is 1.
		String page = c.post("/hollydm/project/quotaPolicy.do", cond("add", id, "Q1", "", "noSuchField", "=", "1"));
		assertTrue(page, page.contains("请检查策略的条件是否设置正确"));
		c.post("/hollydm/project/quotaPolicy.do", cond("add", id, "Q2", "", "name", "=", "Ann"));
		assertEquals(1, DmData.count(POLICIES, new Object[] { id, "QUOTA" }));
		assertTrue(c.get("/hollydm/project/quotaPolicy.do?method=queryAllQuota&projectId=" + id).contains("Q2"));
	}
}
