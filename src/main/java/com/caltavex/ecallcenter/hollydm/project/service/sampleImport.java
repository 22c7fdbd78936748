/*
 * Extends DispatchActionSupport for its getBean lookup; importing turns plain string arguments
 * into a DMOrderPolicy and a column mapping, asks the dm.sampleManager bean to import samples into
 * destId, and returns the result's HTML text. Any exception is printed to standard output and
 * replaced by one fixed error message.
 */
package com.caltavex.ecallcenter.hollydm.project.service;

import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.policy.model.DMOrderPolicy;
import com.caltavex.ecallcenter.hollydm.policy.model.DMOrderPolicyCondition;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.impl.ImportResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.HashMap;
import java.util.Map;

public class sampleImport extends DispatchActionSupport{
	/**
	 * 导入样本数据,返回导入结果信息
	 */
	public String importing(String destId,String matchPattern,String script,
			String importStyle,String[] mode,String[]field,String name,String projectId,String description){
		ImportResult iResult = null;
		try {
			DMOrderPolicy policy = new DMOrderPolicy();
			if(field != null){
				// field and mode are parallel arrays: condition i pairs field[i] with mode[i] at
				// order i, so mode must be at least as long as field.
				for(int i = 0; i < field.length; i++){
					DMOrderPolicyCondition pc = null;
					pc = new DMOrderPolicyCondition(null, field[i], mode[i], i);
					policy.addCondition(pc);
				}
			}
			policy.setName(StringUtil.killNull(name));
			policy.setProjectId(StringUtil.killNull(projectId));
			policy.setDescription(StringUtil.killNull(description));
			policy.setCreateTime(DateUtil.getCurrentTime());
			policy.setCreator(LoginUtil.getUserId());
			policy.setIsValid(true);
			// matchPattern is semicolon-separated colon pairs keyed by the part after the colon:
			// "c1:name;c2:tel" gives {name=c1, tel=c2}; a pair without a colon throws and ends in
			// the error message.
			String[] pairs = matchPattern.split(";");
			Map mappingRule = new HashMap();
			for(int i = 0; i < pairs.length; i++){
				String[] pair = pairs[i].split(":");
				mappingRule.put(pair[1], pair[0]);
			}
			SampleManager sm = (SampleManager) this.getBean("dm.sampleManager");
			iResult = sm.importSample(destId,script, policy, mappingRule, importStyle);
			// Calling getHTMLInfo inside the try means a null import result throws here and is
			// caught, so the final return never sees a null iResult.
			iResult.getHTMLInfo();
		} catch (SampleException se) {
			System.out.println(se);
			return "系统异常,请联系系统管理员!";
		} catch (Exception e) {
			System.out.println(e);
			return "系统异常,请联系系统管理员!";
		}
		return iResult.getHTMLInfo();
	}
}
