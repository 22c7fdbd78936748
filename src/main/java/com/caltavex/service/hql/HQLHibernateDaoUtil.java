/*
 * Runs HQL queries through Spring's HibernateTemplate; the query is either built by an HQLCreator
 * or given as a string with a parameter map. Each query binds every named parameter from its map
 * inside a HibernateCallback and converts Spring's DataAccessException into DAOException.
 * findPageResult runs the count query from queryWithCounter and clamps the requested page against
 * that count. It then fetches that page with findPageList and wraps the rows and total in a
 * VOResult. The string-based query and getUniqueObject reuse the string findPageList with -1 for
 * page and rows, which skips paging.
 */
package com.caltavex.service.hql;

import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate.HibernateCallback;

public class HQLHibernateDaoUtil extends HibernateBaseDAOImpl implements IHQLDao, IParamDAO{
	/**
	 * 通过HQL(拼装好的)进行查询，返回List
	 * @param creator 
	 * @throws DAOException
	 */
	@Override
	public List query(final HQLCreator creator) throws DAOException {
		try {
			return getHibernateTemplate().executeFind(new HibernateCallback() {
				public Object doInHibernate(Session session)
						throws HibernateException {
					// createHQL runs before getHQL so the creator has built the query text and its
					// parameter map.
					creator.createHQL();
					String HQL = creator.getHQL();
					Query query = session.createQuery(HQL);
					HashMap paraMap = creator.getParaMap();
					// Every key of the creator's map is bound by name to the query.
					Set keySet = paraMap.keySet();
					Iterator it = keySet.iterator();
					while(it.hasNext()){
						String para = (String)it.next();
						query.setParameter(para, paraMap.get(para));
					}
					List list = query.list();
					return list;
				}
			});
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	/**
	 * 通过HQL(拼装好的)进行查询，返回List(带计数功能使用)
	 * @param creator
	 * @throws DAOException
	 */
	@Override
	public List queryWithCounter(final HQLCreator creator) throws DAOException {
		try {
			return getHibernateTemplate().executeFind(new HibernateCallback() {
				public Object doInHibernate(Session session)
						throws HibernateException {
					// Here showHQL is called instead of createHQL, and the resulting text is
					// passed to createHqlWithCounter to obtain the counting query.
					creator.showHQL();
					String HQL = creator.getHQL();
					String counterHQL = creator.createHqlWithCounter(HQL);
					Query query = session.createQuery(counterHQL);
					HashMap paraMap = creator.getParaMap();
					Set keySet = paraMap.keySet();
					Iterator it = keySet.iterator();
					while(it.hasNext()){
						String para = (String)it.next();
						query.setParameter(para, paraMap.get(para));
					}
					List list = query.list();
					return list;
				}
			});
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}
	
	/**
	 * 获取分页结果
	 * @param creator
	 * @param currentPage 分页页数
	 * @param rows 每页显示记录数
	 * @throws DAOException
	 */
	@Override
	public VOResult findPageResult(HQLCreator creator, int currentPage, int rows) throws DAOException {
		try {
			// The first row of the count query is the total; the cast requires it to be an
			// Integer.
			int count = (Integer)queryWithCounter(creator).get(0);
			int newCurrentPage = currentPage;
			// A page past the end is pulled back to the last page. With 25 rows and 10 per page,
			// page 5 starts at 40, which is >= 25, so the page becomes ceil(2.5) = 3.
			if(currentPage > 1 && (currentPage-1)*rows >= count) {
				newCurrentPage = (int) Math.ceil(count*1.0/rows);
			}
			// With no rows the ceiling above would give page 0, so the page is forced to 1.
			if(count == 0) {
				newCurrentPage = 1;
			}
			List queryResult = findPageList(creator, newCurrentPage, rows);
			// The result carries the total, the page size and the page actually used, which may
			// differ from the one requested.
			VOResult voResult = new VOResult(queryResult,count); 
			voResult.setPageSize(rows);
		    voResult.setBeginPage(newCurrentPage);
			return voResult;
		} catch (DAOException e) {
			// The caught DAOException is wrapped in a new DAOException.
			throw new DAOException(e);
		}
	}
	
	/**
	 * 获取分页结果集
	 * @param creator
	 * @param currentPage 分页页数
	 * @param rows 每页显示记录数
	 * @throws DAOException
	 */
	@Override
	public List findPageList(final HQLCreator creator, final int currentPage,
			final int rows) throws DAOException {
		try {
			return getHibernateTemplate().executeFind(new HibernateCallback() {
				public Object doInHibernate(Session session)
						throws HibernateException {
					creator.createHQL();
					String HQL = creator.getHQL();
					Query query = session.createQuery(HQL);
					HashMap paraMap = creator.getParaMap();
					Set keySet = paraMap.keySet();
					Iterator it = keySet.iterator();
					while(it.hasNext()){
						String para = (String)it.next();
						query.setParameter(para, paraMap.get(para));
					}
					//分页参数-------begin
					if(currentPage>-1){
						query.setFirstResult((currentPage-1)*rows);
					}
					// A negative rows value leaves the number of results unlimited.
					if(rows>-1){
						query.setMaxResults(rows);
					}
					//分页参数-------end
					List list = query.list();
					// A null list is replaced by an empty list so callers can iterate without a
					// null check.
					if(list==null){
						list = Collections.EMPTY_LIST;
					}
					return list;
				}
			});
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}


	public List query(String hql, Map params) throws DAOException {
		// Passing -1 for both page and rows makes the string findPageList return all rows.
		return findPageList(hql, params, -1, -1);
	}

	public Object getUniqueObject(String hql, Map params) throws DAOException {
		List list = query(hql, params);
		// The result is the first row, or null when there is none; further rows are ignored.
		return list.isEmpty() ? null : list.get(0);
	}

	public List findPageList(final String hql, final Map params, final int currentPage,
			final int rows) throws DAOException {
		try {
			return getHibernateTemplate().executeFind(new HibernateCallback() {
				public Object doInHibernate(Session session) throws HibernateException {
					Query query = session.createQuery(hql);
					for (Iterator it = params.keySet().iterator(); it.hasNext();) {
						String para = (String) it.next();
						query.setParameter(para, params.get(para));
					}
					// Paging applies only when both values are positive; otherwise every matching
					// row is returned.
					if (currentPage > 0 && rows > 0) {
						query.setFirstResult((currentPage - 1) * rows);
						query.setMaxResults(rows);
					}
					return query.list();
				}
			});
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}
}
