/*
 * Plain holder for one scoring-result row: paper, dispose, template and plan identifiers, agent,
 * end date, score, counts, status, plan type and confirmation flag. Every value, including score
 * and the counts, is held as text, with no parsing, defaults or checks here.
 */
package com.caltavex.qcweb.result.web;

public class Results {
	private String paperId;
	private String disposeId;
	private String templateId;
	private String planName;
	private String agentCode;
	private String endDate;
	private String score;
	private String amount;
	private String paperNo;
	private String requireTimes;
	private String finishTimes;
	private String status;
	private String planType;
	private String isConfirm;
		
	public String getIsConfirm() {
		return isConfirm;
	}
	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getPlanName() {
		return planName;
	}
	/**
	 * The value passed in is stored as the plan name.
	 */
	public void setPlanName(String planID) {
		this.planName = planID;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getPaperId() {
		return paperId;
	}
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
	public String getFinishTimes() {
		return finishTimes;
	}
	public void setFinishTimes(String finishTimes) {
		this.finishTimes = finishTimes;
	}
	public String getRequireTimes() {
		return requireTimes;
	}
	public void setRequireTimes(String requireTimes) {
		this.requireTimes = requireTimes;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPaperNo() {
		return paperNo;
	}
	public void setPaperNo(String paperNo) {
		this.paperNo = paperNo;
	}
	public String getPlanType() {
		return planType;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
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
}
