/*
 * Struts dispatch action with five softphone event handlers: dialing, hangup, and call-out
 * success, failure and end. Each handler takes the standard mapping, form, request and response
 * arguments and returns null without reading them.
 */
package com.caltavex.ecallcenter.hollydm.softphone.web.struts.action;

import com.caltavex.framework.web.struts.DispatchActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SoftPhoneAction extends DispatchActionSupport {
	public ActionForward onDialing(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		// A null ActionForward tells Struts that the response is already handled, so no forward or
		// view rendering follows.
		return null;
	}
	public ActionForward onHangup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		return null;
	}
	public ActionForward OnCallOutSuccess(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		return null;
	}
	public ActionForward OnCallOutFailed(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		return null;
	}
	public ActionForward OnCallOutEnd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response){
		return null;
	}
}
