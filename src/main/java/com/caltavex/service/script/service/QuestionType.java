package com.caltavex.service.script.service;

import com.caltavex.service.script.model.Answer;

import java.util.Map;

/**
 * A question kind that can render itself as HTML and format its answer value as text.
 */
public interface QuestionType extends QuestionTypeBase{	
	
	/**
	 * 生成问题的HTML代码
	 * @param question 脚本问题
	 * @param params 参数:type=0执行,type=1测试，确定按钮事件;incFooter=true,包含尾部
	 * @param divId 层ID
	 * @return HTML字符串
	 */
	public String genQuestionHtml(Object question, Map params, String divId);
	
	
	/**
	 * 获得问题值文本
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer);
	
}
