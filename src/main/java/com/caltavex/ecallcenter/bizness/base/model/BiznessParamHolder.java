/*
 * Serializable setting for one parameter of a business call address: its name, the object and
 * property its value is read from, a default value and a description. The class only carries these
 * settings; the code that builds the address resolves them.
 */
package com.caltavex.ecallcenter.bizness.base.model;

import java.io.Serializable;

/**
 * 业务调用地址的参数配置
 */
public class BiznessParamHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;	// 参数名
	private String object;	// 取值对象: task, service, customer, userId, extendProperties, customerPhone
	/**
	 * Names a property of the chosen object. Whether it exists is not checked here.
	 */
	private String property;	// 取值属性
	/**
	 * The default is kept as text. When it replaces a missing value is decided by the reader, not
	 * here.
	 */
	private String defaultValue;	// 默认值
	private String description;	// 描述

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
