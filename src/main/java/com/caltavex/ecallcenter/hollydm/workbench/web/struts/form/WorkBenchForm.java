/*
 * Holds the workbench page's hangup reasons for connected and unconnected calls, the phone number,
 * a status value and the current list page, on top of whatever BlackListForm carries. All five are
 * plain String properties with no conversion or validation.
 */
package com.caltavex.ecallcenter.hollydm.workbench.web.struts.form;

import com.caltavex.service.blacklist.web.struts.form.BlackListForm;

public class WorkBenchForm extends BlackListForm {
	
	/**
	 * 未接通挂机理由
	 */
	private String hangupUnConnect;
	
	/**
	 * 接通挂机理由
	 */
	private String hangupConnect;
	
	/**
	 * 电话号码
	 */
	private String phoneNumber;

	/**
	 * 状态，如登记黑名单时的"REGISTER"
	 */
	private String status;

	/**
	 * 列表的当前页
	 */
	private String beginpage;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The page number stays a String here, so callers must parse it themselves.
	 */
	public String getBeginpage() {
		return beginpage;
	}

	public void setBeginpage(String beginpage) {
		this.beginpage = beginpage;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getHangupConnect() {
		return hangupConnect;
	}

	public void setHangupConnect(String hangupConnect) {
		this.hangupConnect = hangupConnect;
	}

	public String getHangupUnConnect() {
		return hangupUnConnect;
	}

	public void setHangupUnConnect(String hangupUnConnect) {
		this.hangupUnConnect = hangupUnConnect;
	}

	
}
