/*
 * Implements RecordDAO with the inherited HibernateTemplate. The key lookup returns whatever
 * Hibernate get yields, which is null when no row exists. The two query lookups return the first
 * match and throw RecordException when nothing matches.
 */
package com.caltavex.service.record.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.record.exception.RecordException;
import com.caltavex.service.record.model.RecordVO;
import com.caltavex.service.record.persist.RecordDAO;

import java.io.Serializable;
import java.util.List;

public class RecordDAOImpl extends HibernateBaseDAOImpl implements RecordDAO {

	public void saveOrUpdateRecord(RecordVO recordVO) {
		// The instance returned by saveOrUpdateCopy is not kept, so callers go on holding the
		// object they passed in.
		this.getHibernateTemplate().saveOrUpdateCopy(recordVO);
	}

	public Object getRecord(Serializable recordPk) {
		return this.getHibernateTemplate().get(RecordVO.class, recordPk);
	}

	public RecordVO getRecord(String serviceType, String serviceId) {
		StringBuffer hql = new StringBuffer("from RecordVO r");
		hql.append(" where r.serviceType = ? and r.serviceId = ?");
		// The positional parameters bind serviceType and then serviceId. If several rows match,
		// only the first is used, and the query sets no ordering.
		List l = getHibernateTemplate().find(hql.toString(), new Object[] { serviceType, serviceId });
		if (l != null && l.size() > 0){
			return (RecordVO)l.get(0);
		}
		// RecordException is thrown without a throws clause, so it is unchecked, and callers
		// receive it instead of a null result.
		throw new RecordException("录音记录不存在");

	}

	public RecordVO getRecordByRef(String reference) {
		StringBuffer hql = new StringBuffer(" from RecordVO r");
		hql.append(" where r.reference = ?");
		List l = getHibernateTemplate().find(hql.toString(), new Object[] { reference });
		
		if (l != null && l.size() > 0){
			return (RecordVO)l.get(0);
		}
		throw new RecordException("录音记录不存在");
	}

}
