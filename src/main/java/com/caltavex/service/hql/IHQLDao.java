/*
 * Query contract driven by an HQLCreator, offering plain, counted and page-by-page results.
 */
package com.caltavex.service.hql;

import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * 按 HQLCreator 组装的语句查询。
 */
public interface IHQLDao {

	public List query(HQLCreator creator) throws DAOException;

	public List queryWithCounter(HQLCreator creator) throws DAOException;

	/**
	 * Paged variant returning a VOResult; findPageList returns just that page's rows.
	 */
	public VOResult findPageResult(HQLCreator creator, int currentPage, int rows) throws DAOException;

	public List findPageList(HQLCreator creator, int currentPage, int rows) throws DAOException;
}
