/*
 * Struts dispatch action with three preparation handlers, for the message, email and fax sending
 * pages. Each reads taskId and sampleId from the request, runs them through StringUtil.killNull,
 * stores them as request attributes and forwards to the matching mediaout view. No sending happens
 * here. A BlackListException is shown through the multimedia.info forward with its message as msg.
 * Any other exception is stored whole as error and routed to multimedia.error.
 */
package com.caltavex.ecallcenter.hollydm.service.web.struts.action;

import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.blacklist.exception.BlackListException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MultimediaAction extends DispatchActionSupport {
	
	private final Log logger = LogFactory.getLog(MultimediaAction.class);
	
	/**
	 * 准备发送短信
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward readyToSendMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try {
			// Skips the debug call entirely unless debug logging is enabled.
			if(logger.isDebugEnabled()){
				logger.debug("Enter 'readyToSendMessage' method...");
			}
			String taskId=StringUtil.killNull(request.getParameter("taskId"));
			String sampleId =StringUtil.killNull(request.getParameter("sampleId"));
			// Both ids reach the mediaout.sendMessage view as request attributes.
			request.setAttribute("taskId", taskId );
			request.setAttribute("sampleId", sampleId);
			return mapping.findForward("mediaout.sendMessage");
		} catch (BlackListException e) {
			// The stack trace is written to standard error as well as to the log.
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg",msg);
			return mapping.findForward("multimedia.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			// The whole exception object, not just its message, is exposed as error for the error
			// view.
			request.setAttribute("error",e);
			return mapping.findForward("multimedia.error");
		}
	}
	
	
	/**
	 * 准备发邮件
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward readyToSendEmail(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		try {
			if(logger.isDebugEnabled()){
				logger.debug("Enter 'readyToSendEmail' method...");
			}
			// Same steps as readyToSendMessage, differing only in the mediaout.sendEmail forward.
			String taskId=StringUtil.killNull(request.getParameter("taskId"));
			String sampleId =StringUtil.killNull(request.getParameter("sampleId"));
			request.setAttribute("taskId", taskId );
			request.setAttribute("sampleId", sampleId);
			return mapping.findForward("mediaout.sendEmail");
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg",msg);
			return mapping.findForward("multimedia.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error",e);
			return mapping.findForward("multimedia.error");
		}
	}
	
	/**
	 * 准备发送传真
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward readyToSendFax(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		try {
			if(logger.isDebugEnabled()){
				logger.debug("Enter 'readyToSendFax' method...");
			}
			// Identical to the other two handlers except for the mediaout.sendFax forward.
			String taskId=StringUtil.killNull(request.getParameter("taskId"));
			String sampleId =StringUtil.killNull(request.getParameter("sampleId"));
			request.setAttribute("taskId", taskId );
			request.setAttribute("sampleId", sampleId);
			return mapping.findForward("mediaout.sendFax");
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg",msg);
			return mapping.findForward("multimedia.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error",e);
			return mapping.findForward("multimedia.error");
		}
	}
}
