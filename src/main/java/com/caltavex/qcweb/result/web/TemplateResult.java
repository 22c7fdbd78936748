/*
 * Plain holder for one template's result summary, with each value held as text and no checks.
 */
package com.caltavex.qcweb.result.web;

public class TemplateResult {
	private String templateId;
	private String templateName;
	private String qcUser;
	private String amount;  //试卷数量
	private String score;
	private String disposeId;
	private String markTime; //打分次数 
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getDisposeId() {
		return disposeId;
	}
	public void setDisposeId(String disposeId) {
		this.disposeId = disposeId;
	}
	public String getQcUser() {
		return qcUser;
	}
	public void setQcUser(String qcUser) {
		this.qcUser = qcUser;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getTemplateId() {
		return templateId;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public String getMarkTime() {
		return markTime;
	}
	public void setMarkTime(String markTime) {
		this.markTime = markTime;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	
	
}
