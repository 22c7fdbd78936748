/*
 * Serializable record of one complaint or feedback text, attached to a QC result through resultId,
 * with its own id and an updateTime kept as a String. It has accessors only, and nothing here
 * checks that resultId names an existing result.
 */
package com.caltavex.service.qc.model;

import java.io.Serializable;

/**
 * 质检结果的申诉或反馈内容，按 resultId 挂在质检结果下
 */
public class QcComplaint implements Serializable {

	private String id;
	private String resultId;
	private String content;
	private String updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResultId() {
		return resultId;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
