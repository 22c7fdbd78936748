/*
 * Service interface for fetching a VDMMediaOut by task id and deleting the matching media-out
 * record; BEAN_ID names its bean.
 */
package com.caltavex.ecallcenter.hollydm.service.service;

import com.caltavex.ecallcenter.hollydm.service.model.VDMMediaOut;

public interface VDMOutMediaManager {
	/**
	 * 获得VDMMediaOut
	 * @param taskId
	 * @return
	 */
	public static final String BEAN_ID = "dm.vdmOutMediaManager";
	
	public VDMMediaOut get(String taskId);
	
	
	
	public void deleteMediaOut(String taskId);
	
	
	
}
