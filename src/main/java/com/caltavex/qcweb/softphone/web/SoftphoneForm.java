/*
 * Struts form holding a dispatch method name and paging values. The ints start at 0 because
 * nothing sets them, unlike the 1 and 10 defaults in SelfVerifyForm.
 */
package com.caltavex.qcweb.softphone.web;

import org.apache.struts.action.ActionForm;

public class SoftphoneForm extends ActionForm {

	private String method;

	private int currentPage;
	
	private int perPage;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public int getPerPage() {
		return perPage;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}
}
