/*
 * Selects, from all users of a company, those who hold the "process" action at one workflow stage,
 * as candidates for assignment. queryUser reads the stage through the workflow config manager and
 * checks each user's permitted actions through AuthUtil. Both managers must be injected through
 * the setters before queryUser is called.
 */
package com.caltavex.business.opportunity.util;

import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.lightworkflow.service.impl.AuthUtil;
import com.caltavex.service.system.organization.service.DepartmentManager;
import com.caltavex.service.system.security.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OpportunityAssignSelectUser {
	private DepartmentManager dm = null;
	private WorkflowConfigManager wcm = null;
	
	public DepartmentManager getDm() {
		return dm;
	}
	public void setDm(DepartmentManager dm) {
		this.dm = dm;
	}
	
	/**
	 * Returns an empty list for a null or empty company id. Matched users are returned with their
	 * names changed in place.
	 */
	public List queryUser(String companyId, String workflowId , String stageValue){
		List users = new ArrayList();
		List userList = dm.getAllUser(companyId);
		if (companyId == null || "".equals(companyId)) {
			return users;
		}
		Iterator it = userList.iterator();
		while (it.hasNext()){
			User user = (User) it.next();
			
			//判断当前用户对应当前节点是否有执行操作的权限
			Set set = AuthUtil.getPermittedStageActions(wcm.getWorkflow(workflowId).getStage(stageValue), user.getUserId());
			if (!set.isEmpty()){
				Iterator itAction = set.iterator();
				while (itAction.hasNext()){
					Action action = (Action) itAction.next();
					if ("process".equals(action.getValue())){
						// Appends the nickname in brackets, so the name "alice" with the nickname
						// "Al" becomes "alice[Al]" on the User object itself.
						user.setUserName(user.getUserName()+"["+user.getNickname()+"]");
						users.add(user);
					}
				}
				
			}
		}
		return users;
	}
	
	public WorkflowConfigManager getWcm() {
		return wcm;
	}
	public void setWcm(WorkflowConfigManager wcm) {
		this.wcm = wcm;
	}
	
}
