/*
 * Struts form for the workload statistics query: user code, date range, plan type, plan id and
 * paging. Struts fills it from request parameters of the same name.
 */
package com.caltavex.qcweb.workload.web;

import java.io.Serializable;

public class QcStatisticsForm extends org.apache.struts.action.ActionForm {

	private String userCode;

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * The dates are text; nothing here parses them or checks that startDate comes before endDate.
	 */
	private String startDate;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	private String endDate;

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	private String planType;

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	/**
	 * Paging starts at page 1 with 10 rows until the request sets other values.
	 */
	private int currentPage = 1;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	private int perPage = 10;

	public int getPerPage() {
		return perPage;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}

	private String planID;

	public String getPlanID() {
		return planID;
	}

	public void setPlanID(String planID) {
		this.planID = planID;
	}
}
