/*
 * Serializable row assigning one user code to one plan, identified by rowId. equals and hashCode
 * look only at rowId; the hash is cached in hashValue and cleared whenever setRowId runs.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblPlanQcusers implements Serializable {

	private String rowId;

	private String userCode;

	private String planId;

	private int hashValue = 0;

	public TblPlanQcusers() {
	}

	/** 方案ID */
	public String getPlanId() {
		return planId;
	}

	/** 方案ID */
	public void setPlanId(String planId) {
		this.planId = planId;
	}

	/** 方案人员ID */
	public String getRowId() {
		return this.rowId;
	}

	/** 方案人员ID */
	public void setRowId(String rowId) {
		// Without this reset a changed rowId would keep returning the old cached hash.
		this.hashValue = 0;
		this.rowId = rowId;
	}

	/** 角色用户ID */
	public String getUserCode() {
		return this.userCode;
	}

	/** 角色用户ID */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof TblPlanQcusers))
			return false;
		TblPlanQcusers that = (TblPlanQcusers) rhs;
		// A missing rowId on either object makes them unequal, even for the same instance.
		if (this.getRowId() == null || that.getRowId() == null)
			return false;
		return (this.getRowId().equals(that.getRowId()));
	}

	public int hashCode() {
		if (this.hashValue == 0) {
			int result = 17;
			int rowIdValue = this.getRowId() == null ? 0 : this.getRowId().hashCode();
			// A null rowId gives 629; rowId "A" gives 629 + 65 = 694.
			result = result * 37 + rowIdValue;
			this.hashValue = result;
		}
		return this.hashValue;
	}
}
