/*
 * Mutable record passed through one data import. It carries the batch key, the importing user and
 * the target info in, and receives the end time and the total and success counts out.
 */
package com.caltavex.service.dataimport.model;

import java.io.Serializable;

/**
 * 一次数据导入的上下文与结果：批次号、导入人、目标信息（如模板编号）、结束时间、总数与成功数。
 */
public class DataImportContext implements Serializable {

	private String batchNo;
	private String userId;
	private String targetInfo;
	private String importEndTime;
	/**
	 * Both counts start at 0. Failures are totalNum minus successNum: 120 rows with 115 successes
	 * leaves 5. No check keeps successNum within totalNum.
	 */
	private int totalNum;
	private int successNum;

	public String getBatchNo() { return batchNo; }
	public void setBatchNo(String batchNo) { this.batchNo = batchNo; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getTargetInfo() { return targetInfo; }
	public void setTargetInfo(String targetInfo) { this.targetInfo = targetInfo; }
	public String getImportEndTime() { return importEndTime; }
	public void setImportEndTime(String importEndTime) { this.importEndTime = importEndTime; }
	public int getTotalNum() { return totalNum; }
	public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
	public int getSuccessNum() { return successNum; }
	public void setSuccessNum(int successNum) { this.successNum = successNum; }
}
