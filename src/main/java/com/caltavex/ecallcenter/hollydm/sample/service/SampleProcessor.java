/*
 * Callback given one object together with its integer index. It may throw any exception.
 */
package com.caltavex.ecallcenter.hollydm.sample.service;

/**
 * 
 * 描述：处理数据时调用的接口
 * 
 */
public interface SampleProcessor {

	public void perform(Object bo, int index) throws Exception;
}
