/*
 * Links a plan to a template as a serializable bean; name, markType and amount sit outside
 * identity.
 */
package com.caltavex.qcweb.plan.po;

import java.io.Serializable;

public class TblPlanTemplates implements Serializable {
	private String planID;

	public String getPlanID() {
		return planID;
	}

	public void setPlanID(String planID) {
		this.planID = planID;
	}


	private String templateid;

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String markType;

	public String getMarkType() {
		return markType;
	}

	public void setMarkType(String markType) {
		this.markType = markType;
	}

	/**
	 * amount is a Float object, so it may be null, and unboxing it to float would then throw a
	 * NullPointerException.
	 */
	private Float amount;

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}
	/** Identity is the plan and template pair. */
	public boolean equals(Object o) {
		if (!(o instanceof TblPlanTemplates))
			return false;
		TblPlanTemplates that = (TblPlanTemplates) o;
		// String.valueOf makes a null id compare equal to another null or to the text "null".
		return String.valueOf(planID).equals(String.valueOf(that.planID)) && String.valueOf(templateid).equals(String.valueOf(that.templateid));
	}

	public int hashCode() {
		// Uses the same two fields as equals, so equal links hash alike.
		return (String.valueOf(planID).hashCode()) * 37 + String.valueOf(templateid).hashCode();
	}
}
