package com.caltavex.service.script.service;

import com.caltavex.service.script.model.Answer;

import java.util.Map;

/**
 * A property kind that can render itself as HTML and format its answer value as text.
 */
public interface PropertyType extends PropertyTypeBase{	
	
	/**
	 * 生成属性的HTML代码
	 * @param prop 脚本属性
	 * @param params 参数:type=0执行,type=1测试，确定按钮事件;incFooter=true,包含尾部
	 * @param divId 层ID
	 * @return HTML字符串
	 */
	public String genPropertyHtml(Object prop, Map params, String divId);
	
	
	/**
	 * 获得属性值文本
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer);	
	
	/**
	 * 取属性布局的列数
	 * @return
	 */
	public Integer getPlaceCols(String placeType);
}
