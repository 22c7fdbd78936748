/*
 * A serializable bean of one operation record: nine text fields with getters and setters, and no
 * logic or validation. The two times, transTime and finishTime, are held as strings. Nothing here
 * parses, orders or compares them, so their format is whatever the code that fills the bean
 * writes.
 */
package com.caltavex.ecallcenter.hollydm.service.model;

import java.io.Serializable;

/**
 * 外呼服务中的一次业务操作（拨打流转记录），按服务号关联到样本的服务
 */
public class VDMOperation implements Serializable {

	/**
	 * Nothing in this class generates, checks or requires this id; it is whatever the setter was
	 * last given.
	 */
	private String operationId;
	private String serviceId;
	private String serviceType;
	private String taskId;
	private String taskType;
	private String projectId;
	private String userId;
	private String transTime;
	private String finishTime;

	/**
	 * The no-argument constructor leaves every field null, so a bean can be created empty and then
	 * filled field by field through the setters.
	 */
	public VDMOperation() {
	}

	public String getOperationId() {
		return operationId;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}


}
