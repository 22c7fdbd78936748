/*
 * Adds requirement records built from an HTTP request, saving them through the RequirementManager
 * bean from the default bean factory.
 */
package com.caltavex.business.opportunity.util;

import com.caltavex.business.opportunity.service.RequirementManager;
import com.caltavex.framework.DefaultBeanFactory;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpportunityUtil {
	private static final Log logger = LogFactory.getLog(OpportunityUtil.class);

	public static void addRequirements(String opportunityId,
			HttpServletRequest request) {
		RequirementManager requirementBO = (RequirementManager) DefaultBeanFactory
				.getBean("business.RequirementManager");
		// Any exception from conversion or saving is logged and swallowed, so callers are never
		// told that adding failed.
		try {
			List requirements = convertRequirements(request);
			requirementBO.addRequirements(requirements);
		} catch (Exception e) {
			logger.error("维护客户明细出现异常。", e);
		}
	}

	private static List convertRequirements(HttpServletRequest request) {
		return null;
	}

}
