/*
 * Serializable notice record whose values, times and flags included, are all held as strings and
 * passed through the getters and setters unchanged.
 */
package com.caltavex.service.tools.callboard.model;

import java.io.Serializable;

/**
 * 公告单；isValid "0" 为已删除，isPublishMsg "1" 时发布时发送通知消息
 */
public class CallBoard implements Serializable {

	private String id;
	private String topic;
	private String content;
	/**
	 * Stored as text, not a Date, so sorting and parsing depend on the format callers write.
	 */
	private String createTime;
	private String creater;
	private String isValid;
	/**
	 * A string flag like isValid; no allowed values are checked here.
	 */
	private String isRecord;
	private String isPublishMsg;
	/**
	 * Text like createTime; it stays null until a caller sets it.
	 */
	private String deleteTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public String getIsRecord() {
		return isRecord;
	}

	public void setIsRecord(String isRecord) {
		this.isRecord = isRecord;
	}

	public String getIsPublishMsg() {
		return isPublishMsg;
	}

	public void setIsPublishMsg(String isPublishMsg) {
		this.isPublishMsg = isPublishMsg;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

}
