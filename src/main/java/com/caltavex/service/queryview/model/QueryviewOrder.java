/*
 * Plain bean for one sort entry of a query view. QueryExecutant checks dataobjItem against the
 * data object's items and emits it as t.item. sortMode desc, in any case, sorts descending, and
 * any other value, null included, sorts ascending. Entries apply in list order.
 */
package com.caltavex.service.queryview.model;

import java.io.Serializable;

/**
 * 查询视图的一个排序项，sortMode为asc或desc，表CC_QUERYVIEW_ORDER。
 */
public class QueryviewOrder implements Serializable {

	private String orderId;
	private String viewId;
	private String dataObject;
	private String dataobjItem;
	private Integer itemOrder;
	private String sortMode;

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public String getViewId() { return viewId; }
	public void setViewId(String viewId) { this.viewId = viewId; }
	public String getDataObject() { return dataObject; }
	public void setDataObject(String dataObject) { this.dataObject = dataObject; }
	/**
	 * Spelled dataobjItem, unlike the dataObjectItem property of QueryviewCond and QueryviewStat,
	 * which matters wherever properties are addressed by name.
	 */
	public String getDataobjItem() { return dataobjItem; }
	public void setDataobjItem(String dataobjItem) { this.dataobjItem = dataobjItem; }
	public Integer getItemOrder() { return itemOrder; }
	public void setItemOrder(Integer itemOrder) { this.itemOrder = itemOrder; }
	public String getSortMode() { return sortMode; }
	public void setSortMode(String sortMode) { this.sortMode = sortMode; }
}
