/*
 * Pairs a ticket property name with the comparison operator a query should apply to it.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

/**
 * 单据属性及其查询运算符
 */
public class PropertyObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;	// 属性名
	/**
	 * Kept as raw text; this class does not check that the value is one of the listed operators.
	 */
	private String operatorType;	// 运算符: <, >, =

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOperatorType() {
		return operatorType;
	}

	public void setOperatorType(String operatorType) {
		this.operatorType = operatorType;
	}

}
