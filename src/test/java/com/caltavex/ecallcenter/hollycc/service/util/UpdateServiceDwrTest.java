/*
 * Calls the UpdateServiceDwr remote methods as DWR plain calls from an anonymous client. A service
 * is made through the service action, hung up with and without a recording, and hung up with no
 * service id. The insertRecord and saveRecordForDM calls are made, and each time the test counts
 * the CC_SERVICE_RECORD rows that result. convertFlag's reply is checked for its flag values.
 */
package com.caltavex.ecallcenter.hollycc.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class UpdateServiceDwrTest {

	/** A DWR 2 plain call as the soft-phone's page makes it (all fields on one line). */
	private static String dwr(String method, String[] args) {
		// Fixed DWR call fields; each argument is then appended as c0-paramN with the value
		// prefixed "string:".
		String[] head = { "callCount", "1", "page", "/", "httpSessionId", "", "scriptSessionId", "", "c0-scriptName", "UpdateServiceDwr",
				"c0-methodName", method, "c0-id", "0", "batchId", "0" };
		// With 18 head entries, the 10 arguments of a hang-up give 18 + 20 = 38 entries.
		String[] pairs = new String[head.length + 2 * args.length];
		System.arraycopy(head, 0, pairs, 0, head.length);
		for (int i = 0; i < args.length; i++) {
			pairs[head.length + 2 * i] = "c0-param" + i;
			pairs[head.length + 2 * i + 1] = "string:" + args[i];
		}
		return WebTest.anonymous().post("/dwr/call/plaincall/UpdateServiceDwr." + method + ".dwr", pairs);
	}

	private static void hangUp(String serviceId, String flag, String fileName) {
		// Arguments in order: service id, "call1", "", flag, reference, file name, caller, called
		// number, "", "".
		dwr("updateServiceWhenCallOff", new String[] { serviceId, "call1", "", flag, "ref-" + fileName, fileName, "13900000921", "8001", "", "" });
	}

	private static int records(String where, Object arg) {
		return WebTest.jdbc().queryForInt("select count(*) from CC_SERVICE_RECORD where " + where, new Object[] { arg });
	}

	@Test
	public void hangingUpMarksTheServiceAndWritesItsRecording() {
		WebTest.client().post("/hollycc/service/serviceAction.do", "method", "add", "callNo", "13900000921", "calledNo", "8001",
				"customerNo", "P9DC", "taskId", "P9DWR", "serviceType", "I");
		String id = (String) WebTest.jdbc().queryForObject("select SERVICE_ID from CC_SERVICE where TASK_ID='P9DWR'", String.class);
		hangUp(id, "4", "p9a.wav");
		assertEquals("4", WebTest.jdbc().queryForObject("select CALL_OFF_FLAG from CC_SERVICE where SERVICE_ID=?", new Object[] { id }, String.class));
		Map record = WebTest.jdbc().queryForMap("select * from CC_SERVICE_RECORD where SERVICE_ID=?", new Object[] { id });
		assertEquals("p9a.wav", record.get("FILE_NAME"));
		assertEquals("P9DC", record.get("CUSTOMER_ID"));
		// The record is written with IS_TRANSFER 'c'.
		assertEquals("c", record.get("IS_TRANSFER"));
		// A second hang-up with flag 5 and no file adds no record; the count stays 1.
		hangUp(id, "5", "");
		assertEquals(1, records("SERVICE_ID=?", id));
		// An empty service id still writes a record, with SERVICE_ID null.
		hangUp("", "4", "p9b.wav");
		assertEquals(1, records("SERVICE_ID is null and FILE_NAME=?", "p9b.wav"));
		dwr("insertRecord", new String[] { "ref-in", "p9in.wav", "13900000923", "8001", "2031-01-01 10:00:00", "" });
		assertEquals(1, records("SERVICE_ID is null and FILE_NAME=?", "p9in.wav"));
		dwr("saveRecordForDM", new String[] { "ref-dm", "p9dm.wav", "13900000922", "8001", "2031-01-01 10:00:00", "" });
		// saveRecordForDM writes SERVICE_ID 'DM'.
		assertEquals(1, records("SERVICE_ID='DM' and FILE_NAME=?", "p9dm.wav"));
		assertTrue(dwr("convertFlag", new String[] { "4" }).contains("'0','0',\"s\""));
	}
}
