/*
 * Handles the web side of a light ticket workflow as one Struts DispatchAction: each public
 * handler reads request parameters, calls TicketManager and other managers fetched from
 * DefaultBeanFactory, stores results in request attributes and returns a forward. Tickets are
 * created, saved or submitted, claimed and locked, moved through stage actions, unlocked, managed,
 * commented on and hastened, and history and list pages are built from manager queries. Save and
 * submit paths share one order: load or build the ticket, check an existing one's step or control
 * state, copy the form onto it, then call saveSaveAction or saveDealAction with a context map.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Action;
import com.caltavex.service.lightworkflow.model.Stage;
import com.caltavex.service.lightworkflow.model.TicketComment;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.pk.TicketPK;
import com.caltavex.service.lightworkflow.service.TicketCommentManager;
import com.caltavex.service.lightworkflow.service.TicketHistoryManager;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.WorkflowConfigManager;
import com.caltavex.service.lightworkflow.service.impl.AuthUtil;
import com.caltavex.service.lightworkflow.service.provider.TicketInit;
import com.caltavex.service.lightworkflow.util.Constants;
import com.caltavex.service.lightworkflow.util.LightworkflowDictionaryUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.WrapDynaBean;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * Struts picks the handler from the dispatch parameter named in the action mapping; every handler
 * has the (mapping, form, request, response) signature and returns an ActionForward.
 * setTicketTypeBelongTo and makeHistoryTicketList are public helpers with other signatures, so
 * they are not dispatch targets. Several handlers end by calling another handler directly, which
 * then re-reads the parameters of the same request.
 */
public class DefaultTicketAction extends DispatchAction {
	/**
	 * Class-level logger; the phone history query writes its failure, with the caught exception,
	 * through it.
	 */
	private static final Log logger = LogFactory.getLog(DefaultTicketAction.class);

	/**
	 * 功能：工单管理
	 */
	public ActionForward listManager(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Lists tickets for the management screen, filtered by workflow and control state, one
		// page at a time.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String beginPageStr = request.getParameter("beginpage");
		String workflowId = request.getParameter("workflowId");
		String controlState = request.getParameter("controlState");// 工单状态
		// A missing or blank beginpage falls back to page 1, and the page size always comes from
		// Constants.SHEET_PAGE_SIZE; every paged handler below repeats this rule.
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		// parseInt runs before the try block, so a non-numeric page value throws
		// NumberFormatException out of the handler rather than reaching the errorTicket forward.
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;
		// Any failure of the management query is printed and turned into the generic errorTicket
		// page; on success the VOResult page goes to the listManager view as ticketList.
		try {
			// 工单管理查询列表上控制状态的值
			VOResult ticketList = ticketManager.queryForManager(workflowId, controlState, beginPage, pageSize);
			request.setAttribute("ticketList", ticketList);
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("errorTicket", "错误！");
			return mapping.findForward("errorTicket");
		}
		return mapping.findForward("listManager");
	}

	/**
	 * 功能：工单管理设置
	 */
	public ActionForward ticketManager(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Applies a management change (a new control state) to one ticket, then re-renders the
		// list the request came from. The parameters carry a double-underscore prefix: ticket id,
		// the control state the page last saw, the new state and the managed step.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String isSpecial = request.getParameter("isSpecial");
		// 工单ID
		String ticketId = request.getParameter("__ticketId");
		// 当前工单锁定状态

		String currentControlState = request.getParameter("__currentControlState");
		// 新工单锁定状态
		String controlState = request.getParameter("__newControlState");
		// 被管理的节点号
		String step = request.getParameter("__step");
		// 查询要管理的工单
		AbstractTicket ticket = ticketManager.canManagerTicket(ticketId, currentControlState, step);
		// 状态为3则清空会签配置项
		if (ticket != null && controlState != null && Constants.SHEET_CONTROL_FORCEEND.equals(controlState)) {
			// canManagerTicket returns null when the ticket may not be managed, judged from the
			// id, the state the page saw and the step. Only when the ticket exists and the new
			// state equals SHEET_CONTROL_FORCEEND is the countersign cleared, and this happens
			// before managerTicket, so the ticket handed over already has none.
			ticket.setCountersign(null);
		}
		if (ticket != null) {
			String submitFrom = request.getParameter("submitFrom");
			// 更新工单状态
			ticketManager.managerTicket(ticket, controlState);
			// The follow-up list is chosen in order: isSpecial "true" wins, then submitFrom
			// "advance" picks the advanced management search, otherwise the plain management list;
			// each of them re-reads beginpage, workflowId and its filters from this same request.
			if ("true".equals(isSpecial)) {
				return this.listForDeal(mapping, form, request, response);
			}
			if ("advance".equals(submitFrom)) {
				return this.listManagerByQueryCondition(mapping, form, request, response);
			} else {
				return this.listManager(mapping, form, request, response);
			}

		} else {
			// A null result from canManagerTicket, whether the ticket is locked or the user lacks
			// rights, reports the raw ticket id.
			request.setAttribute("errorTicket",
					ticketId
							+ "已经被锁定，或您没有操作权限！");
			return mapping.findForward("errorTicket");
		}

	}

	/**
	 * 准备创建工单
	 */
	public ActionForward readyCreateTicket(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Prepares the entry form for a new ticket without saving it: builds a blank ticket for
		// the workflow and start stage, runs the stage action's init providers on it and forwards
		// to the action's edit page. Every exception, including a LightworkflowException from an
		// init provider, ends on the errorTicket forward.
		try {
			String workflowId = request.getParameter("workflowId");
			String startStage = request.getParameter("startStage");
			// The five optional arg values are trimmed, with null becoming "", and echoed back as
			// request attributes so the edit page can carry them into the later createTicket
			// submit.
			String blank1 = StringUtils.trimToEmpty(request.getParameter("arg1"));
			String blank2 = StringUtils.trimToEmpty(request.getParameter("arg2"));
			String blank3 = StringUtils.trimToEmpty(request.getParameter("arg3"));
			String blank4 = StringUtils.trimToEmpty(request.getParameter("arg4"));
			String blank5 = StringUtils.trimToEmpty(request.getParameter("arg5"));
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("startStage", startStage);
			request.setAttribute("arg1", blank1);
			request.setAttribute("arg2", blank2);
			request.setAttribute("arg3", blank3);
			request.setAttribute("arg4", blank4);
			request.setAttribute("arg5", blank5);
			TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
			// 创建工单，不保存
			AbstractTicket ticket = ticketManager.createTicket(workflowId, startStage);
			// 获得工单当前环节需要执行的事件
			Action action = ticketManager.getAction(workflowId, ticket.getCurrentStage(), null);// 当前环节的请求为空时，才默认是创建，默认事件无效
			// 设置创建时间
			long now = Calendar.getInstance().getTimeInMillis();
			// Stamped as yyyy-MM-dd HH:mm:ss text in the server's default time zone, before the
			// init providers run, so they receive a ticket that already has a deal time.
			ticket.setCurrentDealTime(DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss"));
			// The action was looked up with a null third argument; when that lookup yields null,
			// initTicket does nothing and the else branch below reports the error.
			initTicket(ticket, action, request, response);
			if (action != null) {
				// getActionUrl is called with a null action, so apart from the mode "edit" its
				// only context is the wrapped form, which now carries the ticket's current stage.
				WrapDynaBean wrap = new WrapDynaBean(form);
				wrap.set("stage", ticket.getCurrentStage());
				String returnPage = ticketManager.getActionUrl(wrap, null, "edit");
				request.setAttribute("ticket", ticket);

				// A non-empty page becomes a literal, non-redirect forward, with the blank ticket
				// in the ticket attribute; an empty or null page reports the workflow's dictionary
				// name or code as failed to create.
				if (returnPage != null && !"".equals(returnPage)) {
					ActionForward forward = new ActionForward(returnPage);
					return forward;
				} else {
					request.setAttribute("errorTicket",
							"创建 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowId)
									+ " 错误！");
					return mapping.findForward("errorTicket");
				}
			} else {
				request.setAttribute("errorTicket", "Error！");
				return mapping.findForward("errorTicket");
			}
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("errorTicket", "Error！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 保存受理
	 */
	public ActionForward readyNotAccept(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Reopens an existing ticket for editing at its current stage: same sequence as
		// readyCreateTicket, except the ticket is loaded by id and getActionUrl gets the looked-up
		// action instead of a wrapped stage. A missing ticket or any other exception leads to
		// errorTicket without printing the stack trace.
		try {
			String ticketId = request.getParameter("ticketId");
			TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
			AbstractTicket ticket = ticketManager.getTicket(ticketId);
			// 获得工单当前环节需要执行的事件
			Action action = ticketManager.getAction(ticket.getWorkflowId(), ticket.getCurrentStage(), null);// 当前环节的请求为空时，才默认是创建，默认事件无效
			initTicket(ticket, action, request, response);
			if (action != null) {
				WrapDynaBean wrap = new WrapDynaBean(form);
				String returnPage = ticketManager.getActionUrl(wrap, action, "edit");
				request.setAttribute("ticket", ticket);
				if (returnPage != null && !"".equals(returnPage)) {
					ActionForward forward = new ActionForward(returnPage);
					return forward;
				} else {
					request.setAttribute("errorTicket", "创建 "
							+ LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ " 错误！");
					return mapping.findForward("errorTicket");
				}
			} else {
				request.setAttribute("errorTicket", "Error！");
				return mapping.findForward("errorTicket");
			}
		} catch (Exception e) {
			request.setAttribute("errorTicket", "Error！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 执行初始化对象（ticketInitProvider）
	 * 
	 * @param ticket
	 * @param action
	 * @param request
	 * @param response
	 */
	private void initTicket(AbstractTicket ticket, Action action, HttpServletRequest request,
			HttpServletResponse response) {
		// Runs the init provider beans listed on the action against the ticket in list order,
		// passing a context map that holds the request and response under those keys; both are
		// null when called from the history view.
		Map context = new HashMap();
		context.put("request", request);
		context.put("response", response);
		if (ticket != null && action != null) {
			List init = action.getInitProviders();
			if (init != null && init.size() > 0) {
				String initBeanId = "";
				TicketInit ti = null;
				Iterator iter = init.iterator();
				while (iter.hasNext()) {
					initBeanId = (String) iter.next();
					try {
						// Each list entry is a bean id whose bean must implement TicketInit; a
						// wrong id or type is caught by the generic handler below, and the loop
						// moves on to the next provider.
						ti = (TicketInit) DefaultBeanFactory.getBean(initBeanId);
						// 初始化
						ti.init(ticket, context);
					} catch (LightworkflowException e) {
						// A LightworkflowException is rethrown unchanged and stops the remaining
						// providers; it is unchecked, since this method declares no throws clause.
						// readyCreateTicket and readyNotAccept catch it, while readyActionTicket
						// and getHistoryTicketPage let it escape.
						throw e;// 初始化拒绝（如非申诉提交者撤销申诉）
					} catch (Exception e) {
						// Any other failure from lookup, cast or init is logged without the
						// exception and skipped.
						log.error("得到工单初始化对象失败！");
					}
				}
			}
		}
	}

	/**
	 * 生成工单ID
	 */
	private String getPkTicket(AbstractTicket ticket, Workflow workflow) {
		// Produces a new ticket key from the TicketPK bean named by the workflow's pkProvider
		// setting. It returns only from inside the try; a null ticket or workflow, a blank
		// provider id, or a failed lookup or getTicketPk call all fall through to the exception
		// below.
		if (ticket != null && workflow != null) {
			String pkBeanId = workflow.getPkProvider();
			if (pkBeanId != null && !"".equals(pkBeanId)) {
				TicketPK pk = null;
				try {
					pk = (TicketPK) DefaultBeanFactory.getBean(pkBeanId);
					return pk.getTicketPk();// 得到工单主键
				} catch (Exception e) {
					log.error("得到工单初始化对象失败！");
				}
			}
		}
		// The failure message names the workflow through the dictionary, using the ticket's
		// workflowId.
		throw new LightworkflowException("生成"
				+ LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
				+ "主键失败！");
	}

	/**
	 * 工单创建
	 */
	public ActionForward createTicket(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Builds, keys, fills and stores a brand-new ticket from the entry form, then either saves
		// it as a draft owned by the login user (dealType SAVE) or submits it into the flow
		// (DEAL). Any other dealType builds and keys the ticket but stores nothing and ends on the
		// generic error.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		// 工单类型
		String workflowId = request.getParameter("workflowId");
		String startStage = request.getParameter("startStage");
		String dealType = request.getParameter("dealType");// 处理类型：SAVE代表保存 ，DEAL代表提交
		String requestReplyTime = request.getParameter("requestReplyTime");// 要求回复时限

		String msg = "";

		// Same arg1 to arg5 trimming and echo as readyCreateTicket, plus workflowId, startStage
		// and dealType, so the result or error page can rebuild its links.
		String arg1 = StringUtils.trimToEmpty(request.getParameter("arg1"));
		String arg2 = StringUtils.trimToEmpty(request.getParameter("arg2"));
		String arg3 = StringUtils.trimToEmpty(request.getParameter("arg3"));
		String arg4 = StringUtils.trimToEmpty(request.getParameter("arg4"));
		String arg5 = StringUtils.trimToEmpty(request.getParameter("arg5"));

		// trimToEmpty turns a missing value into "", which the empty test below treats as absent,
		// so only a non-blank initTicketId overrides key generation.
		String initTicketId = StringUtils.trimToEmpty(request.getParameter("initTicketId"));
		request.setAttribute("workflowId", workflowId);
		request.setAttribute("startStage", startStage);
		request.setAttribute("dealType", dealType);
		request.setAttribute("arg1", arg1);
		request.setAttribute("arg2", arg2);
		request.setAttribute("arg3", arg3);
		request.setAttribute("arg4", arg4);
		request.setAttribute("arg5", arg5);

		// 构建一个空白的工单
		AbstractTicket ticket = ticketManager.createTicket(workflowId, startStage);// 默认不生成主键和创建时间
		// Same time stamp format as readyCreateTicket; it is set before the form copy, so a form
		// property named currentDealTime would replace it.
		long now = Calendar.getInstance().getTimeInMillis();
		ticket.setCurrentDealTime(DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss"));
		// 数据拷贝
		DynaBean dynaForm = (DynaBean) form;
		// 获得工单主键
		Workflow workflow = ticketManager.getConfig().getWorkflow(workflowId);
		// Example: initTicketId "T1" sets the key to "T1" and the pk provider is never called; a
		// blank value asks getPkTicket, whose LightworkflowException is not caught in this handler
		// when no key can be made.
		if (initTicketId != null && !"".equals(initTicketId)) {// 个别情况下需要指定主键
			ticket.setTicketId(initTicketId);
		} else {
			ticket.setTicketId(getPkTicket(ticket, workflow));
		}

		// copyProperties copies every property the form bean defines onto the same-named ticket
		// property, null and empty values included. It runs after the key is set, so a form
		// property named ticketId would overwrite the chosen key.
		try {
			// 将表单数据拷贝到构建的工单中， ticket中表单不对应的字段为空或空字符串
			BeanUtils.copyProperties(ticket, dynaForm);
		} catch (Exception ex1) {
			request.setAttribute("errorTicket", "拷贝数据出错！");
			return mapping.findForward("errorTicket");
		}

		// 获得工单当前环节需要执行的事件
		Action action = ticketManager.getAction(workflowId, ticket.getCurrentStage(), null);// 当前环节的请求为空时，才默认是创建，默认事件无效
		// 设置当前事件类型
		ticket.setCurrentAction(action.getValue());// 当前环节需要执行的事件值，DefaultAuthorizationImpl根据这个取得权限

		// 设置规定回复时限
		ticket.setOverTime(requestReplyTime);

		// The context handed to the save calls carries the form under dynaForm besides request and
		// response, unlike the init-provider context, which has no form.
		Map context = new HashMap();
		context.put("dynaForm", dynaForm);
		context.put("request", request);
		context.put("response", response);

		// "S"是SAVE返回提示,"D"是DEAL返回提示
		if ("SAVE".equals(dealType)) {
			// Draft save: runState becomes SHEET_STATE_NOTACCEPTED and ownership is stamped as
			// type "0" with the login user id before saveSaveAction stores it. Only
			// LightworkflowException is caught; other runtime errors leave the handler.
			try {
				// 将状值
				ticket.setRunState(Constants.SHEET_STATE_NOTACCEPTED);// 1、状态为正常时保存none，保存后置为2
				// 设置所属人类型
				this.setTicketTypeBelongTo(ticket, mapping, form, request, response);
				// 执行保存
				ticketManager.saveSaveAction(ticket, context);
				msg = "保存 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowId)
						+ "  成功！";
				request.setAttribute("msg", msg);
				request.setAttribute("ticketId", ticket.getTicketId());
				// The newTicket attribute marks the dealAccept page as coming from creation, as
				// opposed to the accept step, which goes through createNotAccept and the success
				// forward.
				request.setAttribute("newTicket", "newTicket");// 该工单是新起的,区别于受理环节
				request.setAttribute("msgLevel", "info");
				request.setAttribute("tipMessage", msg);
				return mapping.findForward("dealAccept");
			} catch (LightworkflowException e) {
				request.setAttribute("errorTicket",
						"保存 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowId)
								+ " 失败！");
				return mapping.findForward("errorTicket");
			}
		} else if ("DEAL".equals(dealType)) {
			// Submitting clears owner type and owner id together before saveDealAction, so the
			// stored ticket no longer names the creator as owner; the result goes to the same
			// dealAccept page as a draft save.
			try {
				// 该值设置后流程就不能再回退了
				ticket.setBelongTo(null);// TicketPermisionComponent判断是否有权限的依据之一
				ticket.setBelongToId(null);
				// 执行转移动
				ticketManager.saveDealAction(ticket, context);
				msg = "创建 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowId)
						+ "  成功！";
				request.setAttribute("msg", msg);
				request.setAttribute("msgLevel", "info");
				request.setAttribute("tipMessage", msg);
				request.setAttribute("ticketId", ticket.getTicketId());
				request.setAttribute("newTicket", "newTicket"); // 工单是新起的,和“受理”时不一样
				return mapping.findForward("dealAccept");
			} catch (LightworkflowException e) {
				request.setAttribute("errorTicket",
						"创建 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowId)
								+ " 失败！");
				return mapping.findForward("errorTicket");
			}
		}
		// Reached for any dealType other than exactly SAVE or DEAL, null included; the ticket
		// built above is dropped.
		request.setAttribute("errorTicket", "Error！");
		return mapping.findForward("errorTicket");
	}

	/**
	 * 受理
	 */
	public ActionForward createNotAccept(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Saves or submits an existing ticket still at its first step, using the same SAVE/DEAL
		// split as createTicket but loading the ticket by id instead of building it.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String ticketId = request.getParameter("ticketId");
		String dealType = request.getParameter("dealType");// 处理类型：SAVE代表保存 ，DEAL代表提交
		request.setAttribute("ticketId", ticketId);
		request.setAttribute("dealType", dealType);
		// 取得工单
		AbstractTicket ticket = ticketManager.getTicket(ticketId);

		// 验证当前环节能否受理（第一环节，工单创建时或第一环节工单状态被受理，才能进行保存或提交）
		if (ticket.getStep() != 1) {
			// Two gates run before any data is copied: the ticket must be at step 1, and its
			// control state must equal SHEET_CONTROL_RUN; either failure names the workflow in the
			// error.
			request.setAttribute("errorTicket",
					LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ "操作失败！");
			return mapping.findForward("errorTicket");
		}
		// 工单未被锁定
		if (!Constants.SHEET_CONTROL_RUN.equals(ticket.getControlState())) {// 0为正常非锁定状态
			request.setAttribute("errorTicket",
					LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ "被锁定，操作失败！");
			return mapping.findForward("errorTicket");
		}

		// 数据拷贝
		DynaBean dynaForm = (DynaBean) form;

		// Same form-to-ticket copy as createTicket; ticket fields with no matching form property
		// keep their loaded values, while every property the form bean defines replaces its
		// counterpart, even when empty.
		try {
			// 将表单数据拷贝到构建的工单中， ticket中表单不对应的字段为空或空字符串
			BeanUtils.copyProperties(ticket, dynaForm);
		} catch (Exception ex1) {
			request.setAttribute("errorTicket", "拷贝数据出错！");
			return mapping.findForward("errorTicket");
		}

		// 获得工单当前环节需要执行的事件
		Action action = ticketManager.getAction(ticket.getWorkflowId(), ticket.getCurrentStage(), null);// 当前环节的请求为空时，才默认是创建，默认事件无效
		// 设置当前事件类型
		ticket.setCurrentAction(action.getValue());// 当前环节需要执行的事件值，DefaultAuthorizationImpl根据这个取得权限

		// Context keys match createTicket, so the manager's save calls get the same shape from
		// both paths.
		Map context = new HashMap();
		context.put("dynaForm", dynaForm);
		context.put("request", request);
		context.put("response", response);

		// "S"是SAVE返回提示,"D"是DEAL返回提示
		if ("SAVE".equals(dealType)) {
			// Same state and ownership stamping as the draft save in createTicket, but the result
			// is the plain success forward with a msg attribute.
			try {
				// 设置状值
				ticket.setRunState(Constants.SHEET_STATE_NOTACCEPTED);// 1、状态为正常时保存none，保存后置为2
				// 设置所属人类型
				this.setTicketTypeBelongTo(ticket, mapping, form, request, response);
				// 执行保存
				ticketManager.saveSaveAction(ticket, context);
				request.setAttribute("msg",
						"保存 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ " 成功！");
				return mapping.findForward("success");
			} catch (LightworkflowException e) {
				request.setAttribute("errorTicket",
						"保存 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ " 失败！");
				return mapping.findForward("errorTicket");
			}
		} else if ("DEAL".equals(dealType)) {
			try {
				// 该值设置后流程就不能再回退了
				ticket.setBelongTo(null);// TicketPermisionComponent判断是否有权限的依据之一
				ticket.setBelongToId(null);

				// 执行转移动
				ticketManager.saveDealAction(ticket, context);
				request.setAttribute("msg",
						"创建 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ " 成功！");
				return mapping.findForward("success");
			} catch (LightworkflowException e) {
				request.setAttribute("errorTicket",
						"创建 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ " 失败！");
				return mapping.findForward("errorTicket");
			}
		}
		// A missing or unknown dealType stores nothing.
		request.setAttribute("errorTicket", "Error！");
		return mapping.findForward("errorTicket");
	}

	/**
	 * 设置工单所属人为当前登录用户
	 */
	public void setTicketTypeBelongTo(AbstractTicket ticket, ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Owner type "0" together with the login user id is the pair that doUnlockAction and
		// doUnlockActionWithList test before they release a claim.
		ticket.setBelongTo("0");// 0代表属于工单起草人
		ticket.setBelongToId(LoginUtil.getUserId());// 所属人类型对应的ID
	}

	/**
	 * 处理未受理的业务（DI事件）
	 */
	public ActionForward doDealNotAcceptAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Claims a ticket for the login user on the DI path; canDealTicket checks the ticket
		// against the user and the step the user clicked and returns null when the claim is
		// refused.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");

		String userId = LoginUtil.getUserId();
		String ticketId = request.getParameter("ticketId");
		String step = request.getParameter("step");// 当前点击DI事件的环节（和当前工单环节取得话不一样说明被别人受理了）

		AbstractTicket ticket = ticketManager.canDealTicket(ticketId, userId, step);
		if (ticket != null) {
			// On success the ticket is stamped as owned by the user, moved from
			// SHEET_STATE_NOTCOMPLETE to SHEET_STATE_DEALING (any other run state is left as is),
			// given a deal time if it has none, and saved with saveTicketAndLock.
			this.setTicketTypeBelongTo(ticket, mapping, form, request, response);
			// 标志为处理中
			if (Constants.SHEET_STATE_NOTCOMPLETE.equals(ticket.getRunState())) {
				ticket.setRunState(Constants.SHEET_STATE_DEALING);
			}
			// A deal time counts as missing when it is null, empty or the literal text "null"; an
			// existing time is kept, so re-opening does not reset it.
			if (ticket.getCurrentDealTime() == null || "".equals(ticket.getCurrentDealTime())
					|| "null".equals(ticket.getCurrentDealTime())) {
				long now = Calendar.getInstance().getTimeInMillis();
				ticket.setCurrentDealTime(DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss"));
			}
			ticket.setCurrentUserId(userId);
			ticketManager.saveTicketAndLock(ticket);
			request.setAttribute("ticketId", ticket.getTicketId());
			request.setAttribute("workflowId", ticket.getWorkflowId());
			return mapping.findForward("dealAccept");
		} else {
			// The refusal message uses the raw ticket id.
			request.setAttribute("errorTicket",
					ticketId
							+ "可能被锁定，或者被管理！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 处理所属当前人的业务（DB事件）
	 */
	public ActionForward doDealAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Opens a ticket on the DB path. Carbon-copy or share users are only flagged with
		// corbonCopyOrShare and do not claim the ticket; everyone else claims and locks it the
		// same way as doDealNotAcceptAction. Both cases forward to deal with ticketId and step.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");

		String userId = LoginUtil.getUserId();
		String ticketId = request.getParameter("ticketId");
		String step = request.getParameter("step");// 当前点击DB事件的环节

		AbstractTicket ticket = ticketManager.canDealTicket(ticketId, userId, step);
		if (ticket != null) {
			// 判断“分享事项”中的共享、抄送人
			if ((ticket.getCarbonCopy() != null && ticket.getCarbonCopy().indexOf(userId) > -1)
					|| (ticket.getShare() != null && ticket.getShare().indexOf(userId) > -1)) {
				// Membership is tested with indexOf on the carbonCopy and share strings; either
				// string containing the user id is enough.
				request.setAttribute("corbonCopyOrShare", "true");
			} else {
				this.setTicketTypeBelongTo(ticket, mapping, form, request, response);
				// 标志为处理中
				if (Constants.SHEET_STATE_NOTCOMPLETE.equals(ticket.getRunState())) {
					ticket.setRunState(Constants.SHEET_STATE_DEALING);
				}
				if (ticket.getCurrentDealTime() == null || "".equals(ticket.getCurrentDealTime())
						|| "null".equals(ticket.getCurrentDealTime())) {
					long now = Calendar.getInstance().getTimeInMillis();
					ticket.setCurrentDealTime(DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss"));
				}
				ticket.setCurrentUserId(userId);
				ticketManager.saveTicketAndLock(ticket);
			}
			request.setAttribute("ticketId", ticketId);
			request.setAttribute("step", step);
			return mapping.findForward("deal");
		} else {
			// On refusal the ticket is reloaded only to name its workflow in the message.
			ticket = ticketManager.getTicket(ticketId);
			request.setAttribute("errorTicket",
					LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ "可能被锁定，或者被管理！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 非ＤＩ／ＤＢ事件，转向ＤＥＡＬＳＴＡＧＥ
	 */
	@SuppressWarnings("unchecked")
	public ActionForward doStageAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// 非DI或DB事件，获取用户此“环节”所有权限点（事件）
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		// 当前登录用户
		String userId = LoginUtil.getUserId();
		// 现在处理的工单编号
		String ticketId = request.getParameter("ticketId");
		// 当前（处理事件）环节号
		String step = request.getParameter("step");

		// Builds the stage frame for a non-DI/DB visit: after checking that the ticket exists and
		// still sits at the clicked step, it collects the user's permitted actions at that stage,
		// sorts them and forwards to dealStage, or to errorTicket when the user may do nothing.
		AbstractTicket ticket = ticketManager.getTicket(ticketId);
		// 工单不存在
		if (ticket == null) {
			request.setAttribute("errorTicket", "Error！");
			return mapping.findForward("errorTicket");
		}
		// 工单当前所在环节与事件请求环节不同（该工单已被别人处理注该环节已没有任何权限）
		if (ticket.getStep() != new Integer(step).intValue()) {
			// The step parameter is parsed with new Integer, so a missing or non-numeric step
			// throws NumberFormatException; a mismatch such as ticket step 3 against clicked step
			// 2 shows the stale-page error.
			request.setAttribute("errorTicket",
					LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ " Error！");
			return mapping.findForward("errorTicket");
		}
		// 获得事件集合，准备构造工单外框
		java.util.Set permittedActions = ticketManager.getPermittedActions(userId, ticket);
		// 得到当前环节Stage
		Stage stage = ticketManager.getConfig().getStage(ticket.getWorkflowId(), ticket.getCurrentStage());
		// 获得环节名称
		String stageName = stage.getName();
		// 权限点（事件）
		if (permittedActions != null && permittedActions.size() > 0) {
			// The set from getPermittedActions is copied into a list and ordered by
			// PermittedActionsComparator, giving the page a fixed order that the Set alone does
			// not.
			List list = sortPermittedActions(permittedActions);
			request.setAttribute("permittedActions", list);
			request.setAttribute("ticketId", ticket.getTicketId());
			// Next, share or carbon-copy users get the stage's share action inserted at index 0
			// and used as actionId, plus share "true"; everyone else gets actionId built as
			// workflowId.currentStage.currentAction, e.g. "wf1.s2.approve". A share user at a
			// stage without a share action gets no actionId.
			request.setAttribute("stageName", stageName);
			// 如果是“分享事项”中的共享、转交人，则设能执行分享中的事件
			if ((ticket.getCarbonCopy() != null && ticket.getCarbonCopy().indexOf(userId) > -1)
					|| (ticket.getShare() != null && ticket.getShare().indexOf(userId) > -1)) {
				if (stage.getAction("share") != null) {
					list.add(0, stage.getAction("share"));
					request.setAttribute("actionId", stage.getAction("share").getId());// 默认事件字符串（供jsp拼地址用）
					request.setAttribute("share", "true");// 供jsp页面判断是否是共享、抄送人
				}
			} else {
				// 默认事件字串
				request.setAttribute("actionId",
						ticket.getWorkflowId() + "." + ticket.getCurrentStage() + "." + ticket.getCurrentAction());// 默认事件
			}
			request.setAttribute("step", step);
			// DealStage
			return mapping.findForward("dealStage");
		} else {
			// 如果是“分享事项”中的共享、转交人，则设能执行分享中的事件
			if ((ticket.getCarbonCopy() != null && ticket.getCarbonCopy().indexOf(userId) > -1)
					|| (ticket.getShare() != null && ticket.getShare().indexOf(userId) > -1)) {
				if (stage.getAction("share") != null) {
					// With no permitted actions, a share or carbon-copy user still reaches
					// dealStage, listing only the share action when the stage defines one; if it
					// does not, no permittedActions attribute is set.
					List list = new ArrayList();
					list.add(stage.getAction("share"));
					request.setAttribute("permittedActions", list);
					request.setAttribute("actionId", stage.getAction("share").getId());// 默认事件字符串（供jsp拼地址用）
					request.setAttribute("share", "true");// 供jsp页面判断是否是共享、抄送人
				}
				request.setAttribute("ticketId", ticket.getTicketId());
				request.setAttribute("stageName", stageName);
				request.setAttribute("step", step);
				// DealStage
				return mapping.findForward("dealStage");
			} else {
				// Anyone else with an empty or null permission set is refused.
				request.setAttribute("errorTicket", "您当前没有任何操作权限！");
				return mapping.findForward("errorTicket");
			}
		}
	}

	/**
	 * 对permittedActions进行排序
	 * 
	 * @param permittedActions
	 * @return 排序后的事件列表
	 */
	@SuppressWarnings("unchecked")
	private List sortPermittedActions(Set permittedActions) {
		// Copies the set's elements into a new ArrayList and sorts that list; the set passed in is
		// never changed, and the returned list can grow, which doStageAction uses to put the share
		// action in front.
		List list = new ArrayList();
		Iterator iter = permittedActions.iterator();
		while (iter.hasNext()) {
			list.add(iter.next());
		}
		Comparator comp = new PermittedActionsComparator();
		Collections.sort(list, comp);
		return list;
	}

	/**
	 * 非DI／DB事件，转向实际要打开页面
	 */
	public ActionForward readyActionTicket(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Opens the page for one chosen stage action: loads the ticket, resolves the action by its
		// full id, runs the action's init providers on the ticket, then forwards to the action's
		// edit URL.
		String ticketId = request.getParameter("ticketId");
		String actionId = request.getParameter("actionId");
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");

		// 根据工单编号取得工单对象
		AbstractTicket ticket = ticketManager.getTicket(ticketId);
		// The attribute holds the same ticket object that the init providers change next, so the
		// page sees their changes.
		request.setAttribute("ticket", ticket);

		// 得到事件对象
		Action action = ticketManager.getConfig().getAction(actionId);

		// 初始化ticket
		initTicket(ticket, action, request, response);
		// getActionUrl gets the form wrapped as a bean, the action and the mode "edit"; a
		// LightworkflowException raised by initTicket just before is not caught in this handler.
		WrapDynaBean wrap = new WrapDynaBean(form);
		// 参数：form,事件,(create/edit/view)
		String returnPage = ticketManager.getActionUrl(wrap, action, "edit");
		if (returnPage != null && !"".equals(returnPage)) {
			// 以$开头的地址按struts配置的forward名称跳转
			if ("$".equals(returnPage.substring(0, 1))) {
				// A page starting with "$" is looked up as a Struts forward name, e.g. "$blank"
				// resolves through mapping.findForward; any other string is used as a literal
				// path.
				return mapping.findForward(returnPage);
			} else {
				ActionForward forward = new ActionForward(returnPage);
				return forward;
			}
		} else {
			// An empty or null URL falls back to the $blank forward.
			return mapping.findForward("$blank");
		}

	}

	/**
	 * 工单事件处理、控制层
	 */
	public ActionForward actionTicket(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Saves or submits a stage action on an existing ticket: the ticket must be unlocked and
		// still at the requested step, then the form is copied in and the ticket is stored through
		// saveSaveAction or saveDealAction.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		// 要处理的工单编号
		String ticketId = request.getParameter("ticketId");
		// 事件Id
		String actionId = request.getParameter("actionId");
		String actionValue = ""; // 如果是非DI\\DB事件
		if (actionId != null && !"".equals(actionId)) {
			// The action value is the text after the last dot: "wf1.s2.approve" gives "approve";
			// an id with no dot gives the whole string, since lastIndexOf returns -1 and the
			// substring starts at 0. A null or empty actionId leaves "".
			actionValue = actionId.substring(actionId.lastIndexOf(".") + 1);// 事件放回值,还有工作流ID与环节号
		}
		// 得到事件请求类型
		String dealType = request.getParameter("dealType");// SAVE,DEAL
		// 事件请求环节号
		String step = request.getParameter("step");
		// 工单相关信息
		AbstractTicket ticket = ticketManager.getTicket(ticketId);
		// 判断工单是否被锁定
		if (!Constants.SHEET_CONTROL_RUN.equals(ticket.getControlState())) {
			// Control state is checked before the step, so a locked ticket reports the lock even
			// when its step is also stale.
			request.setAttribute("errorTicket",
					LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ "被锁定，操作失败！");
			return mapping.findForward("errorTicket");
		}
		// 判断是否已经处理
		if (ticket.getStep() != new Integer(step).intValue()) {
			// A missing or non-numeric step throws NumberFormatException as in doStageAction; a
			// different step means the page is stale.
			request.setAttribute("errorTicket",
					LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ "已经被处理、或锁定操作失败！");
			return mapping.findForward("errorTicket");
		}
		// 填写当前处理时间
		if (ticket.getCurrentDealTime() == null || "".equals(ticket.getCurrentDealTime())
				|| "null".equals(ticket.getCurrentDealTime())) {
			// The deal time is only filled when missing (null, empty or "null"), and before the
			// form copy, so a currentDealTime property on the form would still replace it.
			long now = Calendar.getInstance().getTimeInMillis();
			ticket.setCurrentDealTime(DateFormatUtils.format(now, "yyyy-MM-dd HH:mm:ss"));
		}
		// 数据拷贝
		DynaBean dynaForm = (DynaBean) form;
		try {
			// 将表单数据拷贝到构建的工单中， ticket中表单不对应的字段为空或空字符串
			BeanUtils.copyProperties(ticket, dynaForm);
		} catch (Exception ex1) {
			request.setAttribute("errorTicket", "拷贝数据出错！");
			return mapping.findForward("errorTicket");
		}
		Map context = new HashMap();
		context.put("dynaForm", dynaForm);
		context.put("request", request);
		context.put("response", response);
		// "S"是SAVE返回提示,"D"是DEAL返回提示
		if ("SAVE".equals(dealType)) {
			// SAVE records the action value as currentAction and, except for the share action,
			// takes ownership for the login user; a share save keeps whatever owner the ticket
			// already has.
			try {
				// 设置当前事件
				ticket.setCurrentAction(actionValue);
				// 如果不是分享事项时，重置所属人
				if (!"share".equals(actionValue)) {
					// 设置所属人类型
					this.setTicketTypeBelongTo(ticket, mapping, form, request, response);
				}
				// 执行保存
				ticketManager.saveSaveAction(ticket, context);
				request.setAttribute("msg",
						"保存 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ " 成功！");
				return mapping.findForward("success");
			} catch (LightworkflowException e) {
				request.setAttribute("errorTicket",
						"保存 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ " 失败！");
				return mapping.findForward("errorTicket");
			}
		} else if ("DEAL".equals(dealType)) {
			try {
				// DEAL records the action value and clears ownership before saveDealAction,
				// matching the submit path of createTicket.
				ticket.setCurrentAction(actionValue);// 设置当前动作的值
				// 该值设置后工单流程就不能再回退了
				ticket.setBelongTo(null);// TicketPermisionComponent判断是否有权限的依据之一
				ticket.setBelongToId(null);
				// 执行动作
				ticketManager.saveDealAction(ticket, context);
				request.setAttribute("msg",
						"处理 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ " 成功！");
				return mapping.findForward("success");
			} catch (LightworkflowException e) {
				request.setAttribute("errorTicket",
						"处理 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ " 失败！");
				return mapping.findForward("errorTicket");
			}
		}
		// Any other dealType stores nothing.
		request.setAttribute("errorTicket", "Error！");
		return mapping.findForward("errorTicket");
	}

	/**
	 * 查询历史轨迹默认的方法
	 */
	public ActionForward listHistoryTicket(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Shows the history trail of one ticket; makeHistoryTicketList fills each entry's view
		// page, stage id and action id before the list goes out as historyTicketList.
		String ticketId = request.getParameter("ticketId");
		// 读取历史轨迹刚表生成，以遍使用
		request.setAttribute("historyTicketList", makeHistoryTicketList(ticketId));
		return mapping.findForward("listHistory");
	}

	/**
	 * 返回历史轨迹页面
	 */
	public ActionForward getHistoryTicketPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Shows one history entry. The loaded record's blank1 is overwritten with its view page,
		// blank2 with the dictionary name of the blank2 parameter's stage, and blank3 with the
		// dictionary name of the blank3 parameter's action or, when that is blank, of the record's
		// control state.
		TicketHistoryManager historyTicketManager = (TicketHistoryManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketHistoryManager");

		String ticketHistoryId = request.getParameter("ticketHistoryId");
		// 所在环节，name（对应字典，state），环节Id
		String blank2 = request.getParameter("blank2");
		String blank3 = request.getParameter("blank3");// DI时值为空
		AbstractHistoryTicket ticketHistory = historyTicketManager.get(ticketHistoryId);
		// 页面路曲
		String blank1 = getHistoryViewPage(ticketHistory);
		ticketHistory.setBlank1(blank1);
		// 值对应到字典名字
		ticketHistory.setBlank2(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.stage", blank2));
		if (blank3 != null && !"".equals(blank3)) {
			// 动作，name（对应字典，state），ActionId
			ticketHistory.setBlank3(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.action", blank3));
		} else {
			// 工单锁定状态
			ticketHistory.setBlank3(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.control",
					ticketHistory.getControlState()));
		}
		// For process actions the action's init providers run on the ticket attached to the
		// history record, with null request and response in their context, so providers reached
		// this way get no request.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		// The process test reads the raw blank3 parameter, not the dictionary name just stored,
		// and needs "process" after position 0: "wf1.s2.process" qualifies at index 7, while
		// "process" alone gives 0 and does not.
		WorkflowConfigManager config = ticketManager.getConfig();
		// 当看过程处理时
		if (blank3 != null && blank3.indexOf("process") > 0) {
			// 得到事件对象
			Action action = config.getAction(blank3);
			// 对ticket，历史轨迹对象tiketInit复值
			initTicket(ticketHistory.getTicket(), action, null, null);
		}
		request.setAttribute("ticketHistory", ticketHistory);
		String viewPage = blank1;
		if (viewPage != null && !"".equals(viewPage)) {
			// 以$开头的地址按struts配置的forward名称跳转
			if ("$".endsWith(viewPage.substring(0, 1))) {
				// endsWith on the one-character prefix acts like the equals test in
				// readyActionTicket: "$controlView" is resolved as a forward name, anything else
				// as a literal path, and an empty page uses $blankView.
				return mapping.findForward(viewPage);
			} else {
				ActionForward forward = new ActionForward(viewPage);
				return forward;
			}
		} else {
			return mapping.findForward("$blankView");
		}
	}

	/**
	 * 根据历史轨迹记录得到查看页面地址
	 */
	private String getHistoryViewPage(AbstractHistoryTicket ticketHistory) {
		// Chooses a record's view page: no action means the $controlView forward, the two hasten
		// markers map to their own forwards, and any other action value is looked up on the
		// record's stage and asked for its "view" URL with no form.
		String currentAction = ticketHistory.getCurrentAction();
		if (currentAction == null || "".equals(currentAction)) {
			return "$controlView";
		}
		if ("__workflowHasten".equals(currentAction)) {
			return "$controlWorkflowHasten";
		}
		if ("__stageHasten".equals(currentAction)) {
			return "$controlStageHasten";
		}
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		Stage stage = ticketManager.getConfig().getStage(ticketHistory.getWorkflowId(),
				ticketHistory.getCurrentStage());
		// The action is found by its value within the stage taken from the workflow config, so
		// that stage must still define it.
		Action action = stage.getAction(currentAction);
		return ticketManager.getActionUrl(null, action, "view");
	}

	/**
	 * 查询历史轨迹默认的方法
	 */
	public ActionForward getHistoryTicketsPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Same history list as listHistoryTicket, published as historyList for the historysPage
		// view.
		String ticketId = request.getParameter("ticketId");
		// 读取历史轨迹刚表生成，以遍使用
		request.setAttribute("historyList", makeHistoryTicketList(ticketId));
		return mapping.findForward("historysPage");
	}

	/**
	 * 打印工单
	 */
	public ActionForward getHistoryTicketsPagePrint(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Same data as getHistoryTicketsPage, forwarded to the print layout.
		String ticketId = request.getParameter("ticketId");
		// 读取历史轨迹刚表生成，以遍使用
		request.setAttribute("historyList", makeHistoryTicketList(ticketId));
		return mapping.findForward("historysPagePrint");
	}

	/**
	 * 填充历史轨迹数据
	 */
	public List makeHistoryTicketList(String ticketId) {
		// Loads every history record of a ticket and fills three display fields in place: blank1
		// the view page (a $ forward name or URL), blank2 the stage id and blank3 the action id or
		// hasten marker. The list from getByTicketId itself is returned, and a null or empty one
		// comes back unchanged.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		TicketHistoryManager historyTicketManager = (TicketHistoryManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketHistoryManager");
		List list = historyTicketManager.getByTicketId(ticketId);
		Stage stage = null;
		Action action = null;
		WorkflowConfigManager config = ticketManager.getConfig();
		if (list != null && list.size() > 0) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				AbstractHistoryTicket ticketHistory = (AbstractHistoryTicket) iter.next();
				// 当前执行环节
				stage = config.getStage(ticketHistory.getWorkflowId(), ticketHistory.getCurrentStage());
				// 当前执行事件
				if (ticketHistory.getCurrentAction() != null && !"".equals(ticketHistory.getCurrentAction())) {
					// Example: a record whose currentAction is "__stageHasten" gets blank1
					// "$controlStageHasten", blank2 its stage id and blank3 "__stageHasten"; an
					// ordinary value such as "approve" gets the action's view URL and its getId
					// value instead.
					if (ticketHistory.getCurrentAction().equals("__workflowHasten")) {// 工单催单
						ticketHistory.setBlank1("$controlWorkflowHasten");
						ticketHistory.setBlank2(stage.getId());// 环节ID
						ticketHistory.setBlank3("__workflowHasten");
					} else if (ticketHistory.getCurrentAction().equals("__stageHasten")) {// 环节催单
						ticketHistory.setBlank1("$controlStageHasten");
						ticketHistory.setBlank2(stage.getId());// 环节ID
						ticketHistory.setBlank3("__stageHasten");
					} else {
						// 当前要执行事件
						action = stage.getAction(ticketHistory.getCurrentAction());
						// 得到事件的地址
						String returnPage = ticketManager.getActionUrl(null, action, "view");
						ticketHistory.setBlank1(returnPage);
						ticketHistory.setBlank2(stage.getId());// 环节ID
						ticketHistory.setBlank3(action.getId());// 事件ID
					}
				} else {
					// 查看工单时，分享事项里抄送时使用
					ticketHistory.setBlank1("$controlView");
					ticketHistory.setBlank2(stage.getId());// 环节ID(供$controlView调用生成事件ID用)
					ticketHistory.setBlank3("");
				}
			}
			return list;
		}

		return list;
	}

	/**
	 * 列表备注
	 */
	public ActionForward listComment(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Lists the comments of an existing ticket, sending the login user id and the ticket id
		// along with them; a missing ticket is reported before any comment query runs.
		TicketCommentManager ticketCommentManager = (TicketCommentManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketCommentManager");
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String ticketId = request.getParameter("ticketId");
		AbstractTicket ticket = ticketManager.getTicket(ticketId);
		if (ticket == null) {
			request.setAttribute("errorTicket",
					ticketId
							+ "不存在！");
			return mapping.findForward("errorTicket");
		}
		String userId = LoginUtil.getUserId();
		try {
			List commentList = ticketCommentManager.getByTicketId(ticketId);// 得到已有备注
			request.setAttribute("commentList", commentList);
			request.setAttribute("userId", userId);
			request.setAttribute("ticketId", ticketId);
			return mapping.findForward("listComment");
		} catch (LightworkflowException e) {
			request.setAttribute("errorTicket",
					"查询" + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ "备注出错！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 保存追加的备注
	 */
	public ActionForward doAddCommentsAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Adds comments to a ticket that is still running and not complete. The comments arrive
		// packed in one returnComments parameter; each becomes a TicketComment for the login user,
		// and the whole list goes to addComments in one call.
		TicketCommentManager ticketCommentManager = (TicketCommentManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketCommentManager");
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String ticketId = request.getParameter("ticketId");

		// 工单相关信息
		AbstractTicket ticket = ticketManager.getTicket(ticketId);

		// A null ticket skips to the not-found message; otherwise the control state must be
		// SHEET_CONTROL_RUN and the run state must not be SHEET_STATE_COMPLETE.
		if (ticket != null) {
			// 判断工单状态
			// 判断工单是否已等待客户,或属于非正常状态
			if (!Constants.SHEET_CONTROL_RUN.equals(ticket.getControlState())) {// 0为正常非锁定状态
				request.setAttribute("errorTicket",
						LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ "当前是非运行状态，不能追加信息！");
				return mapping.findForward("errorTicket");
			}
			// 判断是否已是完成状态
			if (Constants.SHEET_STATE_COMPLETE.equals(ticket.getRunState())) {// 1代表完成状态,实际是none,但现在需要等客户返回
				request.setAttribute("errorTicket",
						LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ "已是完成状态，不能追加信息！");
				return mapping.findForward("errorTicket");
			}
			String comments = request.getParameter("returnComments");
			// Entries are separated by "&%&" and fields within an entry by "#%#"; an empty or
			// missing parameter gives zero entries, and addComments is still called with the empty
			// list.
			String[] commentsArr = StringUtils.isEmpty(comments) ? new String[0] : comments.split("&%&");
			String[] commentValueArr = null;
			List list = new ArrayList();
			for (int i = 0; i < commentsArr.length; i++) {
				// Limit -1 keeps trailing empty fields, so "t1#%#x#%#" yields three fields with
				// empty content. Example: "t1#%#x#%#hello&%&t2#%#y#%#bye" makes two comments with
				// create times t1 and t2 and contents hello and bye; the middle field is not read.
				// Each entry needs three fields, or index 2 throws ArrayIndexOutOfBoundsException.
				commentValueArr = commentsArr[i].split("#%#", -1);
				TicketComment comment = new TicketComment();
				comment.setCreateTime(commentValueArr[0]);
				comment.setUserId(LoginUtil.getUserId());
				comment.setContent(commentValueArr[2]);
				comment.setTicketId(ticketId);
				list.add(comment);
			}
			try {
				ticketCommentManager.addComments(list);
				request.setAttribute("msg", "加入备注成功！");
				return mapping.findForward("successFrame");
			} catch (LightworkflowException e) {
				request.setAttribute("errorTicket",
						"保存 " + LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ "备注出错！");
				return mapping.findForward("errorTicket");
			}
		} else {
			request.setAttribute("errorTicket",
					ticketId
							+ "不存在！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 进入催单页面权限判断（判断是否是运行状态且不在等客户处理环节中,工单状态）
	 */
	public ActionForward hastenTicketAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// 判断当前环节状态
		String stageName = request.getParameter("stageName");
		// Gate before the hasten form: the ticket must exist, be in SHEET_CONTROL_RUN and not be
		// SHEET_STATE_COMPLETE. A non-blank stageName is passed on, so doHastenTicketAction later
		// hastens the stage rather than the whole ticket.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String ticketId = request.getParameter("ticketId");
		// 工单相关信息
		AbstractTicket ticket = ticketManager.getTicket(ticketId);
		if (ticket != null) {
			// 判断工单是否已等待客户,或属于非正常状态
			if (!Constants.SHEET_CONTROL_RUN.equals(ticket.getControlState())) {// 0为正常非锁定状态
				request.setAttribute("errorTicket",
						LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ "当前是非运行状态，不能进行催单！");
				return mapping.findForward("errorTicket");
			}

			// 判断是否已是完成状态
			if (Constants.SHEET_STATE_COMPLETE.equals(ticket.getRunState())) {// 1代表完成状态,实际是none,但现在需要等客户返回
				request.setAttribute("errorTicket",
						LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
								+ "已是完成状态，不能进行催单！");
				return mapping.findForward("errorTicket");
			}
			// equals on the literal tolerates null, so a missing stageName just leaves the
			// attribute unset.
			if (!"".equals(stageName) && stageName != null) {
				request.setAttribute("stageName", stageName);
			}
			request.setAttribute("ticket", ticket);
			return mapping.findForward("doHastenTicket");

		} else {
			request.setAttribute("errorTicket",
					ticketId
							+ "不存在！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 设置催单时间
	 */
	public ActionForward doHastenTicketAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Records a hasten request: flag is true, for the whole ticket, when stageName is empty or
		// missing, and false, for the stage, otherwise; ticketId, dateTime and comment go to
		// saveHastenTicket unchanged.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String ticketId = request.getParameter("ticketId");
		String stageName = request.getParameter("stageName");// 只是为了判断是否有阶段变量
		String comment = request.getParameter("comment");
		boolean flag = false;
		if ("".equals(stageName) || stageName == null) {
			flag = true;// 代表按工单进行催单
		}
		String dateTime = request.getParameter("dateTime");
		try {
			ticketManager.saveHastenTicket(ticketId, flag, dateTime, comment);
			request.setAttribute("msg", "催单时间设置成功！");
			return mapping.findForward("success");
		} catch (LightworkflowException e) {
			// The manager's exception message is shown as is.
			request.setAttribute("errorTicket", e.getMessage());
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 返回查询条件
	 */
	public ActionForward searchIncludePage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Finds the workflow's action with value query and no stage and forwards straight to its
		// edit URL; unlike readyActionTicket there is no "$" test or empty fallback, so the URL is
		// always used as a path.
		String workflowId = request.getParameter("workflowId");
		// 得到workflow配置管理器
		WorkflowConfigManager wcm = (WorkflowConfigManager) DefaultBeanFactory
				.getBean("lightWorkflow.workflowConfigManager");
		// 得到作为查询条件
		Action action = wcm.getAction(workflowId, null, "query");// 如果设为DI，需将环节Id设置成null
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		WrapDynaBean wrap = new WrapDynaBean(form);
		String returnPage = ticketManager.getActionUrl(wrap, action, "edit");
		ActionForward forward = new ActionForward(returnPage);
		return forward;
	}

	/**
	 * 根据查询条加载事项列表
	 */
	public ActionForward listByQueryCondition(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Runs a search built from the posted form: for each property the form bean defines, all
		// request values of that name go into a map of name to String[] (null when not posted),
		// and queryByDynaCondition filters by it together with listType.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String userId = LoginUtil.getUserId();
		String beginPageStr = request.getParameter("beginpage");
		String workflowId = request.getParameter("workflowId");
		String isSpecial = request.getParameter("isSpecial");
		String listType = request.getParameter("listType");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;

		// 取得所有属性数组
		DynaBean dBean = (DynaBean) form;
		Map ticketProperties = new HashMap();
		DynaProperty[] dProperties = dBean.getDynaClass().getDynaProperties();
		for (int i = 0; i < dProperties.length; i++) {
			String[] values = request.getParameterValues(dProperties[i].getName());
			ticketProperties.put(dProperties[i].getName(), values);
		}
		VOResult ticketList = ticketManager.queryByDynaCondition(ticketProperties, beginPage, pageSize, listType);
		request.setAttribute("ticketList", ticketList);
		// Here listType only sets the label: "3" becomes completed, "4" sended, and anything else,
		// null included, unDeal.
		if ("3".equals(listType) || "4".equals(listType)) {
			if ("3".equals(listType)) {
				request.setAttribute("listType", "completed");
			} else if ("4".equals(listType)) {
				request.setAttribute("listType", "sended");
			}
		} else {
			request.setAttribute("listType", "unDeal");
		}
		// A non-empty isSpecial switches to listForSpecial, which also needs the user's permitted
		// stage actions for the workflow, as a MultiMap, and the workflow's column list; the other
		// list handlers branch the same way.
		if (isSpecial == null || "".equals(isSpecial)) {
			return mapping.findForward("list");
		} else {
			MultiMap map = AuthUtil.getPermittedStageActionMultiMap(workflowId, userId);
			List column = ticketManager.getColumn(workflowId);
			request.setAttribute("stages", map);
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("column", column);
			return mapping.findForward("listForSpecial");
		}
	}

	/**
	 * 根据查询条加载事项列表(按不同环节查询)
	 */
	public ActionForward listByQueryConditionListType(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Same form-driven search as listByQueryCondition, but listType picks both the label and
		// the code passed to queryByDynaConditionForListType.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String userId = LoginUtil.getUserId();
		String beginPageStr = request.getParameter("beginpage");
		String workflowId = request.getParameter("workflowId");
		String isSpecial = request.getParameter("isSpecial");
		String listType = request.getParameter("listType");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;
		// 取得所有属性数组
		DynaBean dBean = (DynaBean) form;
		Map ticketProperties = new HashMap();
		DynaProperty[] dProperties = dBean.getDynaClass().getDynaProperties();
		for (int i = 0; i < dProperties.length; i++) {
			String[] values = request.getParameterValues(dProperties[i].getName());
			ticketProperties.put(dProperties[i].getName(), values);
		}
		// Codes passed on: "0" stays "0" (unDeal), "1" becomes "2" (unAccepted), "2" becomes "3"
		// (dealing), "3" becomes "1" (completed), "4" stays "4" (sended). Any other listType runs
		// no query and sets neither ticketList nor listType.
		if ("0".equals(listType)) {
			// 待处理
			VOResult ticketList = ticketManager.queryByDynaConditionForListType(ticketProperties, beginPage, pageSize,
					listType);
			request.setAttribute("ticketList", ticketList);
			request.setAttribute("listType", "unDeal");
		} else if ("1".equals(listType)) {
			// 待受理
			VOResult ticketList = ticketManager.queryByDynaConditionForListType(ticketProperties, beginPage, pageSize,
					"2");
			request.setAttribute("ticketList", ticketList);
			request.setAttribute("listType", "unAccepted");
		} else if ("2".equals(listType)) {
			// 处理中
			VOResult ticketList = ticketManager.queryByDynaConditionForListType(ticketProperties, beginPage, pageSize,
					"3");
			request.setAttribute("ticketList", ticketList);
			request.setAttribute("listType", "dealing");
		} else if ("3".equals(listType)) {
			// 已完成
			VOResult ticketList = ticketManager.queryByDynaConditionForListType(ticketProperties, beginPage, pageSize,
					"1");
			request.setAttribute("ticketList", ticketList);
			request.setAttribute("listType", "completed");
		} else if ("4".equals(listType)) {
			// 已发送
			VOResult ticketList = ticketManager.queryByDynaConditionForListType(ticketProperties, beginPage, pageSize,
					"4");
			request.setAttribute("ticketList", ticketList);
			request.setAttribute("listType", "sended");
		}
		if (isSpecial == null || "".equals(isSpecial)) {
			return mapping.findForward("list");
		} else {
			MultiMap map = AuthUtil.getPermittedStageActionMultiMap(workflowId, userId);
			List column = ticketManager.getColumn(workflowId);
			request.setAttribute("stages", map);
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("column", column);
			return mapping.findForward("listForSpecial");
		}
	}

	/**
	 * 工单管理高级搜索(待受理、处理中)
	 */
	public ActionForward listManagerByQueryCondition(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Management-side advanced search: same property map as the user searches, but
		// queryManagerByDynaCondition gets no listType, which only labels the result. The
		// ticketManager handler returns through here when submitFrom is advance.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String beginPageStr = request.getParameter("beginpage");
		String isSpecial = request.getParameter("isSpecial");
		String workflowId = request.getParameter("workflowId");// 待管理工作流程
		String listType = request.getParameter("listType");// 已完成、已发送
		String userId = LoginUtil.getUserId();
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;
		// 取得所有属性数组
		DynaBean dBean = (DynaBean) form;
		Map ticketProperties = new HashMap();
		DynaProperty[] dProperties = dBean.getDynaClass().getDynaProperties();
		for (int i = 0; i < dProperties.length; i++) {
			String[] values = request.getParameterValues(dProperties[i].getName());
			ticketProperties.put(dProperties[i].getName(), values);
		}

		VOResult ticketList = ticketManager.queryManagerByDynaCondition(ticketProperties, beginPage, pageSize);
		request.setAttribute("ticketList", ticketList);
		// 设置列表类型，用于列表关联与刷新
		if ("3".equals(listType) || "4".equals(listType)) {
			if ("3".equals(listType)) {
				request.setAttribute("listType", "completed");
			} else if ("4".equals(listType)) {
				request.setAttribute("listType", "sended");
			}
		} else {
			request.setAttribute("listType", "unDeal");
		}

		if (isSpecial == null || "".equals(isSpecial)) {
			return mapping.findForward("listManagerAdvance");
		} else {
			MultiMap map = AuthUtil.getPermittedStageActionMultiMap(workflowId, userId);
			List column = ticketManager.getColumn(workflowId);
			request.setAttribute("stages", map);
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("column", column);
			return mapping.findForward("listForSpecial");
		}
	}

	/**
	 * 解锁（DB事件），仅当工单所属人为当前用户时解锁
	 */
	public ActionForward doUnlockAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Releases a claim: only when the ticket's owner type is "0" and its owner id is the login
		// user are lock, run state, current user, deal time, action and ownership reset and saved
		// with update. When that test fails nothing changes, yet the success message is still
		// shown.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String userId = LoginUtil.getUserId();
		String ticketId = request.getParameter("ticketId");
		AbstractTicket ticket = ticketManager.getTicket(ticketId);
		if (ticket != null) {
			try {
				// A null login user id throws inside the try and ends on the Unlock Failed page,
				// as does any failure of update.
				if ("0".equals(ticket.getBelongTo()) && userId.equals(ticket.getBelongToId())) {
					ticket.setTicketLock("0");
					ticket.setRunState(Constants.SHEET_STATE_NOTCOMPLETE);
					ticket.setCurrentUserId(null);
					ticket.setCurrentDealTime(null);
					ticket.setCurrentAction(null);
					ticket.setBelongTo(null);
					ticket.setBelongToId(null);
					ticketManager.update(ticket);
				}
				request.setAttribute("msg", "解锁成功!");
				return mapping.findForward("success");
			} catch (Exception e) {
				request.setAttribute("errorTicket", "Unlock Failed!");
				return mapping.findForward("errorTicket");
			}
		} else {
			// When no ticket is found, the message uses the trimmed id, which is empty for a
			// missing parameter.
			request.setAttribute("errorTicket",
					StringUtils.trimToEmpty(ticketId) + "编号为空！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 工单返回列表，做DB解锁
	 */
	public ActionForward doUnlockActionWithList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Same release rule as doUnlockAction, after which listForDeal rebuilds the pending list
		// from this request's parameters instead of showing a message.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String userId = LoginUtil.getUserId();
		String ticketId = request.getParameter("ticketId");
		String listType = request.getParameter("listType");

		AbstractTicket ticket = ticketManager.getTicket(ticketId);
		if (ticket != null) {
			try {
				if ("0".equals(ticket.getBelongTo()) && userId.equals(ticket.getBelongToId())) {
					ticket.setTicketLock("0");
					ticket.setRunState(Constants.SHEET_STATE_NOTCOMPLETE);
					ticket.setCurrentUserId(null);
					ticket.setCurrentDealTime(null);
					ticket.setCurrentAction(null);
					ticket.setBelongTo(null);
					ticket.setBelongToId(null);
					ticketManager.update(ticket);
				}
				return listForDeal(mapping, form, request, response);
			} catch (Exception e) {
				request.setAttribute("errorTicket", "解锁操作出错！");
				return mapping.findForward("errorTicket");
			}
		} else {
			request.setAttribute("errorTicket",
					StringUtils.trimToEmpty(ticketId) + "编号为空！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 列表加载事项
	 */
	public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Loads one of five personal lists for the login user and workflow: listType "0" unDeal,
		// "1" unAccepted, "2" dealing, "3" completed, "4" sended. Any other value runs no query,
		// so ticketList stays null and no listType attribute is written.
		VOResult ticketList = null;
		String listType = request.getParameter("listType");
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String userId = LoginUtil.getUserId();
		String workflowId = request.getParameter("workflowId");
		String isSpecial = request.getParameter("isSpecial");

		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;
		// Only LightworkflowException becomes the error page; the page-number parsing above sits
		// outside the try.
		try {
			// 根据不同条件查询显示列表
			if ("0".equals(listType)) {
				ticketList = ticketManager.queryForUnDeal(userId, workflowId, beginPage, pageSize);
				request.setAttribute("listType", "unDeal");
			} else if ("1".equals(listType)) {
				ticketList = ticketManager.queryForUnAccepted(userId, workflowId, beginPage, pageSize);
				request.setAttribute("listType", "unAccepted");
			} else if ("2".equals(listType)) {
				ticketList = ticketManager.queryForDealing(userId, workflowId, beginPage, pageSize);
				request.setAttribute("listType", "dealing");
			} else if ("3".equals(listType)) {
				ticketList = ticketManager.queryForCompleted(userId, workflowId, beginPage, pageSize);
				request.setAttribute("listType", "completed");
			} else if ("4".equals(listType)) {
				ticketList = ticketManager.queryForSended(userId, workflowId, beginPage, pageSize);
				request.setAttribute("listType", "sended");
			}
		} catch (LightworkflowException e) {
			e.printStackTrace();
			request.setAttribute("errorTicket", "查询列表出现错误，请检查查询条件！");
			return mapping.findForward("errorTicket");
		}
		request.setAttribute("ticketList", ticketList);
		if (isSpecial == null || "".equals(isSpecial)) {
			return mapping.findForward("list");
		} else {
			MultiMap map = AuthUtil.getPermittedStageActionMultiMap(workflowId, userId);
			List column = ticketManager.getColumn(workflowId);
			request.setAttribute("stages", map);
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("column", column);
			return mapping.findForward("listForSpecial");
		}
	}

	/**
	 * 列表加载待处理事项
	 */
	public ActionForward listForDeal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Pending list for the login user: listType "0" uses queryForWaitDeal and any other value,
		// null included, queryForDeal; both are labelled unDeal. The ticketManager and
		// doUnlockActionWithList handlers return through here.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String userId = LoginUtil.getUserId();
		String workflowId = request.getParameter("workflowId");
		String isSpecial = request.getParameter("isSpecial");

		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}

		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;
		VOResult ticketList = null;
		try {
			String listType = request.getParameter("listType");
			if ("0".equals(listType)) {
				ticketList = ticketManager.queryForWaitDeal(userId, workflowId, beginPage, pageSize);
			} else {
				ticketList = ticketManager.queryForDeal(userId, workflowId, beginPage, pageSize);
			}
			request.setAttribute("listType", "unDeal");
		} catch (LightworkflowException e) {
			e.printStackTrace();
			request.setAttribute("errorTicket", "查询列表出现错误，请检查查询条件！");
			return mapping.findForward("errorTicket");
		}
		request.setAttribute("ticketList", ticketList);
		if (isSpecial == null || "".equals(isSpecial)) {
			return mapping.findForward("list");
		} else {
			MultiMap map = AuthUtil.getPermittedStageActionMultiMap(workflowId, userId);
			List column = ticketManager.getColumn(workflowId);
			request.setAttribute("stages", map);
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("column", column);
			return mapping.findForward("listForSpecial");
		}
	}

	/**
	 * 加载指定业务
	 */
	public ActionForward dealBizness(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Opens the business frame for the workflow in the form's workflowId property. The form's
		// stage property is set to "firstStage" before getActionUrl is called with no action, so
		// the wrapped form is that URL's only context.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		WrapDynaBean wrap = new WrapDynaBean(form);
		String workflowId = (String) wrap.get("workflowId");

		wrap.set("stage", "firstStage");
		if (workflowId != null && !"".equals(workflowId)) {
			String url = ticketManager.getActionUrl(wrap, null, "edit");
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("url", url);
			return mapping.findForward("biznessDeal");
		} else {
			// An empty or null workflowId still goes to the dictionary lookup for the error text.
			request.setAttribute("errorTicket",
					LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowId) + "业务流程不存在,或被管理！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 进前受理前框架 start
	 */
	public ActionForward preeBiznessFrame(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Fetches the frame list for a ticket from getFrames and forwards it with the ticket id to
		// preeBiznessFrames.
		String ticketId = request.getParameter("ticketId");
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		List frames = ticketManager.getFrames(ticketId);
		request.setAttribute("ticketId", ticketId);
		request.setAttribute("frames", frames);
		return mapping.findForward("preeBiznessFrames");
	}

	/**
	 * Deletes the ticket named by ticketId through the manager, then redisplays the personal list
	 * chosen by the same request's listType and paging.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String ticketId = request.getParameter("ticketId");
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		ticketManager.delete(ticketId);
		return list(mapping, form, request, response);
	}

	/**
	 * 判断工单能否处理，转向取单页面
	 */
	public ActionForward getTicketAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Asks the one-argument canDealTicket whether the ticket can be taken and forwards to the
		// getTicket page with the ticket; on refusal the ticket is reloaded only to name its
		// workflow in the error.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");// 不用拷贝，只是帮助判断是否被锁定

		// 目标用户
		String userId = LoginUtil.getUserId();
		// 现在处理的工单编号
		String ticketId = request.getParameter("ticketId");

		AbstractTicket ticket = ticketManager.canDealTicket(ticketId);

		if (ticket != null) {
			request.setAttribute("ticketId", ticketId);
			request.setAttribute("ticket", ticket);
			return mapping.findForward("getTicket");
		} else {
			ticket = ticketManager.getTicket(ticketId);
			request.setAttribute("errorTicket",
					LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())
							+ "可能被锁定，或者被管理！");
			return mapping.findForward("errorTicket");
		}
	}

	/**
	 * 已办事项
	 */
	public ActionForward getHistoryTicketsList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Message-style query of handled tickets; the user filter is the userId request parameter,
		// not the login user, and the creation-time range arrives as two strings passed on
		// unchanged.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String ticketId = request.getParameter("ticketId");
		String timeBeginStr = request.getParameter("timeBeginStr");// 创建时间起始时间值
		String timeEndStr = request.getParameter("timeEndStr");// 创建时间截至时间值
		String workflowId = request.getParameter("workflowId");// 工作流程
		String userId = request.getParameter("userId");
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;

		// Any exception from the query is printed and mapped to the generic error page.
		try {
			// 消息查询
			VOResult ticketList = ticketManager.queryForMessage(userId, workflowId, timeBeginStr, timeEndStr,
					beginPage, pageSize);
			request.setAttribute("ticketList", ticketList);
			// 刷新对象
			request.setAttribute("workflowId", workflowId);
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("errorTicket", "Error！");
			return mapping.findForward("errorTicket");
		}

		return mapping.findForward("listTicketByMessage");
	}

	/**
	 * 工单管理按不同条件查询
	 */
	public ActionForward listManagerByQueryConditions(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// Like listManagerByQueryCondition but calls queryManagerByDynaConditionAll; the property
		// map, labels and special-list switch are built the same way.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String beginPageStr = request.getParameter("beginpage");
		String isSpecial = request.getParameter("isSpecial");
		String workflowId = request.getParameter("workflowId");// 待管理工作流程
		String listType = request.getParameter("listType");// 已完成、已发送
		String userId = LoginUtil.getUserId();
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;
		// 取得所有属性数组
		DynaBean dBean = (DynaBean) form;
		Map ticketProperties = new HashMap();
		DynaProperty[] dProperties = dBean.getDynaClass().getDynaProperties();
		for (int i = 0; i < dProperties.length; i++) {
			String[] values = request.getParameterValues(dProperties[i].getName());
			ticketProperties.put(dProperties[i].getName(), values);
		}
		// 查询所有加入查询条件
		VOResult ticketList = ticketManager.queryManagerByDynaConditionAll(ticketProperties, beginPage, pageSize);
		request.setAttribute("ticketList", ticketList);
		// 设置列表类型，用于列表关联与刷新
		if ("3".equals(listType) || "4".equals(listType)) {
			if ("3".equals(listType)) {
				request.setAttribute("listType", "completed");
			} else if ("4".equals(listType)) {
				request.setAttribute("listType", "sended");
			}
		} else {
			request.setAttribute("listType", "unDeal");
		}
		if (isSpecial == null || "".equals(isSpecial)) {
			return mapping.findForward("listManagerAdvance");
		} else {
			MultiMap map = AuthUtil.getPermittedStageActionMultiMap(workflowId, userId);
			List column = ticketManager.getColumn(workflowId);
			request.setAttribute("stages", map);
			request.setAttribute("workflowId", workflowId);
			request.setAttribute("column", column);
			return mapping.findForward("listForSpecial");
		}
	}

	/**
	 * 根据电话号码查询历史工单
	 */
	public ActionForward listTaiaerHistoryByPhone(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Pages earlier tickets looked up by the phone and customerNo parameters and forwards them
		// as ticketList.
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		String phone = request.getParameter("phone");
		String customerNo = request.getParameter("customerNo");
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Constants.SHEET_PAGE_SIZE;
		VOResult ticketList = null;
		try {
			ticketList = ticketManager.queryTaiaerHistoryByPhone(phone, beginPage, pageSize);
			ticketList = ticketManager.queryTaiaerHistoryByPhone(phone, customerNo, beginPage, pageSize);
		} catch (LightworkflowException e) {
			// The failure is logged with its exception through the class logger, while
			// listManager, list, listForDeal and getHistoryTicketsList print the stack trace
			// instead.
			logger.error("查询电话以往工单列表出错", e);
			request.setAttribute("errorTicket", "查询列表出现错误，请检查查询条件！");
			return mapping.findForward("errorTicket");
		}
		request.setAttribute("ticketList", ticketList);
		return mapping.findForward("listTaiaerHistoryByPhone");
	}
}
