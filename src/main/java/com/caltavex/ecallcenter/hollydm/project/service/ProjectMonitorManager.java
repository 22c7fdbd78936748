package com.caltavex.ecallcenter.hollydm.project.service;

import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectMonitorAutoVO;

import java.util.List;

/**
 * Monitoring lists for a project, narrowed by batch, or for a user, narrowed by time range and
 * dial type, plus a total.
 */
public interface ProjectMonitorManager {
	
	public static final String BEAN_NAME = "dm.projectMonitorManager";
	
	public List monitorProject(String projectId, String batchNo);
	
	public List monitorTask(String userId, String timeFrom, String timeTo);
	public List monitorAutoTask(String userId, String timeFrom, String timeTo, String dialType);
	
	public List monitorQuota(String projectId);
	
	public ProjectMonitorAutoVO getTotal(String projectId, String batchNo);
}
