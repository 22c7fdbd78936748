/*
 * Seeds two recording dispose rows for inspector qq, one at status 2 and one at status 3, plus a
 * mark result for the status 3 row. It then searches and exports through qualityQuery.do.
 */
package com.caltavex.qcweb.qualityQuery.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.testsupport.WebTest;

public class QualityQueryActionTest {

	@Test
	public void findsFinishedRecordingMarksOfAnAgentAndExportsOne() {
		JdbcTemplate db = WebTest.jdbc();
		// Each status code is used both in the dispose id (qqd2, qqd3) and paper id and as STATUS.
		String[] s = { "2", "3" };
		for (int i = 0; i < s.length; i++)
			db.update("insert into TBL_QC_PAPER_DISPOSE (ID, PLAN_ID, PAPER_ID, QC_USER_CODE, STATUS, START_TIEM, END_TIME) values (?, 'RECORDE_QUALITY_PLAN_ID', ?, 'qq', ?, '2026-03-02 10:00:00', '2026-03-02 10:05:00')",
					new Object[] { "qqd" + s[i], "qqr" + s[i], s[i] });
		// Only qqd3 gets a result, with score 4 and memo fine.
		db.update("insert into TBL_QC_QUALITY_MARK_RESULT (ROW_ID, DISPOSE_ID, PLAN_ID, TEMPLATE_ID, TEMPLATE_SCORE, MEMO) values ('qqm', 'qqd3', 'QUALITY_PLAN_ID', 'QUALITY_TEMPLATE', 4, 'fine')");
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/qualityQuery/qualityQuery.do";
		assertTrue(c.get(url + "?method=execDefault").contains("searchCondition.strUserCode"));
		// A search for status 3 from the first of the month returns qqd3 and not qqd2.
		String page = c.post(url, "method", "findQualityMarkList", "searchCondition.strUserCode", "qq", "searchCondition.strDispPaperStatus", "3",
				"searchCondition.strStartDate", "2026-03-01");
		assertTrue(page.contains("qqd3") && !page.contains("qqd2"));
		// The export names its file after the agent and paper, qq-qqr3.xls, and includes the memo
		// fine.
		page = c.get(url + "?method=exportQualityResult&agentCode=qq&paperId=qqr3&disposeId=qqd3");
		assertTrue(page.contains("qq-qqr3.xls") && page.contains("fine"));
	}
}
