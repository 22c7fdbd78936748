/*
 * Handles order tickets in the light workflow through a Struts dispatch action. readyToAdd only
 * forwards to the creation page. list queries one page of tickets from the form's properties and,
 * when an assign parameter is present, runs every ticket on that page through the process action;
 * deal does the same for tickets picked by id. initOrderForm reserves a new ticket id and, for
 * orders originating from an opportunity, copies its requirements into saved order items. Each
 * method fetches its workflow beans from DefaultBeanFactory, and saveDealAction always receives a
 * context map holding the form, request and response.
 */
package com.caltavex.business.orderform.web.struts.action;

import com.caltavex.business.opportunity.model.Requirement;
import com.caltavex.business.opportunity.service.RequirementManager;
import com.caltavex.business.orderform.model.OrderForm;
import com.caltavex.business.orderform.model.OrderItem;
import com.caltavex.business.orderform.service.OrderItemManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.lightworkflow.pk.TicketPK;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.util.Constants;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 描述：销售受理的工作流的特殊action.主要对分配和委托时的特殊处理
 */
public class OrderFormAction extends DispatchActionSupport {
	/**
	 * 描述：跳转到新建订单页面
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Passes the workflowId request parameter on as an attribute for the addOrderForm view.
		request.setAttribute("workflowId", request.getParameter("workflowId"));
		return mapping.findForward("addOrderForm");
	}

	/**
	 * 描述：订单列表，并对分配和委派进行处理
	 */
	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String assign = request.getParameter("assign"); // 是否分配
		String beginPageStr = request.getParameter("beginpage");

		// If beginpage is missing or blank, the page defaults to 1; a non-numeric value makes
		// parseInt throw NumberFormatException.
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;

		TicketManager ticketManager = (TicketManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketManager");
		// 实例一状态的供数查询的map
		DynaBean dBean = (DynaBean) form;
		Map ticketProperties = new HashMap();
		// The query map has one key per dyna form property, and each value is the raw String[] of
		// request values, which is null when that parameter was not sent.
		DynaProperty[] dProperties = dBean.getDynaClass().getDynaProperties();
		for (int i = 0; i < dProperties.length; i++) {
			String[] values = request.getParameterValues(dProperties[i]
					.getName());
			ticketProperties.put(dProperties[i].getName(), values);
		}

		// 描述:订单委派-只委派给自己本部门的人.
		if (ticketProperties.get("currentStage") != null && ((String[]) ticketProperties.get("currentStage"))[0]
				.equals("order_consign")) {
			String[] deptId = { LoginUtil.getUserInfo().getDeptId() };
			ticketProperties.put("blank6", deptId);
		}
		// Only the requested page is fetched, sized by Constants.SHEET_PAGE_SIZE and shaped by the
		// listType parameter.
		VOResult ticketList = ticketManager.queryByDynaCondition(ticketProperties, beginPage, pageSize, request.getParameter("listType"));
		// Any assign value, even an empty one, switches the action to batch processing, and that
		// processing covers only the tickets on this page, not every match.
		if (assign == null) {
			request.setAttribute("ticketList", ticketList);
			return mapping.findForward("list");
		} else {
			if (!ticketList.getResult().isEmpty()) {
				// 重新监测是否有当前机会操作人或当前时间为空.
				Map context = new HashMap();
				context.put("dynaForm", form);
				context.put("request", request);
				context.put("response", response);
				String userId = LoginUtil.getUserId();
				for (Iterator it = ticketList.getResult().iterator(); it
						.hasNext();) {
					OrderForm orderform = (OrderForm) it.next();
					// A deal time that is null, empty or the literal "null" counts as unset and
					// gets the current time in yyyy-MM-dd HH:mm:ss form; an existing time is kept.
					if (orderform.getCurrentDealTime() == null
							|| "".equals(orderform.getCurrentDealTime())
							|| "null".equals(orderform.getCurrentDealTime())) {
						// 如果当前操作时间为空就保存当前时间.
						long millis = Calendar.getInstance().getTimeInMillis();
						orderform.setCurrentDealTime(DateFormatUtils.format(
								millis, "yyyy-MM-dd HH:mm:ss"));
					}
					// The operator field uses the same three unset cases, and only then becomes
					// the logged-in user.
					if (orderform.getCurrentUserId() == null
							|| "".equals(orderform.getCurrentUserId())
							|| "null".equals(orderform.getCurrentUserId()))
						orderform.setCurrentUserId(userId);

					// Stage and delivery value are read from the request, so every ticket in the
					// loop gets the same values.
					String stageValue = request.getParameter("currentStage");
					String deliveryValue = request.getParameter("deliveryValue");// 获得分配值的key
					orderform.setCurrentAction("process");
					// order_assign writes the delivery department into both deliveryDept and
					// blank6, the field that the consign filter above matches on. order_consign
					// sets the delivery person, resets isDispatch to "0" and stamps the dispatch
					// time. Any other stage gets only the process action.
					if ("order_assign".equals(stageValue)) {
						orderform.setDeliveryDept(deliveryValue);
						orderform.setBlank6(deliveryValue);
					} else if ("order_consign".equals(stageValue)) {
						orderform.setDeliveryMan(deliveryValue);
						orderform.setIsDispatch("0");
						orderform
								.setDispatchTime(DateUtil.getCurrentTime());
					}
					ticketManager.saveDealAction(orderform, context);
				}
			}
			// The success message and forward are set even when the page held no tickets.
			request.setAttribute("msg", "处理销售机会成功！");
			return mapping.findForward("success");
		}

	}

	/**
	 * 描述:处理.
	 */
	public ActionForward deal(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// When no IDs are checked the array is null, so nothing is processed, yet the dealSuccess
		// flag is still set.
		String[] ids = request.getParameterValues("IDs");// 获得页面的机会ID
		String stageValue = request.getParameter("currentStage");
		String deliveryValue = request.getParameter("deliveryValue");// 获得分配值的key
		String userId = LoginUtil.getUserId();
		Map context = new HashMap();
		context.put("dynaForm", form);
		context.put("request", request);
		context.put("response", response);
		if (ids != null) {
			TicketManager ticketManager = (TicketManager) DefaultBeanFactory
					.getBean("lightWorkflow.ticketManager");
			for (int i = 0; i < ids.length; i++) {
				// Each id is loaded separately and cast to OrderForm, so a ticket of another type
				// raises ClassCastException and leaves the remaining ids unprocessed.
				OrderForm orderform = (OrderForm) ticketManager
						.getTicket(ids[i]);
				// 保存操作的action key
				orderform.setCurrentAction("process");
				// 描述：增加保存当前操作人及当前操作时间.
				if (orderform.getCurrentDealTime() == null
						|| "".equals(orderform.getCurrentDealTime())
						|| "null".equals(orderform.getCurrentDealTime())) {
					// 如果当前操作时间为空就保存当前时间.
					long millis = Calendar.getInstance().getTimeInMillis();
					orderform.setCurrentDealTime(DateFormatUtils.format(
							millis, "yyyy-MM-dd HH:mm:ss"));
				}
				if (orderform.getCurrentUserId() == null
						|| "".equals(orderform.getCurrentUserId())
						|| "null".equals(orderform.getCurrentUserId())) {
					// 如果当前操作人为空就保存当前人.
					orderform.setCurrentUserId(userId);
				}
				// Uses the same stage branching as list: assign fills deliveryDept and blank6,
				// consign fills deliveryMan and resets the dispatch state.
				if ("order_assign".equals(stageValue)) {
					orderform.setDeliveryDept(deliveryValue);
					orderform.setBlank6(deliveryValue);
				} else if ("order_consign".equals(stageValue)) {
					orderform.setDeliveryMan(deliveryValue);
					orderform.setIsDispatch("0");
					orderform.setDispatchTime(DateUtil.getCurrentTime());
				}
				ticketManager.saveDealAction(orderform, context);
			}
		}
		// 处理完成后返回list
		request.setAttribute("dealSuccess", "dealSuccess");
		// Finishes by forwarding to the list mapping with the dealSuccess attribute set.
		return mapping.findForward("list");
	}

	public ActionForward initOrderForm(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// The forward parameter names the destination mapping used at the end.
		String forward = request.getParameter("forward");
		String workflowId = request.getParameter("workflowId");
		String ticketId = request.getParameter("ticketId");
		String originType = request.getParameter("originType");
		String originId = request.getParameter("originId");
		String subscriber = request.getParameter("subscriber");
		TicketPK orderFormPK = (TicketPK) DefaultBeanFactory
				.getBean("lightWorkflow.orderFormPK");
		// A fresh ticket id comes from the orderFormPK bean and serves as the orderNo of every
		// copied item, so the items point at an order id before any order with that id is saved in
		// this method.
		String initTicketId = orderFormPK.getTicketPk();
		request.setAttribute("initTicketId", initTicketId);
		request.setAttribute("workflowId", workflowId);
		request.setAttribute("ticketId", ticketId);
		// 如果是从商机转入,则订单行插入商机需求的数据
		if ("0".equals(originType)) {
			RequirementManager rm = (RequirementManager) DefaultBeanFactory
				.getBean("business.RequirementManager");
			OrderItemManager oim = (OrderItemManager) DefaultBeanFactory
					.getBean(OrderItemManager.BEAN_ID);
			// The opportunity id is passed as originId, and each requirement returned for it
			// becomes one order item.
			List list = rm.query(originId, null);
			List olist = new ArrayList();
			float allAmount = 0;
			float allDiscount = 0;
			if (!list.isEmpty()) {
				for (Iterator it = list.iterator(); it.hasNext();) {
					Requirement req = (Requirement) it.next();
					OrderItem o = new OrderItem();
					o.setOrderNo(initTicketId);
					// Field mapping: discountTotal feeds discount, discount feeds discountPrice,
					// requireItem feeds product, requireType feeds productId and requireDescr
					// feeds productType.
					o.setAmount(req.getAmount());
					o.setDiscount(req.getDiscountTotal());
					o.setDiscountPrice(req.getDiscount());
					o.setPrice(req.getPrice());
					o.setProduct(req.getRequireItem());
					o.setProductId(req.getRequireType());
					o.setProductType(req.getRequireDescr());
					o.setQuantity(req.getQuantity());
					olist.add(o);
					
					// Running float totals: for example, items with amounts 100.5 and 20 give an
					// allAmount of 120.5, and discounts add up the same way.
					allAmount = allAmount + o.getAmount().floatValue();
					allDiscount = allDiscount + o.getDiscount().floatValue();
				}
				// The items are stored right away, and the items and totals become request
				// attributes only when at least one requirement was found.
				oim.addOrderItems(olist);
				request.setAttribute("orderItems", olist);
				request.setAttribute("allAmount", new Float(allAmount));
				request.setAttribute("allDiscount", new Float(allDiscount));
			}
		}
		return mapping.findForward(forward);
	}
}
