/*
 * Reads and deletes WorkItemUserComplete records. Lookups run named-parameter HQL through the
 * injected paramDAO, which must be set first, while deletion uses the delete inherited from
 * HibernateBaseDAOImpl.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.hql.IParamDAO;
import com.caltavex.service.lightworkflow.model.WorkItemUserComplete;
import com.caltavex.service.lightworkflow.persist.WorkItemUserCompletedDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作项授权已办
 * 
 */
public class WorkItemUserCompletedDaoImpl extends HibernateBaseDAOImpl implements WorkItemUserCompletedDao {

	private IParamDAO paramDAO;
	
	public IParamDAO getParamDAO() {
		return paramDAO;
	}

	public void setParamDAO(IParamDAO paramDAO) {
		this.paramDAO = paramDAO;
	}

	/**
	 * Expects at most one completion row per work item and user, since the unique result is cast
	 * directly.
	 */
	public WorkItemUserComplete getWorkItemComUser(String workitemId,String userId) {
		
		String queryString = "from WorkItemUserComplete u where u.workitem = :workitemId and u.userId = :userId"; 
		Map paramMap = new HashMap(2);
		paramMap.put("workitemId", workitemId);
		paramMap.put("userId", userId);
		return (WorkItemUserComplete)paramDAO.getUniqueObject(queryString, paramMap);
	}
	

	/**
	 * Returns every completion row for the work item, for any user.
	 */
	public List getWorkItemComUsers(String workitemId) {
		 
		String queryString = "from WorkItemUserComplete u where u.workitem = :workitemId";
		Map paramMap = new HashMap(2);
		paramMap.put("workitemId", workitemId);
		return paramDAO.query(queryString, paramMap);
	}


	public void deleteWorkItemComUser(WorkItemUserComplete wiuc) {
		super.delete(wiuc);
	}

}
