package com.caltavex.service.script.service;

import com.caltavex.service.script.model.CallRecord;

import java.util.List;

/**
 * 通话记录结束时的动作<br>
 * 
 */
public interface ScriptRunStopAction {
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
	 * 执行动作
	 * @param cr 通话记录
	 * @param ps 中止参数
	 */
	public void execute(CallRecord cr, List ps);
}
