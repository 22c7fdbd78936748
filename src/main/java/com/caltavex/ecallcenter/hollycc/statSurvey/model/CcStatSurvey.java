/*
 * Holds one satisfaction-survey record as plain string properties, and also carries the filter
 * values for survey queries. The HQL in StatSurveyManagerImpl refers to callNo, surveyResult,
 * surveyTime and agentWorkNo by name, so renaming any of these properties breaks those queries.
 */
package com.caltavex.ecallcenter.hollycc.statSurvey.model;

public class CcStatSurvey {
	private String serviceId; 	//服务标志呼叫流水号
	private String handle;		//流程实例ID主键
	private String agentWorkNo ;//处理坐席
	private String agentDN ;///处理分机号
	private String callNo;		//服务请求号
	private String surveyResult;//调查结果
	private String surveyTime;  //评价时间
	
	public CcStatSurvey() {}
	
	/**
	 * Fills only the three fields the query screen filters on and leaves every other field null; a
	 * null field adds no condition to the query.
	 */
	public CcStatSurvey(String callNo, String surveyResult, String agentWorkNo) {
		this.callNo = callNo;   
		this.surveyResult = surveyResult; 
		this.agentWorkNo = agentWorkNo;
	}

	public String getCallNo() {
		return callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getSurveyResult() {
		return surveyResult;
	}

	public void setSurveyResult(String surveyResult) {
		this.surveyResult = surveyResult;
	}

	public String getSurveyTime() {
		return surveyTime;
	}

	public void setSurveyTime(String surveyTime) {
		this.surveyTime = surveyTime;
	}

	public String getAgentDN() {
		return agentDN;
	}

	public void setAgentDN(String agentDN) {
		this.agentDN = agentDN;
	}

	public String getAgentWorkNo() {
		return agentWorkNo;
	}

	public void setAgentWorkNo(String agentWorkNo) {
		this.agentWorkNo = agentWorkNo;
	}

	public String getHandle() {
		return handle;
	}

	public void setHandle(String handle) {
		this.handle = handle;
	}
	
	
}
