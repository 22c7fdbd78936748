package com.caltavex.qcweb.util.platform;

/**
 * 此类的功能：<br>
 * “实时监视面板”,“历史评分查询”的条件查询实体
 */
public class HistoryPaperQueryCondition {
	// 坐席工号
	private String aggentCode = "";
	// 执行截止日期(以天算)的开始日期
	private String qualityEndTimeStartDay = "";
	// 执行截止日期(以天算)的结束日期
	private String qualityEndTimeEndDay = "";

	/**
	 * @return the aggentCode
	 */
	public String getAggentCode() {
		return aggentCode;
	}

	/**
	 * @param aggentCode
	 *            the aggentCode to set
	 */
	public void setAggentCode(String aggentCode) {
		// The setters store values as given, so null can replace the empty-string defaults.
		this.aggentCode = aggentCode;
	}

	/**
	 * @return the qualityEndTimeStartDay
	 */
	public String getQualityEndTimeStartDay() {
		// The day bounds are kept as strings, and no date format is checked in this class.
		return qualityEndTimeStartDay;
	}

	/**
	 * @param qualityEndTimeStartDay
	 *            the qualityEndTimeStartDay to set
	 */
	public void setQualityEndTimeStartDay(String qualityEndTimeStartDay) {
		this.qualityEndTimeStartDay = qualityEndTimeStartDay;
	}

	/**
	 * @return the qualityEndTimeEndDay
	 */
	public String getQualityEndTimeEndDay() {
		return qualityEndTimeEndDay;
	}

	/**
	 * @param qualityEndTimeEndDay
	 *            the qualityEndTimeEndDay to set
	 */
	public void setQualityEndTimeEndDay(String qualityEndTimeEndDay) {
		this.qualityEndTimeEndDay = qualityEndTimeEndDay;
	}
}
