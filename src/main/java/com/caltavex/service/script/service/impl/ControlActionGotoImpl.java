/*
 * Control action that jumps the script to another question. execute and test hand back the
 * control's target question id unchanged. The destination methods look that id up in the
 * ScriptTransBO's question map and return the question only when it is marked valid.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.ScriptControlAction;

import java.util.Map;

/**
 * <p>Description:脚本跳转类型的接口实现类</p>
 */
public class ControlActionGotoImpl extends ScriptControlActionBaseImpl
	implements ScriptControlAction{

	public String execute(ScriptControl control,CallRecord callRecord) {
		return control.getDesQuestionId();
	}

	public String test(ScriptControl control,CallRecord callRecord) {
		return control.getDesQuestionId();
	}

	/**
	 * Returns null when there is no question map or the target question is not in it.
	 */
	public String outControlHtml(ScriptControl control,Script script) {
		Map questionMap = script.getQuestionMap();
		String desQuestionId = control.getDesQuestionId();
		if(questionMap != null){
			Question desQuestion = (Question)questionMap.get(desQuestionId);
			if(desQuestion != null){
				return new StringBuilder(
					"脚本跳转至话题[").append(desQuestion.getQuestionCode()).append("]执行。").toString();
			}
		}
		return null;
	}

	public Question executeControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		String destQuestionId = control.getDesQuestionId();
		Map questionMap = scriptTransBO.getQuestionMap();
		Question nextQuestion = null;
		if(questionMap != null){
			nextQuestion = (Question)questionMap.get(destQuestionId);
		}
		// A question that is found but not valid ("1") gives null, the same as one that is not
		// found.
		if(nextQuestion != null && nextQuestion.getIsValid().equals("1")){
			return nextQuestion;
		}else{
			return null;
		}
	}

	public Question testControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		// 与上面那个方法一样
		return executeControl4Dest(control,scriptTransBO);
	}
}
