package com.caltavex.service.script.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.model.Script;

import java.util.List;
import java.util.Map;

/**
 * Script lifecycle (create, copy, publish, stop, renew, delete) along with use checks, name
 * uniqueness, the result code dictionary, the script cache and HTML output. getScriptLazy needs an
 * open session, per its own note. The two-argument existScriptName takes the id of the script being
 * edited, so a rename is not matched against that script itself. getResultCodeMap and
 * getAllResultCodeMap take isValid, the same filter the result code queries use.
 */
public interface ScriptManager {
	/**
	 * Lookup name for the implementation bean.
	 */
	public static final String BEAN_ID = "script.scriptManager";

	/**
	 * 发布脚本
	 * @param scriptId
	 */
	public void publishScript(String scriptId);
	
	/**
	 * <p>获取脚本列表</p>
	 * @param c 查询条件
	 * @return VOResult 脚本列表
	 */
	public VOResult queryScripts(QueryCondition c, int currentPage,int rows);
	
	/**
	 * <p>获取单个脚本对象</p>
	 * @param scriptId 脚本编号
	 * @return Script 脚本对象
	 */
	public Script getScript(String scriptId);
	
	/**
	 * <p>获取单个脚本对象(必须要在session中)</p>
	 * @param scriptId 脚本编号
	 * @return Script 脚本对象
	 */
	public Script getScriptLazy(String scriptId);
	
	/**
	 * <p>创建脚本</p>
	 * @param script 脚本对象
	 */
	public void createScript(Script script);
	
	/**
	 * <p>修改脚本</p>
	 * @param script 脚本对象
	 */
	public void updateScript(Script script);
	
	/**
	 * <p>删除脚本</p>
	 * @param scriptId 脚本编号
	 */
	public void deleteScript(String scriptId);
	
	
	/**
	 * 复制脚本
	 * @param srcScriptId
	 * @return
	 */
	public Script copyScript(String srcScriptId);
	
	
	/**
	 * <p>停止一个脚本</p>
	 * @param scriptId 脚本编号
	 */
	public void stopScript(String scriptId);
	
	
	/**
	 * <p>重启一个脚本</p>
	 * @param scriptId 脚本编号
	 */
	public void renewScript(String scriptId);
	
	
	/**
	 * <p>脚本是否被使用</p>
	 * @param scriptId 脚本编号
	 */
	public boolean isUsed(String scriptId);

	
	/**
	 * 是否有通话记录
	 * @param scriptId
	 * @return
	 */
	public boolean hasCallRecord(String scriptId);
	
	/**
	 * 脚本名称是否存在
	 * @param scriptName
	 * @return
	 */
	public boolean existScriptName(String scriptName);
	
	/**
	 * 脚本名称是否存在
	 * @param scriptName
	 * @param scriptId 修改的脚本ID,不与其自身比较
	 * @return
	 */
	public boolean existScriptName(String scriptName, String scriptId);

	
	/**
	 * 修改检查
	 * @param scriptId 脚本ID
	 * @return 检查结果
	 */
	public boolean modifyCheck(String scriptId);
	
	/**
	 * 删除检查
	 * @param scriptId 脚本ID
	 * @return 检查结果
	 */
	public boolean delCheck(String scriptId);
	
	/**
	 * 查询引用脚本的所有领域
	 * @param scriptId 脚本ID
	 * @return 领域类：ScriptDomain
	 */
	public List getScriptDomains(String scriptId);
	
	/**
	 * 取结果码字典
	 * @param resultCode 结果代码类型
	 * @param isValid
	 * @return
	 */
	public List getResultCodeDic(String resultCode, String isValid);

	
	/**
	 * 取结果码字典
	 * @param resultCode 结果代码类型
	 * @param isValid
	 * @return
	 */
	public Map getResultCodeMap(String resultCode, String isValid);
	
	
	/**
	 * 更新结果码字典
	 * @param scriptResultCodes
	 * @param scriptId 脚本ID
	 */
	public String updateResultCodes(List scriptResultCodes, String scriptId);
	
	/**
	 * 取脚本信息【用于脚本外呼】
	 * @param scriptId
	 * @return
	 */
	public Script refreshScriptCache(String scriptId);
	
	
	/**
	 * 从缓存中删除指定脚本
	 * @param scriptId
	 */
	public void clearScriptCache(String scriptId);
	
	
	/**
	 * 取脚本HTML,用于外呼
	 * @param script 脚本
	 * @param tabName 表格ID
	 * @return HTML
	 */
	public String outScriptHtml(Script script, String tabName);

	/**
	 * 生成脚本导出的HTML
	 * @param script
	 * @return
	 */
	public String outScriptExportHtml(Script script);
	
	/**
	 * 取结果码字典
	 * @return
	 */
	public Map getAllResultCodeMap(String isValid);
	
	/**
	 * 修改脚本的最后修改日期
	 * @param scriptId
	 * @param lastModifyTime 最后修改时间
	 */
	public void setLastModifyTime(String scriptId, String lastModifyTime);	
	
	/**
	 * 补充GRPID
	 * @param script
	 */
	public boolean patchScriptGrp(Script script);
	
}
