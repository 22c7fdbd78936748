/*
 * Creates, looks up and deletes workflow work items and the per-user assignment rows attached to
 * them. The two createWorkItem methods save a WorkItem with status "1" and a formatted creation
 * time through baseDao. They then build WorkItemUser rows that point at its id, using the
 * WorkItemUserManager bean fetched by name from DefaultBeanFactory on each call. Queries by user,
 * status, workflow or page go straight to the injected WorkItemDAO or IHQLDao, and
 * removeWorkitemCas deletes a work item's user rows before the item itself.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.hql.HQLCreator;
import com.caltavex.service.hql.IHQLDao;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.WorkItem;
import com.caltavex.service.lightworkflow.model.WorkItemComplete;
import com.caltavex.service.lightworkflow.model.WorkItemUser;
import com.caltavex.service.lightworkflow.model.WorkItemUserComplete;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.persist.WorkItemDAO;
import com.caltavex.service.lightworkflow.service.BaseBizManager;
import com.caltavex.service.lightworkflow.service.WorkItemCompletedManager;
import com.caltavex.service.lightworkflow.service.WorkItemManager;
import com.caltavex.service.lightworkflow.service.WorkItemUserManager;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.time.DateFormatUtils;

public class WorkItemManagerImpl implements WorkItemManager {
	/**
	 * Query DAO for work-item specific lookups and paged listings; injected through setDao.
	 */
	private WorkItemDAO dao;
	/**
	 * Generic DAO used for plain create, get, update and delete of WorkItem entities.
	 */
	private IBaseDAO baseDao;
	/**
	 * Runs the HQLCreator built by dao as a paged query in getWorkitemByHQLCreator.
	 */
	private IHQLDao hqlDao;

	public List getWorkItemUsers(String workitemId, String userId) {
		return dao.getWorkItemUsers(workitemId, userId);
	}

	/**
	 * Rebuilds an open work item from a completed one: entity, stage, workflow and comments are
	 * copied from wic, and the assignees are either the single userId given or, when userId is
	 * null, every user recorded on the completed record.
	 */
	public void createWorkItem(WorkItemComplete wic, String userId) {
		WorkItem workitem = new WorkItem();

		workitem.setEntityType(wic.getEntityType());
		workitem.setEntityId(wic.getEntityId());
		workitem.setStageId(wic.getStageId());
		workitem.setWorkflowId(wic.getWorkflowId());
		// Creation time is stored as text with second precision, not as a Date.
		workitem.setCreateTime(DateFormatUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
		workitem.setStatus("1");
		workitem.setComments(wic.getComments());

		// Saved before any user rows are built, since each of them reads workitem.getId().
		baseDao.create(workitem);

		Iterator iter = null;
		WorkItemUserManager wiuMng = (WorkItemUserManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserManager");
		if(userId != null){
			// create workitemuser for assign
			WorkItemUser wiUser = new WorkItemUser();
			wiUser.setUserId(userId);
			wiUser.setWorkitem(workitem.getId());
			wiUser.setStatus("1");
			wiuMng.createWorkItemUser(wiUser);
		}else{
			WorkItemCompletedManager wicMng = (WorkItemCompletedManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemCompletedManager");
			// Users are fetched by wic's own id, so the new item's assignees mirror those of the
			// completed record.
			List users = wicMng.getWorkItemCMPUsers(wic.getId());
			if(users == null || users.isEmpty()){
				// With no completed users the work item stays saved but has no assignee rows.
				return ;
			}else{
				for(iter = users.iterator(); iter.hasNext();){
					WorkItemUserComplete wiuc = (WorkItemUserComplete) iter.next();
					WorkItemUser wiUser = new WorkItemUser();
					wiUser.setUserId(wiuc.getUserId());
					wiUser.setWorkitem(workitem.getId());
					wiUser.setStatus("1");
					wiuMng.createWorkItemUser(wiUser);
				}
			}
		}
	}

	public WorkItem getWorkItem(String workitemId) {
		return (WorkItem) baseDao.get(WorkItem.class, workitemId);
	}

	/**
	 * Opens a work item for a ticket entering stage, then assigns users in two passes: doers,
	 * taken from the workflow and stage configuration or from the ticket's carbon-copy list, and
	 * then share users from the ticket's share list.
	 */
	public void createWorkItem(Workflow workflow, Stage stage, AbstractTicket ticket) {
		// Workflow.getTicket() names the business class; it is passed to BaseBizManager to load
		// the object and is also stored as the entity type.
		String className = workflow.getTicket();
		// get the BaseBizManager
		BaseBizManager bizMng = (BaseBizManager) DefaultBeanFactory.getBean("lightWorkflow.BaseBizManager");
		// load the business object
		Object bizObj = bizMng.get(className, ticket.getTicketId());
		// new a WorkItem
		WorkItem workitem = new WorkItem();
		// fill and save it
		workitem.setEntityType(workflow.getTicket());
		workitem.setEntityId(ticket.getTicketId());
		workitem.setStageId(stage.getId());
		workitem.setWorkflowId(workflow.getWorkflowId());
		workitem.setCreateTime(DateFormatUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
		workitem.setStatus("1");
		// The loaded business object's toString() becomes the comments; a missing object gives an
		// empty string.
		workitem.setComments((bizObj == null)?"" : bizObj.toString());

		baseDao.create(workitem);

		Iterator iter = null;
		// get cc users of ticket
		String carbonCopy = ticket.getCarbonCopy();

		WorkItemUserManager wiuMng = (WorkItemUserManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserManager");
		// Without a carbon-copy list the doers come from the DAO, looked up by workflow id and
		// stage id.
		if(carbonCopy == null || carbonCopy.length() <= 0){
			//creat work item users for one doer user
			Set set = getWorkitemUsers(workflow, stage);
			for(iter = set.iterator(); iter.hasNext();){
				String userId = (String) iter.next();
				WorkItemUser wiUser = new WorkItemUser();
				wiUser.setUserId(userId);
				wiUser.setWorkitem(workitem.getId());
				wiUser.setStatus("1");
				wiuMng.createWorkItemUser(wiUser);
			}
		}else{
			// A carbon-copy list is used only on stages whose concurrent flag is the string
			// "true"; on any other stage a non-empty list means no doer rows are created at all.
			if("true".equals(stage.getConcurrent())){
				// find concurrent stage ,save all workitemusers
				if(carbonCopy == null){}else{
					// Ids are colon-separated: "u1:u2" gives two rows; String.split drops trailing
					// empty pieces, so "u1:u2:" also gives two, while "u1::u2" yields an empty id
					// between them.
					String[] carbon = carbonCopy.split(":");
					for(int i = 0; i < carbon.length; i++){
						String userId = carbon[i];
						WorkItemUser wiUser = new WorkItemUser();
						wiUser.setUserId(userId);
						wiUser.setWorkitem(workitem.getId());
						wiUser.setStatus("1");
						wiuMng.createWorkItemUser(wiUser);
					}
				}
			}
		}

		// Share users are added whichever doer branch ran, each row tagged with action type
		// "share"; the same colon splitting applies.
		String share = ticket.getShare();
		if(share == null || share.length() <= 0){
			return;
		}else{
			String[] shareArray = share.split(":");
			for(int i = 0; i < shareArray.length; i++){
				String userId = shareArray[i];
				WorkItemUser wiUser = new WorkItemUser();
				wiUser.setUserId(userId);
				wiUser.setWorkitem(workitem.getId());
				wiUser.setStatus("1");
				wiUser.setActionType("share");
				wiuMng.createWorkItemUser(wiUser);
			}
		}

	}

	/**
	 * Deletes the work item together with its work item users.
	 */
	public void removeWorkitemCas(WorkItem wi) {
		// find work item user
		List list = getWorkItemUsers(wi.getId());
		// For a null or empty list only the work item itself is deleted.
		if(list == null || list.isEmpty()){}else{
			WorkItemUserManager wium = (WorkItemUserManager) DefaultBeanFactory.getBean("lightWorkflow.WorkItemUserManager");
			// delete work item users
			for(Iterator iter = list.iterator(); iter.hasNext();){
				WorkItemUser wiUser = (WorkItemUser) iter.next();
				// Each user row is deleted individually through the user manager before the item
				// is removed.
				wium.deleteWorkItemUser(wiUser);
			}
		}
		// delete work item
		removeWorkItem(wi);
	}

	/**
	 * The DAO builds the query for userid and status; hqlDao then returns page currentPage holding
	 * up to rows entries.
	 */
	public List getWorkitemByHQLCreator(String userid, String status, int currentPage, int rows) {
		HQLCreator hqlcreator = dao.initHQLCreator(userid, status);
		return hqlDao.findPageList(hqlcreator, currentPage, rows);
	}

	public Set getWorkitemUsers(Workflow workflow, Stage stage) {
		// Returns a Set, so a user configured more than once for the stage still gets a single row
		// in createWorkItem.
		Set users = dao.getWorkitemUsers(workflow.getWorkflowId(), stage.getId());
		return users;
	}

	public List getWorkitems(String userid, String status, String wiStatus, int currentPage, int rows) {
		List workitems = dao.getWorkitems(userid, status, wiStatus, currentPage,
				rows);
		return workitems;
	}

	public List getWorkitemsByWFId(String userid, String status, String workflowId,
			String wiStatus, int currentPage, int rows) {
		List workitems = dao.getWorkitemsByWFId(userid, status, workflowId, wiStatus,
				currentPage, rows);
		return workitems;
	}

	/**
	 * The JDBC variants return a VOResult page instead of a List of entities; the paging arguments
	 * pass through unchanged.
	 */
	public VOResult getWorkitemsUsingJDBC(String userid, String status, String wiStatus,
			int currentPage, int pageSize) {
		return dao.getWorkitemsUsingJDBC(userid, status, wiStatus, currentPage,
				pageSize);
	}

	public VOResult getWorkitemsByWFIdUsingJDBC(String userid, String status,
			String workflowId, String wiStatus, int currentPage, int pageSize) {
		return dao.getWorkitemsByWFIdUsingJDBC(userid, status, workflowId, wiStatus,
				currentPage, pageSize);
	}

	/**
	 * Same lookup as the three-argument overload with an extra status filter; both are resolved by
	 * the DAO.
	 */
	public WorkItem getWorkItem(String workflowId, String stageId, String status,
			String entityId) {
		return dao.getWorkItem(workflowId, stageId, status, entityId);
	}

	public WorkItem getWorkItem(String workflowId, String stageId, String entityId) {
		return dao.getWorkItem(workflowId, stageId, entityId);
	}

	public List getWorkItemUsers(String workitemId) {
		return dao.getWorkItemUsers(workitemId);
	}

	public WorkItemUser getWorkItemUser(String workitemId, String userId) {
		return dao.getWorkItemUser(workitemId, userId);
	}

	public void removeWorkItem(WorkItem workitem) {
		baseDao.delete(workitem);
	}

	/**
	 * Persists changes made to an already loaded work item through the generic DAO.
	 */
	public void update(WorkItem workitem) {
		baseDao.update(workitem);
	}

	/**
	 * Takes beginPage rather than currentPage; the value is forwarded to the DAO as is.
	 */
	public VOResult getDealingWorkitemsByWFIdUsingJDBC(String userid, String status,
			String workflowId, String wiStatus, int beginPage, int pageSize) {
		return dao.getDealingWorkitemsByWFIdUsingJDBC(userid, status, workflowId, wiStatus,
				beginPage, pageSize);
	}

	public WorkItemDAO getDao() {
		return dao;
	}

	public void setDao(WorkItemDAO dao) {
		this.dao = dao;
	}

	public IBaseDAO getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(IBaseDAO baseDao) {
		this.baseDao = baseDao;
	}

	public IHQLDao getHqlDao() {
		return hqlDao;
	}

	public void setHqlDao(IHQLDao hqlDao) {
		this.hqlDao = hqlDao;
	}

}
