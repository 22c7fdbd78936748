/*
 * Mutable bean for one sign-in session of an agent: who signed in, with which agent id, extension
 * and computer address, and the sign-in and sign-out times.
 */
package com.caltavex.service.log.model;

/**
 * 登录日志：一次登录（签入）到注销（签出）的记录。
 */
public class CCLogLogon {

	/**
	 * Own key of the session record, set by the caller.
	 */
	private String logonId;

	private String userId;

	private String userName;

	private String agentId;

	private String subPhone;

	private String computerIp;

	/**
	 * Both times are text, so session length is not computed here.
	 */
	private String logonTime;

	/**
	 * Stays null until something sets it, so a session with no sign-out yet has a null value here.
	 */
	private String logoutTime;

	public String getLogonId() {
		return logonId;
	}

	public void setLogonId(String logonId) {
		this.logonId = logonId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getSubPhone() {
		return subPhone;
	}

	public void setSubPhone(String subPhone) {
		this.subPhone = subPhone;
	}

	public String getComputerIp() {
		return computerIp;
	}

	public void setComputerIp(String computerIp) {
		this.computerIp = computerIp;
	}

	public String getLogonTime() {
		return logonTime;
	}

	public void setLogonTime(String logonTime) {
		this.logonTime = logonTime;
	}

	public String getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(String logoutTime) {
		this.logoutTime = logoutTime;
	}
}
