/*
 * Stores filter-condition records through the inherited Hibernate template: it saves one object,
 * loads one by id and deletes one by id, and getDetail reuses the same load. Removing every
 * condition of a policy is done differently, as one raw SQL delete sent through an injected JDBC
 * helper. That statement does not go through the Hibernate session, so the session is flushed and
 * cleared right after it. That way objects already loaded for the deleted rows are not served from
 * the session later. The JDBC helper has to be injected through its setter before deleteByPolicyId
 * is called.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilCondition;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.List;

/**
 * <p>Description: 滤重过滤策略数据层实现</p>
 *
 */
public class FilConditionDaoImpl extends HibernateBaseDAOImpl implements FilConditionDao {
    
    /**
     * Stays null until setJdbcDao runs; deleteByPolicyId dereferences it, so calling that method
     * before injection throws a NullPointerException.
     */
    private IJdbcDAO jdbcDao = null;

    /* 
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao#batchUpdateDialNum(java.lang.String)
     */
    @Override
    public void batchUpdateDialNum(String whereSql) {
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao#clearSession()
     */
    @Override
    public void clearSession() {
        // Flush has to come before clear, because clearing first would throw away pending saves
        // and updates still held in the session instead of writing them.
        this.getHibernateTemplate().flush();
        this.getHibernateTemplate().clear();
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao#create(com.caltavex.ecallcenter.hollydm.filter.model.DMFilCondition)
     */
    @Override
    public void create(DMFilCondition filConditon) {
        // The object becomes persistent in the current session; the insert itself may wait until
        // the session flushes, for example inside clearSession.
        this.getHibernateTemplate().save(filConditon);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao#delete(java.lang.String)
     */
    @Override
    public void delete(String id) {
      // Delegates to the base-class overload that takes the entity class and the id; this
      // one-argument form only fixes the class.
      this.delete(DMFilCondition.class, id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao#findRowList(java.lang.String, int)
     */
    @Override
    public List findRowList(String queryString, int rows) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao#get(java.lang.String)
     */
    @Override
    public DMFilCondition get(String id) {
        // The base lookup is keyed by entity class and returns Object, so the cast narrows it to
        // the condition type.
        return (DMFilCondition) this.get(DMFilCondition.class, id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao#getDetail(java.lang.String)
     */
    @Override
    public DMFilCondition getDetail(String id) {
        
        // Same single-row lookup as get; nothing extra is loaded for the detail view.
        return this.get(id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilConditionDao#update(com.caltavex.ecallcenter.hollydm.filter.model.DMFilCondition)
     */
    @Override
    public void update(DMFilCondition sample) {
        
    }

	/* 
	 * 根据策略ID删除过滤条件
	 */
    @Override
	public void deleteByPolicyId(String policyId) {
        // The JDBC helper is given the statement as one finished SQL string, so the policy id is
        // written into it as a quoted literal.
        StringBuffer sql = new StringBuffer();
        // single quotes are doubled so the value stays inside the SQL literal
        sql.append("delete from DM_FIL_CONDITION where POLICY_ID = '")
                .append(policyId == null ? null : policyId.replace("'", "''")).append("'");
        // Runs outside the Hibernate session, which therefore cannot know which rows disappeared.
        jdbcDao.executeUpdate(sql.toString());
        // Flushes pending work and evicts every cached object, so entities for the deleted
        // conditions are not handed out from the session afterwards.
        clearSession();
	}
    
    // getter and setter
    public IJdbcDAO getJdbcDao() {
        return jdbcDao;
    }

    /**
     * Injection point for the JDBC helper that the raw SQL delete depends on.
     */
    public void setJdbcDao(IJdbcDAO jdbcDao) {
        this.jdbcDao = jdbcDao;
    }
}
