package com.caltavex.service.lightworkflow.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.WorkItemComplete;
import com.caltavex.service.lightworkflow.model.Workflow;

import java.util.List;

/**
 * There are two createWorkItemCompleted overloads. One takes a Stage object plus remark and
 * userId; the other takes a stageId String plus id. Both end in String parameters, so check the
 * types and the order at each call. The getWorkItems overloads differ only by a trailing actionId.
 * In the updateStatus overloads, userId is inserted before status, so status is the third argument
 * in one and the fourth in the other. As its doc says, removeWorkItemCompletedCas is the removal
 * meant for concurrent use. getWorkItemsByUser pages by dbIndex, the start item, and dbNumber, the
 * records per page.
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
     * @param actionId
     * @param sll
     * @param remark
     * @param userId
     */
    public abstract void createWorkItemCompleted(Workflow workflow, AbstractTicket ticket ,Stage stage,String actionId,String sll,String remark,String userId);

    /**
     * 获取工单未处理工作项
     * 
     * @param ticketId
     *            工单Id
     * @param stageId
     *            阶段Id
     */
    public abstract List getWorkItems(String ticketId, String stageId);

    /**
     * 获取工单未处理工作项
     * 
     * @param ticketId
     *            工单Id
     * @param stageId
     *            阶段Id
     * @param actionId
     *            动作Id
     */
    public abstract List getWorkItems(String ticketId, String stageId,String actionId);

    /**
     * 更新工作项的处理信息
     * 
     * @param ticketId
     * @param stageId
     * @param status
     */
    public abstract void updateStatus(String ticketId, String stageId,
            String status);

    /**
     * 更新工作项的处理信息
     * 
     * @param ticketId
     * @param stageId
     * @param userId
     * @param status
     */
    public abstract void updateStatus(String ticketId, String stageId,
            String userId, String status);

    /**
     * 获取工单列表
     * 
     * @param userId 用户Id
     * @param startDate 起始时间
     * @param endDate 终止时间
     * @param dbIndex 从第几件开始读取
     * @param dbNumber 每页显示的记录数目
     * @return 分页信息
     */
    public abstract VOResult getWorkItemsByUser(String userId, String startDate,
            String endDate, int dbIndex, int dbNumber);

    /**
     * 获取单个已处理工作项<CODE>WorkItemComplete</CODE>
     * 
     * @param workflowId 工作流Id
     * @param ticketId 工单Id
     * @param userId 用户Id
     * @return 已处理工作项
     */
    public abstract WorkItemComplete getWorkItemCom(String workflowId,
            String ticketId, String userId);

    /**
     * 移除已完成工作项，Cas控制并发
     * 
     * @param workItemCom
     */
    public void removeWorkItemCompletedCas(WorkItemComplete workItemCom);
    
    /**
     * 获取工单工作项历史记录
     * 
     * @param workflowId 工作流Id
     * @return 工作项列表
     */
    public List getWorkItemsByHistory(String workflowId);
    

    /**
     * 创建已完成工作项
     * @param workflow
     * @param ticket
     * @param stageId
     * @param actionId
     * @param sll
     * @param id
     */
    public abstract void createWorkItemCompleted(Workflow workflow, AbstractTicket ticket ,String stageId,String actionId,String sll,String id);
    
    /**
     * 根据ID获取对象
     * @param pk
     * @return
     */
    public abstract WorkItemComplete getWorkitemComplete(String pk);
    
    /**
     * 获取最后一个完成的工作项
     * 
     * @param ticketId
     * @param stageId
     * @param userId
     */
    public WorkItemComplete getLastWorkItemCom(String ticketId, String stageId,String userId);
    
    /**
     * 根据ticketId获取这个工单的参与人
     * 
     * @param ticketId
     * @return 参与人列表
     */
    public List getWorkItemCMPUsers(String ticketId);
    
}
