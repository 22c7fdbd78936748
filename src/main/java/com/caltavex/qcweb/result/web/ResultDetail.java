/*
 * Serializable holder for the detail of one marked paper: the plan name, agent code, paper id,
 * content codes and template results.
 */
package com.caltavex.qcweb.result.web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultDetail implements Serializable {

	private String planName;

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	private String agentCode;

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	private String paperId;

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * Stored and returned as is, with no copy.
	 */
	private String[] contentCode;

	public String[] getContentCode() {
		return contentCode;
	}

	public void setContentCode(String[] contentCode) {
		this.contentCode = contentCode;
	}

	/** TemplateResult rows, one per template marked on the paper. */
	public List templateResults = new ArrayList();

	/**
	 * Returns the live list. There is no setter, so callers fill it by adding to what this
	 * returns.
	 */
	public List getTemplateResults() {
		return templateResults;
	}
}
