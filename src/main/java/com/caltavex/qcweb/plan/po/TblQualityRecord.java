/*
 * Holds one quality record as a serializable bean of thirty-five string properties, each declared
 * just above its getter and setter. Nothing is parsed, checked or defaulted: flags, times, lengths
 * and numbers all stay text exactly as set, and any may be null. The class keeps Object's equals
 * and hashCode, so records compare by object, not by content.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblQualityRecord implements Serializable {

	/**
	 * isTypicalcase, like the other is... and ...Flag properties, is a String rather than a
	 * boolean, so it can be null or hold any text, and code reading it must compare text.
	 */
	private String isTypicalcase;

	public String getIsTypicalcase() {
		return isTypicalcase;
	}

	public void setIsTypicalcase(String isTypicalcase) {
		this.isTypicalcase = isTypicalcase;
	}

	private String satisfactionResult;

	public String getSatisfactionResult() {
		return satisfactionResult;
	}

	public void setSatisfactionResult(String satisfactionResult) {
		this.satisfactionResult = satisfactionResult;
	}

	/**
	 * recordLength, recordDuring and length are three separate text properties; nothing here keeps
	 * them consistent or turns them into numbers.
	 */
	private String recordLength;

	public String getRecordLength() {
		return recordLength;
	}

	public void setRecordLength(String recordLength) {
		this.recordLength = recordLength;
	}

	private String recordDuring;

	public String getRecordDuring() {
		return recordDuring;
	}

	public void setRecordDuring(String recordDuring) {
		this.recordDuring = recordDuring;
	}

	private String acceptCallId;

	public String getAcceptCallId() {
		return acceptCallId;
	}

	public void setAcceptCallId(String acceptCallId) {
		this.acceptCallId = acceptCallId;
	}

	private String acceptAgentCode;

	public String getAcceptAgentCode() {
		return acceptAgentCode;
	}

	public void setAcceptAgentCode(String acceptAgentCode) {
		this.acceptAgentCode = acceptAgentCode;
	}

	/**
	 * endTime and startTime are text, not dates; this class never checks that startTime comes
	 * first.
	 */
	private String endTime;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	private String startTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	private String acceptCallFlag;

	public String getAcceptCallFlag() {
		return acceptCallFlag;
	}

	public void setAcceptCallFlag(String acceptCallFlag) {
		this.acceptCallFlag = acceptCallFlag;
	}

	private String isVerify;

	public String getIsVerify() {
		return isVerify;
	}

	public void setIsVerify(String isVerify) {
		this.isVerify = isVerify;
	}

	/**
	 * calledNo, callinTeleNo and mobileTeleNo are text, so leading zeros and a leading plus sign
	 * survive, where a numeric type would drop them.
	 */
	private String calledNo;

	public String getCalledNo() {
		return calledNo;
	}

	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}

	private String callinTeleNo;

	public String getCallinTeleNo() {
		return callinTeleNo;
	}

	public void setCallinTeleNo(String callinTeleNo) {
		this.callinTeleNo = callinTeleNo;
	}

	/**
	 * extentionNo keeps that spelling; the JavaBean property name follows getExtentionNo and
	 * setExtentionNo, so renaming it changes the name any name-based lookup must use.
	 */
	private String extentionNo;

	public String getExtentionNo() {
		return extentionNo;
	}

	public void setExtentionNo(String extentionNo) {
		this.extentionNo = extentionNo;
	}

	private String gradeFlag;

	public String getGradeFlag() {
		return gradeFlag;
	}

	public void setGradeFlag(String gradeFlag) {
		this.gradeFlag = gradeFlag;
	}

	private String hangupFlag;

	public String getHangupFlag() {
		return hangupFlag;
	}

	public void setHangupFlag(String hangupFlag) {
		this.hangupFlag = hangupFlag;
	}

	private String length;

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	private String mobileTeleNo;

	public String getMobileTeleNo() {
		return mobileTeleNo;
	}

	public void setMobileTeleNo(String mobileTeleNo) {
		this.mobileTeleNo = mobileTeleNo;
	}

	/**
	 * recordFile and recordFilePath are held apart; nothing here joins a path to a file name or
	 * checks that either exists.
	 */
	private String recordFile;

	public String getRecordFile() {
		return recordFile;
	}

	public void setRecordFile(String recordFile) {
		this.recordFile = recordFile;
	}

	private String recordFilePath;

	public String getRecordFilePath() {
		return recordFilePath;
	}

	public void setRecordFilePath(String recordFilePath) {
		this.recordFilePath = recordFilePath;
	}

	private String recordRef;

	public String getRecordRef() {
		return recordRef;
	}

	public void setRecordRef(String recordRef) {
		this.recordRef = recordRef;
	}

	/**
	 * vestAreaId, serviceId and customerId are plain text ids with no link to other objects here.
	 */
	private String vestAreaId;

	public String getVestAreaId() {
		return vestAreaId;
	}

	public void setVestAreaId(String vestAreaId) {
		this.vestAreaId = vestAreaId;
	}

	private String serviceId;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	private String serviceType;

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	private String customerId;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	private String isGood;

	public String getIsGood() {
		return isGood;
	}

	public void setIsGood(String isGood) {
		this.isGood = isGood;
	}

	/**
	 * blank1 to blank7 are seven spare text properties with no meaning given in this class; each
	 * is set and read as is.
	 */
	private String blank1;

	public String getBlank1() {
		return blank1;
	}

	public void setBlank1(String blank1) {
		this.blank1 = blank1;
	}

	private String blank2;

	public String getBlank2() {
		return blank2;
	}

	public void setBlank2(String blank2) {
		this.blank2 = blank2;
	}

	private String blank3;

	public String getBlank3() {
		return blank3;
	}

	public void setBlank3(String blank3) {
		this.blank3 = blank3;
	}

	private String blank4;

	public String getBlank4() {
		return blank4;
	}

	public void setBlank4(String blank4) {
		this.blank4 = blank4;
	}

	private String blank5;

	public String getBlank5() {
		return blank5;
	}

	public void setBlank5(String blank5) {
		this.blank5 = blank5;
	}

	private String blank6;

	public String getBlank6() {
		return blank6;
	}

	public void setBlank6(String blank6) {
		this.blank6 = blank6;
	}

	private String blank7;

	public String getBlank7() {
		return blank7;
	}

	public void setBlank7(String blank7) {
		this.blank7 = blank7;
	}

	/**
	 * businessId and businessType share their names with FailureReason's properties, but nothing
	 * here ties a record to a failure entry.
	 */
	private String businessId;

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	private String businessType;

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	/**
	 * switchId is the last property; like the others, it is null until set.
	 */
	private String switchId;

	public String getSwitchId() {
		return switchId;
	}

	public void setSwitchId(String switchId) {
		this.switchId = switchId;
	}
}
