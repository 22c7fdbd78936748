/*
 * Reads completed work items and the users who completed them. Most queries are HQL run through
 * the injected paramDAO, with named parameters supplied in a Map. getWorkItemsByUser alone issues
 * SQL against the completed-item and completed-user tables through the injected jdbcDAO, with
 * positional parameters and paging. Both collaborators are set by setters and must be present
 * before the queries that use them run, since the methods call them with no null check.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.hql.IParamDAO;
import com.caltavex.service.lightworkflow.model.WorkItemComplete;
import com.caltavex.service.lightworkflow.persist.WorkItemCompletedDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已完成的工作项操作类,原理是用户点击后的工作项都保存到此表中，同时删除相应WorkItem表
 * 
 * @Project: Lightworkflow
 * @File: WorkItemCompletedDAOImpl.java
 */
public class WorkItemCompletedDAOImpl extends HibernateBaseDAOImpl implements
    WorkItemCompletedDAO {

    /**
     * Runs every HQL query in this class; it must be set before any method other than
     * getWorkItemsByUser is called.
     */
    private IParamDAO paramDAO;

    /**
     * Used only by getWorkItemsByUser.
     */
    private IJdbcDAO jdbcDAO;

    /**
     * 查询所有workItemhistory
     *
     * @param entityId
     * @return
     */
    public List getWorkItemsByHistory(String entityId) {
        // Joins each completed user record to its completed work item for one entity. It returns
        // rows of five values, not entities: userId, completeTime, stageId, status and
        // entityHistoryId, oldest completion first. distinct drops rows equal in all five values.
        String queryString = "select distinct i.userId,i.completeTime,u.stageId," +
            "u.status,i.entityHistoryId from WorkItemUserComplete i ," +
            "WorkItemComplete u where u.id = i.workitem and u.entityId = :entityId " +
            "order by i.completeTime";
        Map paramMap = new HashMap(2);
        paramMap.put("entityId", entityId);
        return paramDAO.query(queryString, paramMap);
    }

    /**
     * 根据 workflowId stageId entityId获取已完成的工作项
     * 
     * @param workflowId
     * @param stageId
     * @param entityId
     * @return WorkItemComplete
     */
    public WorkItemComplete getWorkItemCom(String workflowId, String stageId,
        String entityId) {
        WorkItemComplete workItemComplete = null;
        // There is no order by, so when several completed items share these three ids, which one
        // comes first is left to the database; getLastWorkItemCom sorts by id instead.
        String sql = "from WorkItemComplete i where i.workflowId = :workflowId"
            + " and i.stageId = :stageId and i.entityId = :entityId";
        Map paramMap = new HashMap(2);
        paramMap.put("workflowId", workflowId);
        paramMap.put("stageId", stageId);
        paramMap.put("entityId", entityId);
        List list = paramDAO.query(sql, paramMap);

        // A null or empty result gives null rather than an exception.
        if (list != null && list.size() > 0) {
            workItemComplete = (WorkItemComplete) list.get(0);
        }

        return workItemComplete;
    }

    /**
     * 根据 workflowId stageId entityId获取已完成的工作项
     * 
     * @param workflowId
     * @param stageId
     * @param entityId
     * @return WorkItemComplete
     */
    public WorkItemComplete getLastWorkItemCom(String workflowId, String stageId,
        String entityId) {
        WorkItemComplete workItemComplete = null;
        // Rows are sorted by id descending, so the one returned is the highest id among the matches.
        String sql = "from WorkItemComplete i where i.workflowId = :workflowId"
            + " and i.stageId = :stageId and i.entityId = :entityId order by i.id desc";
        Map paramMap = new HashMap(2);
        paramMap.put("workflowId", workflowId);
        paramMap.put("stageId", stageId);
        paramMap.put("entityId", entityId);
        List list = paramDAO.query(sql, paramMap);

        if (list != null && list.size() > 0) {
            workItemComplete = (WorkItemComplete) list.get(0);
        }

        return workItemComplete;
    }

    public IJdbcDAO getJdbcDAO() {
        return jdbcDAO;
    }

    public void setJdbcDAO(IJdbcDAO jdbcDAO) {
        this.jdbcDAO = jdbcDAO;
    }

    /**
     * 查询所有workItem
     *
     * @param workflowId
     * @param entityId
     * @return
     */

    public List getWorkItems(String workflowId, String entityId) {
        // Filters on workflow and entity only, so completed items of every stage and status are
        // returned.
        String queryString =
            "from WorkItemComplete i where i.workflowId = :workflowId and i.entityId = :entityId";
        Map paramMap = new HashMap(2);
        paramMap.put("workflowId", workflowId);
        paramMap.put("entityId", entityId);
        return paramDAO.query(queryString, paramMap);
    }

    public List getWorkItems(String workflowId, String entityId, String status) {
        // Adds a status filter to the two-argument form. Values bind by parameter name, so the
        // order of the map entries does not matter.
        String queryString =
            "from WorkItemComplete i where i.status = :status and i.entityId = :entityId " +
                "and i.workflowId = :workflowId";
        Map paramMap = new HashMap(2);
        paramMap.put("status", status);
        paramMap.put("workflowId", workflowId);
        paramMap.put("entityId", entityId);
        return paramDAO.query(queryString, paramMap);
    }

    public VOResult getWorkItemsByUser(String userid, String workflowId,
        String wiStatus, int beginPage, int pageSize) {
        // The array order must follow the three placeholders in the SQL: status, then user id,
        // then workflow id.
        Object[] params =
            new Object[] {
                wiStatus, userid, workflowId
        };
        StringBuffer sql = new StringBuffer();
        // Uses table and column names rather than entity names because it runs as SQL through
        // jdbcDAO. distinct removes duplicate joined rows.
        sql.
            append("select distinct i.entity_id, u.userid,i.stageid,i.workflowid," +
                "i.comments,i.id from LIGHTWORKFLOW_ITEM_COMPLETED i," +
                "LIGHTWF_WI_USER_COMPLETED u ");
        sql.append(" where");
        sql.append(" i.id = u.workitemid ");
        sql.append(" and i.status = ? and u.userid = ? and i.workflowid = ?");
        // beginPage and pageSize are passed unchanged to jdbcDAO, which returns the page wrapped
        // in a VOResult.
        VOResult workitems = jdbcDAO.query(sql.toString(), null, params, beginPage, pageSize);
        return workitems;
    }

    public List getWorkItemCMPUsers(String workitemId) {
        // The workitem property of WorkItemUserComplete is compared directly with the given work
        // item id.
        String queryString = "from WorkItemUserComplete u where u.workitem = :workitemId";
        Map paramMap = new HashMap(1);
        paramMap.put("workitemId", workitemId);
        return paramDAO.query(queryString, paramMap);
    }

    public IParamDAO getParamDAO() {
        return paramDAO;
    }

    public void setParamDAO(IParamDAO paramDAO) {
        this.paramDAO = paramDAO;
    }

    public List getWorkItemCompletes(String ticketid) {
        return null;
    }
}
