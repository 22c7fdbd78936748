/*
 * Struts DispatchAction for inbound call tasks, which calls the public handler named by a request
 * parameter set in the action mapping. Each handler fetches a manager bean from
 * DefaultBeanFactory, reads request parameters, stores its result in a request attribute and
 * forwards to a named view. callInAnswer and deal both go through the manager's callInAnswer to
 * the call_in_answer view. save creates or updates a CallIn, and for "saveToDeal" leaves taskId in
 * a request attribute that deal falls back to. The list handlers build HQL text whose where clause
 * is shared by the page query and its count.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.web.struts.actions;

import com.caltavex.ecallcenter.area.model.AreaVO;
import com.caltavex.ecallcenter.area.util.AreaUtil;
import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.call.model.CallIn;
import com.caltavex.ecallcenter.hollycc.channel.call.model.TBLIvrLog;
import com.caltavex.ecallcenter.hollycc.channel.call.service.CallManager;
import com.caltavex.ecallcenter.hollycc.channel.call.service.IVRLogManager;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.DateUtil;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 
 * 呼入任务相关操作
 *
 */
public class CallInAction extends DispatchAction {

	/**
	 * BusinessException is logged here at info level, and other failures at error level.
	 */
	public static Log logger = LogFactory.getLog(CallInAction.class);

	/**
	 * 进行呼叫应答
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward callInAnswer(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			CallManager callManager = (CallManager) DefaultBeanFactory
					.getBean("cc.callmanager");
			CallParameter callInParameter = new CallParameter();
			// populate copies request values onto matching CallParameter properties; the loop
			// below adds the remaining parameters as extend properties.
			BeanUtils.populate(callInParameter, request.getParameterMap());
			// 有其他的选项(非CallParameter内的属性，需要额外加入对象中
			Map requestParamMap = request.getParameterMap();
			if (requestParamMap != null) {
				Iterator iter = requestParamMap.keySet().iterator();
				while (iter.hasNext()) {
					String paramName = (String) iter.next();
					// 基础属性及method参数不需要存入ExtendProperty
					if (CallParameter.isBaseProperty(paramName)
							|| "method".equals(paramName)) {
						// Base properties are already set by populate, and "method" only selects
						// the handler, so both are skipped.
						continue;
					}
					// getParameter returns only the first value of a multi-valued parameter, so
					// later values are not added.
					callInParameter.addExtendProperty(paramName, request
							.getParameter(paramName));
				}
			}
			CallContext callContext = callManager.callInAnswer(callInParameter);
			request.setAttribute("callContext", callContext);
		} catch (BusinessException e) {
			String msg = e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("errorMsg", "呼入电话应答时错误");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}

		return mapping.findForward("call_in_answer");
	}

	/**
	 * 保存新增或未回的呼入
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward save(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// This default view is replaced below only when the flag is "saveDraft".
		String forward = "call_in_add_to_deal";

		String callNo = request.getParameter("callNo");
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");
		String taskId = request.getParameter("taskId");
		String flag = request.getParameter("flag");
		String customerNo = request.getParameter("customerNo");

		CallIn callIn = null;
		boolean isNew = false;
		// A blank or missing taskId means a new task. Its id comes from the CC_INTASK_PK
		// generator, and isNew routes it to addCallIn instead of updateCallIn.
		if (StringUtils.trimToNull(taskId) == null) {
			callIn = new CallIn();
			callIn.setTaskId(IDGenerator.getNext("CC_INTASK_PK"));
			isNew = true;
		} else {
			// An existing task is loaded, and the fields below then overwrite its stored values.
			callIn = getTask(taskId);
		}

		callIn.setCallNo(callNo);
		callIn.setCalledNo(StringUtils.trimToEmpty(SysParamUtil
				.getSysParam("globalPhoneFlag")));
		// The creator is set only once: an existing creator is kept, and a new task gets the
		// logged-in user.
		callIn.setCreater(callIn.getCreater() == null ? LoginUtil.getUserId()
				: callIn.getCreater());
		// A given customerNo wins. Without one, the customer is looked up by the calling number on
		// the phone channel.
		callIn.setCustomerNo(StringUtils.trimToNull(customerNo) == null ? CustomerUtil
				.simpleLocateCustomerByContact(callNo, ConstantConfig
						.getProperty("CC_CALLINCHANNEL_PHONE"))
				: customerNo);
		callIn.setPlatformNo("");
		callIn.setStartTime(startTime);
		callIn.setEndTime(endTime);

		// Any other flag value leaves the task status as it was and keeps the call_in_add_to_deal
		// view.
		if ("saveDraft".equals(flag)) {
			callIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"));// 草稿
			forward = "global_success_manual_close";
		} else if ("saveToDeal".equals(flag)) {
			callIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));// 处理中
			// deal reads this attribute when the request has no taskId parameter, so it can carry
			// on with a task that was just saved.
			request.setAttribute("taskId", callIn.getTaskId());
		}

		callIn.setCreateSystem(ConstantConfig
				.getProperty("CC_CREATESYSTEM_MANUAL"));// 手动创建
		callIn.setIvrKeyInfo("");
		callIn.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_CALLIN"));// 呼入

		// The area code is set only when the calling number maps to an area; otherwise the task
		// keeps its current area code.
		AreaVO areaVO = AreaUtil.getInfoByPhone(callIn.getCallNo());
		if (areaVO != null)
			callIn.setAreaCode(areaVO.getAreaCode());

		//加入与业务有关的扩展属性
		callIn.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig
				.getProperty("CC_TASKTYPE_CALLIN"), request, callIn.getExtendParam()));
		
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		// Both branches save the same fully filled CallIn; only insert versus update differs.
		if (isNew) {
			callManager.addCallIn(callIn);
		} else {
			callManager.updateCallIn(callIn);
		}

		return mapping.findForward(forward);
	}

	/**
	 * 完成呼入任务
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward completeTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String taskId = request.getParameter("taskId");
		try {
			// 完成状态为正常结束
			CallManager callManager = (CallManager) DefaultBeanFactory
					.getBean("cc.callmanager");
			CallIn task = callManager.getCallIn(taskId);
			task.setTaskStatus(ConstantConfig
					.getProperty("CC_TASKSTATUS_NATURALEND"));// 正常结束
			// The end time becomes the moment of completion, overwriting any end time saved
			// earlier.
			task.setEndTime(DateUtil.getCurrentTime());
			callManager.updateCallIn(task);
		} catch (BusinessException e) {
			String msg = e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("errorMsg", "修改呼入任务状态错误");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// This message is shown only when the status update succeeded; both error paths return
		// before reaching it.
		request.setAttribute("msg", "您的操作成功结束");
		return mapping.findForward("complete_task");
	}

	/**
	 * 转到编辑页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyToEdit(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String taskId = request.getParameter("taskId");
		// Uses the same lookup as detail; only the target view differs.
		request.setAttribute("callIn", getTask(taskId));
		return mapping.findForward("call_in_edit");
	}

	/**
	 * 对未完成的任务进行处理
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward deal(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String taskId = request.getParameter("taskId");
		// If the taskId parameter is blank, the handler falls back to the attribute that save sets
		// for "saveToDeal".
		if (StringUtils.trimToNull(taskId) == null) {
			taskId = (String) request.getAttribute("taskId");
		}

		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
		// TaskManager builds the CallParameter for this task as an inbound task, so callInAnswer
		// can open it in the same answer view that a live call uses.
		CallParameter callParameter = taskManager.getCallParameter(taskId,
				ConstantConfig.getProperty("CC_TASKTYPE_CALLIN"));
		
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		// Unlike callInAnswer, this handler has no catch blocks, so exceptions propagate to
		// Struts.
		CallContext callContext = callManager.callInAnswer(callParameter);
		
		request.setAttribute("callContext", callContext);
		return mapping.findForward("call_in_answer");
	}

	/**
	 * 呼入任务明细
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String taskId = request.getParameter("taskId");
		request.setAttribute("callIn", getTask(taskId));
		return mapping.findForward("call_in_detail");
	}

	/**
	 * 待办的呼入列表
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryUndo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		// A missing or blank page number means page 1; a value that is not a number makes parseInt
		// throw.
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));

		String taskStatus = request.getParameter("taskStatus");

		// Both statements get the same where clause from sb, so the count matches the rows that
		// are paged. distinct is needed because the join with ServiceRecord can yield one row per
		// service record of a task.
		StringBuffer querySQL = new StringBuffer(
				"Select distinct t from CallIn t,ServiceRecord s");
		StringBuffer countSQL = new StringBuffer(
				"Select count(distinct t) from CallIn t,ServiceRecord s");

		StringBuffer sb = new StringBuffer();
		sb.append(" where t.taskId = s.taskId ");

		if (StringUtils.trimToNull(taskStatus) != null) {
			// Each single quote in the status is doubled so that the value stays inside its quoted
			// literal.
			sb.append(" and t.taskStatus = '" + StringUtils.replace(taskStatus, "'", "''") + "' ");
		} else {
			sb.append(" and t.taskStatus in ('")
					.append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
					.append("','")
					.append(
							ConstantConfig
									.getProperty("CC_TASKSTATUS_WAITDEAL"))
					.append("','").append(
							ConstantConfig
									.getProperty("CC_TASKSTATUS_DEALING"))
					.append("')");
		}

		// Only tasks with a service record that belongs to the current user and is not yet
		// finished are listed.
		sb.append(" and (s.serviceStatus != '").append(
				ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED"))
				.append("' and s.serviceAgent = '")
				.append(LoginUtil.getUserId()).append("')");
		sb.append(" order by t.taskId desc");
		
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		// The four-argument query pages the first statement and uses the second to count all
		// matching tasks.
		VOResult result = callManager.query(querySQL.append(sb.toString())
				.toString(), beginPage, pageSize, countSQL.append(
				sb.toString()).toString());

		request.setAttribute("result", result);
		return mapping.findForward("call_in_undo_list");
	}

	/**
	 * 已办的呼入列表
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryDone(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));

		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");

		StringBuffer querySQL = new StringBuffer(
				"Select distinct t from CallIn t,ServiceRecord s");
		StringBuffer countSQL = new StringBuffer(
				"Select count(distinct t) from CallIn t,ServiceRecord s");

		StringBuffer sb = new StringBuffer();
		// A done task is one whose status is the natural-end value, which is the status
		// completeTask sets.
		sb.append(" where t.taskStatus = '").append(
				ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND")).append(
				"' ");// 已办的呼入任务的状态为正常结束
		// Both bounds are inclusive, and both test startTime. endTime therefore limits when the
		// call started, not when it ended; for example, giving only startTime lists calls that
		// began at or after it.
		if (StringUtils.trimToNull(startTime) != null) {
			sb.append(" and t.startTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
		}
		if (StringUtils.trimToNull(endTime) != null) {
			sb.append(" and t.startTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
		}
		// The join restricts the list to tasks served by the current user, whatever the service
		// status.
		sb.append(" and t.taskId = s.taskId ").append(
				" and s.serviceAgent = '").append(LoginUtil.getUserId())
				.append("' order by t.taskId desc");

		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		VOResult result = callManager.query(querySQL.append(sb.toString())
				.toString(), beginPage, pageSize, countSQL.append(
				sb.toString()).toString());

		request.setAttribute("result", result);
		return mapping.findForward("call_in_done_list");
	}

	/**
	 * 根据客户ID，查询他的呼入记录
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryCustomerCallIn(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		String customerNo = request.getParameter("customerNo");

		// There is no ServiceRecord join here, so no distinct is needed, and the three-argument
		// query runs without a separate count statement.
		StringBuffer sb = new StringBuffer("from CallIn t ");
		// Quotes are doubled as in the other lists. If customerNo is missing, replace returns null
		// and append writes the text "null".
		sb.append(" where t.customerNo = '").append(StringUtils.replace(customerNo, "'", "''")).append(
				"' order by t.taskId desc");

		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		VOResult result = callManager.query(sb.toString(), beginPage, pageSize);

		request.setAttribute("result", result);
		request.setAttribute("customerNo", customerNo);
		return mapping.findForward("call_in_customer_list");
	}

	/**
	 * Loads the TBLIvrLog with the given id through the "IVRLogManager" bean and shows it in the
	 * IVR log view.
	 */
	public ActionForward getIvrLog(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String ivrLogId = request.getParameter("ivrLogId");
		IVRLogManager logManager = (IVRLogManager) DefaultBeanFactory.getBean("IVRLogManager");
		request.setAttribute("ivrLog", logManager.get(
				TBLIvrLog.class, ivrLogId));
		return mapping.findForward("call_in_ivrlog");
	}

	/**
	 * Shared lookup used by save, readyToEdit, detail and getTaskMap; each one fetches the call
	 * manager bean again.
	 */
	private CallIn getTask(String taskId) {
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		return callManager.getCallIn(taskId);
	}
	
	/**
	 * Its signature does not match a DispatchAction handler, so it runs only as a plain method
	 * call. It returns the task's properties as a map from name to string value via
	 * BeanUtilsBean.describe. If describing fails, the error is logged and null is returned.
	 */
	public Map getTaskMap(String taskId) {
		CallIn ci = getTask(taskId);
		Map ret = null;
		try {
			ret = BeanUtilsBean.getInstance().describe(ci);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return ret;
	}
}
