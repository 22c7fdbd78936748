/*
 * Manages agent line entries over an AgentLineDao, which must be set through setAgentLineDao
 * before any call. Additions check the DAO by IP first, and the range method expands an address
 * prefix and a numeric range into one entry per address. Lookup, update and search build on the
 * DAO's get, update and query calls. Every user value is passed through escapeHql before it goes
 * into an HQL string.
 */
package com.caltavex.service.config.agentline.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.exception.BaseRuntimeException;
import com.caltavex.service.config.agentline.model.CCSysMap;
import com.caltavex.service.config.agentline.persist.AgentLineDao;
import com.caltavex.service.config.agentline.service.AgentLineManager;

import java.util.List;

public class AgentLineManagerImpl implements AgentLineManager {

	private AgentLineDao agentLineDao;

	/**
	 * Does nothing when the IP already exists, unlike the four-argument form, which throws.
	 */
	public void addAgentLine(String Ip,String SubPhone,String Position) {		
		if(this.agentLineDao.get(CCSysMap.class, Ip)==null) {
			agentLineDao.add(new CCSysMap(Ip, SubPhone, Position));
		}
	}
	
	public void addAgentLine(String Ip,String SubPhone,String Position, String recodePathType) {	
		
		if(this.agentLineDao.get(CCSysMap.class, Ip)==null) {
			agentLineDao.add(new CCSysMap(Ip, SubPhone, Position, recodePathType));
		}
		else{
			throw new BaseRuntimeException("该IP地址已使用");
		}
			
	}
	
	public void addAgentLineByObject(CCSysMap ccSysMap) {
		int Position = Integer.parseInt(ccSysMap.getPosition());
		int SubPhone = Integer.parseInt(ccSysMap.getSubPhone());
		int ipSectAfter = Integer.parseInt(ccSysMap.getIpSectAfter());
		int ipSectBefor = Integer.parseInt(ccSysMap.getIpSectBefor());
		for (int i = ipSectAfter; i <= ipSectBefor; i++) {
			String ip_suffix = Integer.toString(i);
			if (checkExIp(ccSysMap.getExIp(), ip_suffix)) {
				StringBuffer sb = new StringBuffer(ccSysMap.getIp());
				sb.append(".");
				sb.append(ip_suffix);
				String Ip = sb.toString();
				// An address already present stops the loop with an exception, after the earlier
				// addresses in the range have already been passed to add.
				if (this.agentLineDao.get(CCSysMap.class, Ip) != null) {
					throw new BaseRuntimeException("该IP地址已经使用");
				}
				agentLineDao.add(new CCSysMap(Ip, Integer.toString(SubPhone++),
						Integer.toString(Position++), ccSysMap
								.getRecodePathType()));
			}
		}
	}

	public void deleteAgentLine(String Ip) {
		agentLineDao.delete(Ip);	
	}
	
	public void deleteAgentLine(String[] Ips) {
		if (Ips == null) throw new BaseRuntimeException("没有要删除的坐席IP");
		// Builds a quoted, comma-separated IN list, so {'a','b'} gives ('a','b'). It then loads
		// the matching entities and deletes them together; IPs with no entry are ignored.
		StringBuffer sb = new StringBuffer(" (");
		for(int i=0;i<Ips.length;i++){
			if(i<Ips.length-1){
				sb.append("'").append(escapeHql(Ips[i])).append("',");
			}else{
				sb.append("'").append(escapeHql(Ips[i])).append("'");
			}		
		}
		sb.append(")");
		List iplist = agentLineDao.query(new StringBuilder(
				"from CCSysMap t where t.ip in ").append(sb.toString()).append(
				" ").toString());
		if (iplist.size() > 0) {
			agentLineDao.deleteAll(iplist);
		}
	}
	
	public void deleteAgentLine(CCSysMap sysMap) {
		this.getAgentLineDao().delete(sysMap);
	}

	public CCSysMap getAgentLine(String Ip) {
		Object obj = agentLineDao.get(CCSysMap.class, Ip);
		if(obj==null){
			throw new BaseRuntimeException("系统未注册该IP地址("+Ip+")");
		}else{
			return (CCSysMap)obj;
		}
		
	}
	
	/**
	 * Goes through getAgentLine, so an unknown IP throws rather than updating nothing.
	 */
	public void updateAgentLine(String Ip, String SubPhone, String Position) {
		CCSysMap vo = getAgentLine(Ip);
		vo.setPosition(Position);
		vo.setSubPhone(SubPhone);
		agentLineDao.update(vo);
	}

	public void updateAgentLine(CCSysMap ccSysMap) {
		agentLineDao.update(ccSysMap);
	}
	/**
	 * Null or blank filter fields are skipped. ip, subPhone and position match as substrings,
	 * recodePathType must match exactly, and results are ordered by ip before paging.
	 */
	public VOResult findAgentLine(CCSysMap cCSysMap, int beginPage, int pageSize) {
		StringBuffer SBSql = new StringBuffer();
		SBSql.append("from CCSysMap SysMap where 1=1");
		if (cCSysMap.getIp() != null && !cCSysMap.getIp().equals("")) {
			SBSql.append(" and SysMap.ip like '%")
					.append(escapeHql(cCSysMap.getIp())).append("%'");
		}
		if (cCSysMap.getSubPhone() != null && !cCSysMap.getSubPhone().equals("")) {
			SBSql.append(" and SysMap.subPhone like '%")
					.append(escapeHql(cCSysMap.getSubPhone())).append("%'");
		}
		if (cCSysMap.getRecodePathType() != null && !cCSysMap.getRecodePathType().equals("")) {
			SBSql.append(" and SysMap.recodePathType = '")
					.append(escapeHql(cCSysMap.getRecodePathType())).append("'");
		}
		if (cCSysMap.getPosition() != null && !cCSysMap.getPosition().equals("")) {
			SBSql.append(" and SysMap.position like '%")
					.append(escapeHql(cCSysMap.getPosition())).append("%'");
		}
		
		SBSql.append(" order by SysMap.ip");
		
		return agentLineDao.query(SBSql.toString(), beginPage, pageSize);
	}

	// Doubles single quotes so the value stays inside an HQL string literal
	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	// Returns false if ipSuffix is one of the comma-separated excluded suffixes
	private boolean checkExIp(String exIpList, String ipSuffix){
		boolean flag = true;
		if (exIpList != null) {
			// Full-width commas become ASCII commas first. Entries are compared exactly, without
			// trimming, so '5, 6' excludes 5 but not 6.
			exIpList = exIpList.replace('，',',');
			String[] arrStr = exIpList.split(",");			
			for (int i = 0; i < arrStr.length; i++) {
				if (arrStr[i].equals(ipSuffix)) {
					flag = false;
					return flag;
				}
			}
			return flag;			
		} else {
			return flag;
		}
	}

	public AgentLineDao getAgentLineDao() {
		return agentLineDao;
	}

	public void setAgentLineDao(AgentLineDao agentLineDao) {
		this.agentLineDao = agentLineDao;
	}

}
