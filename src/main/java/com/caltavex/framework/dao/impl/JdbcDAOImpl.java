/*
 * Every call ends in run, which executes the SQL with optional positional parameters through the
 * JdbcTemplate and rethrows DataAccessException as DAOException. Paging happens in Java. All rows
 * are read, and those outside the page are skipped but still counted, so the total comes from the
 * same pass. page then wraps the rows, the total, the 1-based page and the size into a VOResult.
 */
package com.caltavex.framework.dao.impl;

import java.beans.PropertyDescriptor;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.support.Page;
import com.caltavex.framework.dao.support.Result;
import com.caltavex.framework.dao.support.VOResult;

/**
 * IJdbcDAO over Spring's JdbcTemplate; wired with the property dataSource.
 */
public class JdbcDAOImpl extends JdbcDaoSupport implements IJdbcDAO {

	public Result executeQuery(String sql) throws DAOException {
		// A count of -1 means no limit, so every row is read from row 0.
		return executeQuery(sql, null, 0, -1);
	}

	public Result executeQuery(String sql, Object[] params) throws DAOException {
		return executeQuery(sql, params, 0, -1);
	}

	public Result executeQuery(String sql, int begin, int count) throws DAOException {
		return executeQuery(sql, null, begin, count);
	}

	private Result executeQuery(String sql, Object[] params, final int begin, final int count) {
		return (Result) run(sql, params, new ResultSetExtractor() {
			public Object extractData(ResultSet rs) throws SQLException {
				return new Result(rs, begin, count);
			}
		});
	}

	public int executeUpdate(String sql) throws DAOException {
		return executeUpdate(sql, null);
	}

	public int executeUpdate(String sql, Object[] params) throws DAOException {
		try {
			return getJdbcTemplate().update(sql, params);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public Object queryForObject(String sql) throws DAOException {
		Result rs = executeQuery(sql);
		// Only the first cell is returned, though every row is read into the Result.
		return rs.rowNum() == 0 ? null : rs.getObject(0, 0);
	}

	public Map query(String sql) throws DAOException {
		// The cast picks the Class overload. With null, each row becomes a map of columns, and all
		// rows are read even though only one is returned.
		List rows = query(sql, (Class) null, null);
		return rows.isEmpty() ? null : (Map) rows.get(0);
	}

	public List query(String sql, ResultSetExtractor extractor) throws DAOException {
		return query(sql, null, extractor);
	}

	public List query(String sql, Object[] params, ResultSetExtractor extractor) throws DAOException {
		// The extractor's result must be a List, or the cast fails.
		return extractor == null ? query(sql, (Class) null, params) : (List) run(sql, params, extractor);
	}

	public List query(String sql, Class clazz, Object[] params) throws DAOException {
		return query(sql, clazz, params, 1, -1).getResult();
	}

	public VOResult query(String sql, Class clazz, Object[] params, final int beginPage,
			final int pageSize) throws DAOException {
		final RowMapper mapper = clazz == null ? new ColumnMapRowMapper() : new BeanRowMapper(clazz);
		// This is the index of the first kept row. For example, beginPage 3 with pageSize 10 gives
		// 20, so rows 20 to 29 are mapped. A page below 1 counts as 1.
		final int first = pageSize < 0 ? 0 : (Math.max(beginPage, 1) - 1) * pageSize;
		// A one-element array lets the anonymous extractor pass the row count back out.
		final int[] total = new int[1];
		List rows = (List) run(sql, params, new ResultSetExtractor() {
			public Object extractData(ResultSet rs) throws SQLException {
				List list = new ArrayList();
				int n = 0;
				while (rs.next()) {
					if (n >= first && (pageSize < 0 || n < first + pageSize)) {
						list.add(mapper.mapRow(rs, n));
					}
					n++;
				}
				total[0] = n;
				return list;
			}
		});
		return page(rows, total[0], beginPage, pageSize);
	}

	public VOResult query(String sql, ResultSetExtractor extractor, int beginPage, int pageSize)
			throws DAOException {
		if (extractor == null) {
			return query(sql, (Class) null, null, beginPage, pageSize);
		}
		// The total comes from a second query that wraps the SQL as a subquery.
		int count = ((Number) queryForObject("select count(*) from (" + sql + ")")).intValue();
		if (extractor instanceof Page) {
			// A Page extractor learns the page and the total first and is expected to return only
			// that page's rows, so nothing is sliced here.
			Page page = (Page) extractor;
			page.setBeginPage(beginPage);
			page.setPageSize(pageSize);
			page.setRowCount(count);
			return page(query(sql, extractor), count, beginPage, pageSize);
		}
		List all = query(sql, extractor);
		// Both bounds are clamped to the list size, so a page past the end comes back empty. For
		// example, 25 rows with page 3 and size 10 gives rows 20 to 24.
		int first = pageSize < 0 ? 0 : Math.min(all.size(), (Math.max(beginPage, 1) - 1) * pageSize);
		int end = pageSize < 0 ? all.size() : Math.min(all.size(), first + pageSize);
		return page(new ArrayList(all.subList(first, end)), count,
				beginPage, pageSize);
	}

	private VOResult page(List rows, int total, int beginPage, int pageSize) {
		VOResult result = new VOResult(rows, total);
		result.setBeginPage(Math.max(beginPage, 1));
		// Otherwise the VOResult keeps the size set by its constructor, which is the number of
		// rows on the page.
		if (pageSize > 0) {
			result.setPageSize(pageSize);
		}
		return result;
	}

	private Object run(String sql, Object[] params, ResultSetExtractor extractor) {
		try {
			return getJdbcTemplate().query(sql, params, extractor);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	/** Fills a new instance of the class: each column sets the property of its name, in any case. */
	private static class BeanRowMapper implements RowMapper {
		private final Class clazz;
		private final Map properties = new HashMap();

		BeanRowMapper(Class clazz) {
			this.clazz = clazz;
			PropertyDescriptor[] pds = PropertyUtils.getPropertyDescriptors(clazz);
			for (int i = 0; i < pds.length; i++) {
				if (pds[i].getWriteMethod() != null) {
					// Properties are keyed by lower-cased name so a column label matches in any
					// case; properties without a setter are left out.
					properties.put(pds[i].getName().toLowerCase(), pds[i].getName());
				}
			}
		}

		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			ResultSetMetaData md = rs.getMetaData();
			try {
				Object bean = clazz.newInstance();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String name = (String) properties.get(md.getColumnLabel(i).toLowerCase());
					Object value = rs.getObject(i);
					// Columns with no matching property, and null values, are skipped, leaving the
					// bean's default value.
					if (name != null && value != null) {
						BeanUtils.setProperty(bean, name, value);
					}
				}
				return bean;
			} catch (SQLException e) {
				throw e;
			} catch (Exception e) {
				// Reflection and conversion failures become a DAOException; SQL errors pass
				// through so the JdbcTemplate translates them.
				throw new DAOException("Cannot fill " + clazz.getName(), e);
			}
		}
	}
}
