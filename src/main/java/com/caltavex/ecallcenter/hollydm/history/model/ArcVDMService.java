package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

/**
 * Holds one service record. Every field is a String, and this class requires none of them to be
 * set.
 */
public class ArcVDMService implements Serializable {
	private String serviceId;//服务号
	private String servicePrev;//服务前缀
	private String serviceType;//服务类型 ：电话，网络，1电子邮件
	private String serviceAgent;//服务座席
	private String taskType;//任务类别 P_2_0067
	private String taskId;//任务ID
	private String callNo;//主叫用户号码 (接收电子邮件地址)
	private String calledNo;//被叫|来源号码
	private String callOnFlag;//来话方式 (取来自前台双呼标识)  IS_OR_NOT
	private String callOffFlag;//去话方式  IS_OR_NOT
	private String callOnTime;//接通服务时间
	private String callOffTime;//挂机时间
	private String finishTime;//处理完毕时间
	private String serviceStatus;//服务状态
	private String keyword;//关键词 分类 做成枚举 S_EMAIL_CLASS
	private String remark;//服务概要
	private String dialoutTaskId;//外呼任务id
	private String isIvrCheck;//IVR按键确认标识 (是：01  否：02)
	private String locateId;//地址编码
	private String customerNo;//客户ID
	private String dialoutTaskState;// 外呼任务状态
	private String dialoutTaskType;// 外呼任务类型

	private String  sampleId;
	private String  sampleName;
	private String projectId;
	private String projectName;

	/**
	 * @return the taskType
	 */
	public String getTaskType() {
		return taskType;
	}

	/**
	 * @param taskType the taskType to set
	 */
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	/**
	 * @return the calledNo
	 */
	public String getCalledNo() {
		return calledNo;
	}
	/**
	 * @param calledNo the calledNo to set
	 */
	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}
	/**
	 * @return the callNo
	 */
	public String getCallNo() {
		return callNo;
	}
	/**
	 * @param callNo the callNo to set
	 */
	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}
	/**
	 * @return the callOffFlag
	 */
	public String getCallOffFlag() {
		return callOffFlag;
	}
	/**
	 * @param callOffFlag the callOffFlag to set
	 */
	public void setCallOffFlag(String callOffFlag) {
		this.callOffFlag = callOffFlag;
	}
	/**
	 * @return the callOffTime
	 */
	public String getCallOffTime() {
		return callOffTime;
	}
	/**
	 * @param callOffTime the callOffTime to set
	 */
	public void setCallOffTime(String callOffTime) {
		this.callOffTime = callOffTime;
	}
	/**
	 * @return the callOnFlag
	 */
	public String getCallOnFlag() {
		return callOnFlag;
	}
	/**
	 * @param callOnFlag the callOnFlag to set
	 */
	public void setCallOnFlag(String callOnFlag) {
		this.callOnFlag = callOnFlag;
	}
	/**
	 * @return the callOnTime
	 */
	public String getCallOnTime() {
		return callOnTime;
	}
	/**
	 * @param callOnTime the callOnTime to set
	 */
	public void setCallOnTime(String callOnTime) {
		this.callOnTime = callOnTime;
	}
	/**
	 * @return the customerNo
	 */
	public String getCustomerNo() {
		return customerNo;
	}
	/**
	 * @param customerId the customerNo to set
	 */
	public void setCustomerNo(String customerId) {
		this.customerNo = customerId;
	}
	/**
	 * @return the dialoutTaskId
	 */
	public String getDialoutTaskId() {
		return dialoutTaskId;
	}
	/**
	 * @param dialoutTaskId the dialoutTaskId to set
	 */
	public void setDialoutTaskId(String dialoutTaskId) {
		this.dialoutTaskId = dialoutTaskId;
	}
	/**
	 * @return the finishTime
	 */
	public String getFinishTime() {
		return finishTime;
	}
	/**
	 * @param finishTime the finishTime to set
	 */
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
	/**
	 * @return the isIvrCheck
	 */
	public String getIsIvrCheck() {
		return isIvrCheck;
	}
	/**
	 * @param isIvrCheck the isIvrCheck to set
	 */
	public void setIsIvrCheck(String isIvrCheck) {
		this.isIvrCheck = isIvrCheck;
	}
	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}
	/**
	 * @param keyword the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * @return the serviceAgent
	 */
	public String getServiceAgent() {
		return serviceAgent;
	}
	/**
	 * @param serviceAgent the serviceAgent to set
	 */
	public void setServiceAgent(String serviceAgent) {
		this.serviceAgent = serviceAgent;
	}
	/**
	 * @return the serviceId
	 */
	public String getServiceId() {
		return serviceId;
	}
	/**
	 * @param serviceId the serviceId to set
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	/**
	 * @return the servicePrev
	 */
	public String getServicePrev() {
		return servicePrev;
	}
	/**
	 * @param servicePrev the servicePrev to set
	 */
	public void setServicePrev(String servicePrev) {
		this.servicePrev = servicePrev;
	}
	/**
	 * @return the serviceStatus
	 */
	public String getServiceStatus() {
		return serviceStatus;
	}
	/**
	 * @param serviceStatus the serviceStatus to set
	 */
	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	/**
	 * @return the serviceType
	 */
	public String getServiceType() {
		return serviceType;
	}

	/**
	 * @param serviceType the serviceType to set
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}


	/**
	 * @return the taskId
	 */
	public String getTaskId() {
		return taskId;
	}

	/**
	 * @param taskId the taskId to set
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * @return the dialoutTaskState
	 */
	public String getDialoutTaskState() {
		return dialoutTaskState;
	}

	/**
	 * @param dialoutTaskState the dialoutTaskState to set
	 */
	public void setDialoutTaskState(String dialoutTaskState) {
		this.dialoutTaskState = dialoutTaskState;
	}

	/**
	 * @return the dialoutTaskType
	 */
	public String getDialoutTaskType() {
		return dialoutTaskType;
	}

	/**
	 * @param dialoutTaskType the dialoutTaskType to set
	 */
	public void setDialoutTaskType(String dialoutTaskType) {
		this.dialoutTaskType = dialoutTaskType;
	}

	public String getSampleId() {
		return sampleId;
	}

	public void setSampleId(String sampleId) {
		this.sampleId = sampleId;
	}

	public String getSampleName() {
		return sampleName;
	}

	public void setSampleName(String sampleName) {
		this.sampleName = sampleName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	@Override
	public boolean equals(Object arg0) {
		// This is identity comparison inherited from Object. Two instances with the same serviceId
		// are never equal, so a Set keeps both and List.contains only finds the very same
		// instance.
		return super.equals(arg0);
	}

	@Override
	public int hashCode() {
		// Identity hash that matches the identity equals above. The two must be changed together.
		return super.hashCode();
	}

	@Override
	public String toString() {
		// Produces Object's class name and hash form, not field values, so log output shows none
		// of the service data.
		return super.toString();
	}
	
	
	public String getLocateId() {
		return locateId;
	}

	public void setLocateId(String locateId) {
		this.locateId = locateId;
	}

}
