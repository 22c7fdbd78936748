/*
 * Declares the operations on agent line entries keyed by IP address: single and range additions,
 * updates, deletion by one IP, by several or by entity, lookup by IP, and a filtered, paged search
 * that returns a VOResult.
 */
package com.caltavex.service.config.agentline.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.config.agentline.model.CCSysMap;

public interface AgentLineManager {
	
	public static final String BEAN_ID = "agentLineManager";

	public CCSysMap getAgentLine(String Ip);

	public void addAgentLine(String Ip,String subPhone,String Position);
	
	public void addAgentLine(String Ip,String subPhone,String Position,String recodePathType);

	public void updateAgentLine(String Ip,String subPhone,String Position);
	
	public void updateAgentLine(CCSysMap ccSysMap);
	
	public void deleteAgentLine(String Ip);
	
	public void deleteAgentLine(String[] Ips);
	
	public void deleteAgentLine(CCSysMap sysMap);

	public VOResult findAgentLine(CCSysMap cCSysMap, int beginPage, int pageSize);

	public void addAgentLineByObject(CCSysMap ccSysMap);

}
