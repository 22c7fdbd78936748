/*
 * Saves a recording list in the client's session, reads it back by session id, and gets an empty
 * answer for an unknown session.
 */
package com.caltavex.qcweb.verifyPaper.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class GetOrSaveRecordFileListServletTest {

	@Test
	public void keepsTheChosenRecordingsOfASessionAndHandsThemBack() {
		WebTest.Client c = WebTest.client();
		assertEquals("SaveSuccess", c.post("/qcweb/verifyPaper/GetOrSaveRecordFileListServlet", "list", "r1|r2").trim());
		// The pipe comes back URL-encoded as %7C; the session id is cut at its first dot, as in
		// the other session lookups.
		assertEquals("list=r1%7Cr2", c.get("/qcweb/verifyPaper/GetOrSaveRecordFileListServlet?sessionId=" + c.sessionId().replaceAll("\\..*", "")).trim());
		assertEquals("", WebTest.client().get("/qcweb/verifyPaper/GetOrSaveRecordFileListServlet?sessionId=none").trim());
	}
}
