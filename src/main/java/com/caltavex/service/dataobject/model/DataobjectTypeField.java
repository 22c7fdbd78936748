/*
 * Serializable record of one default field of a data object type, linked by typeId. fieldName,
 * itemType, viewType, codeType, dataLen, isNull and isView share their names with DataobjectItem
 * properties.
 */
package com.caltavex.service.dataobject.model;

import java.io.Serializable;

/**
 * 数据对象类型的缺省字段，新建该类型的数据对象时作为数据项加入，表CC_DATAOBJECT_TYPE_FIELD。
 */
public class DataobjectTypeField implements Serializable {

	private String fieldId;
	private String typeId;
	private String fieldCode;
	/**
	 * Both fieldCode and fieldName are kept, and nothing here says which one becomes the item's
	 * field name.
	 */
	private String fieldName;
	/**
	 * cascadeField and confAccess go by other names in DataobjectItem (cascadeItem, itemAccess),
	 * so a copy by property name would not carry them over.
	 */
	private String cascadeField;
	private String confAccess;
	private String itemType;
	private String viewType;
	private String codeType;
	/**
	 * A Long, so null means no length was given.
	 */
	private Long dataLen;
	/**
	 * isNull and isView are String flags, as on DataobjectItem.
	 */
	private String isNull;
	private String isView;

	public String getFieldId() { return fieldId; }
	public void setFieldId(String fieldId) { this.fieldId = fieldId; }
	public String getTypeId() { return typeId; }
	public void setTypeId(String typeId) { this.typeId = typeId; }
	public String getFieldCode() { return fieldCode; }
	public void setFieldCode(String fieldCode) { this.fieldCode = fieldCode; }
	public String getFieldName() { return fieldName; }
	public void setFieldName(String fieldName) { this.fieldName = fieldName; }
	public String getCascadeField() { return cascadeField; }
	public void setCascadeField(String cascadeField) { this.cascadeField = cascadeField; }
	public String getConfAccess() { return confAccess; }
	public void setConfAccess(String confAccess) { this.confAccess = confAccess; }
	public String getItemType() { return itemType; }
	public void setItemType(String itemType) { this.itemType = itemType; }
	public String getViewType() { return viewType; }
	public void setViewType(String viewType) { this.viewType = viewType; }
	public String getCodeType() { return codeType; }
	public void setCodeType(String codeType) { this.codeType = codeType; }
	public Long getDataLen() { return dataLen; }
	public void setDataLen(Long dataLen) { this.dataLen = dataLen; }
	public String getIsNull() { return isNull; }
	public void setIsNull(String isNull) { this.isNull = isNull; }
	public String getIsView() { return isView; }
	public void setIsView(String isView) { this.isView = isView; }
}
