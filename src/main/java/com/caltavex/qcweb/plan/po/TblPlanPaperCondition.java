/*
 * Stores a plan's condition value as a serializable bean; value is left out of equals and
 * hashCode, so changing it never changes identity.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

/**
 * The value of one paper condition of a plan; identity is the plan and condition pair.
 */
public class TblPlanPaperCondition implements Serializable {

	private String planId;

	private String conditionID;

	private String value;

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getConditionID() {
		return conditionID;
	}

	public void setConditionID(String conditionID) {
		this.conditionID = conditionID;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean equals(Object o) {
		if (!(o instanceof TblPlanPaperCondition))
			return false;
		TblPlanPaperCondition that = (TblPlanPaperCondition) o;
		// Nulls compare as the text "null": a null planId equals another null planId and also a
		// planId of "null".
		return String.valueOf(planId).equals(String.valueOf(that.planId))
				&& String.valueOf(conditionID).equals(String.valueOf(that.conditionID));
	}

	public int hashCode() {
		// Uses the same fields as equals, planId's hash times 37 plus conditionID's, so equal
		// pairs hash alike.
		return String.valueOf(planId).hashCode() * 37 + String.valueOf(conditionID).hashCode();
	}
}
