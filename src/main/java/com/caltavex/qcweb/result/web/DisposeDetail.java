/*
 * Serializable holder for one disposal's details as a page shows or posts them: the dispose id,
 * the QC code, the comment and fatal arrays, two template lists, start and end times, and a
 * confirmation String. It only stores what callers set.
 */
package com.caltavex.qcweb.result.web;

import java.io.Serializable;
import java.util.*;

public class DisposeDetail implements Serializable {

	private String disposeId;

	public String getDisposeId() {
		return disposeId;
	}

	public void setDisposeId(String disposeId) {
		this.disposeId = disposeId;
	}

	private String qcCode;

	public String getQcCode() {
		return qcCode;
	}

	public void setQcCode(String qcCode) {
		this.qcCode = qcCode;
	}

	/**
	 * The array is stored and returned as is, with no copy, so a caller's changes to it show in
	 * this bean.
	 */
	private String[] comment;

	public String[] getComment() {
		return comment;
	}

	public void setComment(String[] comment) {
		this.comment = comment;
	}

	private String[] fatal;

	public String[] getFatal() {
		return fatal;
	}

	public void setFatal(String[] fatal) {
		this.fatal = fatal;
	}

	/**
	 * Raw List: the element type isn't fixed here, so readers cast each element.
	 */
	private List templates;

	public List getTemplates() {
		return templates;
	}

	public void setTemplates(List templates) {
		this.templates = templates;
	}

	private List qualityTemplateList;

	public List getQualityTemplateList() {
		return qualityTemplateList;
	}

	public void setQualityTemplateList(List qualityTemplateList) {
		this.qualityTemplateList = qualityTemplateList;
	}

	private String startTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	private String endTime;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	private String isconfirm;

	public String getIsconfirm() {
		return isconfirm;
	}

	public void setIsconfirm(String isconfirm) {
		this.isconfirm = isconfirm;
	}
}
