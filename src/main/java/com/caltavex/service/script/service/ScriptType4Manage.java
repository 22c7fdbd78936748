package com.caltavex.service.script.service;

import com.caltavex.service.script.model.Script;

/**
 * 脚本类型接口<br>
 * 
 */
public interface ScriptType4Manage extends ScriptType{
	/**
	 * 取脚本HTML
	 * @param script 脚本
	 * @param context 上下文
	 * @return HTML
	 */
	public String outScriptHtml(Script script, String context);

	
	/**
	 * 生成脚本导出的HTML
	 * @param script
	 * @return
	 */
	public String outScriptExportHtml(Script script);
}
