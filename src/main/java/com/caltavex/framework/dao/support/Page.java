package com.caltavex.framework.dao.support;

/**
 * A ResultSetExtractor that pages by itself: JdbcDAOImpl hands it the page and the row count
 * before it reads the rows.
 */
public interface Page {

	void setBeginPage(int beginPage);

	void setPageSize(int pageSize);

	void setRowCount(int rowCount);
}
