/*
 * Struts dispatch handlers drive outbound-call tasks: creating or updating a task from request
 * parameters, opening it for edit or dialing, answering, cancelling, completing, and listing tasks
 * page by page. Each handler reads request parameters, gets a manager bean by name from
 * DefaultBeanFactory, delegates the work, stores the result as a request attribute and returns a
 * named forward for the view. Handlers that read taskId fall back to a request attribute when the
 * parameter is blank, and save and dropCallOut set that attribute. The query handlers build one
 * where clause and append it to both a select and a count statement. Apart from a static logger,
 * no state is kept between calls.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.web.struts.actions;

import com.caltavex.ecallcenter.area.model.AreaVO;
import com.caltavex.ecallcenter.area.util.AreaUtil;
import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.booking.util.BookingUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.call.model.CallOut;
import com.caltavex.ecallcenter.hollycc.channel.call.model.TBLIvrLog;
import com.caltavex.ecallcenter.hollycc.channel.call.service.CallManager;
import com.caltavex.ecallcenter.hollycc.channel.call.service.IVRLogManager;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 呼出Action类
 */

public class CallOutAction extends DispatchAction {

	/**
	 * Shared by all handlers; business exceptions are logged at info level and other failures at
	 * error level.
	 */
	public static Log logger = LogFactory.getLog(CallOutAction.class);

	/**
	 * Turns every request parameter into a CallParameter and hands it to
	 * CallManager.callOutAnswer, exposing the returned CallContext as "callContext". A
	 * BusinessException message is shown to the user as it is, while other exceptions get a fixed
	 * message plus the exception under "error"; both paths go to global_error.
	 */
	public ActionForward callOutAnswer(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		try {
			CallManager callManager = (CallManager) DefaultBeanFactory
					.getBean("cc.callmanager");

			CallParameter callOutParameter = new CallParameter();

			// populate fills only properties that CallParameter declares and skips other names,
			// which is why the loop below keeps the remaining parameters as extend properties.
			BeanUtils.populate(callOutParameter, request.getParameterMap());

			// 处理扩展属性数据
			Map requestParamMap = request.getParameterMap();
			if (requestParamMap != null) {
				Iterator iter = requestParamMap.keySet().iterator();
				while (iter.hasNext()) {
					String paramName = (String) iter.next();

					// Base properties were already set by populate, so skipping them keeps each
					// value in one place only.
					if (CallParameter.isBaseProperty(paramName) || "method".equals(paramName)) { // 忽略父类字段和方法字段
						continue;
					}

					// getParameter returns only the first value, so extra values of a multi-valued
					// parameter are not kept.
					callOutParameter.addExtendProperty(paramName, request
							.getParameter(paramName)); // 添加到扩展属性集合中
				}
			}

			CallContext callContext = callManager.callOutAnswer(callOutParameter);
			request.setAttribute("callContext", callContext);

		} catch (BusinessException e) {
			String msg = e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("errorMsg", "呼出电话应答时错误");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}

		return mapping.findForward("call_out_answer");
	}

	/**
	 * With operation "edit", the taskId is passed on as an attribute and control forwards to
	 * drop_to_edit. With "cancel", the task is loaded, its extend param is rebuilt from the
	 * request, and CallManager cancels it before a close-window success page. Any other or missing
	 * operation forwards to drop_to_edit without setting the attribute.
	 */
	public ActionForward dropCallOut(ActionMapping mapping, ActionForm form,HttpServletRequest request, 
			HttpServletResponse response) throws Exception {
		
	
		String forward = "drop_to_edit";
		String taskId = request.getParameter("taskId");
		String operation = request.getParameter("operation");
		
		if("edit".equals(operation)){
			request.setAttribute("taskId", taskId);
		}else if ("cancel".equals(operation)){
			
			CallOut callOut = getTask(taskId);
			// The task's current extend param is passed in with the request, and the result
			// replaces it on the task before cancelling.
			callOut.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_CALLOUT"), request, callOut.getExtendParam()));
			
			CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");			
			callManager.cancelCallOut(callOut);
			
			forward = "global_success_manual_close";
		}
		
		return mapping.findForward(forward);
	}
	
	/**
	 * 保 存
	 */
	public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		// Default forward, kept when flag is "saveToDeal" or any value other than "saveDraft".
		String forward = "call_out_add_to_deal";
		String calledNo = request.getParameter("calledNo");
		String taskId = request.getParameter("taskId");
		String flag = request.getParameter("flag");
		String callOutType = request.getParameter("callOutType");
		String customerNo = request.getParameter("customerNo");
		String businessType = request.getParameter("businessType");
		String businessEntityNo = request.getParameter("businessEntityNo");
		CallOut callOut = null;
		// 组装呼出任务数据并返回相信息
		boolean isNew = false;
		// A null or whitespace-only taskId creates a new task with an id taken from the
		// "CC_OUTTASK_PK" generator; otherwise the stored task is loaded and updated.
		if (StringUtils.trimToNull(taskId) == null) {
			callOut = new CallOut();
			callOut.setTaskId(IDGenerator.getNext("CC_OUTTASK_PK"));
			isNew = true;
		} else {
			callOut = this.getTask(taskId);
		}
		// An absent parameter (null) keeps the stored business type and entity number, but an
		// empty string overwrites them; calledNo and callOutType are always overwritten, even with
		// null.
		callOut.setBusinessType(businessType == null ? callOut.getBusinessType() : businessType);
		callOut.setBusinessEntityNo(businessEntityNo == null ? callOut.getBusinessEntityNo() : businessEntityNo);
		callOut.setCalledNo(calledNo);
		callOut.setCallNo(SysParamUtil.getSysParam("globalPhoneFlag"));
		callOut.setCallOutType(callOutType);
		// Creator and start time are set only when still null, so a later save keeps the first
		// user and first time.
		callOut.setCreater(callOut.getCreater()==null?LoginUtil.getUserId():callOut.getCreater());
		callOut.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL"));
		// A blank customerNo is replaced by a customer located from the called number through the
		// phone channel.
		callOut.setCustomerNo(StringUtils.trimToNull(customerNo) == null?
				CustomerUtil.simpleLocateCustomerByContact(calledNo, ConstantConfig.getProperty("CC_CALLINCHANNEL_PHONE")):customerNo);
		callOut.setPlatformNo("");
		callOut.setStartTime(callOut.getStartTime()==null?DateUtil.getCurrentTime():callOut.getStartTime());
		// Only "saveDraft" and "saveToDeal" set a status; any other flag leaves the status as
		// loaded or as a new CallOut starts it.
		if ("saveDraft".equals(flag)) {
			callOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"));
			forward = "global_success_manual_close";
		} else if ("saveToDeal".equals(flag)) {
			callOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"));
			// Exposes the id for handlers that read the taskId attribute when no parameter is
			// given.
			request.setAttribute("taskId", callOut.getTaskId());
		}
		callOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_CALLOUT"));
		callOut.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_CALLOUT"), request, callOut.getExtendParam()));
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		// 取呼出号码地区信息
		AreaVO areaVO = AreaUtil.getInfoByPhone(callOut.getCalledNo());
		// The area code is only written when the phone lookup finds an area, so a failed lookup
		// keeps any earlier code.
		if (areaVO != null) {
			callOut.setAreaCode(areaVO.getAreaCode());
		}

		// 写入到数据库
		if (isNew)
			callManager.addCallOut(callOut);
		else{
			// Existing tasks are updated and then their booking state is updated; new tasks skip
			// the booking step.
			callManager.updateCallOut(callOut);
			
			
			//修改预约状态
			BookingUtil.updateBooking(callOut);
		}
			

		request.setAttribute("callOut",callOut);

		return mapping.findForward(forward);
	}

	/**
	 * taskId comes from the parameter, or from the attribute when the parameter is blank; the
	 * loaded task is shown in the edit view.
	 */
	public ActionForward readyToEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		// 如果taskId从request的parameter中取不到数据，转而从attribute中取
		if (StringUtils.trimToNull(taskId) == null) {
			taskId = (String) request.getAttribute("taskId");
		}
		CallOut callOut = this.getTask(taskId);
		request.setAttribute("callOut", callOut);

		return mapping.findForward("call_out_edit");
	}

	/**
	 * 处 理
	 */
	public ActionForward deal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Same taskId resolution as readyToEdit, but forwards to the dialing view.
		String taskId = request.getParameter("taskId");
		// 如果taskId从request的parameter中取不到数据，转而从attribute中取
		if (StringUtils.trimToNull(taskId) == null) {
			taskId = (String) request.getAttribute("taskId");
		}

		CallOut callOut = this.getTask(taskId);
		request.setAttribute("callOut", callOut);
		return mapping.findForward("call_out_dailing");
	}

	/**
	 * Unlike callOutAnswer, the CallParameter is built by TaskManager from the stored task rather
	 * than from request parameters, and exceptions are not caught here.
	 */
	public ActionForward dealWithOutCall(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
		CallParameter callParameter = taskManager.getCallParameter(taskId, ConstantConfig
				.getProperty("CC_TASKTYPE_CALLOUT"));

		// 调用呼出电话应答
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		CallContext callContext = callManager.callOutAnswer(callParameter);
		request.setAttribute("callContext", callContext);
		return mapping.findForward("call_out_answer");
	}

	/**
	 * Loads one task by the taskId parameter for the detail view.
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		request.setAttribute("callOut", getTask(taskId));
		return mapping.findForward("call_out_detail");
	}
	/**
	 * 获取日志详细信息
	 */
	public ActionForward getIvrLog(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String ivrLogId = request.getParameter("ivrLogId");
		IVRLogManager logManager = (IVRLogManager) DefaultBeanFactory.getBean("IVRLogManager");
		request.setAttribute("ivrLog", logManager.get(TBLIvrLog.class, ivrLogId));
		return mapping.findForward("call_out_ivrlog");
	}

	/**
	 * Lists open tasks where the logged-in user is the agent of a service record that is not
	 * finished.
	 */
	public ActionForward queryUndo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		// A missing or blank beginpage means page 1; a non-numeric value makes parseInt throw
		// NumberFormatException.
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		// Page size comes from the CC_PAGESIZE system parameter and must parse as an int.
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		// 转义单引号，防止查询语句注入
		String taskStatus = StringUtils.replace(request.getParameter("taskStatus"), "'", "''");
		// Joining with ServiceRecord can match several records for one task, so distinct and
		// count(distinct) keep each task once in both rows and total.
		StringBuffer querySQL = new StringBuffer("Select distinct t from CallOut t,ServiceRecord s");
		StringBuffer countSQL = new StringBuffer("Select count(distinct t) from CallOut t,ServiceRecord s");
		StringBuffer sb = new StringBuffer();
		sb.append(" where t.taskId = s.taskId ");
		// With taskStatus given, only that status matches; for example a'b becomes the literal
		// 'a''b'. Without it, draft, wait-deal and dealing statuses all match.
		if( StringUtils.trimToNull(taskStatus) != null)
			sb.append(new StringBuilder(" and t.taskStatus = '").append(taskStatus).append("' ").toString());
		else
			sb.append(" and t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT")).append("','")
			.append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL")).append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")).append("')");
		
		sb.append(" and (s.serviceStatus != '").append(ConstantConfig.getProperty("CC_DEALSTATUS_FINISHED")).append("' and s.serviceAgent = '").append(LoginUtil.getUserId()).append("')");
		sb.append(" order by t.taskId desc");//添加排序
		
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		// The same clause is appended to both statements so the total count agrees with the rows
		// being paged.
		VOResult result = callManager.query(querySQL.append(sb.toString()).toString(), beginPage, pageSize,countSQL.append(sb.toString()).toString());
		request.setAttribute("result", result);

		return mapping.findForward("call_out_undo_list");
	}

	/**
	 * Lists naturally ended tasks whose service record names the logged-in user as agent,
	 * optionally limited by start time.
	 */
	public ActionForward queryDone(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		// 转义单引号，防止查询语句注入
		String startTime = StringUtils.replace(request.getParameter("startTime"), "'", "''");
		String endTime = StringUtils.replace(request.getParameter("endTime"), "'", "''");
		StringBuffer querySQL = new StringBuffer("Select distinct t from CallOut t,ServiceRecord s");
		StringBuffer countSQL = new StringBuffer("Select count(distinct t) from CallOut t,ServiceRecord s");
		StringBuffer sb = new StringBuffer(); 
		// 任务处理状态为“自然结束”的任务
		sb.append(new StringBuilder(" where t.taskStatus = '").append(
			ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND")).append("' ").toString());
		// 任务时间范围
		if( StringUtils.trimToNull(startTime) != null) sb.append(" and t.startTime >= '").append(startTime).append("'");
		// Both bounds are inclusive, and each is applied only when given, so either side may stay
		// open.
		if( StringUtils.trimToNull(endTime) != null) sb.append(" and t.startTime <= '").append(endTime).append("'");
		// The join condition and agent filter come after the optional time bounds, and the
		// ordering is part of the shared clause.
		sb.append(" and t.taskId = s.taskId ").append(" and s.serviceAgent = '").append(LoginUtil.getUserId())
			.append("' order by t.taskId desc");//添加排序
		
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		VOResult result = callManager.query(querySQL.append(sb.toString()).toString(), beginPage, pageSize,countSQL.append(sb.toString()).toString());
		request.setAttribute("result", result);

		return mapping.findForward("call_out_done_list");
	}

	/**
	 * Lists every task of one customer, newest id first, with no join and the query overload that
	 * takes no count statement.
	 */
	public ActionForward queryCustomerCallOut(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		String customerNo = request.getParameter("customerNo");
		StringBuffer sb = new StringBuffer("from CallOut t ");
		// 转义单引号，防止查询语句注入
		sb.append(" where t.customerNo = '").append(StringUtils.replace(customerNo, "'", "''")).append("' ").append("order by t.taskId desc");//添加排序
		CallManager callManager = (CallManager) DefaultBeanFactory.getBean("cc.callmanager");
		VOResult result = callManager.query(sb.toString(), beginPage, pageSize);

		request.setAttribute("result", result);
		// The raw customerNo is returned to the view so it can show which customer the list
		// belongs to.
		request.setAttribute("customerNo",customerNo);
		return mapping.findForward("call_out_customer_list");
	}

	/**
	 * Prepares the answer view without placing a call: a CallContext is built here for the current
	 * user, the task and a located customer.
	 */
	public ActionForward readyToDeal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		// 如果taskId从request的parameter中取不到数据，转而从attribute中取
		if (StringUtils.trimToNull(taskId) == null) {
			taskId = (String) request.getAttribute("taskId");
		}
		CallOut callOut = this.getTask(taskId);
		
		CallParameter callOutParameter = new CallParameter();

		BeanUtils.populate(callOutParameter, request.getParameterMap());

		// 处理扩展属性数据
		Map requestParamMap = request.getParameterMap();
		if (requestParamMap != null) {
			Iterator iter = requestParamMap.keySet().iterator();
			while (iter.hasNext()) {
				String paramName = (String) iter.next();

				if (CallParameter.isBaseProperty(paramName) || "method".equals(paramName)) { // 忽略父类字段和方法字段
					continue;
				}

				callOutParameter.addExtendProperty(paramName, request
						.getParameter(paramName)); // 添加到扩展属性集合中
			}
		}
		
		CallContext callContext = new CallContext();
		 callContext.setUserId(LoginUtil.getUserId());
		 
		 if (callOut != null) {
			 callContext.setTask(callOut);// 初始化通道上下文
			 // A stored customer number is used when it is not null and differs from the default
			 // customer; otherwise the customer is located from the request parameters.
			 if (!(CustomerUtil.getDefaultCustomer().equals(callOut.getCustomerNo())) && callOut.getCustomerNo()!=null )
				 callContext.setCustomer(CustomerUtil.getCustomerProperties(callOut.getCustomerNo()));
			 else 				
				 callContext.setCustomer(CustomerUtil.fullLocateCustomerByCallParameter(callOutParameter));
			 
			 // The located customer number is written to the in-memory task only; this handler
			 // does not save the task.
			 callOut.setCustomerNo(callContext.getCustomer().getCustomerNo());//更新客户编号
		 }else {
			 // Without a task the context still gets a customer located from the request
			 // parameters.
			 callContext.setCustomer(CustomerUtil.fullLocateCustomerByCallParameter(callOutParameter));
		 }
		 request.setAttribute("callOut",callOut);
		 request.setAttribute("callContext",callContext);
		 return mapping.findForward("call_out_answer");
	}


	/**
	 * 获取指定呼出任务对象
	 * 
	 * @param taskId 呼出任务标识
	 * @return 呼出任务对象
	 */
	private CallOut getTask(String taskId) {
		// A single CallManager lookup; callers get whatever getCallOut returns for the id.
		CallManager callManager = (CallManager) DefaultBeanFactory
					.getBean("cc.callmanager");
		
		CallOut callOut = callManager.getCallOut(taskId);

		return callOut;
	}

	/**
	 * Marks the task as naturally ended with the current time as end time and saves it, handling
	 * errors like callOutAnswer does.
	 */
	public ActionForward completeTask(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		String taskId = request.getParameter("taskId");
		CallManager callManager = null;
		try {
			callManager = (CallManager)DefaultBeanFactory.getBean("cc.callmanager");
			CallOut callOut = callManager.getCallOut(taskId);
			callOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND"));
			// The end time uses the DateUtil from the service.system.util package, not the
			// imported one used for the start time in save.
			callOut.setEndTime(com.caltavex.service.system.util.DateUtil.getCurrentTime());
			callManager.updateCallOut(callOut);
		}catch (BusinessException e) {
			String msg = e.getMessage();
			logger.info(msg, e);
			request.setAttribute("errorMsg",msg);
			return mapping.findForward("global_error");
		}catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("errorMsg","修改呼入任务状态错误");
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		
		// The success message is set only after the update returns without an exception.
		request.setAttribute("msg", "您的操作成功结束");
			
		return mapping.findForward("complete_task");
	}
	
}
