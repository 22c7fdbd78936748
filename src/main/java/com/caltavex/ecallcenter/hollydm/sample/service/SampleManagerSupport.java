package com.caltavex.ecallcenter.hollydm.sample.service;

/**
 * 
 * 描述：处理数据时使用
 * 
 */
public interface SampleManagerSupport {

	/**
	 * 分页读取数据
	 * @param hql
	 * @param processor
	 * @return
	 */
	int executeSampleByPage(String hql, SampleProcessor processor);

	/**
	 * 分页读取数据
	 * @param hql
	 * @param processor
	 * @param countHql
	 * @return
	 */
	int executeSampleByPage(String hql, SampleProcessor processor, String countHql);

}
