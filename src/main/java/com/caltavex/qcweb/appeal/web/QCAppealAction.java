/*
 * Struts dispatch action for the appeal screens. appealList puts the logged-in user's code into
 * the form, fetches a page of appeals and the QC_APPEAL_RESULT code list, and forwards to
 * "AppealList". appealDetail loads one appeal by the form's appealId into both the form and the
 * request, then forwards to "AppealDetail". Both methods look up their beans from
 * DefaultBeanFactory on each request. The two task hooks inherited from AbstractTaskDealAction are
 * left empty.
 */
package com.caltavex.qcweb.appeal.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.qcweb.GeneralCodeDAO;
import com.caltavex.qcweb.appeal.IResultAppealManager;
import com.caltavex.qcweb.appeal.po.TblQcAppeal;
import com.caltavex.unicom.common.PageViewObject;
import com.caltavex.workflow.task.business.impl.TaskOptContext;
import com.caltavex.workflow.task.web.AbstractTaskDealAction;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QCAppealAction extends AbstractTaskDealAction {
	public ActionForward appealList(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// userCode is read from the session; if the attribute is absent, the list query receives a
		// null user code.
		String userCode= (String) request.getSession().getAttribute("userCode");
		QCAppealForm form = (QCAppealForm) actionForm;
		// The user code is set before the query so that queryAppealList receives it together with
		// the form's other filters and paging values.
		form.setUserCode(userCode);
		IResultAppealManager iram = (IResultAppealManager) DefaultBeanFactory.getBean("ResultAppealManager");
		PageViewObject pageViewObject = iram.queryAppealList(form);	
		request.setAttribute("pageViewObject", pageViewObject);
		// The submitted time range is copied into the request so the list page can show the filter
		// values again.
		request.setAttribute("startTime", form.getStartTime());
		request.setAttribute("endTime", form.getEndTime());
		//读取定义的类型
		GeneralCodeDAO codemanager = (GeneralCodeDAO) DefaultBeanFactory.getBean("GeneralCodeDAO");
		List list = codemanager.getGeneralCodesByTypeNoOrder("QC_APPEAL_RESULT");
		request.setAttribute("appealResultList", list);
		return mapping.findForward("AppealList");
	}
	
	public ActionForward appealDetail(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		QCAppealForm form = (QCAppealForm) actionForm;
		String appealId = form.getAppealId();
		IResultAppealManager iram = (IResultAppealManager) DefaultBeanFactory.getBean("ResultAppealManager");
		TblQcAppeal appealInfo = iram.findAppealById(appealId);
		// The appeal is placed both in the form and in the request attribute "appealInfo", so the
		// page can read it either way.
		form.setAppeal(appealInfo);
		request.setAttribute("appealInfo",appealInfo);
		return mapping.findForward("AppealDetail");
	}

	/**
	 * Empty, so no task-specific form setup happens before a task is handled.
	 */
	public void initFormForTask(ActionForm actionForm, HttpServletRequest request) {
		
	}

	/**
	 * Empty, so no extra values are added to the task context.
	 */
	public void setupOptContext(ActionForm actionForm, HttpServletRequest request, TaskOptContext context) {
		
	}
	
}
