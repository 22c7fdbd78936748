/*
 * Struts dispatch actions for incoming SMS tasks: saving a new or existing task from request
 * parameters, showing one for detail or edit, paging lists of undone, finished or per-customer
 * tasks, and opening a task for handling. Each method fetches the cc.smsmanager bean, hands it an
 * entity, a query string or call parameters, puts the result on the request, and forwards to a
 * named mapping. save and deal connect: a non-draft save stores the task id as a request
 * attribute, and deal falls back to that attribute when its taskId parameter is blank.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.web.struts.actions;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.sms.model.SmsIn;
import com.caltavex.ecallcenter.hollycc.channel.sms.service.SmsManager;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class SmsInAction extends DispatchAction{
	
	public static final Log log = LogFactory.getLog(SmsInAction.class);
	
	/**
	 * A blank or whitespace-only taskId means a new task keyed from the CC_MEDIAIN_PK sequence;
	 * otherwise the stored task is loaded and its fields overwritten. Routing fields are reset on
	 * every save: route count 0, route time now, end time null, dispatchee the current agent.
	 */
	public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		String forward = "sms_in_add_to_deal";
		String taskId = req.getParameter("taskId");
		String callNo = req.getParameter("callNo");
		String subject = req.getParameter("subject");
		String customerNo = req.getParameter("customerNo");
		String receiveTime = req.getParameter("receiveTime");
		String flag = req.getParameter("flag");
		
		SmsIn smsIn = null;
		boolean isNew = false;
		if (StringUtils.trimToNull(taskId) == null) {
			smsIn = new SmsIn();
			smsIn.setTaskId(IDGenerator.getNext("CC_MEDIAIN_PK"));
			isNew = true;
		}else{
			smsIn = getTask(taskId);
		}
		smsIn.setCallNo(callNo);
		smsIn.setCalledNo(StringUtils.trimToEmpty(SysParamUtil.getSysParam("globalSmsFlag"))); 
		smsIn.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS")); 
		// On an edit the original creator is kept; only a task with no creator gets the current
		// user.
		smsIn.setCreater((smsIn.getCreater() == null) ? LoginUtil.getUserId():smsIn.getCreater());
		smsIn.setCreateSystem((ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL")));
		// With no posted customer number, the customer is located from the sender's number over
		// the SMS channel.
		smsIn.setCustomerNo((StringUtils.trimToNull(customerNo) == null) ? CustomerUtil.simpleLocateCustomerByContact(callNo, ConstantConfig.getProperty("CC_CALLINCHANNEL_SMS")): customerNo);
		smsIn.setDispatchMode(ConstantConfig.getProperty("CC_DISPATCHMODE_PROXY"));
		smsIn.setDispatchee(LoginUtil.getAgentDN());
		smsIn.setEndTime(null);
		smsIn.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_SMSIN"),req,smsIn.getExtendParam()));
		// parseInt throws NumberFormatException if MEDIA_MAX_RETRY is absent or not numeric, and
		// this happens before anything is stored.
		smsIn.setMaxRouteCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_RETRY")));
		smsIn.setPlatformNo("");
		smsIn.setRouteCount(0);
		smsIn.setRouteTime(DateUtil.getCurrentTime());
		smsIn.setStartTime(receiveTime);
		// A draft ends on the close mapping with no taskId attribute. Any other flag, including
		// none, marks the task as dealing and exposes its id for the add-to-deal forward.
		if("saveDraft".equals(flag)){
			smsIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"));
			forward = "global_success_manual_close";
		}else{
			smsIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));
			req.setAttribute("taskId", smsIn.getTaskId());
		}
		smsIn.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_SMSIN"));
		smsIn.setTransUser(LoginUtil.getUserId());
		smsIn.setSubject(subject);
		
		SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
		// isNew decides insert versus update, so a freshly generated id always goes to addSmsIn.
		if(isNew){
			smsManager.addSmsIn(smsIn);
		}else{
			smsManager.updateSmsIn(smsIn);
		}
		
		return mapping.findForward(forward);
	}
	
	/**
	 * detail and readyToEdit load the same task into the smsIn attribute and differ only in the
	 * forward.
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		
		String taskId = req.getParameter("taskId");
		req.setAttribute("smsIn", getTask(taskId));
		
		return mapping.findForward("sms_in_detail");
	}

	public ActionForward readyToEdit(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		
		String taskId = req.getParameter("taskId");
		req.setAttribute("smsIn", getTask(taskId));
		
		return mapping.findForward("sms_in_edit");
	}

	/**
	 * Lists tasks whose transUser is the current user, newest id first, filtered to the posted
	 * status or, by default, to the draft, waiting and dealing statuses.
	 */
	public ActionForward queryUndo(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		//分页参数
		String beginPageStr = req.getParameter("beginpage");
		// A missing or blank beginpage means page 1; a non-numeric value makes parseInt throw.
		if (beginPageStr == null||beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		//每页笔数，从全局参数中读取
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		String taskStatus = req.getParameter("taskStatus");

		StringBuffer sb = new StringBuffer("from SmsIn t ");
		if(StringUtils.trimToNull(taskStatus)!=null){
			// Single quotes in the posted status are doubled before it is placed inside the quoted
			// literal.
			sb.append(" where t.taskStatus = '").append(StringUtils.replace(taskStatus, "'", "''")).append("' ");
		}else{
			sb.append(" where t.taskStatus in ('").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"))
			.append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL"))
			.append("','").append(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"))
			.append("')");
		}
		// Appended after either branch, so each branch must already have opened the where clause.
		sb.append(" and t.transUser = '").append(LoginUtil.getUserId()).append("' ");
		sb.append("order by t.taskId desc");

		SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
		VOResult result = smsManager.query(sb.toString(), beginPage,pageSize);
		req.setAttribute("result", result);

		
		return mapping.findForward("sms_in_undo_list");
	}
	
	/**
	 * Lists the current user's naturally ended tasks. Optional startTime and endTime bound the
	 * task start time inclusively at both ends, and a blank bound is skipped.
	 */
	public ActionForward queryDone(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		//分页参数 
		String beginPageStr = req.getParameter("beginpage");
		if (beginPageStr == null||beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		//每页笔数，从全局参数中读取
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		String startTime = req.getParameter("startTime");
		String endTime = req.getParameter("endTime");

		StringBuffer sb = new StringBuffer("Select distinct t from SmsIn t");
		sb.append(" where t.taskStatus = '").append(ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND")).append("' ");
		if(StringUtils.trimToNull(startTime)!=null){
			// Each bound has its quotes doubled and is inserted as a quoted literal, so it must be
			// written in the form that startTime values are compared in.
			sb.append(" and t.startTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
		}
		if(StringUtils.trimToNull(endTime)!=null){
			sb.append(" and t.startTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
		}
		sb.append(" and t.transUser = '").append(LoginUtil.getUserId()).append("' ");
		sb.append("order by t.taskId desc");

		SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
		VOResult result = smsManager.query(sb.toString(), beginPage,pageSize);
		req.setAttribute("result", result);
		
		return mapping.findForward("sms_in_done_list");
	}

	/**
	 * Lists every incoming SMS task of one customer, whatever its status or handling user, and
	 * echoes customerNo back for the list page.
	 */
	public ActionForward queryCustomerSmsIn(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp) throws Exception {
		//分页参数 
		String beginPageStr = req.getParameter("beginpage");
		if (beginPageStr == null||beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		//每页笔数，从全局参数中读取
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		String customerNo = req.getParameter("customerNo");

		StringBuffer sb = new StringBuffer("from SmsIn t ");
		// StringUtils.replace returns null for a null customerNo, and StringBuffer appends that as
		// the text null inside the quotes.
		sb.append(" where t.customerNo = '").append(StringUtils.replace(customerNo, "'", "''")).append("' ");
		sb.append("order by t.taskId desc");

		SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
		VOResult result = smsManager.query(sb.toString(), beginPage,pageSize);
		req.setAttribute("result", result);
		req.setAttribute("customerNo", customerNo);
		return mapping.findForward("sms_in_customer_list");
	}

	
	/**
	 * 在待办列表或者在新任务中，点击任务ID，对接受短信进行处理
	 * @param mapping
	 * @param form
	 * @param req
	 * @param resp
	 * @return
	 * @throws Exception
	 */
	public ActionForward deal(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse resp)throws Exception {
		String taskId = req.getParameter("taskId");
		String from = req.getParameter("from");
		
		// A request forwarded from save carries the new id only as an attribute, not as a
		// parameter.
		if(StringUtils.trimToNull(taskId)==null){
			taskId = (String)req.getAttribute("taskId");
		}
		
		TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("cc.taskmanager");
		// The call parameters are built from the stored task under the SMS-in task type.
		CallParameter callParameter = taskManager.getCallParameter(taskId, ConstantConfig.getProperty("CC_TASKTYPE_SMSIN"));
		
		// Only from=MMC, after trimming, overrides the call-on flag with the SMS-in call type
		// before answering.
		if("MMC".equals(StringUtils.trimToNull(from))){
			callParameter.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_SMSIN"));
		}
		
		SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
		// smsInAnswer turns the call parameters into the CallContext that the answer page renders.
		CallContext callContext = smsManager.smsInAnswer(callParameter);

		
		req.setAttribute("callContext", callContext);
		return mapping.findForward("sms_in_answer");
	}

	/**
	 * The manager bean is looked up again on each call rather than kept in a field.
	 */
	private SmsIn getTask(String taskId) {
		SmsManager smsManager = (SmsManager)DefaultBeanFactory.getBean("cc.smsmanager");
		SmsIn si = smsManager.getSmsIn(taskId);
		return si;
	}
	
	/**
	 * Returns the task's bean properties as a name-to-string map via BeanUtils describe. If
	 * describe throws, the error is logged and null is returned instead of rethrowing.
	 */
	@SuppressWarnings("unchecked")
	public Map getTaskMap(String taskId){
		SmsIn si = getTask(taskId);
		Map ret = null;
		try {
			ret = BeanUtilsBean.getInstance().describe(si);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return ret;
	}
	
}
