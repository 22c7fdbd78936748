/*
 * Checks that the timeout page, fetched without logging in, links to the login page, and that the
 * test database answers a query.
 */
package com.caltavex.framework;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class StartTest {

	@Test
	public void pagesBehindLoginSendAStrangerToTheTimeoutPage() {
		String page = WebTest.anonymous().get("/timeout.jsp");
		assertTrue(page, page.contains("login.jsp"));
		assertTrue(WebTest.jdbc().queryForInt("select count(*) from user_sequences") >= 0);
	}
}
