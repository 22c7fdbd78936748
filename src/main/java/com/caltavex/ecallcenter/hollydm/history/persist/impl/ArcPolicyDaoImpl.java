/*
 * Reads and saves archived policies through the inherited Hibernate helpers. A policy is fetched
 * by its kind: each of the quota, order and assign policy classes is queried with a fetch join, so
 * its conditions arrive in the same query. The project-level listings query each class without a
 * join. findRowList runs any HQL string with a row cap inside a HibernateCallback.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMAssignPolicy;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMPolicy;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcPolicyDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.Collections;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.springframework.orm.hibernate.HibernateCallback;

public class ArcPolicyDaoImpl extends HibernateBaseDAOImpl implements
		ArcPolicyDao {

	public void create(ArcDMPolicy policy) {
		getHibernateTemplate().save(policy);
	}

	/**
	 * Each kind is checked in its own if, and at most one can match, because type equals a single
	 * literal. A fetch join can return the same policy once per condition, so only the first row
	 * is taken. With no row, or with an unknown or null type, p stays null.
	 */
	public ArcDMPolicy get(String policyId, String type) {
		ArcDMPolicy p = null;
		// Example: "QUOTA" queries ArcDMQuotaPolicy, while the lower-case "quota" matches no
		// branch and the method returns null.
		if ("QUOTA".equals(type)) {
			StringBuffer hql = new StringBuffer();
			hql.append("from ArcDMQuotaPolicy p left join fetch p.conditions")
					.append(" where p.id = '").append(policyId).append("'");
			List result = query(hql.toString());
			if (result != null && result.size() > 0) {
				p = (ArcDMQuotaPolicy) result.get(0);
			}
		}
		if ("ORDER".equals(type)) {
			StringBuffer hql = new StringBuffer();
			hql.append("from ArcDMOrderPolicy p left join fetch p.conditions")
					.append(" where p.id = '").append(policyId).append("'");
			List result = query(hql.toString());
			if (result != null && result.size() > 0) {
				// The order policy is cast only to the base ArcDMPolicy, which is all the return
				// type needs.
				p = (ArcDMPolicy) result.get(0);
			}
		}
		if ("ASSIGN".equals(type)) {
			StringBuffer hql = new StringBuffer();
			hql.append("from ArcDMAssignPolicy p left join fetch p.conditions")
					.append(" where p.id = '").append(policyId).append("'");
			List result = query(hql.toString());
			if (result != null && result.size() > 0) {
				p = (ArcDMAssignPolicy) result.get(0);
			}
		}
		return p;
	}

	/**
	 * Unlike get, no fetch join is used here, so each matching policy appears once in the list.
	 */
	public List getAllQuotaPolicyByProjectId(String projectId) {
		StringBuffer hql = new StringBuffer();
		hql.append("from ArcDMQuotaPolicy qp").append(
				" where qp.projectId = '").append(projectId).append("'");
		return query(hql.toString());
	}

	public List getAllOrderPolicyByProjectId(String projectId) {
		StringBuffer hql = new StringBuffer();
		hql.append("from ArcDMOrderPolicy op").append(
				" where op.projectId = '").append(projectId).append("'");
		return query(hql.toString());
	}

	public List getAllAssignPolicyByProjectId(String projectId) {
		StringBuffer hql = new StringBuffer();
		hql.append("from ArcDMAssignPolicy ap").append(
				" where ap.projectId = '").append(projectId).append("'");
		return query(hql.toString());
	}
	/**
	 * Runs an arbitrary HQL string in a Hibernate session and returns at most rows results,
	 * starting at the first. For example, rows = 10 against 25 matches gives the first 10 in query
	 * order.
	 */
	public List findRowList(final String queryString, final int rows) {
        return getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException {
				Query q = session.createQuery(queryString);
				q.setFirstResult(0);
				q.setMaxResults(rows);
				List list = q.list();
				
				// The shared immutable empty list replaces null, so callers can iterate without a
				// check but must not add to the result.
				if (list == null) {
					list = Collections.EMPTY_LIST;
				}
			
				return list;
			}
		});
	}
}
