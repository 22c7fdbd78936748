/*
 * Serializable row storing a condition string and a Long amount for one virtual group in a plan.
 * No equals or hashCode override exists, so rows compare by identity.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblVgroupRecordCondition implements Serializable {

	private String rowId;

	private String vgroupId;

	private String planId;
	
	private String conditionStr;
	
	/**
	 * Boxed Long, so amount may be null when unset.
	 */
	private Long amount;

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getVgroupId() {
		return vgroupId;
	}

	public void setVgroupId(String vgroupId) {
		this.vgroupId = vgroupId;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getConditionStr() {
		return conditionStr;
	}

	public void setConditionStr(String conditionStr) {
		// Kept verbatim; nothing here parses or validates the condition text.
		this.conditionStr = conditionStr;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}
	
}
