/*
 * Holds the satisfaction outcome for one call: call ID, area, caller numbers, start and end times,
 * agent code, service and business codes, the result, an end flag and a client type. Every value
 * is a String stored as given, with no parsing or range checks. The class overrides neither equals
 * nor hashCode, so instances compare by object identity. TblMainLog and RecordInfo can each hold a
 * reference to an instance.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

/**
 * 满意度信息表
 */
public class TblSatisficationLog implements Serializable {

	/**
	 * Only setAcceptCallId touches this field, resetting it to zero.
	 */
	private int hashValue = 0;

	/** 接续ID */
	private String acceptCallId;

	/** 归属地区 */
	private String vestAreaId;

	/** 用户ISDN */
	private String callinTeleNo;

	/** 用户GSM */
	private String mobileTeleNo;

	/** 接续时间 */
	private String startTime;

	/** 挂断时间 */
	private String endTime;

	/** 接续坐席工号 */
	private String acceptAgentCode;

	/** 服务类型 */
	private String serviceType;

	/** 业务编码 */
	private String businessType;

	/** 满意度结果 */
	private String satisfactionResult;

	/** 结束标记 */
	private String endFlag;

	/** 客户分类 */
	private String clientType;

	/**
	 * 接续ID
	 * 
	 */
	public String getAcceptCallId() {
		// Same field name as TblMainLog's acceptCallId; the two objects keep their own copies and
		// nothing here keeps them in step.
		return this.acceptCallId;
	}

	/**
	 * 接续ID
	 * 
	 */
	public void setAcceptCallId(String acceptCallId) {
		// Reset to zero alongside the call ID change.
		this.hashValue = 0;
		this.acceptCallId = acceptCallId;
	}

	/**
	 * 归属地区
	 * 
	 */
	public String getVestAreaId() {
		return this.vestAreaId;
	}

	/**
	 * 归属地区
	 * 
	 */
	public void setVestAreaId(String vestAreaId) {
		this.vestAreaId = vestAreaId;
	}

	/**
	 * 用户ISDN
	 * 
	 */
	public String getCallinTeleNo() {
		return this.callinTeleNo;
	}

	/**
	 * 用户ISDN
	 * 
	 */
	public void setCallinTeleNo(String callinTeleNo) {
		this.callinTeleNo = callinTeleNo;
	}

	/**
	 * 用户GSM
	 * 
	 */
	public String getMobileTeleNo() {
		return this.mobileTeleNo;
	}

	/**
	 * 用户GSM
	 * 
	 */
	public void setMobileTeleNo(String mobileTeleNo) {
		this.mobileTeleNo = mobileTeleNo;
	}

	/**
	 * 接续时间
	 * 
	 */
	public String getStartTime() {
		// Start and end times are plain strings; nothing checks their format or that endTime comes
		// after startTime.
		return this.startTime;
	}

	/**
	 * 接续时间
	 * 
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 挂断时间
	 * 
	 */
	public String getEndTime() {
		return this.endTime;
	}

	/**
	 * 挂断时间
	 * 
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 接续坐席工号
	 * 
	 */
	public String getAcceptAgentCode() {
		return this.acceptAgentCode;
	}

	/**
	 * 接续坐席工号
	 * 
	 */
	public void setAcceptAgentCode(String acceptAgentCode) {
		this.acceptAgentCode = acceptAgentCode;
	}

	/**
	 * 服务类型
	 * 
	 */
	public String getServiceType() {
		return this.serviceType;
	}

	/**
	 * 服务类型
	 * 
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * 业务编码
	 * 
	 */
	public String getBusinessType() {
		return this.businessType;
	}

	/**
	 * 业务编码
	 * 
	 */
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	/**
	 * 满意度结果
	 * 
	 */
	public String getSatisfactionResult() {
		// The result is free text; any string, including null or empty, is accepted unchanged.
		return this.satisfactionResult;
	}

	/**
	 * 满意度结果
	 * 
	 */
	public void setSatisfactionResult(String satisfactionResult) {
		this.satisfactionResult = satisfactionResult;
	}

	/**
	 * 结束标记
	 * 
	 */
	public String getEndFlag() {
		// endFlag is a String rather than a boolean, so its meaning depends on whatever values
		// callers store.
		return this.endFlag;
	}

	/**
	 * 结束标记
	 * 
	 */
	public void setEndFlag(String endFlag) {
		this.endFlag = endFlag;
	}

	/**
	 * 客户分类
	 * 
	 */
	public String getClientType() {
		return this.clientType;
	}

	/**
	 * 客户分类
	 * 
	 */
	public void setClientType(String clientType) {
		// Null is accepted and simply clears the client type.
		this.clientType = clientType;
	}
}
