/*
 * Serializable holder for one login user's values, all kept as strings and passed through each
 * getter and setter unchanged, with no checks, defaults or conversion; every field is null until
 * set.
 */
package com.caltavex.service.system.usersupport;

/**
 * 登录用户（Hibernate 实体 User，表 TBL_SYS_USERS）：工号、姓名、密码、口令有效期、状态、是否有效、所属业务域。
 */
public class User implements java.io.Serializable {
	private String userCode;
	private String userID;
	private String userName;
	private String password;
	/**
	 * Held as text, not a number or date, so its unit and format are decided by the code that
	 * writes and reads it.
	 */
	private String passwordDuration;
	private String status;
	/**
	 * A string flag like status; no allowed values are enforced here.
	 */
	private String isValid;
	private String vestAreaID;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPasswordDuration() {
		return passwordDuration;
	}

	public void setPasswordDuration(String passwordDuration) {
		this.passwordDuration = passwordDuration;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getVestAreaID() {
		return vestAreaID;
	}

	public void setVestAreaID(String vestAreaID) {
		this.vestAreaID = vestAreaID;
	}
}
