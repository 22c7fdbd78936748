/*
 * First-in, first-out holder of DMSample objects, refilled with addSamples and drained one item at
 * a time with extractSample. Those methods, and the size and flag accessors, synchronize on the
 * queue. The isExtracting flag is only stored and returned here.
 */
package com.caltavex.ecallcenter.hollydm.sample.model;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 描述：数据队列，维护了当前项目在快速分配队列中的数据
 */
public class SampleQueue {

	private List samples = new LinkedList();

	private boolean isExtracting = false;

	public SampleQueue(List samples) {
		// Copies the given items into a new LinkedList, so later changes to the caller's list do
		// not reach the queue.
		this.samples.addAll(samples);
	}

	/**
	 * 添加数据,等同于补充队列数据
	 * @param samples
	 */
	public synchronized void addSamples(List samples) {
		this.samples.addAll(samples);
	}

	/**
	 * 获取一个数据,队列为空时返回null
	 */
	public synchronized DMSample extractSample() {
		if (samples.size() == 0) {
			return null;
		}
		// Removes the head, so items come out in the order they were added.
		DMSample sample = (DMSample) samples.remove(0);
		return sample;
	}

	/**
	 * 获取队列中的数据数量
	 */
	public synchronized int getQueueSize() {
		return samples.size();
	}

	/**
	 * 设置数据队列当前是否在抽取数据中
	 */
	public synchronized void setIsExtracting(boolean isExtracting) {
		this.isExtracting = isExtracting;
	}

	/**
	 * 获取数据队列当前是否在抽取数据中
	 */
	public synchronized boolean getIsExtracting() {
		return isExtracting;
	}

	public List getSamples() {
		return samples;
	}

	public void setSamples(List samples) {
		this.samples = samples;
	}

}
