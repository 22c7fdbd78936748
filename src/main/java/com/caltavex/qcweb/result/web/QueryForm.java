/*
 * Struts form bean that carries the paging settings and filter values that QueryAction reads.
 * Struts calls reset before copying request parameters into the form, so each cleared filter comes
 * back as an empty string unless the request supplies it, and QueryAction treats an empty string
 * as no filter. reset leaves method, perPage, planType, planStartDate, planEndDate and strPlanType
 * untouched, so those keep whatever value they held.
 */
package com.caltavex.qcweb.result.web;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class QueryForm extends ActionForm{

	private String method;
	/**
	 * Page size used when the request does not supply one.
	 */
	private int perPage=5;
	private int currentPage = 1;
	private String planId;
	private String agentCode;
	private String qcCode;
	private String paperId;
	private String templateId;
	private String disposeId;
	private String beginPoint;
	private String endPoint;
	private String groupLeaderId;
	private String isConfirm;
	private String contentCode;
	private String comment;
	private String fatal;
	private String planType;
	private String planStartDate;
	private String planEndDate;
	/**
	 * Plan type passed to getPlans, separate from planType, which filters result queries.
	 */
	private String strPlanType=null;

	/**
	 * Puts currentPage back to page 1 and sets the filters to the empty string, which
	 * QueryAction's blank check skips.
	 */
	public void reset(ActionMapping mapping , HttpServletRequest req){
		currentPage=1;
		beginPoint=null;
		// beginPoint is set again below, so it ends as the empty string.
		beginPoint=null;
		planId="";
		agentCode="";
		qcCode="";
		paperId="";
		templateId="";
		disposeId="";
		beginPoint="";
		endPoint="";
		groupLeaderId="";
		isConfirm="";
		contentCode="";
		comment="";
		fatal="";
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPerPage() {
		return perPage;
	}
	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}
	
	public String getPlanEndDate() {
		return planEndDate;
	}
	public void setPlanEndDate(String planEndDate) {
		this.planEndDate = planEndDate;
	}
	public String getPlanStartDate() {
		return planStartDate;
	}
	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getPlanId() {
		return planId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public String getQcCode() {
		return qcCode;
	}
	public void setQcCode(String qcCode) {
		this.qcCode = qcCode;
	}
	public String getPaperId() {
		return paperId;
	}
	public void setPaperId(String paperId) {
		this.paperId = paperId;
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
	public String getBeginPoint() {
		return beginPoint;
	}
	public void setBeginPoint(String beginPoint) {
		this.beginPoint = beginPoint;
	}
	public String getEndPoint() {
		return endPoint;
	}
	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}
	public String getGroupLeaderId() {
		return groupLeaderId;
	}
	public void setGroupLeaderId(String groupLeaderId) {
		this.groupLeaderId = groupLeaderId;
	}
	public String getIsConfirm() {
		return isConfirm;
	}
	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}
	public String getContentCode() {
		return contentCode;
	}
	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getFatal() {
		return fatal;
	}
	public void setFatal(String fatal) {
		this.fatal = fatal;
	}
	public String getStrPlanType() {
		return strPlanType;
	}
	public void setStrPlanType(String strPlanType) {
		this.strPlanType = strPlanType;
	}
	public String getPlanType() {
		return planType;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
	}
	
}
