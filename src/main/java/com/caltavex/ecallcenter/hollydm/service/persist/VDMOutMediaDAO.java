/*
 * Declares a lookup of a VDMMediaOut by identifier, on top of the generic operations inherited
 * from IBaseDAO.
 */
package com.caltavex.ecallcenter.hollydm.service.persist;

import com.caltavex.ecallcenter.hollydm.service.exception.ServiceException;
import com.caltavex.ecallcenter.hollydm.service.model.VDMMediaOut;
import com.caltavex.framework.dao.IBaseDAO;

public interface VDMOutMediaDAO extends IBaseDAO {
	/**
	 * 获得VDMMediaOut
	 * @param mediaoutId
	 * @return
	 */
	public VDMMediaOut get(String mediaoutId) throws ServiceException;
	
}
