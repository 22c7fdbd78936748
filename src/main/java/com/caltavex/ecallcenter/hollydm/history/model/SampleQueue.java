/*
 * Holds a first-in-first-out queue of samples shared across threads. Batches are appended with
 * addSamples and taken one at a time from the head with extractSample. A separate isExtracting
 * flag, guarded by the same lock, lets callers record whether extraction is under way.
 */
package com.caltavex.ecallcenter.hollydm.history.model;

import java.util.LinkedList;
import java.util.List;

public class SampleQueue
{
	private List samples = new LinkedList();
	private boolean isExtracting = false;
	
	public SampleQueue(List samples)
	{
		this.samples.addAll(samples);
	}
	
	public synchronized void addSamples(List samples)
	{
		this.samples.addAll(samples);
	}
	
	public synchronized ArcDMSample extractSample()
	{
		// An empty queue gives null rather than an exception, so callers must test for null.
		if (samples.size()==0)
		{
			return null;
		}
		
		// Elements are cast to ArcDMSample, so a list holding other types fails here with
		// ClassCastException.
		ArcDMSample sample = (ArcDMSample)samples.remove(0);
		
		return sample;
	}
	
	public synchronized int getQueueSize()
	{
		return samples.size();
	}
	
	public synchronized void setIsExtracting(boolean isExtracting)
	{
		this.isExtracting = isExtracting;
	}
	
	public synchronized boolean getIsExtracting()
	{
		return isExtracting;
	}

	public List getSamples() {
		return samples;
	}

	public void setSamples(List samples) {
		this.samples = samples;
	}
}
