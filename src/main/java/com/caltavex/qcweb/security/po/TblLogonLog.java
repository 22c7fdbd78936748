/*
 * Plain data holder for one login-log record: who logged in, into which area, from which computer
 * name and IP, on which channel and service agent, the user type, login and logout times kept as
 * strings, login duration, and a processing status. Every field starts null and has a matching
 * getter and setter that performs no checks.
 */
package com.caltavex.qcweb.security.po;

/**
 * 登录日志对象
 *
 */
public class TblLogonLog {
	/**
	 * 登录工号
	 */
	private String loginId = null;
	/**
	 * 登录业务域
	 */
	private String vestAreaId = null;
	/**
	 * 计算机名
	 */
	private String computerName = null;
	/**
	 * 计算机IP
	 */
	private String computerIP = null;
	/**
	 * 通道号
	 */
	private String dnis = null;
	/**
	 * 服务代表
	 */
	private String acceptAgentCode = null;
	/**
	 * 用户类型
	 */
	private String userType = null;
	/**
	 * 登录时间
	 */
	private String loginTime = null;
	/**
	 * 注销时间
	 */
	private String logoutTime = null;
	/**
	 * 登录时长
	 */
	private Integer loginLength = null;
	/**
	 * 登录处理状态
	 */
	private String status = null;
	
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getVestAreaId() {
		return vestAreaId;
	}
	public void setVestAreaId(String vestAreaId) {
		this.vestAreaId = vestAreaId;
	}
	public String getComputerName() {
		return computerName;
	}
	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}
	public String getDnis() {
		return dnis;
	}
	public void setDnis(String dnis) {
		this.dnis = dnis;
	}
	public String getAcceptAgentCode() {
		return acceptAgentCode;
	}
	public void setAcceptAgentCode(String acceptAgentCode) {
		this.acceptAgentCode = acceptAgentCode;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public String getLogoutTime() {
		return logoutTime;
	}
	public void setLogoutTime(String logoutTime) {
		this.logoutTime = logoutTime;
	}
	/**
	 * Duration is the only numeric field and is boxed, so an unset value reads as null rather than
	 * zero.
	 */
	public Integer getLoginLength() {
		return loginLength;
	}
	public void setLoginLength(Integer loginLength) {
		this.loginLength = loginLength;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getComputerIP() {
		return computerIP;
	}
	public void setComputerIP(String computerIP) {
		this.computerIP = computerIP;
	}
}
