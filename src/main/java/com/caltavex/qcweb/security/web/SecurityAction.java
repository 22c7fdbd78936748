/*
 * Struts dispatch action for the paged user search. It fetches the HibernateSecurity bean, passes
 * the form's condition and page settings, and exposes the result as "pageViewObject" for the
 * "userList" view.
 */
package com.caltavex.qcweb.security.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.security.HibernateSecurity;
import com.caltavex.unicom.common.PageViewObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 用户查询Action
 *
 */
public class SecurityAction extends DispatchAction {
	
	public ActionForward queryUser(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) 
	{
		SecurityForm form=(SecurityForm)actionForm;
		// The bean name matches HibernateSecurity.BEAN_ID.
		HibernateSecurity sh=(HibernateSecurity)DefaultBeanFactory.getBean("HibernateSecurity");

		PageViewObject lstResult=sh.queryUser(form.getCondition(),form.getCurrentPage(),form.getPerPageCount());
		request.setAttribute("pageViewObject",lstResult);
		
		return actionMapping.findForward("userList");
	}
	
}
