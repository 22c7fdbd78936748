/*
 * Struts dispatch actions that read request parameters, fetch counts or history records, store
 * them as request attributes and choose a forward. The four stat methods go through the manager
 * bean named by WorkStatManager.BEAN_ID. The two ticket methods build a query string for the
 * logged-in user and pass it to a light-workflow manager bean. In the stat methods a
 * BusinessException forwards to "ok" with its message in "errorMsg", and any other exception
 * forwards to "global_error" with the exception in "error".
 */
package com.caltavex.ecallcenter.hollycc.workstat.web.struts.actions;

import com.caltavex.ecallcenter.hollycc.workstat.model.StatisticsObject;
import com.caltavex.ecallcenter.hollycc.workstat.service.WorkStatManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.service.TicketHistoryManager;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.system.exception.BusinessException;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * As a DispatchAction, Struts calls the public method whose name arrives in the request parameter
 * configured on the mapping.
 */
public class WorkStatAction extends DispatchAction {

	public static final Log log = LogFactory.getLog(WorkStatAction.class);

	public ActionForward getAllCompleteNum(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");
		String type = request.getParameter("type");
		// The forward name comes from the raw parameter: type "a" gives "stat_done_all_a", and a
		// missing type gives "stat_done_all_null". A forward with that name must exist in the
		// mapping.
		String forward = "stat_done_all_" + type;
		WorkStatManager workStatManager = (WorkStatManager) DefaultBeanFactory
				.getBean(WorkStatManager.BEAN_ID);
		try {
			// The list and the map are fetched by two calls on the same type. The map is keyed by
			// the statObjectId of objects in this list, except those whose bean lookup yielded
			// null.
			List validStatObject = workStatManager.getVaildStatObject(type);
			// The null otherCondition is passed straight through to each statistics bean.
			Map statNumMap = workStatManager.getStatDoneNum(type, startTime,
					endTime, null);
			request.setAttribute("validStatObjectList", validStatObject);
			request.setAttribute("statNumMap", statNumMap);
			request.setAttribute("startTime", startTime);
			request.setAttribute("endTime", endTime);
		} catch (BusinessException e) {
			String msg = e.getMessage();
			log.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("ok");
		} catch (Exception ef) {
			ef.printStackTrace();
			log.error(ef.getMessage(), ef);
			request.setAttribute("error", ef);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}

	public ActionForward getSingleCompleteNum(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws BusinessException {
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");
		String statObjectId = request.getParameter("statObjectId");
		WorkStatManager workStatManager = (WorkStatManager) DefaultBeanFactory
				.getBean(WorkStatManager.BEAN_ID);
		try {
			// Fetched before the count call, which throws for an unknown id, so whenever the
			// attributes are set statObject is non-null.
			StatisticsObject statObject = workStatManager
					.getStatisticsObject(statObjectId);
			int num = workStatManager.getSingleStatDoneNum(statObjectId,
					startTime, endTime, null);
			request.setAttribute("statObject", statObject);
			// The single count is stored under "statNumMap" as an Integer, not a Map, so
			// single-result views read a number from that name.
			request.setAttribute("statNumMap", new Integer(num));
			// The forward is per object: statObjectId "x1" yields "stat_done_single_x1".
			return mapping.findForward("stat_done_single_" + statObjectId);
		} catch (BusinessException e) {
			String msg = e.getMessage();
			log.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("ok");
		} catch (Exception ef) {
			ef.printStackTrace();
			log.error(ef.getMessage(), ef);
			request.setAttribute("error", ef);
			return mapping.findForward("global_error");
		}
	}

	public ActionForward getAllUndoNum(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String type = request.getParameter("type");
		String forward = "stat_undo_all_" + type;
		WorkStatManager workStatManager = (WorkStatManager) DefaultBeanFactory
				.getBean(WorkStatManager.BEAN_ID);
		try {
			List validStatObject = workStatManager.getVaildStatObject(type);
			// Undo counts take no time range, so this method reads and stores no startTime or
			// endTime.
			Map statNumMap = workStatManager.getStatUndoNum(type, null);
			request.setAttribute("validStatObjectList", validStatObject);
			request.setAttribute("statNumMap", statNumMap);
		} catch (BusinessException e) {
			String msg = e.getMessage();
			log.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("ok");
		} catch (Exception ef) {
			ef.printStackTrace();
			log.error(ef.getMessage(), ef);
			request.setAttribute("error", ef);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(forward);
	}

	public ActionForward getSingleUndoNum(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String statObjectId = request.getParameter("statObjectId");
		WorkStatManager workStatManager = (WorkStatManager) DefaultBeanFactory
				.getBean(WorkStatManager.BEAN_ID);
		try {
			StatisticsObject statObject = workStatManager
					.getStatisticsObject(statObjectId);
			// Same flow as getSingleCompleteNum: an unknown id throws BusinessException and
			// forwards to "ok" with errorMsg.
			int num = workStatManager.getSingleStatUndoNum(statObjectId, null);
			request.setAttribute("statObject", statObject);
			request.setAttribute("statNumMap", new Integer(num));
			return mapping.findForward("stat_undo_single_" + statObjectId);
		} catch (BusinessException e) {
			String msg = e.getMessage();
			log.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("ok");
		} catch (Exception ef) {
			ef.printStackTrace();
			log.error(ef.getMessage(), ef);
			request.setAttribute("error", ef);
			return mapping.findForward("global_error");
		}
	}

	/**
	 * 轻工单已办统计
	 */
	public ActionForward getTicketHistory(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		TicketHistoryManager ticketHistoryManager = (TicketHistoryManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketHistoryManager");
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");
		String workflowId = request.getParameter("workflowId");
		List list = null;
		try {
			// Builds a query that counts the current user's history rows per workflow, stage and
			// action, for one workflow and a time window. escapeSql doubles single quotes in each
			// value before it is placed between quotes.
			StringBuffer sql = new StringBuffer(
					"select t.workflowId, t.currentStage, t.currentAction, count(*)");
			sql.append(" from AbstractHistoryTicket t");
			sql.append(" where t.currentUserId ='").append(
					LoginUtil.getUserId()).append("'");
			sql.append(" and t.workflowId ='").append(
					StringEscapeUtils.escapeSql(workflowId)).append("'");
			sql.append(" and t.currentAction is not null");
			// Rows with no action, and rows for the two named hasten actions, are excluded from
			// the counts.
			sql.append(" and t.currentAction not in('__workflowHasten','__stageHasten')");
			// Both time bounds are inclusive, so a row dealt with exactly at startTime or endTime
			// is counted.
			sql.append(" and t.currentDealTime >='").append(
					StringEscapeUtils.escapeSql(startTime)).append("'");
			sql.append(" and t.currentDealTime <='").append(
					StringEscapeUtils.escapeSql(endTime)).append("'");
			// Only rows whose controlState is '0' are counted.
			sql.append(" and t.controlState='0'");
			sql
					.append(" group by t.workflowId, t.currentStage, t.currentAction");
			sql
					.append(" order by t.workflowId, t.currentStage, t.currentAction");
			// Each selected row holds workflowId, currentStage, currentAction and its count,
			// sorted by those three columns.
			list = ticketHistoryManager.query(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// These are set only on success, because the catch above returns first, so on failure the
		// view receives only "error".
		request.setAttribute("startTime", startTime);
		request.setAttribute("endTime", endTime);
		request.setAttribute("list", list);
		return mapping.findForward("stat_lightwork_history_num");
	}

	/**
	 * 按流程、环节、动作分页查询轻工单已办记录
	 */
	public ActionForward getTicketHistoryByType(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		TicketManager ticketManager = (TicketManager) DefaultBeanFactory
				.getBean("lightWorkflow.ticketManager");
		try {
			String startTime = request.getParameter("startTime");
			String endTime = request.getParameter("endTime");
			String workflowId = request.getParameter("workflowId");
			String stageId = request.getParameter("stageId");
			String actionId = request.getParameter("actionId");
			//分页处理 start
			int beginPage = 1;
			if (request.getParameter("beginpage") != null
					&& !"".equals(request.getParameter("beginpage"))) {
				beginPage = Integer
						.parseInt(request.getParameter("beginpage"));
			}
			int pageSize = 10;
			if (request.getParameter("pagesize") != null
					&& !"".equals(request.getParameter("pagesize"))) {
				pageSize = Integer.parseInt(request.getParameter("pagesize"));
			}
			//分页处理 end
			StringBuffer sql = new StringBuffer(
					"from AbstractHistoryTicket t");
			sql.append(" where t.currentUserId ='").append(
					LoginUtil.getUserId()).append("'");
			sql.append(" and t.currentDealTime >='").append(
					StringEscapeUtils.escapeSql(startTime)).append("'");
			sql.append(" and t.currentDealTime <='").append(
					StringEscapeUtils.escapeSql(endTime)).append("'");
			// Each filter is added only when its parameter is non-empty. For example, an empty
			// stageId lists records from every stage of the chosen workflow.
			if (workflowId != null && !"".equals(workflowId)) {
				sql.append(" and t.workflowId ='").append(
						StringEscapeUtils.escapeSql(workflowId)).append("'");
			}
			if (stageId != null && !"".equals(stageId)) {
				sql.append(" and t.currentStage ='").append(
						StringEscapeUtils.escapeSql(stageId)).append("'");
			}
			if (actionId != null && !"".equals(actionId)) {
				sql.append(" and t.currentAction ='").append(
						StringEscapeUtils.escapeSql(actionId)).append("'");
			}
			sql.append(" and t.currentAction is not null");
			// Excludes any action ending in "Hasten", a wider pattern than the two names listed in
			// getTicketHistory. Unlike that method, this query has no controlState condition.
			sql.append(" and t.currentAction not like '%Hasten'");
			// Newest tickets come first, by descending ticket id.
			sql.append(" order by t.ticket.ticketId desc ");
			VOResult result = ticketManager.query(sql.toString(), beginPage,
					pageSize); // 分页查询
			request.setAttribute("result", result);
			return mapping.findForward("stat_lightwork_history_list");
		} catch (Exception e) {
			e.printStackTrace();
			return mapping.findForward("error");
		}
	}
}
