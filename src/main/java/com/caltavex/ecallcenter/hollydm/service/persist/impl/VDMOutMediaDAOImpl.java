/*
 * Hibernate-backed VDMMediaOut lookup that delegates to the inherited typed get, passing
 * VDMMediaOut.class and the given id.
 */
package com.caltavex.ecallcenter.hollydm.service.persist.impl;

import com.caltavex.ecallcenter.hollydm.service.exception.ServiceException;
import com.caltavex.ecallcenter.hollydm.service.model.VDMMediaOut;
import com.caltavex.ecallcenter.hollydm.service.persist.VDMOutMediaDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

public class VDMOutMediaDAOImpl extends HibernateBaseDAOImpl implements VDMOutMediaDAO{

	/**
	 * 查询VDMMediaOut
	 * @param mediaoutId
	 * @return
	 */
	public VDMMediaOut get(String mediaoutId) throws ServiceException {
		// The cast holds because the entity class requested is VDMMediaOut.
		return (VDMMediaOut)super.get(VDMMediaOut.class, mediaoutId);
	}
}
