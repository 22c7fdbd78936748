/*
 * Serializable holder for one service record with extra agent and reporting fields: agent DN and
 * name, call date and length, finish date and ticket completion length. It also carries the same
 * service, call and customer fields as ServiceRecord. It does not extend ServiceRecord, so the two
 * are separate types, and nothing here copies between them. Every value is a String stored and
 * returned unchanged; equals, hashCode and toString keep Object behaviour.
 */
package com.caltavex.ecallcenter.hollycc.service.model;

import java.io.Serializable;

public class YGServiceRecord implements Serializable {
	
	/**
	 * A fixed version id keeps streams written earlier readable after recompiling, as long as the
	 * fields stay compatible. Changing it makes previously serialized objects fail to load.
	 */
	private static final long serialVersionUID = -4997194325297025798L;
	private String agentDn;	//坐席DN
	private String userName;	//坐席姓名
	/**
	 * callOnDate is separate from callOnTime; nothing keeps the two in step.
	 */
	private String callOnDate;	//通话日期
	/**
	 * Held as given and not computed from callOnTime and callOffTime, so it can disagree with them
	 * if callers set them independently.
	 */
	private String callTimeLength;	//通话时长
	/**
	 * finishDate and finishTime are separate fields; setting one leaves the other unchanged.
	 */
	private String finishDate;	//结束日期
	/**
	 * Likewise stored as given, not derived from finishTime or any other field.
	 */
	private String ticketFinTimeLength;	//工单完成时长
	
	
	/* 服务ID */
	private String serviceId;
	/* 上服务ID */
	private String servicePrev;
	/* 服务类型 */
	private String serviceType;
	/* 服务代表 */
	private String serviceAgent;
	/* 任务类型 */
	private String taskType;
	/* 任务ID */
	private String taskId;
	/* 主叫号 */
	private String callNo;
	/* 被叫号 */
	private String calledNo;
	/* 通话标识 */
	private String callOnFlag;
	/* 挂机标识 */
	private String callOffFlag;
	/* 通话时间 */
	private String callOnTime;
	/* 处理完毕时间 */
	private String callOffTime;
	/* 服务完成时间 */
	private String finishTime;
	/* 服务状态 */
	private String serviceStatus;
	/* 关键字 */
	private String keyword;
	/* 备注 */
	private String remark;
	/* 呼出任务Id */
	private String dialoutTaskId;
	/* 是否IVR验证 */
	private String isIvrCheck;
	/* 位置信息 */
	private String locateId;
	/* 客户编号 */
	private String customerNo;
	/* 渠道类型 */
	private String channelType;
	/* 紧急程度 */
	private String urgency;
	/* 业务类型*/
	private String busnissType;
	/* 呼叫类型*/
	private String callOnType;
	/* 问询渠道*/
	private String channel;
	/* 校区*/
	private String school;
	/*新老生*/
	private String newOldStudent;
	/**
	 * 客户姓名
	 */
	private String customerName;
	
	
	public String getNewOldStudent() {
		return newOldStudent;
	}
	public void setNewOldStudent(String newOldStudent) {
		this.newOldStudent = newOldStudent;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getBusnissType() {
		return busnissType;
	}
	public void setBusnissType(String busnissType) {
		this.busnissType = busnissType;
	}
	public String getCallOnType() {
		return callOnType;
	}
	public void setCallOnType(String callOnType) {
		this.callOnType = callOnType;
	}
	public String getUrgency() {
		return urgency;
	}
	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}
	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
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
	/**
	 * Times are text in whatever format the caller used; no parsing or ordering check happens
	 * here.
	 */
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
	 * The customerId parameter is stored in customerNo.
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
	/**
	 * A string, not a boolean; any value, including null, is kept.
	 */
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
	/**
	 * Stored as a plain string; nothing checks it against any serviceId.
	 */
	public String getServicePrev() {
		return servicePrev;
	}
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
	/**
	 * Object equality: only the same instance is equal, so two rows with identical values stay
	 * distinct in sets and as map keys.
	 */
	@Override
	public boolean equals(Object arg0) {
		return super.equals(arg0);
	}
	/**
	 * Matches equals by using the identity hash.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	/**
	 * Prints Object's default text, not the field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	public String getLocateId() {
		return locateId;
	}
	public void setLocateId(String locateId) {
		this.locateId = locateId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	/**
	 * agentDn is independent of serviceAgent; neither setter updates the other.
	 */
	public String getAgentDn() {
		return agentDn;
	}
	public void setAgentDn(String agentDn) {
		this.agentDn = agentDn;
	}
	/**
	 * userName is stored as given and is not looked up from agentDn.
	 */
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getCallOnDate() {
		return callOnDate;
	}
	public void setCallOnDate(String callOnDate) {
		this.callOnDate = callOnDate;
	}
	public String getCallTimeLength() {
		return callTimeLength;
	}
	public void setCallTimeLength(String callTimeLength) {
		this.callTimeLength = callTimeLength;
	}
	public String getFinishDate() {
		return finishDate;
	}
	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}
	public String getTicketFinTimeLength() {
		return ticketFinTimeLength;
	}
	public void setTicketFinTimeLength(String ticketFinTimeLength) {
		this.ticketFinTimeLength = ticketFinTimeLength;
	}

	
}
