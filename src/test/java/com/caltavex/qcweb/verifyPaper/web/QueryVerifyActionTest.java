/*
 * Reuses DeleteOrModifyMarkResultActionTest.seed and turns its rows into a verify paper
 * (PAPER_TYPE 1) with a dispose of type 2, then steps through the verify query pages from the plan
 * list down to one paper.
 */
package com.caltavex.qcweb.verifyPaper.web;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.qcweb.result.web.DeleteOrModifyMarkResultActionTest;
import com.caltavex.testsupport.WebTest;

public class QueryVerifyActionTest {

	@Test
	public void listsPlansTheirVerifyPapersAndMarksAndOpensAPaper() {
		DeleteOrModifyMarkResultActionTest.seed("qv1");
		// The start date is moved so that the one-day plan list query below finds the plan.
		WebTest.jdbc().update("update TBL_QC_PLAN set START_TIME = '2025-06-15' where ID = 'qv1'");
		WebTest.jdbc().update("update TBL_QC_PAPER set PAPER_TYPE = '1' where ID = 'qv1'");
		WebTest.jdbc().update("update TBL_QC_PAPER_DISPOSE set DISPOSE_TYPE = '2' where ID = 'dqv1'");
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/verifyPaper/queryVerify.do";
		assertTrue(c.post(url, "method", "execPlanList", "planCnd.strStartDate_left", "2025-06-15", "planCnd.strStartDate_right", "2025-06-15").contains("plan-qv1"));
		assertTrue(c.get(url + "?method=execQueryStatus&planID=qv1").contains("agentCode=ag1"));
		assertTrue(c.get(url + "?method=disposeInf&paperID=qv1").contains("dqv1"));
		String page = c.get(url + "?method=verifyPaperManager&paperID=qv1&planID=qv1&agentCode=ag1");
		assertTrue(page.contains("dqv1") && page.contains("t1"));
	}
}
