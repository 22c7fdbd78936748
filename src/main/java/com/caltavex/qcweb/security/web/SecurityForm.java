/*
 * Struts form for the user search. Struts binds condition.* parameters into the nested Condition
 * and binds the paging values into currentPage and perPageCount.
 */
package com.caltavex.qcweb.security.web;

import org.apache.struts.action.ActionForm;

/**
 * 用户查询表单：查询条件（condition.userCode、condition.userName）、当前页与每页条数。
 */
public class SecurityForm extends ActionForm {
	/**
	 * Created up front so that nested condition.x parameters have an object to bind into.
	 */
	private Condition condition = new Condition();
	/**
	 * Paging defaults to page 1 with 10 rows per page.
	 */
	private int currentPage = 1;
	private int perPageCount = 10;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPerPageCount() {
		return perPageCount;
	}

	public void setPerPageCount(int perPageCount) {
		this.perPageCount = perPageCount;
	}
}
