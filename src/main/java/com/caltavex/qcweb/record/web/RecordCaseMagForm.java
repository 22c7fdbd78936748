/*
 * Struts form bean bound from the case pages' request parameters and read by RecordCaseMagAction.
 * saveCase reads recordId, recordPath, recordFileName and the comma-joined types string from it,
 * and recordCaseList reads the paging fields and the search condition.
 */
package com.caltavex.qcweb.record.web;

import com.caltavex.qcweb.record.RecordCaseFindCondition;

import org.apache.struts.action.ActionForm;

public class RecordCaseMagForm extends ActionForm {
	
	private int currentPage;
	/**
	 * Page size defaults to 10 when the request does not set it, so recordCaseList always passes a
	 * nonzero page size unless a request sets one.
	 */
	private int perPage = 10;
	private  String method;
	private String recordFileName;
	private String types;
	private String recordPath;
	private String recordId;
	private String[] lables = null;
	private String[] values = null;
	
	
	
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

	public String getRecordFileName() {
		return recordFileName;
	}

	public void setRecordFileName(String recordFileName) {
		this.recordFileName = recordFileName;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getRecordPath() {
		return recordPath;
	}

	public void setRecordPath(String recordPath) {
		this.recordPath = recordPath;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	
	/**
	 * Created eagerly so getCnd does not return null before population, letting nested request
	 * parameters be set on its fields before the action passes it to queryRecordCase.
	 */
	private RecordCaseFindCondition cnd = new RecordCaseFindCondition();

	public RecordCaseFindCondition getCnd() {
		return cnd;
	}

	public void setCnd(RecordCaseFindCondition cnd) {
		this.cnd = cnd;
	}
	
	public String[] getLables() {
		return lables;
	}

	public void setLables(String[] lables) {
		this.lables = lables;
	}
	
	public String[] getValues() {
		return values;
	}

	public void setValues(String[] values) {
		this.values = values;
	}
	
	

	
}
