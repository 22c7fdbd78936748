/*
 * Supplies the default way of reading a visit's result from the call records that script execution
 * stored. On finish, it loads the records for the project and sample. With one record, that
 * record's result is used; with several, only the record whose script id equals defaultScriptId
 * counts. The result is "" when there are no records, no matching script, or a blank result. On
 * hangup, the call-off flag is passed back unchanged. scriptExecuteManager must be injected
 * through its setter first.
 */
package com.caltavex.ecallcenter.hollydm.workbench.service.impl;

import com.caltavex.ecallcenter.hollydm.workbench.service.CallResultObserver;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.service.ScriptExecuteManager;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @类名  ：CallResultBaseImpl
 *
 * @功能描述 ：获取访问结果基础类
 *
 */

public class CallResultBaseImpl implements CallResultObserver{

	private static Log logger = LogFactory.getLog(CallResultBaseImpl.class);
	
	
	ScriptExecuteManager scriptExecuteManager;

	/**
	 * @return the scriptExecuteManager
	 */
	public ScriptExecuteManager getScriptExecuteManager() {
		return scriptExecuteManager;
	}


	/**
	 * @param scriptExecuteManager the scriptExecuteManager to set
	 */
	public void setScriptExecuteManager(ScriptExecuteManager scriptExecuteManager) {
		this.scriptExecuteManager = scriptExecuteManager;
	}


	/**
	 * @方法名 ：locateResultOnFinish
	 *
	 * @功能描述 ：点击完成时获取访问结果，多个脚本时采用默认脚本的结果
	 *
	 * @param projectId
	 * @param sampleId
	 * @param defaultScriptId
	 * @return 访问结果
	 * @see com.caltavex.ecallcenter.hollydm.workbench.service.CallResultObserver#locateResultOnFinish(java.lang.String, java.lang.String, java.lang.String)
	 */
	public String locateResultOnFinish(String projectId,String sampleId,
			String defaultScriptId) {
		logger.info("开始完成时定位当前的访问结果...");
		String resultCode = "";
		
		// This stays empty, so a blank recorded result and a missing record both end up as "".
		String callResultPlace = "";
		
		
		List callRecordList = getScriptExecuteManager().getCallRecordLazyByCalledObject(projectId, sampleId);
		if(callRecordList!=null && callRecordList.size()>0 ){
			//只有一个脚本时，直接取其访问结果
			if(callRecordList.size()==1){
				// With a single record the script id is not compared, so defaultScriptId is
				// ignored here.
				CallRecord callRecord = (CallRecord)callRecordList.get(0);
				String callResult = StringUtil.killNull(callRecord.getCalledResult());
				if(!callResult.equals("")){
					resultCode = callResult;
				}else{
					resultCode = callResultPlace;
				}
				logger.debug("单一脚本时访问结果："+resultCode);
			}else{
				//存在多个脚本时，以默认的脚本作为主脚本，从这个脚本中获取到的结果为 访问结果
				Iterator it = callRecordList.iterator();
				while(it.hasNext()){
					CallRecord callRecord = (CallRecord)it.next();
					// defaultScriptId must be non-null once several records exist. For example,
					// with records for S1 ("A") and S2 ("B") and default S2, the result is "B";
					// the break stops at the first match.
					if(defaultScriptId.equals(callRecord.getScriptId())){
						String callResult = StringUtil.killNull(callRecord.getCalledResult());
						if(!callResult.equals("")){
							resultCode = callResult;
						}else{
							resultCode = callResultPlace;
						}
						logger.debug("多个脚本时，默认访问结果："+resultCode);
						break;
					}
				}
			}
		}
		logger.info("结束完成时定位当前的访问结果...");
		return resultCode;
	}

	/**
	 * @方法名 ：locateResultOnHangup
	 *
	 * @功能描述 ：默认挂机时功能实现
	 *
	 * @param sampleId
	 * @param callOffFlag
	 * @return 挂机标志
	 * @see com.caltavex.ecallcenter.hollydm.workbench.service.CallResultObserver#locateResultOnHangup(java.lang.String, java.lang.String)
	 */
	public String locateResultOnHangup(String sampleId, String callOffFlag) {
		// sampleId is not consulted; the hangup result is exactly the flag the caller passed.
		return callOffFlag;
	}

}
