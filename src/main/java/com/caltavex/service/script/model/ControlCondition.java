/*
 * A serializable bean for one condition of a control rule. It holds a link symbol, optional left
 * and right brackets, a question and a child question id, an operator and a comparison value, plus
 * a sequence number. The owning ScriptControl is stored both by id and by reference. Equality,
 * hashing and the text form are built with commons-lang builders over a chosen set of fields.
 */
package com.caltavex.service.script.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <p>
 * FileName: ControlCondition.java
 * <p>
 * Description: 控制条件。
 * <p>
 * 
 */
public class ControlCondition implements Serializable {
	/**
	 * 默认标识。
	 */
	private static final long serialVersionUID = -5528187959060043388L;

	/**
	 * 控制条件记录ID。
	 */
	private String controlConditionId;

	/**
	 * 连接符。
	 */
	private String linkSymbol;

	/**
	 * 左括号。
	 */
	private String leftBracket;

	/**
	 * 问题ID。
	 */
	private String questionId;

	/**
	 * 子问题ID。
	 */
	private String childQuestionId;

	/**
	 * 条件运算符。
	 */
	private String operator;

	/**
	 * 比较值。
	 */
	private String comparisonValue;

	/**
	 * 右括号。
	 */
	private String rightBracket;

	/**
	 * 序号。
	 */
	private Integer sequenceNo;

	/**
	 * 控制规则ID。
	 */
	private String scriptControlId;

	/**
	 * 控制规则。
	 */
	private ScriptControl scriptControl;

	/**
	 * 返回比较值。
	 * 
	 * @return 比较值。
	 */
	public String getComparisonValue() {
		return this.comparisonValue;
	}

	/**
	 * 设置比较值。
	 * 
	 * @param comparisonValue
	 *            比较值。
	 */
	public void setComparisonValue(String comparisonValue) {
		this.comparisonValue = comparisonValue;
	}

	/**
	 * 返回控制条件记录ID。
	 * 
	 * @return 控制条件记录ID。
	 */
	public String getControlConditionId() {
		return this.controlConditionId;
	}

	/**
	 * 设置控制条件记录ID。
	 * 
	 * @param controlConditionId
	 *            控制条件记录ID。
	 */
	public void setControlConditionId(String controlConditionId) {
		this.controlConditionId = controlConditionId;
	}

	/**
	 * 返回左括号。
	 * 
	 * @return 左括号。
	 */
	public String getLeftBracket() {
		return this.leftBracket;
	}

	/**
	 * 设置左括号。
	 * 
	 * @param leftBracket
	 *            左括号。
	 */
	public void setLeftBracket(String leftBracket) {
		this.leftBracket = leftBracket;
	}

	/**
	 * 返回连接符。
	 * 
	 * @return 连接符。
	 */
	public String getLinkSymbol() {
		return this.linkSymbol;
	}

	/**
	 * 设置连接符。
	 * 
	 * @param linkSymbol
	 *            连接符。
	 */
	public void setLinkSymbol(String linkSymbol) {
		this.linkSymbol = linkSymbol;
	}

	/**
	 * 返回条件运算符。
	 * 
	 * @return 条件运算符。
	 */
	public String getOperator() {
		return this.operator;
	}

	/**
	 * 设置条件运算符。
	 * 
	 * @param operator
	 *            条件运算符。
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * 返回问题ID。
	 * 
	 * @return 问题ID。
	 */
	public String getQuestionId() {
		return this.questionId;
	}

	/**
	 * 设置问题ID。
	 * 
	 * @param questionId
	 *            问题ID。
	 */
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	/**
	 * 返回右括号。
	 * 
	 * @return 右括号。
	 */
	public String getRightBracket() {
		return this.rightBracket;
	}

	/**
	 * 设置右括号。
	 * 
	 * @param rightBracket
	 *            右括号。
	 */
	public void setRightBracket(String rightBracket) {
		this.rightBracket = rightBracket;
	}

	/**
	 * 返回控制。
	 * 
	 * @return 控制。
	 */
	public ScriptControl getScriptControl() {
		// The reference and scriptControlId are separate fields, and setting one does not update
		// the other.
		return this.scriptControl;
	}

	/**
	 * 设置控制。
	 * 
	 * @param scriptControl
	 *            控制。
	 */
	public void setScriptControl(ScriptControl scriptControl) {
		this.scriptControl = scriptControl;
	}

	/**
	 * 返回控制规则ID。
	 * 
	 * @return 控制规则ID。
	 */
	public String getScriptControlId() {
		return this.scriptControlId;
	}

	/**
	 * 设置控制规则ID。
	 * 
	 * @param scriptControlId
	 *            控制规则ID。
	 */
	public void setScriptControlId(String scriptControlId) {
		this.scriptControlId = scriptControlId;
	}

	/**
	 * 返回序号。
	 * 
	 * @return 序号。
	 */
	public Integer getSequenceNo() {
		// The value may be null; the builders in equals and hashCode treat two null values as
		// equal.
		return this.sequenceNo;
	}

	/**
	 * 设置序号。
	 * 
	 * @param sequenceNo
	 *            序号。
	 */
	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	/**
	 * 返回子问题ID。
	 * 
	 * @return 子问题ID。
	 */
	public String getChildQuestionId() {
		// This value is not part of equals, hashCode or toString.
		return this.childQuestionId;
	}

	/**
	 * 设置子问题ID。
	 * 
	 * @param childQuestionId
	 *            子问题ID。
	 */
	public void setChildQuestionId(String childQuestionId) {
		this.childQuestionId = childQuestionId;
	}

	/**
	 * 比较两个对象是否相同。
	 * 
	 * @param object
	 *            要比较的对象。
	 * @return 比较结果。 是否相同。
	 */
	public boolean equals(Object object) {

		// instanceof rejects null and unrelated types; it accepts subclasses, so equality is
		// checked only from this class's fields.
		if (!(object instanceof ControlCondition)) {
			return false;
		}
		ControlCondition rhs = (ControlCondition) object;
		// Compares ten fields, including the ScriptControl reference, which delegates to that
		// class's equals. childQuestionId is not compared, so two conditions that differ only in
		// it are equal.
		return new EqualsBuilder()
				.append(this.rightBracket,
						rhs.rightBracket)
				.append(this.scriptControl,
						rhs.scriptControl)
				.append(this.leftBracket,
						rhs.leftBracket)
				.append(this.sequenceNo,
						rhs.sequenceNo)
				.append(this.comparisonValue,
						rhs.comparisonValue)
				.append(this.controlConditionId,
						rhs.controlConditionId)
				.append(this.scriptControlId,
						rhs.scriptControlId)
				.append(this.operator,
						rhs.operator)
				.append(this.questionId,
						rhs.questionId)
				.append(this.linkSymbol,
						rhs.linkSymbol)
				.isEquals();

	}

	/**
	 * 返回当前对象的哈西码。
	 * 
	 * @return 哈西码 。
	 */
	public int hashCode() {

		// Uses the same ten fields as equals, so equal objects get equal hashes. HashCodeBuilder
		// requires both seeds to be odd and non-zero.
		return new HashCodeBuilder(
				826055519, 1041399447)
				.append(this.rightBracket)
				.append(this.scriptControl)
				.append(this.leftBracket)
				.append(this.sequenceNo)
				.append(this.comparisonValue)
				.append(this.controlConditionId)
				.append(this.scriptControlId)
				.append(this.operator)
				.append(this.questionId)
				.append(this.linkSymbol)
				.toHashCode();

	}

	/**
	 * 返回当前对象的文本描述。
	 * 
	 * @return 文本描述。
	 */
	public String toString() {

		// Prints the same ten fields as equals, reading operator through its getter, and calls the
		// ScriptControl's own toString for the scriptControl entry.
		return new ToStringBuilder(this)
				.append("comparisonValue",
						this.comparisonValue)
				.append("rightBracket",
						this.rightBracket)
				.append("questionId",
						this.questionId)
				.append("operator",
						this.getOperator())
				.append("sequenceNo",
						this.sequenceNo)
				.append("scriptControlId",
						this.scriptControlId)
				.append("linkSymbol",
						this.linkSymbol)
				.append("controlConditionId",
						this.controlConditionId)
				.append("scriptControl",
						this.scriptControl)
				.append("leftBracket",
						this.leftBracket)
				.toString();

	}
}
