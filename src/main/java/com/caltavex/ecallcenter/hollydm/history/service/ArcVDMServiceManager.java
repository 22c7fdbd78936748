/*
 * Declares lookups of archived virtual service data: one record by service ID, a paged query by
 * calling number, sample and project, and a ServiceRecord found by sample ID.
 */
package com.caltavex.ecallcenter.hollydm.history.service;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.history.model.ArcVDMService;
import com.caltavex.framework.dao.support.VOResult;

public interface ArcVDMServiceManager {
    public final static String BEAN_ID = "dm.arcVdmServiceManager";

    /**
     * 获取指定ID的虚拟服务信息
     * 
     * @param serviceId
     * @return
     */
    public ArcVDMService get(String serviceId);

    /**
     * 查询指定当前虚拟服务信息
     * 
     * @param callingno
     * @param sampleId
     * @param projectId
     * @return
     */
    public VOResult queryCurrentByPage(String callingno, String sampleId, String projectId,int beginPage, int pageSize);
    
    
	
	/**
	 * Returns the call center module's ServiceRecord type, not an ArcVDMService.
	 */
	public ServiceRecord queryServiceBySampleId(String sampleId);
}
