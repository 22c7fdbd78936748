/*
 * Serializable holder for a logged-in user's userId, nickName, deptId and agentDN, with plain
 * accessors and no checks. Because it is Serializable, it can be stored or sent wherever Java
 * serialization is required.
 */
package com.caltavex.service.login.model;

import java.io.Serializable;

/**
 * 登录用户信息：工号、昵称、所在部门、座席分机号。
 */
public class UserInfo implements Serializable {
	private String userId;
	private String nickName;
	private String deptId;
	private String agentDN;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getAgentDN() {
		return agentDN;
	}

	public void setAgentDN(String agentDN) {
		this.agentDN = agentDN;
	}
}
