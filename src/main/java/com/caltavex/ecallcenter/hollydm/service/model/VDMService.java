/*
 * Holds one service record as a serializable bean of String fields: agent, calling and called
 * numbers, connect and hang-up flags and times, after-call keyword and remark, the related task
 * and dial-out task, and sample and project data. With only the implicit no-argument constructor,
 * every field starts null and is filled through setters. equals, hashCode and toString defer to
 * Object, so instances compare by identity, not by content.
 */
package com.caltavex.ecallcenter.hollydm.service.model;

import java.io.Serializable;

/**
 * @description <p>服务的model实体类</p>
 */

public class VDMService implements Serializable{

	/** 服务号 */
	private String serviceId;

	/** 上一个服务 */
	private String servicePrev;

	/** 服务类型 */
	private String serviceType;

	/** 服务坐席 */
	private String serviceAgent;

	/** 任务类型 */
	private String taskType;

	/** 任务号 */
	private String taskId;

	/** 主叫号码 */
	private String callNo;

	/** 被叫号码 */
	private String calledNo;

	/** 接通标志 */
	private String callOnFlag;

	/** 挂机标志 */
	private String callOffFlag;

	/** 接通时间 */
	private String callOnTime;

	/** 挂机时间 */
	private String callOffTime;

	/** 结束时间 */
	private String finishTime;
	
	/** 服务状态 */
	private String serviceStatus;

	/** 事后作业关键字 */
	private String keyword;

	/** 事后作业备注 */
	private String remark;

	/** 外呼任务号 */
	private String dialoutTaskId;

	/** 是否人工调用质检IVR标志 */
	private String isIvrCheck;
	
	/**
	 * 定位Id
	 */
	private String locateId;
	
	/**
	 * 客户号
	 */
	private String customerNo;
	
	/** 外呼任务状态 */
	private String dialoutTaskState;
	
	/** 外呼任务类型 */
	private String dialoutTaskType;

	/** 样本id */
	private String sampleId;

	/** 样本名称 */
	private String sampleName;

	/** 项目id */
	private String projectId;

	/** 项目名称 */
	private String projectName;
	
	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getCalledNo() {
		return calledNo;
	}

	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}

	public String getCallNo() {
		return callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getCallOffFlag() {
		return callOffFlag;
	}

	public void setCallOffFlag(String callOffFlag) {
		this.callOffFlag = callOffFlag;
	}

	public String getCallOffTime() {
		return callOffTime;
	}

	public void setCallOffTime(String callOffTime) {
		this.callOffTime = callOffTime;
	}

	public String getCallOnFlag() {
		return callOnFlag;
	}

	public void setCallOnFlag(String callOnFlag) {
		this.callOnFlag = callOnFlag;
	}

	public String getCallOnTime() {
		return callOnTime;
	}

	public void setCallOnTime(String callOnTime) {
		this.callOnTime = callOnTime;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	/**
	 * The parameter is named customerId, but it is stored in customerNo, the field that
	 * getCustomerNo returns.
	 */
	public void setCustomerNo(String customerId) {
		this.customerNo = customerId;
	}

	public String getDialoutTaskId() {
		return dialoutTaskId;
	}

	public void setDialoutTaskId(String dialoutTaskId) {
		this.dialoutTaskId = dialoutTaskId;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getIsIvrCheck() {
		return isIvrCheck;
	}

	public void setIsIvrCheck(String isIvrCheck) {
		this.isIvrCheck = isIvrCheck;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getServiceAgent() {
		return serviceAgent;
	}

	public void setServiceAgent(String serviceAgent) {
		this.serviceAgent = serviceAgent;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getServicePrev() {
		return servicePrev;
	}

	/**
	 * servicePrev holds another service's id as a plain String; nothing here checks that it names
	 * an existing service.
	 */
	public void setServicePrev(String servicePrev) {
		this.servicePrev = servicePrev;
	}

	public String getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(String serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getDialoutTaskState() {
		return dialoutTaskState;
	}

	public void setDialoutTaskState(String dialoutTaskState) {
		this.dialoutTaskState = dialoutTaskState;
	}

	public String getDialoutTaskType() {
		return dialoutTaskType;
	}

	public void setDialoutTaskType(String dialoutTaskType) {
		this.dialoutTaskType = dialoutTaskType;
	}

	/**
	 * The sample and project fields appear in no constructor, comparison or string form of this
	 * class, so they stay null until these setters run.
	 */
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

	/**
	 * Two records with identical field values are still unequal unless they are the same instance.
	 * A HashSet therefore keeps both copies, and list lookups find only the very object.
	 */
	@Override
	public boolean equals(Object obj) {
		
		return super.equals(obj);
	}

	/**
	 * Object's identity hash matches the identity equals. It does not change when setters run, so
	 * an instance can be modified while it is held as a HashMap key.
	 */
	@Override
	public int hashCode() {
		
		return super.hashCode();
	}

	/**
	 * Object's form is the class name, "@" and the hexadecimal hash code; no field values appear,
	 * so logging content requires reading the getters.
	 */
	@Override
	public String toString() {
		
		return super.toString();
	}

	/**
	 * @return the locateId
	 */
	public String getLocateId() {
		return locateId;
	}

	/**
	 * @param locateId the locateId to set
	 */
	public void setLocateId(String locateId) {
		this.locateId = locateId;
	}
}
