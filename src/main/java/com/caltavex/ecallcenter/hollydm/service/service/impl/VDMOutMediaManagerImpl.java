package com.caltavex.ecallcenter.hollydm.service.service.impl;

import com.caltavex.ecallcenter.hollydm.service.model.VDMMediaOut;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOutMediaManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VDMOutMediaManagerImpl implements VDMOutMediaManager{

	private static final Log log = LogFactory.getLog(VDMOutMediaManagerImpl.class);
	
	public VDMMediaOut get(String taskId) {
		return null;
	}
	
	public void deleteMediaOut(String taskId){
		
	}

	
}
