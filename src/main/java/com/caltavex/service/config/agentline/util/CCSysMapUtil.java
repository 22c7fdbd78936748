/*
 * Looks up an agent IP's registered recording path type through the agent line manager bean.
 */
package com.caltavex.service.config.agentline.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.config.agentline.model.CCSysMap;
import com.caltavex.service.config.agentline.service.AgentLineManager;

/**
 * 坐席线路工具。
 */
public class CCSysMapUtil {

	/**
	 * 取坐席IP登记的录音路径类型，IP未登记时返回null。
	 */
	public static String getRecodePathType(String ip) {
		AgentLineManager manager = (AgentLineManager) DefaultBeanFactory.getBean(AgentLineManager.BEAN_ID);
		try {
			CCSysMap map = manager.getAgentLine(ip);
			return map.getRecodePathType();
		} catch (RuntimeException e) {
			return null;
		}
	}
}
