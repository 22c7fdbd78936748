/*
 * Holds one import batch's number, a count and the importer's name. It is filled by the
 * three-argument constructor or by the setters. The no-argument constructor leaves both strings
 * null and the count at 0.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.form;

/**
 * 批量ValueObject
 */
public class BatchInfoVO {

	private String batchNo;

	private int batchNum;

	private String importor;

	public BatchInfoVO() {
	}

	public BatchInfoVO(String batchNo, int batchNum, String importor) {
		this.batchNo = batchNo;
		this.batchNum = batchNum;
		this.importor = importor;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public int getBatchNum() {
		return batchNum;
	}

	public void setBatchNum(int batchNum) {
		this.batchNum = batchNum;
	}

	public String getImportor() {
		return importor;
	}

	public void setImportor(String importor) {
		this.importor = importor;
	}

}
