/*
 * Gathers the fields shared by channel tasks as public String fields, each also exposed through a
 * bean getter and setter. Values can therefore be read and written either directly or by property
 * access. No setter validates or converts its value. CallIn extends this class and adds one field
 * of its own.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.model;

/**
 * 任务：各渠道呼入、呼出任务的公共属性。
 */
public class Task {
	/**
	 * The fields are public, so code can assign them directly as well as through the setters; any
	 * logic later added to a setter would not run for those direct writes.
	 */
	public String taskId;
	public String taskType;
	public String taskStatus;
	public String channelType;
	public String platformNo;
	public String callNo;
	public String calledNo;
	public String customerNo;
	public String customerName;
	public String creater;
	public String createSystem;
	/**
	 * startTime and endTime are plain strings; no format, and no order between the two, is
	 * enforced here.
	 */
	public String startTime;
	public String endTime;
	public String businessType;
	public String businessEntityNo;
	/**
	 * Kept as one raw string; this class does not parse it into separate parameters.
	 */
	public String extendParam;
	public String areaCode;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getPlatformNo() {
		return platformNo;
	}

	public void setPlatformNo(String platformNo) {
		this.platformNo = platformNo;
	}

	public String getCallNo() {
		return callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getCalledNo() {
		return calledNo;
	}

	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateSystem() {
		return createSystem;
	}

	public void setCreateSystem(String createSystem) {
		this.createSystem = createSystem;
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

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessEntityNo() {
		return businessEntityNo;
	}

	public void setBusinessEntityNo(String businessEntityNo) {
		this.businessEntityNo = businessEntityNo;
	}

	public String getExtendParam() {
		return extendParam;
	}

	public void setExtendParam(String extendParam) {
		this.extendParam = extendParam;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
