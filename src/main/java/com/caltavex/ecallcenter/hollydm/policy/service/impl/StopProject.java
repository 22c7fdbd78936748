/*
 * Quota action that stops the project owning the quota through the injected ProjectManager, which
 * must be set before execute is called.
 */
package com.caltavex.ecallcenter.hollydm.policy.service.impl;

import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.QuotaActionExecutor;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;

public class StopProject implements QuotaActionExecutor{

	private ProjectManager projectManager;
	
	public void execute(DMQuotaPolicy policy) {
		// The project comes from the policy itself, so one executor serves quotas of any project.
		String projectId = policy.getProjectId();
		this.projectManager.stopProject(projectId);
	}

	/**
	 * @return the projectManager
	 */
	public ProjectManager getProjectManager() {
		return projectManager;
	}

	/**
	 * @param projectManager the projectManager to set
	 */
	public void setProjectManager(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}


}
