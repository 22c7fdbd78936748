package com.caltavex.qcweb.security.web;

import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class LoginActionTest {

	@Test
	public void loginMessagesThenGoodLoginOpensPagesBehindLogin() {
		WebTest.Client c = WebTest.anonymous();
		String list = "/qcweb/security/securityAction.do?method=queryUser";
		assertTrue(c.get(list).indexOf("<td>admin</td>") < 0);
		assertTrue(c.post("/login/login.do", "method", "login", "userCode", "", "password", "x").indexOf("工号不能为空!") >= 0);
		assertTrue(c.post("/login/login.do", "method", "login", "userCode", "admin", "password", "").indexOf("密码不能为空!") >= 0);
		assertTrue(c.post("/login/login.do", "method", "login", "userCode", "admin", "password", "bad").indexOf("密码错误或已经失效!") >= 0);
		assertTrue(c.post("/login/login.do", "method", "login", "userCode", "admin", "password", "' or ''='").indexOf("密码错误或已经失效!") >= 0);
		c.post("/login/login.do", "method", "login", "userCode", "admin", "password", "admin");
		assertTrue(c.get(list).indexOf("<td>admin</td>") >= 0);
		assertTrue(WebTest.jdbc().queryForInt("select count(*) from CC_LOG_LOGON where USER_ID = 'admin'") > 0);
	}
}
