/*
 * Contract taking either a config list or a history config list plus an object id; neither method
 * returns anything.
 */
package com.caltavex.ecallcenter.hollydm.project.service;

import java.util.List;

public interface ProjectConfigFilter {
	
	public static final String BEAN_NAME = "dm.projectConfigFilter";
	
	public void filter(List configs,String objectId);
	
	public void hisFilter(List hisConfigs,String objectId);

}
