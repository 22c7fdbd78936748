package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.WorkItemComplete;

import java.util.List;

/**
 * 已完成的工作项操作接口
 * 
 * @Project: Lightworkflow
 * @File: WorkItemCompletedDAO.java
 */
public interface WorkItemCompletedDAO extends IBaseDAO {

    /**
     * The implementation of this pair matches the second argument against entityId, not against a
     * user.
     */
    List getWorkItems(String wfId, String entityId);

    /**
     * 查询所有workItem
     * 
     * @param entityId
     * @return
     */
    List getWorkItemCompletes(String entityId);

    /**
     * 根据 workflowId stageId entityId获取已完成的工作项
     * 
     * @param workflowId
     * @param stageId
     * @param entityId
     * @return WorkItemComplete
     */
    WorkItemComplete getWorkItemCom(String workflowId, String stageId, String entityId);

    /**
     * 查询所有workItemhistory
     * 
     * @param entityId
     * @return
     */
    List getWorkItemsByHistory(String entityId);

    /**
     * 根据 workflowId stageId entityId获取已完成的工作项
     * 
     * @param workflowId
     * @param stageId
     * @param entityId
     * @return WorkItemComplete
     */
    WorkItemComplete getLastWorkItemCom(String workflowId, String stageId,
        String entityId);
    /**
     * 查询所有workItem
     * 
     * @param workflowId
     * @param entityId
     * @return
     */
    List getWorkItems(String workflowId, String entityId, String status);

    /**
     * 根据用户id获取已完成的工作项列表
     * 
     * @param userid
     * @param workflowId
     * @param wiStatus
     * @return VOResult
     */
    VOResult getWorkItemsByUser(String userid, String workflowId, String wiStatus,
        int beginPage, int pageSize);

    /**
     * 根据已完成工作项ID获取用户列表
     * 
     * @param workitemId
     * @return List<WorkItemUserComplete>
     */
    List getWorkItemCMPUsers(String workitemId);
}
