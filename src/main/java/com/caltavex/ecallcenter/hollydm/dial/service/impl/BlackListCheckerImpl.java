/*
 * Turns blacklist matches for a dialed number into a restriction code at dial time, while the
 * finish and hangup callbacks all return 0, meaning no restriction. onDialing asks the injected
 * blacklist manager for the domains that hold the number. It keys each domain by type and value,
 * then picks the highest-priority match. The task manager is only injected and exposed through its
 * accessors.
 */
package com.caltavex.ecallcenter.hollydm.dial.service.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.dial.service.TaskListener;
import com.caltavex.ecallcenter.hollydm.job.service.TaskManager;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.blacklist.service.BlackListManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BlackListCheckerImpl implements TaskListener {

	private static Log logger = LogFactory.getLog(BlackListCheckerImpl.class);
	private BlackListManager blackListManager;
	private TaskManager jobTaskManager;


	public BlackListManager getBlackListManager() {
		return blackListManager;
	}

	public void setBlackListManager(BlackListManager blackListManager) {
		this.blackListManager = blackListManager;
	}

	/**
	 * Returns 0 when no rows come back. Otherwise the checks run in the order project, then OUT,
	 * then ALL. For example, rows PROJECT:J1 and ALL: give 2 when jobId is J1 and 6 when jobId is
	 * J2.
	 */
	public int onDialing(String taskId, String calledNo, String jobId) {
		int result =0;
		List domains = getBlackListManager().getDomainsByContent(calledNo);
		logger.debug("domains:"+domains);
		if(domains!=null && domains.size()>0){
			Map domainMap=new HashMap();
			Iterator itr = domains.iterator();
			for (;itr.hasNext();) {
				// Each row is read positionally as domain, domain type and blacklist id, and each
				// column passes through killNull before the key is built.
				Object[] objs =(Object[])itr.next();
				String domainRes = StringUtil.killNull(objs[0]);
				String domainTypeRes = StringUtil.killNull(objs[1]);
				String blacklistId = StringUtil.killNull(objs[2]);
				// A duplicate type-and-domain key keeps the last blacklist id, and only the
				// presence of a key is checked below.
				domainMap.put(domainTypeRes+":"+domainRes, blacklistId);
			}
			logger.debug("号码["+calledNo+"]在受限范围MAP:"+domainMap);
			if(domainMap.containsKey("PROJECT:"+jobId)){
				result=2;
			}else{
				if(domainMap.containsKey("OUT:")){
					result=4;
				}else{
					if(domainMap.containsKey("ALL:")){
						result=6;
					}
				}
			}
		}
		return result;
	}

	@Override
	public int beforeFinish(String taskId, String projectId) {
		return 0;
	}

	@Override
	public int afterFinish(String taskId, String projectId,String dispositionId) {
		return 0;
	}

	@Override
	public int afterHangup(ServiceRecord serviceRecord, String taskId, String userId,
			boolean isConnect) {
		return 0;
	}
	
	public TaskManager getJobTaskManager() {
		return jobTaskManager;
	}

	public void setJobTaskManager(TaskManager jobTaskManager) {
		this.jobTaskManager = jobTaskManager;
	}


}
