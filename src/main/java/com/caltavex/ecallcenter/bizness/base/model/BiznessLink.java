/*
 * Serializable record linking a business document to the task and service it was handled under. It
 * also holds the document's type, the system it was handled in, an external handle, the customer,
 * the agent, and the start and finish times. It only carries these values; each one is stored and
 * returned as given.
 */
package com.caltavex.ecallcenter.bizness.base.model;

import java.io.Serializable;

/**
 * 业务联络: 服务(任务)与所受理业务之间的联系
 */
public class BiznessLink implements Serializable {

	/**
	 * With the version id fixed at 1L, adding a field keeps older serialized forms readable, and
	 * the new field reads as null. That holds only as long as this value is not changed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identifies the link row itself, separate from the business document number below.
	 */
	private String linkId;
	private String biznessId;	// 业务单据号
	private String biznessType;	// 业务类型
	private String biznessInvokeSystem;	// 受理系统
	/**
	 * Opaque handle from the outside system, stored as given and never interpreted here.
	 */
	private String biznessExternalInvokeHandle;	// 外部调用句柄
	private String customerNo;	// 客户编号
	private String taskId;	// 任务
	private String taskType;	// 任务类型
	private String serviceId;	// 服务
	private String serviceType;	// 服务类型
	private String userId;	// 受理座席
	/**
	 * Both times are strings in the writer's format. finishTime stays null until it is set, so a
	 * link can exist with only transTime filled.
	 */
	private String transTime;	// 受理时间
	private String finishTime;	// 完成时间

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getBiznessId() {
		return biznessId;
	}

	public void setBiznessId(String biznessId) {
		this.biznessId = biznessId;
	}

	public String getBiznessType() {
		return biznessType;
	}

	public void setBiznessType(String biznessType) {
		this.biznessType = biznessType;
	}

	public String getBiznessInvokeSystem() {
		return biznessInvokeSystem;
	}

	public void setBiznessInvokeSystem(String biznessInvokeSystem) {
		this.biznessInvokeSystem = biznessInvokeSystem;
	}

	public String getBiznessExternalInvokeHandle() {
		return biznessExternalInvokeHandle;
	}

	public void setBiznessExternalInvokeHandle(String biznessExternalInvokeHandle) {
		this.biznessExternalInvokeHandle = biznessExternalInvokeHandle;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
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
