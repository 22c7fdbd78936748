/*
 * Serializable row linking one virtual group to one condition within a plan, carrying the
 * condition's name as well as its ID. No equals or hashCode override exists, so instances compare
 * by identity.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblVgroupConditions implements Serializable {

	private int hashValue = 0;

	private String rowId;

	private String vgroupId;

	private String conditionId;

	private String conditionName;

	private String planId;

	public TblVgroupConditions() {
	}

	public String getConditionId() {
		return this.conditionId;
	}

	public void setConditionId(String conditionId) {
		this.conditionId = conditionId;
	}

	public String getConditionName() {
		return this.conditionName;
	}

	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}

	public String getPlanId() {
		return this.planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getRowId() {
		return this.rowId;
	}

	public void setRowId(String rowId) {
		// Unlike the other row classes, this setter leaves hashValue untouched.
		this.rowId = rowId;
	}

	public String getVgroupId() {
		return this.vgroupId;
	}

	public void setVgroupId(String vgroupId) {
		// Stores the group ID as given; nothing here checks it against any group.
		this.vgroupId = vgroupId;
	}
}
