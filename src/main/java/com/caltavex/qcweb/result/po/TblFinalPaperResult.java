/*
 * Serializable bean for the final result of one paper under one template of a plan. It holds its
 * own id, the paper, plan and template ids, the template name, the score and amount, and an
 * isConfirm String. It holds values only.
 */
package com.caltavex.qcweb.result.po;

import java.io.Serializable;

public class TblFinalPaperResult implements Serializable {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	private String isConfirm;

	public String getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}

	/**
	 * Boxed Float, as is amount: either is null when unset, and unboxing null in arithmetic throws
	 * NullPointerException.
	 */
	private Float score;

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	private Float amount;

	public Float getAmount() {
		return amount;
	}

	public void setAmount(Float amount) {
		this.amount = amount;
	}

	private String paperId;

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	private String planId;

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	private String templateId;

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	/**
	 * Kept as given next to templateId; nothing here looks it up.
	 */
	private String templateName;

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
}
