/*
 * Outgoing SMS task on top of the resend fields, adding the call-out type and the message subject
 * that SmsManagerImpl sets and reads.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.ResendTask;

public class SmsOut extends ResendTask {

	/**
	 * Compared with CC_CALLOUTTYPE_PLAN in SmsManagerImpl to decide whether a linked booking is
	 * finished.
	 */
	public String callOutType;
	
	public String subject;

	public String getCallOutType() {
		return callOutType;
	}

	public void setCallOutType(String callOutType) {
		this.callOutType = callOutType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
