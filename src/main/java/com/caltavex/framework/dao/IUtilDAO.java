package com.caltavex.framework.dao;

import java.util.List;

import net.sf.hibernate.type.Type;

/**
 * HQL helpers shared by the managers.
 */
public interface IUtilDAO extends IBaseDAO {

	List findAllList(String hql) throws DAOException;

	/** Deletes the objects that the HQL query with the given values finds. */
	void delete(String hql, Object[] values, Type[] types) throws DAOException;
}
