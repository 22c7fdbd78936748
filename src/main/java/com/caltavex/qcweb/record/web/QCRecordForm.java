/*
 * Struts form bean for the recording query. Struts fills its properties from request parameters of
 * the same name, including the nested cnd.x ones.
 */
package com.caltavex.qcweb.record.web;

import org.apache.struts.action.ActionForm;

import com.caltavex.qcweb.record.RecordFindCondition;

/**
 * Form of the recording query: paging and the condition bound as cnd.x.
 */
public class QCRecordForm extends ActionForm {

	/**
	 * Paging starts at page 1 with 10 rows until the request sets other values.
	 */
	private int currentPage = 1;

	private int perPage = 10;

	/**
	 * Created up front so that nested cnd parameters have an object to bind into.
	 */
	private RecordFindCondition cnd = new RecordFindCondition();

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

	public RecordFindCondition getCnd() {
		return cnd;
	}

	public void setCnd(RecordFindCondition cnd) {
		this.cnd = cnd;
	}
}
