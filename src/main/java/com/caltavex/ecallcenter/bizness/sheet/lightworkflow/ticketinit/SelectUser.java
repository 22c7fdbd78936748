/*
 * Lists a company's users who have no permitted workflow action on a given ticket and whose status
 * is "1". It uses three injected services, dm, wq and tm. All three must be set through the
 * setters before queryUserNoWorkflow runs, or the call fails with a NullPointerException.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketinit;

import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.WorkflowQuery;
import com.caltavex.service.system.organization.service.DepartmentManager;
import com.caltavex.service.system.security.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 过滤出在当前环节没有任务的用户
 *
 */
public class SelectUser {
	//user manager
	private DepartmentManager dm = null;
	//workflow query
	private WorkflowQuery wq = null;
	//ticket manager
	private TicketManager tm = null;
	public DepartmentManager getDm() {
		return dm;
	}
	public void setDm(DepartmentManager dm) {
		this.dm = dm;
	}
	public WorkflowQuery getWq() {
		return wq;
	}
	public void setWq(WorkflowQuery wq) {
		this.wq = wq;
	}
	public TicketManager getTm() {
		return tm;
	}
	public void setTm(TicketManager tm) {
		this.tm = tm;
	}
	
	public List queryUserNoWorkflow(String companyId,String ticketId){
		List users = new ArrayList();
		List userList = dm.getAllUser(companyId);
		Set permittedActions = null;
		User user = null;
		for(Iterator it=userList.iterator();it.hasNext();){
			user = (User)it.next();
			// The ticket is looked up by id for each user. An empty action set from wq marks a
			// user with nothing to do on it.
			permittedActions = wq.getPermittedActions(user.getUserId(), tm.getTicket(ticketId));
			// Both tests must pass, and the action check runs first. A user with any permitted
			// action is dropped whatever the status.
			if(permittedActions.isEmpty() && user.getStatus().equals("1")){
				// This edits the User object returned by dm.getAllUser in place. For example, name
				// A with nickname b becomes "A[b]".
				user.setUserName(user.getUserName()+"["+user.getNickname()+"]");
				users.add(user);
			}
		}
		// Order follows dm.getAllUser. An empty user list gives an empty list, never null.
		return users;
	}
}
