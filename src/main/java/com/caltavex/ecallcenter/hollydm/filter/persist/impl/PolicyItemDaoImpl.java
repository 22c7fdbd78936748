/*
 * Persists policy-item records through the inherited Hibernate template: it saves, loads by id,
 * updates a detached item and deletes by id, and getDetail returns the plain load. It also removes
 * every item of one policy with a single raw SQL delete sent through an injected JDBC helper.
 * Around that statement the session is flushed first, so pending items reach the table and are
 * deleted too. It is cleared afterwards so no cached item objects for removed rows survive. The
 * JDBC helper must be injected before deleteByPolicyId is called.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMPolicyItem;
import com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * <p>Description: 滤重过滤策略数据层实现</p>
 *
 */
public class PolicyItemDaoImpl extends HibernateBaseDAOImpl implements PolicyItemDao {
    
    /**
     * Null until setJdbcDao runs; deleteByPolicyId dereferences it, so it has to be injected
     * first.
     */
    private IJdbcDAO jdbcDao = null;

    /* 
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#batchUpdateDialNum(java.lang.String)
     */
    @Override
    public void batchUpdateDialNum(String whereSql) {
        
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#clearSession()
     */
    @Override
    public void clearSession() {
       // Flush precedes clear so pending saves and updates are written instead of dropped.
       this.getHibernateTemplate().flush();
       this.getHibernateTemplate().clear();
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#create(com.caltavex.ecallcenter.hollydm.filter.model.DMPolicyItem)
     */
    @Override
    public void create(DMPolicyItem policyItem) {
        // Makes the item persistent in the session; the insert can be deferred until a flush.
        this.getHibernateTemplate().save(policyItem);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#delete(java.lang.String)
     */
    @Override
    public void delete(String id) {
        // Delegates to the base-class delete keyed by entity class and id.
        this.delete(DMPolicyItem.class, id);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#findRowList(java.lang.String, int)
     */
    @Override
    public List findRowList(String queryString, int rows) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#get(java.lang.String)
     */
    @Override
    public DMPolicyItem get(String id) {
        // The base lookup returns Object, so the cast narrows it to the policy-item type.
        return (DMPolicyItem) this.get(DMPolicyItem.class, id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#getDetail(java.lang.String)
     */
    @Override
    public DMPolicyItem getDetail(String id) {
       
        // Reuses get; the detail view loads nothing beyond the single row.
        return this.get(id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#update(com.caltavex.ecallcenter.hollydm.filter.model.DMPolicyItem)
     */
    @Override
    public void update(DMPolicyItem policyItem) {
        // Reattaches the detached item and schedules an update of its mapped columns, written at
        // the next flush.
        this.getHibernateTemplate().update(policyItem);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.PolicyItemDao#deleteByPolicyId(java.lang.String)
     */
    @Override
    public void deleteByPolicyId(String policyId) {
        // The JDBC helper takes one finished SQL string, so the policy id is placed into the
        // statement as a quoted literal.
        StringBuffer sql = new StringBuffer();
        // single quotes are doubled so the value stays inside the SQL literal
        sql.append("delete from DM_POLICY_ITEM where POLICY_ID = '")
                .append(policyId == null ? null : policyId.replace("'", "''")).append("'");
        // Writes pending inserts of items first so that the SQL delete also finds and removes rows
        // still waiting in the session.
        this.getHibernateTemplate().flush();
        // Executes outside the Hibernate session, so the session has no record of which items
        // disappeared.
        jdbcDao.executeUpdate(sql.toString());
        // Only a clear is done here, with no second flush as clearSession would do, since the
        // flush before the delete already wrote pending work; cached items for the deleted rows
        // are evicted.
        this.getHibernateTemplate().clear();
    }

    // getter and setter
    public IJdbcDAO getJdbcDao() {
        return jdbcDao;
    }

    /**
     * Injection point for the JDBC helper used by deleteByPolicyId.
     */
    public void setJdbcDao(IJdbcDAO jdbcDao) {
        this.jdbcDao = jdbcDao;
    }

}
