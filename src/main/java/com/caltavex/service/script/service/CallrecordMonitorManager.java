/*
 * Service contract for monitoring a script's call records, filtered by script, domain type and
 * value, user and a start/end time range. It returns a CallRecordStatVO summary, a full list, a
 * paged VOResult or a count. BEAN_NAME is the name the implementation is registered and looked up
 * under.
 */
package com.caltavex.service.script.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.model.CallRecordStatVO;

import java.util.List;
import java.util.Map;

/**
 * 通话记录监控业务逻辑接口类
 */
public interface CallrecordMonitorManager {
	
	String BEAN_NAME = "script.callrecordMonitorManager";
	
	public CallRecordStatVO getRecordStat(String scriptId, String domainType, 
			String domainValue, String userId, String startTime, String endTime);
	
	public List monitorChoice(String scriptId, String domainType, 
			String domainValue, String userId, String startTime, String endTime);
	
	public Map convertMap(List l);
	
	/**
	 * Paged form of monitorChoice, with the same filters plus beginPage and pageSize. Here
	 * domainType and domainValue come before scriptId.
	 */
	public VOResult monitorChoice(String domainType, String domainValue, 
			String scriptId, String userId, String startTime, String endTime, int beginPage, int pageSize);
	
	public Integer getRecordCount(String scriptId, String domainType, 
			String domainValue, String userId, String startTime, String endTime);
}
