package com.caltavex.framework.dao;

import java.io.Serializable;
import java.util.List;

import com.caltavex.framework.dao.support.VOResult;

/**
 * Basic persistence of mapped objects through HQL.
 */
public interface IBaseDAO {

	void create(Object o) throws DAOException;

	void update(Object o) throws DAOException;

	void delete(Object o) throws DAOException;

	void delete(Class className, Serializable id) throws DAOException;

	Object get(Class clazz, Serializable id) throws DAOException;

	List query(String hql) throws DAOException;

	/** One page (1-based) of the HQL query; the total comes from a count over the same query. */
	VOResult findPageResult(String hql, int currentPage, int rows) throws DAOException;

	/** One page (1-based) of the HQL query; the total comes from countHql. */
	VOResult findPageResult(String hql, int currentPage, int rows, String countHql) throws DAOException;
}
