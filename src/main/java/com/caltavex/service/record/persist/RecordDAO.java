/*
 * Declares persistence operations for records: save or update, and lookup by key, by service type
 * and id, or by reference.
 */
package com.caltavex.service.record.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.service.record.model.RecordVO;

import java.io.Serializable;

public interface RecordDAO extends IBaseDAO{
	
	public void saveOrUpdateRecord(RecordVO recordVO);
	
	public Object getRecord(Serializable recordPk);
	
	public RecordVO getRecord(String serviceType, String serviceId);

	
	public RecordVO getRecordByRef(String reference);
}
