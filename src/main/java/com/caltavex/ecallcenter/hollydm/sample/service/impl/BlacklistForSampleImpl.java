/*
 * Revalidates the samples linked to each deleted blacklist id by passing the ids one at a time to
 * the injected SampleManager.
 */
package com.caltavex.ecallcenter.hollydm.sample.service.impl;

import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.service.blacklist.service.BlackListListener;

public class BlacklistForSampleImpl implements BlackListListener {
	
	private SampleManager sampleManager;
	
	/**
	 * The array must not be null; an empty array makes no calls.
	 */
	public void onDelete(String[] blackListId) {
		for(int i=0;i<blackListId.length;i++){
			String id = blackListId[i];
			sampleManager.validBlacklistSample(id);
		}
	}

	public SampleManager getSampleManager() {
		return sampleManager;
	}

	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}
}
