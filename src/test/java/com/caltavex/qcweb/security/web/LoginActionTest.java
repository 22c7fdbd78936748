/*
 * Drives the login page and the logon log through the running web app with WebTest clients,
 * checking page text and database rows. The first test uses an anonymous client, so the user list
 * stays hidden until a good login in that same session. The second test uses a ready client and
 * follows the one new CC_LOG_LOGON row it created through a sign-in, the log pages and the end of
 * the session.
 */
package com.caltavex.qcweb.security.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class LoginActionTest {

	@Test
	public void loginMessagesThenGoodLoginOpensPagesBehindLogin() {
		WebTest.Client c = WebTest.anonymous();
		String list = "/qcweb/security/securityAction.do?method=queryUser";
		// Before login the user list must not show admin, so the check after the good login proves
		// that the login opened the page.
		assertTrue(c.get(list).indexOf("<td>admin</td>") < 0);
		assertTrue(c.post("/login/login.do", "method", "login", "userCode", "", "password", "x").indexOf("工号不能为空!") >= 0);
		assertTrue(c.post("/login/login.do", "method", "login", "userCode", "admin", "password", "").indexOf("密码不能为空!") >= 0);
		assertTrue(c.post("/login/login.do", "method", "login", "userCode", "admin", "password", "bad").indexOf("密码错误或已经失效!") >= 0);
		// A password written like a quoted SQL condition must be refused with the same
		// wrong-password message as any other bad password.
		assertTrue(c.post("/login/login.do", "method", "login", "userCode", "admin", "password", "' or ''='").indexOf("密码错误或已经失效!") >= 0);
		c.post("/login/login.do", "method", "login", "userCode", "admin", "password", "admin");
		assertTrue(c.get(list).indexOf("<td>admin</td>") >= 0);
		assertTrue(WebTest.jdbc().queryForInt("select count(*) from CC_LOG_LOGON where USER_ID = 'admin'") > 0);
	}

	@Test
	public void theLogonRecordHoldsItsSignInsAndItsLogoutTime() {
		// Logon ids that exist before this client is made are removed from the later list, so only
		// this client's logon remains even when other tests have logged in.
		java.util.List old = WebTest.jdbc().queryForList("select LOGON_ID from CC_LOG_LOGON");
		WebTest.Client c = WebTest.client();
		java.util.List ids = WebTest.jdbc().queryForList("select LOGON_ID from CC_LOG_LOGON where USER_NAME is not null");
		ids.removeAll(old);
		assertEquals(1, ids.size());
		String id = (String) ((java.util.Map) ids.get(0)).get("LOGON_ID");
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		assertTrue(c.get("/hollycc/arrange/ArrangeAction.do?method=execquerySigninArrTime").contains("execSignIn"));
		c.post("/hollycc/arrange/ArrangeAction.do", "method", "execSignIn", "SIGNINDATE", today, "SIGNINTIME", "LGS1");
		String log = c.get("/service/log/logonAction.do?method=autoSearch&pagesize=1000");
		String link = "logonAction.do?method=jumpToSignin&logonId=" + id;
		assertTrue(log, log.contains(link));
		assertTrue(c.get("/service/log/" + link).contains("<td>" + today));
		org.eclipse.jetty.servlet.ServletContextHandler app = (org.eclipse.jetty.servlet.ServletContextHandler)
				org.eclipse.jetty.server.handler.ContextHandler.getContextHandler(WebTest.context().getServletContext());
		// The session id is cut at its first dot before the lookup, and the session is invalidated
		// directly on the Jetty session handler; the next assertion expects this to fill
		// LOGOUT_TIME.
		app.getSessionHandler().getSession(c.sessionId().replaceAll("\\..*", "")).invalidate();
		assertNotNull(WebTest.jdbc().queryForObject("select LOGOUT_TIME from CC_LOG_LOGON where LOGON_ID = ?", new Object[] { id }, String.class));
	}
}
