/*
 * Hibernate-backed schedule DAO that works through the inherited HibernateTemplate.
 */
package com.caltavex.service.tools.calendar.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.tools.calendar.model.CCTlsSchedule;
import com.caltavex.service.tools.calendar.persist.TlsScheduleDAO;

import java.io.Serializable;

public class TlsScheduleDAOImpl extends HibernateBaseDAOImpl implements TlsScheduleDAO
{
	/**
	 * 保存新建/编辑的日程
	 */
	public void saveTlsSchedule(CCTlsSchedule schdule)
	{
		// saveOrUpdateCopy writes a copy of the state, so the object passed in is not attached to
		// the session.
		super.getHibernateTemplate().saveOrUpdateCopy(schdule);
	}

	public Object getTlsSchedule(Serializable scheduleId)
	{
		// Returns null when no row has that key.
		return super.getHibernateTemplate().get(CCTlsSchedule.class, scheduleId);
	}

}
