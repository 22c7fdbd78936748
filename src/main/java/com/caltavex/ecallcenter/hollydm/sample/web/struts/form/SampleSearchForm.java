/*
 * Struts form bean that carries sample-search criteria from the request to the action. Struts
 * fills it by calling the setters whose names match the request parameters. Every field is a plain
 * String kept exactly as submitted, so a field left out of the request stays null. No value is
 * trimmed, parsed or validated here.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.form;

import org.apache.struts.action.ActionForm;

/**
 * 客户查询FORM
 */
public class SampleSearchForm extends ActionForm {

	private String name;
	
	private String contact;

	private String batchNo;
	
	private String state;

	private String allocateeId;
	
	/**
	 * The two creation-time bounds stay text. Any date parsing or range check happens wherever the
	 * form is read.
	 */
	private String createTimeFrom;

	private String createTimeTo;
	
	private String projectId;
	
	private String dialNum;
	
	public String getAllocateeId() {
		return allocateeId;
	}

	public void setAllocateeId(String allocateeId) {
		this.allocateeId = allocateeId;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCreateTimeTo() {
		return createTimeTo;
	}

	public void setCreateTimeTo(String createTimeTo) {
		this.createTimeTo = createTimeTo;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCreateTimeFrom() {
		return createTimeFrom;
	}

	/**
	 * The parameter name differs, but the field set is createTimeFrom. Struts binds by the setter
	 * name, so the request parameter is "createTimeFrom".
	 */
	public void setCreateTimeFrom(String createTimeFromm) {
		this.createTimeFrom = createTimeFromm;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDialNum() {
		return dialNum;
	}

	public void setDialNum(String dialNum) {
		this.dialNum = dialNum;
	}
	
}
