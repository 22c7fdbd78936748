/*
 * Renders a select-type question (drop-down or radio group) to HTML with Velocity templates, and
 * gives its answer string and column span. genPropertyHtml looks up the stored answer by question
 * id and falls back to a default option when there is none. It then picks one of six templates
 * from the show type and the view type. getAnswerValueStr normalises a semicolon-separated answer,
 * and getPlaceCols gives the layout width.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.service.PropertyType;
import com.caltavex.service.script.util.ScriptTemplateUtil;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * <p>
 * 题目属性：下拉框、单选框
 * </p>
 * 
 */
public class PropertyTypeSelectImpl extends PropertyTypeBaseImpl implements PropertyType {
	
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
			// A null map is handled the same way as a map with no entry for this question.
			Answer answer = answerMap == null ? null : (Answer) answerMap.get(question.getQuestionId());
			if(answer == null) {//如果答案为空,赋值默认答案
				answer = new Answer();
				String standAnswer = question.getStandardAnswer();//标准答案属性实际上是指默认答案
				// A default is applied only when the standard answer is non-empty, is not the
				// literal text "null", and the question's default flag is "1"; otherwise the
				// content is the empty string.
				if (standAnswer!=null && standAnswer.length() >0 && !"null".equals(standAnswer)&& "1".equals(question.getDefaultAnswer())) {
					List options = question.getQuestionOptions();
					if(options != null && options.size() > 0){
						for(int i = 0;i < options.size();i++){
							QuestionOption option = (QuestionOption) options.get(i);
							// The match is made on the option value, but the option id is stored,
							// and that id is what reaches the template as selectedValue. For
							// example, standard answer "Y" with options (o1,"N") and (o2,"Y")
							// stores "o2". Only the first match is used, and if nothing matches no
							// content is set.
							if(standAnswer.equals(option.getOptionValue())) {
								answer.setAnswerContent(option.getOptionId());							
								break;
							}
						}
					}
				} else {
					answer.setAnswerContent("");
				}
			}
			
			VelocityContext context = new VelocityContext();
			context.put("question", question);
			context.put("selectedValue", answer.getAnswerContent());
			context.put("answer", answer);
			StringWriter writer = new StringWriter();
			
			final String viewType = question.getViewType();
			// Any show type other than "trans" or "record", including null, uses the PRE
			// templates; within each branch any view type other than "RADIO" gets the select
			// template.
			if ("trans".equals(showType)) {//转寄
				if ("SELECT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("SelectProperty.vm");
				} else if ("RADIO".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("RadioProperty.vm");
				} else {
		        	template = ScriptTemplateUtil.getTemplate("SelectProperty.vm");//默认下拉框
		        }
			} else if ("record".equals(showType)) {//质检记录符合显示
				if ("SELECT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("SelectPropertyRE.vm");
				} else if ("RADIO".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("RadioPropertyRE.vm");
				} else {
		        	template = ScriptTemplateUtil.getTemplate("SelectPropertyRE.vm");//默认下拉框
		        }
			} else {//填单
				if ("SELECT".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("SelectPropertyPRE.vm");
				} else if ("RADIO".equals(viewType)) {
					template = ScriptTemplateUtil.getTemplate("RadioPropertyPRE.vm");
				} else {
		        	template = ScriptTemplateUtil.getTemplate("SelectPropertyPRE.vm");//默认下拉框
		        }
			}
			// Closing a StringWriter leaves its buffer intact, so the rendered text can still be
			// read after close.
			template.merge(context, writer);
			writer.close();
			return writer.getBuffer().toString();
		} catch(Exception e) {
			// Every failure, including a ClassCastException when object is not a Question, is
			// rethrown as ScriptException with the cause kept.
			throw new ScriptException("输出问题信息出现异常",e);
		}
	}
	
	/**
	 * 获取答案的值：将答案内容(answer.getAnswerContent())按分号拆分后再以分号拼接
	 * @param answer
	 * @return
	 */
	public String getAnswerValueStr(Answer answer) {
		StringBuffer valueStr = new StringBuffer();
		String answerContent = answer.getAnswerContent();
		// split drops trailing empty pieces, and the separator is added only once the buffer holds
		// text. So "A;B;" gives "A;B", ";A" gives "A", and null content gives the empty string.
		String[] answerOptions = answerContent != null ? answerContent.split(";"):null ;
		if(answerOptions != null && answerOptions.length > 0) {
			for(int i = 0 ;i < answerOptions.length ;i++) {
				if(valueStr.length() > 0) 
					valueStr.append(";");
				valueStr.append(answerOptions[i]);
			}				
		}
		return valueStr.toString();
	}
	
	/**
	 * 根据题目的类型设置占位(列数)
	 * 
	 * @param viewType
	 * @return
	 */
	public Integer getPlaceCols(String viewType) {
		// Every branch returns 1, so drop-downs, radio groups and unknown view types all take one
		// column.
		if("SELECT".equals(viewType)) {//下拉框
			return new Integer(1);
		} else if("RADIO".equals(viewType)) {//单选框
			return new Integer(1);
		} else {
			return new Integer(1);
		}
	}	

}
