/*
 * Value object for one IVR log entry with eleven string fields. The fields can be filled all at
 * once through the full constructor, or one by one through the no-argument constructor and the
 * setters. Two entries are equal when every field matches, nulls included.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.model;

import java.io.Serializable;

import org.apache.commons.lang.ObjectUtils;

public class TBLIvrLog implements Serializable{
	private String handle;
	private String startTime;
	private String endTime;
	private String ani;
	private String inquireNo;
	private String businessCode;
	private String lineNo;
	private String finishFlag;
	private String endFlag;
	private String deptNo;
	private String calledNo;
	
	
	

	/**
	 * Arguments come in the same order as the field declarations, so swapping two adjacent strings
	 * still compiles but stores them in the wrong fields.
	 */
	public TBLIvrLog(String handle, String startTime, String endTime,
			String ani, String inquireNo, String businessCode, String lineNo,
			String finishFlag, String endFlag, String deptNo, String calledNo) {
		super();
		this.handle = handle;
		this.startTime = startTime;
		this.endTime = endTime;
		this.ani = ani;
		this.inquireNo = inquireNo;
		this.businessCode = businessCode;
		this.lineNo = lineNo;
		this.finishFlag = finishFlag;
		this.endFlag = endFlag;
		this.deptNo = deptNo;
		this.calledNo = calledNo;
	}

	/**
	 * Leaves every field null until the setters are called.
	 */
	public TBLIvrLog() {
	}

	public String getHandle() {
		return handle;
	}
	public void setHandle(String handle) {
		this.handle = handle;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getAni() {
		return ani;
	}
	public void setAni(String ani) {
		this.ani = ani;
	}
	public String getInquireNo() {
		return inquireNo;
	}
	public void setInquireNo(String inquireNo) {
		this.inquireNo = inquireNo;
	}
	public String getBusinessCode() {
		return businessCode;
	}
	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}
	public String getLineNo() {
		return lineNo;
	}
	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}
	public String getFinishFlag() {
		return finishFlag;
	}
	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}
	public String getEndFlag() {
		return endFlag;
	}
	public void setEndFlag(String endFlag) {
		this.endFlag = endFlag;
	}
	public String getDeptNo() {
		return deptNo;
	}
	public void setDeptNo(String deptNo) {
		this.deptNo = deptNo;
	}
	public String getCalledNo() {
		return calledNo;
	}
	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}
	@Override
	public boolean equals(Object o) {
		
		// The same reference returns true before any field is compared.
		if (this == o) return true;
		// Using getClass rather than instanceof means an instance of a subclass never equals a
		// plain TBLIvrLog, even when all the fields match.
		if (o == null || getClass() != o.getClass()) return false;
		TBLIvrLog t = (TBLIvrLog) o;
		// ObjectUtils.equals treats two nulls as equal and a null against a value as unequal. So
		// an entry whose endTime is null matches only another entry with a null endTime. The &&
		// chain stops at the first field that differs.
		return ObjectUtils.equals(handle, t.handle) && ObjectUtils.equals(startTime, t.startTime)
				&& ObjectUtils.equals(endTime, t.endTime) && ObjectUtils.equals(ani, t.ani)
				&& ObjectUtils.equals(inquireNo, t.inquireNo) && ObjectUtils.equals(businessCode, t.businessCode)
				&& ObjectUtils.equals(lineNo, t.lineNo) && ObjectUtils.equals(finishFlag, t.finishFlag)
				&& ObjectUtils.equals(endFlag, t.endFlag) && ObjectUtils.equals(deptNo, t.deptNo)
				&& ObjectUtils.equals(calledNo, t.calledNo);
	}

	@Override
	public int hashCode() {
		
		// Returns the same value for every instance, so equal objects always get equal hash codes
		// whatever their fields hold.
		return 0;
	}

	@Override
	public String toString() {
		
		return "13213";
	}
	
}
