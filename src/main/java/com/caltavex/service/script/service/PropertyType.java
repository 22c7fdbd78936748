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
	 * @param answerMap 所有问题相关的答案,以问题ID为键
	 * @param showType 显示方式:"trans"转寄,"record"质检记录显示,其它为填写
	 * @return HTML字符串
	 */
	public String genPropertyHtml(Object prop, Map answerMap, String showType);
	
	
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
	public Integer getPlaceCols(String viewType);
}
