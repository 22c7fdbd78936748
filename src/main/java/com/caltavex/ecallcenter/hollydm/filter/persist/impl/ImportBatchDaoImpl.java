/*
 * Stores import-batch records through the inherited Hibernate template alone, with no JDBC helper.
 * It saves a batch, loads one by id and deletes one by id, and getDetail reuses that same load.
 * Work is held in the Hibernate session until a flush, and clearSession forces the flush and then
 * detaches everything the session was tracking.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMImportBatch;
import com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * <p>Description: 滤重过滤策略数据层实现</p>
 *
 */
public class ImportBatchDaoImpl extends HibernateBaseDAOImpl implements
        ImportBatchDao {

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao#clearSession()
     */
    @Override
    public void clearSession() {
        // Flush comes first so pending saves are written before the clear discards the session's
        // contents.
        this.getHibernateTemplate().flush();
        // After this, objects loaded earlier are detached and later lookups go back to the
        // database.
        this.getHibernateTemplate().clear();

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao#create(com.caltavex.ecallcenter.hollydm.filter.model.DMImportBatch)
     */
    @Override
    public void create(DMImportBatch batch) {
        // Makes the batch persistent in the session; the insert may be deferred until a flush.
        this.getHibernateTemplate().save(batch);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao#delete(java.lang.String)
     */
    @Override
    public void delete(String id) {
        // Uses the base-class delete keyed by entity class and id.
        this.delete(DMImportBatch.class, id);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao#findRowList(java.lang.String, int)
     */
    @Override
    public List findRowList(String queryString, int rows) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao#get(java.lang.String)
     */
    @Override
    public DMImportBatch get(String id) {
        // The base lookup returns Object, so the cast narrows it to the import-batch type.
        return (DMImportBatch) this.get(DMImportBatch.class, id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao#getDetail(java.lang.String)
     */
    @Override
    public DMImportBatch getDetail(String id) {
        
        // Same single-row lookup as get; the detail view loads nothing more.
        return this.get(id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.ImportBatchDao#update(com.caltavex.ecallcenter.hollydm.filter.model.DMImportBatch)
     */
    @Override
    public void update(DMImportBatch batch) {

    }

}
