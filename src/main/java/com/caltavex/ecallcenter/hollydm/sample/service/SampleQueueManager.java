package com.caltavex.ecallcenter.hollydm.sample.service;

import com.caltavex.ecallcenter.hollydm.task.model.DMTask;

/**
 * 
 * 描述：数据队列管理，该接口维护了一组数据队列。
 * 
 */
public interface SampleQueueManager {

	/** Spring业务层的Bean名称 */
	String BEAN_NAME = "dm.sampleQueueManager";

	/**
	 * 自动装载所有项目的快速分配
	 */
	void initAllQueue();

	/**
	 * 补充数据队列中的数据
	 */
	void fillQueue(String projectId);

	/**
	 * 删除数据队列中的数据
	 */
	void removeQueue(String projectId);

	/**
	 * 抽取一个数据
	 */
	DMTask extractSample(String projectId, String operatorId);

}
