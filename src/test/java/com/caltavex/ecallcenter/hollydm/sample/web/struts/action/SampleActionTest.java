package com.caltavex.ecallcenter.hollydm.sample.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class SampleActionTest {

	private static final String S = "/hollydm/project/sample.do";

	@Test
	public void addAssignWithdrawAndDeleteSamples() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Samples");
		c.post(S, "method", "add", "projectId", id, "name", "Ann", "contact1", "82000001", "maxDial", "3");
		c.post(S, "method", "add", "projectId", id, "name", "Bob", "contact1", "82000002", "contact2", "82000003", "maxDial", "3");
		String page = c.get(S + "?method=queryAll&projectId=" + id);
		assertTrue(page, page.contains("Ann") && page.contains("82000003"));
		page = c.post(S, "method", "assignSample", "projectId", id, "userId", "admin;", "name", "", "number", "1");
		assertTrue(page, page.contains("成功分配"));
		Object[] p = { id };
		int assigned = DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and STATE='assigned' and ALLOCATEE_ID='admin'", p);
		assertTrue(assigned > 0);
		assertEquals(assigned, DmData.count("select count(*) from DM_TASK t, DM_SAMPLE s where t.SAMPLE_ID=s.ID and s.PROJECT_ID=?", p));
		String sid = (String) WebTest.jdbc().queryForObject("select min(ID) from DM_SAMPLE where PROJECT_ID=? and STATE='assigned'", p, String.class);
		c.post(S, "method", "batchWithDraw", "projectId", id, "tag", sid);
		assertEquals(0, DmData.count("select count(*) from DM_SAMPLE where ID=? and STATE='assigned'", new Object[] { sid }));
		c.post(S, "method", "batchDelete", "projectId", id, "tag", sid);
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", p));
	}

	@Test
	public void aSampleWithTheSameNumberTwiceIsRefused() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Twice");
		String page = c.post(S, "method", "add", "projectId", id, "name", "Cy", "contact1", "83000001", "contact2", "83000001", "maxDial", "3");
		assertTrue(page, page.contains("重复的联系"));
		assertEquals(0, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", new Object[] { id }));
	}
}
