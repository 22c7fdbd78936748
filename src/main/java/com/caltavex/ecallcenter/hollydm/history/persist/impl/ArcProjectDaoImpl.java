/*
 * Reads and writes archived projects through two channels. The inherited Hibernate template and
 * query helpers handle single entities and HQL lookups. The injected IJdbcDAO runs raw SQL for the
 * cascading delete and for the per-user project summary. setJdbcDao must be called before delete
 * or getProjectsByUserId runs. Because JDBC writes bypass the Hibernate session, delete ends with
 * clearSession so the session no longer holds rows that are gone.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectDao;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectVO;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.Result;

import java.util.ArrayList;
import java.util.List;

public class ArcProjectDaoImpl extends HibernateBaseDAOImpl implements
		ArcProjectDao {

	/**
	 * Used only by the SQL-based methods; it stays null until setJdbcDao is called.
	 */
	private IJdbcDAO jdbcDao = null;

	public void create(ArcDMProject p) {
		getHibernateTemplate().save(p);

	}

	public ArcDMProject get(String projectId) {
		return (ArcDMProject) get(ArcDMProject.class, projectId);
	}

	/**
	 * Loads the project first to read its recall project id, and every later statement then
	 * removes rows for both ids. The order matters: each statement that selects through a subquery
	 * must run before the table it reads from is emptied. A null recall id is appended as the text
	 * null, so the second condition then matches only rows holding that literal text.
	 */
	public void delete(String projectId) {
		ArcDMProject project = get(projectId);
		String recallProjectId = project.getRecallProjectId();
		// Tasks are located by joining DM_SAMPLE, so they must be deleted while the samples still
		// exist.
		StringBuffer sql = new StringBuffer("delete from DM_TASK t ");
		sql
				.append("where t.ID in ")
				.append(
						"(select ta.id from DM_TASK ta,DM_SAMPLE s where s.id = ta.SAMPLE_ID AND (s.PROJECT_ID = '")
				.append(projectId).append("' or S.PROJECT_ID = '").append(
						recallProjectId).append("'))");
		jdbcDao.executeUpdate(sql.toString());

		sql = new StringBuffer("delete from DM_SAMPLE s ");
		sql.append("where s.PROJECT_ID = '").append(projectId).append(
				"' or s.PROJECT_ID = '").append(recallProjectId).append("'");
		jdbcDao.executeUpdate(sql.toString());

		sql = new StringBuffer("delete from DM_PROJECT_MEMBER m ");
		sql.append("where m.PROJECT_ID = '").append(projectId).append(
				"' or m.PROJECT_ID = '").append(recallProjectId).append("'");
		jdbcDao.executeUpdate(sql.toString());

		sql = new StringBuffer("delete from DM_PROJECT_SCRIPT s ");
		sql.append("where s.PROJECT_ID = '").append(projectId).append(
				"' or s.PROJECT_ID = '").append(recallProjectId).append("'");
		jdbcDao.executeUpdate(sql.toString());

		sql = new StringBuffer("delete from DM_TEMPLATE_VARIABLE s ");
		sql.append("where s.PROJECT_ID = '").append(projectId).append(
				"' or s.PROJECT_ID = '").append(recallProjectId).append("'");
		jdbcDao.executeUpdate(sql.toString());

		// The policy ids come from DM_POLICY, so both condition tables are cleared before
		// DM_POLICY itself.
		sql = new StringBuffer(
				"delete from dm_property_policy_condition s where s.POLICY_ID in( ");

		sql.append("select p.id from DM_POLICY p where p.PROJECT_ID ='")
				.append(projectId).append("' or p.PROJECT_ID = '").append(
						recallProjectId).append("')");
		jdbcDao.executeUpdate(sql.toString());

		sql = new StringBuffer(
				"delete from DM_ORDER_POLICY_CONDITION s where s.POLICY_ID in( ");

		sql.append("select p.id from DM_POLICY p where p.PROJECT_ID ='")
				.append(projectId).append("' or p.PROJECT_ID = '").append(
						recallProjectId).append("')");
		jdbcDao.executeUpdate(sql.toString());

		sql = new StringBuffer("delete from DM_POLICY s ");
		sql.append("where s.PROJECT_ID = '").append(projectId).append(
				"' or s.PROJECT_ID = '").append(recallProjectId).append("'");
		jdbcDao.executeUpdate(sql.toString());

		sql = new StringBuffer("delete from DM_PROJECT_OPER s ");
		sql.append("where s.PROJECT_ID = '").append(projectId).append(
				"' or s.PROJECT_ID = '").append(recallProjectId).append("'");
		jdbcDao.executeUpdate(sql.toString());

		// The project rows go last, after everything keyed by their ids has been removed.
		sql = new StringBuffer("delete from DM_PROJECT s ");
		sql.append("where s.ID = '").append(projectId).append("' or s.ID = '")
				.append(recallProjectId).append("'");
		jdbcDao.executeUpdate(sql.toString());

		// The project loaded at the start is still in the session, and JDBC deleted its row behind
		// Hibernate's back, so the session is flushed and emptied.
		clearSession();

	}

	public void update(ArcDMProject project) {
		getHibernateTemplate().update(project);
	}

	/**
	 * The name is bound as a parameter, and only valid projects (isValid '1') are considered. If
	 * several valid projects share the name, the first one returned wins; if none match, the
	 * result is null.
	 */
	public String getProjectIdByName(String name) {
		StringBuffer hql = new StringBuffer();
		hql.append("select p.id from ArcDMProject p").append(
				" where p.isValid = '1' and p.name = ?");
		List result = getHibernateTemplate().find(hql.toString(), name);

		if (result != null && result.size() > 0) {
			return (String) result.get(0);
		}
		return null;
	}

	/**
	 * Returns the template id of the first matching row, or null when the project id matches
	 * nothing.
	 */
	public String getSampleTemplateIdByProjectId(String projectId) {
		StringBuffer hql = new StringBuffer();
		hql.append("select d.sampleTemplateId from ArcDMProject d ").append(
				"where d.id = '").append(projectId).append("'");

		List result = query(hql.toString());
		if (result != null && result.size() > 0) {
			return (String) result.iterator().next();
		}
		return null;
	}

	/**
	 * Returns the ids of projects whose state is the literal running and whose dialType equals the
	 * argument, as a possibly empty list.
	 */
	public List getRunningProjectIdsByDialType(String dialType) {
		StringBuffer hql = new StringBuffer();
		hql.append("select p.id from ArcDMProject p ").append(
				"where p.dialType = '").append(dialType).append("'").append(
				" and p.state = '").append("running")
				.append("'");

		return query(hql.toString());
	}

	/**
	 * Builds one summary row per project in state running with channel_type '1' where the user is
	 * a valid member, newest createTime first. Four correlated counts cover that user's samples in
	 * the project: all of them, finished ones, assigned ones with dials left, and precontracted
	 * ones. Example: an assigned sample with max_dial 3 and dial_count 3 counts toward taskNum but
	 * not stayTaskNum.
	 */
	public List getProjectsByUserId(String userId) {
		String sql = new StringBuilder()
				.append("")
				.append(
						"select p.dial_type dialType,p.channel_type channelType,p.id id,p.type type, p.name name, p.create_time createTime, p.deadline_time deadlineTime, ")
				.append(
						"\t\t\t(select count(*) from dm_sample s  ")
				.append("\t\t\twhere s.project_id = p.id and s.allocatee_id = m.user_id) as taskNum, ")
				.append(
						"\t\t\t(select count(*) from dm_sample s  ")
				.append("\t\t\twhere s.project_id = p.id  ")
				.append("\t\t\t  and s.allocatee_Id = m.user_id")
				.append(
						"\t\t\t\t  and s.state = 'finished') as finishedTaskNum, ")
				.append(
						"\t\t\t(select count(*) from dm_sample s  ")
				.append("\t\t\twhere s.project_id = p.id  ")
				.append("\t\t\t  and s.allocatee_Id = m.user_id and s.max_dial > s.dial_count ")
				.append(
						"\t\t\t\t  and s.state = 'assigned') as stayTaskNum, ")
				.append(
						"\t\t\t(select count(*) from dm_sample s  ")
				.append("\t\t\twhere s.project_id = p.id  ")
				.append("\t\t\t  and s.allocatee_Id = m.user_id ")
				.append(
						"\t\t\t\t  and s.state = 'precontracted') as precontractTaskNum  ")
				.append("\tfrom dm_project p, dm_project_member m ").append(
						"\twhere p.state = 'running' and p.channel_type = '")
						.append("1").append("'")
				.append("\t\t\t  and m.is_valid = '1'").append(
						"\t\t\t  and m.project_id = p.id and m.user_id = '")
				.append(userId).append("'").append(
						"    \t\t\torder by createTime desc").toString();

		// Columns are read back by the aliases given in the select list, so renaming an alias
		// means changing the matching getString or getInt call below.
		Result rs = jdbcDao.executeQuery(sql);
		List projectVOs = new ArrayList();

		for (int i = 0; i < rs.rowNum(); i++) {
			ProjectVO p = new ProjectVO(rs.getString(i, "id"), rs.getString(i,
					"type"), rs.getString(i, "name"), rs.getString(i,
					"createTime"), rs.getString(i, "deadlineTime"), rs.getInt(
					i, "taskNum"), rs.getInt(i, "finishedTaskNum"), rs.getInt(
					i, "stayTaskNum"), rs.getInt(i, "precontractTaskNum"), rs
					.getString(i, "dialType"), rs.getString(i, "channelType"),
					"100");
			projectVOs.add(p);
		}

		return projectVOs;
	}

	public IJdbcDAO getJdbcDao() {
		return jdbcDao;
	}

	public void setJdbcDao(IJdbcDAO jdbcDao) {
		this.jdbcDao = jdbcDao;
	}

	/**
	 * Flushing first writes pending changes, so clear drops only the session's cache and not
	 * unsaved edits.
	 */
	public void clearSession() {
		getHibernateTemplate().flush();
		getHibernateTemplate().clear();
	}

}
