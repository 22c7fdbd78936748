/*
 * Plain bean for one statistic column of a query view. QueryExecutant lower-cases statFunc before
 * checking it. A group item goes both into the select and into group by, and the other functions
 * wrap the item as func(t.item). A sortMode of asc or desc adds that column to order by, and
 * anything else leaves it out. Result maps key each value by dataObjectItem.
 */
package com.caltavex.service.queryview.model;

import java.io.Serializable;

/**
 * 查询视图的一个统计项：statFunc为group（分组）或count/sum/avg/max/min，sortMode为asc、desc或none，表CC_QUERYVIEW_STAT。
 */
public class QueryviewStat implements Serializable {

	private String statId;
	private String viewId;
	private String dataObject;
	private String dataObjectItem;
	private String statFunc;
	private String sortMode;

	public String getStatId() { return statId; }
	public void setStatId(String statId) { this.statId = statId; }
	public String getViewId() { return viewId; }
	public void setViewId(String viewId) { this.viewId = viewId; }
	public String getDataObject() { return dataObject; }
	public void setDataObject(String dataObject) { this.dataObject = dataObject; }
	public String getDataObjectItem() { return dataObjectItem; }
	public void setDataObjectItem(String dataObjectItem) { this.dataObjectItem = dataObjectItem; }
	public String getStatFunc() { return statFunc; }
	public void setStatFunc(String statFunc) { this.statFunc = statFunc; }
	public String getSortMode() { return sortMode; }
	public void setSortMode(String sortMode) { this.sortMode = sortMode; }
}
