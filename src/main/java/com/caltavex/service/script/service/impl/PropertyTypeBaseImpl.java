/*
 * Plain holder for a property type's code and name, both set through the setters with no defaults,
 * so unset values read null.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.service.PropertyTypeBase;

/**
 * 属性类别基类：类别代码与名称由配置注入。
 */
public class PropertyTypeBaseImpl implements PropertyTypeBase {

	private String typeCode;

	private String typeName;

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
