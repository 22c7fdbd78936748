/*
 * Serializable bean for one mark item of a plan's template. It holds the item's id, cid, name,
 * memo, an isLeaf String, and its plan and template ids.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblPlanTemplateMarkItems implements Serializable {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Primitive float, so it reads 0.0 when unset. defaultPoint below is a boxed Float that can be
	 * null, and unboxing that null throws NullPointerException.
	 */
	private float amount;

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	/**
	 * A String flag, not a boolean, so any test on it compares text.
	 */
	private String isLeaf;

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	private String cid;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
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

	private Float defaultPoint;

	public Float getDefaultPoint() {
		return defaultPoint;
	}

	public void setDefaultPoint(Float defaultPoint) {
		this.defaultPoint = defaultPoint;
	}

	private String templateId;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
