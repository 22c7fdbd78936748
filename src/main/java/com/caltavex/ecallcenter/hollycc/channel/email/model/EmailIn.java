/*
 * Adds a subject, a file path and name, and a copy-recipient string to the fields it inherits,
 * each with a bean getter and setter.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;

/**
 * 呼入邮件任务
 */
public class EmailIn extends RouteTask {
	public String subject;
	public String filePath;
	public String fileName;
	/**
	 * Holds one string; if it lists several addresses, this class does not split them.
	 */
	public String cc;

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

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}
}
