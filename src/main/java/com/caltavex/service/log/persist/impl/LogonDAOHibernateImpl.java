/*
 * Builds HQL text for login and sign-in log queries with the injected HibernateQuery, then runs
 * every query through one private helper that logs it at debug level and hands it to
 * IUtilDAO.findPageResult with a page number and page size. Both setters must be called before any
 * query method, because each query reads both fields.
 */
package com.caltavex.service.log.persist.impl;

import com.caltavex.framework.dao.IUtilDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.log.persist.LogonDAO;
import com.caltavex.service.log.util.HibernateQuery;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LogonDAO对象实现
 * 
 * 
 */
public class LogonDAOHibernateImpl implements LogonDAO {

	/** 传入了一个类做日志标签 * */
	private static Log log = LogFactory.getLog(LogonDAOHibernateImpl.class);
	/**
	 * Builds the query strings; each method passes the entity name CCLogLogon or CCLogSignIn to it
	 * as the vo name.
	 */
	private HibernateQuery hibernateQuery;
	private IUtilDAO utilDAO;

	public void setHibernateQuery(HibernateQuery hibernateQuery) {
		this.hibernateQuery = hibernateQuery;
	}

	public HibernateQuery getHibernateQuery() {
		return hibernateQuery;
	}

	public IUtilDAO getUtilDAO() {
		return utilDAO;
	}

	public void setUtilDAO(IUtilDAO utilDAO) {
		this.utilDAO = utilDAO;
	}

	@SuppressWarnings("static-access")
	public VOResult qryLogon(String[] conditions, String orderProperty,
			String order, int beginPage, int rows) {
		StringBuffer sqlSb = hibernateQuery.createSQL(conditions, orderProperty,
				order, "CCLogLogon");
		return qryPageResult(sqlSb.toString(), beginPage, rows);
	}
	
	@SuppressWarnings("static-access")
	public VOResult qryOneLog(String logonId) {
		StringBuffer sqlSb = hibernateQuery.qryOne("logonId", logonId, "CCLogLogon");
		// Page 1 with one row per page, so only the first row matching the logonId is returned.
		return qryPageResult(sqlSb.toString(), 1, 1);
	}

	/**
	 * 得到分页信息
	 * 
	 * @param sql
	 *            查询的sql语句
	 * @param currentPage
	 *            当前页数
	 * @param rows
	 *            查询的行数
	 * @return VOResult 查询结果
	 */
	private VOResult qryPageResult(String sql, int currentPage, int rows) {
		if (log.isDebugEnabled()) {
			log.debug(sql);
			log.debug("Current Page:" + currentPage);
			log.debug("Rows/Page :" + rows);
		}
		return utilDAO.findPageResult(sql, currentPage, rows);
	}

	@SuppressWarnings("static-access")
	public VOResult qrySignin(String logonId, int beginPage, int rows) {
		// Same logonId lookup as qryOneLog but against CCLogSignIn and paged with the caller's
		// values, so several sign-in rows can match one logon.
		StringBuffer sqlSb = hibernateQuery.qryOne("logonId", logonId, "CCLogSignIn");
		return qryPageResult(sqlSb.toString(), beginPage, rows);
	}

}
