/*
 * Holds one row of a plan's quality-paper listing: a row index, the user and quality codes, start
 * and end dates, and the paper state. Values are set and read through plain accessors with no
 * checks.
 */
package com.caltavex.qcweb.workload.po;

public class PlanAllQualityPaperListObj {
	/**
	 * The index starts at 1 and the strings start null, so a row that is never filled in reads as
	 * index 1 with null values.
	 */
	private int intIndex = 1;
	private String strUserCode = null;
	private String strQualityCode = null;
	private String strQualityStartDate = null;
	private String strQualityEndDate = null;
	private String strQualityPaperState = null;

	

	public int getIntIndex() {
		return intIndex;
	}
	public void setIntIndex(int intIndex) {
		this.intIndex = intIndex;
	}
	public String getStrUserCode() {
		return strUserCode;
	}
	public void setStrUserCode(String strUserCode) {
		this.strUserCode = strUserCode;
	}
	public String getStrQualityCode() {
		return strQualityCode;
	}
	public void setStrQualityCode(String strQualityCode) {
		this.strQualityCode = strQualityCode;
	}
	public String getStrQualityStartDate() {
		return strQualityStartDate;
	}
	public void setStrQualityStartDate(String strQualityStartDate) {
		this.strQualityStartDate = strQualityStartDate;
	}
	public String getStrQualityEndDate() {
		return strQualityEndDate;
	}
	public void setStrQualityEndDate(String strQualityEndDate) {
		this.strQualityEndDate = strQualityEndDate;
	}
	public String getStrQualityPaperState() {
		return strQualityPaperState;
	}
	public void setStrQualityPaperState(String strQualityPaperState) {
		this.strQualityPaperState = strQualityPaperState;
	}
	

}
