/*
 * Implements VDMOutMediaManager with no behaviour: get always returns null and deleteMediaOut does
 * nothing.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollydm.service.model.VDMMediaOut;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOutMediaManager;

public class VDMOutMediaManagerImpl implements VDMOutMediaManager{

	@Override
	public VDMMediaOut get(String taskId) {
		return null;
	}

	@Override
	public void deleteMediaOut(String taskId) {
		
	}

	
}
