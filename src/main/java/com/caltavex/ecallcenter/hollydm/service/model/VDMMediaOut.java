/*
 * Holds one outbound media task as a serializable bean of strings and int counters, covering
 * routing, planned and actual times, mail fields such as subject, cc and bcc, attachment path and
 * name, and sample and project data. Callers fill it through the constructors or setters, and the
 * no-argument setTaskId draws a fresh key from IDGenerator. equals compares most fields but
 * hashCode reads only taskId, so taskId should be settled before an instance goes into a
 * hash-based collection and left alone while it is there.
 */
package com.caltavex.ecallcenter.hollydm.service.model;

import com.caltavex.service.idgenerator.service.IDGenerator;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Nothing is validated: times, flags and statuses are kept exactly as the caller's strings, and
 * the int counters accept any value, negatives included.
 */
public class VDMMediaOut implements Serializable {

	/** 任务号，主键 */
	private String taskId = null;

	/** 平台号 */
	private String platformNo;

	/** 任务类型 */
	private String taskType;

	/** 渠道类型 */
	private String channelType;

	/** 主叫 */
	private String callNo;

	/** 被叫号码 */
	private String calledNo;

	/** 任务状态 */
	private String taskStatus;

	/** 锁定标志 */
	private String mmcLock;

	/** 业务类型 */
	private String businessType;

	/** 业务实体号 */
	private String businessEntityNo;

	/** 创建系统 */
	private String createSystem;

	/** 创建人 */
	private String creater;

	/** 创建时间 */
	private String createTime;

	/** 预约开始时间 */
	private String planBeginTime;

	/** 预约结束时间 */
	private String planEndTime;

	/** 实际开始时间 */
	private String realBeginTime;

	/** 实际结束时间 */
	private String realEndTime;

	/** 客户号 */
	private String customerNo;

	/** 附件路径 */
	private String filePath;

	/** 文件名称 */
	private String fileName;

	/** 邮件主题 */
	private String subject;

	/** 分发模式 */
	private String dispatchMode;

	/** 被分发者 */
	private String dispatchee;

	/** 重试次数 */
	private int retrys;

	/** 路由次数 */
	private int routes;

	/** 服务号 */
	private String serviceId;

	/** 转移人 */
	private String transUser;

	/** 抄送邮件地址 */
	private String cc;

	/** 密送邮件地址 */
	private String bcc;

	/** 扩展参数 */
	private String extendParam;

	/** 回复任务自动弹屏service */
	private String popupService;

	/** 最大发送数 */
	private int maxSends;

	/** 当前发送数 */
	private int currentSends;

	/** 路由到坐席的时间 */
	private String toAgentTime;

	/** 草稿标识 */
	private String draftFlag;

	/** 样本id */
	private String sampleId;

	/** 样本名称 */
	private String sampleName;

	/** 项目id */
	private String projectId;

	/** 项目名称 */
	private String projectName;

	/**
	 * Leaves every field null or 0, taskId included, so the record has no key until one of the
	 * setTaskId overloads runs.
	 */
	public VDMMediaOut() {
	}

	/**
	 * Sets only the key. Such an instance hashes like any record with the same taskId, but it
	 * equals a loaded record only if that record's other compared fields are also null or 0.
	 */
	public VDMMediaOut(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * The arguments, 31 Strings and 2 ints, follow no field order, so any two String arguments can
	 * be swapped without a compile error and callers must match this exact order. maxSends,
	 * currentSends, popupService, toAgentTime, draftFlag and serviceId are not parameters and stay
	 * 0 or null until their setters run.
	 */
	public VDMMediaOut(String taskId, String calledNo, String platformNo, String planBeginTime, String createTime, String realEndTime, String createSystem, String dispatchMode, String customerNo, String businessEntityNo, String filePath, String businessType, String channelType, String realBeginTime, String creater, String subject, String dispatchee, String mmcLock, String callNo, String planEndTime, String taskType, String transUser, int retrys, String fileName, String taskStatus, int routes, String cc, String bcc, String extendParam, String sampleId, String sampleName, String projectId, String projectName) {
		super();
		this.taskId = taskId;
		this.calledNo = calledNo;
		this.platformNo = platformNo;
		this.planBeginTime = planBeginTime;
		this.createTime = createTime;
		this.realEndTime = realEndTime;
		this.createSystem = createSystem;
		this.dispatchMode = dispatchMode;
		this.customerNo = customerNo;
		this.businessEntityNo = businessEntityNo;
		this.filePath = filePath;
		this.businessType = businessType;
		this.channelType = channelType;
		this.realBeginTime = realBeginTime;
		this.creater = creater;
		this.subject = subject;
		this.dispatchee = dispatchee;
		this.mmcLock = mmcLock;
		this.callNo = callNo;
		this.planEndTime = planEndTime;
		this.taskType = taskType;
		this.transUser = transUser;
		this.retrys = retrys;
		this.fileName = fileName;
		this.taskStatus = taskStatus;
		this.routes = routes;
		this.cc = cc;
		this.bcc = bcc;
		this.extendParam = extendParam;
		this.sampleId = sampleId;
		this.sampleName = sampleName;
		this.projectId = projectId;
		this.projectName = projectName;
	}

	/**
	 * maxSends is outside both constructors, equals and toString; it stays 0 unless set here.
	 */
	public int getMaxSends() {
		return maxSends;
	}

	public void setMaxSends(int maxSends) {
		this.maxSends = maxSends;
	}

	/**
	 * currentSends is a plain int like maxSends. Nothing in this class compares it with maxSends
	 * or keeps it in any range.
	 */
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
	 * No-argument overload: it replaces taskId with whatever IDGenerator returns for the key
	 * string and also returns that value. A second call asks IDGenerator again and overwrites the
	 * first id, and because hashCode reads taskId, calling it on an instance already held in a
	 * HashSet or used as a HashMap key leaves that entry under its old hash.
	 */
	public String setTaskId() {
		this.taskId = IDGenerator.getNext("CC_MEDIAOUT_PK");
		return taskId;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getBusinessEntityNo() {
		return businessEntityNo;
	}

	public void setBusinessEntityNo(String businessEntityNo) {
		this.businessEntityNo = businessEntityNo;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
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

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getDispatchee() {
		return dispatchee;
	}

	public void setDispatchee(String dispatchee) {
		this.dispatchee = dispatchee;
	}

	public String getDispatchMode() {
		return dispatchMode;
	}

	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMmcLock() {
		return mmcLock;
	}

	public void setMmcLock(String mmcLock) {
		this.mmcLock = mmcLock;
	}

	public String getPlanBeginTime() {
		return planBeginTime;
	}

	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	public String getPlatformNo() {
		return platformNo;
	}

	public void setPlatformNo(String platformNo) {
		this.platformNo = platformNo;
	}

	public String getRealBeginTime() {
		return realBeginTime;
	}

	public void setRealBeginTime(String realBeginTime) {
		this.realBeginTime = realBeginTime;
	}

	public String getRealEndTime() {
		return realEndTime;
	}

	public void setRealEndTime(String realEndTime) {
		this.realEndTime = realEndTime;
	}

	public int getRetrys() {
		return retrys;
	}

	public void setRetrys(int retrys) {
		this.retrys = retrys;
	}

	public int getRoutes() {
		return routes;
	}

	public void setRoutes(int routes) {
		this.routes = routes;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTaskId() {
		return taskId;
	}

	/**
	 * The same hash caveat as the no-argument setTaskId applies, since hashCode reads only this
	 * field.
	 */
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTransUser() {
		return transUser;
	}

	public void setTransUser(String transUser) {
		this.transUser = transUser;
	}

	/**
	 * Compares 32 of the 39 fields. extendParam, popupService, maxSends, currentSends,
	 * toAgentTime, draftFlag and serviceId are ignored, so records that differ only in those are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof and returns false; instances of subclasses pass this
		// test.
		if (!(obj instanceof VDMMediaOut))
			return false;

		VDMMediaOut mo = (VDMMediaOut) obj;

		// EqualsBuilder treats two nulls as equal, so records whose subject is null on both sides
		// match on that field; the ints retrys and routes compare by value.
		return new EqualsBuilder()
				.append(this.bcc, mo.bcc)
				.append(this.businessEntityNo, mo.businessEntityNo)
				.append(this.businessType, mo.businessType)
				.append(this.calledNo, mo.calledNo)
				.append(this.callNo, mo.callNo).append(this.cc, mo.cc)
				.append(this.channelType, mo.channelType)
				.append(this.creater, mo.creater)
				.append(this.createSystem, mo.createSystem)
				.append(this.createTime, mo.createTime)
				.append(this.customerNo, mo.customerNo)
				.append(this.dispatchee, mo.dispatchee)
				.append(this.dispatchMode, mo.dispatchMode)
				.append(this.fileName, mo.fileName)
				.append(this.filePath, mo.filePath)
				.append(this.mmcLock, mo.mmcLock)
				.append(this.planBeginTime, mo.planBeginTime)
				.append(this.planEndTime, mo.planEndTime)
				.append(this.platformNo, mo.platformNo)
				.append(this.realBeginTime, mo.realBeginTime)
				.append(this.realEndTime, mo.realEndTime)
				.append(this.retrys, mo.retrys).append(this.routes, mo.routes)
				.append(this.subject, mo.subject).append(this.taskId, mo.taskId)
				.append(this.taskStatus, mo.taskStatus)
				.append(this.taskType, mo.taskType)
				.append(this.transUser, mo.transUser)
				.append(this.sampleId, mo.sampleId)
				.append(this.sampleName, mo.sampleName)
				.append(this.projectId, mo.projectId)
				.append(this.projectName, mo.projectName)
				.isEquals();
	}

	/**
	 * Reading only taskId stays consistent with equals, because equal records must share taskId.
	 * Records with the same taskId but other differing fields share a hash without being equal.
	 */
	@Override
	public int hashCode() {
		// HashCodeBuilder starts at 17 and multiplies by 37, and a null value adds nothing, so
		// every record whose taskId is null hashes to 17 * 37 = 629.
		return new HashCodeBuilder().append(this.taskId).toHashCode();
	}

	/**
	 * The appends carry no field names, so the default style prints the class name and identity
	 * hash, then the bare values in this order, with null shown as <null>. extendParam is printed
	 * although equals ignores it; popupService, maxSends, currentSends, toAgentTime, draftFlag and
	 * serviceId are not printed.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this).append(this.bcc)
				.append(this.businessEntityNo).append(this.businessType)
				.append(this.calledNo).append(this.callNo).append(this.cc)
				.append(this.channelType).append(this.creater)
				.append(this.createSystem).append(this.createTime)
				.append(this.customerNo).append(this.dispatchee)
				.append(this.dispatchMode).append(this.fileName)
				.append(this.filePath).append(this.mmcLock)
				.append(this.planBeginTime).append(this.planEndTime)
				.append(this.platformNo).append(this.realBeginTime)
				.append(this.realEndTime).append(this.retrys)
				.append(this.routes).append(this.subject).append(this.taskId)
				.append(this.taskStatus).append(this.taskType)
				.append(this.transUser).append(this.extendParam)
				.append(this.sampleId).append(this.sampleName)
				.append(this.projectId).append(this.projectName)
				.toString();
	}

	/**
	 * extendParam is set by the full constructor and printed by toString, yet a change to it
	 * leaves two records equal.
	 */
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getDraftFlag() {
		return draftFlag;
	}

	public void setDraftFlag(String draftFlag) {
		this.draftFlag = draftFlag;
	}

	/**
	 * serviceId, like draftFlag and toAgentTime, is reached only through its accessors; no
	 * constructor, equals or toString touches it.
	 */
	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

}
