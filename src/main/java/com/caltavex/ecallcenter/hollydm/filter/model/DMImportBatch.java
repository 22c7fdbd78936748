/*
 * Describes one imported sample batch: number, description, template, import time and user, total,
 * succeeded and failed sample counts, and a batch type. It has plain accessors only, and the full
 * constructor fills every field except batchType.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

public class DMImportBatch {
	/**
	 * 批次号
	 */
	private String batchNo;

	/**
	 * 描述
	 */
	private String describe;

	/**
	 * 模板ID
	 */
	private String templateId;

	/**
	 * 导入时间
	 */
	private String importTime;
	/**
	 * 导入用户ID
	 */
	private String importUserId;

	/**
	 * 样本数目
	 */
	private int allSamples;

	/**
	 * 成功样本数
	 */
	private int succSamples;

	/**
	 * 失败样本数
	 */
	private int failSamples;
	
	private String batchType;

	/**
	 * Leaves the strings null and the counts at 0, for filling through setters.
	 */
	public DMImportBatch() {
	}

	/**
	 * Takes importUserId before importTime, the reverse of the field order, so callers must pass
	 * the user first; batchType stays null until setBatchType is called.
	 */
	public DMImportBatch(String batchNo, String describe, String templateId,
			String importUserId, String importTime, int allSamples,
			int succSamples, int failSamples) {
		this.batchNo = batchNo;
		this.describe = describe;
		this.templateId = templateId;
		this.importUserId = importUserId;
		this.importTime = importTime;
		this.allSamples = allSamples;
		this.succSamples = succSamples;
		this.failSamples = failSamples;
	}

	/**
	 * Counts are stored as given; nothing checks that succSamples plus failSamples equals
	 * allSamples.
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

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public int getFailSamples() {
		return failSamples;
	}

	public void setFailSamples(int failSamples) {
		this.failSamples = failSamples;
	}

	public String getImportTime() {
		return importTime;
	}

	public void setImportTime(String importTime) {
		this.importTime = importTime;
	}

	public int getSuccSamples() {
		return succSamples;
	}

	public void setSuccSamples(int succSamples) {
		this.succSamples = succSamples;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getImportUserId() {
		return importUserId;
	}

	public void setImportUserId(String importUserId) {
		this.importUserId = importUserId;
	}

	public String getBatchType() {
		return batchType;
	}

	public void setBatchType(String batchType) {
		this.batchType = batchType;
	}
}
