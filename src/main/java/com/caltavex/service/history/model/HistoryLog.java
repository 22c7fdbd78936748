/*
 * Plain bean for one archive-or-delete log entry: which data was processed, by whom, the start and
 * end times, the operation, whether it succeeded and why.
 */
package com.caltavex.service.history.model;

/**
 * 数据归档/删除历史的操作日志。
 */
public class HistoryLog {

	/**
	 * Key of the log entry, set by the caller; nothing here generates it.
	 */
	private String historyLogID;

	private String recordData;

	private String historyDate;

	private String recordMan;

	/**
	 * Start and end times are stored as text, so any ordering or range check depends on the format
	 * the writer uses.
	 */
	private String startTime;

	private String endTime;

	private String operation;

	/**
	 * Success flag kept as a String rather than a boolean; which values mean success is decided by
	 * the code that writes and reads it.
	 */
	private String isSuccess;

	/**
	 * Free text with no link enforced to isSuccess; it may be set or left null either way.
	 */
	private String reason;

	public String getHistoryLogID() {
		return historyLogID;
	}

	public void setHistoryLogID(String historyLogID) {
		this.historyLogID = historyLogID;
	}

	public String getRecordData() {
		return recordData;
	}

	public void setRecordData(String recordData) {
		this.recordData = recordData;
	}

	public String getHistoryDate() {
		return historyDate;
	}

	public void setHistoryDate(String historyDate) {
		this.historyDate = historyDate;
	}

	public String getRecordMan() {
		return recordMan;
	}

	public void setRecordMan(String recordMan) {
		this.recordMan = recordMan;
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

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
