/*
 * Hibernate-backed lookups for the softphone pages. Each builds an HQL string with the agent code
 * inlined after quote doubling and runs it through the inherited findAllList; a null code returns
 * null without querying.
 */
package com.caltavex.qcweb.softphone.web;

import com.caltavex.framework.dao.impl.HibernateUtilDAOImpl;
import com.caltavex.qcweb.paper.po.TblAgentstateMonitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电话质检的业务实现类
 */
public class SoftphoneImpl extends HibernateUtilDAOImpl implements SoftphoneInf{

	/*
	 * @see com.caltavex.qcweb.softphone.web.SoftphoneInf#getAgnetstateMonitor(java.lang.String)
	 */
	public TblAgentstateMonitor getAgnetstateMonitor(String strAgentCode) {
		
		if (strAgentCode == null) {
			return null;
		}
		String strSQL ="select tam from TblAgentstateMonitor tam where tam.userId='" +
						escapeQuotes(strAgentCode) + "'";
		List returnList = this.findAllList(strSQL);
		
		// Only the first matching row is returned; a null or empty result gives null.
		if ((returnList != null) && (returnList.size() > 0)) {
			return (TblAgentstateMonitor)returnList.get(0);
		} else {
			return null;
		}
	}
	
	/**
	 * 获取坐席组的映射表
	 * @param agentCode 坐席工号
	 * @return Map 坐席存在时返回映射表，否则返回null
	 */
	public Map getAgentSkillGroupMapping(String agentCode) {
		
		Map mapAgentSkillGroup = null;
		
		if (agentCode == null) {
			return mapAgentSkillGroup;
		}
		String sqlTblUser = "select ur from User as ur where ur.userCode='" +
								escapeQuotes(agentCode) + "'";
		List listUser = this.findAllList(sqlTblUser);
		if ((listUser != null) && (listUser.size() > 0)) {
			// The map is created empty when any User row matches, so callers can tell a known
			// agent (empty map) from an unknown one (null).
			mapAgentSkillGroup = new HashMap();
			
		}
		
		return mapAgentSkillGroup;
	}

	/**
	 * 转义查询字符串常量中的单引号
	 * @param str 原字符串
	 * @return String 转义后的字符串
	 */
	private String escapeQuotes(String str) {
		// Doubles every single quote so the value stays inside the quoted literal; for example,
		// ab'c becomes ab''c.
		return String.valueOf(str).replace("'", "''");
	}
}
