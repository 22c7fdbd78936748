/*
 * Serializable bean for one call recording. It holds ids, phone numbers, times and settlement
 * flags as plain fields, with getters and setters and no other logic.
 */
package com.caltavex.service.record.model;

import java.io.Serializable;

/**
 * 录音记录（表 CC_SERVICE_RECORD）
 */
public class RecordVO implements Serializable {

	/**
	 * recordId identifies the recording, but nothing in this class requires it to be set.
	 */
	private String recordId;
	private String serviceId;
	private String serviceType;
	private String userId;
	private String agentId;
	private String customerId;
	private String reference;
	private String fileName;
	private String callPhone;
	private String subPhone;
	/**
	 * Start and end times are kept as strings, so their format comes from whoever sets them. No
	 * parsing is done here, and nothing checks that startTime comes before endTime.
	 */
	private String startTime;
	private String endTime;
	/**
	 * length is a Long and is null when never set, while qcNum below is a primitive int that reads
	 * 0 when never set.
	 */
	private Long length;
	private int qcNum;
	/**
	 * isTransfer and isSettle are strings rather than booleans, and this class accepts any text
	 * for them.
	 */
	private String isTransfer;
	private String isSettle;
	private String settleReason;
	/**
	 * recodePathType, satisfaction and blank1 are carried like the other fields and are not read
	 * anywhere inside this class.
	 */
	private String recodePathType;
	private String satisfaction;
	private String blank1;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getCallPhone() {
		return callPhone;
	}

	public void setCallPhone(String callPhone) {
		this.callPhone = callPhone;
	}

	public String getSubPhone() {
		return subPhone;
	}

	public void setSubPhone(String subPhone) {
		this.subPhone = subPhone;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Long getLength() {
		return length;
	}

	public void setLength(Long length) {
		this.length = length;
	}

	public int getQcNum() {
		return qcNum;
	}

	public void setQcNum(int qcNum) {
		this.qcNum = qcNum;
	}

	public String getIsTransfer() {
		return isTransfer;
	}

	public void setIsTransfer(String isTransfer) {
		this.isTransfer = isTransfer;
	}

	public String getIsSettle() {
		return isSettle;
	}

	public void setIsSettle(String isSettle) {
		this.isSettle = isSettle;
	}

	public String getSettleReason() {
		return settleReason;
	}

	public void setSettleReason(String settleReason) {
		this.settleReason = settleReason;
	}

	public String getRecodePathType() {
		return recodePathType;
	}

	public void setRecodePathType(String recodePathType) {
		this.recodePathType = recodePathType;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public String getBlank1() {
		return blank1;
	}

	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}

}
