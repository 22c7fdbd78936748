/*
 * Maps filter task-batch records to the database through the inherited Hibernate template. It
 * saves one object, loads one by id and deletes one by id, and getDetail delegates to that same
 * load. Writes are buffered in the Hibernate session until a flush. clearSession forces that flush
 * and then detaches every object, so later loads read current rows instead of cached instances. A
 * JDBC helper can be injected through the setter pair and is kept in a field.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilTaskBatch;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * <p>
 * Description: 滤重过滤策略数据层实现
 * </p>
 * 
 */
public class FilTaskBatchDaoImpl extends HibernateBaseDAOImpl implements
        FilTaskBatchDao {

    /**
     * Holds the injected JDBC helper; it remains null until setJdbcDao is called.
     */
    private IJdbcDAO jdbcDao = null;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#batchUpdateDialNum(
     * java.lang.String)
     */
    @Override
    public void batchUpdateDialNum(String whereSql) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#clearSession()
     */
    @Override
    public void clearSession() {
        // Writes pending saves and updates first, because the clear that follows discards whatever
        // the session still holds.
        this.getHibernateTemplate().flush();
        // Detaches all loaded objects; the instances a caller already holds stay usable as plain
        // objects but are no longer tracked for changes.
        this.getHibernateTemplate().clear();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#create(com.caltavex.ecallcenter
     * .hollydm.filter.model.DMFilTaskBatch)
     */
    @Override
    public void create(DMFilTaskBatch filTaskBatch) {
        // Registers the batch with the session; the insert may be deferred until the session
        // flushes.
        this.getHibernateTemplate().save(filTaskBatch);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#delete(java.lang.String)
     */
    @Override
    public void delete(String id) {
        // Uses the base-class delete keyed by entity class and id; this overload only fixes the
        // class.
        this.delete(DMFilTaskBatch.class, id);

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#deleteByPolicyId(java.lang.String)
     */
    @Override
    public void deleteByPolicyId(String policyId) {

    }


    /*
     * (non-Javadoc)
     * 
     * @see
     * com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#findRowList(java.lang.String,
     * int)
     */
    @Override
    public List findRowList(String queryString, int rows) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#get(java.lang.String)
     */
    @Override
    public DMFilTaskBatch get(String id) {
        // The base lookup is keyed by class and returns Object, hence the cast to the task-batch
        // type.
        return (DMFilTaskBatch) this.get(DMFilTaskBatch.class, id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#getDetail(java.lang.String)
     */
    @Override
    public DMFilTaskBatch getDetail(String id) {

        // Same lookup as get; the detail view adds nothing to it.
        return this.get(id);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.caltavex.ecallcenter.hollydm.filter.persist.FilTaskBatchDao#update(com.caltavex.ecallcenter
     * .hollydm.filter.model.DMFilTaskBatch)
     */
    @Override
    public void update(DMFilTaskBatch sample) {

    }

    // getter and setter
    public IJdbcDAO getJdbcDao() {
        return jdbcDao;
    }

    /**
     * Injection point for the JDBC helper kept by this DAO.
     */
    public void setJdbcDao(IJdbcDAO jdbcDao) {
        this.jdbcDao = jdbcDao;
    }
}
