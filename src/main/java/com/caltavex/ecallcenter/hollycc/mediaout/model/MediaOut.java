package com.caltavex.ecallcenter.hollycc.mediaout.model;

import com.caltavex.service.idgenerator.service.IDGenerator;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Serializable task record for outbound media where every field, counts included, is held as a
 * String. A field stays null until it is set.
 */
public class MediaOut implements Serializable {
	
	/**
	 * Starts as null and stays null until one of the setTaskId overloads runs. hashCode reads only
	 * this field, so all records without an id share one hash value.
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
	private String retrys;
	private String routes;
	private String serviceId;
	private String cc;
	private String bcc;
	private String extendParam;
	/**
	 * These send counters are kept as text and are never parsed here. Unlike the other fields,
	 * they are left out of equals and toString.
	 */
	private String maxSends;
	private String currentSends;

	public String getMaxSends() {
		return maxSends;
	}

	public void setMaxSends(String maxSends) {
		this.maxSends = maxSends;
	}

	public String getCurrentSends() {
		return currentSends;
	}

	public void setCurrentSends(String currentSends) {
		this.currentSends = currentSends;
	}

	/**
	 * @return the taskId
	 */
	// 生成任务流水号
	public String setTaskId() {
		// Every call draws a fresh value under the key "CC_MEDIAOUT_PK" and replaces any id
		// already held, so calling it twice gives the record a new identity. MediaOutEmailModule
		// draws from the same key. Do not call this after the record is placed in a hash-based
		// collection, because the hash changes with the id.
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
	public String getRetrys() {
		return retrys;
	}

	/**
	 * @param retrys the retrys to set
	 */
	public void setRetrys(String retrys) {
		this.retrys = retrys;
	}

	/**
	 * @return the routes
	 */
	public String getRoutes() {
		return routes;
	}

	/**
	 * @param routes the routes to set
	 */
	public void setRoutes(String routes) {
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

	/*
	 * MediaOut equals
	 */	
	public boolean equals(Object obj) {
		// A null argument fails instanceof and returns false here. Instances of subclasses pass
		// this check, because it does not compare exact classes.
		if (!(obj instanceof MediaOut))
			return false;
		MediaOut mo = (MediaOut) obj;
		// Compares every field except extendParam, maxSends and currentSends. Two records that
		// differ only in those fields are equal. When a field is added, decide here whether it
		// counts toward identity, and keep hashCode consistent with that choice.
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
				.append(taskType, mo.taskType).isEquals();

	}

	/*
	 * MediaOut hashCode
	 */
	public int hashCode() {
		// Hashes on taskId alone. This stays consistent with equals because equal records always
		// share a taskId. Records with the same id but other differences collide without being
		// equal. Every record whose taskId is null lands in one bucket.
		return new HashCodeBuilder().append(taskId).toHashCode();
	}

	/*
	 * MediaOut toString
	 */
	public String toString() {
		// Values are appended without field names, so the output can only be read by position in
		// this order. Nulls appear as the builder's null marker. extendParam is printed even
		// though equals ignores it; maxSends and currentSends are not printed.
		return new ToStringBuilder(this).append(bcc).append(businessEntityNo)
				.append(businessType).append(calledNo).append(callNo).append(
						cc).append(channelType).append(creater).append(
						createSystem).append(createTime).append(customerNo)
				.append(dispatchee).append(dispatchMode).append(fileName)
				.append(filePath).append(mmcLock).append(planBeginTime)
				.append(planEndTime).append(platformNo).append(
						realBeginTime).append(realEndTime).append(retrys)
				.append(routes).append(serviceId).append(subject).append(
						taskId).append(taskStatus).append(taskType)
				.append(extendParam).toString();
	}

	public String getExtendParam() {
		return extendParam;
	}

	public void setExtendParam(String extendParam) {
		this.extendParam = extendParam;
	}

}
