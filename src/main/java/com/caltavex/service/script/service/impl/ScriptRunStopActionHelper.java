/*
 * Holds the ScriptRunStopAction beans injected through setScriptRunStopActions, which also indexes
 * them by action code in actionMap. executeAction runs each action in the set's iteration order
 * against a call record and its result codes. An exception from one action is printed and does not
 * stop the others or reach the caller.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.service.ScriptRunStopAction;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:管理并依次执行脚本运行停止时的Action
 * 
 */
public class ScriptRunStopActionHelper {
	/**
	 * Id for looking up this helper as a bean.
	 */
	public static final String BEAN_ID = "script.ScriptRunStopActionHelper";
	private Set scriptRunStopActions;// 所有action

	private Map actionMap;

	/**
	 * 取得已注册的Action
	 * 
	 * @throws ScriptException
	 */
	public Set getScriptRunStopActions() throws ScriptException {
		return scriptRunStopActions;
	}

	/**
	 * 注入Action
	 * 
	 * @param scriptRunStopActions
	 * @throws ScriptException
	 */
	public void setScriptRunStopActions(Set scriptRunStopActions) throws ScriptException {
		this.scriptRunStopActions = scriptRunStopActions;
		// The code map is filled on each injection, so getScriptControlActionMap reflects the set
		// passed most recently.
		setScriptRunStopActionMap();
	}

	private void setScriptRunStopActionMap() {
		if (scriptRunStopActions == null)
			return;
		// An existing map is reused, so entries from an earlier set remain; LinkedHashMap keeps
		// the set's order, and a repeated action code keeps only the later action.
		if (actionMap == null)
			actionMap = new LinkedHashMap();
		Iterator it = scriptRunStopActions.iterator();
		while (it.hasNext()) {
			ScriptRunStopAction action = (ScriptRunStopAction) it.next();
			actionMap.put(action.getActionCode(), action);
		}
	}

	public Map getScriptControlActionMap() {
		return actionMap;
	}

	/**
	 * Iterates the set, not the map. A null or empty set does nothing.
	 */
	public void executeAction(CallRecord callRecord,List resultCodes) throws ScriptException {
		Set<ScriptRunStopAction> actions =getScriptRunStopActions();
		if(actions!=null&& actions.size()>0) {
			Iterator<ScriptRunStopAction> it =  actions.iterator();
			while( it.hasNext() ) {
				ScriptRunStopAction action =it.next();
				try {
					action.execute(callRecord,resultCodes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
