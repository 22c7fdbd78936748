package com.caltavex.service.script.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;

import java.util.List;
import java.util.Map;

/**
 * 脚本问题业务接口
 *
 */
public interface QuestionManager {

	/**
	 * Lookup name for the implementation bean.
	 */
	public static final String BEAN_ID ="script.questionManager";
	
	/**
	 * 复制问题
	 * @param scriptId 目标脚本编号
	 * @param questionId 被复制的问题编号
	 * @param questionGroupId 目标问题组编号
	 * @return
	 */
	public Question copyQuestion(String scriptId,String questionId,String questionGroupId);
	
	/**
	 * 复制问题
	 * @param scriptId 目标脚本编号
	 * @param questionId 被复制的问题编号
	 * @param questionPid 目标父问题编号
	 * @param questionGroupId 目标问题组编号
	 * @return
	 */
	public Question copyQuestion(String scriptId,String questionId, String questionPid, String questionGroupId);
	
	/**
	 * Copies each question, with one level of its child questions, into the target script and
	 * question group. Unlike the four-argument copy, it names no target parent question.
	 */
	public void copyQuestions(String scriptId, String[] questionIds,
			String questionGroupId);
	/**
	 * 复制问题
	 * @param scriptId 目标脚本编号
	 * @param questionIds 被复制的问题编号
	 * @param questionPid 目标父问题编号
	 * @param questionGroupId 目标问题组编号
	 */
	public void copyQuestions(String scriptId, String[] questionIds,
			String questionPid,String questionGroupId);
	
	
	/**
	 * Paged search. currentPage (1-based) and rows (the page size) are passed through to the
	 * VOResult page.
	 */
	public VOResult queryQuestions(QueryCondition condition, int currentPage,int rows);
	
	
	/**
	 * Paged form of queryQuestionsByParentId(String).
	 */
	public VOResult queryQuestionsByParentId(String parentId, int currentPage,int rows);
	
	
	/**
	 * <p>获取问题列表</p>
	 * @param parentId 父问题编号 
	 * @return List 问题列表
	 */
	public List queryQuestionsByParentId(String parentId);
	
	/**
	 * <p>根据脚本编号,获取脚本下所有的问题</p>
	 * @param scriptId 脚本编号
	 * @return List 所有问题列表
	 */
	public List getQuestionsByScriptId(String scriptId);
	
	/**
	 * Narrows getQuestionsByScriptId(String) to the questions with the given isValid flag.
	 */
	public List getQuestionsByScriptId(String scriptId, String isValid);
	
	/**
	 * 获得可运行的问题
	 * @param scriptId
	 * @return
	 */
	public List getRunQuestionsByScriptId(String scriptId);
	
	
	/**
	 * <p>根据脚本编号,获取脚本下所有的问题</p>
	 * @param scriptId 脚本编号
	 * @return List 所有第一级问题列表
	 */
	public List getFirstLevelQuestionsByScriptId(String scriptId);
	
	/**
	 * <p>获取间筛问题列表</p>
	 * @param parentId 父问题id
	 * @return List 子问题列表
	 */
	public List getChildQuestions(String parentId);
	
	/**
	 * 排序
	 * @param questionIds
	 */
	public void changeQuestionOrder(String[] questionIds);
	
	/**
	 * 排序，是排它的一些问题ID串;
	 * 如果 存在=使用DB中存在那一个的ID；
	 * 如果 重复则按顺序使用
	 * 这目的是为了同时修改几个问题中的顺序，而本身界面上的问题的ID为动态ID
	 * @param questionIds
	 * @param questionPid 父问题编号
	 */
	public void changeQuestionChildrenOrder(String[] questionIds, String questionPid);	
	
	/**
	 * <p>获取单个问题对象</p>
	 * @param id 问题编号
	 * @return Question 问题对象
	 */
	public Question getQuestion(String id);
	
	/**
	 * <p>判断是否最后一个问题</p>
	 * @param scriptId 脚本编号
	 * @param questionId 问题编号
	 */
	public boolean isLastQuestion(String scriptId,String questionId);
	
	
	/**
	 * <p>获取下一个问题</p>
	 * @param scriptId 脚本编号
	 * @param questionId 问题编号
	 */
	public Question getNextQuestion(String scriptId,String questionId);
	
	
	/**
	 * <p>获取单个问题对象（必觉加载）</p>
	 * @param id 问题编号
	 * @return Question 问题对象
	 */
	public Question getQuestionLazy(String id);
	
	/**
	 * <p>创建问题</p>
	 * @param question 问题对象
	 */
	public void createQuestion(Question question);
	
	/**
	 * <p>修改问题</p>
	 * @param question 问题对象
	 */
	public void updateQuestion(Question question);
	
	/**
	 * <p>删除问题</p>
	 * @param id 问题编号
	 */
	public void deleteQuestion(String id);
	
	/**
	 * <p>是否可以删除</p>
	 * @param id 问题编号
	 */
	public boolean isCanDeleted(String id);
	
	
	/**
	 * <p>根据问题编号判断是否有答案</p>
	 * @param questionId 问题编号
	 */
	public boolean hasAnswerByQuestionId(String questionId);
	
	
	/**
	 * 取脚本中所有问题的选项总数
	 * @param scriptId 脚本编号
	 * @return
	 */
	public Integer getMaxQuestionOptionNumber(String scriptId);
	/**
	 * <p>问题列表查询</p>
	 * @param map 查询条件（项目id号）
	 * @return List 问题列表
	 */
	public List queryQuestions(Map map);
	
	/**
	 * Reassigns every listed question to the given group. questions holds Question objects.
	 */
	public void moveToQuestionGroup(List questions, QuestionGroup questionGroup);
}
