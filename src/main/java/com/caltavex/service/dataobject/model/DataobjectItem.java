/*
 * Serializable record of one item of a data object, linked to it by objectId, holding naming,
 * column, view, code, limit and flag settings with no logic. Flags such as isNull, isScond,
 * isView, isUnique and isValid are String codes, not booleans, so callers do the tests, as
 * DataobjectInfo.getScondItems does for isScond.
 */
package com.caltavex.service.dataobject.model;

import java.io.Serializable;

/**
 * 数据对象（信息模板）的数据项，表CC_DATAOBJECT_ITEM。fieldName为对应实体的属性名。
 */
public class DataobjectItem implements Serializable {

	private String itemId;
	private String objectId;
	private String itemName;
	/**
	 * Entity property name. DataobjectInfo.getItemByField matches on this exact value.
	 */
	private String fieldName;
	private String columnName;
	private String itemType;
	private String viewType;
	private String codeType;
	/**
	 * Names another item as a String. Nothing here checks that it exists in the same object.
	 */
	private String cascadeItem;
	/**
	 * Operator text stored without any check against a list of operators.
	 */
	private String condOper;
	/**
	 * Length and decimal digits are Long objects, so null means unset, and unboxing a null throws
	 * NullPointerException.
	 */
	private Long dataLen;
	private Long decimalDigits;
	private String defaultValue;
	private String isNull;
	private String isScond;
	private String isView;
	/**
	 * A String flag like the others. Which values mean unique is not decided here.
	 */
	private String isUnique;
	private String itemAccess;
	private String macroCode;
	private String searchPage;
	/**
	 * Bounds are stored as text, so a numeric comparison needs parsing first: compared as strings,
	 * "10" sorts before "9".
	 */
	private String valueMax;
	private String valueMin;
	/**
	 * Display position as a Long that may be null, so any sort must place missing values.
	 */
	private Long viewOrder;
	private String isValid;

	public String getItemId() { return itemId; }
	public void setItemId(String itemId) { this.itemId = itemId; }
	public String getObjectId() { return objectId; }
	public void setObjectId(String objectId) { this.objectId = objectId; }
	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public String getFieldName() { return fieldName; }
	public void setFieldName(String fieldName) { this.fieldName = fieldName; }
	public String getColumnName() { return columnName; }
	public void setColumnName(String columnName) { this.columnName = columnName; }
	public String getItemType() { return itemType; }
	public void setItemType(String itemType) { this.itemType = itemType; }
	public String getViewType() { return viewType; }
	public void setViewType(String viewType) { this.viewType = viewType; }
	public String getCodeType() { return codeType; }
	public void setCodeType(String codeType) { this.codeType = codeType; }
	public String getCascadeItem() { return cascadeItem; }
	public void setCascadeItem(String cascadeItem) { this.cascadeItem = cascadeItem; }
	public String getCondOper() { return condOper; }
	public void setCondOper(String condOper) { this.condOper = condOper; }
	public Long getDataLen() { return dataLen; }
	public void setDataLen(Long dataLen) { this.dataLen = dataLen; }
	public Long getDecimalDigits() { return decimalDigits; }
	public void setDecimalDigits(Long decimalDigits) { this.decimalDigits = decimalDigits; }
	public String getDefaultValue() { return defaultValue; }
	public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
	public String getIsNull() { return isNull; }
	public void setIsNull(String isNull) { this.isNull = isNull; }
	public String getIsScond() { return isScond; }
	public void setIsScond(String isScond) { this.isScond = isScond; }
	public String getIsUnique() { return isUnique; }
	public void setIsUnique(String isUnique) { this.isUnique = isUnique; }
	public String getIsView() { return isView; }
	public void setIsView(String isView) { this.isView = isView; }
	public String getItemAccess() { return itemAccess; }
	public void setItemAccess(String itemAccess) { this.itemAccess = itemAccess; }
	public String getMacroCode() { return macroCode; }
	public void setMacroCode(String macroCode) { this.macroCode = macroCode; }
	public String getSearchPage() { return searchPage; }
	public void setSearchPage(String searchPage) { this.searchPage = searchPage; }
	public String getValueMax() { return valueMax; }
	public void setValueMax(String valueMax) { this.valueMax = valueMax; }
	public String getValueMin() { return valueMin; }
	public void setValueMin(String valueMin) { this.valueMin = valueMin; }
	public Long getViewOrder() { return viewOrder; }
	public void setViewOrder(Long viewOrder) { this.viewOrder = viewOrder; }
	public String getIsValid() { return isValid; }
	public void setIsValid(String isValid) { this.isValid = isValid; }
}
