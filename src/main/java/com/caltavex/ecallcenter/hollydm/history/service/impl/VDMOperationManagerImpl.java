/*
 * Serves VDMOperation lookups by passing each call straight to the VDMOperationDAO held in a
 * field, which must be set through setVdmOperationDAO before get or queryCurrentByPage is called.
 */
package com.caltavex.ecallcenter.hollydm.history.service.impl;

import com.caltavex.ecallcenter.hollydm.service.model.VDMOperation;
import com.caltavex.ecallcenter.hollydm.service.persist.VDMOperationDAO;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOperationManager;
import com.caltavex.framework.dao.support.VOResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VDMOperationManagerImpl implements VDMOperationManager{

	private static final Log log = LogFactory.getLog(VDMOperationManagerImpl.class);
	
	
	private VDMOperationDAO vdmOperationDAO = null;


	public VDMOperationDAO getVDMOperationDAO(){

		return vdmOperationDAO;
	}

	public void setVdmOperationDAO(VDMOperationDAO vdmOperationDAO){

		this.vdmOperationDAO = vdmOperationDAO;
	}

	
	
	//*********************************** 当前实例及当前实例关联方法  *********************************//

	
	
	
	/**
	 * 查询一个投放操作
	 * @param operationId 投放操作ID
	 * @return vdmOperation 投放操作实例
	 */
	public VDMOperation get(String operationId){
		
		return vdmOperationDAO.get(operationId);
		
	}
	
	@SuppressWarnings("unchecked")
	public VOResult queryCurrentByPage(String sampleId,
			String projectId, int currentPage, int pageSize) {
		// Page number and size go to the DAO unchanged, so their base and limits are whatever the
		// DAO applies.
		return vdmOperationDAO.queryCurrentByPage(sampleId, projectId, currentPage, pageSize);
	}
}
