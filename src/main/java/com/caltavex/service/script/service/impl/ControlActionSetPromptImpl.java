/*
 * Control action that rewrites a question's prompt text with the control's desValue. The
 * destination path targets the control's validate question id, not its destination question id. It
 * records that id as changed on the ScriptTransBO and returns the changed question. The test path
 * runs the same code, and execute and test return the constant "0".
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.CallRecordDao;
import com.caltavex.service.script.service.ScriptControlAction;

/**
 * <p>Description:设置访问提示类型的接口实现类</p>
 */
public class ControlActionSetPromptImpl extends ScriptControlActionBaseImpl
	implements ScriptControlAction {

	private CallRecordDao callRecordDao;

	public String execute(ScriptControl control, CallRecord callRecord) {
		return "0";
	}

	public String test(ScriptControl control, CallRecord callRecord) {
		return "0";
	}

	public String outControlHtml(ScriptControl control,Script script) {
		return "改写访问提示。";
	}

	public Question executeControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		// The target is looked up by validateQuestionId; an id the ScriptTransBO does not hold
		// gives null, and nothing is recorded.
		String destQuestionId = control.getValidateQuestionId();
		Question destQuestion = scriptTransBO.getQuestion(destQuestionId);
		if(destQuestion == null)
			return null;
		destQuestion.setQuestionPrompt(control.getDesValue());
		
		//记录已修改的question的ID
		scriptTransBO.addChangeQuestion(destQuestionId);
	
		// The changed question itself is returned, not null.
		return destQuestion ;
	}

	public Question testControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		return executeControl4Dest(control,scriptTransBO);
	}
	
	public CallRecordDao getCallRecordDao() {
		return callRecordDao;
	}

	public void setCallRecordDao(CallRecordDao callRecordDao) {
		this.callRecordDao = callRecordDao;
	}

}
