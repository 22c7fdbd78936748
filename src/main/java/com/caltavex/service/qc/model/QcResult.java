/*
 * Serializable bean for one QC result. It records which criterion version was applied, to which
 * agent, by whom, when and how. It also holds error counts and results for key and non-key items,
 * a final result, written feedback, a status and a complaint link. Everything is a plain value
 * with a getter and setter and no derived logic, and nothing here recomputes counts or results
 * from itemList. QcResultItem, QcComplaint and QcResultVersion each point back to a result through
 * their resultId.
 */
package com.caltavex.service.qc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 质检结果（考核实绩），明细在 itemList，不随映射加载
 */
public class QcResult implements Serializable {

	/**
	 * This is the value that QcResultItem, QcComplaint and QcResultVersion hold as resultId.
	 */
	private String id;
	private String criterionId;
	/**
	 * Stored as a String, while QcCriterionItem.version is an Integer, so comparing the two needs
	 * a conversion.
	 */
	private String version;
	private String targetAgent;
	private String purposeId;
	private String generateId;
	private String qcUser;
	private String qcTime;
	private String qcWay;
	/**
	 * keyErrorCount and notKeyErrorCount are boxed Integers and may be null when unset. Unboxing a
	 * null one into an int throws NullPointerException.
	 */
	private Integer keyErrorCount;
	private Integer notKeyErrorCount;
	/**
	 * keyResult and notKeyResult are separate Strings for the key and non-key items. finalResult
	 * is a third, independent String that this class does not derive from them.
	 */
	private String keyResult;
	private String notKeyResult;
	private String finalResult;
	private String strongpoint;
	private String shortpoint;
	private String advice;
	private String remark;
	private String status;
	/**
	 * complaintId and complaintContent sit on the result itself, in addition to the QcComplaint
	 * rows keyed by resultId. This class does not keep the two in step.
	 */
	private String complaintId;
	private String complaintContent;
	/**
	 * blank1 to blank5 are spare String columns, and no meaning is assigned to them in this code.
	 */
	private String blank1;
	private String blank2;
	private String blank3;
	private String blank4;
	private String blank5;
	/**
	 * Raw List. Setting it does not change the error counts or results above.
	 */
	private List itemList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCriterionId() {
		return criterionId;
	}

	public void setCriterionId(String criterionId) {
		this.criterionId = criterionId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTargetAgent() {
		return targetAgent;
	}

	public void setTargetAgent(String targetAgent) {
		this.targetAgent = targetAgent;
	}

	public String getPurposeId() {
		return purposeId;
	}

	public void setPurposeId(String purposeId) {
		this.purposeId = purposeId;
	}

	public String getGenerateId() {
		return generateId;
	}

	public void setGenerateId(String generateId) {
		this.generateId = generateId;
	}

	public String getQcUser() {
		return qcUser;
	}

	public void setQcUser(String qcUser) {
		this.qcUser = qcUser;
	}

	public String getQcTime() {
		return qcTime;
	}

	public void setQcTime(String qcTime) {
		this.qcTime = qcTime;
	}

	public String getQcWay() {
		return qcWay;
	}

	public void setQcWay(String qcWay) {
		this.qcWay = qcWay;
	}

	public Integer getKeyErrorCount() {
		return keyErrorCount;
	}

	public void setKeyErrorCount(Integer keyErrorCount) {
		this.keyErrorCount = keyErrorCount;
	}

	public Integer getNotKeyErrorCount() {
		return notKeyErrorCount;
	}

	public void setNotKeyErrorCount(Integer notKeyErrorCount) {
		this.notKeyErrorCount = notKeyErrorCount;
	}

	public String getKeyResult() {
		return keyResult;
	}

	public void setKeyResult(String keyResult) {
		this.keyResult = keyResult;
	}

	public String getNotKeyResult() {
		return notKeyResult;
	}

	public void setNotKeyResult(String notKeyResult) {
		this.notKeyResult = notKeyResult;
	}

	public String getFinalResult() {
		return finalResult;
	}

	public void setFinalResult(String finalResult) {
		this.finalResult = finalResult;
	}

	public String getStrongpoint() {
		return strongpoint;
	}

	public void setStrongpoint(String strongpoint) {
		this.strongpoint = strongpoint;
	}

	public String getShortpoint() {
		return shortpoint;
	}

	public void setShortpoint(String shortpoint) {
		this.shortpoint = shortpoint;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getComplaintId() {
		return complaintId;
	}

	public void setComplaintId(String complaintId) {
		this.complaintId = complaintId;
	}

	public String getComplaintContent() {
		return complaintContent;
	}

	public void setComplaintContent(String complaintContent) {
		this.complaintContent = complaintContent;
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

	public List getItemList() {
		return itemList;
	}

	public void setItemList(List itemList) {
		this.itemList = itemList;
	}

}
