/*
 * Calls the IVR servlet anonymously with query parameters and reads its one-letter Y or N answers
 * for blacklist lookups, the work-time check and call logging. It then calls the monitor screen's
 * DWR method and compares its figures with the table behind them. The monitor test counts existing
 * rows first, so its expected figures hold whatever earlier tests left in that table.
 */
package com.caltavex.ivrservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** The IVR's HTTP interface and the monitor screen's figures. */
public class HollyIVRServletTest {

	static final String S = "/ivrservices/HollyIVRServlet";

	@Test
	public void theIvrChecksNumbersAndLogsCalls() {
		WebTest.Client c = WebTest.anonymous();
		// A blacklist row with domain ALL and status 1 applies to any caller number equal to its
		// content.
		WebTest.jdbc().update("INSERT INTO CC_BLACKLIST (BLACKLIST_ID, DOMAIN_TYPE, CONTENT, STATUS) VALUES ('p14.ivr', 'ALL', '55509999', '1')");
		assertEquals("Y", c.get(S + "?method=checkBlack&ani=55509999").trim());
		assertEquals("N", c.get(S + "?method=checkBlack&ani=55500000").trim());
		// With no ani parameter at all, the answer is N.
		assertEquals("N", c.get(S + "?method=checkBlack").trim());
		String work = c.get(S + "?method=checkWorkTime&mode=default_model").trim();
		// Only the form of the answer is checked, because the result depends on the current time.
		assertTrue(work, work.equals("Y") || work.equals("N"));
		assertEquals("Y", c.get(S + "?method=ivrLog&handle=p14-h1&starttime=10:00&endtime=10:01&ani=555&calledno=666&ivrkey=9").trim());
		assertEquals(1, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM TBL_IVR_LOG WHERE HANDLE='p14-h1' AND CALLED_NO='666'"));
		// the same handle twice is refused
		assertEquals("N", c.get(S + "?method=ivrLog&handle=p14-h1").trim());
	}

	@Test
	public void theMonitorScreenCountsSignedInAgents() {
		int agents = WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM TBL_AGENTSTATE_MONITOR");
		// COUNT of a column counts only non-null values, so the row inserted without CALLING_NO
		// adds an agent but not a call.
		int calls = WebTest.jdbc().queryForInt("SELECT COUNT(CALLING_NO) FROM TBL_AGENTSTATE_MONITOR");
		WebTest.jdbc().update("INSERT INTO TBL_AGENTSTATE_MONITOR (USER_ID, CALLING_NO) VALUES ('p14-a1', '555')");
		WebTest.jdbc().update("INSERT INTO TBL_AGENTSTATE_MONITOR (USER_ID) VALUES ('p14-a2')");
		// Posts the plain-call form that DWR reads, for one batch holding a single call to
		// getCallData; the reply embeds the returned map as script text.
		String reply = WebTest.anonymous().post("/dwr/call/plaincall/HollyMonitorScreenDWR.getCallData.dwr", "callCount", "1",
				"page", "/", "httpSessionId", "", "scriptSessionId", "", "c0-scriptName", "HollyMonitorScreenDWR",
				"c0-methodName", "getCallData", "c0-id", "0", "batchId", "0");
		// Example: with 5 agents and 2 calls before, the two inserted rows, of which one has a
		// number, give AGENT_COUNT 7 and CALL_COUNT 3.
		assertTrue(reply, reply.contains("{'AGENT_COUNT':" + (agents + 2) + ",'CALL_COUNT':" + (calls + 1) + "}"));
	}
}
