/*
 * Adds a subject, a file path and name, a second name string trueName, and a result status to the
 * inherited fields, each with a plain getter and setter.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;

/**
 * 呼入传真任务；status 为传真文件处理结果（1-成功，0-失败）
 */
public class FaxIn extends RouteTask {
	public String subject;
	public String filePath;
	public String fileName;
	public String trueName;
	/**
	 * Stored as a string; the 1/0 values are not checked, so any other value is kept unchanged.
	 */
	public String status;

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

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
