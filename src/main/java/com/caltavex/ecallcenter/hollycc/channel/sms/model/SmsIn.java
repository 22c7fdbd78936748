/*
 * Adds only a subject string to the inherited fields, through one getter and setter pair.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;

/**
 * 呼入短信任务
 */
public class SmsIn extends RouteTask {
	public String subject;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
