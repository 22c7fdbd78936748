package com.caltavex.ecallcenter.hollycc.channel.ivr.model;

import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;

/**
 * IVR 进线任务；status 为处理结果（1-成功，0-失败）
 */
public class IvrIn extends RouteTask {
	public String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
