/*
 * Hibernate-backed persistence for the three policy kinds (quota, order, assign), all going
 * through the Spring HibernateTemplate inherited from HibernateBaseDAOImpl. For get and delete,
 * the type strings "QUOTA", "ORDER" and "ASSIGN" pick the mapped entity class, while each
 * per-project list query targets one class directly. findRowList adds a row-capped query run
 * inside a Hibernate callback.
 */
package com.caltavex.ecallcenter.hollydm.policy.persist.impl;

import com.caltavex.ecallcenter.hollydm.policy.model.DMAssignPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMOrderPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.persist.PolicyDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.Collections;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.orm.hibernate.HibernateCallback;

/** 
 * 实现方案持久化操作接口 
 */
public class PolicyDaoImpl extends HibernateBaseDAOImpl implements PolicyDao {

    public void create(DMPolicy policy) {
        this.getHibernateTemplate().save(policy);
    }

    /**
     * The type string selects which entity to query, and each query uses a left join fetch so the
     * conditions set is loaded with the policy. A type other than the three codes, or an id with
     * no row, leaves p null, so null is returned.
     */
    public DMPolicy get(String policyId, String type) {
        DMPolicy p = null;
        if ("QUOTA".equals(type)) {
            StringBuffer hql = new StringBuffer("from DMQuotaPolicy p left join fetch p.conditions");
            hql.append(" where p.id = ?");
            // A fetch join yields one row per joined condition, so the same policy may appear more
            // than once in the list; only element 0 is used.
            List result = this.getHibernateTemplate().find(hql.toString(), policyId);
            if (result != null && result.size() > 0) {
                p = (DMQuotaPolicy) result.get(0);
            }
        }

        if ("ORDER".equals(type)) {
            StringBuffer hql = new StringBuffer("from DMOrderPolicy p left join fetch p.conditions");
            hql.append(" where p.id = ?");

            List result = this.getHibernateTemplate().find(hql.toString(), policyId);
            if (result != null && result.size() > 0) {
                p = (DMOrderPolicy) result.get(0);
            }
        }
        if ("ASSIGN".equals(type)) {
            StringBuffer hql = new StringBuffer("from DMAssignPolicy p left join fetch p.conditions");
            hql.append(" where p.id = ?");

            List result = this.getHibernateTemplate().find(hql.toString(), policyId);
            if (result != null && result.size() > 0) {
                p = (DMAssignPolicy) result.get(0);
            }
        }
        return p;
    }

    /**
     * An unrecognised type matches no branch, so nothing is deleted and no error is raised.
     */
    public void delete(String policyId, String type) {
        if ("QUOTA".equals(type)) {
            this.delete(DMQuotaPolicy.class, policyId);
        } else if ("ORDER".equals(type)) {
            this.delete(DMOrderPolicy.class, policyId);
        } else if ("ASSIGN".equals(type)) {
            this.delete(DMAssignPolicy.class, policyId);
        }
    }
    
    

    public void update(DMPolicy policy) {
        this.getHibernateTemplate().update(policy);
    }
    
    public void refresh(DMPolicy policy) {
        this.getHibernateTemplate().refresh(policy);
    }

    /**
     * The project id is bound to the positional ? parameter rather than concatenated into the
     * query text.
     */
    public List getAllQuotaPolicyByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer("from DMQuotaPolicy qp where qp.projectId = ?");
        return this.getHibernateTemplate().find(hql.toString(), projectId);
    }

    public List getAllOrderPolicyByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer("from DMOrderPolicy op where op.projectId = ?");
        return this.getHibernateTemplate().find(hql.toString(), projectId);
    }

    public List getAllAssignPolicyByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer("from DMAssignPolicy ap where ap.projectId = ?");
        return this.getHibernateTemplate().find(hql.toString(), projectId);
    }
    
    /**
     * Runs arbitrary HQL inside a callback on the template's session so the result can be limited.
     * setFirstResult(0) with setMaxResults(rows) returns at most rows rows from the start; for
     * example, rows = 10 gives the first ten.
     */
    public List findRowList(final String queryString, final int rows) {
        
        return this.getHibernateTemplate().executeFind(new HibernateCallback() {
             public Object doInHibernate(Session session) throws HibernateException {
                                       
                Query q = session.createQuery(queryString);
                q.setFirstResult(0);
                q.setMaxResults(rows);
                List list = q.list();
                // A null list is swapped for the shared immutable empty list, so callers can
                // iterate without a null check.
                if (list == null) {
                    list = Collections.EMPTY_LIST;
                }
                return list;
            }
        });
    }

}
