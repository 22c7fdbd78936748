/*
 * Serializable row for one distribution detail inside a plan: plan, distribution and condition
 * IDs, a name/value pair and a Long weight. Equality and hashing depend on rowId alone, with the
 * hash cached in hashValue and cleared by setRowId. Other setters leave the cached hash alone
 * because those fields never enter it.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblPlanDistributeDetail implements Serializable {

	private int hashValue = 0;

	private String rowId;

	private String planId;

	private String distributeId;

	private String conditionId;
	
	private String name;
	
	private String value;
	
	/**
	 * Boxed Long, so a row may carry no weight at all; callers reading it must allow for null
	 * before unboxing.
	 */
	private Long power;

	public TblPlanDistributeDetail() {
	}

	public String getRowId() {
		return this.rowId;
	}

	public void setRowId(String rowId) {
		// Reset first so that the next hashCode call reflects the new key rather than the old one.
		this.hashValue = 0;
		this.rowId = rowId;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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
		if (!(rhs instanceof TblPlanDistributeDetail))
			return false;
		TblPlanDistributeDetail that = (TblPlanDistributeDetail) rhs;
		// Two rows both lacking a rowId compare unequal even though they share the hash 629, which
		// is allowed by the equals/hashCode contract.
		if (this.getRowId() == null || that.getRowId() == null)
			return false;
		return (this.getRowId().equals(that.getRowId()));
	}

	public int hashCode() {
		if (this.hashValue == 0) {
			int result = 17;
			int rowIdValue = this.getRowId() == null ? 0 : this.getRowId().hashCode();
			// For rowId "A", 17*37 + 65 gives 694, which is then kept in hashValue.
			result = result * 37 + rowIdValue;
			this.hashValue = result;
		}
		return this.hashValue;
	}
}
