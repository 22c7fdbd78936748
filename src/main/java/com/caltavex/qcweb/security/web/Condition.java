/*
 * SecurityForm holds one of these, so the condition.userCode and condition.userName request
 * parameters fill it. A field stays null when its parameter is absent.
 */
package com.caltavex.qcweb.security.web;

/**
 * 用户查询条件。
 */
public class Condition implements java.io.Serializable {
	private String userCode;
	private String userName;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
