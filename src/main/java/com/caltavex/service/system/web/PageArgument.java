/*
 * Holds paging values that default to page 1 and 10 rows, and reads them from request parameters
 * through static helpers that fall back to the same defaults.
 */
package com.caltavex.service.system.web;

import javax.servlet.http.HttpServletRequest;

/**
 * 分页参数：请求中的 beginpage、pagesize，缺省为第 1 页、每页 10 条（bean "pageArgument" 给出缺省值）。
 */
public class PageArgument {
	public static final int DEFAULT_PAGE_SIZE = 10;

	private int beginPage = 1;
	private int pageSize = DEFAULT_PAGE_SIZE;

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

	/** 请求中的页号（beginpage 或 beginPage），缺省为 1 */
	public static int getBeginPage(HttpServletRequest request) {
		return getInt(request, "beginpage", "beginPage", 1);
	}

	/** 请求中的每页条数（pagesize 或 pageSize），缺省为 DEFAULT_PAGE_SIZE */
	public static int getPageSize(HttpServletRequest request) {
		return getInt(request, "pagesize", "pageSize", DEFAULT_PAGE_SIZE);
	}

	private static int getInt(HttpServletRequest request, String name, String altName, int def) {
		String v = request.getParameter(name);
		// The lower-case name wins; the camel-case name is read only when it is absent or blank,
		// e.g. beginpage="" and beginPage=3 gives 3.
		if (v == null || v.trim().length() == 0) {
			v = request.getParameter(altName);
		}
		try {
			// When both names are missing, v is null and trim throws NullPointerException; that
			// and NumberFormatException both land in the catch below.
			int i = Integer.parseInt(v.trim());
			// Zero or negative values fall back to the default, e.g. pagesize=-5 gives 10.
			return i > 0 ? i : def;
		} catch (RuntimeException e) {
			return def;
		}
	}
}
