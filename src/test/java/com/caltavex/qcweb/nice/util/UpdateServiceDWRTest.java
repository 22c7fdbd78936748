/*
 * Exercises the UpdateServiceDWR remote methods by posting DWR plain-call forms in a logged-in
 * session, then checks TBL_QUALITY_RECORD and CC_SERVICE. dwr builds and posts the form, and
 * record reads one column of a recording by its ACCEPT_CALL_ID. The test first follows a hang-up
 * with no service. It then adds a service through serviceAction.do and repeats the hang-up with
 * that service id.
 */
package com.caltavex.qcweb.nice.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class UpdateServiceDWRTest {

	/** A DWR 2 plain call of the recording control, in the logged-in agent's session. */
	private static void dwr(WebTest.Client c, String method, String[] args) {
		// Fixed DWR fields for a single call numbered c0. The session id is taken from the client,
		// so the call runs as that client's logged-in user.
		String[] head = { "callCount", "1", "page", "/", "httpSessionId", c.sessionId(), "scriptSessionId", "", "c0-scriptName", "UpdateServiceDWR",
				"c0-methodName", method, "c0-id", "0", "batchId", "0" };
		// Two slots per argument follow the header. With 11 arguments the array holds the header
		// length plus 22 entries.
		String[] pairs = new String[head.length + 2 * args.length];
		System.arraycopy(head, 0, pairs, 0, head.length);
		for (int i = 0; i < args.length; i++) {
			pairs[head.length + 2 * i] = "c0-param" + i;
			// Each argument is sent as parameter c0-paramN, in argument order, with the string:
			// type prefix.
			pairs[head.length + 2 * i + 1] = "string:" + args[i];
		}
		c.post("/dwr/call/plaincall/UpdateServiceDWR." + method + ".dwr", pairs);
	}

	private static Object record(String column, String id) {
		return WebTest.jdbc().queryForObject("select " + column + " from TBL_QUALITY_RECORD where ACCEPT_CALL_ID = ?", new Object[] { id }, Object.class);
	}

	@Test
	public void aHangUpWritesTheRecordingAndLinksItToTheService() {
		WebTest.Client c = WebTest.client();
		// no service yet: the recording alone is written, for the agent logged in
		dwr(c, "updateServiceWhenCallOff", new String[] { "", "call1", "", "4", "dw1", "601", "dw1.wav", "13900000931", "8001", "2026-03-01 10:00:00", "2026-03-01 10:02:00" });
		// ACCEPT_AGENT_CODE comes out as admin, even though 8001 is passed among the arguments.
		assertEquals("admin", record("ACCEPT_AGENT_CODE", "dw1"));
		dwr(c, "insertQualityRecord", new String[] { "dw2", "601", "", "13900000931", "8001", "2026-03-01 11:00:00", "2026-03-01 11:02:00" });
		// insertQualityRecord with these arguments writes no row for dw2.
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_QUALITY_RECORD where ACCEPT_CALL_ID = 'dw2'"));
		c.post("/hollycc/service/serviceAction.do", "method", "add", "callNo", "13900000931", "calledNo", "8001", "customerNo", "QCDW", "taskId", "QCDW", "serviceType", "I");
		// The new service is found by its TASK_ID, QCDW, which was set in the form just posted.
		String id = (String) WebTest.jdbc().queryForObject("select SERVICE_ID from CC_SERVICE where TASK_ID = 'QCDW'", String.class);
		// The same hang-up is sent again, now with the service id and empty times. The fourth
		// argument, 4, is expected back as CALL_OFF_FLAG.
		dwr(c, "updateServiceWhenCallOff", new String[] { id, "call1", "", "4", "dw1", "601", "dw1.wav", "13900000931", "8001", "", "" });
		assertEquals("4", WebTest.jdbc().queryForObject("select CALL_OFF_FLAG from CC_SERVICE where SERVICE_ID = ?", new Object[] { id }, String.class));
		// The existing dw1 recording is now linked to the service and carries its customer number
		// QCDW.
		assertEquals(id, record("SERVICE_ID", "dw1"));
		assertEquals("QCDW", record("CUSTOMER_ID", "dw1"));
	}
}
