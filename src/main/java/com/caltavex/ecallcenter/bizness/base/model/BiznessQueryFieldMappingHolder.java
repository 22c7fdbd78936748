/*
 * Serializable mapping entry that pairs a database column with a property name, an optional
 * reference and a description, for business query results. It holds the pairing only; no lookup or
 * conversion happens in this class.
 */
package com.caltavex.ecallcenter.bizness.base.model;

import java.io.Serializable;

/**
 * 业务查询数据的字段映射
 */
public class BiznessQueryFieldMappingHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dbFieldName;	// 数据库字段
	private String propertyName;	// 属性
	/**
	 * Stays null when the mapping has no reference.
	 */
	private String propertyRef;	// 引用
	private String propertyDesc;	// 描述

	public String getDbFieldName() {
		return dbFieldName;
	}

	public void setDbFieldName(String dbFieldName) {
		this.dbFieldName = dbFieldName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyRef() {
		return propertyRef;
	}

	public void setPropertyRef(String propertyRef) {
		this.propertyRef = propertyRef;
	}

	public String getPropertyDesc() {
		return propertyDesc;
	}

	public void setPropertyDesc(String propertyDesc) {
		this.propertyDesc = propertyDesc;
	}

}
