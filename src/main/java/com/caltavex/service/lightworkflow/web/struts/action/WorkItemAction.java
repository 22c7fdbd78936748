/*
 * Serves a user's to-do list and the history of a workflow ticket through Struts dispatch methods.
 * Each method looks up its managers by bean name from DefaultBeanFactory on every call, stores the
 * results as request attributes and forwards to a named view. workItemList pages through one of
 * four lists for the logged-in user. listHistoryTicket lists the history entries of a ticket.
 * getHistoryTicketPage loads one history record and picks its view page from the workflow
 * configuration.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.service.BaseBizHistoryManager;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.WorkItemCompletedManager;
import com.caltavex.service.lightworkflow.service.WorkItemManager;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 待办事宜Action
 *
 */
public class WorkItemAction extends DispatchAction {
	private final static Log logger = LogFactory.getLog(WorkItemAction.class);
	/**
	 * 待办事宜显示
	 */
	@SuppressWarnings("unchecked")
	public ActionForward workItemList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		WorkItemManager wim = (WorkItemManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemManager");
		WorkItemCompletedManager wicm=(WorkItemCompletedManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemCompletedManager");
		
		String listType = request.getParameter("listType");
		String beginPageStr = request.getParameter("beginpage");
		String status = request.getParameter("status");
		String wiStatus = request.getParameter("wiStatus");
		String userId = LoginUtil.getUserId();
		String workflowId = request.getParameter("workflowId");
		// A missing or blank page number means page 1. A non-numeric value throws
		// NumberFormatException here, before the try, so it does not reach the error view.
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		// Pages are always 10 rows. beginPage is passed to the managers unchanged, so paging
		// arithmetic happens there.
		int pageSize = 10;
		
		try {
			VOResult result=null;
			// listType "0" gives "unDeal", "1" gives "dealing", "2" gives "sended" (status "3")
			// and "3" gives "completed" (status "4"). Any other value, or none, sets neither
			// workItemResult nor listType but still forwards to workItemList with the filters.
			if (listType != null && "0".equals(listType)) {
				result = wim.getWorkitemsByWFIdUsingJDBC(userId, status, workflowId, wiStatus, beginPage, pageSize);				
				request.setAttribute("workItemResult", result);
				request.setAttribute("listType", "unDeal");
			}else if (listType != null && "1".equals(listType)) {
				result = wim.getDealingWorkitemsByWFIdUsingJDBC(userId, status, workflowId, wiStatus, beginPage, pageSize);			
				request.setAttribute("workItemResult", result);
				request.setAttribute("listType", "dealing");
			}else if (listType != null && "2".equals(listType)) {
				result = wicm.getWorkItemsByUser(userId, workflowId,"3", beginPage, pageSize);
				request.setAttribute("workItemResult", result);
				request.setAttribute("listType", "sended");
			}else if (listType != null && "3".equals(listType)) {
				result = wicm.getWorkItemsByUser(userId, workflowId,"4", beginPage, pageSize);
				request.setAttribute("workItemResult", result);
				request.setAttribute("listType", "completed");
			}
			request.setAttribute("status", status);
			request.setAttribute("wiStatus", wiStatus);
			request.setAttribute("workflowId", workflowId);
			
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("errorWorkItem", "\ufffd\ufffd\ufffd\u05b4\ufffd\ufffd\ufffd");
			return mapping.findForward("errorWorkItem");
		}
		
		return mapping.findForward("workItemList");
	}

	
	/**
	 * 查看历史单
	 */
	public ActionForward listHistoryTicket(ActionMapping mapping,
			ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		    // ticketId is passed to the manager as received, including null when the parameter is
		    // absent.
		    String ticketId= request.getParameter("ticketId");
		    WorkItemCompletedManager wicm=(WorkItemCompletedManager)DefaultBeanFactory.getBean("lightWorkflow.WorkItemCompletedManager");
		    List list=wicm.getWorkItemsByHistory(ticketId);
		    request.setAttribute("historyList", list);
			return mapping.findForward("listHistory");
		
	}
	/**
	 * 查看历史单信息
	 */
	public ActionForward getHistoryTicketPage(ActionMapping mapping,
			ActionForm form,HttpServletRequest request, HttpServletResponse response) {
		TicketManager ticketManager = (TicketManager)DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		BaseBizHistoryManager historyTicketManager = (BaseBizHistoryManager)DefaultBeanFactory.getBean("lightWorkflow.BaseBizHistoryManager");
		
		String ticketHistoryId = request.getParameter("ticketHistoryId");
		String stageId = request.getParameter("stageId");
		String step = request.getParameter("step");
		
		Stage stage = null;
		Action action = null;
		
		String workflowId = "";
		String currentStageId = "";
		//根据历史单要查看的节点信息，确定历史单页页面
		String currentActionId = "process";
		
		WorkflowConfigManager config = ticketManager.getConfig();
		// stageId has the form "workflowId.stageId", so "leave.approve" gives "leave" and
		// "approve". Any other shape leaves both empty; "leave." also fails, because split drops
		// the trailing empty part and gives a length of 1.
		if(stageId != null && !"".equals(stageId)){
			String[] modules = stageId.split("\\.");
			if(modules != null && modules.length == 2){
				workflowId = modules[0];
				currentStageId = modules[1];
			}
		}
		
		// The workflow names the history ticket class in getHistoryticket, and that class together
		// with ticketHistoryId selects the record loaded.
		Workflow workflow = config.getWorkflow(workflowId);
		String className = workflow.getHistoryticket();
		Object obj = historyTicketManager.get(className, ticketHistoryId);

		request.setAttribute("ticketHistory", obj);
		request.setAttribute("step", step);
		request.setAttribute("stageId", stageId);
		
		stage = config.getStage(workflowId, currentStageId);
		// The stage's "process" action supplies the view page; a stage without one shows the blank view.
		action = stage.getAction(currentActionId);
		String returnPage = action == null ? null : ticketManager.getActionUrl(null, action,"view");
		String viewPage = returnPage;
		
		if (viewPage != null && !"".equals(viewPage)) {
			// The test is true only when viewPage starts with "$": "$approveView" is looked up as
			// a mapping forward name, while "/jsp/view.jsp" becomes a direct path forward.
			if("$".endsWith(viewPage.substring(0, 1))){
				return mapping.findForward(viewPage);	
			}else{
				return new ActionForward(viewPage);
			}
		}else{
		    // A stage with no "process" action, or an empty view URL, goes to the "$blankView"
		    // forward.
		    return mapping.findForward("$blankView");
		}
		
	}
	
}
