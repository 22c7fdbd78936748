package com.caltavex.ecallcenter.hollydm.sample.service;

/**
 * 
 * 描述：处理数据时使用
 * 
 */
public interface SampleManagerSupport {

	/**
	 * 分页读取数据
	 * @param projectId
	 * @param processor
	 * @return
	 */
	int executeSampleByPage(String projectId, SampleProcessor processor);

	/**
	 * 分页读取数据
	 * @param projectId
	 * @param processor
	 * @param batchNo
	 * @return
	 */
	int executeSampleByPage(String projectId, SampleProcessor processor, String batchNo);

}
