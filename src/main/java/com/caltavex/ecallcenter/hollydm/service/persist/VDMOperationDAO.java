package com.caltavex.ecallcenter.hollydm.service.persist;

import com.caltavex.ecallcenter.hollydm.service.exception.ServiceException;
import com.caltavex.ecallcenter.hollydm.service.model.VDMOperation;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

/**
 * Data access for VDMOperation records. The paged query links operations to a sample only through
 * that sample's VDMService rows.
 */
public interface VDMOperationDAO extends IBaseDAO {
	/**
	 * 获得
	 * @param operationId
	 * @return
	 */
	public VDMOperation get(String operationId) throws ServiceException;
	
	/**
	 * 根据样本id和项目Id分页查询拨打流转记录
	 * @param sampleId
	 * @param projectId
	 * @param currentPage
	 * @param pageSize
	 * @return
	 */
	public VOResult queryCurrentByPage(String sampleId,String projectId,int currentPage, int pageSize) throws ServiceException ;
}
