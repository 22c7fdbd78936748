package com.caltavex.qcweb.nice.service;

import java.util.List;

/**
 * 呼叫平台质检web service接口
 * 
 */
public abstract interface QualityRecordWS {

	/**
	 * Every operation takes its request as an XML string and returns a string reply.
	 */
	public abstract String updateQualityRecord(String xml,
			List recordList);

	public abstract String queryQualityRecord(String xml);

	public abstract String markQualityRecord(String xml);
	
	public abstract String callOutFailureReason(String xml);

	public abstract String getInteractionID(String xml);
	
	
}
