/*
 * Hibernate-backed store for DMSample records. Single-record create, read, update and delete go
 * through the inherited Hibernate template. Lookups by id or project build HQL strings with single
 * quotes doubled. findRowList runs a caller-supplied query capped at a row count.
 * batchUpdateDialNum switches to a JDBC DAO for a raw SQL update, wrapping it between a session
 * flush and a clear. The JDBC DAO must be injected through setJdbcDao before that call.
 */
package com.caltavex.ecallcenter.hollydm.sample.persist.impl;

import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao;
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
 * 
 * 描述：数据管理的持久层实现类
 * 
 */
public class SampleDaoImpl extends HibernateBaseDAOImpl implements SampleDao {

	/** jdbc dao设置*/
	private IJdbcDAO jdbcDao = null;

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao#create(com.caltavex.ecallcenter.hollydm.sample.model.DMSample)
	 */
	public void create(DMSample sample) {
		getHibernateTemplate().save(sample);
	}

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao#delete(java.lang.String)
	 */
	public void delete(String id) {
		delete(DMSample.class, id);
	}

	public DMSample get(String id) {
		return (DMSample) get(DMSample.class, id);
	}

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao#update(com.caltavex.ecallcenter.hollydm.sample.model.DMSample)
	 */
	public void update(DMSample sample) {
		getHibernateTemplate().update(sample);
	}

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao#getDetail(java.lang.String)
	 */
	public DMSample getDetail(String id) {
		// 转义单引号,防止拼接进查询语句时被注入
		StringBuffer hql = new StringBuffer("from DMSample s left join fetch s.tasks ").append("where s.id = '").append(StringUtils.replace(id, "'", "''")).append("'");
		// The left join fetch returns one row per task, all for the same sample, so get(0) returns
		// that sample with its tasks loaded. The code expects at least one row.
		return (DMSample) query(hql.toString()).get(0);
	}

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao#getMaxSampleOrder(java.lang.String)
	 */
	public int getMaxSampleOrder(String projectId) {
		int order = 0;
		// The max is taken over the project's samples only. With orders 3 and 7 it yields 7.
		StringBuffer hql = new StringBuffer("select max(s.order) from DMSample s ").append("where s.projectId = '").append(StringUtils.replace(projectId, "'", "''")).append("'");
		List result = query(hql.toString());
		if (result != null && result.size() > 0) {
			Integer max = (Integer) result.get(0);
			// max over no rows comes back as null, which maps to 0, so a project with no samples
			// reports 0.
			order = max == null ? 0 : max.intValue();
		}
		return order;
	}

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao#findRowList(java.lang.String, int)
	 */
	public List findRowList(final String queryString, final int rows) {
		// Always reads from the first row, so rows = 20 returns at most the first 20 results in
		// the query's own order.
		return getHibernateTemplate().executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException {
				Query q = session.createQuery(queryString);
				q.setFirstResult(0);
				q.setMaxResults(rows);
				List list = q.list();
				if (list == null) {
					// Callers get an empty list rather than null.
					list = Collections.EMPTY_LIST;
				}
				return list;
			}
		});
	}

	public void batchUpdate(String hql) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao#clearSession()
	 */
	public void clearSession() {
		// Flushing before clearing writes pending changes; clearing alone would drop them along
		// with the session's objects.
		getHibernateTemplate().flush();
		getHibernateTemplate().clear();
	}

	/*
	 * (non-Javadoc)
	 * @see com.caltavex.ecallcenter.hollydm.sample.persist.SampleDao#batchUpdateDialNum(java.lang.String)
	 */
	public void batchUpdateDialNum(String sql) {
		// Pending changes are written before the JDBC update so they cannot overwrite it later.
		getHibernateTemplate().flush();
		this.jdbcDao.executeUpdate(sql);
		// Evicts session objects so later reads reload dial counts that the JDBC update changed,
		// instead of reusing cached values.
		getHibernateTemplate().clear();
		
	}

	/**
	 * 根据查询条件生成查询的语句
	 * @param form SampleSearchForm 查询表单
	 * @return StringBuffer 用于查询的语句
	 */
	private StringBuffer getWhereClause(SampleSearchForm form) {
		// "1 = 1" lets every condition below begin with " and", whether or not an earlier one was
		// added. Blank or null form fields are skipped via trimToNull.
		StringBuffer whereClause = new StringBuffer("where 1 = 1");
		if (StringUtils.trimToNull(form.getProjectId()) != null) {
			whereClause.append(" and s.project_Id = '").append(quote(form.getProjectId())).append("'");
		}
		if (StringUtils.trimToNull(form.getBatchNo()) != null) {
			whereClause.append(" and s.batch_No = '").append(quote(form.getBatchNo())).append("'");
		}
		if (StringUtils.trimToNull(form.getContact()) != null) {
			String contact = quote(form.getContact());
			// The contact is matched as a substring of any of the three phone columns. "138"
			// matches "013800" in phone_Num_2.
			whereClause.append(" and (s.phone_Num_1 like '%").append(contact).append("%'")
					.append("      or s.phone_Num_2 like '%").append(contact).append("%'")
					.append("   \t  or s.phone_Num_3 like '%").append(contact).append("%')");
		}
		if (StringUtils.trimToNull(form.getState()) != null) {
			whereClause.append(" and s.state = '").append(quote(form.getState())).append("'");
		}
		if (StringUtils.trimToNull(form.getCreateTimeFrom()) != null) {
			whereClause.append(" and s.create_Time >= '").append(quote(form.getCreateTimeFrom())).append("'");
		}
		if (StringUtils.trimToNull(form.getCreateTimeTo()) != null) {
			whereClause.append(" and s.create_Time <= '").append(quote(form.getCreateTimeTo())).append("'");
		}
		if (StringUtils.trimToNull(form.getAllocateeId()) != null) {
			whereClause.append(" and s.allocatee_Id = '").append(quote(form.getAllocateeId())).append("'");
		}
		if (StringUtils.trimToNull(form.getName()) != null) {
			// The name is trimmed and matched as a prefix. projectId "p1" and name " Li " give
			// "where 1 = 1 and s.project_Id = 'p1' and s.name like 'Li%'".
			whereClause.append(" and s.name like '").append(quote(form.getName().trim())).append("%'");
		}		
		return whereClause;
	}

	/**
	 * 转义字符串中的单引号和反斜杠,用于拼接进查询语句的字符串常量
	 */
	private static String quote(String value) {
		// Backslashes are doubled, then single quotes. a\b'c becomes a\\b''c.
		return StringUtils.replace(StringUtils.replace(value, "\\", "\\\\"), "'", "''");
	}

	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	/**
	 * Supplies the JDBC DAO that batchUpdateDialNum uses.
	 */
	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}
}
