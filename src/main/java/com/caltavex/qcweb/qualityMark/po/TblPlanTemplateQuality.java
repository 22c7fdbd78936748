/*
 * Plain serializable bean for one quality item of a plan's template. It holds the item's id, name,
 * memo and amount, and ties the item to a plan and a template through planId and templateId.
 * Nothing here computes or checks values.
 */
package com.caltavex.qcweb.qualityMark.po;

import java.io.Serializable;

public class TblPlanTemplateQuality implements Serializable {
	private String templateId;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}


	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * isLeaf and isFatal are Strings, not booleans, so any test on them compares text.
	 */
	private String isLeaf;

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	/**
	 * Boxed Double: it is null when unset, and unboxing null in arithmetic throws
	 * NullPointerException.
	 */
	private Double amount;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String planId;

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	private String isFatal;

	public String getIsFatal() {
		return isFatal;
	}

	public void setIsFatal(String isFatal) {
		this.isFatal = isFatal;
	}
}
