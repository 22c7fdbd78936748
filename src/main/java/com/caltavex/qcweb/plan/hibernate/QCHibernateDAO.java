/*
 * Adds paged HQL querying and a count helper to the shared DAO base. findAllInPage fetches one
 * page, and getCount reads a single number from the first result row, so a caller can pair the two
 * to show a page and a total.
 */
package com.caltavex.qcweb.plan.hibernate;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;

import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

public class QCHibernateDAO extends HibernateUtilDAOImpl
{
	/**
	 * 分页查询
	 * @param currentPage：当前页
	 * @param perPage：每页多少行
	 * @param sql: 查询语句
	 * @return 查询到的对象列表
	 */
	public List findAllInPage(int currentPage, int perPage, String sql) 
		throws HibernateException
	{
		Session session = this.getSession();
		Query qc = session.createQuery(sql);
		// Pages count from 1, and 0 or a negative page is treated as the first. Page 3 with 20
		// rows per page starts at row 40.
		qc.setFirstResult((currentPage <= 0 ? 0 : currentPage - 1) * perPage);
		qc.setMaxResults(perPage);

		return qc.list();
	}
	
	public int getCount(String sql)
	{
		List list = findAllList(sql);
		int aCount = 0;
		if(list!=null&&!list.isEmpty()){
			// Expects a count query whose first element prints as an integer. A null or empty
			// result gives 0.
			aCount = Integer.valueOf(list.get(0).toString()).intValue();
		}
		return aCount;
	}
	
}
