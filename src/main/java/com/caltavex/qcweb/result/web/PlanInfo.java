/*
 * Holds one plan's summary values as plain getters and setters over string fields, with no checks,
 * conversions or shared state, so callers may set them in any order and read back exactly what
 * they stored, null included.
 */
package com.caltavex.qcweb.result.web;

public class PlanInfo {
	private String planId;
	private String planName;
	private String planType=null;
	private String startTime;
	private String endTime;
	
	/**
	 * The amount and count fields are kept as strings; nothing here parses or compares them, so
	 * any numeric formatting or validation falls to whoever fills them.
	 */
	private String paperAmount;
	private String diposeAmount;
	private String diposeCount;
	private String finishCount;
	private String status;
	/**
	 * The field name starts with a capital letter, but bean tools see the property as isPrivacy
	 * through getIsPrivacy and setIsPrivacy, so pages must refer to it by that name.
	 */
	private String IsPrivacy;
	
	
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getPlanId() {
		return planId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * 获取diposeAmount
	 * @return diposeAmount - diposeAmount。
	 */
	public String getDiposeAmount() {
		return diposeAmount;
	}
	/**
	 * 设置diposeAmount
	 * @param diposeAmount 。
	 */
	public void setDiposeAmount(String diposeAmount) {
		this.diposeAmount = diposeAmount;
	}
	/**
	 * 获取diposeCount
	 * @return diposeCount - diposeCount。
	 */
	public String getDiposeCount() {
		return diposeCount;
	}
	/**
	 * 设置diposeCount
	 * @param diposeCount 。
	 */
	public void setDiposeCount(String diposeCount) {
		this.diposeCount = diposeCount;
	}
	/**
	 * 获取finishCount
	 * @return finishCount - finishCount。
	 */
	public String getFinishCount() {
		return finishCount;
	}
	/**
	 * 设置finishCount
	 * @param finishCount 。
	 */
	public void setFinishCount(String finishCount) {
		this.finishCount = finishCount;
	}
	/**
	 * 获取paperAmount
	 * @return paperAmount - paperAmount。
	 */
	public String getPaperAmount() {
		return paperAmount;
	}
	/**
	 * 设置paperAmount
	 * @param paperAmount 。
	 */
	public void setPaperAmount(String paperAmount) {
		this.paperAmount = paperAmount;
	}
	/**
	 * 获取isPrivacy
	 * @return isPrivacy - isPrivacy。
	 */
	public String getIsPrivacy() {
		return IsPrivacy;
	}
	/**
	 * 设置isPrivacy
	 * @param isPrivacy 。
	 */
	public void setIsPrivacy(String isPrivacy) {
		// The parameter differs from the field only in case, so this assignment reaches the field
		// without a this prefix.
		IsPrivacy = isPrivacy;
	}
	/**
	 * 获取planType
	 * @return planType - planType。
	 */
	public String getPlanType() {
		return planType;
	}
	/**
	 * 设置planType
	 * @param planType 。
	 */
	public void setPlanType(String planType) {
		this.planType = planType;
	}
	
}
