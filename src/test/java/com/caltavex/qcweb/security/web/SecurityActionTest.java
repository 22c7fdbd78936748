/*
 * Checks that the user query page filters by name and by code, using a user inserted straight into
 * TBL_SYS_USERS.
 */
package com.caltavex.qcweb.security.web;

import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class SecurityActionTest {

	@Test
	public void queryUserFiltersByCodeAndName() {
		WebTest.jdbc().update("INSERT INTO TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID) VALUES ('qa1', 'Query Ann', 'p', '1', '1')");
		WebTest.Client c = WebTest.client();
		String page = c.post("/qcweb/security/securityAction.do", "method", "queryUser", "condition.userName", "Query Ann");
		// The total text "共 1 条" (one record) together with the missing admin cell shows that the
		// name filter left only qa1.
		assertTrue(page.indexOf("<td>qa1</td>") >= 0 && page.indexOf("<td>admin</td>") < 0 && page.indexOf("共 1 条") >= 0);
		page = c.get("/qcweb/security/securityAction.do?method=queryUser&condition.userCode=nobody");
		assertTrue(page.indexOf("共 0 条") >= 0);
	}
}
