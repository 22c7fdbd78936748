package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptManager;

import java.util.List;
import java.util.Map;

/**
 * <pre>Title:问题管理业务代理类</pre>
 * <pre>Description: 问题管理业务的代理实现类,在被代理的QuestionManager的变更操作之后清空相关脚本缓存(void clearScriptCache(String scriptId))</pre>
 */
public class QuestionManagerProxyBean implements QuestionManager {
	/**
	 * <pre>
	 * Field Instruction: QuestionManager的具体实现类
	 * </pre>
	 */
	protected QuestionManager proxyManager;
	
	/**
	 * <pre>
	 * Method: QuestionManager具体实现类的getter方法
	 * </pre>
	 * @return QuestionManager的具体实现类
	 */
	public QuestionManager getProxyManager() {
		return proxyManager;
	}

	/**
	 * <pre>
	 * Method: QuestionManager具体实现类的setter方法
	 * </pre>
	 * @param proxyManager
	 *            value QuestionManager的具体实现类
	 */
	public void setProxyManager(QuestionManager proxyManager) {
		this.proxyManager = proxyManager;
	}
	
	/**
	 * <pre>清空相关脚本缓存</pre>
	 * @param scriptId
	 */
	private void clearScriptCache(String scriptId) {
		ScriptManager scriptManager = (ScriptManager) DefaultBeanFactory.getBean("script.scriptManager");
		scriptManager.clearScriptCache(scriptId);
	}

	/**
	 * <pre>Title: 创建问题</pre>
	 * <pre>Description: </pre>
	 * @param question 问题对象
	 * @see com.caltavex.service.script.service.QuestionManager#createQuestion(com.caltavex.service.script.model.Question)
	 */
	@Override
	public void createQuestion(Question question) {
		if(question != null) {
			proxyManager.createQuestion(question);
			clearScriptCache(question.getScriptId());
		}
	}
	
	/**
	 * <pre>Title: 更新问题</pre>
	 * <pre>Description: </pre>
	 * @param question 问题对象
	 * @see com.caltavex.service.script.service.QuestionManager#updateQuestion(com.caltavex.service.script.model.Question)
	 */
	@Override
	public void updateQuestion(Question question) {
		proxyManager.updateQuestion(question);
		clearScriptCache(question.getScriptId());
	}

	/**
	 * <pre>Title: 删除问题</pre>
	 * <pre>Description: </pre>
	 * @param questionID 问题ID
	 * @see com.caltavex.service.script.service.QuestionManager#deleteQuestion(java.lang.String)
	 */
	@Override
	public void deleteQuestion(String questionID) {
		Question question =  getQuestion(questionID);
		if(question != null) {
			String scriptId = question.getScriptId();
			proxyManager.deleteQuestion(questionID);
			clearScriptCache(question.getScriptId());
		}
	}
	
	/**
	 * <pre>Title:根据问题ID将问题复制到问题组下,并返回新问题 </pre>
	 * <pre>Description: </pre>
	 * @param questionID 问题ID
	 * @param targetQuestionGroupID 需要将问题复制到的问题组ID
	 */
	@Override
	public Question copyQuestion(String scriptId,String questionID,String targetQuestionGroupID) {
		Question q = proxyManager.copyQuestion(scriptId, questionID, targetQuestionGroupID);
		clearScriptCache(scriptId);
		return q;
	}
	/**
	 * <pre>Title: 根据问题ID将问题复制到问题组及问题父节点下</pre>
	 * <pre>Description: </pre>
	 * @param questionID 问题ID
	 * @param targetQuestionGroupID 需要将问题复制到的问题组ID
	 */
	@Override
	public Question copyQuestion(String scriptId,String questionID,String pid,String targetQuestionGroupID) {
		Question q = proxyManager.copyQuestion(scriptId, questionID, pid, targetQuestionGroupID);
		clearScriptCache(scriptId);
		return q;
	}
	

	/**
	 * <pre>
	 * Title:根据问题IDs将问题复制到问题组下
	 * </pre>
	 * <pre>
	 * Description: 
	 * </pre>
	 * @param questionIDs
	 *            问题ID
	 * @param targetGroupID
	 *            需要将问题复制到的问题组ID
	 */
	@Override
	public void copyQuestions(String scriptId, String[] questionIDs, String targetGroupID){
		proxyManager.copyQuestions(scriptId,questionIDs,targetGroupID);
		clearScriptCache(scriptId);
	}
	/**
	 * <pre>
	 * Title:根据问题IDs将问题复制到问题组及问题父节点下
	 * </pre>
	 * <pre>
	 * Description: 
	 * </pre>
	 * @param questionIDs
	 *            问题ID
	 * @param targetGroupID
	 *            需要将问题复制到的问题组ID
	 */
	@Override
	public void copyQuestions(String scriptId, String[] questionIDs, String pid, String targetGroupID) {
		proxyManager.copyQuestions(scriptId,questionIDs,pid,targetGroupID);
		clearScriptCache(scriptId);
	}

	/**
	 * <pre>Title: 对某个或某几个问题的排序</pre>
	 * <pre>Description: 排序后根据第一个问题所属脚本清空脚本缓存</pre>
	 * @param questionOrders 问题排序信息
	 * @see com.caltavex.service.script.service.QuestionManager#changeQuestionOrder(java.lang.String[])
	 */
	@Override
	public void changeQuestionOrder(String[] questionOrders) {
		proxyManager.changeQuestionOrder(questionOrders);
		if(questionOrders != null && questionOrders.length > 0) {
			String questionId = questionOrders[0];
			Question q = proxyManager.getQuestion(questionId);
			clearScriptCache(q.getScriptId());
		}
	}
	
	/**
	 * <pre>Title: 对某个问题下面的子问题排序</pre>
	 * <pre>Description: </pre>
	 * @param questionOrders 问题排序信息
	 * @param questionPid 父问题ID
	 * @see com.caltavex.service.script.service.QuestionManager#changeQuestionChildrenOrder(java.lang.String[], java.lang.String)
	 */
	@Override
	public void changeQuestionChildrenOrder(String[] questionOrders, String questionPid) {
		proxyManager.changeQuestionChildrenOrder(questionOrders, questionPid);
		Question pQuestion = proxyManager.getQuestion(questionPid);
		if(pQuestion != null) {
			clearScriptCache(pQuestion.getScriptId());
		} else if(questionOrders != null && questionOrders.length > 0) {
			//父节点问题不存在时,根据第一个子问题所属脚本清空缓存
			String questionId = questionOrders[0];
			Question q = proxyManager.getQuestion(questionId);
			clearScriptCache(q.getScriptId());
		}
	}
	/**
	 * <pre>Title: 根据条件查询问题</pre>
	 * <pre>Description: </pre>
	 * @param queryCondition 查询条件
	 * @param pageNumber 第pageNumber页
	 * @param rowsPerPage 每页显示多少条
	 * @return 返回查询结果
	 * @see com.caltavex.service.script.service.QuestionManager#queryQuestions(com.caltavex.service.script.service.QueryCondition, int, int)
	 */
	@Override
	public VOResult queryQuestions(QueryCondition queryCondition,int pageNumber,int rowsPerPage) {
		return proxyManager.queryQuestions(queryCondition,pageNumber,rowsPerPage);
	}
	
	/**
	 * <pre>Title: 根据问题父节点ID查询问题</pre>
	 * <pre>Description: </pre>
	 * @param parentQuestionID 问题父节点ID
	 * @param pageNumber 第pageNumber页
	 * @param rowsPerPage 每页显示多少条
	 * @see com.caltavex.service.script.service.QuestionManager#queryQuestionsByParentId(java.lang.String, int, int)
	 */
	@Override
	public VOResult queryQuestionsByParentId(String parentQuestionID,int pageNumber,int rowsPerPage) {
		return proxyManager.queryQuestionsByParentId(parentQuestionID,pageNumber,rowsPerPage);
	}

	/**
	 * <pre>
	 * Title: 根据父Id查询问题
	 * </pre>
	 * <pre>
	 * Description: 
	 * </pre>
	 * @param parentQuestionId
	 * @return
	 * @see com.caltavex.service.script.service.QuestionManager#queryQuestionsByParentId(java.lang.String)
	 */
	@Override
	public List queryQuestionsByParentId(String parentQuestionId) {
		return proxyManager.queryQuestionsByParentId(parentQuestionId);
	}
	
	/**
	 * <pre>Title: 根据脚本ID查询该脚本下的问题</pre>
	 * <pre>Description: </pre>
	 * @param scriptId 脚本ID
	 * @see com.caltavex.service.script.service.QuestionManager#getQuestionsByScriptId(java.lang.String)
	 */
	@Override
	public List getQuestionsByScriptId(String scriptId) {
		return proxyManager.getQuestionsByScriptId(scriptId);
	}
	
	/**
	 * <pre>Title: 根据脚本ID查询该脚本下的问题</pre>
	 * <pre>Description: </pre>
	 * @param scriptId 脚本ID
	 * @param isValid
	 * @see com.caltavex.service.script.service.QuestionManager#getQuestionsByScriptId(java.lang.String, java.lang.String)
	 */
	@Override
	public List getQuestionsByScriptId(String scriptId, String isValid) {
		return proxyManager.getQuestionsByScriptId(scriptId, isValid);
	}
	
	/**
	 * <pre>Title: 得到脚本运行时使用的问题</pre>
	 * <pre>Description: </pre>
	 * @param scriptId 脚本ID
	 * @see com.caltavex.service.script.service.QuestionManager#getRunQuestionsByScriptId(java.lang.String)
	 */
	@Override
	public List getRunQuestionsByScriptId(String scriptId) {
		return proxyManager.getRunQuestionsByScriptId(scriptId);
	}

	/**
	 * <pre>
	 * Title:根据脚本ID查询该脚本下的第一级问题
	 * </pre>
	 * <pre>
	 * Description: 
	 * </pre>
	 * @param scriptId 脚本Id
	 * @return List
	 */
	@Override
	public List getFirstLevelQuestionsByScriptId(String scriptId) {
		return proxyManager.getFirstLevelQuestionsByScriptId(scriptId);
	}

	/**
	 * <pre>Title: 获得该问题下的子问题</pre>
	 * <pre>Description: </pre>
	 * @param parentQuestionID 该问题的父节点ID
	 * @see com.caltavex.service.script.service.QuestionManager#getChildQuestions(java.lang.String)
	 */
	@Override
	public List getChildQuestions(String parentQuestionID) {
		return proxyManager.getChildQuestions(parentQuestionID);
	}

	/**
	 * <pre>Title: 根据问题ID获取问题对象</pre>
	 * <pre>Description: </pre>
	 * @param questionID 问题ID
	 * @see com.caltavex.service.script.service.QuestionManager#getQuestion(java.lang.String)
	 */
	@Override
	public Question getQuestion(String questionID) {
		return proxyManager.getQuestion(questionID);
	}
	
	/**
	 * <pre>Title: 判断问题是否为脚本的最后一个问题</pre>
	 * <pre>Description: </pre>
	 * @param scriptId 脚本ID
	 * @param questionID 问题ID
	 * @see com.caltavex.service.script.service.QuestionManager#isLastQuestion(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean isLastQuestion(String scriptId, String questionID) {
		return proxyManager.isLastQuestion(scriptId, questionID);
	}
	
	/**
	 * <pre>Title: 获取脚本中该问题的下一个问题</pre>
	 * <pre>Description: </pre>
	 * @param scriptId 脚本ID
	 * @param questionID 问题ID
	 * @see com.caltavex.service.script.service.QuestionManager#getNextQuestion(java.lang.String, java.lang.String)
	 */
	@Override
	public Question getNextQuestion(String scriptId, String questionID) {
		return proxyManager.getNextQuestion(scriptId, questionID);
	}
	
	/**
	 * <pre>Title:获得问题对象</pre>
	 * <pre>Description:懒加载方式根据questionID获取问题对象</pre>
	 * @param questionID 问题ID
	 * @return 问题对象
	 * @see com.caltavex.service.script.service.QuestionManager#getQuestionLazy(java.lang.String)
	 */
	@Override
	public Question getQuestionLazy(String questionID) {
		return proxyManager.getQuestionLazy(questionID);
	}
	
	/**
	 * <pre>Title: 判断问题是否可以被删除</pre>
	 * <pre>Description: </pre>
	 * @param questionID 问题ID
	 * @see com.caltavex.service.script.service.QuestionManager#isCanDeleted(java.lang.String)
	 */
	@Override
	public boolean isCanDeleted(String questionID) {
		return proxyManager.isCanDeleted(questionID);
	}
	
	/**
	 * <pre>Title: 判断这个问题以前有没有应答</pre>
	 * <pre>Description: </pre>
	 * @param questionID 问题ID
	 * @see com.caltavex.service.script.service.QuestionManager#hasAnswerByQuestionId(java.lang.String)
	 */
	@Override
	public boolean hasAnswerByQuestionId(String questionID) {
		return proxyManager.hasAnswerByQuestionId(questionID);
	}
	
	/**
	 * <pre>Title: 查询当前脚本中单问题最大的选项数目</pre>
	 * <pre>Description: </pre>
	 * @param scriptId 脚本ID
	 * @see com.caltavex.service.script.service.QuestionManager#getMaxQuestionOptionNumber(java.lang.String)
	 */
	@Override
	public Integer getMaxQuestionOptionNumber(String scriptId) {
		return proxyManager.getMaxQuestionOptionNumber(scriptId);
	}
	
	/**
	 * <pre>Title: 根据条件Map获取问题对象</pre>
	 * <pre>Description: </pre>
	 * @param conditionMap
	 * @see com.caltavex.service.script.service.QuestionManager#queryQuestions(java.util.Map)
	 */
	@Override
	public List queryQuestions(Map conditionMap) {
		return proxyManager.queryQuestions(conditionMap);
	}
	/**
	 * <pre>Title:移动到问题组</pre>
	 * <pre>Description: 移动后清空问题组所属脚本的缓存</pre>
	 * @see com.caltavex.service.script.service.QuestionManager#moveToQuestionGroup(java.util.List, com.caltavex.service.script.model.QuestionGroup)
	 */
	@Override
	public void moveToQuestionGroup(List questions, QuestionGroup questionGroup) {
		proxyManager.moveToQuestionGroup(questions, questionGroup);
		clearScriptCache(questionGroup.getScriptId());
	}
	
}
