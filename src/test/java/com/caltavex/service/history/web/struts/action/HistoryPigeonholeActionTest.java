/*
 * Tests archiving of the operation log through the history action. Rows within a date range move
 * from CC_LOG_OPERATION to CC_LOG_OPERATION_HIS, the archive run is recorded in the history log,
 * and deleteRecord clears the archived range. The steps must run in this order, because each
 * checks what the one before left.
 */
package com.caltavex.service.history.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class HistoryPigeonholeActionTest {

	private static final String URL = "/service/history/historyPigeonholeAction.do";

	/**
	 * Counts the rows of the given table that have the given log id.
	 */
	private static int count(String table, String id) {
		return WebTest.jdbc().queryForInt("select count(*) from " + table + " where OPERATION_LOG_ID = ?", new Object[] { id });
	}

	@Test
	public void archivesTheRangeListsTheLogAndDeletesFromHistory() {
		// One row falls an hour before the end day's midnight and one a second after it, so the
		// end date covers its whole day.
		WebTest.jdbc().update("insert into CC_LOG_OPERATION (OPERATION_LOG_ID, OPERATION_TIME) values ('H-IN', '2019-05-31 23:00:00')");
		WebTest.jdbc().update("insert into CC_LOG_OPERATION (OPERATION_LOG_ID, OPERATION_TIME) values ('H-OUT', '2019-06-01 00:00:01')");
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(URL + "?method=show").contains("operationLog"));
		c.post(URL, "method", "pigeonhole", "flag", "operationLog", "starttime", "2019-05-01", "endtime", "2019-05-31");
		assertEquals(1, count("CC_LOG_OPERATION_HIS", "H-IN"));
		assertEquals(0, count("CC_LOG_OPERATION", "H-IN"));
		assertEquals(1, count("CC_LOG_OPERATION", "H-OUT"));
		// The archive run must be listed with the range start at midnight and the expected flag
		// text.
		String log = c.post(URL, "method", "historyLoglist", "content_type", "operation", "content", "数据归档");
		assertTrue(log, log.contains("2019-05-01 00:00:00") && log.contains("是"));
		// Deleting the same range clears the archived row from the history table.
		c.post(URL, "method", "deleteRecord", "flag", "operationLog", "starttime", "2019-05-01", "endtime", "2019-05-31");
		assertEquals(0, count("CC_LOG_OPERATION_HIS", "H-IN"));
	}

	@Test
	public void archivingWithoutDatesEndsOnTheErrorPage() {
		// Without start and end dates the archive request ends on the error page.
		assertTrue(WebTest.client().post(URL, "method", "pigeonhole", "flag", "operationLog").contains("Error"));
	}
}
