/*
 * Serializable bean for one disposal of a paper. It ties the paper, agent and plan together under
 * its own id and carries the disposal's type, status, confirmation, memo and time fields. Every
 * value is a String and is set from outside.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblQcPaperDispose implements Serializable {

	/**
	 * isConfirm, status and disposeType are text codes; nothing here limits them to fixed values.
	 */
	private String isConfirm;

	public String getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String planId;

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String agentCode;

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	private String paperId;

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * The start time, endTime and timeMark are held as text; nothing here parses them or checks
	 * that the end follows the start.
	 */
	private String startTiem;

	public String getStartTiem() {
		return startTiem;
	}

	public void setStartTiem(String startTiem) {
		this.startTiem = startTiem;
	}

	private String endTime;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	private String disposeType;

	public String getDisposeType() {
		return disposeType;
	}

	public void setDisposeType(String disposeType) {
		this.disposeType = disposeType;
	}

	private String timeMark;

	public String getTimeMark() {
		return timeMark;
	}

	public void setTimeMark(String timeMark) {
		this.timeMark = timeMark;
	}
}
