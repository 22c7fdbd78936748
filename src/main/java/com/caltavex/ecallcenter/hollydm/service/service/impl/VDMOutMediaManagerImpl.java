/*
 * Service implementation that hands media-out lookup and deletion to an injected VDMOutMediaDAO,
 * which must be set through setVdmOutMediaDAO before either call.
 */
package com.caltavex.ecallcenter.hollydm.service.service.impl;

import com.caltavex.ecallcenter.hollycc.mediaout.model.MediaOut;
import com.caltavex.ecallcenter.hollydm.service.model.VDMMediaOut;
import com.caltavex.ecallcenter.hollydm.service.persist.VDMOutMediaDAO;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOutMediaManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VDMOutMediaManagerImpl implements VDMOutMediaManager{

	private static final Log log = LogFactory.getLog(VDMOutMediaManagerImpl.class);
	
	private VDMOutMediaDAO vdmOutMediaDAO;

	public VDMMediaOut get(String taskId) {
		return vdmOutMediaDAO.get(taskId);
	}
	
	public void deleteMediaOut(String taskId){
		// Deletion uses the generic delete inherited from IBaseDAO, with the MediaOut entity class
		// and the task id as key.
		vdmOutMediaDAO.delete(MediaOut.class, taskId);
	}

	public void setVdmOutMediaDAO(VDMOutMediaDAO vdmOutMediaDAO) {
		this.vdmOutMediaDAO = vdmOutMediaDAO;
	}

	
}
