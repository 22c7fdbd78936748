/*
 * Walks a self-check paper through its states: activation sets STATE 2, opening the mark page sets
 * 3, and submitting sets 4. seed must run before any client call, and each test uses its own plan
 * id so that rows don't collide. The other tests check that an item added later gets exactly one
 * score row without losing given scores, and that a deduction template totals exactly.
 */
package com.caltavex.qcweb.selfverify.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.testsupport.WebTest;

public class SelfVerifyActionTest {

	/** plan with template t1 of two leaf items (5 and 10 points), a group allowing one self-check and a ready self-check paper of admin */
	public static void seed(String plan) {
		JdbcTemplate db = WebTest.jdbc();
		// The plan runs until 2099, so it is still open whenever the tests run.
		db.update("insert into TBL_QC_PLAN (ID, PLAN_NAME, TYPE, STATUS, START_TIME, END_DATE, ALARM_LINE) values (?, ?, '0', '1', '2026-01-05', '2099-12-31', 0)",
				new Object[] { plan, "plan-" + plan });
		db.update("insert into TBL_PLAN_TEMPLATES (PLAN_ID, TEMPLATEID, NAME, MARK_TYPE, AMOUNT) values (?, 't1', 'tpl', '0', 15)", new Object[] { plan });
		// Items i1 and i2 get 5 and 10 points, which add up to the template AMOUNT of 15; their
		// row ids are the plan id followed by 1 or 2.
		for (int i = 1; i <= 2; i++)
			db.update("insert into TBL_PLAN_TEMPLATE_MARK_ITEMS (ID, PLAN_ID, TEMPLATE_ID, CID, NAME, AMOUNT, IS_LEAF) values (?, ?, 't1', ?, ?, ?, '1')",
					new Object[] { plan + i, plan, "i" + i, "item" + i, new Integer(5 * i) });
		db.update("insert into TBL_QC_VGROUP (ID, PLAN_ID, GROUP_NAME, SELF_PAPER_COUNT) values (?, ?, 'g', 1)", new Object[] { plan, plan });
		// The paper id is "s" plus the plan id, which is why the tests use ssv1, ssu1 and so on.
		db.update("insert into TBL_QC_SELFEXAM_PAPER (ID, PLAN_ID, GROUP_ID, USER_CODE, STATE) values (?, ?, ?, 'admin', '1')", new Object[] { "s" + plan, plan, plan });
	}

	/**
	 * Reads STATE straight from the table so a test can check each step of the paper's life.
	 */
	private static String state(String paper) {
		return (String) WebTest.jdbc().queryForObject("select STATE from TBL_QC_SELFEXAM_PAPER where ID = ?", new Object[] { paper }, String.class);
	}

	@Test
	public void anAgentActivatesMarksAndSubmitsASelfCheckThenItIsFullAndCounted() {
		seed("sv1");
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/selfverify/selfVerify.do";
		assertTrue(c.get(url + "?method=checkSelfPaperIsFull&planId=sv1&agentCode=admin").contains("strSelfPaperMemo"));
		c.post(url, "method", "activeSelfVerifyPaper", "planId", "sv1", "templateId", "t1", "agentCode", "admin", "qualityCode", "qc1", "paperId", "p1",
				"strSelfPaperMemo", "my note");
		// Activation moves the paper from STATE 1 to STATE 2.
		assertEquals("2", state("ssv1"));
		assertTrue(c.get(url + "?method=markSelfVerifyPaperList").contains("ssv1"));
		assertTrue(c.get(url + "?method=showSelfVerifyMarkPaper&planId=sv1&selfVerifyPaperId=ssv1&templateId=t1").contains("item2"));
		// Merely opening the mark page moves the paper to STATE 3 and creates the score rows.
		assertEquals("3", state("ssv1"));
		// Setting both item rows to 4 gives 4 + 4 = 8, which showTotalScore prints as 8.0 and
		// submitting stores as SCORE 8.
		WebTest.jdbc().update("update TBL_QC_SELFEXAM_SCORE set MARK_ITEM_SCORE = 4 where PAPER_ID = 'ssv1'");
		assertTrue(c.get(url + "?method=showTotalScore&planId=sv1&selfPaperId=ssv1&templateId=t1").contains("8.0"));
		c.post(url, "method", "submitSelfVerifyPaper", "selfPaperId", "ssv1");
		assertEquals("4", state("ssv1"));
		assertEquals(8, WebTest.jdbc().queryForInt("select SCORE from TBL_QC_SELFEXAM_RESULT where PAPER_ID = 'ssv1'"));
		assertTrue(c.post(url, "method", "querySelfVerifyPaperList", "selfSearchCondition.strSelfPaperState", "4").contains("ssv1"));
		assertTrue(c.get(url + "?method=showOrCompareDetailPaper&planId=sv1&templateId=t1&strSelfPaperId=ssv1").contains("my note"));
		// After submission the same check answers blnSendVerifyResult 1 instead of the memo form
		// it showed at the start.
		assertTrue(c.get(url + "?method=checkSelfPaperIsFull&planId=sv1&agentCode=admin").contains("blnSendVerifyResult 1"));
		assertTrue(c.post(url, "method", "planStatistics", "scnd.planId", "sv1").contains("admin"));
		// An empty agent code is refused with a prompt to enter the agent's code.
		assertTrue(c.post(url, "method", "psrsonStatistics", "scnd.userCode", "").contains("请输入坐席工号"));
		assertTrue(c.post(url, "method", "psrsonStatistics", "scnd.userCode", "admin").contains("plan-sv1"));
		assertTrue(c.post(url, "method", "planList", "scnd.planBeginTime", "2026-01-01", "scnd.planEndTime", "2026-12-31").contains("plan-sv1"));
	}

	@Test
	public void anItemAddedToTheTemplateGetsOneScoreRowAndTheGivenScoresStay() {
		seed("sv3");
		WebTest.jdbc().update("update TBL_QC_PLAN set START_TIME = '2025-01-07' where ID = 'sv3'");
		WebTest.Client c = WebTest.client();
		String show = "/qcweb/selfverify/selfVerify.do?method=showSelfVerifyMarkPaper&planId=sv3&selfVerifyPaperId=ssv3&templateId=t1";
		c.get(show);
		// i2 is scored 3 before item i3 is added to the template, so the test can see whether that
		// score survives.
		c.get("/qcweb/selfverify/UpdateSelfVerifyMarkScore?point=3&markItemID=i2&templateID=t1&planId=sv3&selfPaperId=ssv3");
		WebTest.jdbc().update("insert into TBL_PLAN_TEMPLATE_MARK_ITEMS (ID, PLAN_ID, TEMPLATE_ID, CID, NAME, AMOUNT, IS_LEAF) values ('sv33', 'sv3', 't1', 'i3', 'item3', 5, '1')");
		// The first opening after the insert shows i3; the second opening must not add another
		// row, so three rows remain, one per item, and the total stays 3.
		assertTrue(c.get(show).contains("item3"));
		c.get(show);
		assertEquals(3, WebTest.jdbc().queryForInt("select count(*) from TBL_QC_SELFEXAM_SCORE where PAPER_ID = 'ssv3'"));
		assertEquals(3, WebTest.jdbc().queryForInt("select SCORE from TBL_QC_SELFEXAM_RESULT where PAPER_ID = 'ssv3'"));
	}

	@Test
	public void aDeductionTemplateWithADecimalAmountGivesTheExactTotal() {
		seed("sv2");
		// With MARK_TYPE 1 and AMOUNT 99.9 and no deductions entered, the expected total is the
		// whole amount.
		WebTest.jdbc().update("update TBL_PLAN_TEMPLATES set MARK_TYPE = '1', AMOUNT = 99.9 where PLAN_ID = 'sv2'");
		WebTest.jdbc().update("update TBL_QC_PLAN set START_TIME = '2025-01-06' where ID = 'sv2'");
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/selfverify/selfVerify.do";
		c.post(url, "method", "activeSelfVerifyPaper", "planId", "sv2", "templateId", "t1", "agentCode", "admin", "qualityCode", "qc1", "paperId", "p2",
				"strSelfPaperMemo", "");
		assertTrue(c.get(url + "?method=showSelfVerifyMarkPaper&planId=sv2&selfVerifyPaperId=ssv2&templateId=t1").contains("item2"));
		String page = c.post(url, "method", "showTotalScore", "planId", "sv2", "selfPaperId", "ssv2", "templateId", "t1");
		// The exact text 99.9 must appear, with no floating-point digits after it.
		assertTrue(page, page.contains("<h3>selfPaperTotalScore</h3><p>99.9</p>"));
	}
}
