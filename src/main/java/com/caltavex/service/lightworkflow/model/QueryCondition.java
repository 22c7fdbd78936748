/*
 * Describes one query condition: the bean that supplies it, the condition expression, and a second
 * expression deciding whether the condition applies.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

/**
 * 查询条件: 提供者bean与其表达式
 */
public class QueryCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	private String beanId;	// 查询条件提供者的bean id
	/**
	 * Both expressions are raw strings; nothing in this bean parses or evaluates either one.
	 */
	private String expression;	// 条件表达式
	private String validateExpression;	// 生效条件表达式

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getValidateExpression() {
		return validateExpression;
	}

	public void setValidateExpression(String validateExpression) {
		this.validateExpression = validateExpression;
	}

}
