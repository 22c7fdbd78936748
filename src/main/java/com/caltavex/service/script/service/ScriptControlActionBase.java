package com.caltavex.service.script.service;

/**
 * Identifies a control action and states whether it needs a follow-up question or a target value.
 */
public interface ScriptControlActionBase {
	
	/**
	 * 返回动作类型代码
	 * @return
	 */
	public String getActionCode();
	
	/**
	 * 返回动作类型名称
	 * @return
	 */
	public String getActionName();
	
	/**
	 * 是否有后续问题
	 * @return Script.YES or Script.NO
	 */
	public String getHasDestQuestion();
	
	/**
	 * 是否有目标值
	 * @return Script.YES or Script.NO
	 */
	public String getHasDestValue();
}
