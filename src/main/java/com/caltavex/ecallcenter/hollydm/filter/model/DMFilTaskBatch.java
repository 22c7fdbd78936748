/*
 * Links one batch, by its batch number, to a filter task and records the batch's total and
 * successful sample counts; plain fields with accessors and no logic.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

/**
 * <p>
 * Title:过滤批次
 * </p>
 */
public class DMFilTaskBatch {
	/**
	 * ID
	 */
	private String taskBatchId;

	/**
	 * 任务ID
	 */
	private String taskId;

	/**
	 * 批次号
	 */
	private String batchNo;

	/**
	 * 样本数
	 */
	private int allSamples;

	/**
	 * 成功样本
	 */
	private int succSamples;

	/**
	 * Both counts are primitives and start at 0 until set.
	 */
	public int getAllSamples() {
		return allSamples;
	}

	public void setAllSamples(int allSamples) {
		this.allSamples = allSamples;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public int getSuccSamples() {
		return succSamples;
	}

	public void setSuccSamples(int succSamples) {
		this.succSamples = succSamples;
	}

	public String getTaskBatchId() {
		return taskBatchId;
	}

	public void setTaskBatchId(String taskBatchId) {
		this.taskBatchId = taskBatchId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
