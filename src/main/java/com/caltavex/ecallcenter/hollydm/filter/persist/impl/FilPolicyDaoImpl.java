/*
 * Persists filter-policy records through the inherited Hibernate template: it saves, loads by id,
 * updates a detached object and deletes by id, and getDetail returns the plain load. It also runs
 * a capped query that returns at most a given number of rows for a caller-supplied HQL string.
 * That query runs inside a HibernateCallback because it needs the session's Query object to set
 * the first-row and max-row limits. Writes stay in the session until a flush, and clearSession
 * forces that flush and then detaches everything.
 */
package com.caltavex.ecallcenter.hollydm.filter.persist.impl;

import com.caltavex.ecallcenter.hollydm.filter.model.DMFilPolicy;
import com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.Collections;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.orm.hibernate.HibernateCallback;

/**
 * <p>Description: 滤重过滤策略数据层</p>
 *
 */
public class FilPolicyDaoImpl extends HibernateBaseDAOImpl implements FilPolicyDao {
    private IJdbcDAO jdbcDao = null;

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao#batchUpdateDialNum(java.lang.String)
     */
    @Override
    public void batchUpdateDialNum(String whereSql) {
        
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao#clearSession()
     */
    @Override
    public void clearSession() {
        // Flush comes before clear so that pending saves and updates are written rather than
        // discarded along with the session contents.
        this.getHibernateTemplate().flush();
        this.getHibernateTemplate().clear();
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao#create(com.caltavex.ecallcenter.hollydm.filter.model.DMFilPolicy)
     */
    @Override
    public void create(DMFilPolicy policy) {
        // Makes the policy persistent in the current session; the insert may be deferred until the
        // next flush.
        this.getHibernateTemplate().save(policy);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao#delete(java.lang.String)
     */
    @Override
    public void delete(String id) {
        // Uses the base-class delete keyed by entity class and id; this overload only supplies the
        // class.
        this.delete(DMFilPolicy.class, id);

    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao#findRowList(java.lang.String, int)
     */
    @Override
    public List findRowList(final String queryString, final int rows) {
         // executeFind runs the callback in the template's session and passes the List it returns
         // straight back to the caller.
         return this.getHibernateTemplate().executeFind(new HibernateCallback(){
             public Object doInHibernate(Session session) throws HibernateException{
                 // queryString is HQL parsed by this session, not raw SQL; it and rows are final
                 // so the anonymous callback can capture them.
                 Query q = session.createQuery(queryString);
                 // Starting at offset 0 means only the top page is returned; with rows = 20, for
                 // example, the caller gets at most the first 20 matches in the query's order.
                 q.setFirstResult(0);
                 q.setMaxResults(rows);
                 List list = q.list();

                 // Swaps a null result for the shared empty list, so this callback does not hand
                 // back null; that list is immutable, so callers cannot add to it.
                 if (list == null) {
                     list = Collections.EMPTY_LIST;
                 }
                 return list;
             }
         });
        
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao#get(java.lang.String)
     */
    @Override
    public DMFilPolicy get(String id) {
        // The base lookup returns Object keyed by class and id, so the cast narrows it to the
        // policy type.
        return (DMFilPolicy)  this.get(DMFilPolicy.class, id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao#getDetail(java.lang.String)
     */
    @Override
    public DMFilPolicy getDetail(String id) {
       
        // Same single-row load as get; the detail view loads nothing more.
        return this.get(id);
    }

    /*
     * (non-Javadoc)
     * @see com.caltavex.ecallcenter.hollydm.filter.persist.FilPolicyDao#update(com.caltavex.ecallcenter.hollydm.filter.model.DMFilPolicy)
     */
    @Override
    public void update(DMFilPolicy policy) {
       // Reattaches the detached policy to the session and schedules an update of its mapped
       // columns; the SQL is issued at flush time.
       this.getHibernateTemplate().update(policy);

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
