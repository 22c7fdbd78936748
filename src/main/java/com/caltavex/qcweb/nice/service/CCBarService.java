package com.caltavex.qcweb.nice.service;

/**
 * 呼叫平台接口服务
 *
 */

public interface CCBarService {
	
	/**
	 * 添加新的留痕记录
	 */
	public String addRecord(String xml);
	
	
	/**
	 * 添加坐席状态原因的记录
	 */
	public String addRestReason(String xml);


}
