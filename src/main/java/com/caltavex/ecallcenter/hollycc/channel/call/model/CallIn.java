/*
 * Adds one IVR key string to the common task fields, stored as given through its getter and
 * setter.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;

/**
 * 功能：呼入数据实体
 */
public class CallIn extends Task {
	public String ivrKeyInfo;

	public String getIvrKeyInfo() {
		return ivrKeyInfo;
	}

	public void setIvrKeyInfo(String ivrKeyInfo) {
		this.ivrKeyInfo = ivrKeyInfo;
	}
}
