/*
 * A Struts form bean holding one quality-check result's fields as plain properties.
 * queryAgentResult receives it bound from the request, overwrites targetAgent and status, and
 * passes both the class and the instance to SqlCreator to build an HQL query. Adding, removing or
 * renaming a property can therefore change the generated query as well as the page binding. The
 * form has no validation or reset logic, so values arrive exactly as bound.
 */
package com.caltavex.service.qc.web.struts.form;

import org.apache.struts.action.ActionForm;

public class QcResultForm extends ActionForm{
	private String id;
	private String criterionId;
	private String version;
	/**
	 * queryAgentResult overwrites this with the logged-in user id before the query is built, so a
	 * value from the request has no effect there.
	 */
	private String targetAgent;
	private String purposeId;
	private String generateId;
	private String qcUser;
	private String qcTimeQBegin;
	private String qcTimeQEnd;
	private String qcWay;
	/**
	 * Declared as Integer rather than int, this stays null when the request omits it, instead of
	 * defaulting to 0.
	 */
	private Integer keyErrorCount;
	private Integer notKeyErrorCount;
	private String keyResult;
	private String notKeyResult;
	private String finalResult;
	private String strongpoint;
	private String shortpoint;
	private String advice;
	private String remark;
	// 0 = 保存，1 = 提交，2 = 已发布
	private String status;
	private String blank1;
	private String blank2;
	private String blank3;
	private String blank4;
	private String blank5;

	
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	public String getAdvice() {
		return advice;
	}
	public void setAdvice(String advice) {
		this.advice = advice;
	}
	public String getBlank1() {
		return blank1;
	}
	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}
	public String getBlank2() {
		return blank2;
	}
	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}
	public String getBlank3() {
		return blank3;
	}
	public void setBlank3(String blank3) {
		this.blank3 = blank3;
	}
	public String getGenerateId() {
		return generateId;
	}
	public void setGenerateId(String generateId) {
		this.generateId = generateId;
	}
	public String getCriterionId() {
		return criterionId;
	}
	public void setCriterionId(String criterionId) {
		this.criterionId = criterionId;
	}
	public String getFinalResult() {
		return finalResult;
	}
	public void setFinalResult(String finalResult) {
		this.finalResult = finalResult;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Integer getKeyErrorCount() {
		return keyErrorCount;
	}
	public void setKeyErrorCount(Integer keyErrorCount) {
		this.keyErrorCount = keyErrorCount;
	}
	public String getKeyResult() {
		return keyResult;
	}
	public void setKeyResult(String keyResult) {
		this.keyResult = keyResult;
	}
	public Integer getNotKeyErrorCount() {
		return notKeyErrorCount;
	}
	public void setNotKeyErrorCount(Integer notKeyErrorCount) {
		this.notKeyErrorCount = notKeyErrorCount;
	}
	public String getNotKeyResult() {
		return notKeyResult;
	}
	public void setNotKeyResult(String notKeyResult) {
		this.notKeyResult = notKeyResult;
	}
	public String getPurposeId() {
		return purposeId;
	}
	public void setPurposeId(String purposeId) {
		this.purposeId = purposeId;
	}
	public String getQcTimeQBegin() {
		return qcTimeQBegin;
	}
	public void setQcTimeQBegin(String qcTimeQBegin) {
		this.qcTimeQBegin = qcTimeQBegin;
	}
	public String getQcTimeQEnd() {
		return qcTimeQEnd;
	}
	public void setQcTimeQEnd(String qcTimeQEnd) {
		this.qcTimeQEnd = qcTimeQEnd;
	}
	public String getQcUser() {
		return qcUser;
	}
	public void setQcUser(String qcUser) {
		this.qcUser = qcUser;
	}
	public String getQcWay() {
		return qcWay;
	}
	public void setQcWay(String qcWay) {
		this.qcWay = qcWay;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getShortpoint() {
		return shortpoint;
	}
	public void setShortpoint(String shortpoint) {
		this.shortpoint = shortpoint;
	}
	public String getStrongpoint() {
		return strongpoint;
	}
	public void setStrongpoint(String strongpoint) {
		this.strongpoint = strongpoint;
	}
	public String getTargetAgent() {
		return targetAgent;
	}
	public void setTargetAgent(String targetAgent) {
		this.targetAgent = targetAgent;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getBlank4() {
		return blank4;
	}
	public void setBlank4(String blank4) {
		this.blank4 = blank4;
	}
	public String getBlank5() {
		return blank5;
	}
	public void setBlank5(String blank5) {
		this.blank5 = blank5;
	}
	
}
