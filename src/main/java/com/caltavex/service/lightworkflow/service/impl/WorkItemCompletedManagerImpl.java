/*
 * Archives finished work items: each pending WorkItem and its WorkItemUser rows are copied into
 * WorkItemComplete and WorkItemUserComplete records. The pending rows are then deleted unless the
 * action is a draw. Other managers are fetched by bean name from DefaultBeanFactory on every call,
 * while the completed-item DAO is injected. Further overloads record a completion with no pending
 * item, copy an earlier completion for a new user, or delete a completion together with its user
 * rows. The remaining methods change statuses or pass queries to the DAO.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.WorkItem;
import com.caltavex.service.lightworkflow.model.WorkItemComplete;
import com.caltavex.service.lightworkflow.model.WorkItemUser;
import com.caltavex.service.lightworkflow.model.WorkItemUserComplete;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.persist.WorkItemCompletedDAO;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.WorkItemCompletedManager;
import com.caltavex.service.lightworkflow.service.WorkItemManager;
import com.caltavex.service.lightworkflow.service.WorkItemUserCompletedManager;
import com.caltavex.service.lightworkflow.service.WorkItemUserManager;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;

public class WorkItemCompletedManagerImpl implements WorkItemCompletedManager {

	private WorkItemCompletedDAO dao;
	
	public List getWorkItemsByHistory(String ticketid){
		return dao.getWorkItemsByHistory(ticketid);
	}
	/**
	 * 根据ID获取环节历史
	 * @param workitemId
	 * @return
	 */
	public WorkItemComplete getWorkitemComplete(String workitemId){
		return (WorkItemComplete)dao.get(WorkItemComplete.class,workitemId);
	}
	
	/**
	 * The steps run in a fixed order: find the pending item, create the completion record, create
	 * user records that point to its id, delete the pending users, then remove the pending item. A
	 * draw archives records but deletes nothing.
	 */
	public void createWorkItemCompleted(Workflow workflow,AbstractTicket ticket,Stage stage,String userId,String entityHistoryId,String actionId,String workitemId){
		String workflowId = workflow.getWorkflowId();
		// Takes the text after the last dot, so "wf.stage.draw" gives "draw". With no dot,
		// lastIndexOf returns -1 and the whole id is used.
		String actionValue = actionId.substring(actionId.lastIndexOf(".")+1);
		
		// Managers are resolved by bean name on each call, so these names must match the factory
		// configuration.
		TicketManager ticketManager = (TicketManager)DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		// The ticket is reloaded by id. Its stored current stage is used for a draw and for the
		// close check, while the passed ticket's stage is used otherwise.
		AbstractTicket ticket1 = ticketManager.getTicket(ticket.getTicketId());
		
		Stage curStage;
		if ("draw".equals(actionValue)){
			curStage = workflow.getStage(ticket1.getCurrentStage());
		}else{
			curStage = workflow.getStage(ticket.getCurrentStage());
		}
		
		
		WorkItemManager wiMng = (WorkItemManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemManager");
		// Every later step reads this pending item; if the lookup gives null, the first getter
		// below throws NullPointerException.
		WorkItem wi = wiMng.getWorkItem(workflowId, curStage.getId(), ticket.getTicketId());
		
		WorkItemComplete wic = new WorkItemComplete();
		// Times are stored as "yyyy-MM-dd HH:mm:ss" text in the JVM's default time zone.
		wic.setCompleteTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		wic.setCreateTime(wi.getCreateTime());
		wic.setEntityId(wi.getEntityId());
		wic.setEntityType(wi.getEntityType());
		wic.setOverTime(wi.getOverTime());
		
		if ("draw".equals(actionValue)){
			// For a draw, the stage is taken from the earlier completion record named by
			// workitemId instead of from the ticket.
			WorkItemComplete workitemCom = getWorkitemComplete(workitemId);
			wic.setStageId(workitemCom.getStageId());
		}else{
			wic.setStageId(workflow.getStage(ticket.getCurrentStage()).getId());
		}
		
		// Status becomes "4" when the stored ticket is at stage "ticket_close" (compared ignoring
		// case), and "3" otherwise.
		if("ticket_close".equalsIgnoreCase(ticket1.getCurrentStage())){
			wic.setStatus("4");
		} else
			wic.setStatus("3");
		
		wic.setUrl(wi.getUrl());
		wic.setWorkflowId(wi.getWorkflowId());
		wic.setActionType(actionId);
		wic.setComments(wi.getComments());
		
		// The completion record is created before the user rows because toCompleted copies
		// wic.getId() into each of them.
		dao.create(wic);
		
		WorkItemUserCompletedManager wiucMNG = (WorkItemUserCompletedManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserCompletedManager");
		WorkItemUserManager wiuMNG = (WorkItemUserManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserManager");
		// Concurrency is read from the stage argument, not from curStage. A concurrent stage
		// archives every pending user row; otherwise only the acting user's row is archived, yet
		// all pending user rows are still deleted.
		if ("true".equalsIgnoreCase(stage.getConcurrent())){
			List list = wiMng.getWorkItemUsers(wi.getId());
			WorkItemUser wiuser;
			if (list != null && (!list.isEmpty())){
				for(Iterator iter = list.iterator();iter.hasNext();){
					wiuser = (WorkItemUser)iter.next();
					WorkItemUserComplete wiuc = toCompleted(wiuser,wic,userId,entityHistoryId);
					if(wiuc != null){
						wiucMNG.create(wiuc);
					}
					// For a draw, the pending rows are kept, as the pending work item is below.
					if (!actionValue.equals("draw")){
						wiuMNG.deleteWorkItemUser(wiuser);
					}	
				}
			}
		}else{
			// If this lookup gives null, toCompleted returns null and no completed user record is
			// created.
			WorkItemUser wiuser = wiMng.getWorkItemUser(wi.getId(), userId);
			WorkItemUserComplete wiuc = toCompleted(wiuser,wic,userId,entityHistoryId);
			if(wiuc != null){
				wiucMNG.create(wiuc);
			}
			
			List list = wiMng.getWorkItemUsers(wi.getId());
			if (list != null && (!list.isEmpty())){
				for(Iterator iter = list.iterator();iter.hasNext();){
					WorkItemUser wiUser = (WorkItemUser)iter.next();
					if (!actionValue.equals("draw")){
						wiuMNG.deleteWorkItemUser(wiUser);
					}
				}
			}
			
		}
		if (!actionValue.equals("draw")){
			//删除当前待办
			wiMng.removeWorkItem(wi);
		}	
	}

	/**
	 * Records a completion for a step that had no pending item. Both times are now, the stage id
	 * is the workflow id plus "." plus stageId, and one user record with status "2" is linked to
	 * it.
	 */
	public void createWorkItemCompleted(Workflow workflow,AbstractTicket ticket,String stageId,String userId,String entityHistoryId,String actionId){
		
		WorkItemComplete wic = new WorkItemComplete();
		wic.setCompleteTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		wic.setCreateTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		wic.setEntityId(ticket.getTicketId());
		wic.setEntityType(workflow.getTicket());
		wic.setStageId(workflow.getWorkflowId()+"."+stageId);
		
		wic.setStatus("3");
		wic.setWorkflowId(workflow.getWorkflowId());
		wic.setActionType(actionId);
	
		
		dao.create(wic);
		
		WorkItemUserCompletedManager wiucMNG = (WorkItemUserCompletedManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserCompletedManager");
		
		WorkItemUserComplete wiuc = new WorkItemUserComplete();
		wiuc.setCompleteTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		wiuc.setStatus("2");
		wiuc.setUserId(userId);
		wiuc.setWorkitem(wic.getId());
		wiuc.setEntityHistoryId(entityHistoryId);
		wiucMNG.create(wiuc);
	}
	
	/**
	 * User rows are deleted before the completion record they point to.
	 */
	public void removeWorkItemCompletedCas(WorkItemComplete sourceWic){
		WorkItemUserCompletedManager wiucMng = (WorkItemUserCompletedManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserCompletedManager");
		List list = wiucMng.getWorkItemComUsers(sourceWic.getId());
		WorkItemUserComplete wiuc;
		if (list != null && (!list.isEmpty())){
			for(Iterator iter = list.iterator();iter.hasNext();){
				wiuc = (WorkItemUserComplete)iter.next();
				wiucMng.deleteWorkItemComUser(wiuc);
			}
		}
		dao.delete(sourceWic);
	}
	
	/**
	 * Creates a fresh completion that copies the source's times, entity, stage, url and workflow,
	 * with status "3" and actionType set to actionId, plus one new user row for userId. The source
	 * record itself is not modified.
	 */
	public void createWorkItemCompleted(WorkItemComplete sourceWic,String userId,String entityHistoryId,String actionId){
		
		WorkItemComplete wic = new WorkItemComplete();
		wic.setCompleteTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		wic.setCreateTime(sourceWic.getCreateTime());
		wic.setEntityId(sourceWic.getEntityId());
		wic.setEntityType(sourceWic.getEntityType());
		wic.setOverTime(sourceWic.getOverTime());
		wic.setStageId(sourceWic.getStageId());
		
		wic.setStatus("3");
		wic.setUrl(sourceWic.getUrl());
		wic.setWorkflowId(sourceWic.getWorkflowId());
		wic.setActionType(actionId);
	
		
		dao.create(wic);
		
		WorkItemUserCompletedManager wiucMNG = (WorkItemUserCompletedManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserCompletedManager");
		
		WorkItemUserComplete wiuc = new WorkItemUserComplete();
		wiuc.setCompleteTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		wiuc.setStatus("2");
		wiuc.setUserId(userId);
		wiuc.setWorkitem(wic.getId());
		wiuc.setEntityHistoryId(entityHistoryId);
		wiucMNG.create(wiuc);
	}

	/**
	 * 将待办用户转换为已完成用户记录，wiuser为空时返回null
	 */
	protected WorkItemUserComplete toCompleted(WorkItemUser wiuser,WorkItemComplete wic,String userId,String entityHistoryId) {
		// A null input gives null, so callers can skip the create.
		if (wiuser == null){
			return null;
		}
		WorkItemUserComplete wiuc = new WorkItemUserComplete();
		wiuc.setActionType(wiuser.getActionType());
		wiuc.setComments(wiuser.getComments());
		wiuc.setCompleteTime(DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		wiuc.setStatus("2");
		wiuc.setUserId(wiuser.getUserId());
		wiuc.setWorkitem(wic.getId());
		// Only the acting user's row gets the new entity history id; other participants keep the
		// id from their pending row. For example, with u1 acting, u1's row gets entityHistoryId
		// and u2's row keeps its own id.
		if (wiuser.getUserId().equals(userId)){
			wiuc.setEntityHistoryId(entityHistoryId);
		}else{
			wiuc.setEntityHistoryId(wiuser.getEntityHistoryId());
		}
		
		return wiuc;
	}

	public void updateStatus(String workflowId, String entityId, String targetStatus) {
		// A null workflow id, entity id or target status makes the call a no-op.
		if(workflowId == null||entityId == null||targetStatus == null){
			return;
		}
		List workitems = this.getWorkItems(workflowId, entityId);
		if (workitems != null && (!workitems.isEmpty())){
			WorkItemComplete wi;
			for(Iterator iter = workitems.iterator();iter.hasNext();){
				wi = (WorkItemComplete)iter.next();
				wi.setStatus(targetStatus);
				dao.update(wi);
			}
		}
	}
	public void updateStatus(String workflowId, String entityId, String targetStatus,String sourceStatus) {
		if (workflowId == null || entityId == null || targetStatus == null){
			return;
		}
		// Only items whose status matches sourceStatus are fetched, and each is set to
		// targetStatus and saved one at a time.
		List workitems = this.getWorkItems(workflowId, entityId,sourceStatus);
		if (workitems != null && (!workitems.isEmpty())){
			WorkItem wi;
			for(Iterator iter = workitems.iterator();iter.hasNext();){
				wi = (WorkItem)iter.next();
				wi.setStatus(targetStatus);
				dao.update(wi);
			}
		}
	}
	
	
	public VOResult getWorkItemsByUser(String userid, String workflowId,String wiStatus, int beginPage, int pageSize) {
		return dao.getWorkItemsByUser(userid, workflowId, wiStatus, beginPage, pageSize);
	}


	public List getWorkItems(String workflowId, String entityId) {
		return dao.getWorkItems(workflowId,entityId);
	}
	
	public List getWorkItems(String workflowId, String entityId,String status) {
		return dao.getWorkItems(workflowId,entityId,status);
	}

	public WorkItemCompletedDAO getDao() {
		return dao;
	}

	public void setDao(WorkItemCompletedDAO dao) {
		this.dao = dao;
	}

	/**
	 * 获取工单已完成实例
	 * @param workflowId
	 * @param stageId
	 * @param entityId
	 * @return
	 */
	public WorkItemComplete getWorkItemCom(String workflowId,String stageId,String entityId){
		return dao.getWorkItemCom(workflowId, stageId, entityId);
	}
   
	/**
	 * 获取最后一条已完成记录
	 * @param workflowId
	 * @param stageId
	 * @param entityId
	 * @return
	 */
	public WorkItemComplete getLastWorkItemCom(String workflowId, String stageId,String entityId) {
    	return dao.getLastWorkItemCom(workflowId,stageId,entityId);
    }
	
	/**
	 * 根据ID获取该环节处理人
	 * @param workitemId
	 * @return
	 */
    public List getWorkItemCMPUsers(String workitemId){
    	return dao.getWorkItemCMPUsers(workitemId);
    }
}
