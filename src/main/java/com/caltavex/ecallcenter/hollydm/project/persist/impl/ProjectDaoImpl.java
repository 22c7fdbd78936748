/*
 * Reads and writes projects by mixing Hibernate calls on DMProject with hand-built HQL and native
 * SQL run through an injected JDBC DAO. Create, load and update go through the Hibernate template.
 * The lookups by name, id or dial type build HQL strings, while the per-user project list and the
 * cascading delete run native SQL. Every value placed inside a quoted literal first passes through
 * escapeLiteral. The JDBC DAO must be set before delete or getProjectsByUserId is called, and
 * delete ends by flushing and clearing the session because its rows are removed outside Hibernate.
 */
package com.caltavex.ecallcenter.hollydm.project.persist.impl;

import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.persist.ProjectDao;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectVO;
import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类名: ProjectDaoImpl</p>
 * <p>描述: 项目Dao实现类</p>
 */
public class ProjectDaoImpl extends HibernateBaseDAOImpl implements ProjectDao {

    /**
     * JdbcDao
     */
    private IJdbcDAO jdbcDao;

    @Override
    public void create(DMProject project) {
        getHibernateTemplate().save(project);
    }

    @Override
    public DMProject get(String projectId) {
        return (DMProject) get(DMProject.class, projectId);
    }

    /**
     * Removes a project together with its recall project and their dependent rows, one table at a
     * time. The project must exist: a missing id leaves project null, and the getRecallProjectId
     * call throws before anything is deleted. Each statement matches both ids, so a project with
     * recall project R clears rows for itself and for R alike. When no recall id is set, the
     * second condition compares against the text null.
     */
    @Override
    public void delete(String projectId) {
        DMProject project = this.get(projectId);
        // 召回项目ID
        String recallProjectId = escapeLiteral(project.getRecallProjectId());
        projectId = escapeLiteral(projectId);

        // 删除项目相关的任务
        StringBuffer sql = new StringBuffer("delete from DM_TASK where ID in (").append(
                "select DM_TASK.id from DM_TASK,DM_SAMPLE where DM_SAMPLE.id = DM_TASK.SAMPLE_ID ").append(
                "AND (DM_SAMPLE.PROJECT_ID = '").append(projectId).append("'").append(" or DM_SAMPLE.PROJECT_ID = '")
                .append(recallProjectId).append("')").append(")");
        // Tasks are deleted first because they are found by joining through DM_SAMPLE. Once the
        // samples are gone, this subquery would match nothing.
        jdbcDao.executeUpdate(sql.toString());

        // 删除项目相关的样本
        sql = new StringBuffer("delete from DM_SAMPLE where PROJECT_ID = '").append(projectId)
                .append("' or PROJECT_ID = '").append(recallProjectId).append("'");
        jdbcDao.executeUpdate(sql.toString());
        // 删除项目成员
        sql = new StringBuffer("delete from DM_PROJECT_MEMBER ").append(" where PROJECT_ID = '").append(projectId)
                .append("' or PROJECT_ID = '").append(recallProjectId).append("'");
        jdbcDao.executeUpdate(sql.toString());
        // 删除项目相关的脚本
        sql = new StringBuffer("delete from DM_PROJECT_SCRIPT ").append(" where PROJECT_ID = '").append(projectId)
                .append("' or PROJECT_ID = '").append(recallProjectId).append("'");
        jdbcDao.executeUpdate(sql.toString());
        // 删除项目相关的变量
        sql = new StringBuffer("delete from DM_TEMPLATE_VARIABLE ").append(" where PROJECT_ID = '").append(projectId)
                .append("' or PROJECT_ID = '").append(recallProjectId).append("'");
        jdbcDao.executeUpdate(sql.toString());
        // 删除项目相关的策略、条件
        sql = new StringBuffer("delete from dm_property_policy_condition ").append(
                " where POLICY_ID in( select DM_POLICY.id from DM_POLICY" + " where DM_POLICY.PROJECT_ID ='").append(
                projectId).append("' or DM_POLICY.PROJECT_ID = '").append(recallProjectId).append("')");

        // Both condition tables are emptied before DM_POLICY, because their subqueries find policy
        // ids in DM_POLICY rows that a later statement removes.
        jdbcDao.executeUpdate(sql.toString());
        sql = new StringBuffer("delete from DM_ORDER_POLICY_CONDITION ").append(
                " where POLICY_ID in( select DM_POLICY.id from DM_POLICY " + " where DM_POLICY.PROJECT_ID ='").append(
                projectId).append("' or DM_POLICY.PROJECT_ID = '").append(recallProjectId).append("')");
        jdbcDao.executeUpdate(sql.toString());
        sql = new StringBuffer("delete from DM_POLICY ").append(" where PROJECT_ID = '").append(projectId).append(
                "' or PROJECT_ID = '").append(recallProjectId).append("'");
        jdbcDao.executeUpdate(sql.toString());
        // 删除项目相关的操作数据
        sql = new StringBuffer("delete from DM_PROJECT_OPER ").append(" where PROJECT_ID = '").append(projectId)
                .append("' or PROJECT_ID = '").append(recallProjectId).append("'");
        jdbcDao.executeUpdate(sql.toString());
        // 删除项目
        sql = new StringBuffer("delete from DM_PROJECT ").append(" where ID = '").append(projectId)
                .append("' or ID = '").append(recallProjectId).append("'");
        // The project rows go last, after every table that refers to them by PROJECT_ID.
        jdbcDao.executeUpdate(sql.toString());
        // These JDBC deletes bypass the Hibernate session, which still holds the project loaded at
        // the start. Flushing and clearing it keeps later work in this session from using cached
        // copies of removed rows.
        this.clearSession();
    }

    @Override
    public void update(DMProject project) {
        getHibernateTemplate().update(project);
    }

    @Override
    public String getProjectIdByName(String name) {
        // Only projects with isValid '1' match. If several share the name, the first row returned
        // wins; null means no match.
        StringBuffer hql = new StringBuffer("select p.id from DMProject p").append(" where p.isValid = '1' and p.name = '").append(
                escapeLiteral(name)).append("'");
        List result = this.query(hql.toString());
        if (result != null && result.size() > 0) {
            return (String) result.get(0);
        }

        return null;
    }

    @Override
    public String getSampleTemplateIdByProjectId(String projectId) {
        StringBuffer hql = new StringBuffer("select d.sampleTemplateId from DMProject d ").append("where d.id = '")
                .append(escapeLiteral(projectId)).append("'");
        List result = this.query(hql.toString());

        if (result != null && result.size() > 0) {
            // Takes the first value returned; null when no project has this id.
            return (String) result.iterator().next();
        }

        return null;
    }

    @Override
    public List getRunningProjectIdsByDialType(String dialType) {
        // Only projects whose state is exactly running are returned.
        StringBuffer hql = new StringBuffer("select p.id from DMProject p ").append("where p.dialType = '").append(
                escapeLiteral(dialType)).append("' and p.state = '").append("running").append("'");
        return this.query(hql.toString());
    }

    @Override
    public List getProjectsByUserId(String userId) {
        // Returns one row for each running project with channel type '1' of which this user is a
        // valid member, newest first. The four subqueries count the user's samples in that
        // project: all of them, those finished, those assigned with dials left (max_dial above
        // dial_count), and those precontracted. For example, an assigned sample with max_dial 3
        // and dial_count 3 counts in taskNum but not in stayTaskNum.
        String sql = new StringBuilder("select p.dial_type dialType,p.channel_type channelType,")
                .append("p.id id,p.type type, p.name name, p.create_time createTime, p.deadline_time deadlineTime, ")
                .append("			(select count(*) from dm_sample s  ")
                .append("			where s.project_id = p.id and s.allocatee_id = m.user_id) as taskNum, ")
                .append("			(select count(*) from dm_sample s  ").append("			where s.project_id = p.id  ")
                .append("			  and s.allocatee_Id = m.user_id").append("				  and s.state = 'finished') as finishedTaskNum, ")
                .append("			(select count(*) from dm_sample s  ").append("			where s.project_id = p.id  ")
                .append("			  and s.allocatee_Id = m.user_id and s.max_dial > s.dial_count ")
                .append("				  and s.state = 'assigned') as stayTaskNum, ").append(
                "			(select count(*) from dm_sample s  ").append("			where s.project_id = p.id  ")
                .append("			  and s.allocatee_Id = m.user_id ").append("				  and s.state = 'precontracted') as precontractTaskNum  ")
                .append("	from dm_project p, dm_project_member m 	where p.state = 'running' and " +
                        "p.channel_type = '1'")
                .append("			  and m.is_valid = '1'").append("			  and m.project_id = p.id and m.user_id = '")
                .append(escapeLiteral(userId))
                .append("'").append("    			order by createTime desc").toString();
        Result rs = jdbcDao.executeQuery(sql);
        List projectVOs = new ArrayList();

        for (int i = 0; i < rs.rowNum(); i++) {
            // The counts come back as BigDecimal and are narrowed with intValue before the
            // ProjectVO is built.
            int taskNum = rs.getBigDecimal(i, "taskNum").intValue();
            int finishedTaskNum = rs.getBigDecimal(i, "finishedTaskNum").intValue();
            int stayTaskNum = rs.getBigDecimal(i, "stayTaskNum").intValue();
            int precontractTaskNum = rs.getBigDecimal(i, "precontractTaskNum").intValue();
            ProjectVO p = new ProjectVO(rs.getString(i, "id"), rs.getString(i, "type"), rs.getString(i, "name"),
                    rs.getString(i, "createTime"),rs.getString(i, "deadlineTime"), taskNum, finishedTaskNum,
                    stayTaskNum, precontractTaskNum,rs.getString(i, "dialType"),rs.getString(i,
                    "channelType"), "100");
            projectVOs.add(p);

        }

        return projectVOs;
    }

    /**
     * 获取JdbcDAO
     *
     * @return the jdbcDao
     */
    public IJdbcDAO getJdbcDao() {
        return jdbcDao;
    }

    /**
     * 设置JdbcDao
     *
     * @param jdbcDao the jdbcDao to set
     */
    public void setJdbcDao(IJdbcDAO jdbcDao) {
        // Must be called before delete or getProjectsByUserId, which use jdbcDao without a null
        // check.
        this.jdbcDao = jdbcDao;
    }

    /**
     * 刷新并清除hibernate缓存。
     */
    public void clearSession() {
        // Flush writes pending changes before clear detaches every cached object, so queued
        // changes are not dropped.
        getHibernateTemplate().flush();
        getHibernateTemplate().clear();
    }

    private static String escapeLiteral(String value) {
        // Doubles each single quote so the value stays inside its quoted literal; for example it's
        // becomes it''s. Null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
