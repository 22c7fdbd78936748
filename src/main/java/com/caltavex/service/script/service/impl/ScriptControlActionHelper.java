/*
 * Dispatches a script control to the action registered under its action code and normalises the
 * outcome. The injected set of actions is indexed by code into an insertion-ordered map. Each
 * public exec, test or describe method looks up the control's action there, calls the matching
 * action method, and turns any failure into a ScriptException through controlFailure. execControl
 * also resolves the returned question id into a Question through the question manager bean,
 * treating null as no next question and "-1" as a stop signal.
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

public class ScriptControlActionHelper {
	public static final String BEAN_ID = "script.ScriptControlActionHelper";
	
	/**
	 * 脚本控制操作
	 */
	private Set scriptControlActions;
	
	/**
	 * 脚本控制操作集合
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
		// The lookup map is filled from the set on every assignment, so the set must be given
		// before any control is executed.
		setScriptControlActionMap();
	}
	
	private void setScriptControlActionMap() {
		if (scriptControlActions == null) {
			return;
		}
		// The map is created only once and then reused. A later assignment adds or replaces
		// entries by code but keeps codes that are absent from the new set. When two actions share
		// a code, the one iterated last stays.
		if (actionMap == null) {
			actionMap = new LinkedHashMap();
		}
	    Iterator it = scriptControlActions.iterator();
	    while (it.hasNext()) {
		    ScriptControlAction action = (ScriptControlAction)it.next();
		    actionMap.put(action.getActionCode(), action);
	    }
	}

	public Map getScriptControlActionMap() {
		return actionMap;
	}

	/**
	 * 执行目标题控制操作，返回目标题
	 * @param control 控制
	 * @return 目标题
	 * @throws ScriptException
	 */
	public Question execControl(ScriptControl control, CallRecord callRecord) throws ScriptException {
		if (control == null) {
			throw new ScriptException("无效的控制");
		}
		
		String actionCode = control.getControlAction();
		// Unknown codes are rejected here, before any action runs.
		ScriptControlAction action = (ScriptControlAction)actionMap.get(actionCode);
		if (action == null) {
			throw new ScriptException("无效的控制操作");
		}
		
		String nextQuestion = null;
		// Any exception thrown by the action is printed and rethrown as a ScriptException, so it is
		// not mistaken for "no target question".
		try {
			nextQuestion = action.execute(control, callRecord);
		} catch(Exception e) {
			e.printStackTrace();
			throw controlFailure(e);
		}
		
		QuestionManager manager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
		
		// Null means the action chose no target question, so the caller gets null rather than an
		// error.
		if(nextQuestion == null){
			return null;
		}
		// The id "-1" is reported by throwing a ScriptException instead of returning a question.
		if(nextQuestion != null && "-1".equals(nextQuestion)){
			throw new ScriptException("结束访问");
		}
		
		// Any other value is treated as a question id and loaded with getQuestionLazy.
		Question question = manager.getQuestionLazy(nextQuestion);
		return question;
	}
	
	/**
	 * 执行目标题控制操作，返回目标题
	 * @param control 控制
	 * @return 目标题
	 * @throws ScriptException
	 */
	public Question execControl4Dest(ScriptControl control, ScriptTransBO scriptTransBO) throws ScriptException {
		if (control == null) {
			throw new ScriptException("无效的控制");
		}
		
		String actionCode = control.getControlAction();
		ScriptControlAction action = (ScriptControlAction)actionMap.get(actionCode);
		if (action == null) {
			throw new ScriptException("无效的控制操作");
		}
		
		Question nextQuestion = null;
		// Exceptions are printed and rethrown here as well, so a failing action does not return null.
		try {
			// Unlike execControl, the action here returns the Question itself, so no id lookup
			// follows.
			nextQuestion = action.executeControl4Dest(control, scriptTransBO);
		} catch(Exception e) {
			e.printStackTrace();
			throw controlFailure(e);
		}
		return nextQuestion;
	}
	
	public Question testControl4Dest(ScriptControl control, ScriptTransBO scriptTransBO) throws ScriptException {
		if (control == null) {
			throw new ScriptException("无效的控制");
		}
		
		String actionCode = control.getControlAction();
		ScriptControlAction action = (ScriptControlAction)actionMap.get(actionCode);
		if (action == null) {
			throw new ScriptException("无效的控制操作");
		}
		
		Question nextQuestion = null;
		try {
			// Same checks and error handling as execControl4Dest, but it calls the action's test
			// variant.
			nextQuestion = action.testControl4Dest(control, scriptTransBO);
		} catch(Exception e) {
			e.printStackTrace();
			throw controlFailure(e);
		}
		return nextQuestion;
	}
	
	/**
	 * Returns the action's HTML description of the control for the given script. The method
	 * declares no checked exceptions, so the ScriptException thrown here is unchecked.
	 */
	public String outControlDescHtml(ScriptControl control, Script script) {
		if (control == null) {
			throw new ScriptException("无效的控制");
		}
		
		String actionCode = control.getControlAction();
		ScriptControlAction action = (ScriptControlAction)actionMap.get(actionCode);
		if (action == null) {
			throw new ScriptException("无效的控制操作");
		}
		
		String descHtml = null;
		// A failing action yields an exception instead of a null description.
		try {
			descHtml = action.outControlHtml(control, script);
		} catch(Exception e) {
			e.printStackTrace();
			throw controlFailure(e);
		}
		return descHtml;
	}
	
	/**
	 * A ScriptException passes through unchanged, keeping its message; any other exception becomes
	 * a new ScriptException whose message includes the original's toString.
	 */
	private static ScriptException controlFailure(Exception e) {
		if (e instanceof ScriptException) {
			return (ScriptException) e;
		}
		return new ScriptException("控制操作执行失败: " + e);
	}
	
	
	
}
