/*
 * Resolves an action name to a bean name through actionMap, then fetches that bean and runs it as
 * a QuotaActionExecutor for the given quota.
 */
package com.caltavex.ecallcenter.hollydm.policy.service.impl;

import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.QuotaActionExecutor;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class QuotaProcessor  {
	private Map actionMap;
	
	public void process(String actionName, DMQuotaPolicy policy) {
		String beanName = (String) actionMap.get(actionName);
		// A missing key or a blank bean name is skipped silently, because trimToNull turns both
		// into null.
		if(StringUtils.trimToNull(beanName) != null) {
			QuotaActionExecutor executor = (QuotaActionExecutor)DefaultBeanFactory.getBean(beanName);
			executor.execute(policy);
		}
	}

	public Map getActionMap() {
		return actionMap;
	}

	public void setActionMap(Map actionMap) {
		this.actionMap = actionMap;
	}


}
