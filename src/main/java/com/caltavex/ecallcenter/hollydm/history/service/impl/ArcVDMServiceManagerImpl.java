/*
 * Delegates every lookup of service records, by record id, paged by caller number, sample and
 * project, or by sample, straight to an ArcVDMServiceDAO, with no logic of its own.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.history.model.ArcVDMService;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcVDMServiceDAO;
import com.caltavex.ecallcenter.hollydm.history.service.ArcVDMServiceManager;
import com.caltavex.framework.dao.support.VOResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArcVDMServiceManagerImpl implements ArcVDMServiceManager{
	
	private static final Log log = LogFactory.getLog(ArcVDMServiceManagerImpl.class);
	
	/**
	 * Starts as null and is assigned only by setVdmServiceDAO. Every query method dereferences it,
	 * so calling one before the setter throws NullPointerException.
	 */
	private ArcVDMServiceDAO vdmServiceDAO = null;

	public ArcVDMServiceDAO getVDMServiceDAO() {
		return vdmServiceDAO;
	}

	public void setVdmServiceDAO(ArcVDMServiceDAO vdmServiceDAO) {
		this.vdmServiceDAO = vdmServiceDAO;
	}

	@Override
	public ArcVDMService get(String recId) {
		return vdmServiceDAO.get(recId);
	}

	@Override
	public VOResult queryCurrentByPage(String callingno, String sampleId,
			String projectId, int currentPage, int pageSize) {
		return vdmServiceDAO.queryCurrentByPage(callingno,sampleId,projectId,currentPage,pageSize);
	}
	@Override
	public ServiceRecord queryServiceBySampleId(String sampleId) {
		return vdmServiceDAO.queryServiceBySampleId(sampleId);
	}

}
