package com.caltavex.service.script.service;

import com.caltavex.service.script.exception.ScriptException;

import java.util.List;

/**
 * 脚本使用状态接口<br>
 * 
 */
public interface ScriptChecker {

	/**
	 * 取脚本使用状态
	 * @param scriptId
	 * @return 使用状态
	 * @throws ScriptException
	 */
	public int getScriptUseStatus(String scriptId) throws ScriptException;
	
	
	/**
	 * 修改检查
	 * @param scriptId 脚本ID
	 * @return 使用状态
	 */
	public int modifyCheck(String scriptId);
	
	/**
	 * 删除检查
	 * @param scriptId 脚本ID
	 * @return 使用状态
	 */
	public int delCheck(String scriptId);
	
	/**
	 * 查询引用脚本的所有领域
	 * @param scriptId 脚本ID
	 * @return 领域类：ScriptDomain
	 */
	public List getScriptDomains(String scriptId);
	
	/**
	 * 取领域使用的脚本ID
	 * @param domainType 领域类型代码
	 * @param domainId 领域ID
	 * @param isValid 是否有效:true仅返回有效的,false有效和无效的都返回
	 * @return
	 */
	public List getScriptsByDomain(String domainType, String domainId, boolean isValid);
	
	
	/**
	 * 查询引用脚本的所有领域
	 * @param scriptId 脚本ID
	 * @return 领域类：ScriptDomain
	 */
	public List getAllScriptDomains(String scriptId);
	
	/**
	 * 外部调用检测是否使用
	 * @param scriptId
	 * @return
	 * @throws ScriptException
	 */
	public int getScriptUsedStatus(String scriptId) throws ScriptException;
	
}
