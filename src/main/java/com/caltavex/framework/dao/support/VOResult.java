package com.caltavex.framework.dao.support;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of value objects: the rows of the page, the total number of rows, the page (from 1)
 * and the page size.
 */
public class VOResult {

	private List result;
	private int totalRow;
	private int beginPage = 1;
	private int pageSize;
	private int rowNumber;

	public VOResult() {
		this(new ArrayList());
	}

	public VOResult(List result) {
		this(result, result == null ? 0 : result.size());
	}

	public VOResult(List result, int totalRow) {
		this.result = result == null ? new ArrayList() : result;
		this.totalRow = totalRow;
		this.rowNumber = this.result.size();
		this.pageSize = this.result.size();
	}

	public Object getObject(int i) {
		return result.get(i);
	}

	public List getResult() {
		return result;
	}

	public void setResult(List result) {
		this.result = result;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public int getBeginPage() {
		return beginPage;
	}

	public void setBeginPage(int beginPage) {
		this.beginPage = beginPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** The number of rows on this page. */
	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}

}
