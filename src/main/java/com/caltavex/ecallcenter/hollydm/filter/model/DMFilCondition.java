/*
 * Holds one filter condition and renders it as a SQL fragment over a table aliased s. compareTo
 * sorts conditions by their order field. Each rendered clause begins with its own link word and
 * carries its own brackets, so clauses rendered in that order can be joined into one boolean
 * expression. Equality and hashing rest on the id alone.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

import com.caltavex.framework.util.StringUtil;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DMFilCondition implements Comparable {
	/**
	 * ID
	 */
	private String id;

	/**
	 * 前缀，"("
	 */
	private String prefix;

	/**
	 * 关联符
	 */
	private String link;

	/**
	 * 操作符
	 */
	private String operation;

	/**
	 * 值
	 */
	private String value;

	/**
	 * 后缀，")"
	 */
	private String suffix;

	/**
	 * 属性ID
	 */
	private String samplePropertyId;

	/**
	 * 排序
	 */
	private int order;
	
	private String policyId;

	public DMFilCondition() {
	}

	/**
	 * Leaves id null and trims each text argument, turning null or blank into an empty string, so
	 * the clause built later gets no null parts from this path.
	 */
	public DMFilCondition(String link, String prefix, String samplePropertyId,
			String operation, String value, String suffix, int order) {
		this.prefix = StringUtils.trimToEmpty(prefix);
		this.link = StringUtils.trimToEmpty(link);
		this.operation = StringUtils.trimToEmpty(operation);
		this.value = StringUtils.trimToEmpty(value);
		this.suffix = StringUtils.trimToEmpty(suffix);
		this.samplePropertyId = StringUtils.trimToEmpty(samplePropertyId);
		this.order = order;
	}

	/**
	 * Same as the other constructor, except that a blank id becomes null, which leaves the
	 * condition with no identity for equals.
	 */
	public DMFilCondition(String id, String link, String prefix,
			String samplePropertyId, String operation, String value,
			String suffix, int order) {
		this.id = StringUtils.trimToNull(id);
		this.prefix = StringUtils.trimToEmpty(prefix);
		this.link = StringUtils.trimToEmpty(link);
		this.operation = StringUtils.trimToEmpty(operation);
		this.value = StringUtils.trimToEmpty(value);
		this.suffix = StringUtils.trimToEmpty(suffix);
		this.samplePropertyId = StringUtils.trimToEmpty(samplePropertyId);
		this.order = order;
	}

	/**
	 * Sorts ascending by order: order 2 against order 5 gives -3, so the first sorts ahead.
	 */
	public int compareTo(Object o) {
		DMFilCondition condition = (DMFilCondition) o;
		return order - condition.getOrder();
	}

	/**
	 * Builds link, a space, prefix, s. plus the property id, a space, the operation with its
	 * value, then suffix.
	 */
	public String getConditionClause() {
		StringBuffer condValue = new StringBuffer("");
		// escapeSql doubles single quotes, so the value O'Hara is embedded as O''Hara and the
		// quote stays inside the literal.
		String literal = StringEscapeUtils.escapeSql(value);
		// Only these exact lowercase strings match; like and not like wrap the value in % on both
		// sides for a substring match.
		if ("not like".equals(operation) || "like".equals(operation)) {
			condValue.append(operation).append("'%").append(literal).append("%'");
		} else if ("is null".equals(operation)
				|| "is not null".equals(operation)) {
			// The null tests take no operand, so value is ignored here.
			condValue.append(operation);
		} else {
			// Any other operation is written directly before the quoted value with no space
			// between them, for example = with 5 gives ='5'.
			condValue.append(operation).append("'").append(literal).append("'");
		}
		// Link, prefix and suffix pass through StringUtil.killNull, while samplePropertyId is
		// appended as it stands after the s. alias.
		StringBuffer conditionClause = new StringBuffer()
				.append(StringUtil.killNull(link)).append(" ");
		conditionClause.append(StringUtil.killNull(prefix)).append("s.")
				.append(samplePropertyId).append(" ").append(condValue)
				.append(StringUtil.killNull(suffix));
		return conditionClause.toString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSamplePropertyId() {
		return samplePropertyId;
	}

	public void setSamplePropertyId(String samplePropertyId) {
		this.samplePropertyId = samplePropertyId;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	/**
	 * Equal when o is the same instance or carries a non-null id equal to this one's; two distinct
	 * conditions without ids are never equal.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DMFilCondition))
			return false;
		DMFilCondition c = (DMFilCondition) o;
		if (c.getId() == null)
			return false;
		else {
			if (!c.getId().equals(this.getId()))
				return false;
		}
		return true;
	}

	/**
	 * Hashes only id, which keeps it consistent with equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.id).toHashCode();
	}
}
