package com.caltavex.service.script.service;

import java.util.Map;

/**
 * 脚本领域类型
 * 
 */
public interface ScriptDomainType {

	/**
	 * 返回类型代码
	 * @return
	 */
	public String getTypeCode();
	
	/**
	 * 返回类型名称
	 * @return
	 */
	public String getTypeName();
	
	/**
	 * JS引用文件
	 * @return
	 */
	public String getJsImplPath();
	
	/**
	 * 返回领域信息
	 * @return
	 */
	public Map getReferInfos();
}
