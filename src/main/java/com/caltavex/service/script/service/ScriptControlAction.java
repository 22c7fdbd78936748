package com.caltavex.service.script.service;

import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.impl.ScriptTransBO;

/**
 * Each operation comes as a pair: one for a real run (execute, executeControl4Dest) and one for a
 * test run (test, testControl4Dest). For execute and test, an empty result means success; any
 * other text is the failure message.
 */
public interface ScriptControlAction extends ScriptControlActionBase{	
	
	/**
	 * 执行控制动作
	 * @param control 问题控制
	 * @param cr 通话记录
	 * @return 异常信息，如果为空表示成功；其它信息为失败
	 */
	public String execute(ScriptControl control, CallRecord cr);
	
	
	/**
	 * 执行控制动作
	 * @param control 问题控制
	 * @param cr 通话记录
	 * @return 异常信息，如果为空表示成功；其它信息为失败
	 */
	public String test(ScriptControl control, CallRecord cr);
	
	
	/**
	 * 输出动作执行界面
	 * @param control 问题控制
	 * @param script 脚本
	 * @return HTML
	 */
	public String outControlHtml(ScriptControl control, Script script);
	
	
	/**
	 * 处理后续问题<br>执行控制动作
	 * @param control 问题控制
	 * @param bo 脚本运行对象
	 * @return 下一个问题
	 */
	public Question executeControl4Dest(ScriptControl control, ScriptTransBO bo);
	
	/**
	 * 处理后续问题<br>执行控制动作
	 * @param control 问题控制
	 * @param bo 脚本运行对象
	 * @return 下一个问题
	 */
	public Question testControl4Dest(ScriptControl control, ScriptTransBO bo);
}
