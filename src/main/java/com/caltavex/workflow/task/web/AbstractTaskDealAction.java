/*
 * Struts dispatch base for working on a jBPM task, where both the process's ITaskOperation bean
 * and the subclass contribute. showTask fills the page first through the bean, then through the
 * subclass. dealTask builds a TaskOptContext from the request, lets the bean and then the subclass
 * add to it, and hands it to WorkflowUtil, which runs the business step and ends the task.
 */
package com.caltavex.workflow.task.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.workflow.task.business.ITaskOperation;
import com.caltavex.workflow.task.business.impl.TaskOptContext;
import com.caltavex.workflow.util.WorkflowUtil;

/**
 * An action whose user works on a jBPM task: showTask opens the task's page, dealTask ends the
 * task (request parameters pdname, tkname, procId, tkId, transaction) along the chosen transition.
 */
public abstract class AbstractTaskDealAction extends DispatchActionSupport {

	public abstract void initFormForTask(ActionForm actionForm, HttpServletRequest request);

	public abstract void setupOptContext(ActionForm actionForm, HttpServletRequest request, TaskOptContext context);

	public ActionForward showTask(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		WorkflowUtil.getOperation(request.getParameter("pdname")).initFormForTask(request);
		// Runs after the bean, so the subclass can overwrite request values the bean set.
		initFormForTask(actionForm, request);
		return mapping.findForward("taskForm");
	}

	public ActionForward dealTask(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		TaskOptContext context = new TaskOptContext();
		context.setPdname(request.getParameter("pdname"));
		context.setTkname(request.getParameter("tkname"));
		// procId and tkId must be numeric; a missing or non-numeric value throws
		// NumberFormatException before any workflow call.
		context.setProcId(Long.parseLong(request.getParameter("procId")));
		context.setTkId(Long.parseLong(request.getParameter("tkId")));
		context.setTransaction(request.getParameter("transaction"));
		ITaskOperation operation = WorkflowUtil.getOperation(context.getPdname());
		operation.setupOptContext(request, context);
		// Runs last, so its values replace the bean's for the same keys.
		setupOptContext(actionForm, request, context);
		// The task ends only once both sides have filled the context; success is forwarded only if
		// this returns without an exception.
		WorkflowUtil.endTaskInstance(context);
		return mapping.findForward("success");
	}
}
