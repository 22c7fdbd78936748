/*
 * Serializable row that ties a paper ID to a plan, a distribution and a condition, keyed by rowId.
 * Only rowId takes part in equals and hashCode, so two rows with the same rowId are equal even if
 * their other IDs differ. The hash is computed once into hashValue and reused until setRowId
 * resets it.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblPaperDistributeAssign implements Serializable {

	private int hashValue = 0;

	private String rowId;

	private String paperID;

	private String planId;

	private String distributeId;

	private String conditionId;

	public TblPaperDistributeAssign() {
	}

	public String getRowId() {
		return this.rowId;
	}

	public void setRowId(String rowId) {
		// Clearing the cached hash here keeps hashCode consistent with equals after the key
		// changes; a row already stored in a hash-based set should not have its rowId changed.
		this.hashValue = 0;
		this.rowId = rowId;
	}

	public String getPaperID() {
		return this.paperID;
	}

	public void setPaperID(String paperID) {
		this.paperID = paperID;
	}

	public String getPlanId() {
		return this.planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getDistributeId() {
		return this.distributeId;
	}

	public void setDistributeId(String distributeId) {
		this.distributeId = distributeId;
	}

	public String getConditionId() {
		return this.conditionId;
	}

	public void setConditionId(String conditionId) {
		this.conditionId = conditionId;
	}

	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof TblPaperDistributeAssign))
			return false;
		TblPaperDistributeAssign that = (TblPaperDistributeAssign) rhs;
		// Equality needs a rowId on both objects; rows not yet given one never match anything.
		if (this.getRowId() == null || that.getRowId() == null)
			return false;
		return (this.getRowId().equals(that.getRowId()));
	}

	public int hashCode() {
		// If the computed result happens to be zero it is recomputed on every call, which still
		// gives the same value.
		if (this.hashValue == 0) {
			int result = 17;
			int rowIdValue = this.getRowId() == null ? 0 : this.getRowId().hashCode();
			result = result * 37 + rowIdValue;
			this.hashValue = result;
		}
		return this.hashValue;
	}
}
