package com.caltavex.qcweb.selfverify.web;

import org.apache.struts.action.ActionForm;

/**
 * 自检ActionForm
 */
public class SelfVerifyForm extends ActionForm {

	private static final long serialVersionUID = 8019050945868967404L;

	private String planId = null; // 方案编号

	private String templateId = null;// 模板编号

	private String agentCode = null;

	private String qualityCode = null;

	private String paperId = null;

	private String strSelfPaperId = null;

	public String method = null;

	// 当前页
	private int currentPage = 1;
	private String currPageRowCount = "0";
	// 每页记录数
	private int perPage = 10;

	private SelfSearchCondition selfSearchCondition = null;
	
	private String strSelfPaperMemo = "";

	// 统计回访
	private StatisticsCondition scnd = null;

	public SelfVerifyForm() {
		initData();
	}

	private void initData() {
		this.currentPage = 1;
		this.perPage = 10;
		this.selfSearchCondition = new SelfSearchCondition();
		this.scnd = new StatisticsCondition();
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPerPage() {
		return perPage;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}

	/**
	 * @return the paperId
	 */
	public String getPaperId() {
		return paperId;
	}

	/**
	 * @param paperId the paperId to set
	 */
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	/**
	 * @return the selfSearchCondition
	 */
	public SelfSearchCondition getSelfSearchCondition() {
		return selfSearchCondition;
	}

	/**
	 * @param selfSearchCondition the selfSearchCondition to set
	 */
	public void setSelfSearchCondition(SelfSearchCondition selfSearchCondition) {
		this.selfSearchCondition = selfSearchCondition;
	}

	/**
	 * @return the strSelfPaperId
	 */
	public String getStrSelfPaperId() {
		return strSelfPaperId;
	}

	/**
	 * @param strSelfPaperId the strSelfPaperId to set
	 */
	public void setStrSelfPaperId(String strSelfPaperId) {
		this.strSelfPaperId = strSelfPaperId;
	}

	/**
	 * @return the strSelfPaperMemo
	 */
	public String getStrSelfPaperMemo() {
		return strSelfPaperMemo;
	}

	/**
	 * @param strSelfPaperMemo the strSelfPaperMemo to set
	 */
	public void setStrSelfPaperMemo(String strSelfPaperMemo) {
		this.strSelfPaperMemo = strSelfPaperMemo;
	}

	/**
	 * @return the planId
	 */
	public String getPlanId() {
		return planId;
	}

	/**
	 * @param planId the planId to set
	 */
	public void setPlanId(String planId) {
		this.planId = planId;
	}

	/**
	 * @return the agentCode
	 */
	public String getAgentCode() {
		return agentCode;
	}

	/**
	 * @param agentCode the agentCode to set
	 */
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	/**
	 * @return the qualityCode
	 */
	public String getQualityCode() {
		return qualityCode;
	}

	/**
	 * @param qualityCode the qualityCode to set
	 */
	public void setQualityCode(String qualityCode) {
		this.qualityCode = qualityCode;
	}

	/**
	 * @return the scnd
	 */
	public StatisticsCondition getScnd() {
		return scnd;
	}

	/**
	 * @param scnd the scnd to set
	 */
	public void setScnd(StatisticsCondition scnd) {
		this.scnd = scnd;
	}

	/**
	 * @return the templateId
	 */
	public String getTemplateId() {
		return templateId;
	}

	/**
	 * @param templateId the templateId to set
	 */
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getCurrPageRowCount() {
		return currPageRowCount;
	}

	public void setCurrPageRowCount(String currPageRowCount) {
		this.currPageRowCount = currPageRowCount;
	}

	
}
