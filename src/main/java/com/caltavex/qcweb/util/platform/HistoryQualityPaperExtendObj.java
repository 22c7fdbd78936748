package com.caltavex.qcweb.util.platform;

/**
 * 此类的功能: <br>
 * 辅助显示历史质检评分试卷的相关信息
 */
public class HistoryQualityPaperExtendObj {
	// 计划名称
	private String strPlanName = "";
	// 计划类型
	private String strPlanType = "";
	// 质检人Code(即是几号在质检)
	private String strUserCode = "";
	// 被质检人Code(即坐席工号)
	private String strAgentCode = "";
	// 质检截止日期,即到期时间
	private String strQualityEndTime = "";
	// 当前质检试卷所用的质检模板的ID
	private String strTemplateId = "";
	// 质检分发数据的ID
	private String strDisposeId = "";

	/**
	 * @return the strPlanName
	 */
	public String getStrPlanName() {
		return strPlanName;
	}

	/**
	 * @param strPlanName
	 *            the strPlanName to set
	 */
	public void setStrPlanName(String strPlanName) {
		// The plan name and type come from a lookup for each row. They stay empty strings when
		// that plan is not found.
		this.strPlanName = strPlanName;
	}

	/**
	 * @return the strPlanType
	 */
	public String getStrPlanType() {
		return strPlanType;
	}

	/**
	 * @param strPlanType
	 *            the strPlanType to set
	 */
	public void setStrPlanType(String strPlanType) {
		this.strPlanType = strPlanType;
	}

	/**
	 * @return the strUserCode
	 */
	public String getStrUserCode() {
		return strUserCode;
	}

	/**
	 * @param strUserCode
	 *            the strUserCode to set
	 */
	public void setStrUserCode(String strUserCode) {
		// This is filled from select column 0, the dispatch row's agentCode, not the paper's.
		this.strUserCode = strUserCode;
	}

	/**
	 * @return the strAgentCode
	 */
	public String getStrAgentCode() {
		return strAgentCode;
	}

	/**
	 * @param strAgentCode
	 *            the strAgentCode to set
	 */
	public void setStrAgentCode(String strAgentCode) {
		// This is filled from select column 1, the paper's agentCode.
		this.strAgentCode = strAgentCode;
	}

	/**
	 * @return the strQualityEndTime
	 */
	public String getStrQualityEndTime() {
		return strQualityEndTime;
	}

	/**
	 * @param strQualityEndTime
	 *            the strQualityEndTime to set
	 */
	public void setStrQualityEndTime(String strQualityEndTime) {
		// This holds the endTime value's toString, so its format follows whatever type the query
		// returns.
		this.strQualityEndTime = strQualityEndTime;
	}

	/**
	 * @return the strTemplateId
	 */
	public String getStrTemplateId() {
		return strTemplateId;
	}

	/**
	 * @param strTemplateId
	 *            the strTemplateId to set
	 */
	public void setStrTemplateId(String strTemplateId) {
		// This is filled from select column 4, the result row's templateId.
		this.strTemplateId = strTemplateId;
	}

	/**
	 * @return the strDisposeId
	 */
	public String getStrDisposeId() {
		return strDisposeId;
	}

	/**
	 * @param strDisposeId
	 *            the strDisposeId to set
	 */
	public void setStrDisposeId(String strDisposeId) {
		// This is filled from select column 3, the dispatch row's id.
		this.strDisposeId = strDisposeId;
	}
}
