/*
 * Adds finders and bulk operations that pass straight to the HibernateTemplate. Values and
 * Hibernate types fill the '?' placeholders of the query by position. Every Spring
 * DataAccessException is rethrown as the unchecked DAOException, so callers catch a single
 * exception type.
 */
package com.caltavex.framework.dao.impl;

import java.util.Collection;
import java.util.List;

import net.sf.hibernate.type.Type;

import org.springframework.dao.DataAccessException;

import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.IUtilDAO;

/**
 * IUtilDAO over Spring's HibernateTemplate; wired with the property sessionFactory.
 */
public class HibernateUtilDAOImpl extends HibernateBaseDAOImpl implements IUtilDAO {

	/**
	 * Gives the same result as the inherited query(hql): both run the HQL through find without
	 * paging.
	 */
	public List findAllList(String hql) throws DAOException {
		try {
			return getHibernateTemplate().find(hql);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public List find(String hql, Object value, Type type) throws DAOException {
		try {
			return getHibernateTemplate().find(hql, value, type);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	/**
	 * The values and types arrays are matched by position to the '?' parameters, so they must have
	 * the same length.
	 */
	public List find(String hql, Object[] values, Type[] types) throws DAOException {
		try {
			return getHibernateTemplate().find(hql, values, types);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public void delete(String hql, Object[] values, Type[] types) throws DAOException {
		try {
			getHibernateTemplate().delete(hql, values, types);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public void deleteAll(Collection objects) throws DAOException {
		try {
			getHibernateTemplate().deleteAll(objects);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}

	public void saveOrUpdateAll(Collection objects) throws DAOException {
		try {
			getHibernateTemplate().saveOrUpdateAll(objects);
		} catch (DataAccessException e) {
			throw new DAOException(e);
		}
	}
}
