/*
 * Workflow ticket for an appeal that holds twelve string fields. The submitter, submit time and
 * the disposal, template and paper IDs are set when the appeal starts. The deal, monitor and
 * manager fields are set by none of the listeners shown. It extends AbstractTicket and keeps its
 * own description field behind the overridden accessors. AppealHistory carries the same twelve
 * fields.
 */
package com.caltavex.qc.workflow.model;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.io.Serializable;

public class Appeal extends AbstractTicket implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	private String description;

	/**
	 * Login ID of the appeal's filer, set by AppealStartListener from the session; AppealCancel
	 * compares it with the current user, ignoring case.
	 */
	private String submitterId;
	
	/**
	 * Text in the fixed-width pattern yyyy-MM-dd HH:mm:ss as written by AppealStartListener, so
	 * string order matches time order for values written that way.
	 */
	private String submitTime;
	
	/**
	 * ID of the TblQcPaperDispose record under appeal; AppealStart may set it from "arg1" and
	 * AppealStartListener sets it from "disposeId".
	 */
	private String disposeId;
	
	private String templateId;
	
	private String dealTime;
	
	private String dealAgent;
	
	private String monitorResult;
	
	private String monitorApprove;
	
	private String managerResult;
	
	private String managerApprove;
	
	/**
	 * Taken from the "paperId" request parameter at start and stored unchecked, so it may be null.
	 */
	private String paperId;

	
	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * Overrides AbstractTicket's accessor so the description is read from this class's own field.
	 */
	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubmitterId() {
		return submitterId;
	}

	public void setSubmitterId(String submitterId) {
		this.submitterId = submitterId;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getDisposeId() {
		return disposeId;
	}

	public void setDisposeId(String disposeId) {
		this.disposeId = disposeId;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

	public String getDealAgent() {
		return dealAgent;
	}

	public void setDealAgent(String dealAgent) {
		this.dealAgent = dealAgent;
	}

	public String getMonitorResult() {
		return monitorResult;
	}

	public void setMonitorResult(String monitorResult) {
		this.monitorResult = monitorResult;
	}

	public String getMonitorApprove() {
		return monitorApprove;
	}

	public void setMonitorApprove(String monitorApprove) {
		this.monitorApprove = monitorApprove;
	}

	public String getManagerResult() {
		return managerResult;
	}

	public void setManagerResult(String managerResult) {
		this.managerResult = managerResult;
	}

	public String getManagerApprove() {
		return managerApprove;
	}

	public void setManagerApprove(String managerApprove) {
		this.managerApprove = managerApprove;
	}

}
