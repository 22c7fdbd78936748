/*
 * Handles inbound email tasks (EmailIn) through Struts dispatch entries: showing one task for
 * viewing or editing, saving a manually created or edited task, answering it, and paging through
 * an agent's pending, finished or per-customer lists. Records are loaded and stored through the
 * EmailManager bean looked up from DefaultBeanFactory, and answering asks TaskManager for the
 * CallParameter first. save and deal can be chained: a non-draft save puts the task id into a
 * request attribute, and deal falls back to that attribute when no taskId parameter is present.
 * The list queries are HQL strings built here and paged by EmailManager.query.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.web.struts.actions;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.email.model.EmailIn;
import com.caltavex.ecallcenter.hollycc.channel.email.service.EmailManager;
import com.caltavex.ecallcenter.hollycc.channel.email.util.EmailFileUtil;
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

/**
 *  add and modify an EmailIn object. 
 */
public class EmailInAction extends DispatchAction {

	public static final Log log = LogFactory.getLog(EmailInAction.class);

	/**
	 * Loads the task named by the taskId parameter and exposes it as emailIn for the detail view.
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		request.setAttribute("emailIn", getTask(taskId));
		return mapping.findForward("email_in_detail");
	}

	public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String forward = "email_in_add_to_deal";
		String taskId = request.getParameter("taskId");
		String callNo = request.getParameter("callNo");
		String subject = request.getParameter("subject");
		String customerNo = request.getParameter("customerNo");
		String receiveTime = request.getParameter("receiveTime");
		String flag = request.getParameter("flag");
		String cc = request.getParameter("cc"); 
		String filePath = request.getParameter("filePath");
		String fileName = request.getParameter("fileName");

		EmailIn emailIn = null;
		boolean isNew = false;
		// A blank taskId means a new manual email. It gets a fresh id from the CC_MEDIAIN_PK
		// sequence and is inserted rather than updated at the end of this method.
		if (StringUtils.trimToNull(taskId)==null) {
			emailIn = new EmailIn();
			emailIn.setTaskId( IDGenerator.getNext("CC_MEDIAIN_PK") );
			isNew = true;
		} else {
			emailIn = getTask(taskId);
		}

		emailIn.setCallNo(callNo);
		// trimToEmpty keeps calledNo non-null, because it becomes the only entry of the recipient
		// array passed to buildEmailFile below.
		emailIn.setCalledNo( StringUtils.trimToEmpty(SysParamUtil.getSysParam("globalEmailFlag")));//message flag
		emailIn.setChannelType( ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL") );
		//creator
		emailIn.setCreater( emailIn.getCreater()==null ? LoginUtil.getUserId() : emailIn.getCreater() );
		emailIn.setCreateSystem( ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL") );
		// When no customer number was posted, the customer is looked up by the sender address
		// (callNo) on the email channel.
		emailIn.setCustomerNo( StringUtils.trimToNull(customerNo)==null
				? CustomerUtil.simpleLocateCustomerByContact(callNo, ConstantConfig.getProperty("CC_CALLINCHANNEL_EMAIL"))
				: customerNo );
		emailIn.setDispatchMode( ConstantConfig.getProperty("CC_DISPATCHMODE_PROXY") );
		emailIn.setDispatchee( LoginUtil.getAgentDN() );
		emailIn.setEndTime(null);
		//extend params
		emailIn.setExtendParam(
				TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_EMAILIN"), 
						request, emailIn.getExtendParam()));
		// parseInt throws if MEDIA_MAX_RETRY is missing or not numeric, which aborts the save
		// before anything is stored.
		emailIn.setMaxRouteCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_RETRY")));
		emailIn.setPlatformNo("");
		// The route counter and route time restart on every save, also for an existing task, and
		// endTime was cleared above.
		emailIn.setRouteCount(0);
		emailIn.setRouteTime(DateUtil.getCurrentTime());
		emailIn.setStartTime(receiveTime);
		//set the task status
		if ("saveDraft".equals(flag)) {
			// A draft forwards to the manual-close page. Any other flag marks the task as being
			// dealt with and stores its id as a request attribute, so deal can pick it up after
			// the email_in_add_to_deal forward.
			emailIn.setTaskStatus( ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT") );
			forward = "global_success_manual_close";
		} else {
			emailIn.setTaskStatus( ConstantConfig.getProperty("CC_TASKSTATUS_DEALING") );
			request.setAttribute("taskId", emailIn.getTaskId());
		}
		emailIn.setTaskType( ConstantConfig.getProperty("CC_TASKTYPE_EMAILIN") );
		emailIn.setTransUser(LoginUtil.getUserId());
		emailIn.setSubject(subject);
		//cc addresses
		String[] ccArray = null;
		if (StringUtils.trimToNull(cc)!=null) {
			emailIn.setCc(cc);
			// cc is stored as entered. split treats adjacent separators as one, so "a@x;;b@x"
			// yields two addresses.
			ccArray = StringUtils.split(cc, ";");
		}
		//created mime file and set file position and file name
		boolean isEditComplete = !"saveDraft".equals(flag);
		// buildEmailFile receives the currently posted file location and returns the {filePath,
		// fileName} pair to store on the task. isEditComplete is false only for drafts.
		String[] fileInfo = new String[] {filePath, fileName};
		String emailBodyContent = request.getParameter("emailContent");
		fileInfo = EmailFileUtil.buildEmailFile(fileInfo[0], fileInfo[1], 
				emailIn.getCallNo(),
				new String[] {emailIn.getCalledNo()}, 
				ccArray, 
				null,
				emailIn.getSubject(), emailBodyContent, isEditComplete);
		emailIn.setFilePath(fileInfo[0]);
		emailIn.setFileName(fileInfo[1]);

		EmailManager emailManager = (EmailManager)DefaultBeanFactory.getBean("cc.emailmanager");
		// Insert or update is chosen by whether an id had to be generated above, not by whether a
		// record was found.
		if (isNew)
			emailManager.addEmailIn(emailIn);
		else
			emailManager.updateEmailIn(emailIn);

		return mapping.findForward(forward);
	}

	/**
	 *  transfer the records of  DB specified by taskId to editable status
	 */
	public ActionForward readyToEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		// Same lookup as detail; only the target view differs.
		request.setAttribute("emailIn", getTask(taskId));
		return mapping.findForward("email_in_edit");
	}

	/**
	 * Answer the email task
	 */
	public ActionForward deal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		String from = request.getParameter("from");
		// When reached by forward from save there is no taskId parameter, so the id that save
		// stored as a request attribute is used instead.
		if (StringUtils.trimToNull(taskId)==null) {
			//from "save" request.
			taskId = (String)request.getAttribute("taskId");
		} 
		TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("cc.taskmanager");
		//callParameter to answer / pull call 
		CallParameter callParameter = taskManager.getCallParameter(taskId, ConstantConfig.getProperty("CC_TASKTYPE_EMAILIN"));
		//for MMC's
		if (from!=null && "MMC".equals(StringUtils.trimToNull(from))) {
			callParameter.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_EMAILIN"));
		}
		//email service
		EmailManager emailManager = (EmailManager)DefaultBeanFactory.getBean("cc.emailmanager");
		// The CallContext returned by emailInAnswer is what the answer view is built from.
		CallContext callContext = emailManager.emailInAnswer(callParameter);
		request.setAttribute("callContext", callContext);
		return mapping.findForward("email_in_answer");
	}

	public ActionForward queryUndo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		// A missing or blank beginpage defaults to page 1; a non-numeric value makes parseInt
		// throw.
		if (beginPageStr==null || beginPageStr.trim().equals(""))
			beginPageStr = "1";
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		String taskStatus = request.getParameter("taskStatus");
		StringBuffer sb = new StringBuffer("from EmailIn t ");
		// An explicit taskStatus filters to that single status, with single quotes doubled for the
		// HQL literal. Otherwise the undone list covers draft, waiting and dealing tasks.
		if (StringUtils.trimToNull(taskStatus)!=null) {
			sb.append(" where t.taskStatus = '" + StringUtils.replace(taskStatus, "'", "''") + "' ");
		} else {
			sb.append(" where t.taskStatus in ('"+ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT")
					+"','"+ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL")
					+"','"+ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")+"')");
		}
		// The list is limited to tasks whose transUser is the logged-in user, newest id first.
		sb.append(" and t.transUser = '"+LoginUtil.getUserId()+"' order by t.taskId desc");
		EmailManager emailManager = (EmailManager)DefaultBeanFactory.getBean("cc.emailmanager");
		VOResult result = emailManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		return mapping.findForward("email_in_undo_list");
	}

	public ActionForward queryDone(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr==null || beginPageStr.trim().equals(""))
			beginPageStr = "1";
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");
		// Unlike the undone list, this query selects distinct tasks and only those with the
		// natural-end status.
		StringBuffer sb = new StringBuffer("Select distinct t from EmailIn t");
		//only completed emailIn
		sb.append(" where t.taskStatus = '" + ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND") + "' ");
		// date
		if (StringUtils.trimToNull(startTime)!=null) {
			// Either bound may be omitted. A given bound is inclusive, so with both set the list
			// is the closed range between them on startTime, the receive time stored by save.
			sb.append(" and t.startTime >= '" + StringUtils.replace(startTime, "'", "''") + "'");
		}
		if (StringUtils.trimToNull(endTime)!=null) {
			sb.append(" and t.startTime <= '" + StringUtils.replace(endTime, "'", "''") + "'");
		}
		sb.append(" and t.transUser = '"+LoginUtil.getUserId()+"' order by t.taskId desc");
		EmailManager emailManager = (EmailManager)DefaultBeanFactory.getBean("cc.emailmanager");
		VOResult result = emailManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		return mapping.findForward("email_in_done_list");
	}

	public ActionForward queryCustomerEmailIn(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr==null || beginPageStr.trim().equals(""))
			beginPageStr = "1";
		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		String customerNo = request.getParameter("customerNo");
		StringBuffer sb = new StringBuffer("from EmailIn t ");
		// Lists the email tasks of one customer regardless of status or user; customerNo is echoed
		// back to the view.
		sb.append(" where t.customerNo = '" + StringUtils.replace(customerNo, "'", "''") + "' order by t.taskId desc");
		EmailManager emailManager = (EmailManager)DefaultBeanFactory.getBean("cc.emailmanager");
		VOResult result = emailManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		request.setAttribute("customerNo", customerNo);
		return mapping.findForward("email_in_customer_list");
	}

	/**
	 * Every lookup in this class goes through here and returns whatever EmailManager.getEmailIn
	 * yields for the id.
	 */
	private EmailIn getTask(String taskId) {
		EmailManager emailManager = (EmailManager)DefaultBeanFactory.getBean("cc.emailmanager");
		EmailIn emailIn = emailManager.getEmailIn(taskId);
		return emailIn;
	}

	/**
	 * Converts the task into a map of property names to string values with BeanUtils describe. If
	 * describing fails, the error is logged and null is returned instead of throwing.
	 */
	public Map getTaskMap(String taskId) {
		EmailIn ei = getTask(taskId);
		Map ret = null;
		try {
			ret = BeanUtilsBean.getInstance().describe(ei);
		} catch (Exception e) {
			log.error("Failed to describe email task " + taskId, e);
		}
		return ret;
	}
}
