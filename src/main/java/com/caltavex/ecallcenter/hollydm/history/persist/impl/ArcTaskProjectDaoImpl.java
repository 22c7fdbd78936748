/*
 * Persists links between tasks and projects, keyed by ArcTaskProjectId, by saving them through the
 * Hibernate template that the framework base DAO supplies. It also holds a jdbcDao property, so a
 * JDBC data-access object can be injected through its setter.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcTaskProject;
import com.caltavex.ecallcenter.hollydm.history.model.ArcTaskProjectId;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcTaskProjectDao;
import com.caltavex.framework.dao.DAOException;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

import java.io.Serializable;
import java.util.List;

public class ArcTaskProjectDaoImpl extends HibernateBaseDAOImpl implements ArcTaskProjectDao {

	/**
	 * Starts null and is set only through setJdbcDao.
	 */
	private IJdbcDAO jdbcDao = null;
	
    /**
     * Hibernate's save schedules an insert for the new link, and the row is written when the
     * session flushes.
     */
    public void create(ArcTaskProject o) {
        getHibernateTemplate().save(o);
    }

    public void delete(ArcTaskProjectId id) {
    }

    public ArcTaskProject get(ArcTaskProjectId id) {
        return null;
    }

    public List getAllByTaskId(String taskId, boolean isJoinFetch) {
        return null;
    }

    public VOResult queryAllByTaskId(String taskId, int curPage, int pagesize) {
        return null;
    }

    public void update(ArcTaskProject o) {
    }

    @Override
    public void create(Object o) throws DAOException {
    }

    @Override
    public void delete(Object o) throws DAOException {
    }

    @Override
    public void delete(Class className, Serializable id) throws DAOException {
    }

    @Override
    public VOResult findPageResult(String queryString, int currentPage, int rows) throws DAOException {
        return null;
    }

    public VOResult findPageResult(String queryString, int currentPage, int rows, String countQl) throws DAOException {
        return null;
    }

    @Override
    public Object get(Class clazz, Serializable id) throws DAOException {
        return null;
    }

    @Override
    public List query(String sql) throws DAOException {
        return null;
    }

    @Override
    public void update(Object o) throws DAOException {
    }
    
	/* 属性方法 */
	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

}
