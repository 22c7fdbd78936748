/*
 * Stores resource-sample records through the inherited Hibernate template: it saves, loads by id,
 * updates a detached object and deletes by id, and getDetail returns the same plain load as get.
 * Changes wait in the Hibernate session until a flush. clearSession both forces that flush and
 * empties the session, which keeps memory bounded when many samples are saved in one session.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilResSample;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * <p>Description: 滤重过滤策略数据层实现</p>
 *
 */
public class FilResSampleDaoImpl extends HibernateBaseDAOImpl implements FilResSampleDao {
    
    private IJdbcDAO jdbcDao = null;

    /* 
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao#batchUpdateDialNum(java.lang.String)
     */
    @Override
    public void batchUpdateDialNum(String whereSql) {
        
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao#clearSession()
     */
    @Override
    public void clearSession() {
           // Flush has to precede clear, otherwise pending saves and updates would be dropped
           // along with the detached objects.
           this.getHibernateTemplate().flush();
           this.getHibernateTemplate().clear();
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao#create(com.caltavex.ecallcenter.hollydm.filter.model.DMFilResSample)
     */
    @Override
    public void create(DMFilResSample resample) {
         // Makes the sample persistent in the current session; the insert may not reach the
         // database until the next flush.
         this.getHibernateTemplate().save(resample);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao#delete(java.lang.String)
     */
    @Override
    public void delete(String id) {
        // Delegates to the base-class delete keyed by entity class and id.
        this.delete(DMFilResSample.class, id);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao#findRowList(java.lang.String, int)
     */
    @Override
    public List findRowList(String queryString, int rows) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao#get(java.lang.String)
     */
    @Override
    public DMFilResSample get(String id) {
       // The base lookup returns Object, so the cast narrows it to the resource-sample type.
       return (DMFilResSample) this.get(DMFilResSample.class, id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao#getDetail(java.lang.String)
     */
    @Override
    public DMFilResSample getDetail(String id) {
         // Reuses get; no additional data is loaded for the detail view.
         return this.get(id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilResSampleDao#update(com.caltavex.ecallcenter.hollydm.filter.model.DMFilResSample)
     */
    @Override
    public void update(DMFilResSample sample) {
       // Reattaches the detached sample and schedules an update of its mapped columns, which is
       // written when the session flushes.
       this.getHibernateTemplate().update(sample);

    }

    // getter and setter
    public IJdbcDAO getJdbcDao() {
        return jdbcDao;
    }

    /**
     * Injection point for the JDBC helper held alongside the Hibernate template.
     */
    public void setJdbcDao(IJdbcDAO jdbcDao) {
        this.jdbcDao = jdbcDao;
    }
}
