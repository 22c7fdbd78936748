/*
 * Dialing check that stops a call when the project is not running or the sample cannot be dialed,
 * returning a different nonzero code for each reason. The finish and hangup hooks do nothing and
 * return 0.
 */
package com.caltavex.ecallcenter.hollydm.workbench.service.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.workbench.service.TaskListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @type 服务
 * 
 * @desc 执行任务时判断当前项目状态，如果不是运行，则返回对应的错误代码
 *       实现TaskLister接口，参与显示任务时检查过程
 */
public class ProjectCheckerImpl implements TaskListener{
	
	private static Log logger = LogFactory.getLog(ProjectCheckerImpl.class);
	
	private SampleManager sampleManager;
	
	public SampleManager getSampleManager() {
		return sampleManager;
	}

	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}

	public int onDialing(String sampleId, String telephoneNum, String project_id,
			String type) {
		// The project is checked first, so a stopped project returns 1 without loading the sample.
		if(!ProjectUtil.isRunning(project_id)){
			logger.debug("项目已经停止！");
			return 1;
		}
		DMSample sample = getSampleManager().get(sampleId);
		// A missing sample skips both sample checks and passes with 0. Precontracted samples are
		// exempt from the dial limit: dialCount 3 with maxDial 3 in state "new" returns 10, but in
		// "precontracted" it goes on. A sample that is both over the limit and invalid gets 10,
		// not 9.
		if(sample!=null && sample.getDialCount()>=sample.getMaxDial()&&!sample.getState().equals("precontracted")){
			logger.debug("样本超过最大拨打次数！");
			return 10;
		}
		if(sample!=null && sample.getState().equals("invalid")){
			logger.debug("样本失效！");
			return 9;
		}
		logger.debug("ProjectChecker接口验证通过！");
		return 0;
	}

	@Override
	public int beforeFinish(String taskId, String projId) {
		return 0;
	}
	@Override
	public int afterFinish(String taskId, String projId, String resultCode) {
		return 0;
	}
	@Override
	public int afterHangup(ServiceRecord record, String inboundType, String type) {
		return 0;
	}

}
