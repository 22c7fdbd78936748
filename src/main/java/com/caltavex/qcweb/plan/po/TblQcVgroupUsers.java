/*
 * Serializable row placing one user code in one virtual group of a plan, keyed by rowId. equals
 * and hashCode depend only on rowId, and the hash is cached in hashValue until setRowId resets it.
 * Group, plan and user code do not affect equality.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblQcVgroupUsers implements Serializable {

	private int hashValue = 0;

	private String rowId;

	private String groupID;

	private String planId;

	private String userCode;

	public TblQcVgroupUsers() {
	}

	public String getRowId() {
		return this.rowId;
	}

	public void setRowId(String rowId) {
		// Clearing the cache here is what keeps hashCode in step with a changed rowId.
		this.hashValue = 0;
		this.rowId = rowId;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getGroupID() {
		return this.groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getUserCode() {
		return this.userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof TblQcVgroupUsers))
			return false;
		TblQcVgroupUsers that = (TblQcVgroupUsers) rhs;
		// Rows without a rowId are unequal to everything, including themselves.
		if (this.getRowId() == null || that.getRowId() == null)
			return false;
		return (this.getRowId().equals(that.getRowId()));
	}

	public int hashCode() {
		if (this.hashValue == 0) {
			int result = 17;
			int rowIdValue = this.getRowId() == null ? 0 : this.getRowId().hashCode();
			// Null rowId gives 629; rowId "A" gives 629 + 65 = 694.
			result = result * 37 + rowIdValue;
			this.hashValue = result;
		}
		return this.hashValue;
	}
}
