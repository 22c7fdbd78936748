package com.caltavex.service.script.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.model.CallRecordStatVO;

import java.util.List;
import java.util.Map;

/**
 * 通话记录监控业务逻辑接口类
 */
public interface CallrecordMonitorManager {
	
	/**
	 * Lookup name for the implementation bean. This interface names it BEAN_NAME, not BEAN_ID.
	 */
	String BEAN_NAME = "script.callrecordMonitorManager";
	
	public CallRecordStatVO getRecordStat(String scriptId, String domainType, 
			String domainId, String startTime, String endTime, String callType);
	
	public List monitorChoice(String scriptId, String domainType, 
			String domainId, String startTime, String endTime, String callType);
	
	public Map convertMap(List l);
	
	/**
	 * Paged form of monitorChoice, with the same filters plus pageSize and rowCount.
	 */
	public VOResult monitorChoice(String scriptId, String domainType, 
			String domainId, String startTime, String endTime, String callType, int pageSize, int rowCount);
	
	public Integer getRecordCount(String scriptId, String domainType, 
			String domainId, String startTime, String endTime, String callType);
}
