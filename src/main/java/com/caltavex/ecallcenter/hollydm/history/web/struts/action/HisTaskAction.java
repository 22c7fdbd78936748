/*
 * Serves Struts dispatch requests that list archived tasks: each public handler reads its filter
 * values and paging from the request, fetches the "dm.arcTaskManager" bean by name, runs one paged
 * query on it and stores the outcome as request attribute "result". Every paged handler then
 * forwards to "queryResult", so a single view renders all task categories, while the sample lookup
 * forwards to "taskList" with a plain List. The handlers keep no state between calls and catch
 * nothing, so any exception from the manager leaves the handler as thrown.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.action;

import com.caltavex.ecallcenter.hollydm.history.service.ArcTaskManager;
import com.caltavex.ecallcenter.hollydm.task.service.TaskManager;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.web.PageArgument;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HisTaskAction extends DispatchActionSupport {

	private static final Logger log = Logger.getLogger(HisTaskAction.class);
	
	/**
	 * 根据样本编号查询任务
	 */
	public ActionForward query(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// A missing sampleId parameter arrives as null and is handed to the manager unchecked.
		String sampleId = request.getParameter("sampleId");
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Unpaged: the whole matching list is placed in the request as is, for the "taskList" view
		// rather than the shared paged one.
		List result = tm.query(sampleId);
		request.setAttribute("result", result);
		return mapping.findForward("taskList");
	}

	/**
	 * 查询已分配任务
	 */
	public ActionForward queryAssignedTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// All five filters are optional strings; absent ones stay null, and the time bounds get no
		// format check before they reach the manager.
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		// Page start and size both come from PageArgument, so every paged handler in this class
		// reads paging from the request in the same way.
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Note the argument order: batchNo is passed before the two time bounds, unlike the order
		// the parameters are read above; every sibling handler repeats this shape, so keep them
		// aligned when editing.
		VOResult result = tm.getAssignedTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询已完成任务
	 */
	public ActionForward queryFinishedTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Same parameter set as queryAssignedTask; only the manager method changes, and the page
		// still lands under the "result" key for the shared view.
		VOResult result = tm.getFinishedTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询滞留任务
	 */
	public ActionForward queryStayTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Uses the identical filter and paging contract; the manager alone decides which rows
		// qualify for this category.
		VOResult result = tm.getStayTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询超时未完成任务
	 */
	public ActionForward queryTimeOutTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Selection is done entirely inside getTimeOutTaskByPage; this handler applies no time
		// check of its own beyond passing timeFrom and timeTo through.
		VOResult result = tm.getTimeOutTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询拨打次数超标任务
	 */
	public ActionForward queryDialCountOutTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// No count limit is read here; whatever threshold applies lives behind
		// getDialCountOutTaskByPage.
		VOResult result = tm.getDialCountOutTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询预约任务
	 */
	public ActionForward queryPrecontractTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// These queries reuse the task filters unchanged, including userId and batchNo.
		VOResult result = tm.getPreContractTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询已处理预约任务
	 */
	public ActionForward queryFinishedPrecontractTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Pairs with queryPrecontractTask: same inputs, a different manager call, the same
		// forward.
		VOResult result = tm.getFinishedPreContractTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询未处理任务
	 */
	public ActionForward queryUnfinishedTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Also goes to the "queryResult" forward, so that view must cope with every category this
		// class returns.
		VOResult result = tm.getUnfinishedTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询滞留预约任务
	 */
	public ActionForward queryStayPrecontractTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Built exactly like queryStayTask, differing only in the manager method it calls.
		VOResult result = tm.getStayPreContractTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询超时未处理预约任务
	 */
	public ActionForward queryTimeOutPrecontractTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Mirrors queryTimeOutTask; again the selection rule lives in the manager.
		VOResult result = tm.getTimeOutPreContractTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询无效任务
	 */
	public ActionForward queryInvalidTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String timeFrom = request.getParameter("timeFrom");
		String timeTo = request.getParameter("timeTo");
		String batchNo = request.getParameter("batchNo");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Filtered by the same five values as the other categories, passed in the same order.
		VOResult result = tm.getInValidTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询配额任务
	 */
	public ActionForward queryQuotaTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		// Quota handlers read only projectId and quotaId; the user, batch and time filters of the
		// other handlers are ignored here.
		String quotaId = request.getParameter("quotaId");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Four-argument paged call; a null quotaId or projectId is forwarded unchanged.
		VOResult result = tm.getQuotaTaskByPage(projectId, quotaId, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询已处理配额任务
	 */
	public ActionForward queryFinishedQuotaTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String quotaId = request.getParameter("quotaId");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		ArcTaskManager tm = (ArcTaskManager) getBean("dm.arcTaskManager");
		// Same inputs as queryQuotaTask with the finished-quota query, and the same shared
		// forward.
		VOResult result = tm.getFinishedQuotaTaskByPage(projectId, quotaId, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 重新载入父页面
	 */
	private ActionForward getReloadForward(HttpServletRequest request, String url) {
		// The URL is stored under "action", and the returned forward is built directly from a
		// fixed JSP path, so it depends on no forward name in the Struts mapping.
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}
}
