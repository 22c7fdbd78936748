package com.caltavex.ecallcenter.hollycc.workstat.model;

/**
 * @description 统计对象vo，一个vo代表一个统计对项目
 */
public class StatisticsObject  {

	// 统计对象id，唯一标示该统计对象
	public String statObjectId;

	// 统计对象名称
	public String statObjectName;

	// 统计源，bean的别名，指向实现Statisticsable接口的bean
	public String statSource;

	// 统计类型
	public String type;

	// 已完成统计对象对应的url(对应已完成项)
	public String statDoneUrl;

	// 待完成统计对象对应的url(对应待完成项)
	public String statUndoUrl;

	/**
	 * @return the statObjectId
	 */
	public String getStatObjectId() {
		return statObjectId;
	}

	/**
	 * @param statObjectId
	 *            the statObjectId to set
	 */
	public void setStatObjectId(String statObjectId) {
		this.statObjectId = statObjectId;
	}

	/**
	 * @return the statObjectName
	 */
	public String getStatObjectName() {
		return statObjectName;
	}

	/**
	 * @param statObjectName
	 *            the statObjectName to set
	 */
	public void setStatObjectName(String statObjectName) {
		this.statObjectName = statObjectName;
	}

	/**
	 * @return the statSource
	 */
	public String getStatSource() {
		return statSource;
	}

	/**
	 * @param statSource
	 *            the statSource to set
	 */
	public void setStatSource(String statSource) {
		this.statSource = statSource;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the statDoneUrl
	 */
	public String getStatDoneUrl() {
		return statDoneUrl;
	}

	/**
	 * @param statDoneUrl
	 *            the statDoneUrl to set
	 */
	public void setStatDoneUrl(String statDoneUrl) {
		this.statDoneUrl = statDoneUrl;
	}

	/**
	 * @return the statUndoUrl
	 */
	public String getStatUndoUrl() {
		return statUndoUrl;
	}

	/**
	 * @param statUndoUrl
	 *            the statUndoUrl to set
	 */
	public void setStatUndoUrl(String statUndoUrl) {
		this.statUndoUrl = statUndoUrl;
	}

}
