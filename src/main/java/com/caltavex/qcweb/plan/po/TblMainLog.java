/*
 * Holds one recorded call: call ID, area, agent IDs, start and end times, caller and called
 * numbers, business and service codes, recording server, file and path, customer details, grading
 * fields and brands, plus an optional linked TblSatisficationLog. Every scalar value is a String
 * kept exactly as the caller supplies it, with no parsing or validation. The class overrides
 * neither equals nor hashCode, so two instances are equal only when they are the same object.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

/**
 * 听录主件
 */
public class TblMainLog implements Serializable {

	/** 接续ID */
	private String acceptCallId;

	/** 归属地区 */
	private String vestAreaId;

	/** 工号 */
	private String signinId;

	/** 接听标识 */
	private String acceptCallFlag;

	/** 分机号 */
	private String extentionNo;

	/** 接续坐席工号 */
	private String acceptAgentCode;

	/** 接续时间 */
	private String startTime;

	/** 挂断时间 */
	private String endTime;

	/** 用户ISDN */
	private String callinTeleNo;

	/** 用户GSM */
	private String mobileTeleNo;

	/** 被叫号码 */
	private String calledNo;

	/** 业务编码 */
	private String businessType;
	

	/** 服务类型 */
	private String serviceType;

	/** 智能网号码 */
	private String internalAni;

	/** 智能网被叫号码First */
	private String internalDnis1;

	/** 智能网被叫号码Last */
	private String internalDnis2;

	/** 录音服务器 */
	private String recordServer;

	/** 录音文件 */
	private String recordFile;

	/** 录音文件路径 */
	private String recordFilePath;

	/** 工单工号 */
	private String cssTeleNo;

	/** 客户名 */
	private String customerName;

	/** 客户级别 */
	private String customerLevel;

	/** 客户类型 */
	private String customerType;

	/** 客户归属地 */
	private String customerArea;

	/** 主动挂机标记 */
	private String hangupFlag;

	/** 评分标记 */
	private String gradeFlag;

	/** 评分人工号 */
	private String gradeAgentCode;

	/** 评分时间 */
	private String gradeTime;

	/** 是否典型案例 */
	private String isTypicalcase;

	/** 品牌 */
	private String clientBrand;

	/** 子品牌 */
	private String subClientBrand;
	
	/**满意度结果*/
	private TblSatisficationLog satisfication;	
	
	
	public TblSatisficationLog getSatisfication() {
		// Returns the linked satisfaction object itself, so changes made through the returned
		// reference are visible from this log as well.
		return satisfication;
	}

	public void setSatisfication(TblSatisficationLog satisfication) {
		// Null is accepted and detaches any previously linked record; nothing here checks that its
		// acceptCallId matches this log's.
		this.satisfication = satisfication;
	}

	/**
	 * 接续ID
	 * 
	 */
	public String getAcceptCallId() {
		// TblSatisficationLog has a field of the same name that is set separately; this getter
		// only reads this object's own copy.
		return this.acceptCallId;
	}

	/**
	 * 接续ID
	 * 
	 */
	public void setAcceptCallId(String acceptCallId) {
		// Any string, including null or empty, is stored unchanged, and no hash cache needs
		// resetting because this class keeps none.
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
	 * 工号
	 * 
	 */
	public String getSigninId() {
		return this.signinId;
	}

	/**
	 * 工号
	 * 
	 */
	public void setSigninId(String signinId) {
		this.signinId = signinId;
	}

	/**
	 * 接听标识
	 * 
	 */
	public String getAcceptCallFlag() {
		return this.acceptCallFlag;
	}

	/**
	 * 接听标识
	 * 
	 */
	public void setAcceptCallFlag(String acceptCallFlag) {
		this.acceptCallFlag = acceptCallFlag;
	}

	/**
	 * 分机号
	 * 
	 */
	public String getExtentionNo() {
		return this.extentionNo;
	}

	/**
	 * 分机号
	 * 
	 */
	public void setExtentionNo(String extentionNo) {
		this.extentionNo = extentionNo;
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
	 * 接续时间
	 * 
	 */
	public String getStartTime() {
		// The time is an opaque string; its format is whatever was supplied.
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
		// Nothing checks that endTime comes after startTime or that either is set.
		this.endTime = endTime;
	}

	/**
	 * 用户ISDN
	 * 
	 */
	public String getCallinTeleNo() {
		// callinTeleNo and mobileTeleNo are independent; either, both or neither may be present.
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
	 * 被叫号码
	 * 
	 */
	public String getCalledNo() {
		return this.calledNo;
	}

	/**
	 * 被叫号码
	 * 
	 */
	public void setCalledNo(String calledNo) {
		// Stored as given; no normalisation of the number's format happens here.
		this.calledNo = calledNo;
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
	 * 智能网号码
	 * 
	 */
	public String getInternalAni() {
		return this.internalAni;
	}

	/**
	 * 智能网号码
	 * 
	 */
	public void setInternalAni(String internalAni) {
		this.internalAni = internalAni;
	}

	/**
	 * 智能网被叫号码First
	 * 
	 */
	public String getInternalDnis1() {
		// internalDnis1 and internalDnis2 are separate fields with no ordering or pairing enforced
		// between them.
		return this.internalDnis1;
	}

	/**
	 * 智能网被叫号码First
	 * 
	 */
	public void setInternalDnis1(String internalDnis1) {
		this.internalDnis1 = internalDnis1;
	}

	/**
	 * 智能网被叫号码Last
	 * 
	 */
	public String getInternalDnis2() {
		return this.internalDnis2;
	}

	/**
	 * 智能网被叫号码Last
	 * 
	 */
	public void setInternalDnis2(String internalDnis2) {
		this.internalDnis2 = internalDnis2;
	}

	/**
	 * 录音服务器
	 * 
	 */
	public String getRecordServer() {
		// Server, file name and path are kept in three separate fields; nothing here joins them
		// into one location.
		return this.recordServer;
	}

	/**
	 * 录音服务器
	 * 
	 */
	public void setRecordServer(String recordServer) {
		this.recordServer = recordServer;
	}

	/**
	 * 录音文件
	 * 
	 */
	public String getRecordFile() {
		return this.recordFile;
	}

	/**
	 * 录音文件
	 * 
	 */
	public void setRecordFile(String recordFile) {
		this.recordFile = recordFile;
	}

	/**
	 * 录音文件路径
	 * 
	 */
	public String getRecordFilePath() {
		// The path is returned exactly as stored, with no separator handling or trimming.
		return this.recordFilePath;
	}

	/**
	 * 录音文件路径
	 * 
	 */
	public void setRecordFilePath(String recordFilePath) {
		this.recordFilePath = recordFilePath;
	}

	/**
	 * 工单工号
	 * 
	 */
	public String getCssTeleNo() {
		// Despite the number-like field name, the value is a plain String and is not parsed.
		return this.cssTeleNo;
	}

	/**
	 * 工单工号
	 * 
	 */
	public void setCssTeleNo(String cssTeleNo) {
		this.cssTeleNo = cssTeleNo;
	}

	/**
	 * 客户名
	 * 
	 */
	public String getCustomerName() {
		return this.customerName;
	}

	/**
	 * 客户名
	 * 
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * 客户级别
	 * 
	 */
	public String getCustomerLevel() {
		return this.customerLevel;
	}

	/**
	 * 客户级别
	 * 
	 */
	public void setCustomerLevel(String customerLevel) {
		// Customer level, type and area are independent strings; setting one does not affect the
		// others.
		this.customerLevel = customerLevel;
	}

	/**
	 * 客户类型
	 * 
	 */
	public String getCustomerType() {
		return this.customerType;
	}

	/**
	 * 客户类型
	 * 
	 */
	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	/**
	 * 客户归属地
	 * 
	 */
	public String getCustomerArea() {
		return this.customerArea;
	}

	/**
	 * 客户归属地
	 * 
	 */
	public void setCustomerArea(String customerArea) {
		this.customerArea = customerArea;
	}

	/**
	 * 主动挂机标记
	 * 
	 */
	public String getHangupFlag() {
		return this.hangupFlag;
	}

	/**
	 * 主动挂机标记
	 * 
	 */
	public void setHangupFlag(String hangupFlag) {
		this.hangupFlag = hangupFlag;
	}

	/**
	 * 评分标记
	 * 
	 */
	public String getGradeFlag() {
		// gradeFlag, gradeAgentCode and gradeTime are set separately, so a flag can be present
		// without a grader or grading time.
		return this.gradeFlag;
	}

	/**
	 * 评分标记
	 * 
	 */
	public void setGradeFlag(String gradeFlag) {
		this.gradeFlag = gradeFlag;
	}

	/**
	 * 评分人工号
	 * 
	 */
	public String getGradeAgentCode() {
		return this.gradeAgentCode;
	}

	/**
	 * 评分人工号
	 * 
	 */
	public void setGradeAgentCode(String gradeAgentCode) {
		this.gradeAgentCode = gradeAgentCode;
	}

	/**
	 * 评分时间
	 * 
	 */
	public String getGradeTime() {
		return this.gradeTime;
	}

	/**
	 * 评分时间
	 * 
	 */
	public void setGradeTime(String gradeTime) {
		this.gradeTime = gradeTime;
	}

	/**
	 * 是否典型案例
	 * 
	 */
	public String getIsTypicalcase() {
		// A String rather than a boolean, so any text is accepted and callers decide how to read
		// it.
		return this.isTypicalcase;
	}

	/**
	 * 是否典型案例
	 * 
	 */
	public void setIsTypicalcase(String isTypicalcase) {
		this.isTypicalcase = isTypicalcase;
	}

	/**
	 * 品牌
	 * 
	 */
	public String getClientBrand() {
		return this.clientBrand;
	}

	/**
	 * 品牌
	 * 
	 */
	public void setClientBrand(String clientBrand) {
		// Brand and sub-brand are stored independently; nothing here checks that one belongs to
		// the other.
		this.clientBrand = clientBrand;
	}

	/**
	 * 子品牌
	 * 
	 */
	public String getSubClientBrand() {
		return this.subClientBrand;
	}

	/**
	 * 子品牌
	 * 
	 */
	public void setSubClientBrand(String subClientBrand) {
		// Null clears the sub-brand without touching clientBrand.
		this.subClientBrand = subClientBrand;
	}

}
