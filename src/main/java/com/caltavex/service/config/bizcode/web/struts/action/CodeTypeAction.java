/*
 * Struts dispatch handlers for maintaining code types. Each handler looks up the codeTypeManager
 * bean, reads codeTypeId and sometimes codeTypeName from the request, calls the manager and
 * forwards to a named view, passing results as request attributes. On an unexpected exception a
 * handler logs it, stores the message as errorMsg and the exception as error, and forwards to
 * global_error. Adding and deleting reload the dictionary cache through DictionaryUtil only after
 * the manager call succeeds, because an exception skips that step.
 */
package com.caltavex.service.config.bizcode.web.struts.action;

import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.config.bizcode.exception.ConfigCodeException;
import com.caltavex.service.config.bizcode.model.CcSysCodeType;
import com.caltavex.service.config.bizcode.service.CodeTypeManager;
import com.caltavex.service.util.ConstantConfig;
import com.caltavex.service.util.DictionaryUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CodeTypeAction extends DispatchActionSupport {
	private static final Log log = LogFactory.getLog(CodeTypeAction.class);

	public ActionForward getCodeType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response) {
		try {
			String codeTypeId = request.getParameter("codeTypeId");
			CodeTypeManager codeTypeManager = (CodeTypeManager)this.getBean("codeTypeManager");
			// There is no null check here, so the detail view may receive a null codeType
			// attribute.
			CcSysCodeType codeType = codeTypeManager.getCodeType(codeTypeId);
			request.setAttribute("codeType", codeType);
		} catch (Exception e) {
			logger.error("CodeTypeAction-->getCodeType");
			String errorMsg = e.getMessage();
			log.error(errorMsg,e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward("codeTypeDetail");
	}

	public ActionForward getAllCodeTypes(ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response) {
		try {
			CodeTypeManager codeTypeManager = (CodeTypeManager)this.getBean("codeTypeManager");
			List codeTypes = codeTypeManager.getAllCodeTypes();
			request.setAttribute("codeTypes", codeTypes);
		} catch (Exception e) {
			logger.error("CodeTypeAction-->getAllCodeTypes");
			String errorMsg = e.getMessage();
			log.error(errorMsg,e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// Forwards with the full list in the codeTypes attribute.
		return mapping.findForward("listAllcodeTypes");
	}

	public ActionForward addCodeType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response) {

		try {
			// The stored id is the ADDR configuration value followed by the submitted id, so ADDR
			// 'X' and id '01' give 'X01'.
			String addr = ConstantConfig.getProperty("ADDR");
			String oldcodeTypeId = request.getParameter("codeTypeId");
			String codeTypeId = addr + oldcodeTypeId;
			String codeTypeName = request.getParameter("codeTypeName");
			CcSysCodeType codeType = new CcSysCodeType();
			codeType.setCodeTypeId(codeTypeId);
			codeType.setCodeTypeName(codeTypeName);
			// New types always start with isUser and isValid set to '1'.
			codeType.setIsUser("1");
			codeType.setIsValid("1");
			CodeTypeManager codeTypeManager = (CodeTypeManager)this.getBean("codeTypeManager");
			codeTypeManager.addCodeType(codeType);
			// 刷新所有数据字典缓存
			DictionaryUtil.reloadAll();
		} catch (ConfigCodeException cce) {
			// Treats a ConfigCodeException as an expected rejection: it is logged at info level
			// and only errorMsg is set, without the error attribute.
			String msg = cce.getMessage();
			log.info(msg, cce);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("CodeTypeAction-->addCodeType");
			String errorMsg = e.getMessage();
			log.error(errorMsg,e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward("closeTask");// 完成并刷新
	}

	public ActionForward toUpdateCodeType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response) {
		try {
			String codeTypeId = request.getParameter("codeTypeId");
			CodeTypeManager codeTypeManager = (CodeTypeManager)this.getBean("codeTypeManager");
			CcSysCodeType codeType = codeTypeManager.getCodeType(codeTypeId);
			// Turns a missing type into an exception, so the generic handler below forwards to
			// global_error instead of showing an empty form.
			if (codeType == null)
				throw new ConfigCodeException("\ufffd\u00f1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0372\ufffd\ufffd\ufffd\ufffd\ufffd");
			else
				request.setAttribute("codeType", codeType);
		} catch (Exception e) {
			logger.error("CodeTypeAction-->toUpdateCodeType");
			String errorMsg = e.getMessage();
			log.error(errorMsg,e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward("toUpdate");// 编辑
	}

	public ActionForward updateCodeType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response) {

		try {
			String codeTypeId = request.getParameter("codeTypeId");
			CodeTypeManager codeTypeManager = (CodeTypeManager)this.getBean("codeTypeManager");
			// If no type matches, the setter call below fails and the generic handler forwards to
			// global_error.
			CcSysCodeType codeType = codeTypeManager.getCodeType(codeTypeId);
			String codeTypeName = request.getParameter("codeTypeName");
			// Only codeTypeName changes; the id and flags keep their loaded values.
			codeType.setCodeTypeName(codeTypeName);
			codeTypeManager.updateCodeType(codeType);
		} catch (Exception e) {
			logger.error("CodeTypeAction-->updateCodeType");
			String errorMsg = e.getMessage();
			log.error(errorMsg,e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward("closeTask");// 完成并刷新
	}

	public ActionForward deleteCodeType(ActionMapping mapping, ActionForm form, HttpServletRequest request,
		HttpServletResponse response) {
		// Delete returns to refreshList unless an unexpected exception occurs.
		String forward = "refreshList";
		try {
			String id = request.getParameter("codeTypeId");
			CodeTypeManager codeTypeManager = (CodeTypeManager)this.getBean("codeTypeManager");
			codeTypeManager.deleteCodeType(id);
			// 刷新所有数据字典缓存
			DictionaryUtil.reloadAll();
		} catch (ConfigCodeException cce) {
			// A ConfigCodeException from the manager becomes a warning message on the refreshed
			// list instead of an error page.
			String msg = cce.getMessage();
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("msg", msg);
		} catch (Exception e) {
			logger.error("CodeTypeAction-->deleteCodeType");
			String errorMsg = e.getMessage();
			log.error(errorMsg,e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);			
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}
}
