/*
 * Hibernate-backed ArcProjectOperationDao that saves operation records and loads one by its
 * composite ArcDMProjectOperationPK through the inherited helpers.
 */
package com.caltavex.ecallcenter.hollydm.history.persist.impl;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectOperation;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProjectOperationPK;
import com.caltavex.ecallcenter.hollydm.history.persist.ArcProjectOperationDao;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;

public class ArcProjectOperationDaoImpl extends HibernateBaseDAOImpl implements
		ArcProjectOperationDao {

	public void create(ArcDMProjectOperation operation) {
		getHibernateTemplate().save(operation);
	}

	/**
	 * The inherited untyped get is cast to ArcDMProjectOperation; no conversion happens beyond
	 * that cast.
	 */
	public ArcDMProjectOperation get(ArcDMProjectOperationPK pk) {
		ArcDMProjectOperation operation = (ArcDMProjectOperation) get(
				ArcDMProjectOperation.class, pk);
		return operation;
	}

}
