/*
 * Handles outbound email tasks as a Struts DispatchAction, where each public method is one
 * dispatched operation that ends in a named forward. save builds or refreshes an EmailOut from
 * request parameters, writes the email file through EmailFileUtil, and then adds, sends or updates
 * the task through the email manager. readyToEdit, detail and deal load one task for a view, and
 * the three query methods build HQL strings and put a paged VOResult into the request. The class
 * keeps no state besides the logger, and every method fetches the manager beans from
 * DefaultBeanFactory on each call. When save puts a taskId request attribute, readyToEdit and deal
 * read it if no taskId parameter was sent.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.web.struts.actions;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.booking.util.BookingUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.email.model.EmailOut;
import com.caltavex.ecallcenter.hollycc.channel.email.service.EmailManager;
import com.caltavex.ecallcenter.hollycc.channel.email.util.EmailFileUtil;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 去向电子邮件任务 Action
 * 
 */
public class EmailOutAction extends DispatchAction {

	public static final Log log = LogFactory.getLog(EmailOutAction.class);

	/**
	 * 保存邮件
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		// Default forward; it survives only when flag is "saveToDeal" and both popup flags equal
		// "true", or when flag matches neither branch below.
		String foward = "email_out_add_to_deal";
		
		// Each of these parameters is null when absent from the request, and several setters below
		// treat null as "keep the stored value".
		String taskId = request.getParameter("taskId");
		String calledNo = request.getParameter("calledNo");
		String callOutType = request.getParameter("callOutType");
		String subject = request.getParameter("subject");
		String customerNo = request.getParameter("customerNo");
		String flag = request.getParameter("flag");
		String popupService = request.getParameter("popupService");
		String showPopupService = request.getParameter("showPopupService");
		String bcc = request.getParameter("bcc");
		String filePath = request.getParameter("filePath");
		String fileName = request.getParameter("fileName");
		String planBeginTime = request.getParameter("planBeginTime");
		String businessType = request.getParameter("businessType");
		String businessEntityNo = request.getParameter("businessEntityNo");

		EmailOut emailOut = null;
		
		boolean isNew = false;
		// A blank or whitespace-only taskId starts a new task with an id from the CC_MEDIAOUT_PK
		// generator; isNew later chooses add over send/update.
		if (StringUtils.trimToNull(taskId) == null) {
			emailOut = new EmailOut();
			emailOut.setTaskId(IDGenerator.getNext("CC_MEDIAOUT_PK"));
			isNew = true;
		} else {
			emailOut = this.getTask(taskId);
		}
		
		// 商务记录号
		emailOut.setBusinessEntityNo(businessEntityNo == null ? emailOut.getBusinessEntityNo() : businessEntityNo);
		// 商务类型
		emailOut.setBusinessType(businessType == null ? emailOut.getBusinessType() : businessType);
		// 请求来源
		emailOut.setCallNo(StringUtils.trimToEmpty(SysParamUtil.getSysParam("globalEmailFlag")));
		// 被呼对象
		emailOut.setCalledNo(calledNo);
		// 去向类型
		emailOut.setCallOutType(callOutType == null ? 
				ConstantConfig.getProperty("CC_CALLOUTTYPE_TASK") : callOutType);
		// 渠道类型
		emailOut.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"));
		// 创建人
		emailOut.setCreater(emailOut.getCreater() == null ? LoginUtil.getUserId() : emailOut.getCreater());
		// 创建人所属系统
		emailOut.setCreateSystem(emailOut.getCreateSystem() == null 
				? ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL") : emailOut.getCreateSystem());
		// 客户号
		emailOut.setCustomerNo(StringUtils.trimToNull(customerNo) == null ? CustomerUtil
				.simpleLocateCustomerByContact(calledNo, ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL")) : customerNo);
		// 结束时间
		emailOut.setEndTime(null);
		// 扩展参数
		emailOut.setExtendParam(TaskExtendParamUtil.buildExtendParam(
				ConstantConfig.getProperty("CC_TASKTYPE_EMAILOUT"), request, emailOut.getExtendParam()));
		// 最大发送次数
		emailOut.setMaxSendCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_SEND")));
		// 平台号
		emailOut.setPlatformNo(null);
		// 发送次数
		emailOut.setSendCount(0);
		// 最近回呼时间
		emailOut.setSendTime(null);
		// 开始时间
		emailOut.setStartTime(emailOut.getStartTime() == null ? DateUtil.getCurrentTime() 
				: emailOut.getStartTime());
		// 计划执行时间
		emailOut.setPlanBeginTime(planBeginTime);
		
		// 是否弹出去向业务
		if ("saveDraft".equals(flag)) {
			// Drafts skip the deal page and close the window.
			emailOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"));
			foward = "global_success_manual_close";
		} else if ("saveToDeal".equals(flag)) {
			if ("true".equals(showPopupService)) {
				if("true".equals(popupService)){
					emailOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));
					// Exposes the (possibly new) id so a chained readyToEdit or deal can find the
					// task without a taskId parameter.
					request.setAttribute("taskId", emailOut.getTaskId());
				}else{
					emailOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
					foward = "global_success_manual_close";
				}
			} else {
				emailOut.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"));
				foward = "global_success_manual_close";
			}
		}
		
		// 任务类型
		emailOut.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_EMAILOUT"));
		// 主题
		emailOut.setSubject(subject);
		
		String[] bccs = null;
		if (StringUtils.trimToNull(bcc) != null) {
			// The stored bcc carries the configured out-flag prefix, while the file builder gets
			// the unprefixed addresses.
			emailOut.setBcc(ConstantConfig.getProperty("CC_EMAIL_OUT_FLAG") + bcc);
			// StringUtils.split drops empty tokens, so "a@x;;b@x" gives two addresses, not three.
			bccs = StringUtils.split(bcc, ";");
		}	
		
		/**
		 * 保存附件
		 */
		// 在保存草稿不生成*.eml是文件
		boolean isEditComplete = !"saveDraft".equals(flag);

		String[] tempFileForm = new String[] { filePath, fileName };

		String emailBodyContent = request.getParameter("emailContent");

		// Sender is the globalEmailFlag address, the sole recipient is calledNo, and cc is null.
		// The builder returns the path and name to store, which may differ from the submitted
		// pair.
		tempFileForm = EmailFileUtil.buildEmailFile(tempFileForm[0], tempFileForm[1],
				emailOut.getCallNo(), new String[] { emailOut.getCalledNo() }, 
				bccs, null, emailOut.getSubject(), emailBodyContent, isEditComplete);
		
		emailOut.setFilePath(tempFileForm[0]);
		emailOut.setFileName(tempFileForm[1]);
		
		EmailManager emailManager = (EmailManager) DefaultBeanFactory
				.getBean("cc.emailmanager");
		// New tasks are only added, whatever their status. Existing tasks in WAITSEND go through
		// sendEmailOut. Any other existing task is updated and its booking refreshed.
		if(isNew){
			emailManager.addEmailOut(emailOut);
		}else{
			if (emailOut.getTaskStatus().equals(ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND"))){
				emailManager.sendEmailOut(emailOut);
			}else{
				emailManager.updateEmailOut(emailOut);
				BookingUtil.updateBooking(emailOut);
			}
		}

		return mapping.findForward(foward);
	}
	
	/**
	 * 加载任务并进入编辑页面
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyToEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Falls back to the attribute set by save when the request carries no taskId parameter.
		String taskId = request.getParameter("taskId");
		if(StringUtils.trimToNull(taskId) == null){
			taskId = (String) request.getAttribute("taskId");
		}
		
		request.setAttribute("emailOut", getTask(taskId));

		return mapping.findForward("email_out_edit");
	}
	
	public ActionForward deal(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		if(StringUtils.trimToNull(taskId) == null){
			taskId = (String) request.getAttribute("taskId");
		}
		//获取构建CallParameter所需的参数，构建CallParameter对象。
		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
		// Builds the call parameters for this task under the email-out task type.
		CallParameter callParameter = taskManager.getCallParameter(taskId, ConstantConfig.getProperty("CC_TASKTYPE_EMAILOUT"));
		
		//EmailManager调用emailOutAnswer()方法，得到CallContext对象。
		EmailManager emailManager = (EmailManager) DefaultBeanFactory.getBean("cc.emailmanager");
		// The manager turns those parameters into the CallContext that the answer page renders.
		CallContext callContext = emailManager.emailOutAnswer(callParameter);
		
		request.setAttribute("callContext", callContext);
		
		return mapping.findForward("email_out_answer");
	}

	/**
	 * Loads one task for the read-only detail view.
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		String taskId = request.getParameter("taskId");
		request.setAttribute("emailOut", getTask(taskId));
		return mapping.findForward("email_out_detail");
	}
	
	public ActionForward queryUndo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Missing or blank page defaults to 1; a non-numeric value throws NumberFormatException,
		// as does a non-numeric CC_PAGESIZE.
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		String taskStatus = request.getParameter("taskStatus");
		
		StringBuffer sb = new StringBuffer();
		sb.append("from EmailOut t ");
		// An explicit status filters on that one value. Otherwise the list covers draft, wait-deal
		// and dealing, the tasks the user still has to act on.
		if(StringUtils.trimToNull(taskStatus) != null){
			sb.append(" where t.taskStatus = '" + StringEscapeUtils.escapeSql(taskStatus) + "' ");
		}else{
			sb.append(" where t.taskStatus in ('" + ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT")
					+ "','" + ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL")
					+ "','" + ConstantConfig.getProperty("CC_TASKSTATUS_DEALING") + "')" );
		}
		// Results are always limited to tasks created by the logged-in user, newest id first.
		sb.append(" and t.creater = '" + LoginUtil.getUserId() + "' order by t.taskId desc");
		
		EmailManager emailManager = (EmailManager) DefaultBeanFactory.getBean("cc.emailmanager");
		VOResult result = emailManager.query(sb.toString(), beginPage, pageSize);
		
		request.setAttribute("result", result);
		
		return mapping.findForward("email_out_undo_list");
	}
	
	public ActionForward queryDone(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");
		
		StringBuffer sb = new StringBuffer();
		sb.append("select t from EmailOut t");
		// The "done" list counts natural end, wait-send, over-send-times and application-cancelled
		// statuses.
		sb.append(" where t.taskStatus in ('" + ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND")
				+ "','" + ConstantConfig.getProperty("CC_TASKSTATUS_WAITSEND")
				+ "','" + ConstantConfig.getProperty("CC_TASKSTATUS_OVERSENDTIMES")
				+ "','" + ConstantConfig.getProperty("CC_TASKSTATUS_APPCANCEL") + "')" );
		sb.append(" and t.creater = '" + LoginUtil.getUserId() + "'");
		
		// Both bounds are inclusive and compared as literals against startTime. For example,
		// startTime "2-1" alone keeps rows whose startTime is at or after "2-1", with no upper
		// limit.
		if(StringUtils.trimToNull(startTime) != null){
			sb.append(" and t.startTime >= '" + StringEscapeUtils.escapeSql(startTime) + "'");
		}
		if(StringUtils.trimToNull(endTime) != null){
			sb.append(" and t.startTime <= '" + StringEscapeUtils.escapeSql(endTime) + "'");
		}
		sb.append(" order by t.taskId desc");
		
		EmailManager emailManager = (EmailManager) DefaultBeanFactory.getBean("cc.emailmanager");
		VOResult result = emailManager.query(sb.toString(), beginPage, pageSize);
		
		request.setAttribute("result", result);
		
		return mapping.findForward("email_out_done_list");
	}
	
	/**
	 * Lists every outbound email for one customer, across all statuses and creators.
	 */
	public ActionForward queryCustomerEmailOut(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		
		String customerNo = request.getParameter("customerNo");
		
		StringBuffer sb = new StringBuffer();
		sb.append("from EmailOut t ");
		// Unlike the other queries, there is no status or creator filter and no blank check on
		// customerNo.
		sb.append(" where t.customerNo = '" + StringEscapeUtils.escapeSql(customerNo) + "' order by t.taskId desc");
		
		EmailManager emailManager = (EmailManager) DefaultBeanFactory.getBean("cc.emailmanager");
		VOResult result = emailManager.query(sb.toString(), beginPage, pageSize);
		
		request.setAttribute("result", result);
		// Echoes the customer number so the list view can keep it for paging.
		request.setAttribute("customerNo", customerNo);
		
		return mapping.findForward("email_out_customer_list");
	}
	
	/**
	 * Shared loader for save, readyToEdit and detail; it returns whatever the manager gives for
	 * the id.
	 */
	private EmailOut getTask(String taskId){
		EmailManager emailManager = (EmailManager) DefaultBeanFactory
				.getBean("cc.emailmanager");
		EmailOut emailOut = emailManager.getEmailOut(taskId);
		return emailOut; 
	}
	
}
