/*
 * Tests the quality-check plan pages: the plan list, the recording and monitoring plan actions,
 * and the outer-system interface. Each is checked through the HTML it returns and through the plan
 * and paper tables. plan and info insert fixture rows: a plan of a given type with one inspector,
 * and a named figure on a plan. The tests then add virtual-group users, templates and papers as
 * each page needs them. The tests that take a paper afterwards check QUALITY_STATUS and
 * TBL_QC_PAPER_DISPOSE.
 */
package com.caltavex.qcweb.plan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class QCPlanActionsTest {

	/**
	 * Inserts a running plan (status 1), named plan followed by its id, with an end date far
	 * ahead. It also adds one TBL_PLAN_QCUSERS row whose row id is the plan id plus u, tying the
	 * inspector's user code to the plan.
	 */
	static void plan(String id, String type, String inspector) {
		WebTest.jdbc().update("insert into TBL_QC_PLAN (ID, STATUS, CREATE_TIME, PLAN_NAME, TYPE, IS_PRIVACY, START_TIME, END_DATE, ALARM_LINE) values (?, '1', '2026-01-01', ?, ?, '0', '2026-01-01', '2099-12-31', 80)",
				new Object[] { id, "plan " + id, type });
		WebTest.jdbc().update("insert into TBL_PLAN_QCUSERS (ROW_ID, PLAN_ID, USER_CODE) values (?, ?, ?)", new Object[] { id + "u", id, inspector });
	}

	/**
	 * Adds one TBL_QC_COMMON_INFO figure to a plan. The tests use mark 5 with the name PaperperDay
	 * for the number of papers a day.
	 */
	static void info(String plan, String mark, String name, String value) {
		WebTest.jdbc().update("insert into TBL_QC_COMMON_INFO (OBJECT_ID, MARK, NAME, VALUE) values (?, ?, ?, ?)", new Object[] { plan, mark, name, value });
	}

	@Test
	public void showsTheRunningPlansOfTheInspectorWithTheirFigures() {
		plan("qp1", "0", "admin");
		// qp2 belongs to another inspector and must stay off the admin's list.
		plan("qp2", "0", "other");
		info("qp1", "1", "Quality Check Paper Workload", "20");
		info("qp1", "2", "Quality Checker Number", "2");
		String page = WebTest.client().get("/qcweb/plan/qcPlan.do");
		assertTrue(page, page.contains("plan qp1") && !page.contains("plan qp2"));
		// The checker figure 2 set above appears on the page, followed by 0 and 10.
		assertTrue(page, page.contains("Quality Checker Number=2; 0; 10;"));
	}

	@Test
	public void theRecordingAndMonitoringPaperPagesLeadToMarkingThePaper() {
		WebTest.Client c = WebTest.client();
		// Both paper actions share the paperManager method and must give the same marking link.
		String[] actions = { "qcRecordPlan", "qcMonitorPlan" };
		for (int i = 0; i < actions.length; i++) {
			String page = c.get("/qcweb/plan/" + actions[i] + ".do?method=paperManager&paperID=pa1&planID=pl1&templateID=t1&agentCode=a1");
			// The link to MarkResult.do keeps every id from the query, with its ampersands escaped
			// for HTML.
			assertTrue(page, page.contains("MarkResult.do?method=QCMark&amp;planID=pl1&amp;paperID=pa1&amp;templateID=t1&amp;agentCode=a1"));
			// Without a method parameter, each action answers an empty body.
			assertEquals("", c.get("/qcweb/plan/" + actions[i] + ".do"));
		}
	}

	@Test
	public void aRecordingPaperWhoseAgentHasNoTemplateIsShownToChooseOne() {
		plan("qr1", "0", "admin");
		info("qr1", "5", "PaperperDay", "3");
		// admin is both the inspector and the agent of group gr1, and paper qr1p names admin as
		// its agent. No TBL_PLAN_TEMPLATES row exists for qr1.
		WebTest.jdbc().update("insert into TBL_QC_VGROUP_USERS (ROW_ID, PLAN_ID, GROUP_ID, USER_CODE) values ('qr1v', 'qr1', 'gr1', 'admin')");
		WebTest.jdbc().update("insert into TBL_QC_PAPER (ID, PAPER_TYPE, TARGET, AGENT_CODE, PLAN_ID, QUALITY_STATUS, REQUIRE_TIMES, FINISH_TIMES, QUALITY_PAPER_NO) values ('qr1p', '0', 1, 'admin', 'qr1', '0', 1, 0, '1')");
		WebTest.Client c = WebTest.client();
		// The plan list links the type 0 plan qr1 to its choosePaper page.
		assertTrue(c.get("/qcweb/plan/qcPlan.do").contains("qcRecordPlan.do?method=choosePaper&amp;planID=qr1"));
		String page = c.get("/qcweb/plan/qcRecordPlan.do?method=choosePaper&planID=qr1");
		assertTrue(page, page.contains("Paper qr1p of agent admin: choose a template"));
	}

	@Test
	public void anOuterSystemListsItsPlansAndTakesAPaperToCheck() {
		// Type 2 plan whose inspector qc9 is not the logged-in user. The TBL_SYS_USERS row below
		// gives qc9 the password pw9.
		plan("qo1", "2", "qc9");
		WebTest.jdbc().update("insert into TBL_QC_VGROUP_USERS (ROW_ID, PLAN_ID, GROUP_ID, USER_CODE) values ('qo1v', 'qo1', 'g9', 'a9')");
		WebTest.jdbc().update("insert into TBL_QC_PAPER (ID, PAPER_TYPE, TARGET, AGENT_CODE, PLAN_ID, QUALITY_STATUS, REQUIRE_TIMES, FINISH_TIMES, QUALITY_PAPER_NO) values ('qop', '0', 0, 'a9', 'qo1', '0', 1, 0, '1')");
		WebTest.jdbc().update("insert into TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID) values ('qc9', 'qc9', 'pw9', '1', '1')");
		WebTest.Client c = WebTest.client();
		// the inspector's own code and password are needed, whoever is logged in
		assertTrue(!c.get("/qcweb/plan/qcOuterPlanInterface.do?userCode=qc9&password=pw&agentCode=a9&method=planList&planType=2").contains("plan qo1"));
		String outer = "/qcweb/plan/qcOuterPlanInterface.do?userCode=qc9&password=pw9&agentCode=a9&method=";
		// planType filters the list: type 2 lists qo1 and type 1 does not.
		assertTrue(c.get(outer + "planList&planType=2").contains("plan qo1"));
		assertTrue(!c.get(outer + "planList&planType=1").contains("plan qo1"));
		// no papers a day are set for the plan: the inspector gets none
		assertTrue(!c.get(outer + "getPaper&planID=qo1").contains("qop"));
		// Even with PaperperDay set to 3, a wrong password still yields no paper and leaves
		// QUALITY_STATUS at 0.
		info("qo1", "5", "PaperperDay", "3");
		assertTrue(!c.get("/qcweb/plan/qcOuterPlanInterface.do?userCode=qc9&password=pw&agentCode=a9&method=getPaper&planID=qo1").contains("qop"));
		assertEquals("0", WebTest.jdbc().queryForObject("select QUALITY_STATUS from TBL_QC_PAPER where ID = 'qop'", String.class));
		// With the right password the paper is handed out. Its status moves from 0 to 1, and a
		// dispose row with status 2 is written for qc9.
		assertTrue(c.get(outer + "getPaper&planID=qo1").contains("Paper qop of agent a9"));
		assertEquals("1", WebTest.jdbc().queryForObject("select QUALITY_STATUS from TBL_QC_PAPER where ID = 'qop'", String.class));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_QC_PAPER_DISPOSE where PAPER_ID = 'qop' and QC_USER_CODE = 'qc9' and STATUS = '2'"));
	}

	@Test
	public void aMonitoringPlanGivesThePaperOfAnAgentInACall() {
		plan("qm1", "1", "admin");
		info("qm1", "5", "PaperperDay", "3");
		// Monitoring plan qm1 gets template tm1, and group gm1 of agent am1 is tied to that
		// template below.
		WebTest.jdbc().update("insert into TBL_PLAN_TEMPLATES (PLAN_ID, TEMPLATEID, NAME, MARK_TYPE, AMOUNT) values ('qm1', 'tm1', 'tpl', '0', 10)");
		WebTest.jdbc().update("insert into TBL_QC_VGROUP_USERS (ROW_ID, PLAN_ID, GROUP_ID, USER_CODE) values ('qm1v', 'qm1', 'gm1', 'am1')");
		WebTest.jdbc().update("insert into TBL_VGROUP_TEMPLATES (GROUP_ID, TEMPLATE_ID, PLAN_ID) values ('gm1', 'tm1', 'qm1')");
		WebTest.jdbc().update("insert into TBL_QC_PAPER (ID, PAPER_TYPE, TARGET, AGENT_CODE, PLAN_ID, QUALITY_STATUS, REQUIRE_TIMES, FINISH_TIMES, QUALITY_PAPER_NO) values ('qm1p', '0', 0, 'am1', 'qm1', '0', 1, 0, '1')");
		// A talk action stamped with the database's current time, formatted as text, puts am1 in a
		// call.
		WebTest.jdbc().update("insert into TBL_AGENTSTATE_MONITOR (USER_ID, ACTION_TYPE, ACTION_DATETIME) values ('am1', 'talk', to_char(sysdate, 'yyyy-mm-dd hh24:mi:ss'))");
		String page = WebTest.client().get("/qcweb/plan/qcMonitorPlan.do?method=nextNewPaper&planID=qm1");
		// nextNewPaper answers the marking link for paper qm1p with template tm1 and agent am1.
		assertTrue(page, page.contains("MarkResult.do?method=QCMark&amp;planID=qm1&amp;paperID=qm1p&amp;templateID=tm1&amp;agentCode=am1"));
	}
}
