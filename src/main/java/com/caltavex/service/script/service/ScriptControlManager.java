package com.caltavex.service.script.service;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ScriptControl;

import java.util.List;

/**
 * Manages the controls attached to script questions. Every method may throw ScriptException, and
 * deleteStriptControl can be called with an id or with the object.
 */
public interface ScriptControlManager {
	
	/**
	 * Lookup name for the implementation bean.
	 */
	public static final String BEAN_ID = "script.scriptControlManager";
	
	
	/**
	 * 创建脚本问题控制
	 * @param scriptControl
	 */
	public void createScriptControl(ScriptControl scriptControl) throws ScriptException;
	
	/**
	 * 取脚本控制对象
	 * @param id
	 * @return
	 */
	public ScriptControl getScriptControl(String id) throws ScriptException;
	
	/**
	 * 取脚本控制对象
	 * @param id
	 * @return
	 */
	public ScriptControl getScriptControlLazy(String id) throws ScriptException;
	
	/**
	 * 修改脚本问题控制
	 * @param scriptControl
	 */
	public void updateScriptControl(ScriptControl scriptControl) throws ScriptException;	
	
	/**
	 * 删除脚本问题控制
	 * @param scriptControlId 脚本问题控制ID
	 */
	public void deleteStriptControl(String scriptControlId) throws ScriptException;
	
	
	/**
	 * 排序
	 * @param scriptControlIds
	 * @throws ScriptException
	 */
	public void changeScriptControlOrder(String[] scriptControlIds) throws ScriptException;
	
	
	/**
	 * 取脚本下问题下控制清单
	 * @param scriptId
	 * @return
	 */
	public List getScriptControlsByScriptId(String scriptId) throws ScriptException;
	
	
	/**
	 * 取在问题后面执行的控制
	 * @param questionId
	 * @return
	 * @throws ScriptException
	 */
	public List getQuestionControls(String questionId) throws ScriptException;	
	
	
	/**
	 * 删除脚本问题控制
	 * @param scriptControl
	 */
	public void deleteStriptControl(ScriptControl scriptControl) throws ScriptException;
	
}
