package com.caltavex.service.script.service.impl;

import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.service.QuestionTypeBase;

/**
 * <pre>Title:问题类型基类</pre>
 */
public class QuestionTypeBaseImpl implements QuestionTypeBase {

	/**
	 * <pre>
	 * Field Instruction: 类型代码 
	 * </pre>
	 */
	private String typeCode;
	
	/**
	 * <pre>
	 * Field Instruction: 类型名称
	 * </pre>
	 */
	private String typeName;
	
	/**
	 * <pre>
	 * Field Instruction: 该类型的问题是否允许有子问题，为是否，默认为否
	 * </pre>
	 */
	private String hasChildren="0";
	
	/**
	 * <pre>
	 * Method: 类型代码的getter方法
	 * </pre>
	 * @return 类型代码的getter方法
	 */
	public String getTypeCode() {
		return typeCode;
	}

	/**
	 * <pre>
	 * Method: 类型代码的setter方法
	 * </pre>
	 * @param typeCode
	 *            value 类型代码的setter方法
	 */
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	
	/**
	 * <pre>
	 * Method: 类型名称的getter方法
	 * </pre>
	 * @return 类型名称的getter方法
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * <pre>
	 * Method: 类型名称的setter方法
	 * </pre>
	 * @param typeName
	 *            value 类型名称的setter方法
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	/**
	 * <pre>
	 * Method: 该类型的问题是否允许有子问题的setter方法
	 * </pre>
	 * @param hasChildren
	 *            value 该类型的问题是否允许有子问题的setter方法
	 */
	public void setHasChildren(String hasChildren) {
		this.hasChildren = hasChildren;
	}

	/**
	 * <pre>
	 * Method: 该类型的问题是否允许有子问题的getter方法
	 * </pre>
	 * @return 该类型的问题是否允许有子问题的getter方法
	 */
	public String getHasChildren() {
		return hasChildren;
	}

	/**
	 * <pre>
	 * Method: 把问题题目从表现层传入数据库录入的字符串装换为用于HTML展示的字符串。
	 * 例如，把录入的"\n"转换为“<br>”。
	 * </pre>
	 * @param question 问题
	 */
	protected void escapeQuestion(Question question) {
		String content = question.getQuestionContent();
		content = StringUtil.replace(content, "\r\n", "<br>");
		content = StringUtil.replace(content, "\n", "<br>");
		content = StringUtil.replace(content, "\r", "<br>");
		question.setQuestionContent(content);
		
		String prompt = question.getQuestionPrompt();
		prompt = StringUtil.replace(prompt, "\r\n", "<br>");
		prompt = StringUtil.replace(prompt, "\n", "<br>");
		prompt = StringUtil.replace(prompt, "\r", "<br>");
		question.setQuestionPrompt(prompt);
	}
}
