/*
 * Persistence contract for schedule entries: one method creates or updates an entry, the other
 * loads one by its key.
 */
package com.caltavex.service.tools.calendar.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.tools.calendar.model.CCTlsSchedule;

import java.io.Serializable;

public interface TlsScheduleDAO extends IBaseDAO
{
	public void saveTlsSchedule(CCTlsSchedule schdule);
	
	public Object getTlsSchedule(Serializable scheduleId);
}
