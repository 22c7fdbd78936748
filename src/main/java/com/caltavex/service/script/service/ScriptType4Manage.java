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
}
