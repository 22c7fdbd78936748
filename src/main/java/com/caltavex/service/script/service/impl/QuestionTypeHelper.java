/*
 * Hands question rendering and answer formatting to QuestionType implementations keyed by type
 * code. setQuestionTypes takes the configured list and builds questionTypeMap from each entry's
 * type code. genQuestionHtml, getAnswerValueStr and getQuestionTypeImpl look types up in that map
 * and return null for unknown codes. Question groups go to the separately injected
 * questionTypeGroup instead of the map. The setters must run before any lookup, since both the map
 * and the group renderer start null.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.service.QuestionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>Title: 问题类型辅助类</pre>
 * <pre>Description: 主要针对问题类型的统一管理以及显示处理</pre>
 */
public class QuestionTypeHelper {
	/**
	 * <pre>
	 * Field Instruction: 定制问题类型辅助类(本类)的Bean的ID
	 * </pre>
	 */
	public static final String BEAN_ID = "script.QuestionTypeHelper";
	
	/**
	 * <pre>
	 * Field Instruction: 系统的所有定制的问题类型实现类
	 * </pre>
	 */
	private List questionTypes;
	
	/**
	 * <pre>
	 * Field Instruction: questionTypes的问题类型的索引Map
	 * </pre>
	 */
	private Map questionTypeMap;
	
	/**
	 * <pre>
	 * Method: questionTypes的getter方法
	 * </pre>
	 * @return questionTypes的getter方法
	 */
	public List getQuestionTypes() {
		return questionTypes;
	}
	
	/**
	 * <pre>
	 * Method: questionTypeMap的getter方法
	 * </pre>
	 * @return questionTypeMap的getter方法
	 */
	public Map getQuestionTypeMap() {
		return questionTypeMap;
	}

	/**
	 * <pre>
	 * Method: 排除组合题的QuestionType
	 * </pre>
	 * @return 不允许有子问题的问题类型列表
	 */
	public List getQuestionTypesExComp() {
		// Returns null, not an empty list, when no types are configured; otherwise it keeps only
		// types whose hasChildren is "0", so types that allow child questions are left out.
		if(questionTypes != null && questionTypes.size() > 0) {
			List returnList = new ArrayList();
			for(int i = 0; i < questionTypes.size(); i++) {
				QuestionType questionType = (QuestionType)questionTypes.get(i);
				if("0".equals(questionType.getHasChildren())) {
					returnList.add(questionType);
				}
			}
			return returnList;
		}
		return null;
	}
	
	/**
	 * <pre>
	 * Method: questionTypes的setter方法
	 * </pre>
	 * @param questionTypes
	 *            value questionTypes的setter方法
	 */
	public void setQuestionTypes(List questionTypes) {
		this.questionTypes = questionTypes;
		// The map is rebuilt only for a non-empty list; null entries stay in the list but are
		// skipped here, and a later type with the same code replaces an earlier one.
		if(questionTypes != null && questionTypes.size() > 0) {
			questionTypeMap = new HashMap();
			for(int i=0; i<questionTypes.size(); i++) {
				QuestionType questionType = (QuestionType)questionTypes.get(i);
				if(questionType != null) {
					questionTypeMap.put(questionType.getTypeCode(), questionType);
				}
			}
		}
	}
	
	public String genQuestionHtml(Question question, Map answerMap,String showType) {
		if(question == null) {
			return null;
		}
		// A question whose type code has no registered implementation yields null rather than an
		// error.
		QuestionType questionType = (QuestionType)questionTypeMap.get(question.getQuestionType());
		if(questionType != null) {
			String questionHtml = questionType.genQuestionHtml(question, answerMap, showType);
			return questionHtml;
		}
		return null;
	}

	public String getAnswerValueStr(Answer answer, String questionTypeName) {
		if(answer == null) {
			return null;
		}
		// questionTypeName is used as the map key, so it must be a type code as returned by
		// getTypeCode.
		QuestionType questionType = (QuestionType)questionTypeMap.get(questionTypeName);
		return (questionType != null)?questionType.getAnswerValueStr(answer):null;
	}
	
	/**
	 * <pre>Title: 根据问题类型ID获取问题类型实现类</pre>
	 * <pre>Description: </pre>
	 * @param questionType 问题类型
	 * @return 问题类型实现类
	 */
	public QuestionType getQuestionTypeImpl(String questionType) {
		 return (QuestionType)questionTypeMap.get(questionType);
	}
	
	//生成问题组的服务
	private QuestionType questionTypeGroup;
	
	public void setQuestionTypeGroup(QuestionType questionTypeGroup) {
		this.questionTypeGroup = questionTypeGroup;
	}
	
	/**
	 * <pre>Title: 获取问题组生成HTML的服务对象</pre>
	 * <pre>Description: </pre>
	 * @return 问题组生成HTML的服务对象
	 */
	public QuestionType getQuestionTypeGroup() {
		return questionTypeGroup;
	}
	
	/**
	 * <pre>Title: 生成问题组HTML</pre>
	 * <pre>Description: </pre>
	 * @param questionGroup 问题组对象实体
	 * @return 问题组HTML图形
	 */
	public String genQuestionGroupHtml(QuestionGroup questionGroup, Map answerMap,String showType) {
		if(questionGroup == null) {
			return null;
		}
		// The group is passed as the generic object argument, so questionTypeGroup must be set and
		// must accept a QuestionGroup there.
		String questionGroupHtml = this.questionTypeGroup.genQuestionHtml(questionGroup, answerMap, showType);
		return questionGroupHtml;
	}
	
}
