/*
 * Checks for an existing WorkItemUser with the same user, status and work item by building HQL
 * with the three values embedded as quoted literals and running it through the inherited query.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.WorkItemUser;
import com.caltavex.service.lightworkflow.persist.WorkItemUserDAO;

import java.util.List;

public class WorkItemUserDAOImpl extends HibernateBaseDAOImpl implements WorkItemUserDAO{

	/**
	 * Returns true when at least one row matches; a null or empty list counts as absent.
	 */
	public boolean checkIsExsit(WorkItemUser wiUser) throws LightworkflowException {
		String sql = "from WorkItemUser u where ";
		sql += " u.userId ='" + escape(wiUser.getUserId()) +"'";
		sql += " and u.status ='" + escape(wiUser.getStatus()) +"'";
		sql += " and u.workitem ='" + escape(wiUser.getWorkitem()) +"'";
		List list = super.query(sql);
		if(list != null && list.size()>0){
			return true;
		}
		return false;
	}
	
	// doubles single quotes so the value cannot leave the HQL string literal
	private static String escape(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
}
