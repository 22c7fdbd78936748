/*
 * Declares read access to archived service records: one record by id, a paged query filtered by
 * calling number, sample and project, and the service record of a sample.
 */
package com.caltavex.ecallcenter.hollydm.history.persist;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.history.model.ArcVDMService;
import com.caltavex.ecallcenter.hollydm.service.exception.ServiceException;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

public interface ArcVDMServiceDAO extends IBaseDAO {
	/**
	 * Every method here declares ServiceException, so callers must catch it or pass it on.
	 */
	public ArcVDMService get(String serviceId) throws ServiceException;
	public VOResult queryCurrentByPage(String callingno, String sampleId, String projectId, int beginpage, int pagesize) throws ServiceException;
	public ServiceRecord queryServiceBySampleId(String sampleId) throws ServiceException;
}
