package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IJdbcDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.hql.HQLCreator;
import com.caltavex.service.lightworkflow.model.WorkItem;
import com.caltavex.service.lightworkflow.model.WorkItemUser;

import java.util.List;
import java.util.Set;

/**
 * 
 * LightWorkFlow DAO 操作类
 * @Project: Lightworkflow
 * @File: WorkItemDAO.java
 */
public interface WorkItemDAO extends IJdbcDAO {

    String INFIX = ".";

    /**
     * 获取用户集合
     * @param wfId
     * @param stageName 
     * @return 
     */
    Set getWorkitemUsers(String wfId, String stageName);

    /**
     * 初始化HQLCreator，返回指定查询对象的该创建对象。{@linkplain HQLCreator}
     * 
     * @param userid
     *            用户Id
     * @param status
     *            工作项状态
     * @return {@link HQLCreator}
     */
    HQLCreator initHQLCreator(String userid, String status);

    /**
     * 查询相应USERID的所有待处理的WF ID
     * 
     * @param userid
     * @param wiStatus
     * @param beginPage
     * @param pageSize
     * @return
     */
    List getWorkitems(String userid, String status, String wiStatus, int beginPage,
        int pageSize);
    /**
     * 获取某wid为workflowid的待处理列表
     * 
     * @param userid
     * @param status
     * @param workflowId
     * @return
     */
    List getWorkitemsByWFId(String userid, String status, String workflowId,
        String wiStatus, int beginPage, int pageSize);

    /**
     * 查询相应USERID的所有待处理的WF ID
     * 
     * @param userid
     * @param wiStatus
     * @param beginPage
     * @param pageSize
     * @return
     */
    VOResult getWorkitemsUsingJDBC(String userid, String status, String wiStatus,
        int beginPage, int pageSize);


    /**
     * 查询相应USERID的所有待处理的WF ID
     * 
     * @param userid
     * @param wiStatus
     * @param beginPage
     * @param pageSize
     * @return
     */
    VOResult getDealingWorkitemsByWFIdUsingJDBC(String userid, String status,
        String workflowId, String wiStatus, int beginPage, int pageSize);

    /**
     * 查询相应USERID的所有待处理的WF ID
     * 
     * @param userid
     * @param wiStatus
     * @param beginPage
     * @param pageSize
     * @return
     */
    VOResult getWorkitemsByWFIdUsingJDBC(String userid, String status, String workflowId,
        String wiStatus, int beginPage, int pageSize);

    /**
     * 根据 workflowId stageId entityId获取待处理的工作项
     * 
     * @param workflowId
     * @param stageId
     * @param entityId
     * @return
     */
    WorkItem getWorkItem(String workflowId, String stageId, String status, String entityId);

    /**
     * Same lookup as the four-argument form but without narrowing by status.
     */
    WorkItem getWorkItem(String workflowId, String stageId, String entityId);

    /**
     * 根据workItemId获取待处理工作项的用户列表
     * 
     * @param workitemId
     * @return
     */
    List getWorkItemUsers(String workitemId);

    /**
     * 根据workItemId和userId获取待处理工作项的用户
     * 
     * @param workitemId
     * @param userId
     * @return
     */
    WorkItemUser getWorkItemUser(String workitemId, String userId);

    /**
     * Narrows the users of a work item to one userId.
     */
    List getWorkItemUsers(String workitemId, String userId);

}
