/*
 * Serializable record of one fixed condition. It names its data object and item by String id, and
 * keeps the operator and value as text with an optional order.
 */
package com.caltavex.service.dataobject.model;

import java.io.Serializable;

/**
 * 数据对象的固定范围条件（如客户类型字段等于模板编号），表CC_DATAOBJECT_COND。
 */
public class DataobjectCond implements Serializable {

	private String condId;
	private String dataObject;
	private String dataObjectItem;
	private String condOper;
	private String condValue;
	/**
	 * An Integer rather than an int, so an unset order is null and code that sorts conditions must
	 * handle that.
	 */
	private Integer condOrder;
	/**
	 * Tells how condValue, always stored as text, is to be read.
	 */
	private String dataType;

	public String getCondId() { return condId; }
	public void setCondId(String condId) { this.condId = condId; }
	public String getDataObject() { return dataObject; }
	public void setDataObject(String dataObject) { this.dataObject = dataObject; }
	public String getDataObjectItem() { return dataObjectItem; }
	public void setDataObjectItem(String dataObjectItem) { this.dataObjectItem = dataObjectItem; }
	public String getCondOper() { return condOper; }
	public void setCondOper(String condOper) { this.condOper = condOper; }
	public String getCondValue() { return condValue; }
	public void setCondValue(String condValue) { this.condValue = condValue; }
	public Integer getCondOrder() { return condOrder; }
	public void setCondOrder(Integer condOrder) { this.condOrder = condOrder; }
	public String getDataType() { return dataType; }
	public void setDataType(String dataType) { this.dataType = dataType; }
}
