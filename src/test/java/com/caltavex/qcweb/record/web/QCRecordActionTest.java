/*
 * Tests qcRecord.do: listing recordings by date, marking one as good, and choosing, swapping and
 * listening to the recordings tied to a paper. Rows go straight into TBL_QUALITY_RECORD,
 * TBL_QC_PAPER and TBL_PAPER_RECORD. The results are checked both in the returned pages and in the
 * tables.
 */
package com.caltavex.qcweb.record.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class QCRecordActionTest {

	@Test
	public void listsTheDaysRecordingsAndTogglesOneAsGood() {
		String[] ids = { "rec1", "rec2" };
		// rec1 starts on day 2 of the month and rec2 on day 3, so a range ending on day 2 holds
		// only rec1.
		for (int i = 0; i < ids.length; i++)
			WebTest.jdbc().update("insert into TBL_QUALITY_RECORD (ACCEPT_CALL_ID, ACCEPT_AGENT_CODE, START_TIME, IS_GOOD) values (?, 'a1', ?, '0')",
					new Object[] { ids[i], "2026-03-0" + (i + 2) + " 10:00:00" });
		WebTest.Client c = WebTest.client();
		String page = c.get("/qcweb/record/qcRecord.do?method=findRecord&cnd.startDate=2026-03-01&cnd.endDate=2026-03-02");
		assertTrue(page.contains("rec1") && !page.contains("rec2"));
		assertTrue(page.contains("codeName=满意") && page.contains("codeName=不满意"));
		// setGoodRecord turns IS_GOOD of rec1 from 0 to 1.
		c.get("/qcweb/record/qcRecord.do?method=setGoodRecord&recordId=rec1");
		assertEquals("1", WebTest.jdbc().queryForObject("select IS_GOOD from TBL_QUALITY_RECORD where ACCEPT_CALL_ID = 'rec1'", String.class));
	}

	@Test
	public void choosesTheRecordingsOfAPaperChangesOneAndListens() {
		// Paper pp1 of agent a8 requires two recordings but is tied to r81 only.
		WebTest.jdbc().update("insert into TBL_QC_PAPER (ID, PAPER_TYPE, TARGET, AGENT_CODE, PLAN_ID, REQUIRE_TIMES, FINISH_TIMES) values ('pp1', '0', 1, 'a8', 'pl8', 2, 0)");
		WebTest.jdbc().update("insert into TBL_PAPER_RECORD (ROW_ID, RECORD_ID, AGENT_CODE, PAPER_ID) values ('pr1', 'r81', 'a8', 'pp1')");
		// r81 and r82 share agent a8 and caller 5558, one day apart.
		for (int i = 1; i <= 2; i++)
			WebTest.jdbc().update("insert into TBL_QUALITY_RECORD (ACCEPT_CALL_ID, ACCEPT_AGENT_CODE, CALLIN_TELE_NO, START_TIME, IS_TYPICALCASE) values (?, 'a8', '5558', ?, '0')",
					new Object[] { "r8" + i, "2026-03-0" + i + " 10:00:00" });
		WebTest.Client c = WebTest.client();
		assertTrue(c.get("/qcweb/record/qcRecord.do").contains("cnd.startDate"));
		String page = c.get("/qcweb/record/qcRecord.do?method=chooseRecord&paperID=pp1&planID=pl8&agentCode=a8");
		assertTrue(page, page.contains("r81") && !page.contains("r82"));
		// during, length and satify are sent as the text null. The change replaces r81 with r82 in
		// TBL_PAPER_RECORD.
		page = c.get("/qcweb/record/qcRecord.do?method=changeRecord&paperID=pp1&recordID=r81&agentCode=a8&during=null&length=null&satify=null");
		assertTrue(page, page.contains("r82"));
		assertEquals("r82", WebTest.jdbc().queryForObject("select RECORD_ID from TBL_PAPER_RECORD where PAPER_ID = 'pp1'", String.class));
		// After the change, listening lists r82 alone.
		page = c.get("/qcweb/record/qcRecord.do?method=listenRecord&paperID=pp1&agentCode=a8");
		assertTrue(page, page.contains("r82") && !page.contains("r81"));
	}

	@Test
	public void anUnknownRecordingIdIsNotReportedAsMarkedGood() {
		// Posting setGoodRecord for an id with no row answers the error page.
		String page = WebTest.client().post("/qcweb/record/qcRecord.do", "method", "setGoodRecord", "recordId", "rec-none");
		assertTrue(page, page.contains("<h1>Error</h1>"));
	}
}
