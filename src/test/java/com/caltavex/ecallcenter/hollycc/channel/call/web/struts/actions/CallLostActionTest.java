/*
 * Seeds two lost calls into YOUGOU_STAT.CALLBACK_LIST_TEST, one stamped now and one on 2019-05-01,
 * and checks which of them each lost-call page shows. queryDefault lists both. queryCallLost
 * matches part of the number but covers only today. batchExport takes an explicit period.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.web.struts.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Lost calls: all listed, today's filtered by number, a chosen period exported. */
public class CallLostActionTest {
	private static final String A = "/hollycc/channel/call/callLostAction.do";

	@Test
	public void lostCallsAreListedFilteredAndExported() {
		String now = DateUtil.getCurrentTime();
		String insert = "insert into YOUGOU_STAT.CALLBACK_LIST_TEST (CONTACTID, ORIANI, STATUS, STARTTIME, CREATER, TASK_STATUS) values (?,?,'0',?,'sys','waitDeal')";
		WebTest.jdbc().update(insert, new Object[] {"L1", "13512345678", now});
		WebTest.jdbc().update(insert, new Object[] {"L2", "13698765432", "2019-05-01 10:00:00"});
		WebTest.Client c = WebTest.client();
		String all = c.get(A + "?method=queryDefault");
		assertTrue(all.contains("13512345678") && all.contains("13698765432"));
		// 2345 is inside 13512345678, the row stamped today, so that row is found, while the old
		// row lies outside today's range.
		String today = c.post(A, "method", "queryCallLost", "phoneNo", "2345");
		assertTrue(today.contains("13512345678"));
		assertFalse(today.contains("13698765432"));
		// an old call is found only within its own period
		assertFalse(c.post(A, "method", "queryCallLost", "phoneNo", "9876").contains("13698765432"));
		// The export period covers only 2019-05-01, so it returns the old row and leaves out
		// today's.
		String xls = c.post(A, "method", "batchExport", "start_time", "2019-05-01 00:00:00", "end_time", "2019-05-01 23:59:59");
		assertTrue(xls.contains("13698765432"));
		assertFalse(xls.contains("13512345678"));
	}
}
