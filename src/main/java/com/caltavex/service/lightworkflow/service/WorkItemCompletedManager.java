package com.caltavex.service.lightworkflow.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.WorkItemComplete;
import com.caltavex.service.lightworkflow.model.Workflow;

import java.util.List;

/**
 * There are two createWorkItemCompleted overloads. One takes a Stage object and ends in a
 * workitemId; the other takes a stageId String. Both end in String parameters, so check the
 * types and the order at each call. The getWorkItems overloads differ only by a trailing status.
 * The four-argument updateStatus changes only the items in sourceStatus to targetStatus. As its
 * doc says, removeWorkItemCompletedCas is the removal meant for concurrent use.
 * getWorkItemsByUser pages by beginPage, the page number, and pageSize, the records per page.
 */
public interface WorkItemCompletedManager {

    /**
     * Bean name for looking up the implementation.
     */
    public static final String BEAN_ID = "lightWorkflow.WorkItemCompletedManager";
    /**
     * 创建已处理工作项
     * 
     * @param workflow
     * @param ticket
     * @param stage
     * @param userId
     * @param entityHistoryId
     * @param actionId
     * @param workitemId
     */
    public abstract void createWorkItemCompleted(Workflow workflow, AbstractTicket ticket ,Stage stage,String userId,String entityHistoryId,String actionId,String workitemId);

    /**
     * 获取工单已完成工作项
     * 
     * @param workflowId
     *            工作流Id
     * @param entityId
     *            工单Id
     */
    public abstract List getWorkItems(String workflowId, String entityId);

    /**
     * 获取工单已完成工作项
     * 
     * @param workflowId
     *            工作流Id
     * @param entityId
     *            工单Id
     * @param status
     *            状态
     */
    public abstract List getWorkItems(String workflowId, String entityId,String status);

    /**
     * 更新工作项的处理信息
     * 
     * @param workflowId
     * @param entityId
     * @param targetStatus
     */
    public abstract void updateStatus(String workflowId, String entityId,
            String targetStatus);

    /**
     * 更新工作项的处理信息
     * 
     * @param workflowId
     * @param entityId
     * @param targetStatus
     * @param sourceStatus
     */
    public abstract void updateStatus(String workflowId, String entityId,
            String targetStatus, String sourceStatus);

    /**
     * 获取工单列表
     * 
     * @param userId 用户Id
     * @param workflowId 工作流Id
     * @param wiStatus 工作项状态
     * @param beginPage 起始页号
     * @param pageSize 每页显示的记录数目
     * @return 分页信息
     */
    public abstract VOResult getWorkItemsByUser(String userId, String workflowId,
            String wiStatus, int beginPage, int pageSize);

    /**
     * 获取单个已处理工作项<CODE>WorkItemComplete</CODE>
     * 
     * @param workflowId 工作流Id
     * @param stageId 阶段Id
     * @param entityId 工单Id
     * @return 已处理工作项
     */
    public abstract WorkItemComplete getWorkItemCom(String workflowId,
            String stageId, String entityId);

    /**
     * 移除已完成工作项，Cas控制并发
     * 
     * @param workItemCom
     */
    public void removeWorkItemCompletedCas(WorkItemComplete workItemCom);
    
    /**
     * 获取工单工作项历史记录
     * 
     * @param ticketid 工单Id
     * @return 工作项列表
     */
    public List getWorkItemsByHistory(String ticketid);
    

    /**
     * 创建已完成工作项
     * @param workflow
     * @param ticket
     * @param stageId
     * @param userId
     * @param entityHistoryId
     * @param actionId
     */
    public abstract void createWorkItemCompleted(Workflow workflow, AbstractTicket ticket ,String stageId,String userId,String entityHistoryId,String actionId);
    
    /**
     * 根据ID获取对象
     * @param pk
     * @return
     */
    public abstract WorkItemComplete getWorkitemComplete(String pk);
    
    /**
     * 获取最后一个完成的工作项
     * 
     * @param workflowId
     * @param stageId
     * @param entityId
     */
    public WorkItemComplete getLastWorkItemCom(String workflowId, String stageId,String entityId);
    
    /**
     * 根据workitemId获取这个已完成工作项的参与人
     * 
     * @param workitemId
     * @return 参与人列表
     */
    public List getWorkItemCMPUsers(String workitemId);
    
}
