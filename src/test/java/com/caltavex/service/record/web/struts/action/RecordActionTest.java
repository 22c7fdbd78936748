/*
 * Seeds one recording and checks the record pages against it. Settling marks the recording and
 * keeps the reason, and listening finds its file by service id. Unknown ids bring back the
 * not-found text, and the search download lists the recording as table cells.
 */
package com.caltavex.service.record.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class RecordActionTest {

	@Test
	public void recordIsSettledAndListenedTo() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		db.update("INSERT INTO CC_SERVICE_RECORD (RECORD_ID, SERVICE_ID, FILE_NAME, QC_NUM, IS_SETTLE) VALUES ('R-R', 'S-R', 'r.wav', 0, 'N')");
		String R = "/record/RecordAction.do";
		// The settle post names the id recordid, while readyToSettle takes recordId.
		c.post(R, "method", "updateForSettle", "recordid", "R-R", "reason", "noise");
		assertEquals("Y", db.queryForObject("SELECT IS_SETTLE FROM CC_SERVICE_RECORD WHERE RECORD_ID='R-R'", String.class));
		assertTrue(c.get(R + "?method=readyToSettle&forwardTarget=settle&recordId=R-R").contains("noise"));
		assertTrue(c.post(R, "method", "updateForSettle", "recordid", "none", "reason", "x").contains("录音记录不存在"));
		assertTrue(c.get(R + "?method=listenRecord&serviceId=S-R").contains("r.wav"));
		assertTrue(c.get(R + "?method=listenRecord&serviceId=none").contains("录音记录不存在"));
		// Without a data object, the download still answers with status 200.
		c.get(R + "?method=downloadRecordBySearch");
		assertEquals(200, c.status());
		// Naming the record data object gives an HTML table whose cells include the seeded ids and
		// file name.
		String list = c.get(R + "?method=downloadRecordBySearch&dataObject=record");
		assertTrue(list, list.contains("<td>R-R</td><td>S-R</td>") && list.contains("<td>r.wav</td>"));
	}
}
