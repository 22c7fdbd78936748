/*
 * Control action that narrows a question's option list. The control's desValue is a
 * semicolon-separated list of option ids, and each option of the target question is marked valid
 * ("1") if its id is listed and invalid ("0") if not. The question is also made readwrite and its
 * id is recorded as changed on the ScriptTransBO. execute and test return null, and the test
 * destination path runs the same code.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.ScriptControlAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:修改选项类型的接口实现类</p>
 */
public class ControlActionChangeOptionsImpl extends ScriptControlActionBaseImpl
	implements ScriptControlAction {

	public String execute(ScriptControl control, CallRecord callRecord) {
		return null;
	}

	public String test(ScriptControl control, CallRecord callRecord) {
		return null;
	}

	public String outControlHtml(ScriptControl control,Script script) {
		// Builds the description from the target question's code; returns null when the script has
		// no question map or the target id is not in it.
		Map questionMap = script.getQuestionMap();
		String desQuestionId = control.getDesQuestionId();
		if(questionMap != null){
			Question desQuestion = (Question)questionMap.get(desQuestionId);
			if(desQuestion != null){
				return new StringBuilder(
						"改变目标属性[").append(desQuestion.getQuestionCode()).append("]的值集。").toString();
			}
		}
		return null;
	}

	public Question executeControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		String destQuestionId = control.getDesQuestionId();
		Question destQuestion = scriptTransBO.getQuestion(destQuestionId);
		if(destQuestion == null)
			return null;
		// Access is forced to readwrite before the options are filtered, whatever it was before.
		destQuestion.setQuestionAccess("readwrite");
		String destOptionStr = control.getDesValue();
		// split never yields null and gives at least one element for a non-null string, so
		// destOptionList is always built here; an empty desValue gives a list holding only the
		// empty string.
		String [] destOptions =destOptionStr.split(";");
		List destOptionList = null;
		if(destOptions != null && destOptions.length > 0){
			destOptionList = new ArrayList();
			for(int i = 0 ; i < destOptions.length; i++){
				destOptionList.add(destOptions[i]);
			}
		}
		
		List options = destQuestion.getQuestionOptions();
		if(options != null && options.size() > 0){
			QuestionOption questionOption = null;
			// Example: desValue "A;C" with options A, B and C leaves A and C valid and marks B
			// invalid.
			for(int i = 0 ; i < options.size() ;i++){
				questionOption = (QuestionOption) options.get(i);
				if(questionOption != null && destOptions != null){
					if(!destOptionList.contains(questionOption.getOptionId())){
						questionOption.setIsValid("0");
					}else{
						questionOption.setIsValid("1");
					}
				}else{
					questionOption.setIsValid("0");
				}
			}
		}
		
		// The change is made known through the ScriptTransBO rather than through the return value,
		// which is null.
		scriptTransBO.addChangeQuestion(destQuestionId);
		return null;
	}

	public Question testControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		// 与上面那个方法一样
		return executeControl4Dest(control,scriptTransBO);
	}
}
