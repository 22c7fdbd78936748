package com.caltavex.ecallcenter.hollycc.mediaout.model;

import com.caltavex.service.idgenerator.service.IDGenerator;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable email variant of MediaOut. retrys, routes, maxSends and currentSends are ints here,
 * not Strings, so they read as 0 until set. An unset value cannot be told apart from an explicit
 * zero. Values moved between this class and MediaOut must be converted between text and number by
 * the caller.
 */
public class MediaOutEmailModule implements Serializable {
	
	/**
	 * Starts as null and stays null until one of the setTaskId overloads runs. hashCode reads only
	 * this field, so every record without an id hashes to the same value.
	 */
	private String taskId = null;
	private String platformNo;	
	private String taskType;	
	private String channelType;	
	private String callNo;
	private String calledNo;
	private String taskStatus;
	private String mmcLock;
	private String businessType;
	private String businessEntityNo;
	private String createSystem;
	private String creater;
	private String createTime;
	private String planBeginTime;
	private String planEndTime;
	private String realBeginTime;
	private String realEndTime;
	private String customerNo;
	private String filePath;
	private String fileName;
	private String subject;
	private String dispatchMode;
	private String dispatchee;
	/**
	 * Primitive fields are never null. Both equals and toString see 0 for an unset retry or route
	 * count.
	 */
	private int retrys;
	private int routes;
	private String serviceId;
	private String transUser;
	private String cc;
	private String bcc;
	private String extendParam;
	private String popupService;
	/**
	 * The send counters are plain ints with no bounds kept here; nothing stops currentSends from
	 * exceeding maxSends. Neither counter takes part in equals or toString.
	 */
	private int maxSends;
	private int currentSends;
	private String toAgentTime;
	private String draftFlag;

	public int getMaxSends() {
		return maxSends;
	}

	public void setMaxSends(int maxSends) {
		this.maxSends = maxSends;
	}

	public int getCurrentSends() {
		return currentSends;
	}

	public void setCurrentSends(int currentSends) {
		this.currentSends = currentSends;
	}

	public String getPopupService() {
		return popupService;
	}

	public void setPopupService(String popupService) {
		this.popupService = popupService;
	}

	/**
	 * @return the taskId
	 */
	// 生成任务流水号
	public String setTaskId() {
		// Every call draws a new value under "CC_MEDIAOUT_PK", the same key MediaOut uses, and
		// overwrites any existing id. The record's hash changes with it, so assign the id before
		// storing the record in a hash-based set or map.
		taskId = IDGenerator.getNext("CC_MEDIAOUT_PK");
		return taskId;
	}

	/**
	 * @return the bcc
	 */
	public String getBcc() {
		return bcc;
	}

	/**
	 * @param bcc the bcc to set
	 */
	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	/**
	 * @return the cc
	 */
	public String getCc() {
		return cc;
	}

	/**
	 * @param cc the cc to set
	 */
	public void setCc(String cc) {
		this.cc = cc;
	}

	/**
	 * @return the businessEntityNo
	 */
	public String getBusinessEntityNo() {
		return businessEntityNo;
	}

	/**
	 * @param businessEntityNo the businessEntityNo to set
	 */
	public void setBusinessEntityNo(String businessEntityNo) {
		this.businessEntityNo = businessEntityNo;
	}

	/**
	 * @return the businessType
	 */
	public String getBusinessType() {
		return businessType;
	}

	/**
	 * @param businessType the businessType to set
	 */
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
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
	 * @return the channelType
	 */
	public String getChannelType() {
		return channelType;
	}

	/**
	 * @param channelType the channelType to set
	 */
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	/**
	 * @return the creater
	 */
	public String getCreater() {
		return creater;
	}

	/**
	 * @param creater the creater to set
	 */
	public void setCreater(String creater) {
		this.creater = creater;
	}

	/**
	 * @return the createSystem
	 */
	public String getCreateSystem() {
		return createSystem;
	}

	/**
	 * @param createSystem the createSystem to set
	 */
	public void setCreateSystem(String createSystem) {
		this.createSystem = createSystem;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the customerNo
	 */
	public String getCustomerNo() {
		return customerNo;
	}

	/**
	 * @param customerNo the customerNo to set
	 */
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	/**
	 * @return the dispatchee
	 */
	public String getDispatchee() {
		return dispatchee;
	}

	/**
	 * @param dispatchee the dispatchee to set
	 */
	public void setDispatchee(String dispatchee) {
		this.dispatchee = dispatchee;
	}

	/**
	 * @return the dispatchMode
	 */
	public String getDispatchMode() {
		return dispatchMode;
	}

	/**
	 * @param dispatchMode the dispatchMode to set
	 */
	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the mmcLock
	 */
	public String getMmcLock() {
		return mmcLock;
	}

	/**
	 * @param mmcLock the mmcLock to set
	 */
	public void setMmcLock(String mmcLock) {
		this.mmcLock = mmcLock;
	}

	/**
	 * @return the planBeginTime
	 */
	public String getPlanBeginTime() {
		return planBeginTime;
	}

	/**
	 * @param planBeginTime the planBeginTime to set
	 */
	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}

	/**
	 * @return the planEndTime
	 */
	public String getPlanEndTime() {
		return planEndTime;
	}

	/**
	 * @param planEndTime the planEndTime to set
	 */
	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	/**
	 * @return the platformNo
	 */
	public String getPlatformNo() {
		return platformNo;
	}

	/**
	 * @param platformNo the platformNo to set
	 */
	public void setPlatformNo(String platformNo) {
		this.platformNo = platformNo;
	}

	/**
	 * @return the realBeginTime
	 */
	public String getRealBeginTime() {
		return realBeginTime;
	}

	/**
	 * @param realBeginTime the realBeginTime to set
	 */
	public void setRealBeginTime(String realBeginTime) {
		this.realBeginTime = realBeginTime;
	}

	/**
	 * @return the realEndTime
	 */
	public String getRealEndTime() {
		return realEndTime;
	}

	/**
	 * @param realEndTime the realEndTime to set
	 */
	public void setRealEndTime(String realEndTime) {
		this.realEndTime = realEndTime;
	}

	/**
	 * @return the retrys
	 */
	public int getRetrys() {
		return retrys;
	}

	/**
	 * @param retrys the retrys to set
	 */
	public void setRetrys(int retrys) {
		this.retrys = retrys;
	}

	/**
	 * @return the routes
	 */
	public int getRoutes() {
		return routes;
	}

	/**
	 * @param routes the routes to set
	 */
	public void setRoutes(int routes) {
		this.routes = routes;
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
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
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
	 * @return the taskStatus
	 */
	public String getTaskStatus() {
		return taskStatus;
	}

	/**
	 * @param taskStatus the taskStatus to set
	 */
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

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
	 * @return the transUser
	 */
	public String getTransUser() {
		return transUser;
	}

	/**
	 * @param transUser the transUser to set
	 */
	public void setTransUser(String transUser) {
		this.transUser = transUser;
	}

	/*
	 * MediaOutEmailModule equals
	 */	
	public boolean equals(Object obj) {
		// A null argument fails instanceof and returns false here. A MediaOut is never equal to
		// this class, even when all shared fields match.
		if (!(obj instanceof MediaOutEmailModule))
			return false;
		MediaOutEmailModule mo = (MediaOutEmailModule) obj;
		// Covers the MediaOut fields plus transUser and draftFlag, with retrys and routes compared
		// as ints. It skips extendParam, popupService, maxSends, currentSends and toAgentTime, so
		// records that differ only in those fields are equal.
		return new EqualsBuilder().append(bcc, mo.bcc).append(businessEntityNo,
				mo.businessEntityNo).append(businessType, mo.businessType)
				.append(calledNo, mo.calledNo).append(callNo, mo.callNo)
				.append(cc, mo.cc).append(channelType, mo.channelType)
				.append(creater, mo.creater).append(createSystem,
						mo.createSystem).append(createTime, mo.createTime)
				.append(customerNo, mo.customerNo).append(dispatchee,
						mo.dispatchee).append(dispatchMode, mo.dispatchMode)
				.append(fileName, mo.fileName).append(filePath, mo.filePath)
				.append(mmcLock, mo.mmcLock).append(planBeginTime,
						mo.planBeginTime).append(planEndTime, mo.planEndTime)
				.append(platformNo, mo.platformNo).append(realBeginTime,
						mo.realBeginTime).append(realEndTime, mo.realEndTime)
				.append(retrys, mo.retrys).append(routes, mo.routes).append(
						serviceId, mo.serviceId).append(subject, mo.subject)
				.append(taskId, mo.taskId).append(taskStatus, mo.taskStatus)
				.append(taskType, mo.taskType).append(transUser, mo.transUser)
				.append(draftFlag, mo.draftFlag).isEquals();

	}

	/*
	 * MediaOutEmailModule hashCode
	 */
	public int hashCode() {
		// Hashes on taskId alone, which stays consistent with equals because equal records share a
		// taskId. Changing the id while the record sits in a hash-based collection leaves it
		// unreachable under its new hash.
		return new HashCodeBuilder().append(taskId).toHashCode();
	}

	/*
	 * MediaOutEmailModule toString
	 */
	public String toString() {
		// Values are written by position with no field names, so reordering the appends changes
		// how logs must be read. popupService, maxSends, currentSends and toAgentTime are not
		// printed. extendParam is printed although equals ignores it.
		return new ToStringBuilder(this).append(bcc).append(businessEntityNo)
				.append(businessType).append(calledNo).append(callNo).append(
						cc).append(channelType).append(creater).append(
						createSystem).append(createTime).append(customerNo)
				.append(dispatchee).append(dispatchMode).append(fileName)
				.append(filePath).append(mmcLock).append(planBeginTime)
				.append(planEndTime).append(platformNo).append(
						realBeginTime).append(realEndTime).append(retrys)
				.append(routes).append(serviceId).append(subject).append(
						taskId).append(taskStatus).append(taskType).append(transUser)
				.append(extendParam).append(draftFlag).toString();
	}

	public String getExtendParam() {
		return extendParam;
	}

	public void setExtendParam(String extendParam) {
		this.extendParam = extendParam;
	}

	public String getToAgentTime() {
		return toAgentTime;
	}

	public void setToAgentTime(String toAgentTime) {
		this.toAgentTime = toAgentTime;
	}

	public String getDraftFlag() {
		return draftFlag;
	}

	public void setDraftFlag(String draftFlag) {
		this.draftFlag = draftFlag;
	}


}
