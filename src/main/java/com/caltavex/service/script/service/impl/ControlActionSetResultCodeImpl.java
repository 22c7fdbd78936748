/*
 * Records a script control's target value as the call result of a call record, and describes that
 * action for display. The execute and executeControl4Dest paths write the value onto the record
 * and save it through the injected CallRecordDao. The test paths leave storage alone. Every method
 * that runs the action returns null, so the caller gets no next question from it.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.model.ScriptResultCode;
import com.caltavex.service.script.persist.CallRecordDao;
import com.caltavex.service.script.service.ScriptControlAction;

import java.util.Map;

public class ControlActionSetResultCodeImpl extends ScriptControlActionBaseImpl implements ScriptControlAction {
	
	/**
	 * Injected through setCallRecordDao. It must be set before execute or executeControl4Dest runs
	 * with a non-null call record, since both use it to save.
	 */
	private CallRecordDao callRecordDao;

	/** 
	* @see com.caltavex.service.script.service.ScriptControlAction#execute(com.caltavex.service.script.model.ScriptControl, com.caltavex.service.script.model.CallRecord)
	*/
	public String execute(ScriptControl control, CallRecord callRecord) {
		// The control's destination value is the result code itself, and it is copied as-is, null
		// included.
		String calledResult = control.getDesValue();
		if(callRecord != null){
			callRecord.setCalledResult(calledResult);
			//保存结果
			this.getCallRecordDao().updateCallRecord(callRecord);
		}
		// Null makes FormScriptControlActionHelper.execControl return no next question.
		return null;
	}

	/** 
	* @see com.caltavex.service.script.service.ScriptControlAction#test(com.caltavex.service.script.model.ScriptControl, com.caltavex.service.script.model.CallRecord)
	*/
	public String test(ScriptControl control, CallRecord callRecord) {
		// Test mode has no effect for this action and gives no next question.
		return null;
	}

	/** 
	* @see com.caltavex.service.script.service.ScriptControlAction#outControlHtml(com.caltavex.service.script.model.ScriptControl, com.caltavex.service.script.model.Script)
	*/
	public String outControlHtml(ScriptControl control, Script script) {
		String destValue = control.getDesValue();
		Map resultCodeMap = script.getResultCodeMap();
		if(destValue != null){
			ScriptResultCode resultCode = null;
			if(resultCodeMap != null){
				// The map is keyed by result code, and the entry found here supplies the name that
				// is shown.
				resultCode = (ScriptResultCode)resultCodeMap.get(destValue);
			}
			// Falls back to the raw code when the script has no map or no entry for it, so a code
			// "X9" with no match renders as 设置访问结果为[X9]。
			String destValueDesc = destValue;
			if(resultCode != null){
				destValueDesc = resultCode.getCodeName();
			}
			return "设置访问结果为["+destValueDesc+"]。";
		}
		// With no target value there is nothing to describe.
		return null;
	}

	/** 
	* @see com.caltavex.service.script.service.ScriptControlAction#executeControl4Dest(com.caltavex.service.script.model.ScriptControl, com.caltavex.service.script.service.impl.ScriptTransBO)
	*/
	public Question executeControl4Dest(ScriptControl control, ScriptTransBO scriptTransBO) {
		CallRecord callRecord = scriptTransBO.getCallRecord();
		String calledResult = control.getDesValue();
		if(callRecord != null){
			callRecord.setCalledResult(calledResult);
			this.getCallRecordDao().updateCallRecord(callRecord);
		}
		return null;
	}

	/** 
	* @see com.caltavex.service.script.service.ScriptControlAction#testControl4Dest(com.caltavex.service.script.model.ScriptControl, com.caltavex.service.script.service.impl.ScriptTransBO)
	*/
	public Question testControl4Dest(ScriptControl control, ScriptTransBO scriptTransBO) {
		CallRecord callRecord = scriptTransBO.getCallRecord();
		String calledResult = control.getDesValue();
		if(callRecord != null){
			// Unlike executeControl4Dest, the value is set only in memory and never saved, so
			// testing leaves stored call records unchanged.
			callRecord.setCalledResult(calledResult);
		}
		return null;
	}

	/**
	 * @return the callRecordDao
	 */
	public CallRecordDao getCallRecordDao() {
		return callRecordDao;
	}

	/**
	 * @param callRecordDao the callRecordDao to set
	 */
	public void setCallRecordDao(CallRecordDao callRecordDao) {
		this.callRecordDao = callRecordDao;
	}

}
