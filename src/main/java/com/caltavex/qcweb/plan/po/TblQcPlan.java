/*
 * Holds one QC plan as a serializable bean of plain properties. It does not override equals or
 * hashCode, so two plan objects with the same id are still different in sets and as map keys.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblQcPlan implements Serializable {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * createTime, startTime and endDate are text; date order follows text order only when every
	 * value uses one fixed-width form such as yyyy-MM-dd.
	 */
	private String createTime;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	private String planName;

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String isPrivacy;

	public String getIsPrivacy() {
		return isPrivacy;
	}

	public void setIsPrivacy(String isPrivacy) {
		this.isPrivacy = isPrivacy;
	}

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String startTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	private String endDate;

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * alarmLine is a primitive int, so it can't be null and reads 0 until set.
	 */
	private int alarmLine;

	public int getAlarmLine() {
		return alarmLine;
	}

	public void setAlarmLine(int alarmLine) {
		this.alarmLine = alarmLine;
	}

	private String statusInfo;

	public String getStatusInfo() {
		return statusInfo;
	}

	public void setStatusInfo(String statusInfo) {
		this.statusInfo = statusInfo;
	}
}
