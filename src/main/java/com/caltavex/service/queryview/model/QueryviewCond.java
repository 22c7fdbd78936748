/*
 * Plain bean for one stored condition of a query view. QueryExecutant.getSQLObject joins
 * conditions in the list order given. It treats a blank condLink as and and accepts only and or or
 * otherwise. It keeps only the ( characters of condPrefix and the ) characters of condSuffix. It
 * requires dataObjectItem to be an item of the data object and checks condOper against its
 * operator list.
 */
package com.caltavex.service.queryview.model;

import java.io.Serializable;

/**
 * 查询视图的一个条件：[condLink] [condPrefix] 数据项 condOper condValue [condSuffix]，表CC_QUERYVIEW_COND。
 */
public class QueryviewCond implements Serializable {

	private String condId;
	private String viewId;
	private String condLink;
	private String condPrefix;
	private String dataObject;
	private String dataObjectItem;
	/**
	 * Null means =. The value is trimmed and lower-cased before matching, so " LIKE " becomes
	 * like.
	 */
	private String condOper;
	/**
	 * Ignored for is null and is not null. For like operators it is wrapped in % on both sides.
	 * For numeric item types it must parse as a number.
	 */
	private String condValue;
	private String condSuffix;
	private Integer condOrder;

	public String getCondId() { return condId; }
	public void setCondId(String condId) { this.condId = condId; }
	public String getViewId() { return viewId; }
	public void setViewId(String viewId) { this.viewId = viewId; }
	public String getCondLink() { return condLink; }
	public void setCondLink(String condLink) { this.condLink = condLink; }
	public String getCondPrefix() { return condPrefix; }
	public void setCondPrefix(String condPrefix) { this.condPrefix = condPrefix; }
	public String getDataObject() { return dataObject; }
	public void setDataObject(String dataObject) { this.dataObject = dataObject; }
	public String getDataObjectItem() { return dataObjectItem; }
	public void setDataObjectItem(String dataObjectItem) { this.dataObjectItem = dataObjectItem; }
	public String getCondOper() { return condOper; }
	public void setCondOper(String condOper) { this.condOper = condOper; }
	public String getCondValue() { return condValue; }
	public void setCondValue(String condValue) { this.condValue = condValue; }
	public String getCondSuffix() { return condSuffix; }
	public void setCondSuffix(String condSuffix) { this.condSuffix = condSuffix; }
	public Integer getCondOrder() { return condOrder; }
	public void setCondOrder(Integer condOrder) { this.condOrder = condOrder; }
}
