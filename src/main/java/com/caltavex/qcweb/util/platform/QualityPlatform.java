/*
 * Struts form bean carrying a plan id as text plus paging. Paging starts at page 1 with 10 rows
 * per page until the request sets other values.
 */
package com.caltavex.qcweb.util.platform;

import java.io.Serializable;

public class QualityPlatform extends org.apache.struts.action.ActionForm {

	private String strPlanId;

	public String getStrPlanId() {
		return strPlanId;
	}

	public void setStrPlanId(String strPlanId) {
		this.strPlanId = strPlanId;
	}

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
}
