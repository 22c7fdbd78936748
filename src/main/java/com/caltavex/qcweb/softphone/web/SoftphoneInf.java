package com.caltavex.qcweb.softphone.web;

import com.caltavex.qcweb.paper.po.TblAgentstateMonitor;

import java.util.Map;

/**
 * 电话质检的业务接口
 */
public interface SoftphoneInf {
	
	public static final String BEAN_ID = "SoftphoneInf";

	/**
	 * 监视坐席的监控状态实体
	 * @param strAgentCode String 坐席工号
	 * @return TblAgentstateMonitor
	 */
	public TblAgentstateMonitor getAgnetstateMonitor(String strAgentCode);
	
	/**
	 * 获取坐席组的映射表
	 * @param strAgentCode 坐席工号
	 * @return Map 坐席存在时返回映射表，否则返回null
	 */
	public Map getAgentSkillGroupMapping(String strAgentCode);
}
