/*
 * Carries one expression entry of a stage: an action value, expression strings for the true and
 * false outcomes, and a referenced bean name. Only actionValue takes part in toString, equals and
 * hashCode, so two entries with the same actionValue but different expressions count as the same
 * object.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 表达式   
 */
public class ExpressionStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	private String actionValue;
	private String expressionTrue;
	private String expressionFalse;
	private String expressionRefBean;

	public String getActionValue() {
		return actionValue;
	}

	public void setActionValue(String actionValue) {
		this.actionValue = actionValue;
	}

	public String getExpressionTrue() {
		return expressionTrue;
	}

	public void setExpressionTrue(String expressionTrue) {
		this.expressionTrue = expressionTrue;
	}

	public String getExpressionFalse() {
		return expressionFalse;
	}

	public void setExpressionFalse(String expressionFalse) {
		this.expressionFalse = expressionFalse;
	}

	public String getExpressionRefBean() {
		return expressionRefBean;
	}

	public void setExpressionRefBean(String expressionRefBean) {
		this.expressionRefBean = expressionRefBean;
	}

	public String toString() {
		return new ToStringBuilder(this).append("actionValue",
				this.getActionValue()).toString();
	}

	/**
	 * Returns false for null or other types; the three expression fields are ignored.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof ExpressionStatus))
			return false;
		ExpressionStatus castOther = (ExpressionStatus) other;
		return new EqualsBuilder().append(this.getActionValue(),
				castOther.getActionValue()).isEquals();
	}

	/**
	 * Built only from actionValue, matching equals; a null actionValue still yields a fixed hash.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(getActionValue()).toHashCode();
	}
}
