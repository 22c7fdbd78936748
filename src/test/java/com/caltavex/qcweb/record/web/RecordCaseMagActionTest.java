/*
 * Marks recording case1 as cases of two types through recordCaseMag.do and then lists it. Rows in
 * TBL_QC_RECORD_CASES are counted after each save. The types arrive as one comma-separated
 * parameter.
 */
package com.caltavex.qcweb.record.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class RecordCaseMagActionTest {

	private static final String CASES = "/qcweb/record/recordCaseMag.do";

	@Test
	public void marksARecordingAsCasesOfTwoTypesAndListsThem() {
		WebTest.jdbc().update("insert into TBL_QUALITY_RECORD (ACCEPT_CALL_ID, ACCEPT_AGENT_CODE, CALLIN_TELE_NO, START_TIME, RECORD_FILE) values ('case1', 'a7', '5551', '2026-02-01 09:00:00', 'case1.wav')");
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(CASES + "?method=caseTypeQuery").contains("投诉案例"));
		String page = c.get(CASES + "?method=chooseType&recordId=case1&recordPath=/r&recordFileName=case1.wav");
		assertTrue(page, page.contains("典型案例") && page.contains("name=\"types\""));
		// types 01,02 adds one row per type, giving two rows for case1.
		assertTrue(c.post(CASES, "method", "saveCase", "recordId", "case1", "types", "01,02").contains("<h1>Success"));
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from TBL_QC_RECORD_CASES where ACCEPT_CALL_ID = 'case1'"));
		// the same types again add nothing; an unknown recording goes to the error page
		c.post(CASES, "method", "saveCase", "recordId", "case1", "types", "01");
		// The count stays at 2 after 01 is sent again.
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from TBL_QC_RECORD_CASES where ACCEPT_CALL_ID = 'case1'"));
		// The recording id none has no row in TBL_QUALITY_RECORD.
		assertTrue(!c.post(CASES, "method", "saveCase", "recordId", "none", "types", "01").contains("<h1>Success"));
		assertTrue(c.get(CASES + "?method=recordCaseForm").contains("cnd.acceptAgentLeft"));
		// The left and right agent bounds are both a7, and both dates are empty.
		page = c.post(CASES, "method", "recordCaseList", "cnd.acceptAgentLeft", "a7", "cnd.acceptAgentRight", "a7", "cnd.startDate", "", "cnd.endDate", "");
		assertTrue(page, page.contains("case1.wav"));
	}
}
