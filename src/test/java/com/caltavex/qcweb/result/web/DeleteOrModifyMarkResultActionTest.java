/*
 * Provides seed, the shared fixture of a finished mark that MarkResultActionTest and
 * QueryActionTest also use, and tests deleteOrModifyMarkResult.do on it. seed writes a plan, its
 * template t1 with leaf item i1, a paper, a dispose, an item-tree score and a dispose result, all
 * keyed by the plan id. The dispose id is d plus that plan id. The test walks from the plan list
 * through the query, detail and export pages. It then deletes the mark and checks that the rows
 * are gone and the paper's finish count is back to 0.
 */
package com.caltavex.qcweb.result.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.testsupport.WebTest;

public class DeleteOrModifyMarkResultActionTest {

	/** a running plan with a marked paper of agent ag1: dispose d+plan (status 3) with one scored item, its result, a comment */
	public static void seed(String plan) {
		JdbcTemplate db = WebTest.jdbc();
		// The plan is written at status 1, and its start day falls inside the date range the tests
		// query.
		db.update("insert into TBL_QC_PLAN (ID, PLAN_NAME, TYPE, STATUS, IS_PRIVACY, START_TIME, END_DATE, ALARM_LINE) values (?, ?, '0', '1', '0', '2026-01-05', '2099-12-31', 0)",
				new Object[] { plan, "plan-" + plan });
		db.update("insert into TBL_PLAN_TEMPLATES (PLAN_ID, TEMPLATEID, NAME, MARK_TYPE, AMOUNT) values (?, 't1', 'tpl', '0', 10)", new Object[] { plan });
		// Leaf item i1 is worth 10 points, and its row id reuses the plan id.
		db.update("insert into TBL_PLAN_TEMPLATE_MARK_ITEMS (ID, PLAN_ID, TEMPLATE_ID, CID, NAME, AMOUNT, IS_LEAF) values (?, ?, 't1', 'i1', 'greeting', 10, '1')",
				new Object[] { plan, plan });
		// The paper counts as already marked: FINISH_TIMES 1 of REQUIRE_TIMES 1, and
		// QUALITY_STATUS 2.
		db.update("insert into TBL_QC_PAPER (ID, PLAN_ID, PLAN_NAME, AGENT_CODE, TARGET, REQUIRE_TIMES, FINISH_TIMES, QUALITY_STATUS, QUALITY_PAPER_NO) values (?, ?, ?, 'ag1', 0, 1, 1, '2', '1')",
				new Object[] { plan, plan, "plan-" + plan });
		// seed("dm1") gives dispose ddm1 at status 3. Its memo, well done, is what the detail
		// pages show.
		db.update("insert into TBL_QC_PAPER_DISPOSE (ID, PLAN_ID, PAPER_ID, QC_USER_CODE, STATUS, MEMO, START_TIEM, END_TIME) values (?, ?, ?, 'admin', '3', 'well done', '2026-03-02 10:00:00', '2026-03-02 10:05:00')",
				new Object[] { "d" + plan, plan, plan });
		// Item i1 is scored 7 of 10 at level 1 in this dispose.
		db.update("insert into TBL_ITEM_TREE (ROW_ID, ITEM_ID, ITEM_NAME, DISPOSE_ID, PLAN_ID, TEMPLATE_ID, SCORE, AMOUNT, LEVEL, IS_LEAF) values (?, 'i1', 'greeting', ?, ?, 't1', 7, 10, 1, '1')",
				new Object[] { plan, "d" + plan, plan });
		// Template total of 7 of 10, matching the single item.
		db.update("insert into TBL_QC_DISPOSE_RESULT (ROW_ID, DISPOSE_ID, PLAN_ID, TEMPLATE_ID, TEMPLATE_NAME, TEMPLATE_AMOUNT, TEMPLATE_SCORE) values (?, ?, ?, 't1', 'tpl', 10, 7)",
				new Object[] { plan, "d" + plan, plan });
	}

	@Test
	public void findsAMarkShowsItAndDeletesItGivingThePaperBack() {
		seed("dm1");
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/result/deleteOrModifyMarkResult.do";
		// The date range covers the plan's start day, so plan-dm1 is listed together with its
		// status text.
		String plans = c.post(url, "method", "getPlans", "planStartDate", "2026-01-01", "planEndDate", "2026-12-31");
		assertTrue(plans.contains("plan-dm1") && plans.contains("status=执行中"));
		assertTrue(c.get(url + "?method=goToQuery&planId=dm1").contains("dm1"));
		assertTrue(c.get(url + "?method=queryForm&planId=dm1").contains("plan-dm1"));
		assertTrue(c.post(url, "method", "query", "planId", "dm1", "agentCode", "ag1").contains("plan-dm1"));
		String detail = c.get(url + "?method=QCMarkDetail&disposeId=ddm1&templateId=t1");
		assertTrue(detail.contains("greeting") && detail.contains("well done"));
		assertTrue(c.get(url + "?method=exportQCMarkDetail&disposeId=ddm1&templateId=t1").contains("greeting"));
		// Deleting removes the dispose and its item tree and lowers FINISH_TIMES from 1 to 0.
		c.get(url + "?method=deleteMarkResult&disposeId=ddm1&templateId=t1");
		JdbcTemplate db = WebTest.jdbc();
		assertEquals(0, db.queryForInt("select count(*) from TBL_QC_PAPER_DISPOSE where ID = 'ddm1'"));
		assertEquals(0, db.queryForInt("select count(*) from TBL_ITEM_TREE where DISPOSE_ID = 'ddm1'"));
		assertEquals(0, db.queryForInt("select FINISH_TIMES from TBL_QC_PAPER where ID = 'dm1'"));
	}
}
