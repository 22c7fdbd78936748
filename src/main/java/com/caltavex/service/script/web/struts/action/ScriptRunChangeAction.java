/*
 * Struts dispatch actions switch a running call to another script of the same domain. One action
 * lists the candidate scripts along with the call record and the domain name. The other marks the
 * old call record as switched, logs the change, and redirects to scriptRun's readyToRun with the
 * chosen script. The redirect URL carries callObjectValue, scriptId, domainValue and domainType,
 * each URL-encoded by encodeParam.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.service.ScriptExecuteManager;
import com.caltavex.service.script.service.impl.ScriptCheckerHelper;
import com.caltavex.service.script.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ScriptRunChangeAction extends DispatchActionSupport{
	
	public ActionForward readyToDomainScripts(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String domainType = request.getParameter("domainType");
		String domainValue = request.getParameter("domainValue");
		String scriptId = request.getParameter("scriptId");
		String callRecordId = request.getParameter("callRecordId");
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		try{
			CallRecord callRecord = executeManager.getCallRecord(callRecordId);
			List scripts = executeManager.getScriptsByDomain(domainType,domainValue,true);
			ScriptCheckerHelper checkerHelper = (ScriptCheckerHelper)this.getBean("script.scriptCheckerHelper");
			String domainName = checkerHelper.getDomainName(scriptId,domainType,domainValue);
			request.setAttribute("scripts",scripts);
			request.setAttribute("callRecord",callRecord);
			request.setAttribute("domainName",domainName);
		}catch (Exception e) {
			logger.error("显示待切换脚本列表页面出现异常。domainType:" + domainType + ",domainValue:" + domainValue,e);
			request.setAttribute("msg", "显示待切换脚本列表页面出现异常!");
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask", "back");
		}
		return mapping.findForward("toDomainScripts");
	}
	
	public ActionForward changeExecuteScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		String domainValue = request.getParameter("domainValue");
		String domainType = request.getParameter("domainType");
		String oldCallRecordId = request.getParameter("oldCallRecordId");
		String callObjectValue = request.getParameter("callObjectValue");
		try{
			ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
			CallRecord callRecord = executeManager.getCallRecord(oldCallRecordId);
			// The old call record's calledResult is set to "6" and saved before the switch is logged.
			callRecord.setCalledResult(Constants.CODE_TYPE_CALLED_RESULT_CHANGESCRIPT);
			executeManager.updateCallRecord(callRecord);
			try{
				// callRecord.getScriptId() still returns the previous script, because only the
				// called result was changed, so the log reads old->new. Logging has its own try so
				// that a failed operation log leaves the already-saved call record in place and
				// the redirect still happens.
				OperationLogUtil.log(CallRecord.class,oldCallRecordId,"script.changeScript","切换执行脚本:" + callRecord.getScriptId() + "->" + scriptId);
			}catch(Exception e){
				logger.error(e);
			}
		}catch (Exception e) {
			logger.error("切换脚本出现异常：scriptId=" + scriptId,e);
			request.setAttribute("msg", "切换脚本出现异常!");
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask", "back");
			return mapping.findForward("toDomainScripts");
		}
		// On success this redirects to readyToRun; on error the catch above forwards instead, so
		// msg, msgLevel and closeTask reach the page.
		return new ActionForward("scriptRun.do?method=readyToRun&callObjectValue=" + encodeParam(callObjectValue) + "&scriptId=" + encodeParam(scriptId) + "&domainValue=" + encodeParam(domainValue) + "&domainType=" + encodeParam(domainType),true);
	}

	/**
	 * String.valueOf turns null into the text null before encoding, so an absent parameter is sent
	 * as null instead of raising NullPointerException in URLEncoder. For example, a b&c becomes
	 * a+b%26c under UTF-8 form encoding.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
