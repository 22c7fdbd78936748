/*
 * Service layer for operation records that forwards each call unchanged to an injected
 * VDMOperationDAO. It adds no filtering or error handling of its own. The DAO field starts null,
 * so setVdmOperationDAO must run before get or queryCurrentByPage is called.
 */
package com.caltavex.ecallcenter.hollydm.service.service.impl;

import com.caltavex.ecallcenter.hollydm.service.model.VDMOperation;
import com.caltavex.ecallcenter.hollydm.service.persist.VDMOperationDAO;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOperationManager;
import com.caltavex.framework.dao.support.VOResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VDMOperationManagerImpl implements VDMOperationManager{
	private VDMOperationDAO vdmOperationDAO = null;
	private static final Log log = LogFactory.getLog(VDMOperationManagerImpl.class);
	
	public VDMOperationDAO getVDMOperationDAO() {
		return vdmOperationDAO;
	}
	public void setVdmOperationDAO(VDMOperationDAO vdmOperationDAO) {
		this.vdmOperationDAO = vdmOperationDAO;
	}

	public VDMOperation get(String operationId) {
		return vdmOperationDAO.get(operationId);
	}
	
	/**
	 * 根据样本id和项目Id分页查询操作记录
	 * @param sampleId
	 * @param projectId
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public VOResult queryCurrentByPage(String sampleId,String projectId,int currentPage, int pageSize) {
		// Arguments pass straight through; paging and ordering are those of the DAO query.
		return vdmOperationDAO.queryCurrentByPage(sampleId, projectId, currentPage, pageSize);
	}
	
}
