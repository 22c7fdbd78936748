/*
 * Struts dispatch actions that list sales-opportunity tickets and move them through the assign and
 * send stages of the light workflow. list builds a query from the dynamic form's property names
 * and the matching request parameters. It then either shows one page of tickets or, when an
 * "assign" parameter is present, processes every ticket on that page. deal processes tickets
 * picked by ID and then hands off to list. Both processing paths set the "process" action and
 * write the chosen sales value into stage-specific fields before saving.
 */
package com.caltavex.business.opportunity.web.struts.action;

import com.caltavex.business.opportunity.model.Opportunity;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.util.Constants;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class OpportunityAction extends DispatchActionSupport {

	public ActionForward createSample(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return null;
	}

	public ActionForward callOpportunity(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return null;
	}

	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String assign = request.getParameter("assign");

		String beginPageStr = request.getParameter("beginpage");
		// A missing or blank beginpage means the first page. A non-numeric value makes parseInt
		// throw NumberFormatException.
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;

		TicketManager ticketManager = (TicketManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketManager");

		DynaBean dBean = (DynaBean) form;

		Map ticketProperties = new HashMap();
		DynaProperty[] dProperties = dBean.getDynaClass().getDynaProperties();
		// Each form property name maps to all request values for that name, or to null when the
		// parameter is absent, so the query sees only properties the form declares.
		for (int i = 0; i < dProperties.length; i++) {
			String[] values = request
					.getParameterValues(dProperties[i].getName());
			ticketProperties.put(dProperties[i].getName(), values);
		}

		// At the assign stage the query is narrowed to the logged-in user's department through
		// blank6. The value is a one-element array to match the other map values.
		if (ticketProperties.get("currentStage") != null
				&& "opportunity_assign".equals(((String[]) ticketProperties.get("currentStage"))[0])) {
			String[] deptId = { LoginUtil.getUserInfo().getDeptId() };
			ticketProperties.put("blank6", deptId);
		}

		VOResult ticketList = ticketManager.queryByDynaCondition(ticketProperties, beginPage, pageSize, request.getParameter("listType"));

		// Without an assign parameter the page is only displayed and nothing is saved.
		if (assign == null) {
			request.setAttribute("ticketList", ticketList);
			return mapping.findForward("list");
		}

		// Every ticket on the queried page, up to the page size, is processed. The success message
		// below is set even when the page is empty.
		if (!ticketList.getResult().isEmpty()) {
			// 以下对选中的机会进行分配操作
			Map context = new HashMap();
			context.put("dynaForm", form);
			context.put("request", request);
			context.put("response", response);

			Iterator it = ticketList.getResult().iterator();
			while (it.hasNext()) {
				Opportunity ticket = (Opportunity) it.next();

				String stageValue = request.getParameter("currentStage");
				String saleValue = request.getParameter("saleValue");

				ticket.setCurrentAction("process");

				// At opportunity_assign the value becomes the sales manager, and at
				// opportunity_send the sales team. Any other stage saves with only the action
				// changed.
				if ("opportunity_assign".equals(stageValue)) {
					ticket.setSaleManager(saleValue);
					ticket.setBlank5(saleValue);
				} else if ("opportunity_send".equals(stageValue)) {
					ticket.setSaleTeam(saleValue);
					ticket.setBlank6(saleValue);
				}
				ticketManager.saveDealAction(ticket, context);

			}
		}
		request.setAttribute("msg", "处理销售机会成功！");
		return mapping.findForward("success");
	}

	public ActionForward deal(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		String[] ticketIds = request.getParameterValues("IDs");
		String stageValue = request.getParameter("currentStage");
		String saleValue = request.getParameter("saleValue");
		String userId = LoginUtil.getUserId();
		Map context = new HashMap();
		context.put("dynaForm", form);
		context.put("request", request);
		context.put("response", response);

		if (ticketIds != null) {
			TicketManager ticketManager = (TicketManager) DefaultBeanFactory
					.getBean("lightWorkflow.ticketManager");
			for (int i = 0; i < ticketIds.length; i++) {
				Opportunity ticket = (Opportunity) ticketManager.getTicket(ticketIds[i]);
				ticket.setCurrentAction("process");

				// The literal string "null" counts as unset, like null or empty. The deal time is
				// then stamped with the current time to the second.
				if (ticket.getCurrentDealTime() == null
						|| "".equals(ticket.getCurrentDealTime())
						|| "null".equals(ticket.getCurrentDealTime())) {
					long now = Calendar.getInstance().getTimeInMillis();
					ticket
							.setCurrentDealTime(DateFormatUtils.format(now,
									"yyyy-MM-dd HH:mm:ss"));
				}

				// The current user is filled in only when none is recorded, so an existing owner
				// is kept.
				if (ticket.getCurrentUserId() == null
						|| "".equals(ticket.getCurrentUserId())
						|| "null".equals(ticket.getCurrentUserId())) {
					ticket.setCurrentUserId(userId);
				}

				if ("opportunity_assign".equals(stageValue)) {
					ticket.setSaleManager(saleValue);
					ticket.setBlank5(saleValue);
				} else if ("opportunity_send".equals(stageValue)) {
					ticket.setSaleTeam(saleValue);
					ticket.setBlank6(saleValue);
				}

				ticketManager.saveDealAction(ticket, context);
			}
		}
		request.setAttribute("dealSuccess", "dealSuccess");

		// Reuses list with the same request, so whether list only displays or also processes
		// depends on the request's assign parameter.
		return list(mapping, form, request, response);

	}

	/**
	 * Forwards to the mapping named by the forward parameter and passes workflowId on as a request
	 * attribute.
	 */
	public ActionForward initOpportunity(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String forward = request.getParameter("forward");
		String workflowId = request.getParameter("workflowId");
		request.setAttribute("workflowId", workflowId);
		return mapping.findForward(forward);
	}
}
