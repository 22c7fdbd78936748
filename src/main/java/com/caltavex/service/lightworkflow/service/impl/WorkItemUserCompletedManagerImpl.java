/*
 * Thin service over WorkItemUserCompletedDao that reads, updates, creates and deletes the user
 * rows of completed work items, passing each call through unchanged.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.service.lightworkflow.model.WorkItemUserComplete;
import com.caltavex.service.lightworkflow.persist.WorkItemUserCompletedDao;
import com.caltavex.service.lightworkflow.service.WorkItemUserCompletedManager;

import java.util.List;

public class WorkItemUserCompletedManagerImpl implements WorkItemUserCompletedManager {

	private WorkItemUserCompletedDao dao;

	public WorkItemUserComplete getWorkItemUser(String workitemId, String userId) {

		return dao.getWorkItemComUser(workitemId, userId);
	}

	public void deleteWorkItemComUser(WorkItemUserComplete wiuc) {

		dao.deleteWorkItemComUser(wiuc);

	}

	public List getWorkItemComUsers(String workitemId) {

		return dao.getWorkItemComUsers(workitemId);
	}

	public void update(WorkItemUserComplete wiUser) {

		dao.update(wiUser);
	}

	/**
	 * Accepts any object and hands it to the DAO's create with no type check here.
	 */
	public void create(Object obj) {

		dao.create(obj);
	}

	public WorkItemUserCompletedDao getDao() {
		return dao;
	}

	public void setDao(WorkItemUserCompletedDao dao) {
		this.dao = dao;
	}
}
