/*
 * Persists original resource-sample records through the inherited Hibernate template, with save
 * and load by id, and getDetail returns the plain load. It also removes every sample of one import
 * batch with a raw SQL delete sent through an injected JDBC helper. Because that statement
 * bypasses the Hibernate session, the session is flushed before it and flushed and cleared again
 * after it. That way the delete sees rows still pending in the session, and no cached objects for
 * the removed rows remain. The JDBC helper must be injected before deleteByBatchNo is called.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMOriResSample;
import com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * <p>Description: 滤重过滤策略数据层实现</p>
 *
 */
public class OriResSampleDaoImpl extends HibernateBaseDAOImpl implements OriResSampleDao {
    
    /**
     * Null until setJdbcDao runs; deleteByBatchNo dereferences it, so injection has to happen
     * first.
     */
    private IJdbcDAO jdbcDao = null;

    /* 
     * (非Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#batchUpdateDialNum(java.lang.String)
     */
    @Override
    public void batchUpdateDialNum(String whereSql) {
        
    }

    /*
     * (非Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#clearSession()
     */
    @Override
    public void clearSession() {
        // Flush precedes clear so pending inserts and updates are written rather than discarded.
        this.getHibernateTemplate().flush();
        this.getHibernateTemplate().clear();
    }

    /*
     * (非Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#create(com.caltavex.ecallcenter.hollydm.filter.model.DMOriResSample)
     */
    @Override
    public void create(DMOriResSample oriSample) {
        // Makes the sample persistent in the current session; the insert may wait until the next
        // flush, such as the one done at the start of deleteByBatchNo.
        this.getHibernateTemplate().save(oriSample);
    }

    /*
     * (非Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#delete(java.lang.String)
     */
    @Override
    public void delete(String id) {

    }

    /*
     * (非Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#findRowList(java.lang.String, int)
     */
    @Override
    public List findRowList(String queryString, int rows) {
        return null;
    }

    /* 
     * (非Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#get(java.lang.String)
     */
    @Override
    public DMOriResSample get(String id) {
        // The base lookup returns Object keyed by class and id, so the cast narrows it to the
        // original-sample type.
        return (DMOriResSample) this.get(DMOriResSample.class, id);
    }

    /*
     * (非Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#getDetail(java.lang.String)
     */
    @Override
    public DMOriResSample getDetail(String id) {
        // Same lookup as get; nothing extra is loaded for the detail view.
        return this.get(id);
    }
    /*
     * (非Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#update(com.caltavex.ecallcenter.hollydm.filter.model.DMOriResSample)
     */
    @Override
    public void update(DMOriResSample sample) {

    }

    // getter and setter
    public IJdbcDAO getJdbcDao() {
        return jdbcDao;
    }

    /**
     * Injection point for the JDBC helper that deleteByBatchNo depends on.
     */
    public void setJdbcDao(IJdbcDAO jdbcDao) {
        this.jdbcDao = jdbcDao;
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#deleteByBatchNo(java.lang.String)
     */
    @Override
    public void deleteByBatchNo(String batchNo) {
        // The JDBC helper takes one finished SQL string, so the batch number is written into the
        // statement as a quoted literal.
        StringBuffer sql = new StringBuffer();
        // single quotes are doubled so the value stays inside the SQL literal
        sql.append("delete from DM_ORI_RES_SAMPLE where BATCH_NO = '")
                .append(batchNo == null ? null : batchNo.replace("'", "''")).append("'");
        // Pending inserts and updates reach the table first, so the delete also removes them.
        this.getHibernateTemplate().flush();
        // Runs outside the Hibernate session, which cannot see which rows it removed.
        jdbcDao.executeUpdate(sql.toString());
        // Flushes again and evicts every cached object, so entities for the deleted samples are
        // not handed out from the session afterwards.
        clearSession();
    }

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.filter.persist.OriResSampleDao#getMaxSampleOrder(java.lang.String)
	 */
	@Override
	public int getMaxSampleOrder(String projectId) {
		return 0;
	}
}
