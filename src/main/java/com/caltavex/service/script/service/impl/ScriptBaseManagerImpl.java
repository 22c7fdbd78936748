/*
 * Gives script managers shared persistence on top of the Hibernate DAO base. add, update and
 * delete delegate to it, and query runs a query string either whole or paged. For QueryCondition
 * objects, createQuery turns the HQL into a Hibernate Query. queryCount and the paged query run
 * that Query inside a HibernateTemplate callback and wrap failures in ScriptException.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.system.basic.service.BaseManager;
import com.caltavex.service.system.exception.SystemException;

import java.util.Collections;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.orm.hibernate.HibernateCallback;

/**
 * 脚本基类业务管理逻辑实现类
 */
public abstract class ScriptBaseManagerImpl extends HibernateUtilDAOImpl implements BaseManager{
	/**
	 * 添加对象。
	 * 
	 * @param object 脚本公用实体类
	 */
	public void add(Object object) throws SystemException{
		this.create(object);
	}
	
	/**
	 * 更新对象。
	 * 
	 * @param object 脚本公用实体类
	 */
	public void update(Object object) throws SystemException{
		super.update(object);
	}
	
	/**
	 * 删除对象
	 * 
	 * @param object 脚本公用实体类
	 */
	public void delete(Object object) throws SystemException{
		super.delete(object);
	}
	/**
	 * 查询所有对象。
	 * 
	 * @param ql 具体的查询语句
	 * @return <code>List</code>
	 */
	public List query(String ql) throws SystemException{
		return this.findAllList(ql);
	}
	/**
	 * ql分页查询对象。
	 * 
	 * @param ql 具体的查询语句
	 * @return <code>VOResult</code>
	 */
	public VOResult query(String ql,int beginPage,int pageSize) throws SystemException{
		
		return this.findPageResult(ql,beginPage,pageSize);
	}
	
	/**
	 * Only the condition's HQL is used and no parameters are bound here, so the string must be
	 * complete as given.
	 */
	protected Query createQuery(Session session, final QueryCondition condition) throws ScriptException {
		try {
			Query q = session.createQuery(condition.getHql());

			return q;
		} catch(Exception e) {
			throw new ScriptException(e);
		}
	}
	
	/**
	 * Expects a count query whose first row is an Integer; a null result list gives 0.
	 */
	protected Integer queryCount(final QueryCondition condition) throws ScriptException {
		try {
			return (Integer)this.getHibernateTemplate().execute(
				new HibernateCallback() {
					public Object doInHibernate(Session session) throws HibernateException {
						Query q = createQuery(session, condition);
						
						List list = q.list();
						if(list == null)
							return new Integer(0);
						
						return (Integer)list.get(0);
					}
				});
		} catch(Exception e) {
			throw new ScriptException(e);
		}
	}
	
	protected List query(final QueryCondition condition, final int currentPage, final int rows) throws ScriptException {
		try {
			return this.getHibernateTemplate().executeFind(
				new HibernateCallback() {					
					public Object doInHibernate(Session session) throws HibernateException {
						Query q = createQuery(session, condition);

						// currentPage counts from 1: page 3 with 20 rows starts at result 40.
						// Passing -1 for both arguments applies no limit and returns every row.
						if(currentPage > -1)
							q.setFirstResult((currentPage-1) * rows);
						if(rows > -1)
							q.setMaxResults(rows);
						
						List list = q.list();

						// A null list is replaced by an empty one so callers can iterate without
						// checking.
						if(list == null)
							list = Collections.EMPTY_LIST;
							
						return list;
					}
				});
		} catch(Exception e) {
			throw new ScriptException(e);
		}
	}
}
