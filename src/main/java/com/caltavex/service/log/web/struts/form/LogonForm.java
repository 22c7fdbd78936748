/*
 * Struts form that carries the logon-log query filters agentId, subPhone, logonTime and
 * logoutTime, all as unparsed Strings. It overrides neither validate nor reset.
 */
package com.caltavex.service.log.web.struts.form;

import org.apache.struts.action.ActionForm;

/**
 * 登录日志查询条件。
 */
public class LogonForm extends ActionForm {

	private String agentId;

	private String subPhone;

	private String logonTime;

	private String logoutTime;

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
