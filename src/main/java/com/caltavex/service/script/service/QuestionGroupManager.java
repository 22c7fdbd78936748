package com.caltavex.service.script.service;

import com.caltavex.service.script.model.QuestionGroup;

/**
 * Manages question groups inside a script, including each script's default group.
 */
public interface QuestionGroupManager {
	
	/**
	 * Lookup name for the implementation bean.
	 */
	public static final String BEAN_ID = "script.questionGroupManager";
	
	
	/**
	 * 取分组对象
	 * @param id
	 * @return
	 */
	public QuestionGroup getQuestionGroup(String id);
	
	
	/**
	 * 取分组对象
	 * @param id
	 * @return
	 */
	public QuestionGroup getQuestionGroupLazy(String id);
	
	/**
	 * 创建问题分组
	 * @param group
	 */
	public void createQuestionGroup(QuestionGroup group);
	
	/**
	 * 修改问题分组
	 * @param group
	 */
	public void updateQuestionGroup(QuestionGroup group);
	
	/**
	 * Takes the group object rather than an id.
	 */
	public void deleteQuestionGroup(QuestionGroup group);
	
	/**
	 * 取脚本的默认分组
	 * @return
	 */
	public QuestionGroup getDefaultQuestionGroup(String scriptId);
	
	/**
	 * 复制问题分组
	 * @param scriptId
	 * @param group
	 * @return
	 */
	public QuestionGroup copyQuestion(String scriptId, QuestionGroup group);
}
