/*
 * Service layer for service records that hands every call to an injected VDMServiceDAO without
 * changing arguments or results. The DAO field starts null and must be supplied through
 * setVdmServiceDAO before any query runs.
 */
package com.caltavex.ecallcenter.hollydm.service.service.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.service.model.VDMService;
import com.caltavex.ecallcenter.hollydm.service.persist.VDMServiceDAO;
import com.caltavex.ecallcenter.hollydm.service.service.VDMServiceManager;
import com.caltavex.framework.dao.support.VOResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VDMServiceManagerImpl implements VDMServiceManager{
	private VDMServiceDAO vdmServiceDAO = null;
	private static final Log log = LogFactory.getLog(VDMServiceManagerImpl.class);
	
	public VDMServiceDAO getVDMServiceDAO() {
		return vdmServiceDAO;
	}
	public void setVdmServiceDAO(VDMServiceDAO vdmServiceDAO) {
		this.vdmServiceDAO = vdmServiceDAO;
	}

	public VDMService get(String serviceId) {
		return vdmServiceDAO.get(serviceId);
	}
	
	/**
	 * 根据样本id和项目Id分页查询服务记录
	 * @param sampleId
	 * @param projectId
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public VOResult queryCurrentByPage(String callingno,String sampleId,String projectId,
							 int currentPage, int pageSize){
		// callingno is forwarded as given; paging and ordering come from the DAO query.
		return vdmServiceDAO.queryCurrentByPage(callingno, sampleId, projectId, currentPage, pageSize);
	}
	
	/**
	 * 根据样本id查找最后一次服务记录
	 * @param sampleId
	 * @return
	 */
	public ServiceRecord queryServiceBySampleId(String sampleId){
		// Returns null when the sample has no ServiceRecord, as the DAO does.
		return vdmServiceDAO.queryServiceBySampleId(sampleId);
	}
	
}
