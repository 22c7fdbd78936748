/*
 * Adds the voice file's path and name and a result status to the inherited fields, each with a
 * getter and setter.
 */
package com.caltavex.ecallcenter.hollycc.channel.ivr.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;

/**
 * IVR 进线任务；filePath、fileName 为留言的语音文件，status 为处理结果（1-成功，0-失败）
 */
public class IvrIn extends RouteTask {
	public String filePath;
	public String fileName;
	/**
	 * Stored as a string; values other than 1 and 0 are not rejected here.
	 */
	public String status;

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
