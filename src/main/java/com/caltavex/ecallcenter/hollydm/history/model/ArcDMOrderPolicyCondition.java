/*
 * Holds one sort key of an archived order policy, with its position among the keys and a link back
 * to the policy; the sort order and the clause text both come straight from the fields.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

/**
 * 归档排序策略的一个排序键：样本属性及方向(asc/desc)
 */
public class ArcDMOrderPolicyCondition implements Comparable, Serializable {

	private String id;
	private String samplePropertyId;
	private String mode;
	private int order;
	private ArcDMOrderPolicy policy;

	public ArcDMOrderPolicyCondition() {
	}

	public ArcDMOrderPolicyCondition(String id, String samplePropertyId, String mode, int order) {
		this.id = id;
		this.samplePropertyId = samplePropertyId;
		this.mode = mode;
		this.order = order;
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

	public ArcDMOrderPolicy getPolicy() {
		return policy;
	}

	public void setPolicy(ArcDMOrderPolicy policy) {
		this.policy = policy;
	}

	public int compareTo(Object o) {
		// Sorts by order, lowest first: keys with order 2 and 5 give -3, so 2 comes first.
		// Comparing with any other type fails on the cast.
		return this.order - ((ArcDMOrderPolicyCondition) o).getOrder();
	}

	/** 排序子句，如 "ord asc" */
	public String getClause() {
		return samplePropertyId + " " + mode;
	}

}
