/*
 * Serves the attachment list of one stored email through three Struts dispatch entries: list,
 * upload and delete. Each entry identifies the email by filePath and fileName and hands the work
 * to EmailFileUtil. It then puts the resulting attachment list into request scope with fileName,
 * filePath and direction, so the same showAttachement view can render it and send the next
 * request. Any exception switches the forward to global_error_notask and stores the exception
 * under the error attribute.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.web.struts.actions;

import com.caltavex.ecallcenter.hollycc.channel.email.util.EmailFileUtil;
import com.caltavex.ecallcenter.hollycc.channel.email.web.struts.forms.EmailForm;
import com.caltavex.service.system.exception.BusinessException;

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
import org.apache.struts.upload.FormFile;

public class EmailAttachementAction extends DispatchAction {

	public static final Log log = LogFactory.getLog(EmailAttachementAction.class);

	public ActionForward getAttachementList(ActionMapping map, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// trimToNull turns blank or whitespace-only parameters into null, so the util receives
		// null rather than empty strings for missing values.
		String fileName = StringUtils.trimToNull(request.getParameter("fileName"));
		String filePath = StringUtils.trimToNull(request.getParameter("filePath"));
		String direction = StringUtils.trimToNull(request.getParameter("direction"));

		List retLs = null;
		String forward = "showAttachement";
		try {
			retLs = EmailFileUtil.getEmailAttachmentList(filePath, fileName, direction);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			forward = "global_error_notask";
		}
		// These attributes are set on both the success and the error path; on error
		// attachementList is null and the three identifying values are still echoed back.
		request.setAttribute("attachementList", retLs);
		request.setAttribute("fileName", fileName);
		request.setAttribute("filePath", filePath);
		request.setAttribute("direction", direction);

		return map.findForward(forward);
	}

	public ActionForward uploadAttachement(ActionMapping map, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String fileName = null;
		String filePath = null;
		String direction = null;

		List retLs = null;
		String forward = "showAttachement";
		try {
			// Unlike the other two entries, the values come from the bound EmailForm rather than
			// request parameters, because an upload request carries the file as a FormFile field;
			// a form of another type fails this cast and takes the generic error path.
			EmailForm fileForm = (EmailForm)form;
			FormFile formFile = fileForm.getAttFile();
			fileName = fileForm.getFileName();
			filePath = fileForm.getFilePath();
			direction = fileForm.getDirection();

			retLs = EmailFileUtil.uploadEmailAttachement(formFile, filePath, fileName, direction);
		}catch(BusinessException e){
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			forward = "global_error_notask";
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			forward = "global_error_notask";
		}
		request.setAttribute("attachementList", retLs);
		request.setAttribute("fileName", fileName);
		request.setAttribute("filePath", filePath);
		request.setAttribute("direction", direction);
		return map.findForward(forward);
	}

	public ActionForward deleteAttachement(ActionMapping map, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String fileName = StringUtils.trimToNull(request.getParameter("fileName"));
		String filePath = StringUtils.trimToNull(request.getParameter("filePath"));
		String direction = StringUtils.trimToNull(request.getParameter("direction"));
		String attachementFileName = StringUtils.trimToNull(request.getParameter("deleteFile"));

		List retLs = null;
		String forward = "showAttachement";
		try {
			// Only the single deleteFile parameter is wrapped in a one-element array. Direction is
			// not passed to the util but is still echoed back to the view.
			retLs = EmailFileUtil.deleteAttachment(filePath, fileName, new String[]{attachementFileName});
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			forward = "global_error_notask";
		}
		request.setAttribute("attachementList", retLs);
		request.setAttribute("fileName", fileName);
		request.setAttribute("filePath", filePath);
		request.setAttribute("direction", direction);
		return map.findForward(forward);
	}
}
