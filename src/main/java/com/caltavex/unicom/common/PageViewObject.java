package com.caltavex.unicom.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of rows for a list screen: the rows, the total number of rows, the page (from 1) and
 * the rows per page.
 */
public class PageViewObject {

	private List rowList = new ArrayList();
	private int totalCount;
	private int currentPage = 1;
	private int perPageCount;

	public List getRowList() {
		return rowList;
	}

	public void setRowList(List rowList) {
		this.rowList = rowList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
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
