package com.caltavex.qcweb.nice.service;

import java.util.List;

/**
 * 呼叫平台质检web service接口
 * 
 */
public abstract interface QualityRecordWS {

	/**
	 * Every operation but this one takes its request as an XML string and returns a string
	 * reply; this one takes a record id and the values for the record.
	 */
	public abstract String updateQualityRecord(String recordId,
			List list);

	public abstract String queryQualityRecord(String xml);

	public abstract String markQualityRecord(String xml);
	
	public abstract String callOutFailureReason(String xml);

	public abstract String getInteractionID(String xml);
	
	
}
