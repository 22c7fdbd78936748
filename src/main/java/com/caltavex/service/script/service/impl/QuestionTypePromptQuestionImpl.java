/*
 * Renders a prompt text as HTML. The question is escaped and merged into PromptQuestion.vm, or
 * into PromptQuestionRO.vm when showType is "record". answerMap is not read, and any failure
 * becomes a ScriptException.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.service.QuestionType;
import com.caltavex.service.script.util.ScriptTemplateUtil;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * 提示语实现类
 */
public class QuestionTypePromptQuestionImpl extends QuestionTypeBaseImpl implements QuestionType{
	/**
	 * 输出问题Html
	 * @param object
	 * @return
	 * @throws ScriptException
	 */
	public String genQuestionHtml(Object object,Map answerMap,String showType){
		try{
			// Escaping runs before the question is put into the context, so the template receives
			// the question after escapeQuestion has processed it.
			escapeQuestion((Question)object);
			VelocityContext context = new VelocityContext();
			context.put("question", (Question)object);
			StringWriter writer = new StringWriter();
			Template template = null;
			if("record".equals(showType)){
				template = ScriptTemplateUtil.getTemplate("PromptQuestionRO.vm");
			}else{
				template = ScriptTemplateUtil.getTemplate("PromptQuestion.vm");
			}
			template.merge(context, writer);				
			writer.close();
			StringBuffer html = writer.getBuffer();
        	return html.toString();
		}catch(Exception e){
			throw new ScriptException("输出问题信息出现异常",e);
		}
	}
	/**
	 * 获得答案值用于文件输出
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer){
		// Prompts give no answer value, so null is returned for file output.
		return null;
	}
}
