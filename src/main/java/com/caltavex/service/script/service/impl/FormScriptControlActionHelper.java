/*
 * Dispatches script controls to the ScriptControlAction registered under each control's action
 * code, and adapts what they return. Actions are indexed by action code when the set is injected.
 * Each dispatch method looks the code up in that index, throws ScriptException on a null control
 * or an unknown code, then calls the matching action method. The execute paths turn action
 * failures into ScriptException, while the test and description paths print the failure and return
 * null.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlAction;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** 
 * <p>Description:表格型脚本执行控制操作的帮助类</p>
 */
public class FormScriptControlActionHelper {
	/**svr ID*/
	public final static String BEAN_ID = "script.FormScriptControlActionHelper";
	
	private Set scriptControlActions;
	
	/**
	 * Filled only by setScriptControlActionMap, so it stays null until a non-null action set is
	 * injected; its order follows the set's iteration order.
	 */
	private Map actionMap;
	
	/**
	 * @return the scriptControlActions
	 */
	public Set getScriptControlActions() throws ScriptException {
		return scriptControlActions;
	}

	/**
	 * @param scriptControlActions the scriptControlActions to set
	 */
	public void setScriptControlActions(Set scriptControlActions) throws ScriptException {
		this.scriptControlActions = scriptControlActions;
		// Rebuilds the code index at once, so later lookups see the new actions.
		setScriptControlActionMap();
	}
	
	private void setScriptControlActionMap(){
		if(scriptControlActions == null){
			return;
		}
		if(actionMap == null){
			// The map is created once and never cleared, so a later injection adds or replaces
			// entries but keeps codes from earlier sets.
			actionMap = new LinkedHashMap();
		}
		
		Iterator it = scriptControlActions.iterator();
		ScriptControlAction action = null;
		while(it.hasNext()){
			action = (ScriptControlAction)it.next();
			// When two actions share a code, the later one replaces the earlier in the map.
			actionMap.put(action.getActionCode(), action);
		}
	}
	
	public Map getScriptControlActionMap(){		
		return actionMap;
	}
	
	public Question execControl(ScriptControl control, CallRecord callRecord)throws ScriptException{
		if(control == null){
			throw new ScriptException("无效的控制");
		}
		
		String actionCode = control.getControlAction();
		ScriptControlAction action = (ScriptControlAction)actionMap.get(actionCode);
		if(action == null){
			throw new ScriptException("无效的控制操作");
		}
		String nextQuestion = null;
		try{
			// Exceptions from the action are printed and passed on to the caller as a
			// ScriptException.
			nextQuestion = action.execute(control, callRecord);
		}catch(Exception e){
			e.printStackTrace();
			throw new ScriptException(e.getMessage());
		}
		
		// The manager is fetched from the bean factory on every call, before the result is
		// checked.
		QuestionManager questionManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
		if(nextQuestion == null){
			return null;
		}else if(nextQuestion != null && "-1".equals(nextQuestion)){
			// An action that returns "-1" ends the visit, signalled by throwing ScriptException
			// instead of returning a question.
			throw new ScriptException("结束访问");
		}
		// Any other value is taken as a question ID and loaded through getQuestionLazy.
		return questionManager.getQuestionLazy(nextQuestion);
	}
	
	/** 
	 * <p>功能描述：按控制的目标问题序号执行控制动作,根据控制，执行相应的动作，如设置下一题目，设置结果项，设置执行结果.</p>
	 * @param control 控制动作
	 * @param scriptTransBO 当前执行的脚本
	 * @return 目标问题
	 * @throws ScriptException 无效的控制目的问题，无效的控制操作
	 */
	public Question execControl4Dest(ScriptControl control, ScriptTransBO scriptTransBO)throws ScriptException{
		if(control == null){
			throw new ScriptException("无效的控制");
		}
		
		String actionCode = control.getControlAction();
		ScriptControlAction action = (ScriptControlAction)actionMap.get(actionCode);
		if(action == null){
			throw new ScriptException("无效的控制操作");
		}
		Question nextQuestion = null;
		try{
			// As in execControl, a failing action is printed and passed on as a ScriptException.
			nextQuestion = action.executeControl4Dest(control, scriptTransBO);
		}catch(Exception e){
			e.printStackTrace();
			throw new ScriptException(e.getMessage());
		}
		// Here the action returns the target question directly, so no ID lookup or "-1" handling
		// applies, and null means no jump.
		return nextQuestion;
	}
	
	/** 
	 * <p>功能描述：按控制的目标问题序号测试控制动作,根据控制，执行相应的动作，如设置下一题目，设置结果项，设置执行结果
	 * .</p>
	 * @param control 控制动作
	 * @param scriptTransBO 当前执行的脚本
	 * @return 目标问题
	 * @throws ScriptException 无效的控制目的问题，无效的控制操作
	 */
	public Question testControl4Dest(ScriptControl control, ScriptTransBO scriptTransBO)throws ScriptException{
		if(control == null){
			throw new ScriptException("无效的控制");
		}
		
		String actionCode = control.getControlAction();
		ScriptControlAction action = (ScriptControlAction)actionMap.get(actionCode);
		if(action == null){
			throw new ScriptException("无效的控制操作");
		}
		Question nextQuestion = null;
		try{
			nextQuestion = action.testControl4Dest(control, scriptTransBO);
		}catch(Exception e){
			// In test mode a failure is only printed, and the method then returns null as if no
			// target question were set.
			e.printStackTrace();
		}
		return nextQuestion;
	}
	
	/** 
	 * <p>功能描述：输出控制描述内容</p>
	 * @param control 控制动作
	 * @param script 控制所属的脚本
	 * @return 控制描述的HTML
	 * @throws ScriptException 无效的控制，无效的控制操作
	 */
	public String outControlDescHtml(ScriptControl control, Script script){
		if(control == null){
			throw new ScriptException("无效的控制");
		}
		
		String actionCode = control.getControlAction();
		ScriptControlAction action = (ScriptControlAction)actionMap.get(actionCode);
		if(action == null){
			throw new ScriptException("无效的控制操作");
		}
		
		String descHtml = null;
		try{
			descHtml = action.outControlHtml(control, script);
		}catch(Exception e){
			// A failing description is printed and yields null, so callers get no text for this
			// control.
			e.printStackTrace();
		}
		return descHtml;
	}
}
