/*
 * Renders a question group as HTML. It puts the QuestionGroup under "questionGroup" and merges it
 * into QuestionGroup.vm, or into QuestionGroupRO.vm for "record". answerMap is not read.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.service.QuestionType;
import com.caltavex.service.script.util.ScriptTemplateUtil;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * 话题组实现类
 */
public class QuestionTypeQuestionGroupImpl extends QuestionTypeBaseImpl implements QuestionType{
	/**
	 * 输出话题组Html
	 * @param object
	 * @return
	 * @throws ScriptException
	 */
	public String genQuestionHtml(Object object,Map answerMap,String showType){
		try{
			VelocityContext context = new VelocityContext();
			// No escaping is done here, unlike the question types. An object that is not a
			// QuestionGroup fails the cast and comes out as ScriptException.
			context.put("questionGroup", (QuestionGroup)object);
			StringWriter writer = new StringWriter();
			Template template = null;
			if("record".equals(showType)){
				template = ScriptTemplateUtil.getTemplate("QuestionGroupRO.vm");
			}else{
				template = ScriptTemplateUtil.getTemplate("QuestionGroup.vm");
			}
			template.merge(context, writer);				
			writer.close();
			StringBuffer html = writer.getBuffer();
        	return html.toString();
		}catch(Exception e){
			throw new ScriptException("输出话题组信息出现异常",e);
		}
	}
	/**
	 * 获得答案值用于文件输出
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer){
		// A group holds no answer, so null is returned.
		return null;
	}
}
