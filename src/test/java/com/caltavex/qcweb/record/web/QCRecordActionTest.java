package com.caltavex.qcweb.record.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class QCRecordActionTest {

	@Test
	public void listsTheDaysRecordingsAndTogglesOneAsGood() {
		String[] ids = { "rec1", "rec2" };
		for (int i = 0; i < ids.length; i++)
			WebTest.jdbc().update("insert into TBL_QUALITY_RECORD (ACCEPT_CALL_ID, ACCEPT_AGENT_CODE, START_TIME, IS_GOOD) values (?, 'a1', ?, '0')",
					new Object[] { ids[i], "2026-03-0" + (i + 2) + " 10:00:00" });
		WebTest.Client c = WebTest.client();
		String page = c.get("/qcweb/record/qcRecord.do?method=findRecord&cnd.startDate=2026-03-01&cnd.endDate=2026-03-02");
		assertTrue(page.contains("rec1") && !page.contains("rec2"));
		c.get("/qcweb/record/qcRecord.do?method=setGoodRecord&recordId=rec1");
		assertEquals("1", WebTest.jdbc().queryForObject("select IS_GOOD from TBL_QUALITY_RECORD where ACCEPT_CALL_ID = 'rec1'", String.class));
	}
}
