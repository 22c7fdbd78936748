/*
 * Wraps another QuestionGroupManager and clears the owning script's cache after each create,
 * update and delete, while reads and copies pass straight through. The delegate must be injected
 * through setProxyManager before use. Null groups given to the write methods are ignored.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.service.QuestionGroupManager;
import com.caltavex.service.script.service.ScriptManager;

/**
 * <p>
 * 话题组管理代理Bean. （用于保存话题组时，清空对应的缓存）
 * </p>
 * 
 */
public class QuestionGroupManagerProxyBean  implements QuestionGroupManager {
	/** 代理接口管理对象[注入] */
	protected QuestionGroupManager proxyManager;
	
	/**
	 * 获取代理接口管理对象.
	 * @return
	 */
	public QuestionGroupManager getProxyManager() {
		return proxyManager;
	}


	/**
	 * 设置代理接口管理对象.
	 * @param proxyManager
	 */
	public void setProxyManager(QuestionGroupManager proxyManager) {
		this.proxyManager = proxyManager;
	}
	
	/**
	 * 清空脚本对应题目属性的缓存
	 * @param scriptId
	 */
	private void clearScriptCache(String scriptId){
		// The ScriptManager bean is looked up on each call and clears what it holds for the script
		// id.
		ScriptManager scriptManager = (ScriptManager)DefaultBeanFactory.getBean("script.scriptManager");
		scriptManager.clearScriptCache(scriptId);
	}

	public QuestionGroup getQuestionGroup(String questionGroupId) {
		return proxyManager.getQuestionGroup(questionGroupId);
	}

	public QuestionGroup getQuestionGroupLazy(String questionGroupId) {
		return proxyManager.getQuestionGroupLazy(questionGroupId);
	}

	public void createQuestionGroup(QuestionGroup questionGroup) {
		if(questionGroup!=null){
			proxyManager.createQuestionGroup(questionGroup);
			// The cache is cleared only after the delegate returns, so a failed create leaves it
			// untouched.
			clearScriptCache(questionGroup.getScriptId());
		}
	}

	public void updateQuestionGroup(QuestionGroup questionGroup) {
		if(questionGroup!=null){
			proxyManager.updateQuestionGroup(questionGroup);
			// The cache that is cleared belongs to the script id carried by the argument.
			clearScriptCache(questionGroup.getScriptId());
		}		
	}

	public void deleteQuestionGroup(QuestionGroup questionGroup) {
		try{
			if(questionGroup!=null){
				// The script id is read before delegating so it is still at hand once the group is
				// deleted; any exception from either step is wrapped in ScriptException.
				String scriptId = questionGroup.getScriptId();
				proxyManager.deleteQuestionGroup(questionGroup);
				clearScriptCache(scriptId);
			}
		}catch(Exception e){
			throw new ScriptException(e);
		}
	}

	public QuestionGroup getDefaultQuestionGroup(String scriptId) {
		return proxyManager.getDefaultQuestionGroup(scriptId);
	}

	public QuestionGroup copyQuestion(String scriptId,
			QuestionGroup questionGroup) {
		// No cache is cleared here for the target script; the copy is saved entirely by the
		// delegate.
		return proxyManager.copyQuestion(scriptId,questionGroup);
	}
}
