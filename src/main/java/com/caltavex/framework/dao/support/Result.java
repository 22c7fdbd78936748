/*
 * Copies a JDBC result set into memory in one pass, so it can still be read after the result set
 * is gone. Column labels are stored upper-cased and looked up ignoring case. Rows are object
 * arrays indexed from 0 within the kept window, not from the start of the query.
 */
package com.caltavex.framework.dao.support;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a JDBC query, read by row index (from 0) and column name (in any case) or index.
 */
public class Result {

	private final String[] cols;
	private final List rows = new ArrayList();
	private int beginRow;
	private int totalNum;

	/** Reads count rows (all when count < 0) after skipping beginRow; totalNum counts every row. */
	public Result(ResultSet rs, int beginRow, int count) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		cols = new String[md.getColumnCount()];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = md.getColumnLabel(i + 1).toUpperCase();
		}
		this.beginRow = beginRow;
		int n = 0;
		while (rs.next()) {
			// For example, beginRow 5 with count 3 keeps rows 5, 6 and 7. Later rows are still
			// read so that totalNum is the full count.
			if (n >= beginRow && (count < 0 || n < beginRow + count)) {
				Object[] row = new Object[cols.length];
				for (int i = 0; i < cols.length; i++) {
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
			n++;
		}
		totalNum = n;
	}

	public int rowNum() {
		return rows.size();
	}

	public int colNum() {
		return cols.length;
	}

	public int totalNum() {
		return totalNum;
	}

	public int getBeginRow() {
		return beginRow;
	}

	public boolean containsCol(String col) {
		return indexOf(col) >= 0;
	}

	public Object getObject(int row, int col) {
		return ((Object[]) rows.get(row))[col];
	}

	public Object getObject(int row, String col) {
		int i = indexOf(col);
		if (i < 0) {
			throw new IllegalArgumentException("No column " + col);
		}
		return getObject(row, i);
	}

	public String getString(int row, String col) {
		Object o = getObject(row, col);
		return o == null ? null : o.toString();
	}

	public BigDecimal getBigDecimal(int row, String col) {
		Object o = getObject(row, col);
		// Values that are not BigDecimal go through their text, so a Double 0.1 becomes exactly
		// 0.1 rather than its binary value.
		return o == null ? null : o instanceof BigDecimal ? (BigDecimal) o : new BigDecimal(o.toString());
	}

	public int getInt(int row, String col) {
		Object o = getObject(row, col);
		// null reads as 0 and a Long is truncated by intValue. Text is trimmed and parsed, and it
		// throws NumberFormatException if it is not an integer.
		return o == null ? 0 : o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(o.toString().trim());
	}

	private int indexOf(String col) {
		for (int i = 0; i < cols.length; i++) {
			// When a query returns the same label twice, the first column with that label wins.
			if (cols[i].equalsIgnoreCase(col)) {
				return i;
			}
		}
		return -1;
	}
}
