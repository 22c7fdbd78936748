package com.caltavex.service.lightworkflow.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.WorkItem;
import com.caltavex.service.lightworkflow.model.WorkItemComplete;
import com.caltavex.service.lightworkflow.model.WorkItemUser;
import com.caltavex.service.lightworkflow.model.Workflow;

import java.util.List;
import java.util.Set;

public interface WorkItemManager {

	public static final String BEAN_ID = "lightWorkflow.WorkItemManager";

	/**
	 * Shared separator ":". Code that joins values with it and code that splits them should both
	 * use this constant.
	 */
	public static final String SPLIT_STR = ":";
	
	/**
	 * 创建工作项
	 * 
	 * @param completed 工作项完成情况
	 * @param userId 用户Id
	 */
	public abstract void createWorkItem(WorkItemComplete completed, String userId);

	/**
	 * 创建工作项
	 * 
	 * @param workflow 工作流信息
	 * @param stage 阶段信息
	 * @param ticket 工单信息
	 */
	public abstract void createWorkItem(Workflow workflow, Stage stage,
			AbstractTicket ticket);

	public abstract Set getWorkitemUsers(Workflow workflow, Stage stage);

	/**
	 * Returns a List; getWorkitemsUsingJDBC takes the same filters and returns a VOResult instead.
	 */
	public abstract List getWorkitems(String userId, String status,
			String wiStatus, int currentPage, int rows);

	/**
	 * Adds workflowId after status.
	 */
	public abstract List getWorkitemsByWFId(String userId, String status,
			String workflowId, String wiStatus, int currentPage, int rows);
	
	/**
	 * Same filters as getWorkitems but returns a VOResult.
	 */
	public abstract VOResult getWorkitemsUsingJDBC(String userId,
			String status, String wiStatus,
			int currentPage, int pageSize);

	/**
	 * Same filters as getWorkitemsByWFId but returns a VOResult.
	 */
	public abstract VOResult getWorkitemsByWFIdUsingJDBC(String userId,
			String status, String workflowId, String wiStatus,
			int currentPage, int pageSize);

	/**
	 * 获取单个工作项
	 * 
	 * @param workflowId 工作流Id
	 * @param stageId 阶段Id
	 * @param status 状态
	 * @param entityId 工单Id
	 * @return 工作项
	 */
	public abstract WorkItem getWorkItem(String workflowId, String stageId, String status, String entityId);
    
	/**
     * 获取单个工作项
     * 
     * @param workflowId
     * @param stageId
     * @param entityId
     * @return
     */
	public abstract WorkItem getWorkItem(String workflowId, String stageId, String entityId);

	public abstract List getWorkItemUsers(String workitemId);

	/**
	 * Adds userId to the workitemId filter.
	 */
	public abstract List getWorkItemUsers(String workitemId, String userId);

	public abstract WorkItemUser getWorkItemUser(String workitemId, String userId);

	/**
	 * Separate from removeWorkitemCas.
	 */
	public abstract void removeWorkItem(WorkItem item);

	public abstract void update(WorkItem workItem);

	/**
	 * Same arguments as getWorkitemsByWFIdUsingJDBC, for the items the user is dealing with.
	 */
	public abstract VOResult getDealingWorkitemsByWFIdUsingJDBC(String userId,
			String status, String workflowId, String wiStatus, int beginPage,
			int pageSize);
	
	public abstract void removeWorkitemCas(WorkItem item);
    
    /**
     * Lookup by primary key alone, unlike the other getWorkItem overloads.
     */
    public abstract WorkItem getWorkItem(String pk);
    
}
