/*
 * Serializable bean for one user row, with every column held as a String, dates and flags
 * included, so any parsing is left to callers. It also serves as a query-by-example object:
 * UserGroupManager sets only groupId and UserManager sets only status before passing it to
 * UserDao.query. LoginUtil reads nickname, agentDN, userType and subjectId from it to build the
 * per-session user info.
 */
package com.caltavex.service.system.security.model;

/**
 * 系统用户（表 TBL_SYS_USERS）；deptId 为查询条件：员工用户所在部门。
 */
public class User implements java.io.Serializable {
	private String userId;
	/**
	 * Copied into the session user info, which LoginUtil.getAgentDN returns.
	 */
	private String agentDN;
	private String userName;
	private String nickname;
	/**
	 * LoginUtil treats the value "employee" as meaning that subjectId is an employee key and looks
	 * up the department through it. Any other type leaves the department unset.
	 */
	private String userType;
	/**
	 * Read only when userType is "employee". A null value skips the department lookup in
	 * LoginUtil.
	 */
	private String subjectId;
	private String password;
	private String pwdDuration;
	private String status;
	private String isTemp;
	private String validDate;
	private String invalidDate;
	private String ipRules;
	private String groupId;
	private String sysName;
	private String remark;
	private String creator;
	private String createTime;
	private String lastModifier;
	private String lastModifyTime;
	/**
	 * LoginUtil does not read this field. The department in the session info comes from the
	 * employee record instead.
	 */
	private String deptId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAgentDN() {
		return agentDN;
	}

	public void setAgentDN(String agentDN) {
		this.agentDN = agentDN;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPwdDuration() {
		return pwdDuration;
	}

	public void setPwdDuration(String pwdDuration) {
		this.pwdDuration = pwdDuration;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsTemp() {
		return isTemp;
	}

	public void setIsTemp(String isTemp) {
		this.isTemp = isTemp;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getInvalidDate() {
		return invalidDate;
	}

	public void setInvalidDate(String invalidDate) {
		this.invalidDate = invalidDate;
	}

	public String getIpRules() {
		return ipRules;
	}

	public void setIpRules(String ipRules) {
		this.ipRules = ipRules;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	/** 同 getNickname() */
	public String getNickName() {
		// Reads the same field as getNickname, so both spellings return one value. There is no
		// matching setNickName.
		return nickname;
	}
}
