/*
 * Adds an outbound type, a subject, a file path and name, and a blind-copy string to the inherited
 * fields, each stored as given through a getter and setter.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.ResendTask;

/**
 * 外发邮件任务
 */
public class EmailOut extends ResendTask {
	/**
	 * A free string; no set of allowed values is checked here.
	 */
	public String callOutType;
	public String subject;
	public String filePath;
	public String fileName;
	public String bcc;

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

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}
}
