/*
 * Control action that ends a script run. execute and test return the constant "-1". The
 * destination methods may copy the control's desValue onto the call record as its called result,
 * then return a placeholder question. executeControl4Dest persists that result through the
 * injected CallRecordDao, while testControl4Dest changes only the in-memory record.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.persist.CallRecordDao;
import com.caltavex.service.script.service.ScriptControlAction;

/**
 * <p>Description:设置访问结果类型的接口实现类</p>
 */
public class ControlActionBreakImpl extends ScriptControlActionBaseImpl
	implements ScriptControlAction{

	/**
	 * Injected through setCallRecordDao; executeControl4Dest reads it through the getter whenever
	 * it has a result to persist.
	 */
	private CallRecordDao callRecordDao;

	public String execute(ScriptControl control, CallRecord callRecord) {
		return "-1";
	}

	public String test(ScriptControl control, CallRecord callRecord) {
		return "-1";
	}

	public String outControlHtml(ScriptControl control,Script script) {
		return "结束访问,跳转至访问结果设置页面。";
	}

	public Question executeControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		String calledResult = control.getDesValue();
		// A desValue that is null, empty or the literal text "null" means there is no result to
		// record, and the call record is left as is.
		if(calledResult != null && calledResult.length() > 0 && !"null".equals(calledResult)){
			CallRecord callRecord = scriptTransBO.getCallRecord();
			if(callRecord != null){
				callRecord.setCalledResult(calledResult);
				this.getCallRecordDao().updateCallRecord(callRecord);
			}
		}
		
		// A fresh Question carrying only the script id and sequence number -1 is returned, instead
		// of a question taken from the script.
		Question destQuestion = new Question();
		destQuestion.setScriptId(control.getScriptId());
		destQuestion.setSequenceNo(new Integer(-1));
		return destQuestion ;
	}

	public Question testControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		String calledResult = control.getDesValue();
		if(calledResult != null && calledResult.length() > 0 && !"null".equals(calledResult)){
			CallRecord callRecord = scriptTransBO.getCallRecord();
			// Same check as in executeControl4Dest but with no DAO update, so the result stays on
			// the in-memory call record only.
			if(callRecord != null){
				callRecord.setCalledResult(calledResult);
			}
		}
		
		Question destQuestion = new Question();
		destQuestion.setScriptId(control.getScriptId());
		destQuestion.setSequenceNo(new Integer(-1));
		return destQuestion ;
	}

	public CallRecordDao getCallRecordDao() {
		return callRecordDao;
	}

	public void setCallRecordDao(CallRecordDao callRecordDao) {
		this.callRecordDao = callRecordDao;
	}
}
