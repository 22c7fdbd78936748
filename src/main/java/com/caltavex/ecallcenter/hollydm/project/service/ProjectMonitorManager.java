package com.caltavex.ecallcenter.hollydm.project.service;

import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectMonitorAutoVO;

import java.util.List;

/**
 * Monitoring lists for a project, narrowed by task, group or state, plus a total.
 */
public interface ProjectMonitorManager {
	
	public static final String BEAN_NAME = "dm.projectMonitorManager";
	
	public List monitorProject(String projectId, String groupId);
	
	public List monitorTask(String projectId, String taskId, String groupId);
	public List monitorAutoTask(String projectId, String taskId, String groupId, String state);
	
	public List monitorQuota(String projectId);
	
	public ProjectMonitorAutoVO getTotal(String projectId, String state);
}
