package com.caltavex.ecallcenter.hollydm.service.service;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.service.model.VDMService;
import com.caltavex.framework.dao.support.VOResult;

/**
 * queryServiceBySampleId returns null when the sample has no service record. The Javadoc above
 * BEAN_ID describes get.
 */
public interface VDMServiceManager {
	/**
	 * 查询服务信息
	 * @param serviceId
	 * @return
	 */
	public static final String BEAN_ID = "dm.vdmServiceManager";
	public VDMService get(String serviceId);
	
	/**
	 * 根据样本id和项目Id分页查询服务记录
	 * @param sampleId
	 * @param projectId
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public VOResult queryCurrentByPage(String callingno,String sampleId,String projectId,
							 int currentPage, int pageSize);
	
	/**
	 * 根据样本id查找最后一次服务记录
	 * @param sampleId
	 * @return
	 */
	public ServiceRecord queryServiceBySampleId(String sampleId) ;
}
