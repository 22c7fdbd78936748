/*
 * Carries one failure entry as a serializable bean of ten string properties, each declared just
 * above its getter and setter. Values are stored as given, with no checks or conversion, so any
 * may be null. The class keeps Object's equals and hashCode, so two entries with the same values
 * stay distinct in sets and as map keys, unlike beans such as TblGeneralCodes that compare by key
 * fields.
 */
package com.caltavex.qcweb.nice.util;

import java.io.Serializable;

public class FailureReason implements Serializable {

	/**
	 * callId and callNo are separate properties; nothing here derives one from the other.
	 */
	private String callId;

	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	private String failNo;

	public String getFailNo() {
		return failNo;
	}

	public void setFailNo(String failNo) {
		this.failNo = failNo;
	}

	private String callNo;

	public String getCallNo() {
		return callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	private String workExt;

	public String getWorkExt() {
		return workExt;
	}

	public void setWorkExt(String workExt) {
		this.workExt = workExt;
	}

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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

	private String companyId;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	private String memo1;

	public String getMemo1() {
		return memo1;
	}

	public void setMemo1(String memo1) {
		this.memo1 = memo1;
	}

	private String memo2;

	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String memo2) {
		this.memo2 = memo2;
	}
}
