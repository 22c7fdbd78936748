/*
 * Struts dispatch action for script test runs. One handler asks for a test-mode script transaction
 * and hands its call record ID to the page. The other reloads a transaction by that ID and lists
 * the scripts for the call record's domain. Both fetch the script.ScriptTransTestManager bean on
 * each call. Any exception sends the user to the script.msg page with a SystemMsg, so the normal
 * forward is reached only when nothing was thrown.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.script.service.impl.ScriptTransBO;
import com.caltavex.service.script.util.SystemMsg;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 描述：脚本执行测试
 */
public class ScriptTransTestAction extends DispatchActionSupport {

	/**
	 * @描述:直接点击执行脚本按钮进入此action
	 */
	public ActionForward readyToTrans(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");

		try {
			ScriptTransManager scriptTransManger = (ScriptTransManager) getBean("script.ScriptTransTestManager");
			// Requests a ScriptTransBO in "test" mode for the given script ID, with null for the
			// three remaining arguments.
			ScriptTransBO scriptTransBo = scriptTransManger.getScriptTransBO(
					scriptId, "test", null, null,
					null);
			// If the manager returns no BO or no call record, the page still goes to readyToTest,
			// just without the callrecordId attribute.
			if (scriptTransBo != null && scriptTransBo.getCallRecord() != null) {
				request.setAttribute("callrecordId", scriptTransBo
						.getCallRecord().getCallRecordId());
			}
			
		} catch (ScriptException se) {
			logger.error("开始执行脚本出现异常", se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("readyToTest");
	}

	/**
	 * @描述:通过来电ID，获取相关脚本
	 */
	public ActionForward getCallrecordByTrans(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			ScriptTransManager transManager = (ScriptTransManager) this
					.getBean("script.ScriptTransTestManager");
			// If the BO or its call record is null, the dereference below throws, and the generic
			// catch sends the user to script.msg.
			ScriptTransBO scriptTransBO = transManager
					.getScriptTransBO(request.getParameter("callrecordId"));
			CallRecord callRecord = scriptTransBO.getCallRecord();
			List scripts = transManager.getScriptsByDomain(callRecord
					.getDomainType(), callRecord.getDomainValue(), true);
			request.setAttribute("scripts", scripts);

		} catch (ScriptException se) {
			logger.error("开始执行脚本出现异常", se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("callRecordByTest");
	}
}
