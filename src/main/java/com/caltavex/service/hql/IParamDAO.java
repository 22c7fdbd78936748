/*
 * Runs HQL with named parameters supplied as a map, returning a list, one page of rows, or a
 * single object.
 */
package com.caltavex.service.hql;

import com.caltavex.framework.dao.DAOException;

import java.util.List;
import java.util.Map;

/**
 * 带命名参数（:name）的 HQL 查询，参数取自 Map。
 */
public interface IParamDAO {

	public List query(String hql, Map params) throws DAOException;

	public List findPageList(String hql, Map params, int currentPage, int rows) throws DAOException;

	public Object getUniqueObject(String hql, Map params) throws DAOException;
}
