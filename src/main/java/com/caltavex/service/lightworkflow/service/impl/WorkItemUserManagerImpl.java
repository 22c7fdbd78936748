/*
 * Service for single work-item user rows that forwards existence checks, creation, update and
 * deletion to the injected WorkItemUserDAO; WorkItemManagerImpl calls it to add and remove
 * assignees.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.service.lightworkflow.model.WorkItemUser;
import com.caltavex.service.lightworkflow.persist.WorkItemUserDAO;
import com.caltavex.service.lightworkflow.service.WorkItemUserManager;

public class WorkItemUserManagerImpl implements WorkItemUserManager {
	private WorkItemUserDAO dao;

	/**
	 * True when the DAO finds a row matching wiUser.
	 */
	public boolean isExWorkItemUser(WorkItemUser wiUser) {
		return dao.checkIsExsit(wiUser);
	}

	public void createWorkItemUser(WorkItemUser wiUser) {
		dao.create(wiUser);
	}

	public void deleteWorkItemUser(WorkItemUser wiUser) {
		dao.delete(wiUser);
	}

	public void updateWorkItemUser(WorkItemUser wiUser) {
		dao.update(wiUser);
	}

	public WorkItemUserDAO getDao() {
		return dao;
	}

	public void setDao(WorkItemUserDAO dao) {
		this.dao = dao;
	}

}
