/*
 * Struts form bean that Struts fills from the userCode and password request parameters. It adds no
 * validation of its own.
 */
package com.caltavex.qcweb.security.web;

/**
 * 登录表单：工号、密码。
 */
public class LoginForm extends org.apache.struts.action.ActionForm {
	private String userCode;
	private String password;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
