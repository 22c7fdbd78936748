/*
 * Serializable value object describing one inbound media task, with every attribute held as an
 * unparsed String. The attributes cover the numbers of both parties, channel and platform codes,
 * business references, dispatch and retry settings, copy recipients and timestamps. equals
 * compares every field except toAgentTime, hashCode uses only taskId, and toString lists all
 * fields. Objects equal under equals always share taskId, so their hash codes match.
 */
package com.caltavex.ecallcenter.hollycc.mediain.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Accessors follow JavaBean naming, so reflection-based tools can read and write each field by
 * property name.
 */
public class MediaIn implements Serializable{
	//主键
	private String taskId = null;
	//平台编号分类标识PLATFORM_NO
	private String platformNo;
	//渠道类别CHANNEL_TYPE
	private String channelType;
	//(对方)在外部系统的编号 CALL_NO
	private String callNo;
	//(我方)被叫号码 CALLED_NO
	private String calledNo;
	//呼入媒体发生时间 MEDIAIN_TIME
	private String mediainTime;
	//任务状态 TASK_STATUS
	private String taskStatus;
	//业务类型 BUSINESS_TYPE 
	private String businessType;
	//业务单号 BUSINESS_ENTITY_NO
	private String businessEntityNo;
	//创建系统 CREATE_SYSTEM
	private String createSystem;
	//创建人 CREATER
	private String creater;
	//客户号码 CUSTOMER_NO
	private String customerNo;
	//路径CHANNEL_TYPE依赖
	private String filePath;
	//名称CHANNEL_TYPE依赖
	private String fileName;
	//消息标题CHANNEL_TYPE依赖
	private String subject;
	//调度模式 DISPATCH_MODE
	private String dispatchMode;
	//回执人CHANNEL_TYPE依赖
	private String dispatchee;
	//重试次数CHANNEL_TYPE依赖
	private String retrys;
	//转接
	private String routes;
	//扩展字段 EXTEND_PARAM
	private String extendParam;
	//转移人 TRANS_USER
	private String transUser;
	//抄送
	private String cc;
	//暗送
	private String bcc;
	//进入坐席时间 IN_AGENT_TIME
	private String toAgentTime;

	
	
	/**
	 * cc and bcc hold copy and blind-copy recipients as single strings; no list format is imposed
	 * here.
	 */
	public String getBcc() {
		return bcc;
	}
	public void setBcc(String bcc) {
		this.bcc = bcc;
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
	public String getCc() {
		return cc;
	}
	public void setCc(String cc) {
		this.cc = cc;
	}
	/**
	 * The class does not enforce the channel-dependent meaning of filePath, fileName, subject,
	 * dispatchee and retrys; any combination of values can be stored.
	 */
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
	public String getExtendParam() {
		return extendParam;
	}
	public void setExtendParam(String extendParam) {
		this.extendParam = extendParam;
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
	/**
	 * Times are kept as text, so no format is checked, and ordering by these strings matches time
	 * order only if callers use a sortable format.
	 */
	public String getMediainTime() {
		return mediainTime;
	}
	public void setMediainTime(String mediainTime) {
		this.mediainTime = mediainTime;
	}
	public String getPlatformNo() {
		return platformNo;
	}
	public void setPlatformNo(String platformNo) {
		this.platformNo = platformNo;
	}
	/**
	 * The retry count is a String; callers must parse it and handle null or non-numeric values
	 * themselves.
	 */
	public String getRetrys() {
		return retrys;
	}
	public void setRetrys(String retrys) {
		this.retrys = retrys;
	}
	public String getRoutes() {
		return routes;
	}
	public void setRoutes(String routes) {
		this.routes = routes;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * taskId starts null and is the only input to hashCode. Changing it while the object sits in a
	 * HashSet, or serves as a HashMap key, leaves it in the wrong bucket and lookups miss it.
	 */
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getTaskStatus() {
		return taskStatus;
	}
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}
	public String getTransUser() {
		return transUser;
	}
	public void setTransUser(String transUser) {
		this.transUser = transUser;
	}
	public boolean equals(Object obj) {
        // instanceof returns false for null and for other types and accepts subclasses, so null
        // needs no separate check.
        if (!(obj instanceof MediaIn)) return false;
        MediaIn mi = (MediaIn)obj;

        // EqualsBuilder counts two null fields as equal. toAgentTime is not compared, so two tasks
        // that differ only in when they reached an agent are equal.
        return(
        	new EqualsBuilder()
                .append(this.bcc, mi.bcc)
                .append(this.businessEntityNo, mi.businessEntityNo)
                .append(this.businessType, mi.businessType)
                .append(this.calledNo, mi.calledNo)
                .append(this.callNo, mi.callNo)
                .append(this.cc, mi.cc)
                .append(this.channelType, mi.channelType)
                .append(this.creater, mi.creater)
                .append(this.createSystem, mi.createSystem)
                .append(this.customerNo, mi.customerNo)
                .append(this.dispatchee, mi.dispatchee)
                .append(this.dispatchMode, mi.dispatchMode)
                .append(this.extendParam, mi.extendParam)
                .append(this.fileName, mi.fileName)
                .append(this.filePath, mi.filePath)
                .append(this.mediainTime, mi.mediainTime)
                .append(this.platformNo, mi.platformNo)
                .append(this.retrys, mi.retrys)
                .append(this.routes, mi.routes)
                .append(this.subject, mi.subject)
                .append(this.taskId, mi.taskId)
                .append(this.taskStatus, mi.taskStatus)
                .append(this.transUser, mi.transUser)
                .isEquals());
    }
	
	/**
	 * Hashing only taskId keeps hashCode consistent with equals, since equal objects have equal
	 * taskId; all objects with a null taskId share one hash code.
	 */
	public int hashCode() {
        return(
        	new HashCodeBuilder()
        		.append(this.taskId)
        		.toHashCode()
        );
    }    
	
	public String toString() {
		// Values are appended without field names, so the output shows the class name, identity
		// hash and a bracketed list running from bcc to toAgentTime in this order.
		return new ToStringBuilder(this)
			.append(this.bcc)
            .append(this.businessEntityNo)
            .append(this.businessType)
            .append(this.calledNo)
            .append(this.callNo)
            .append(this.cc)
            .append(this.channelType)
            .append(this.creater)
            .append(this.createSystem)
            .append(this.customerNo)
            .append(this.dispatchee)
            .append(this.dispatchMode)
            .append(this.extendParam)
            .append(this.fileName)
            .append(this.filePath)
            .append(this.mediainTime)
            .append(this.platformNo)
            .append(this.retrys)
            .append(this.routes)
            .append(this.subject)
            .append(this.taskId)
            .append(this.taskStatus)
            .append(this.transUser)
            .append(this.toAgentTime)
            .toString();
	}
	/**
	 * toAgentTime is printed by toString but ignored by equals and hashCode.
	 */
	public String getToAgentTime() {
		return toAgentTime;
	}
	public void setToAgentTime(String toAgentTime) {
		this.toAgentTime = toAgentTime;
	}
	
}
