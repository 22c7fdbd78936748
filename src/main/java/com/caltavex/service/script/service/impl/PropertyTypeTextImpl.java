/*
 * Renders a text-type question (single-line box or text area) to HTML with Velocity templates, and
 * gives its answer string and column span. genPropertyHtml takes the stored answer for the
 * question id or builds a default from the standard answer. It then chooses one of six templates
 * by show type and view type. getAnswerValueStr returns the stored content unchanged, and
 * getPlaceCols gives text areas two columns.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.service.PropertyType;
import com.caltavex.service.script.util.ScriptTemplateUtil;
import com.caltavex.service.util.ConstantConfig;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * <p>
 * 文本框文本域
 * </p>
 * 
 */
public class PropertyTypeTextImpl extends PropertyTypeBaseImpl implements PropertyType {
	
	/**
	 * 根据题目属性：生成html
	 * 
	 * @param object 题目对象
	 * @param answerMap 题目ID到答案的映射
	 * @param showType 显示类型
	 * @return
	 */
	public String genPropertyHtml(Object object, Map answerMap, String showType) {
		Template template = null;
		try {
			Question question = (Question) object;
			Answer answer = answerMap == null ? null : (Answer) answerMap.get(question.getQuestionId());
			if(answer == null) {//如果答案为空,赋值默认答案
				answer = new Answer();
				String standAnswer = question.getStandardAnswer();
				// Unlike the select type, the default is the standard answer text itself. It is
				// used only when it is non-empty, not the literal "null", and the default flag is
				// "1"; otherwise the content is empty.
				if (standAnswer!=null && standAnswer.length() >0 && !"null".equals(standAnswer)&& "1".equals(question.getDefaultAnswer())) {
					answer.setAnswerContent(standAnswer);							
				} else {
					answer.setAnswerContent("");
				}
			}
			
			VelocityContext context = new VelocityContext();
			context.put("question", question);
			context.put("selectedValue", answer.getAnswerContent());
			// The templates get the application context path with a trailing slash appended. They
			// receive no "answer" entry, only selectedValue.
			context.put("contextPath",ConstantConfig.getContextPath()+"/");
			StringWriter writer = new StringWriter();
			
			final String viewType = question.getViewType();
			// Show types other than "trans" and "record", including null, use the PRE templates,
			// and any view type other than "TEXTAREA" falls back to the text box template.
			if ("trans".equals(showType)) {//转寄
				if ("TEXT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextProperty.vm");
				} else if ("TEXTAREA".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextareaProperty.vm");
				} else {
		        	template = ScriptTemplateUtil.getTemplate("TextProperty.vm");// TextProperty 默认为文本框
		        }
			} else if ("record".equals(showType)) {//质检记录符合显示
				if ("TEXT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextPropertyRE.vm");
				} else if ("TEXTAREA".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextareaPropertyRE.vm");
				} else {
		        	template = ScriptTemplateUtil.getTemplate("TextPropertyRE.vm");//默认选中文本框
		        }
			} else {//填单
				if ("TEXT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextPropertyPRE.vm");
				} else if ("TEXTAREA".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("TextareaPropertyPRE.vm");
				} else {
		        	template = ScriptTemplateUtil.getTemplate("TextPropertyPRE.vm");//默认选中文本框
		        }
			}
			template.merge(context, writer);
			writer.close();
			return writer.getBuffer().toString();
		} catch(Exception e) {
			// Any failure, such as object not being a Question, is rethrown as ScriptException
			// with the original cause.
			throw new ScriptException("输出问题信息出现异常",e);
		}
	}
	
	/**
	 * 获取答案的值： 直接取该题目(答案)的内容(answer.getAnswerContent())
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer) {
		// Returns the content as stored, so null content stays null instead of becoming an empty
		// string.
		return answer.getAnswerContent();
	}
	
	/**
	 * 根据题目的类型设置占位(列数)
	 * 
	 * @param viewType
	 * @return
	 */
	public Integer getPlaceCols(String viewType) {
		if("TEXT".equals(viewType)) {//文本框
			return new Integer(1);
		} else if("TEXTAREA".equals(viewType)) {//文本域
			// A text area spans two columns; a text box and any unrecognised view type span one.
			return new Integer(2);
		} else {
			return new Integer(1);
		}
	}
}
