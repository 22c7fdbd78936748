/*
 * Persists filter-task records through the inherited Hibernate template. It saves, loads by id,
 * updates a detached task and deletes by id, and getDetail returns the plain load. Changes go to
 * the database when the session flushes, and clearSession forces that flush before detaching every
 * cached object. A JDBC helper is kept in a field and can be injected through a setter.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilTask;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * <p>Description: 滤重过滤策略数据层实现</p>
 *
 */
public class FilTaskDaoImpl extends HibernateBaseDAOImpl implements FilTaskDao {
    
    private IJdbcDAO jdbcDao = null;

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao#batchUpdateDialNum(java.lang.String)
     */
    @Override
    public void batchUpdateDialNum(String whereSql) {
        
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao#clearSession()
     */
    @Override
    public void clearSession() {
        // The order matters: flushing before clearing writes pending changes instead of silently
        // dropping them.
        this.getHibernateTemplate().flush();
        this.getHibernateTemplate().clear();
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao#create(com.caltavex.ecallcenter.hollydm.filter.model.DMFilTask)
     */
    @Override
    public void create(DMFilTask filTask) {
        // Makes the task persistent in the current session; the insert can be deferred until
        // flush.
        this.getHibernateTemplate().save(filTask);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao#delete(java.lang.String)
     */
    @Override
    public void delete(String id) {
      // Delegates to the base-class delete that takes the entity class and the id.
      this.delete(DMFilTask.class, id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao#findRowList(java.lang.String, int)
     */
    @Override
    public List findRowList(String queryString, int rows) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao#get(java.lang.String)
     */
    @Override
    public DMFilTask get(String id) {
        // The base lookup returns Object keyed by class and id, so the cast narrows it to the task
        // type.
        return (DMFilTask) this.get(DMFilTask.class, id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao#getDetail(java.lang.String)
     */
    @Override
    public DMFilTask getDetail(String id) {
        
        // Reuses get; no further associations are loaded for the detail view.
        return this.get(id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskDao#update(com.caltavex.ecallcenter.hollydm.filter.model.DMFilTask)
     */
    @Override
    public void update(DMFilTask task) {
        // Reattaches the detached task and schedules an update of its mapped columns, which is
        // written on the next flush.
        this.getHibernateTemplate().update(task);
    }

    // getter and setter
    public IJdbcDAO getJdbcDao() {
        return jdbcDao;
    }

    /**
     * Injection point for the JDBC helper held by this DAO.
     */
    public void setJdbcDao(IJdbcDAO jdbcDao) {
        this.jdbcDao = jdbcDao;
    }
}
