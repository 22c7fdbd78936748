/*
 * Serializable bean for one self-exam paper. It holds its own id; the user, group, plan and
 * template it belongs to; the qualityPaperId and qualityCode it relates to; a state String; a
 * validTime; and a selfMemo. It stores values only.
 */
package com.caltavex.qcweb.selfverify.po;

import java.io.Serializable;

public class TblQcSelfexamPaper implements Serializable {

	private String groupId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String planId;

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	private String qualityCode;

	public String getQualityCode() {
		return qualityCode;
	}

	public void setQualityCode(String qualityCode) {
		this.qualityCode = qualityCode;
	}

	/**
	 * Held next to the paper's own id; nothing here checks that it names an existing paper.
	 */
	private String qualityPaperId;

	public String getQualityPaperId() {
		return qualityPaperId;
	}

	public void setQualityPaperId(String qualityPaperId) {
		this.qualityPaperId = qualityPaperId;
	}

	/**
	 * A text code; nothing here limits it to fixed values.
	 */
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	private String templateId;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	private String userCode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * Held as text; nothing here parses it or checks its format.
	 */
	private String validTime;

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	private String selfMemo;

	public String getSelfMemo() {
		return selfMemo;
	}

	public void setSelfMemo(String selfMemo) {
		this.selfMemo = selfMemo;
	}
}
