package com.caltavex.framework.dao.impl;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate.HibernateCallback;
import org.springframework.orm.hibernate.support.HibernateDaoSupport;

import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

/**
 * IBaseDAO over Spring's HibernateTemplate (Hibernate 2); wired with the property sessionFactory.
 * Pages are numbered from 1.
 */
public class HibernateBaseDAOImpl extends HibernateDaoSupport implements IBaseDAO {

	/** the last "order by", in any case and spacing, with no quoted text after it */
	private static final Pattern ORDER_BY = Pattern.compile("(?i)(?<![\\w.])order\\s+by\\s[^']*$");

	public void create(Object o) throws DAOException {
		try {
			getHibernateTemplate().save(o);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public void update(Object o) throws DAOException {
		try {
			getHibernateTemplate().update(o);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public void delete(Object o) throws DAOException {
		try {
			getHibernateTemplate().delete(o);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public void delete(Class className, Serializable id) throws DAOException {
		try {
			getHibernateTemplate().delete(getHibernateTemplate().load(className, id));
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public Object get(Class clazz, Serializable id) throws DAOException {
		try {
			return getHibernateTemplate().get(clazz, id);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public List query(String hql) throws DAOException {
		try {
			return getHibernateTemplate().find(hql);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public VOResult findPageResult(String hql, int currentPage, int rows) throws DAOException {
		return findPageResult(hql, currentPage, rows, countQuery(hql));
	}

	public VOResult findPageResult(String hql, int currentPage, int rows, String countHql)
			throws DAOException {
		int count = count(countHql);
		int page = currentPage < 1 ? 1 : currentPage;
		// A page past the end (e.g. after deleting its last row) shows the last page.
		if (page > 1 && rows > 0 && (page - 1) * rows >= count) {
			page = count == 0 ? 1 : (count + rows - 1) / rows;
		}
		VOResult result = new VOResult(findPageList(hql, page, rows), count);
		result.setBeginPage(page);
		result.setPageSize(rows);
		return result;
	}

	/** The rows of one page (1-based) of an HQL query. */
	public List findPageList(final String hql, final int currentPage, final int rows)
			throws DAOException {
		try {
			return getHibernateTemplate().executeFind(new HibernateCallback() {
				public Object doInHibernate(Session session) throws HibernateException {
					Query query = session.createQuery(hql);
					if (rows > 0) {
						query.setFirstResult((Math.max(currentPage, 1) - 1) * rows);
						query.setMaxResults(rows);
					}
					return query.list();
				}
			});
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	/** The number of rows of an HQL query. */
	public int getListCount(String hql) throws DAOException {
		return count(countQuery(hql));
	}

	private int count(String countHql) {
		List list;
		try {
			list = getHibernateTemplate().find(withoutOrderBy(countHql));
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
		return list.isEmpty() || list.get(0) == null ? 0 : ((Number) list.get(0)).intValue();
	}

	/** "[select x] from ... [order by ...]" becomes "select count(*) from ...". */
	static String countQuery(String hql) {
		String s = withoutOrderBy(hql.trim());
		String lower = s.toLowerCase();
		int from = lower.startsWith("from ") ? 0 : lower.indexOf(" from ") + 1;
		String select = s.substring(0, from).trim();
		if (select.toLowerCase().startsWith("select distinct ")) {
			return "select count(" + select.substring(7).trim() + ") " + s.substring(from);
		}
		return "select count(*) " + s.substring(from);
	}

	/** The query without its closing order-by clause, however it is written ("...'x'ORDER BY a", "order  by"). */
	static String withoutOrderBy(String hql) {
		Matcher m = ORDER_BY.matcher(hql);
		return m.find() ? hql.substring(0, m.start()) : hql;
	}
}
