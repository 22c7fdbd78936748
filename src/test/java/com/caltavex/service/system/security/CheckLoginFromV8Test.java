/*
 * Checks that /CheckLoginFromV8 signs an anonymous client in only when guid matches a LOGIN_ID in
 * TBL_LOGON_LOG, judging by whether the user list page shows admin. It also expects a guid
 * parameter on an ordinary page to sign the client in the same way.
 */
package com.caltavex.service.system.security;

import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class CheckLoginFromV8Test {
	private static final String LIST = "/qcweb/security/securityAction.do?method=queryUser";

	@Test
	public void guidOfALogonRecordLogsItsUserIn() {
		// The logon row ties this guid to the admin agent code.
		WebTest.jdbc().update("INSERT INTO TBL_LOGON_LOG (LOGIN_ID, ACCEPT_AGENT_CODE) VALUES ('v8-guid-1', 'admin')");
		WebTest.Client c = WebTest.anonymous();
		c.get("/CheckLoginFromV8?guid=v8-guid-1");
		assertTrue(c.get(LIST).indexOf("<td>admin</td>") >= 0);
	}

	@Test
	public void unknownGuidOrUserCodeAsGuidLogsNobodyIn() {
		WebTest.Client c = WebTest.anonymous();
		c.get("/CheckLoginFromV8?guid=no-such-guid");
		assertTrue(c.get(LIST).indexOf("<td>admin</td>") < 0);
		// the processor takes a guid of the logon log, not a user code
		assertTrue(c.get(LIST + "&guid=admin").indexOf("<td>admin</td>") < 0);
		// A fresh guid row is added so that the same client, still signed out, can sign in through
		// it.
		WebTest.jdbc().update("INSERT INTO TBL_LOGON_LOG (LOGIN_ID, ACCEPT_AGENT_CODE) VALUES ('v8-guid-2', 'admin')");
		assertTrue(c.get(LIST + "&guid=v8-guid-2").indexOf("<td>admin</td>") >= 0);
	}
}
