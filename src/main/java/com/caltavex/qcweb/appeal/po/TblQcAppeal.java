/*
 * Holds one appeal against a quality-check dispose record as a serializable persistent object with
 * plain getters and setters. String fields default to an empty string rather than null, the two
 * opinion fields and finalDisposerCode default to a placeholder text, and isSuccess defaults to N.
 * processInstance links the appeal to its workflow instance, whose start time ResultAppealManager
 * filters and sorts by, while processId holds that instance id as a string for lookups.
 */
package com.caltavex.qcweb.appeal.po;

import com.caltavex.qcweb.plan.po.TblQcPlan;

import java.io.Serializable;

import org.jbpm.graph.exe.ProcessInstance;

public class TblQcAppeal implements Serializable{
	private int hashValue = 0;

	/**
	 * 申诉编码,主键
	 */
	private String appealId = "";

	/**
	 * 处置单编码
	 */
	private String disposeId = "";

	/**
	 * 质检计划标识
	 */
	private String planId = "";

	/**
	 * 座席工号
	 */
	private String agentCode = "";

	/**
	 * 申诉理由
	 */
	private String appealContent = "";

	/**
	 * 质检员工号
	 */
	private String qaCode = "";

	/**
	 * 监控专员意见
	 */
	private String monitorOpinion = "暂无";

	/**
	 * 质检经理工号
	 */
	private String qcAdminCode = "";

	/**
	 * 监控专员工号
	 */
	private String monitorCode = "";

	/**
	 * 质检经理意见
	 */
	private String qcAdminOpinion = "暂无";

	/**
	 * 申诉是否成功标识
	 */
	private String isSuccess = "N";
	/**
	 * 最终裁决质检员
	 */
	private String finalDisposerCode="暂无";
	/**
	 * 流程实例id
	 */
	private String processId="";
	/**
	 * 流程实例
	 */
	private ProcessInstance processInstance;
	/**
	 * 质检计划
	 */
	private TblQcPlan plan;
	
	
	
	public String getProcessId() {
		return processId;
	}
	public void setProcessId(String processId) {
		this.processId = processId;
	}
	public String getAppealId() {
		return appealId;
	}
	/**
	 * appealId is the primary key matched by findAppealById and is taken from the appealId request
	 * parameter during task steps.
	 */
	public void setAppealId(String appealId) {
		hashValue = 0;
		this.appealId = appealId;
	}
	public String getDisposeId() {
		return disposeId;
	}
	public void setDisposeId(String disposeId) {
		this.disposeId = disposeId;
	}
	public String getPlanId() {
		return planId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getAppealContent() {
		return appealContent;
	}
	/**
	 * The confirm step stores a single space when no reason was submitted, so a confirmed appeal
	 * does not hold null here.
	 */
	public void setAppealContent(String appealContent) {
		this.appealContent = appealContent;
	}
	public String getQaCode() {
		return qaCode;
	}
	public void setQaCode(String qaCode) {
		this.qaCode = qaCode;
	}
	public String getMonitorOpinion() {
		return monitorOpinion;
	}
	public void setMonitorOpinion(String monitorOpinion) {
		this.monitorOpinion = monitorOpinion;
	}
	public String getQcAdminCode() {
		return qcAdminCode;
	}
	public void setQcAdminCode(String qcAdminCode) {
		this.qcAdminCode = qcAdminCode;
	}
	public String getMonitorCode() {
		return monitorCode;
	}
	public void setMonitorCode(String monitorCode) {
		this.monitorCode = monitorCode;
	}
	public String getQcAdminOpinion() {
		return qcAdminOpinion;
	}
	public void setQcAdminOpinion(String qcAdminOpinion) {
		this.qcAdminOpinion = qcAdminOpinion;
	}
	public String getIsSuccess() {
		return isSuccess;
	}
	/**
	 * ResultAppealManager.execute overwrites this with the workflow transition name on each task
	 * step, so it can hold values other than the default N.
	 */
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getFinalDisposerCode() {
		return finalDisposerCode;
	}
	/**
	 * Set from selectedQcCode in the admin step, replacing the placeholder.
	 */
	public void setFinalDisposerCode(String finalDisposerCode) {
		this.finalDisposerCode = finalDisposerCode;
	}
	public ProcessInstance getProcessInstance() {
		return processInstance;
	}
	/**
	 * queryAppealList filters and orders by navigating through processInstance.start, so list
	 * results depend on this link being set.
	 */
	public void setProcessInstance(ProcessInstance processInstance) {
		this.processInstance = processInstance;
	}
	public TblQcPlan getPlan() {
		return plan;
	}
	public void setPlan(TblQcPlan plan) {
		this.plan = plan;
	}
	
	
	
}
