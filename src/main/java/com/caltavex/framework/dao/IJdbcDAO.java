package com.caltavex.framework.dao;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;

import com.caltavex.framework.dao.support.Result;
import com.caltavex.framework.dao.support.VOResult;

/**
 * Plain SQL access. Pages are numbered from 1; rows mapped to a class fill the properties named
 * like the columns, without a class each row is a map of column name (any case) to value.
 */
public interface IJdbcDAO {

	JdbcTemplate getJdbcTemplate();

	Result executeQuery(String sql) throws DAOException;

	Result executeQuery(String sql, Object[] params) throws DAOException;

	/** The rows from index begin (from 0), at most count of them. */
	Result executeQuery(String sql, int begin, int count) throws DAOException;

	int executeUpdate(String sql) throws DAOException;

	int executeUpdate(String sql, Object[] params) throws DAOException;

	/** The first column of the first row, or null. */
	Object queryForObject(String sql) throws DAOException;

	/** The first row's columns (name to value), or null when there is no row. */
	Map query(String sql) throws DAOException;

	List query(String sql, ResultSetExtractor extractor) throws DAOException;

	List query(String sql, Object[] params, ResultSetExtractor extractor) throws DAOException;

	List query(String sql, Class clazz, Object[] params) throws DAOException;

	VOResult query(String sql, Class clazz, Object[] params, int beginPage, int pageSize) throws DAOException;

	VOResult query(String sql, ResultSetExtractor extractor, int beginPage, int pageSize) throws DAOException;
}
