/*
 * Form bean that adds a phone number and two hang-up values, named for connected and unconnected
 * calls, to the fields inherited from BlackListForm; it holds data only.
 */
package com.caltavex.ecallcenter.hollydm.dial.web.struts.form;

import com.caltavex.service.blacklist.web.struts.form.BlackListForm;

public class DialForm extends BlackListForm {

	private String phoneNumber;
	
	private String hangupConnect;
	
	private String hangupUnConnect;
	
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
