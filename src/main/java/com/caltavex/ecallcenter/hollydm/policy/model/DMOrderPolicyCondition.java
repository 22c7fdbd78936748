/*
 * Represents one sort key of an order policy and renders it as a clause made of the property id
 * and the direction. Instances sort by their order number through compareTo. Equality and the hash
 * code depend on the id alone, so two conditions with equal ids count as the same element in sets.
 */
package com.caltavex.ecallcenter.hollydm.policy.model;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * One sort key of an order policy: a sample property and its direction (asc/desc).
 */
public class DMOrderPolicyCondition implements Comparable, Serializable {

	private String id;
	private String samplePropertyId;
	private String mode;
	private int order;
	private DMOrderPolicy policy;

	public DMOrderPolicyCondition() {
	}

	/**
	 * Trims the inputs. A blank id becomes null, so equals treats the condition as equal only to
	 * itself. A blank property or mode becomes an empty string.
	 */
	public DMOrderPolicyCondition(String id, String samplePropertyId, String mode, int order) {
		this.id = StringUtils.trimToNull(id);
		this.samplePropertyId = StringUtils.trimToEmpty(samplePropertyId);
		this.mode = StringUtils.trimToEmpty(mode);
		this.order = order;
	}

	/**
	 * Sorts ascending by order. For orders 1 and 3 the result is -2, so the condition with order 1
	 * comes first.
	 */
	public int compareTo(Object o) {
		return this.order - ((DMOrderPolicyCondition) o).getOrder();
	}

	/** 排序子句，如 "ord asc" */
	public String getClause() {
		return samplePropertyId + " " + mode;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof DMOrderPolicyCondition) || id == null)
			return false;
		return id.equals(((DMOrderPolicyCondition) o).getId());
	}

	/**
	 * Hashes the id alone, matching equals.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(id).toHashCode();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSamplePropertyId() {
		return samplePropertyId;
	}

	public void setSamplePropertyId(String samplePropertyId) {
		this.samplePropertyId = samplePropertyId;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public DMOrderPolicy getPolicy() {
		return policy;
	}

	public void setPolicy(DMOrderPolicy policy) {
		this.policy = policy;
	}
}
