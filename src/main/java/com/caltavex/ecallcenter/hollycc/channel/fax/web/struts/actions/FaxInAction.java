/*
 * Handles incoming-fax tasks through Struts dispatch: it shows, edits, saves or submits a fax
 * task, opens it for handling, lists tasks and records a status on a task. Each public method
 * reads request parameters and gets FaxManager or TaskManager from DefaultBeanFactory. It puts its
 * result in a request attribute and returns a named forward. On submit, save stores the task id in
 * a request attribute, and deal reads that attribute when its own parameter is blank. The list
 * methods build query text by concatenation, doubling single quotes in request values, and fetch
 * one page at the configured page size.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.web.struts.actions;

import com.caltavex.ecallcenter.customeradapter.util.CustomerUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallContext;
import com.caltavex.ecallcenter.hollycc.channel.base.model.CallParameter;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.channel.base.util.TaskExtendParamUtil;
import com.caltavex.ecallcenter.hollycc.channel.base.web.struts.forms.FileForm;
import com.caltavex.ecallcenter.hollycc.channel.fax.model.FaxIn;
import com.caltavex.ecallcenter.hollycc.channel.fax.service.FaxManager;
import com.caltavex.ecallcenter.hollycc.channel.fax.util.FaxFileUtil;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.upload.FormFile;

/**
 * fax:收fax操作调用此类
 * 
 * @see org.apache.struts.actions.DispatchAction
 * @see { @link com.caltavex.ecallcenter.hollycc.channel.fax.model.FaxIn }
 */
@SuppressWarnings("deprecation")
public class FaxInAction extends DispatchAction{
	
	/**
	 * Shared logger, written to only by success and failure when they catch an exception.
	 */
	public static final Log log = LogFactory.getLog(FaxInAction.class);
	
	/**
	 * 查询明细
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward detail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String taskId = request.getParameter("taskId");
		// The task is loaded through getTask and exposed as faxIn for the detail page; readyToEdit
		// does the same for the edit page.
		request.setAttribute("faxIn", getTask(taskId));
		return mapping.findForward("fax_in_detail");
	}
	
	/**
	 * save或者提交传真到任务表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Default forward after a submit, leading on to handling; a draft save replaces it with a
		// page that closes manually.
		String forward = "fax_in_add_to_deal";
		String taskId = request.getParameter("taskId");
		String callNo = request.getParameter("callNo");
		String subject = request.getParameter("subject");
		String customerNo = request.getParameter("customerNo");
		String receiveTime = request.getParameter("receiveTime");
		String editMode = request.getParameter("editMode");
		String flag = request.getParameter("flag");
		
		FaxIn faxIn = null;
		boolean isNew = false;
		// A blank or whitespace-only taskId means a new task, with its id taken from the
		// "CC_MEDIAIN_PK" sequence. Otherwise the stored task is loaded and its fields are
		// overwritten below. isNew later decides between addFaxIn and updateFaxIn.
		if (StringUtils.trimToNull(taskId) == null) {
			faxIn = new FaxIn();
			faxIn.setTaskId(IDGenerator.getNext("CC_MEDIAIN_PK"));
			isNew = true;
		} else {
			faxIn = getTask(taskId);
		}
		faxIn.setCallNo(callNo);
		faxIn.setCalledNo(StringUtils.trimToEmpty(SysParamUtil.getSysParam("globalFaxFlag")));
		faxIn.setChannelType(ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX"));
		// The creator is set once: the current user on the first save, then kept on every later
		// save.
		faxIn.setCreater(faxIn.getCreater() == null ? LoginUtil.getUserId() : faxIn.getCreater());
		faxIn.setCreateSystem(ConstantConfig.getProperty("CC_CREATESYSTEM_MANUAL"));
		
		// A blank customerNo is resolved by looking up the caller number on the fax channel.
		faxIn.setCustomerNo(StringUtils.trimToNull(customerNo) == null
				? CustomerUtil.simpleLocateCustomerByContact(callNo, ConstantConfig.getProperty("CC_CALLINCHANNEL_FAX")) : customerNo);
		faxIn.setDispatchMode(ConstantConfig.getProperty("CC_DISPATCHMODE_PROXY"));
		faxIn.setDispatchee(LoginUtil.getAgentDN());
		faxIn.setEndTime(null);
		// The task's current extend param is passed along with the request, so builders see what
		// an earlier save stored.
		faxIn.setExtendParam(TaskExtendParamUtil.buildExtendParam(ConstantConfig.getProperty("CC_TASKTYPE_FAXIN"), request, faxIn
				.getExtendParam()));
		// MEDIA_MAX_RETRY must parse as an int; otherwise NumberFormatException is thrown here,
		// before any file is written or any task is stored.
		faxIn.setMaxRouteCount(Integer.parseInt(SysParamUtil.getSysParam("MEDIA_MAX_RETRY")));
		faxIn.setPlatformNo("");
		// Each save resets the route count to 0 and stamps the route time with the current time.
		faxIn.setRouteCount(0);
		faxIn.setRouteTime(DateUtil.getCurrentTime());
		faxIn.setStartTime(receiveTime);
		
		// Only flag "saveDraft" gives draft status. Any other value, including a missing flag,
		// marks the task dealing and leaves its id in the request for deal.
		if ("saveDraft".equals(flag)) {
			faxIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT"));
			forward = "global_success_manual_close";
		} else {
			faxIn.setTaskStatus(ConstantConfig.getProperty("CC_TASKSTATUS_DEALING"));
			request.setAttribute("taskId", faxIn.getTaskId());
		}
		faxIn.setTaskType(ConstantConfig.getProperty("CC_TASKTYPE_FAXIN"));
		faxIn.setTransUser(LoginUtil.getUserId());
		faxIn.setSubject(subject);
		
		// The existing path and name are captured before any new content is processed. The file
		// builders receive them, and fileInfo keeps them when no new content arrives.
		String filePath = faxIn.getFilePath();
		String fileName = faxIn.getFileName();
		boolean isEditComplete = !"saveDraft".equals(flag);
		String[] fileInfo = { faxIn.getFilePath(), faxIn.getFileName() };
		boolean hasContent = false;
		//在线编辑：将录入的传真内容生成传真文件
		if ("online".equals(editMode)) { 
			String faxBodyContent = request.getParameter("faxContent");
			if (StringUtils.trimToNull(faxBodyContent) != null) {
				fileInfo = FaxFileUtil.buildFaxFile(faxBodyContent, ConstantConfig.getProperty("CC_DIRECTION_IN"), filePath, fileName);
				hasContent = true;
			}
		} else if ("uploadfile".equals(editMode)) { //保存上传的传真文件
			// Upload mode requires the mapping's form to be a FileForm, or the cast throws
			// ClassCastException. The uploaded file's own name is kept as trueName.
			FileForm fileForm = (FileForm) form;
			FormFile formFile = fileForm.getFormFile();
			if (formFile != null) {
				String file = formFile.getFileName();
				if (StringUtils.trimToNull(file) != null) {
						faxIn.setTrueName(file);
						fileInfo = FaxFileUtil.uploadFaxFile(formFile, ConstantConfig.getProperty("CC_DIRECTION_IN"), filePath, fileName);
						hasContent = true;
				}
			}
		}
	    
		// Path and name are replaced only when new content was produced, so a save without content
		// keeps the earlier file.
		if (hasContent) {
			faxIn.setFilePath(fileInfo[0]);
			faxIn.setFileName(fileInfo[1]);
		}
		
		// On submit, the current file, new or earlier, is sent to FTP, and the stored path and
		// name become the values uploadFileToFtp returns. Draft saves skip this step.
		if (isEditComplete) {
			fileInfo = FaxFileUtil.uploadFileToFtp(faxIn.getFilePath(), faxIn.getFileName(), ConstantConfig
					.getProperty("CC_DIRECTION_IN"), true);
			faxIn.setFilePath(fileInfo[0]);
			faxIn.setFileName(fileInfo[1]);
		}
		FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
		// Storing the task comes after the file steps, so an exception in file handling prevents
		// the insert or update.
		if (isNew) {
			faxManager.addFaxIn(faxIn);
		} else {
			faxManager.updateFaxIn(faxIn);
		}
		return mapping.findForward(forward);
	}
	
	/**
	 * 准备编辑传真
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward readyToEdit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String taskId = request.getParameter("taskId");
		request.setAttribute("faxIn", getTask(taskId));
		return mapping.findForward("fax_in_edit");
	}
	
	/**
	 * 受理收到的传真,跳转到传真受理页面
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public ActionForward deal(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		String taskId = request.getParameter("taskId");
		String from = request.getParameter("from");
		
		// When the request comes through save's submit, the taskId attribute set there supplies
		// the id.
		if (StringUtils.trimToNull(taskId) == null) { //参数中没有taskId时取保存时设置的taskId
			taskId = (String) request.getAttribute("taskId");
		}
		
		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
		CallParameter callParameter = taskManager.getCallParameter(taskId, ConstantConfig.getProperty("CC_TASKTYPE_FAXIN"));
		
		// Only a trimmed from value of "MMC" overrides the call-on flag with the fax-in call type.
		// Otherwise it stays as getCallParameter returned it.
		if (from != null && "MMC".equals(StringUtils.trimToNull(from)) ) {//判断是否来自MMC
			callParameter.setCallOnFlag(ConstantConfig.getProperty("CC_CALLTYPE_FAXIN"));
		}
		FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
		// FaxManager turns the call parameters into the CallContext shown on the answer page.
		CallContext callContext = faxManager.faxInAnswer(callParameter);
		request.setAttribute("callContext", callContext);
		return mapping.findForward("fax_in_answer");
	}
	
	/**
	 * 收fax未办列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward queryUndo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// A missing or blank beginpage defaults to page 1; a non-numeric value throws
		// NumberFormatException. The page size comes from CC_PAGESIZE, and queryDone and
		// queryCustomerFaxIn follow the same pattern.
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}

		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));

		String taskStatus = request.getParameter("taskStatus");
		StringBuffer sb = new StringBuffer("from FaxIn t ");

		// A given status is quoted with single quotes doubled, so O'K becomes 'O''K'. Without one,
		// the list covers draft, waiting and dealing tasks.
		if (StringUtils.trimToNull(taskStatus) != null) {
			sb.append(" where t.taskStatus = " + "'" + StringUtils.replace(taskStatus, "'", "''") + "' ");
		} else {
			sb.append(" where t.taskStatus in " + "('").append(ConstantConfig.getProperty("CC_TASKSTATUS_DRAFT")).append("','").append(
					ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL")).append("','").append(
					ConstantConfig.getProperty("CC_TASKSTATUS_DEALING")).append("')");
		}

		// Results are limited to tasks whose transUser is the current user, with the newest taskId
		// first.
		sb.append(" and t.transUser = '").append(LoginUtil.getUserId()).append("' order by t.taskId desc");

		FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
		VOResult result = faxManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		return mapping.findForward("fax_in_undo_list");
	}
	
	/**
	 * 收fax已办列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward queryDone(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}

		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));

		String startTime = request.getParameter("startTime");
		String endTime = request.getParameter("endTime");

		// Only tasks in the natural-end status are listed, with duplicates removed by distinct.
		StringBuffer sb = new StringBuffer("Select distinct t from FaxIn t");

		sb.append(" where t.taskStatus = " + "'" + ConstantConfig.getProperty("CC_TASKSTATUS_NATURALEND") + "' ");

		// Each bound is optional and inclusive, and it is compared against startTime as quoted
		// text.
		if (StringUtils.trimToNull(startTime) != null) {
			sb.append(" and t.startTime >= '").append(StringUtils.replace(startTime, "'", "''")).append("'");
		}
		if (StringUtils.trimToNull(endTime) != null) {
			sb.append(" and t.startTime <= '").append(StringUtils.replace(endTime, "'", "''")).append("'");
		}
		sb.append(" and t.transUser = '").append(LoginUtil.getUserId()).append("' order by t.taskId desc");

		FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
		VOResult result = faxManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		return mapping.findForward("fax_in_done_list");
	}
	
	/**
	 * 客户收fax列表
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward queryCustomerFaxIn(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}

		int beginPage = Integer.parseInt(beginPageStr);
		int pageSize = Integer.parseInt(SysParamUtil.getSysParam("CC_PAGESIZE"));
		String customerNo = request.getParameter("customerNo");
		StringBuffer sb = new StringBuffer("from FaxIn t ");

		// StringUtils.replace returns null for a null customerNo, and StringBuffer.append then
		// writes the text "null" into the condition.
		sb.append(" where t.customerNo = '").append(StringUtils.replace(customerNo, "'", "''")).append("' order by t.taskId desc");

		FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
		VOResult result = faxManager.query(sb.toString(), beginPage, pageSize);
		request.setAttribute("result", result);
		// customerNo is echoed back so the list page can keep its customer context.
		request.setAttribute("customerNo", customerNo);
		return mapping.findForward("fax_in_customer_list");
	}
	
	
	
	/**
	 * Records status "1" on the task through TaskManager.updateTask and returns a null forward. A
	 * missing taskId raises SecurityException, which goes to security.info with its message. Any
	 * other exception is logged and goes to security.error. An empty-string taskId passes the null
	 * check.
	 */
	public ActionForward success(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");	
			String taskId = request.getParameter("taskId");
			if(taskId==null){
				throw new com.caltavex.service.system.security.exception.SecurityException("指定id为空");
			}
			FaxIn faxIn = getTask(taskId);
			faxIn.setStatus("1");
			taskManager.updateTask(faxIn);
			return null;
		} catch (com.caltavex.service.system.security.exception.SecurityException e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("security.info");
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("security.error");
		}
	}
	
	/**
	 * Same flow as success, but records status "0".
	 */
	public ActionForward failure(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");	
			String taskId = request.getParameter("taskId");
			if(taskId==null){
				throw new com.caltavex.service.system.security.exception.SecurityException("指定id为空");
			}
			FaxIn faxIn = getTask(taskId);
			faxIn.setStatus("0");
			taskManager.updateTask(faxIn);
			return null;
		} catch (com.caltavex.service.system.security.exception.SecurityException e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("security.info");
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("security.error");
		}
	}
	
	/**
	 * faxIn任务查询
	 * @return FaxIn
	 */
	private FaxIn getTask(String taskId) {
		// The FaxManager bean is fetched on each call, and the result of getFaxIn is returned
		// unchanged to every caller.
		FaxManager faxManager = (FaxManager) DefaultBeanFactory.getBean("cc.faxmanager");
		FaxIn faxIn = faxManager.getFaxIn(taskId);
		return faxIn;
	}
}
