/*
 * Control action that changes a question's access property to the control's desValue. The
 * destination methods write that value onto the question held in the ScriptTransBO's map and
 * record its id as changed. execute and test return null, and the test path runs the same code.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.ScriptControlAction;
import com.caltavex.service.util.DictionaryUtil;

import java.util.Map;

/**
 * <p>Description:设置访问属性类型的接口实现类</p>
 */
public class ControlActionSetAccessImpl extends ScriptControlActionBaseImpl
	implements ScriptControlAction {

	public String execute(ScriptControl control,CallRecord callRecord) {
		return null;
	}

	public String test(ScriptControl control,CallRecord callRecord) {
		return null;
	}

	public String outControlHtml(ScriptControl control,Script script) {
		Map questionMap = script.getQuestionMap();
		String desQuestionId = control.getDesQuestionId();
		if(questionMap != null){
			Question desQuestion = (Question)questionMap.get(desQuestionId);
			if(desQuestion != null){
				// desValue goes to DictionaryUtil.getNameOrCode under the SCRIPT.QUSTION_ACCESS
				// key to get the text shown; null is returned instead when the question map or the
				// target question is missing.
				String accessName = DictionaryUtil.getNameOrCode("SCRIPT.QUSTION_ACCESS",control.getDesValue());
				return new StringBuilder(
				"改变目标属性[").append(desQuestion.getQuestionCode()).append("]的访问属性为["
				).append(accessName).append("]").toString();
			}
		}
		return null;
	}

	public Question executeControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		String destQuestionId = control.getDesQuestionId();
		Map questionMap = scriptTransBO.getQuestionMap();
		Question destQuestion = null;
		if(questionMap != null)
			destQuestion = (Question)questionMap.get(destQuestionId);
		if(destQuestion != null)
			destQuestion.setQuestionAccess(control.getDesValue());
		// Runs even when the question was not found, so the id is recorded as changed either way.
		scriptTransBO.addChangeQuestion(destQuestionId);
		
		return null;
	}

	public Question testControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		// 与上面那个方法一样
		return executeControl4Dest(control,scriptTransBO);

	}
}
