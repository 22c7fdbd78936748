/*
 * Serializable record with nine String properties and plain accessors. The CUSTOMER constant is
 * the only member beyond data.
 */
package com.caltavex.service.dataobject.model;

import java.io.Serializable;

/**
 * 数据对象（信息模板），表CC_DATAOBJECT。baseObject为所继承的数据对象编号，viewFunc为使用它的功能。
 */
public class Dataobject implements Serializable {

	/**
	 * Object type value for customer templates, meant to be compared with objectType.
	 */
	public static final String DATAOBJECT_CUSTOMERTYPE = "CUSTOMER";

	private String objectId;
	private String objectName;
	private String objectType;
	/**
	 * Id of the data object this one inherits from. The non-Self lookups of DataobjectItemBO
	 * include the base object's items as well.
	 */
	private String baseObject;
	private String viewFunc;
	/**
	 * Validity is a String flag, not a boolean, in line with the isValid arguments the item
	 * lookups filter on.
	 */
	private String isValid;
	private String createTime;
	private String creatorId;
	private String remark;

	public String getObjectId() { return objectId; }
	public void setObjectId(String objectId) { this.objectId = objectId; }
	public String getObjectName() { return objectName; }
	public void setObjectName(String objectName) { this.objectName = objectName; }
	public String getObjectType() { return objectType; }
	public void setObjectType(String objectType) { this.objectType = objectType; }
	public String getBaseObject() { return baseObject; }
	public void setBaseObject(String baseObject) { this.baseObject = baseObject; }
	public String getViewFunc() { return viewFunc; }
	public void setViewFunc(String viewFunc) { this.viewFunc = viewFunc; }
	public String getIsValid() { return isValid; }
	public void setIsValid(String isValid) { this.isValid = isValid; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public String getCreatorId() { return creatorId; }
	public void setCreatorId(String creatorId) { this.creatorId = creatorId; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
}
