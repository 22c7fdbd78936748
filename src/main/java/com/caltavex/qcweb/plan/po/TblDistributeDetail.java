/*
 * Serializable row linking a distribution ID to a condition ID with a Long weight in power.
 * Identity rests only on rowId: equals and hashCode ignore every other field, and the hash is
 * cached in hashValue until setRowId clears it.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblDistributeDetail implements Serializable {

	/**
	 * Zero means no hash has been cached yet; setRowId puts it back to zero so the next hashCode
	 * call recomputes from the new rowId.
	 */
	private int hashValue = 0;

	private String rowId;

	private String distributeID;

	private String conditionID;

	private Long power;

	public TblDistributeDetail() {
	}

	public String getRowId() {
		return this.rowId;
	}

	public void setRowId(String rowId) {
		this.hashValue = 0;
		this.rowId = rowId;
	}

	public String getConditionID() {
		return conditionID;
	}

	public void setConditionID(String conditionID) {
		this.conditionID = conditionID;
	}

	public String getDistributeID() {
		return distributeID;
	}

	public void setDistributeID(String distributeID) {
		this.distributeID = distributeID;
	}

	public Long getPower() {
		return power;
	}

	public void setPower(Long power) {
		this.power = power;
	}

	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof TblDistributeDetail))
			return false;
		TblDistributeDetail that = (TblDistributeDetail) rhs;
		// With a null rowId on either side the result is false, so an object without a rowId is
		// not equal even to itself.
		if (this.getRowId() == null || that.getRowId() == null)
			return false;
		return (this.getRowId().equals(that.getRowId()));
	}

	public int hashCode() {
		if (this.hashValue == 0) {
			int result = 17;
			int rowIdValue = this.getRowId() == null ? 0 : this.getRowId().hashCode();
			// 17*37 is 629, so a null rowId hashes to 629 and a rowId of "A" (hashCode 65) hashes
			// to 694.
			result = result * 37 + rowIdValue;
			this.hashValue = result;
		}
		return this.hashValue;
	}
}
