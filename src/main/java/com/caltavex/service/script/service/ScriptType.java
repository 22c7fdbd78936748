package com.caltavex.service.script.service;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 脚本类型接口<br>
 * 
 */
public interface ScriptType {	
	
	/**
	 * 返回脚本类型代码
	 * @return
	 */
	public String getTypeCode();
	
	/**
	 * 返回脚本类型名称
	 * @return
	 */
	public String getTypeName();
	
	
	/**
	 * 取脚本编辑的URL<br>返回null,则使用系统默认编辑Action
	 * @return
	 */
	public ActionForward getEidtForward(ActionMapping mapping);
	
	
	/**
	 * 外呼(走脚本时取URL)
	 * @return
	 */
	public ActionForward getTransForward(ActionMapping mapping);	
	
	
	/**
	 * 脚本详细查看URL
	 * @return
	 */
	public ActionForward getCallRecordForward(ActionMapping mapping);	
}
