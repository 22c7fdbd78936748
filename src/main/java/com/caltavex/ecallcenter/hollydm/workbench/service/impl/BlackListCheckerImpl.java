/*
 * Implements the dialing check by looking the dialed number up in the blacklist and, on a match,
 * invalidating that number for the sample and returning a nonzero code, which under the listener
 * contract stops the call. The blacklist manager supplies rows of domain value, domain type and
 * blacklist id. These rows are folded into a map keyed "type:value", and the map is then tested in
 * a fixed priority order. The finish and hangup hooks do nothing and return 0. Both managers come
 * in through setters and must be set before onDialing runs.
 */
package com.caltavex.ecallcenter.hollydm.workbench.service.impl;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.workbench.service.TaskListener;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.blacklist.service.BlackListManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @type 服务
 * 
 * @desc 执行任务时判断黑名单，如果客户在黑名单列表，则使客户失效
 * 		  实现TaskLister接口，参与显示任务时检查过程
 */
public class BlackListCheckerImpl implements TaskListener{

	private static Log logger = LogFactory.getLog(BlackListCheckerImpl.class);
	
	private BlackListManager blackListManager;
	private SampleManager sampleManager;
	
	public SampleManager getSampleManager() {
		return sampleManager;
	}
	public void setSampleManager(SampleManager sampleManager) {
		this.sampleManager = sampleManager;
	}
	public BlackListManager getBlackListManager() {
		return blackListManager;
	}
	public void setBlackListManager(BlackListManager blackListManager) {
		this.blackListManager = blackListManager;
	}
	/**
	 * 	
	 * @desc onDialing 实现外呼限制，如果在黑名单范围内，返回适当错误代码，屏蔽外呼
	 */
	public int onDialing(String sampleId, String telephoneNum,
			String project_id, String type) {
		List domains = getBlackListManager().getDomainsByContent(telephoneNum);//返回三个字段，域值/域类型/黑名单编号
		logger.debug("domains:"+domains);
		// A null or empty result means the number is not listed anywhere, so dialing is allowed
		// with 0.
		if(domains != null && domains.size() > 0){
			Map domainMap = new HashMap();//保存名单域分别对应的域值
			Iterator itr = domains.iterator();
			while(itr.hasNext()){
				Object[] objs = (Object[]) itr.next();
				String domainRes = StringUtil.killNull(objs[0]);//域值
				String domainTypeRes = StringUtil.killNull(objs[1]);//域类型
				String blacklistId = StringUtil.killNull(objs[2]);//黑名单编号
				// If two rows share a type and value, the later row's blacklist id overwrites the
				// earlier one. OUT and ALL entries are looked up below under a key with nothing
				// after the colon, so they match only when their domain value is empty.
				domainMap.put(domainTypeRes+":"+domainRes, blacklistId);
			}
			logger.debug("号码["+telephoneNum+"]在受限范围MAP:"+domainMap);
			
			String projectDomainType = "PROJECT";
			String businessDomainType = "BUSINESS";
			String allDomainType = "ALL";
			String outDomainType = "OUT";
			// The first match wins: project gives 2, business type (compared with the type
			// argument) gives 3, OUT gives 4, and ALL gives 6. For example, with project_id "P1"
			// and a row (P1, PROJECT, B7), the key "PROJECT:P1" matches, the number is invalidated
			// under B7, and 2 is returned even if an ALL row also exists.
			if(domainMap.containsKey(projectDomainType+":"+project_id)){//当拨打的样本为在黑名单中的项目下的话
				String blacklistId = (String)domainMap.get(projectDomainType+":"+project_id);//项目编号对应的黑名单编号
				sampleManager.invalidTelephoneNumByBlacklist(sampleId,telephoneNum,blacklistId);
				return 2;
			}else if(domainMap.containsKey(businessDomainType+":"+type)){
				String blacklistId = (String)domainMap.get(businessDomainType+":"+type);
				sampleManager.invalidTelephoneNumByBlacklist(sampleId,telephoneNum,blacklistId);
				return 3;
			}else if(domainMap.containsKey(outDomainType+":")){
				String blacklistId = (String)domainMap.get(outDomainType+":");
				sampleManager.invalidTelephoneNumByBlacklist(sampleId,telephoneNum,blacklistId);
				return 4;
			}else if(domainMap.containsKey(allDomainType+":")){
				String blacklistId = (String)domainMap.get(allDomainType+":");
				sampleManager.invalidTelephoneNumByBlacklist(sampleId,telephoneNum,blacklistId);
				return 6;
			}
			// Rows were found, but none of them concerns this project, this type or a global
			// domain, so the call may go ahead.
			return 0;
		}else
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
