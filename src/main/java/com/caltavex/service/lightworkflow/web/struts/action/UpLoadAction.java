/*
 * Struts dispatch handlers for ticket attachments, with storage and lookup delegated to
 * UpLoadUtil. Upload and delete both end by forwarding back into this action's getAttachFiles for
 * the same ticket, so the attachment list is always redrawn after a change.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import com.caltavex.service.lightworkflow.util.UpLoadUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class UpLoadAction extends DispatchAction {
	
	private static final Log logger = LogFactory.getLog(UpLoadAction.class);
	
	/**
	 * 查询单子的附件列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getAttachFiles(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String ticketId = request.getParameter("ticketId");
		// A blank ticketId skips the lookup and leaves no attachments attribute. A failed lookup
		// is logged, and the page is drawn without a list.
		if(!StringUtils.isBlank(ticketId)){
			List attachments;
			try {
				attachments = UpLoadUtil.getFileNamesByTicketId(ticketId);
				request.setAttribute("attachments", attachments);
			} catch (Exception ex) {
				log.error(ex);
			}
		}
		// ticketId is echoed to the view even when it is blank.
		request.setAttribute("ticketId", ticketId);
		return mapping.findForward("list_attachment");
	}
	
	public ActionForward uploadAttachment(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String ticketId = request.getParameter("ticketId");
		
		UpLoadUtil uploadUtil = new UpLoadUtil();
		uploadUtil.uploadAttachment(form,request);
		
		// The path re-enters this action with method=getAttachFiles. The ActionForward is a
		// forward, not a redirect, so the ticketId attribute set below survives.
		String forwardPath = "/service/lightworkflow/uploadAction.do?method=getAttachFiles&ticketId="+ticketId;
		
		request.setAttribute("ticketId", ticketId);
		
		return new ActionForward(forwardPath);
	}
	
	public ActionForward delAttachment(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String ticketId = request.getParameter("ticketId");
		String fileName = request.getParameter("fileName");
		String fileId = request.getParameter("fileId");
		
		UpLoadUtil uploadUtil = new UpLoadUtil();
		// Deletion takes the ticketId, fileName and fileId straight from the request; UpLoadUtil
		// decides what each one is used for.
		uploadUtil.delAttachment(ticketId, fileName, fileId);
		
		String forwardPath = "/service/lightworkflow/uploadAction.do?method=getAttachFiles&ticketId="+ticketId;
		
		return new ActionForward(forwardPath);
	}
}
