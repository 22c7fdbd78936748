package com.caltavex.ecallcenter.hollydm.service.service;

import com.caltavex.ecallcenter.hollydm.service.model.VDMOperation;
import com.caltavex.framework.dao.support.VOResult;

/**
 * BEAN_ID is the name the manager is fetched by. The Javadoc above it describes get.
 */
public interface VDMOperationManager {
	/**
	 * 查询拨打流转信息
	 * @param operationId
	 * @return
	 */
	public static final String BEAN_ID = "dm.vdmOperationManager";
	public VDMOperation get(String operationId);
	
	/**
	 * 根据样本id和项目Id分页查询拨打流转记录
	 * @param sampleId
	 * @param projectId
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public VOResult queryCurrentByPage(String sampleId,String projectId,int currentPage, int pageSize) ;
}
