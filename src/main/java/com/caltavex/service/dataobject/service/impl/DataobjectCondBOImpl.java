/*
 * Saves a range condition after giving it a new key from the "CC_DATAOBJECT_COND_PK" sequence
 * through IDGenerator; any key already set is overwritten.
 */
package com.caltavex.service.dataobject.service.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.dataobject.model.DataobjectCond;
import com.caltavex.service.dataobject.service.DataobjectCondBO;
import com.caltavex.service.idgenerator.service.IDGenerator;

/**
 * 数据对象范围条件业务对象，表CC_DATAOBJECT_COND。
 */
public class DataobjectCondBOImpl extends HibernateBaseDAOImpl implements DataobjectCondBO {

	public void addDataobjectCond(DataobjectCond cond) {
		cond.setCondId(IDGenerator.getNext("CC_DATAOBJECT_COND_PK"));
		getHibernateTemplate().save(cond);
	}
}
