/*
 * Renders a fill-in-the-blank question to HTML through a Velocity template. genQuestionHtml turns
 * line breaks in the question text into <br> and picks the saved answer for the question id, or
 * else a default. It then fills a context with the question, the answer and the application
 * context path. Finally it merges one of four templates, chosen by showType and the question's
 * viewType. Any failure comes back as a ScriptException.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.service.QuestionType;
import com.caltavex.service.script.util.ScriptTemplateUtil;
import com.caltavex.service.util.ConstantConfig;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * <pre>Title: 填空问题类型</pre>
 * <pre>Description: 使用模板生成填空问题的HTML</pre>
 */
public class QuestionTypeBlankQuestionImpl extends QuestionTypeBaseImpl implements QuestionType{
	
	/**
	 * <pre>Title: 取得填空问题的HTML</pre>
	 * <pre>Description: 使用模板生成HTML</pre>
	 * @param object 问题对象
	 * @param answerMap 所有问题相关的答案
	 * @param showType 显示方式
	 * @return HTML字符串(填空问题)
	 */
	public String genQuestionHtml(Object object, Map answerMap, String showType) {
		try {
			Question question = (Question)object;
			// Changes the passed Question in place; a second call leaves it unchanged because no
			// line breaks remain.
			escapeQuestion(question);
			Answer answer = (answerMap != null)?(Answer)answerMap.get(question.getQuestionId()):null;
			if(answer == null) {
				answer = new Answer();
				String standAnswer = question.getStandardAnswer();
				// The standard answer is filled in only when defaultAnswer is "1" and the standard
				// answer is neither empty nor the literal text null; otherwise the field starts
				// empty.
				if(standAnswer != null && standAnswer.length() > 0 && !"null".equals(standAnswer) && "1".equals(question.getDefaultAnswer())) {
					answer.setAnswerContent(standAnswer);
				} else {
					answer.setAnswerContent("");
				}
			}
			

			VelocityContext context = new VelocityContext();
			context.put("question", question);
			context.put("selectedValue", answer.getAnswerContent());
			context.put("answerValue", answer.getAnswerValue());
			// String.valueOf turns a null context path into the text null, so the value then
			// becomes null/.
			context.put("contextPath", new StringBuilder(String.valueOf(ConstantConfig.getContextPath())).append("/").toString());
			
			StringWriter writer = new StringWriter();
			Template template = null;
			String viewType = question.getViewType();
			// record selects the read-only RO templates, while trans and any other showType,
			// including null, select the editable ones; within each, TEXTAREA gives the textarea
			// template and any other view type gives the text template.
			if("trans".equals(showType)) {
				if("TEXT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextQuestion.vm");
				} else if("TEXTAREA".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextareaQuestion.vm");
				} else {
					template = ScriptTemplateUtil.getTemplate("TextQuestion.vm");
				}
			} else if("record".equals(showType)) {
				if("TEXT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextQuestionRO.vm");
				} else if("TEXTAREA".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextareaQuestionRO.vm");
				} else {
					template = ScriptTemplateUtil.getTemplate("TextQuestionRO.vm");
				}
			} else {
				if("TEXT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextQuestion.vm");
				} else if("TEXTAREA".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextareaQuestion.vm");
				} else {
					template = ScriptTemplateUtil.getTemplate("TextQuestion.vm");
				}
			}
			
			
			template.merge(context, writer);
			writer.close();
			StringBuffer html = writer.getBuffer();
			return html.toString();
			
		} catch(Exception e) {
			// Also catches the ClassCastException raised when object is not a Question.
			throw new ScriptException("输出问题信息出现异常",e);
		}
	}
	
	/**
	 * Reports the answer text as the value string; answer must not be null.
	 */
	public String getAnswerValueStr(Answer answer) {
		return answer.getAnswerContent();
	}
	
}
