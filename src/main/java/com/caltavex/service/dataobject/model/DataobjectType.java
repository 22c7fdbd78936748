/*
 * Serializable record of one kind of data object, with five String properties and plain accessors.
 */
package com.caltavex.service.dataobject.model;

import java.io.Serializable;

/**
 * 数据对象类型（如客户、关系人），表CC_DATAOBJECT_TYPE。voClass为查询的实体名，popedomId/popedomItem为数据权限及其控制的字段。
 */
public class DataobjectType implements Serializable {

	private String typeId;
	private String typeName;
	/**
	 * Entity name kept as a String. Nothing here resolves it to a class.
	 */
	private String voClass;
	private String popedomId;
	/**
	 * Only meaningful together with popedomId, and the pair is stored without checks.
	 */
	private String popedomItem;

	public String getTypeId() { return typeId; }
	public void setTypeId(String typeId) { this.typeId = typeId; }
	public String getTypeName() { return typeName; }
	public void setTypeName(String typeName) { this.typeName = typeName; }
	public String getVoClass() { return voClass; }
	public void setVoClass(String voClass) { this.voClass = voClass; }
	public String getPopedomId() { return popedomId; }
	public void setPopedomId(String popedomId) { this.popedomId = popedomId; }
	public String getPopedomItem() { return popedomItem; }
	public void setPopedomItem(String popedomItem) { this.popedomItem = popedomItem; }
}
