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
	 * @param answerMap 所有问题相关的答案,以问题ID为键
	 * @param showType 显示方式:"trans"转寄,"record"质检记录显示,其它为填写
	 * @return HTML字符串
	 */
	public String genQuestionHtml(Object question, Map answerMap, String showType);
	
	
	/**
	 * 获得问题值文本
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer);
	
}
