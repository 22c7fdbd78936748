/*
 * Loads and queries archived samples through the inherited Hibernate template, and adds direct
 * session work and raw SQL. Single-sample lookups go by id, and one of them also fetches the
 * sample's tasks in the same query. The order lookup finds the highest order within one project.
 * batchUpdateDialNum runs SQL through the injected jdbcDao between a flush and a clear, so the
 * session and the database stay in step around it.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMSample;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcSampleDao;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

import java.util.Collections;
import java.util.List;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Query;
import net.sf.hibernate.Session;

import org.apache.commons.lang.StringUtils;
import org.springframework.orm.hibernate.HibernateCallback;

/**
 * 样本 Dao 层实现类。
 * 
 * 另外增加两个实用的方法 findRowList 和 clearSession，
 * 通过 Spring 提供的回调 HibernateCallback 直接使用 Hibernate Session 对象。
 */
public class ArcSampleDaoImpl extends HibernateBaseDAOImpl implements ArcSampleDao {

	/**
	 * Stays null until setJdbcDao is called, and batchUpdateDialNum uses it without a check, so it
	 * must be injected before that call.
	 */
	private IJdbcDAO jdbcDao = null;

	public ArcSampleDaoImpl() {
		super();
	}

	public ArcDMSample get(String id) {
		ArcDMSample s = (ArcDMSample) get(ArcDMSample.class, id);
		return s;
	}

	/**
	 * The left join fetch fills the tasks collection in the same query. A fetch join over a
	 * collection can return the same sample once per task, and only the first row is used.
	 */
	public ArcDMSample getDetail(String id) {
		StringBuffer hql = new StringBuffer();
		hql.append(" from ").append(ArcDMSample.class.getSimpleName()).append(" s");
        hql.append(" left join fetch s.").append("tasks").append(" ");
        hql.append("where s.").append("id").append(" = ?");
        List results = getHibernateTemplate().find(hql.toString(), id);
        ArcDMSample sample = (ArcDMSample) results.get(0);
        return sample;
	}

	/**
	 * An aggregate max yields one row even when no sample matches, and that row holds null. That
	 * case and an empty list both give 0. For a project whose samples have orders 1, 2 and 5, the
	 * result is 5.
	 */
	public int getMaxSampleOrder(String projectId) {
		int order = 0;
		StringBuffer hql = new StringBuffer();
		hql.append("select max(s.").append("order").append(") from ");
		hql.append(ArcDMSample.class.getSimpleName()).append(" s ");
		hql.append("where s.").append("projectId");
		hql.append(" = ?");
		List list = getHibernateTemplate().find(hql.toString(), projectId);
		if (list != null && list.size() > 0) {
			// The cast expects the order property to map to Integer.
			Integer value = (Integer) list.get(0);
			order = value == null ? 0 : value.intValue();
		}
		return order;
	}

	/**
	 * Limits the caller's HQL to at most rows results from offset 0, so the database returns no
	 * more than that. The arguments are final because the anonymous callback reads them.
	 */
	public List findRowList(final String queryString, final int rows) {
		List list = getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException {
				Query queryObject = session.createQuery(queryString);
				queryObject.setFirstResult(0);
				queryObject.setMaxResults(rows);
				List list = queryObject.list();
				if (list == null) {
					// Callers get an empty list instead of null.
					list = Collections.EMPTY_LIST;
				}
				return list;
			}
		});
		return list;
	}

	public void clearSession() {
		// Flushing first writes pending changes, which clearing alone would discard.
		getHibernateTemplate().flush();
		getHibernateTemplate().clear();
	}

	public void batchUpdateDialNum(String sql) {
		// Flushes first so the raw SQL sees changes still held in the session.
		getHibernateTemplate().flush();
		jdbcDao.executeUpdate(sql);
		// Clears afterwards so already loaded entities are not served with values the SQL has
		// since changed.
		getHibernateTemplate().clear();
	}

	private StringBuffer getWhereClause(SampleSearchForm form) {
		StringBuffer whereClause = new StringBuffer("where 1 = 1");
		if (StringUtils.trimToNull(form.getProjectId()) != null) {
			whereClause.append(" and s.project_Id = '").append(escapeLiteral(form.getProjectId())).append("'");
		}
		if (StringUtils.trimToNull(form.getBatchNo()) != null) {
			whereClause.append(" and s.batch_No = '").append(escapeLiteral(form.getBatchNo())).append("'");
		}
		if (StringUtils.trimToNull(form.getContact()) != null) {
			whereClause.append(" and (s.phone_Num_1 like '%").append(escapeLiteral(form.getContact())).append("%'");
			whereClause.append("      or s.phone_Num_2 like '%").append(escapeLiteral(form.getContact())).append("%'");
			whereClause.append("   \t  or s.phone_Num_3 like '%").append(escapeLiteral(form.getContact())).append("%')");
		}
		if (StringUtils.trimToNull(form.getState()) != null) {
			whereClause.append(" and s.state = '").append(escapeLiteral(form.getState())).append("'");
		}
		if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
			whereClause.append(" and s.create_Time >= '").append(escapeLiteral(form.getCreateTimeFrom())).append("'");
		}
		if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
			whereClause.append(" and s.create_Time <= '").append(escapeLiteral(form.getCreateTimeTo())).append("'");
		}
		if (StringUtils.trimToNull(form.getAllocateeId()) != null) {
			whereClause.append(" and s.allocatee_Id = '").append(escapeLiteral(form.getAllocateeId())).append("'");
		}
		if (StringUtils.trimToNull(form.getName()) != null) {
			whereClause.append(" and s.name like '").append(escapeLiteral(form.getName().trim())).append("%'");
		}
		return whereClause;
	}

	private static String escapeLiteral(String value) {
		return StringUtils.replace(value, "'", "''");
	}

	/* 属性方法 */
	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

}
