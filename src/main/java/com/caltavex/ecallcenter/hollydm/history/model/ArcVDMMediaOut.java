/*
 * Carries the data of one outgoing media task as a serializable bean: numbers, status and type
 * codes, planned and actual times, dispatch target, attachments, copy recipients, and sample and
 * project details, all held as Strings except four int counters. Callers fill it through the long
 * constructor or through the setters. The task ID is either passed in or drawn from IDGenerator by
 * the no-argument setTaskId. equals compares most content fields, while hashCode uses only taskId,
 * so objects that are equal always hash alike. toString prints the field values without their
 * names.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import com.caltavex.service.idgenerator.service.IDGenerator;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 *  @文件名 ArcVDMMediaOut.java
 */
public class ArcVDMMediaOut implements Serializable {
	/**
	 * Stays null until a constructor or one of the setTaskId overloads assigns it, and it is the
	 * only input to hashCode.
	 */
	private String taskId = null;// 任务ID
	private String platformNo;// 平台代码
	private String taskType;// 任务类型 INT_TASK
	private String channelType;// 通道类型CHANNEL_TYPE
	private String callNo;// 主叫号码
	private String calledNo;// 被叫号码
	private String taskStatus;// 任务状态TASK_STATUS
	private String mmcLock;// 是否锁定IS_OR_NOT
	private String businessType;// 业务类型
	private String businessEntityNo;// 业务流水号
	private String createSystem;// 创建系统
	private String creater;// 任务创建者
	private String createTime;// 创建时间
	private String planBeginTime;// 计划开始时间
	private String planEndTime;// 计划结束时间
	private String realBeginTime;// 实际开始时间
	private String realEndTime;// 实际结束时间
	private String customerNo;// 客户ID
	private String filePath;// 文件路径
	private String fileName;// 文件名称
	private String subject;// 标题
	private String dispatchMode;// 调度方式INT_MEDIA_DISP_MODE
	private String dispatchee;// 目标座席
	/**
	 * Both counters default to 0 when neither the full constructor nor a setter has set them.
	 */
	private int retrys;// 重播次数
	private int routes;// 路由尝试次数
	/**
	 * Not set by the full constructor, and left out of equals and toString.
	 */
	private String serviceId;

	private String transUser;// 转移来的用户工号

	private String cc;//抄送
	private String bcc;//密送

	/**
	 * Printed by toString but not compared in equals.
	 */
	private String extendParam;//扩展参数 (主要保存转移的原始服务号)

	/**
	 * The fields from here through draftFlag are not set by the full constructor and are not
	 * compared in equals or printed by toString, so two objects that differ only here count as
	 * equal.
	 */
	private String popupService;//是否弹屏（弹屏记录）1：已弹屏，2：未弹屏

	/**
	 * No code here keeps currentSends at or below maxSends; the two are independent plain values.
	 */
	private int maxSends;//最大弹屏数

	private int currentSends; //当前弹屏数

	private String toAgentTime;//座席接听时间（座席配置项邮件预占补偿时间生成）

	private String draftFlag;// 群发草稿标识 FLAG

	private String sampleId;//样本库ID
	private String sampleName;//样本库名称
	private String projectId;//项目ID
	private String projectName;//项目名称


	/**
	 * Leaves every String field null and every int field 0; the values are then filled in with the
	 * setters.
	 */
	public ArcVDMMediaOut() {
	}

	/**
	 * Sets only the key, so an object built this way hashes like any other object with the same
	 * taskId, even though equals will still compare all the other fields.
	 */
	public ArcVDMMediaOut(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * The parameter order does not follow the field declaration order. Since nearly all parameters
	 * are Strings, passing two of them in swapped positions still compiles and silently stores
	 * values in the wrong fields. serviceId, popupService, maxSends, currentSends, toAgentTime and
	 * draftFlag are not parameters and keep their defaults.
	 */
	public ArcVDMMediaOut(String taskId, String calledNo, String platformNo,
			String planBeginTime, String createTime, String realEndTime,
			String createSystem, String dispatchMode, String customerNo,
			String businessEntityNo, String filePath, String businessType,
			String channelType, String realBeginTime, String creater,
			String subject, String dispatchee, String mmcLock, String callNo,
			String planEndTime, String taskType, String transUser,
			int retrys, String fileName, String taskStatus, int routes,
			String cc, String bcc, String extendParam, String sampleId, String sampleName,
			String projectId, String projectName) {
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
	 * 设置 task_ID，由ID生成器产生
	 * 
	 * @return 设置的ID
	 */
	public String setTaskId() {
		// Each call asks the generator for a new key under the "CC_MEDIAOUT_PK" name and replaces
		// any existing taskId. Because hashCode depends on taskId, calling this after the object
		// is stored in a hash-based collection changes its hash.
		taskId = IDGenerator.getNext("CC_MEDIAOUT_PK");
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
	 * Plain overload of the generated-ID setter; it stores the value as given, including null,
	 * with no generator call.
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
	 * instanceof returns false for null and for unrelated types, but it accepts subclasses, so the
	 * check passes for any instance of this class or a subclass.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ArcVDMMediaOut))
			return false;
		ArcVDMMediaOut mo = (ArcVDMMediaOut) obj;
		// EqualsBuilder compares each String pair null-safely with equals and each int pair by
		// value, and the result is true only if every appended pair matches. For example, two
		// objects alike in all fields except retrys 1 versus 2 are not equal.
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
				.append(this.subject, mo.subject)
				.append(this.taskId, mo.taskId)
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
	 * Only taskId feeds the hash. Equal objects must share taskId, so their hashes agree. All
	 * objects with a null taskId share one hash value.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.taskId).toHashCode();
	}

	
	public String toString() {
		// ToStringBuilder's default style prints the class name and identity hash followed by the
		// bracketed values in this order, without field names, so the output must be read by
		// position. extendParam is printed here even though equals ignores it.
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
				.append(this.sampleId)
				.append(this.sampleName)
				.append(this.projectId)
				.append(this.projectName)
				.toString();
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

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
