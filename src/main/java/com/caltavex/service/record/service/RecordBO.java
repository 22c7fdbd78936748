/*
 * Declares the business operations on recording records: creating one from a value object or a
 * parameter map, updating a whole record or only its end time, marking one settled with a reason,
 * fetching one by key, and running HQL queries with or without paging.
 */
package com.caltavex.service.record.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.record.model.RecordVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 录音记录管理BO接口
 */
public interface RecordBO {

	public void createRecord(RecordVO record);
	
	public boolean createRecord(Map map);

	public void updateRecord(RecordVO record);
	
	public boolean updateRecord(String serviceType,String serviceId, String endTime);

	public void saveOrUpdateRecord(RecordVO record);
	
	public void updateIsSettle(Serializable recordId,String reason);
	
	public RecordVO getRecord(Serializable recordPk);
	
	public List queryRecordList(String hql);

	public VOResult findPageResult(String hql, int beginpage, int pagesize);

	public VOResult findPageResult(StringBuffer hql, int beginpage, int pagesize);
	
}
