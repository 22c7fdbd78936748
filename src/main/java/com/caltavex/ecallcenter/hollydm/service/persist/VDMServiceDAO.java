package com.caltavex.ecallcenter.hollydm.service.persist;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.service.exception.ServiceException;
import com.caltavex.ecallcenter.hollydm.service.model.VDMService;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

/**
 * Data access for VDMService rows. queryServiceBySampleId returns null when the sample has no
 * service record, so callers must check before using it.
 */
public interface VDMServiceDAO extends IBaseDAO {
	/**
	 * 获得
	 * @param serviceId
	 * @return
	 */
	public VDMService get(String serviceId) throws ServiceException;
	
	/**
	 * 根据样本id和项目Id分页查询服务信息
	 * @param sampleId
	 * @param projectId
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public VOResult queryCurrentByPage(String callingno,String sampleId,String projectId,
							 int currentPage, int pageSize) throws ServiceException ;
	
	/**
	 * 根据样本id查找最后一次服务记录
	 * @param sampleId
	 * @return
	 */
	public ServiceRecord queryServiceBySampleId(String sampleId) throws ServiceException ;
}
