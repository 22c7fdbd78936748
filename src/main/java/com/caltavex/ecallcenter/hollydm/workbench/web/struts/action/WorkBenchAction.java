/*
 * Struts dispatch action behind the call-center agent workbench: each public ActionForward method
 * is one request handler chosen by the "method" query parameter, as the forward URLs built here
 * show. Page handlers load projects, samples, tasks and service records through beans fetched with
 * getBean, copy them into request attributes and return a named forward; handlers answering
 * scripted calls write a short plain-text body and return null. onCallIn chains to
 * execTaskMainForDialer or execTaskMainForCallIn by URL, and execTaskMain can hand forecast
 * projects to queryPrecontractedTasks. The only field is the logger, so handlers share no state
 * between requests.
 */
package com.caltavex.ecallcenter.hollydm.workbench.web.struts.action;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMember;
import com.caltavex.ecallcenter.hollydm.project.model.DMProjectMemberPK;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectMemberManager;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOperationManager;
import com.caltavex.ecallcenter.hollydm.service.service.VDMServiceManager;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.task.service.TaskManager;
import com.caltavex.ecallcenter.hollydm.workbench.service.ToDialCallBack;
import com.caltavex.ecallcenter.hollydm.workbench.service.WorkBenchManager;
import com.caltavex.ecallcenter.hollydm.workbench.util.ListenMessageUtil;
import com.caltavex.ecallcenter.hollydm.workbench.util.WorkbenchConstants;
import com.caltavex.ecallcenter.hollydm.workbench.util.WorkbenchUtil;
import com.caltavex.ecallcenter.hollydm.workbench.web.struts.form.WorkBenchForm;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.blacklist.exception.BlackListException;
import com.caltavex.service.blacklist.service.BlackListManager;
import com.caltavex.service.blacklist.util.BlackListUtil;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.dataobject.model.DataobjectItem;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p> WorkBenchAction class extends DispatchActionSupport </p> 
 * Description: <p>工作台面Action类</p>  
 *
 *
 */
public class WorkBenchAction extends DispatchActionSupport {

	/** The logger */
	private final Log logger = LogFactory.getLog(WorkBenchAction.class);	

	/**
	 * <p>外界呼入，按被叫号码获得接入代码，按被叫号码和接入代码判断黑名单</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward onCallIn(ActionMapping mapping, ActionForm form, 
			                                HttpServletRequest request, 
			                                HttpServletResponse response) {

		// Parameters are read up front, then callInType picks the path. "DIALER" looks up the
		// existing service record by sample and forwards to execTaskMainForDialer. Any other
		// value, including an empty one, lets WorkBenchManager.processCallIn build the record from
		// the call data. A missing record is thrown as BlackListException so its message reaches
		// workbench.info instead of the generic error page. On the non-dialer path the sample
		// decides the rest: an unfinished sample goes straight to execTaskMainForCallIn, while an
		// empty sampleId or a finished sample goes to the selectSample page.
		try {

			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'onCallIn' method...");
			}
			
			/*主叫号码*/
			String callNo = StringUtil.killNull(request.getParameter("callNo"));
			
			/*被叫号码*/
			String calledNo = StringUtil.killNull(request.getParameter("calledNo"));
			
			/*通话开始时间*/
			String callOnTime = StringUtil.killNull(request.getParameter("callOnTime"));
			
			/*来电标识*/
			String callOnFlag = StringUtil.killNull(request.getParameter("callOnFlag"));
			
			/*IVR日志ID*/
			String ivrLogId = StringUtil.killNull(request.getParameter("ivrLogId"));
			
			/*坐席ID*/
			String agentId = StringUtil.killNull(request.getParameter("agentId"));
			
			/*呼叫ID*/
			String callId = StringUtil.killNull(request.getParameter("callId"));
			
			/*IVR菜单输入的信息 */
			String ivrKeyInfo = StringUtil.killNull(request.getParameter("ivrKeyInfo"));
			
			/*样本ID*/
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			
			/*IVR是否需要验证身份证号码等信息，1表示需要验证，0表示无需验证*/
			String isIvrCheck = StringUtil.killNull(request.getParameter("ivrCardId"));
			
			/*呼入的类型*/
			String callInType = StringUtil.killNull(request.getParameter("callInType"));
			
			// The workbench manager is fetched before the branch but used only on the non-dialer
			// path. The IVR check flag above is taken from the request parameter named ivrCardId,
			// so callers must send it under that name.
			WorkBenchManager workBenchManager = (WorkBenchManager) this.getBean("workbench.workBenchManager");
			
			ServiceRecord serviceRecord;
			
			// The comparison is exact and case-sensitive; "dialer" or any other spelling takes the
			// external call-in path.
			if ("DIALER".equals(callInType)){
				/*呼叫类型为预外呼转呼入*/
				
				VDMServiceManager srm = (VDMServiceManager)this.getBean("dm.vdmServiceManager");
				// The dialer path trusts that a service record already exists for the sample;
				// finding none is reported with the same message as the other path.
				serviceRecord = srm.queryServiceBySampleId(sampleId);
				if (serviceRecord == null) {
					throw new BlackListException("没有找到对应服务记录！");
				}
				// The dialer path returns here and never reaches the finished-sample check below.
				// The target reads callingno, sampleId, serviceId and serviceType from this query
				// string, and callingno carries the record's called number rather than the callNo
				// parameter.
				return new ActionForward("/hollydm/workbench/workBenchAction.do?method=execTaskMainForDialer&callingno=" + serviceRecord.getCalledNo() + "&sampleId=" + sampleId + "&serviceId=" + serviceRecord.getServiceId() + "&serviceType=" + serviceRecord.getServiceType());
			} else {
				/*呼叫类型为外界呼入类型*/
				
				serviceRecord = workBenchManager.processCallIn(sampleId, callNo, calledNo, callOnTime, callOnFlag, ivrLogId, isIvrCheck, agentId, callId, ivrKeyInfo);
				
				if (serviceRecord == null) {
					throw new BlackListException("没有找到对应服务记录！");
				}
				
			}
			// Only the non-dialer path reaches here, with a record that processCallIn returned
			// non-null.
			String serviceId = serviceRecord.getServiceId();									
			String serviceType = serviceRecord.getServiceType();

			// An empty sampleId means the call is not tied to a sample, so the agent must pick one
			// on the selectSample page; callNo and serviceId are handed over as request
			// attributes.
			if (!sampleId.equals("")) {			

				SampleManager sampleManager = (SampleManager) this.getBean("dm.sampleManager");
				
				DMSample sample = sampleManager.get(sampleId);
				
				// The state is compared with the exact string "finished", and a null state would
				// throw and end on blacklist.error. A finished sample is not executed again; the
				// agent is sent to sample selection instead.
				if (sample.getState().equals("finished")) {
					
					/*样本已经处理结束，转到样本选择界面*/
					request.setAttribute("callNo", callNo);
					request.setAttribute("serviceId", serviceId);
					return mapping.findForward("selectSample");				
					
				} else {
					
					String projectId = sample.getProjectId();
					// isTransfer=true makes execTaskMainForCallIn look the task up with the
					// call_in_transfer type; projectId comes from the stored sample, not from the
					// request.
					return new ActionForward("/hollydm/workbench/workBenchAction.do?method=execTaskMainForCallIn&isTransfer=true&callingno=" + callNo + "&sampleId=" + sampleId + "&projectId=" + projectId + "&serviceId=" + serviceId + "&serviceType=" + serviceType);
					
				}
				
				
			} else {
				
				//转到样本选择/样本查询
				request.setAttribute("callNo", callNo);
				request.setAttribute("serviceId", serviceId);
				return mapping.findForward("selectSample");
				
			}

		} catch (BlackListException e) {
			// Generic failures in this handler go to blacklist.error with the exception object,
			// while the task pages below use workbench.error. A BlackListException, including the
			// two thrown above for a missing record, shows only its message on workbench.info.
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("blacklist.error");
		}
		
	}

	/**
	 * <p>查询座席所在中心可用的项目列表</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward showProjectListForAgent(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Loads the projects open to the logged-in user and measures how long getProjectsByUserId
        // takes; the elapsed milliseconds are only logged when debug is on. The list attribute is
        // set only for a non-empty result, so the page must treat an absent
        // workbench.main.project.list as no projects. It forwards to workbench.main.projectslist,
        // a different forward name from showProjectListForMain's workbench.main.projectlist, which
        // otherwise builds the same attributes.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'showProjectListForAgent' method...");
			}
			/*查询当前用户的用户ID*/
			String userId = LoginUtil.getUserId();
			
			/*获取所有可用项目列表-处理方式：将指定坐席可用项目的查询语句写在DAO中*/
			long beginTime = System.currentTimeMillis();
			ProjectManager projectManager = (ProjectManager) this.getBean("dm.projectManager");
			List result = projectManager.getProjectsByUserId(userId);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime-beginTime;
				logger.debug("****:showProjectListForAgent need time " + totalTime + "  milliSeconds");
			}
			logger.debug("项目列表:" + result);

			if (result != null && result.size() > 0) {
				request.setAttribute("workbench.main.project.list", result);
			}
			
			/*CTI不可用：手动电话、短信定制*/
			request.setAttribute("CTIValid", SysParamUtil.getSysParam("CTIValid"));//1为可用，0为不可用
			
			return mapping.findForward("workbench.main.projectslist");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("blacklist.error");
		}
		
	}
	
	/**
	 * <p>查询座席所在中心可用的项目列表</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward showProjectListForMain(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Same query and attributes as showProjectListForAgent without the timing, ending on the
        // workbench.main.projectlist forward; a null or empty list again leaves the list attribute
        // unset.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'showProjectListForMain' method...");
			}
			/*查询当前用户的用户ID*/
			String userId = LoginUtil.getUserId();
			
			/*获取所有可用项目列表-处理方式：将指定坐席可用项目的查询语句写在DAO中*/
			ProjectManager projectManager = (ProjectManager) this.getBean("dm.projectManager");
			List result = projectManager.getProjectsByUserId(userId);
			logger.debug("项目列表:" + result);
			
			if (result != null && result.size() > 0) {
				request.setAttribute("workbench.main.project.list", result);
			}
			
			/*CTI不可用：手动电话、短信定制*/
			request.setAttribute("CTIValid", SysParamUtil.getSysParam("CTIValid"));//1为可用，0为不可用
			
			return mapping.findForward("workbench.main.projectlist");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("blacklist.error");
		}
		
	}	
	
	
	/**
	 * <p>操作员工作时查询可用项目列表</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward queryAvailableProjects(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
			                                                                    HttpServletResponse response){
        // Unlike the two project-list handlers, the result is stored even when null or empty,
        // under the key workbench.avaliableProjects.list spelled as shown, and no CTIValid flag is
        // added; the page behind workbench.projectlist must read that exact key.
        try{
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'queryAvailableProjects' method...");
			}
			/*查询当前用户的用户ID*/
			String userId = LoginUtil.getUserId();
			
			/*获取所有可用项目列表-处理方式：将指定坐席可用项目的查询语句写在DAO中*/
			
			ProjectManager projectManager = (ProjectManager) this.getBean("dm.projectManager");
			List result = projectManager.getProjectsByUserId(userId);
			logger.debug("项目列表:" + result);
			request.setAttribute("workbench.avaliableProjects.list", result);
			return mapping.findForward("workbench.projectlist");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("blacklist.error");
		}
	}
	/**
	 * <p>查询滞留任务</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward queryStayTasks(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        // Pages through the samples assigned to the current user in one project and flattens each
        // into a map of display strings, then adds the project, its dial type and the CTI flag.
        // Rows from getStayTaskByPage are cast to DMSample, so the service must return samples,
        // not tasks. The VOResult itself is stored too so the page can render paging controls
        // around the flattened list.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'queryStayTasks' method...");
			}
			WorkBenchForm workBenchForm = (WorkBenchForm) form;
			
			/*项目ID*/
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			/*项目类型*/
			String projectType = StringUtil.killNull(request.getParameter("projectType"));
			
			/*查询当前用户的用户ID*/
			String userId = LoginUtil.getUserId();
			
			// The empty check runs before any service call. Its message is a plain string in
			// "error", whereas the catch blocks put the exception object under the same key.
			if (projectId.equals("")) {

				request.setAttribute("error", "项目ID为空!");
				return mapping.findForward("workbench.error");				
				
			}	
			
			// The page number defaults to 1 when the form's beginpage is empty; a non-numeric
			// value makes Integer.parseInt throw NumberFormatException, which the generic catch
			// sends to workbench.error. The page size is fixed by
			// WorkbenchConstants.DEFAULT_PAGE_SIZE.
			int currentPage = 1;//当前页码
			int pageSize = WorkbenchConstants.DEFAULT_PAGE_SIZE;//页大小
			String currentPageStr = StringUtil.killNull(workBenchForm.getBeginpage());
			if (!currentPageStr.equals("")) {
				currentPage = Integer.parseInt(currentPageStr);
			}
			
			/*获取某个项目已分配给坐席的待处理样本的任务列表（以及对应任务及当前分配的样本），主要用于任务列表展示使用-其中任务以及对应样本表中包括的样本姓名，样本电话1或2或3，样本状态（是否可拨打）*/
			TaskManager taskManager = (TaskManager) this.getBean("dm.taskManager");
			VOResult result = taskManager.getStayTaskByPage(projectId, userId, currentPage, pageSize);
			
			List taskList = new ArrayList(Collections.EMPTY_LIST);
			
			Iterator itr = result.getResult().iterator();
			
			while (itr.hasNext()) {
				DMSample sample = (DMSample)itr.next();
				Map tmp = new HashMap();
				tmp.put("name", sample.getName());
				tmp.put("sampleId", sample.getId());
				tmp.put("phone1", StringUtil.killNull(sample.getPhoneNum1()));
				tmp.put("phone2", StringUtil.killNull(sample.getPhoneNum2()));
				tmp.put("phone3", StringUtil.killNull(sample.getPhoneNum3()));
				// Appending "" turns the validity flags and the dial count into strings; a null
				// flag becomes the text "null", not an empty string.
				tmp.put("isValid1", sample.getIsValid1() + "");
				tmp.put("isValid2", sample.getIsValid2() + "");
				tmp.put("isValid3", sample.getIsValid3() + "");
				tmp.put("dialedNums", sample.getDialCount() + "");
				// Only the first ten characters are kept, the yyyy-MM-dd part of a yyyy-MM-dd
				// HH:mm:ss value. A non-null deadline shorter than ten characters throws
				// StringIndexOutOfBoundsException and the whole list ends on workbench.error.
				tmp.put("overDate", (sample.getDeadlineTime() == null ? "" : sample.getDeadlineTime().substring(0, 10)));//只保留日期部分
				taskList.add(tmp);
			}

			ProjectManager projectManager = (ProjectManager) this.getBean("dm.projectManager");
			// The project is loaded after the rows are built and getDialType is called on it
			// directly, so a project id that finds nothing ends on workbench.error.
			DMProject project = projectManager.get(projectId);

			request.setAttribute("workbench.stayTasks.list", taskList);
			request.setAttribute("voResult", result);
			
			request.setAttribute("projectId", projectId);
			request.setAttribute("projectType", projectType);
			request.setAttribute("project", project);
			request.setAttribute("dialType", project.getDialType());
			
			/*CTI不可用：手动电话、短信定制*/
			request.setAttribute("CTIValid", SysParamUtil.getSysParam("CTIValid"));//1为可用，0为不可用
			
			return mapping.findForward("workbench.toDialTasklist");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}
	
	/**
	 * <p>查询预约任务</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward queryPrecontractedTasks(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        // Same paging and flattening as queryStayTasks, over getStayPreContractTaskByPage, with
        // two extra columns per row: the raw precontract time and a schedule status comparing that
        // time with the current time.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'queryPrecontractedTasks' method...");
			}
			WorkBenchForm workBenchForm = (WorkBenchForm) form;
			
			/*项目ID*/
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			/*项目类型*/
			String projectType = StringUtil.killNull(request.getParameter("projectType"));
			
			/*拨打方式*/
			String dialType = StringUtil.killNull(request.getParameter("dialType"));
			
			/*查询当前用户的用户ID*/
			String userId = LoginUtil.getUserId();
			
			if (projectId.equals("")) {

				request.setAttribute("error", "项目ID为空!");
				return mapping.findForward("workbench.error");				
				
			}		
			
			int currentPage = 1;//当前页码
			int pageSize = WorkbenchConstants.DEFAULT_PAGE_SIZE;//页大小
			String currentPageStr = StringUtil.killNull(workBenchForm.getBeginpage());
			if (!currentPageStr.equals("")) {
				currentPage = Integer.parseInt(currentPageStr);
			}
			
			/*获取某个项目已分配给坐席的预约样本的任务列表（以及对应任务及当前分配的样本），主要用于任务列表展示使用-其中任务以及对应样本表中包括的样本姓名，样本电话1或2或3，样本状态（是否可拨打）*/
			TaskManager taskManager = (TaskManager) this.getBean("dm.taskManager");
			VOResult result = taskManager.getStayPreContractTaskByPage(projectId, userId, currentPage, pageSize);
			
			List taskList = new ArrayList(Collections.EMPTY_LIST);
			
			Iterator itr = result.getResult().iterator();
			
			while (itr.hasNext()) {
				DMSample sample = (DMSample)itr.next();
				Map tmp = new HashMap();
				tmp.put("name", sample.getName());
				tmp.put("sampleId", sample.getId());
				tmp.put("phone1", StringUtil.killNull(sample.getPhoneNum1()));
				tmp.put("phone2", StringUtil.killNull(sample.getPhoneNum2()));
				tmp.put("phone3", StringUtil.killNull(sample.getPhoneNum3()));
				tmp.put("isValid1", sample.getIsValid1() + "");
				tmp.put("isValid2", sample.getIsValid2() + "");
				tmp.put("isValid3", sample.getIsValid3() + "");
				tmp.put("dialedNums", sample.getDialCount() + "");

				// The current time is formatted and parsed again with the same pattern, so both
				// dates have whole-second precision; both are recomputed for every row.
				Date precontract = DateUtil.stringToDate(sample.getPrecontractTime(), "yyyy-MM-dd HH:mm:ss");
				Date now = DateUtil.stringToDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
				//如果预约时间在当前时间之后,则调度状态为正常
				if (precontract.after(now)){
					tmp.put("scheduleStatus","正常");
				}
				//如果预约时间在当前时间之前,则调度状态为超时
				else if (precontract.before(now)){
					tmp.put("scheduleStatus","超时");
				}
				tmp.put("scheduleTime", StringUtil.killNull(sample.getPrecontractTime()));
				tmp.put("overDate", (sample.getDeadlineTime() == null ? "" : sample.getDeadlineTime().substring(0, 10)));//只保留日期部分
				taskList.add(tmp);
			}
			
			ProjectManager projectManager = (ProjectManager) this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);
			
			request.setAttribute("workbench.precontractTasks.list", taskList);	
			request.setAttribute("voResult", result);
			
			request.setAttribute("projectId", projectId);
			request.setAttribute("projectType", projectType);
			request.setAttribute("dialType", dialType);
			
			request.setAttribute("project",project);
			
			// This replaces the dialType request parameter stored a few steps above.
			request.setAttribute("dialType", project.getDialType());
			
			/*CTI不可用：手动电话、短信定制*/
			request.setAttribute("CTIValid", SysParamUtil.getSysParam("CTIValid"));//1为可用，0为不可用
			
			return mapping.findForward("workbench.precontractTasklist");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}
	
	/**
	 * <p>查询异常任务</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward queryExceptionTasks(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        // Pages through the current user's unfinished tasks via getUnfinishedTaskByPage with its
        // three optional filters left null. Unlike the stay and precontract lists the rows are
        // DMTask objects, and the sample columns are read through task.getSample(); a task whose
        // sample is null throws and the list goes to workbench.error.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'queryExceptionTasks' method...");
			}
			WorkBenchForm workBenchForm = (WorkBenchForm) form;
			
			/*项目ID*/
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			/*项目类型*/
			String projectType = StringUtil.killNull(request.getParameter("projectType"));
			
			/*查询当前用户的用户ID*/
			String userId = LoginUtil.getUserId();
			
			if (projectId.equals("")) {

				request.setAttribute("error", "项目ID为空!");
				return mapping.findForward("workbench.error");				
				
			}
			
			int currentPage = 1;//当前页码
			int pageSize = WorkbenchConstants.DEFAULT_PAGE_SIZE;//页大小
			String currentPageStr = StringUtil.killNull(workBenchForm.getBeginpage());
			if (!currentPageStr.equals("")) {
				currentPage = Integer.parseInt(currentPageStr);
			}
			/*获取已分配员工未处理的任务列表 业务逻辑：取当前派发员工未完成的任务表的所有未完成的任务*/
			TaskManager taskManager = (TaskManager) this.getBean("dm.taskManager");
			VOResult result = taskManager.getUnfinishedTaskByPage(projectId, userId, null, null, null, currentPage, pageSize);
			
			List taskList = new ArrayList(Collections.EMPTY_LIST);
			
			Iterator itr = result.getResult().iterator();
			
			while (itr.hasNext()) {
				DMTask task = (DMTask)itr.next();
				DMSample sample = task.getSample();
				Map tmp = new HashMap();
				tmp.put("name", sample.getName());
				tmp.put("sampleId", sample.getId());
				tmp.put("phone1", StringUtil.killNull(sample.getPhoneNum1()));
				tmp.put("phone2", StringUtil.killNull(sample.getPhoneNum2()));
				tmp.put("phone3", StringUtil.killNull(sample.getPhoneNum3()));
				tmp.put("isValid1", sample.getIsValid1() + "");
				tmp.put("isValid2", sample.getIsValid2() + "");
				tmp.put("isValid3", sample.getIsValid3() + "");
				tmp.put("dialedNums", sample.getDialCount() + "");
				tmp.put("overDate", (sample.getDeadlineTime() == null ? "" : sample.getDeadlineTime().substring(0, 10)));//只保留日期部分
				taskList.add(tmp);
			}
			ProjectManager projectManager = (ProjectManager) this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);
			
			request.setAttribute("workbench.exceptionTasks.list", taskList);
			request.setAttribute("voResult", result);
			request.setAttribute("projectId", projectId);
			request.setAttribute("projectType", projectType);
			
			request.setAttribute("project",project);
			
			// dialType here is read from the loaded project, so a null project also ends the
			// request on workbench.error.
			request.setAttribute("dialType", project.getDialType());
			
			/*CTI不可用：手动电话、短信定制*/
			request.setAttribute("CTIValid", SysParamUtil.getSysParam("CTIValid"));//1为可用，0为不可用
			
			return mapping.findForward("workbench.exceptionTasklist");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}
	
	/**
	 * <p>查询已拨样本的已关闭任务</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward queryDialedTasks(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        // Lists closed, dialed samples through getFinishedTaskByPage; the rows are cast to
        // DMSample. Unlike the other three lists neither dialType nor CTIValid is stored, so
        // workbench.dialedTasklist must not rely on them.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'queryDialedTasks' method...");
			}
			WorkBenchForm workBenchForm = (WorkBenchForm) form;
			
			/*项目ID*/
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			/*项目类型*/
			String projectType = StringUtil.killNull(request.getParameter("projectType"));
			
			/*查询当前用户的用户ID*/
			String userId = LoginUtil.getUserId();
			
			if (projectId.equals("")) {

				request.setAttribute("error", "项目ID为空!");
				return mapping.findForward("workbench.error");				
				
			}
			
			int currentPage = 1;//当前页码
			int pageSize = WorkbenchConstants.DEFAULT_PAGE_SIZE;//页大小
			String currentPageStr = StringUtil.killNull(workBenchForm.getBeginpage());
			if (!currentPageStr.equals("")) {
				currentPage = Integer.parseInt(currentPageStr);
			}
			/*获取某个项目分配给坐席的已拨打并已关闭（正常完成或预约完成）的样本列表，主要用于已拨任务列表展示-其中样本表中包括的样本姓名，样本电话1或2或3，样本状态（是否可拨打）*/
			TaskManager taskManager = (TaskManager) this.getBean("dm.taskManager");
			VOResult result = taskManager.getFinishedTaskByPage(projectId, userId, null, null, null, currentPage, pageSize);
			
			List taskList = new ArrayList(Collections.EMPTY_LIST);
			
			Iterator itr = result.getResult().iterator();
			
			while (itr.hasNext()) {
				DMSample sample = (DMSample)itr.next();
				Map tmp = new HashMap();
				tmp.put("name", sample.getName());
				tmp.put("sampleId", sample.getId());
				tmp.put("phone1", StringUtil.killNull(sample.getPhoneNum1()));
				tmp.put("phone2", StringUtil.killNull(sample.getPhoneNum2()));
				tmp.put("phone3", StringUtil.killNull(sample.getPhoneNum3()));
				tmp.put("isValid1", sample.getIsValid1() + "");
				tmp.put("isValid2", sample.getIsValid2() + "");
				tmp.put("isValid3", sample.getIsValid3() + "");
				tmp.put("dialedNums", sample.getDialCount() + "");
				tmp.put("overDate", (sample.getDeadlineTime() == null ? "" : sample.getDeadlineTime().substring(0, 10)));//只保留日期部分
				taskList.add(tmp);
			}
			
			ProjectManager projectManager = (ProjectManager) this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);
			
			request.setAttribute("workbench.dialedTasks.list", taskList);
			request.setAttribute("voResult", result);
			request.setAttribute("projectId", projectId);
			request.setAttribute("projectType", projectType);
			
			request.setAttribute("project",project);
			
			return mapping.findForward("workbench.dialedTasklist");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}
	

	/**
	 * <p>展示执行（待拨打）</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward showWaitForExec(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
        // Prepares the waiting page before a dial: loads the sample, its latest task and the
        // project, renders the sample's extended fields read-only, and asks
        // WorkBenchManager.showWaitForExec for the service record whose id and type the page
        // carries forward. It then works out which of the sample's other numbers may still be
        // offered, using the isDialedPhone flags the page sent back.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'showWaitForExec' method...");
			}
			
			String callingno = StringUtil.killNull(request.getParameter("callingno"));
			
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			String isDialedPhone1 = StringUtil.killNull(request.getParameter("isDialedPhone1"));
			
			String isDialedPhone2 = StringUtil.killNull(request.getParameter("isDialedPhone2"));
			
			String isDialedPhone3 = StringUtil.killNull(request.getParameter("isDialedPhone3"));
			
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
			String userId = LoginUtil.getUserId();

			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			DMSample sample = sampleManager.get(sampleId);
			/*获取任务*/
			/*正常流程下，通过获取sample得到taskId*/
			DMTask task = sampleManager.getLastestTaskBySampleId(sampleId);
			
			// A sample with no latest task is reported with the "may have been reclaimed" message;
			// as a plain Exception it ends on workbench.error with the exception object.
			if (task == null) {
				
				throw new Exception("当前任务可能被回收！");
				
			} 

			String taskId = task.getId();

			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);
			
			// Only the exact string "1" turns automatic dialing on; null, "0" or anything else
			// means manual.
			boolean isAuto = "1".equals(project.getIsAutoDial()) ? true : false;

			/*获取样本扩展信息*/
			String sampleExtendHtml = this.getSampleFieldHtml(projectManager, projectId, sample, true);
			
			
			/*
			 * 处理待拨样本电话等信息
			 * 
			 * 目前系统采用自动获取，发起页面调用后台Action以判定是否自动拨打，
			 * 会出现第一次自动拨电话（假设sample.getIsValid1=true，传入的callingno应该是phoneNum1，由自动拨号平台负责生成）
			 * isDialedPhone1=true，剩下的两个电话号码还是可以拨打，平台不知道，自动取剩下号码中的第一个来自动拨打，
			 * 若该号码是电话2，之后再拨打电话1，Action不允许，所有应明确限制。
			 * 
			 * 在执行isToDial()之前应先过滤isDialedPhone1/2/3为true的号
			 * 如果callingno为电话2，而平台仍然由于某种原因执行了执行服务，就应该拒绝，这需要限制。
			 * 
			 * */
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			// The second argument is the isOtherPhone slot, fixed to "false" here;
			// processOnDialing passes the request's isOtherPhone value in the same position and
			// false for isAuto.
			ServiceRecord serviceRecord = workBenchManager.showWaitForExec(isAuto, "false", callingno, taskId, projectId, userId, sample.getId());
			
			String otherPhone1 = "";
			String otherPhone2 = "";

			// callingno is matched against phoneNum1, then 2, then 3, and the first equal one is
			// taken as the number being dialed. Example: callingno equals phoneNum2, isValid1 is
			// "1" with isDialedPhone1 empty, isValid3 is "0": isDialedPhone2 becomes "1",
			// otherPhone1 gets phoneNum1 and otherPhone2 stays empty. If callingno matches none,
			// all flags stay as sent and both other numbers stay empty.
			if (callingno.equals(sample.getPhoneNum1())) {
				/*当前拨打1号，判断2号3号，如果有效则赋给otherPhone*/
				isDialedPhone1 = "1";
				if ("1".equals(sample.getIsValid2()) && !isDialedPhone2.equals("1")) {
					otherPhone1 = sample.getPhoneNum2();				
				}
				if ("1".equals(sample.getIsValid3()) && !isDialedPhone3.equals("1")) {
					otherPhone2 = sample.getPhoneNum3();
				}
				
			} else if (callingno.equals(sample.getPhoneNum2())) {
				/*当前拨打2号，判断1号3号，如果有效则赋给otherPhone*/
				isDialedPhone2 = "1";
				if ("1".equals(sample.getIsValid1()) && !isDialedPhone1.equals("1")) {
					otherPhone1 = sample.getPhoneNum1();	
				}
				if ("1".equals(sample.getIsValid3()) && !isDialedPhone3.equals("1")) {
					otherPhone2 = sample.getPhoneNum3();
				}
				
			} else if (callingno.equals(sample.getPhoneNum3())) {
				/*当前拨打3号，判断1号2号，如果有效则赋给otherPhone*/
				isDialedPhone3 = "1";
				if ("1".equals(sample.getIsValid1()) && !isDialedPhone1.equals("1")) {
					otherPhone1 = sample.getPhoneNum1();
				}
				if ("1".equals(sample.getIsValid2()) && !isDialedPhone2.equals("1")) {
					otherPhone2 = sample.getPhoneNum2();
				}
				
			}
			
	        //如果已拨打次数达到最大拨打次数，则显示“拨打下一个”，“预约下一个”
	        if(sample.getMaxDial() == sample.getDialCount()){
	        	request.setAttribute("isDialNextShow", "true");
	        	
	        } else {		
	        	request.setAttribute("isDialNextShow", "false");
	        	
	        }
	        
	        request.setAttribute("isDialedPhone1", isDialedPhone1);
	        request.setAttribute("isDialedPhone2", isDialedPhone2);
	        request.setAttribute("isDialedPhone3", isDialedPhone3);

	        
	        request.setAttribute("otherPhone1", otherPhone1);
	        request.setAttribute("otherPhone2", otherPhone2);	        	
	        
	        request.setAttribute("project", project);
			request.setAttribute("workbench.sample.detail", sample);
			
			/*传入样本扩展信息*/
			request.setAttribute("workbench.sampleExtendHtml", StringUtil.killNull(sampleExtendHtml));
			
			request.setAttribute("workbench.hangupStatus.list", WorkbenchUtil.prepareHangUpStatusList());
			
			request.setAttribute("projectId", projectId);
			request.setAttribute("taskId", taskId);
			request.setAttribute("callingno", callingno);
			/*主控台任务执行后传递给成功服务记录的参数-任务开始（主控台未执行前已可获得）*/
			request.setAttribute("serviceId", serviceRecord.getServiceId());
			request.setAttribute("serviceType", serviceRecord.getServiceType());
			
			request.setAttribute("isPrecontract", isPrecontract);
			
			/*CTI不可用：手动电话、短信定制*/
			request.setAttribute("CTIValid", SysParamUtil.getSysParam("CTIValid"));//1为可用，0为不可用
			
			return mapping.findForward("workbench.waiting");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}


	/**
	 * <p>主控台</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward execTaskMain(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Opens the main console for the next piece of work in a project. A stopped project shows
        // the no-task page, forecast or recall projects are redirected to the precontracted list
        // unless this request is itself a precontract execution, and a project without a default
        // script is rejected. The task comes either from the user's queue or, when sampleId is
        // given, from that sample's latest task; the page then gets empty service placeholders
        // because no call exists yet.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'execTaskMain' method...");
			}
			
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
			/*当前执行的任务所在业务组，判断前端界面是否显示是否自动拨号标记isAutoDial (isAutoDial=0:手动;isAutoDial=1:自动拨号)*/
			String isAutoDial = StringUtil.killNull(request.getParameter("isAutoDial"));
			
			String isPrecontractExec = StringUtil.killNull(request.getParameter("isPrecontractExec"));
			
			String userId = LoginUtil.getUserId();
			
			long beginTime = System.currentTimeMillis();
			
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);
			
			String projectState = project.getState();		
			
			/*项目已停止*/
			if(projectState.equals("stop")){
				request.setAttribute("isProjectStop", "true");
				return mapping.findForward("workbench.main.nonetask");				
			}
			
			/*取得拨打方式*/
			String dialType = project.getDialType();
			
			/*判断拨打方式（1、预测  2、手动）*/
			if(!isPrecontractExec.equals("true") && (dialType.equals("forecast") || ProjectUtil.isRecallProject(projectId))){
				/*预测任务*/
				return new ActionForward("/hollydm/workbench/workBenchAction.do?method=queryPrecontractedTasks&dialType=forecast&projectId=" + projectId);		
			}
			
			//取得样本是否可修改，从而控制是否禁用样本信息编辑【界面需要处理】
			boolean isCanModSample = "1".equals(project.getCanModifySample()) ? true : false;
			
			/*以项目ID为条件获取该项目所指定的默认脚本*/
			String scriptId = StringUtil.killNull(project.getDefaultScriptId());
			
			// The script check runs before any task is fetched, so a misconfigured project leaves
			// the queue untouched.
			if(scriptId.equals("")){
				
				request.setAttribute("error", "项目没有指定默认脚本!");
				return mapping.findForward("workbench.error");				
				
			}
			
			TaskManager taskManager = (TaskManager)this.getBean("dm.taskManager");
			DMTask task = null;
			String taskId = "";
			
			if (sampleId.equals("")) {
				
				// An empty sampleId means a fresh start: getNextTaskByUserId picks the user's next
				// task, and an empty queue shows workbench.main.nonetask without isProjectStop,
				// which sets it apart from the stopped-project case above.
				task = taskManager.getNextTaskByUserId(projectId, userId);
				
				if (task == null) {
					/*任务队列中没有需要处理的任务*/
					return mapping.findForward("workbench.main.nonetask");
				} else {
					/*任务队列中有需要处理的任务*/
					taskId = task.getId();
					sampleId = task.getSample().getId();
				}
				
			} else {
				/*有样本ID，为无任务操作后的调用，样本是上一任务的样本*/
				SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
				// With a sampleId the console resumes that sample's latest task; none found is
				// reported as possibly reclaimed.
				task = sampleManager.getLastestTaskBySampleId(sampleId);
				if (task == null) {
					throw new Exception("当前任务可能被回收！");
				}
				taskId = task.getId();
			}
			
			// The measured time covers the project load, the script check and the task lookup.
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime-beginTime;
				logger.debug("****:execTaskMain need time " + totalTime + "  milliSeconds");
			}
			
			request.setAttribute("scriptId", scriptId);
			request.setAttribute("projectId", projectId);
			request.setAttribute("dialType", dialType);
			/*传入项目类型*/
			request.setAttribute("projectType", project.getType());
			request.setAttribute("sampleId", sampleId);
			request.setAttribute("taskId", taskId);
			/*传入样本是否可修改*/
			request.setAttribute("isCanModSample", isCanModSample + "");
			request.setAttribute("isPrecontract", isPrecontract);
			
			/*任务执行后传入当前服务记录ID号，任务类型等参数*/
			request.setAttribute("isConnectFlag", "");//当前服务记录是否已经接通的标志（Y/N）
			request.setAttribute("serviceId", "");//当前服务记录的ID
			request.setAttribute("serviceType", "");//当前执行服务记录类型
			request.setAttribute("isCallInOrOut", "");//呼入呼出的标志(I/O)
			
			/*主控台任务执行后传递给成功服务记录的参数-任务开始（主控台未执行前已可获得）*/
			request.setAttribute("remark", "");
			request.setAttribute("isIvrCheck", "");
			request.setAttribute("callno", "");
			request.setAttribute("callingno", "");
			/*在主控台中根据任务参数设置工作区域界面按钮权限(自动或手动拨号)*/
			request.setAttribute("isAutoDial", isAutoDial);
			
			return mapping.findForward("workbench.main.workmain");	
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}
	
	/**
	 * <p>主控台（被业务组调用）</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward execTaskMainFromBusiness(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Creates a one-off sample for a call requested from the business side and opens the
        // console on it. The sample is built from the request's name and phone, saved, assigned to
        // the userId parameter with a time-based batch number, and the user is added to the
        // project if not yet a member. ToDialCallBack then receives the new sample and task ids
        // with the customer and ticket ids, and the console gets the operation list, hangup lists
        // and phone list. A missing default script stops it before anything is written.
        try {
        	
			logger.info("Enter 'execTaskMainFromBusiness' method...");
			
			/*样本管理器*/
			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			
			/*项目管理器*/
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			
			/*项目员工管理器*/
			ProjectMemberManager projectMemberManager = (ProjectMemberManager)this.getBean("dm.projectMemberManager");
			
			// The batch number is the current time to the second, so two requests within the same
			// second share it.
			String batchNo = DateUtil.getCurrentTime();//yyyy-MM-dd HH:mm:ss
			
			boolean isExist = false;
			
			/*项目ID*/
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			/*客户姓名*/
			String sampleName = StringUtil.killNull(request.getParameter("sampleName"));
			
			/*拨打电话*/
			String phone = StringUtil.killNull(request.getParameter("phone"));
			
			/*用户ID*/
			String userId = StringUtil.killNull(request.getParameter("userId"));
			
			/*客户ID*/
			String customerId = StringUtil.killNull(request.getParameter("customerId"));
			
			/*工单ID*/
			String ticketId = StringUtil.killNull(request.getParameter("ticketId"));
			
			/*步骤*/
			String step = StringUtil.killNull(request.getParameter("step"));
			
			DMProject project = projectManager.get(projectId);
			project.getDialType();
			
			/*以项目ID为条件获取该项目所指定的默认脚本*/
			String scriptId = StringUtil.killNull(project.getDefaultScriptId());
			if(scriptId.equals("")){			
				request.setAttribute("error", "项目没有指定默认脚本!");
				return mapping.findForward("workbench.error");								
			}	
			
			/*处理待拨样本电话等信息*/
			DMSample sample = new DMSample();
			sample.setAllocateeId(userId);
			sample.setPhoneNum(1, phone);
			sample.setName(sampleName);
			sample.setProjectId(projectId);
			sample.setState("assigned");
			sample.setTemplateId(project.getSampleTemplateId());
			sampleManager.add(sample);
			
			DMTask task = sampleManager.assignSimpleSample(sample, userId, batchNo);
			
			/*分配任务：员工不在项目中时加入项目*/
			DMProjectMemberPK memberPK = new DMProjectMemberPK(projectId, userId);
			DMProjectMember member = new DMProjectMember(memberPK, DateUtil.getCurrentTime(), "1");
			
			isExist = projectMemberManager.isExistMember(memberPK);

			if(!isExist){
				projectMemberManager.add(member);
			}
			
			String taskId = task.getId();
			String sampleId = sample.getId();
			
			// The callback runs after the sample, task and membership are in place and receives
			// the ids created above.
			ToDialCallBack callback = (ToDialCallBack)this.getBean("dm.toDialCallBack");
			callback.callBack(sampleId,taskId, customerId, ticketId,projectId);
			
			logger.info("开始获取项目下的业务列表...");
			List operationList = null;
			/*判断是否取业务列表*/
			if (ProjectUtil.isSupportOper(projectId)) {
				operationList = projectManager.getOperationByProjectId(projectId);
			}
			logger.debug("已获取的业务列表集合:" + operationList);
			request.setAttribute("workbench.operationList", operationList);
			
			request.setAttribute("ticketId", ticketId);
			request.setAttribute("projectId", projectId);
			request.setAttribute("step", step);
			request.setAttribute("sampleId", sampleId);
			request.setAttribute("taskId", taskId);
			request.setAttribute("workbench.sample.detail", sample);
			request.setAttribute("scriptId", scriptId);
			
			/*传入挂机标志*/
			request.setAttribute("workbench.hangupFlag.list", WorkbenchUtil.prepareHangUpFlagList());
			
			/*传入电话号码，若有多个则构建下拉框(使用预测任务)*/
			request.setAttribute("workbench.phonenumber.list", WorkbenchUtil.preparePhoneNumberList(sample));
			
			/*传入挂机状态，由于采用预测，预约任务不存在*/
			request.setAttribute("workbench.hangupStatus.list", WorkbenchUtil.prepareHangUpStatusList());
			
			return mapping.findForward("workbench.main.control.frombusiness");
			
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
			
		}
		
	}	
	
	/**
	 * <p>主控台（拨号盘）</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward execTaskMainForDialer(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Opens the console for a call the predictive dialer has already connected, as forwarded
        // from onCallIn's DIALER path. The task is the sample's latest one found with the
        // call_in_dialer type, WorkBenchManager.onExecTaskForDialer records the execution, and the
        // project comes from the task's own sample rather than a request parameter. The page is
        // marked connected and outbound, with serviceId and serviceType taken from the query
        // string.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'execTaskMainForDialer' method...");
			}
			
			String callingno = StringUtil.killNull(request.getParameter("callingno"));
			
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
			String serviceId = StringUtil.killNull(request.getParameter("serviceId"));
			
			String serviceType = StringUtil.killNull(request.getParameter("serviceType"));
			
			// This lookup type is what separates the dialer case from execTaskMainForCallIn's
			// call_in_transfer and call_in_direct.
			String callInType = "call_in_dialer";
			
			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			
			/*通过样本ID获取任务*/
			DMTask task = sampleManager.getLastestTaskBySampleIdForCallIn(sampleId,callInType);
			if (task == null) {
				
				throw new Exception("当前任务可能被回收！");
				
			} 
			String taskId = task.getId();
			
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");		
			// The manager call runs before the script check below, so its effect stands even when
			// the handler then returns the missing-script error.
			ServiceRecord serviceRecord = workBenchManager.onExecTaskForDialer(callingno, sampleId, task);
			

			DMSample sample = task.getSample();
			String projectId = sample.getProjectId();
						
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);		

			
			String dialType = project.getDialType();
			
			/*取得样本是否可修改，从而控制是否禁用样本信息编辑*/
			boolean isCanModSample = "1".equals(project.getCanModifySample()) ? true : false;
			
			/*当前执行的任务所在业务组，判断前端界面是否显示是否自动拨号标记isAutoDial (isAutoDial=0:手动;isAutoDial=1:自动拨号)*/
			boolean isAutoDial = "1".equals(project.getIsAutoDial()) ? true : false;
			logger.debug("样本是否可被修改:" + isCanModSample);
			
			
			/*以项目ID为条件获取该项目所指定的默认脚本*/
			String scriptId = StringUtil.killNull(project.getDefaultScriptId());
			logger.debug("项目默认脚本ID:" + scriptId);
			if(scriptId.equals("")){
				request.setAttribute("error", "项目没有指定默认脚本!");
				return mapping.findForward("workbench.error");				
			}			
			
			request.setAttribute("scriptId", scriptId);
			request.setAttribute("projectId", projectId);
			request.setAttribute("dialType", dialType);
			request.setAttribute("sampleId", sampleId);
			
			/*传入项目类型*/
			request.setAttribute("projectType", project.getType());
			/*传入任务ID*/
			request.setAttribute("taskId", taskId);
			/*传入是否自动拨号标志*/
			request.setAttribute("isAutoDial", isAutoDial + "");
			/*传入样本是否可修改*/
			request.setAttribute("isCanModSample", isCanModSample + "");
			request.setAttribute("isPrecontract", isPrecontract);
			
			/*任务执行后传入当前服务记录ID号，任务类型等参数*/
			request.setAttribute("isConnectFlag", "Y");//当前服务记录是否已经接通的标志（Y/N）
			request.setAttribute("serviceId", serviceId);//当前服务记录的ID
			request.setAttribute("serviceType", serviceType);//当前执行服务记录类型
			request.setAttribute("isCallInOrOut", "O");//呼入呼出的标志(I/O)
			
			/*主控台任务执行后传递给成功服务记录的参数-任务开始*/
			/*外线号码*/
			request.setAttribute("callingno", callingno);

			/*服务记录*/
			request.setAttribute("remark", StringUtil.killNull(serviceRecord.getRemark()));
			
			// The raw IVR check code is passed through the IVR_CHECK dictionary with getNameOrCode
			// before it reaches the page.
			request.setAttribute("isIvrCheck", DictionaryUtil.getNameOrCode("IVR_CHECK", serviceRecord.getIsIvrCheck()));
			
			return mapping.findForward("workbench.main.workmain");	
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}	
	/**
	 * <p>主控台</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward execTaskMainForCallIn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Console for an inbound call tied to a sample: isTransfer picks the lookup type,
        // WorkBenchManager.onExecTaskForCallIn records the execution against the given serviceId,
        // and the project is loaded from the projectId parameter. The page is marked connected and
        // inbound.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'execTaskMainForCallIn' method...");
			}
			
			String callingno = StringUtil.killNull(request.getParameter("callingno"));
			
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			String serviceId = StringUtil.killNull(request.getParameter("serviceId"));
			
			String serviceType = StringUtil.killNull(request.getParameter("serviceType"));
			
			String isTransfer = StringUtil.killNull(request.getParameter("isTransfer"));
			
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
			String callInType = "";
			
			// Only the exact value "true", as sent by onCallIn's forward, selects
			// call_in_transfer; anything else, including an empty parameter, selects
			// call_in_direct.
			if (isTransfer.equals("true")) {
				/*中转*/
				callInType = "call_in_transfer";
			} else {
				/*直接*/
				callInType = "call_in_direct";
			}
			
			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			
			/*通过样本ID获取任务*/
			DMTask task = sampleManager.getLastestTaskBySampleIdForCallIn(sampleId,callInType);
			if (task == null) {
				
				throw new Exception("当前任务可能被回收！");
				
			} 
			String taskId = task.getId();
			
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");		
			ServiceRecord serviceRecord  = workBenchManager.onExecTaskForCallIn(callingno, sampleId, serviceId, task);
			
									
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);		


			
			String dialType = project.getDialType();
			
			/*取得样本是否可修改，从而控制是否禁用样本信息编辑*/
			boolean isCanModSample = "1".equals(project.getCanModifySample()) ? true : false;
			
			/*当前执行的任务所在业务组，判断前端界面是否显示是否自动拨号标记isAutoDial (isAutoDial=0:手动;isAutoDial=1:自动拨号)*/
			boolean isAutoDial = "1".equals(project.getIsAutoDial()) ? true : false;
			logger.debug("样本是否可被修改:" + isCanModSample);
			
			
			/*以项目ID为条件获取该项目所指定的默认脚本*/
			String scriptId = StringUtil.killNull(project.getDefaultScriptId());
			logger.debug("项目默认脚本ID:" + scriptId);
			// As in the dialer console, the missing-script check runs after the manager call has
			// already been made.
			if(scriptId.equals("")){
				request.setAttribute("error", "项目没有指定默认脚本!");
				return mapping.findForward("workbench.error");				
			}			
			
			request.setAttribute("scriptId", scriptId);
			request.setAttribute("projectId", projectId);
			request.setAttribute("dialType", dialType);
			request.setAttribute("sampleId", sampleId);
			request.setAttribute("taskId", taskId);
			/*传入项目类型*/
			request.setAttribute("projectType", project.getType());
			/*传入是否自动拨号标志*/
			request.setAttribute("isAutoDial", isAutoDial + "");
			/*传入样本是否可修改*/
			request.setAttribute("isCanModSample", isCanModSample + "");
			request.setAttribute("isPrecontract", isPrecontract);
			
			/*任务执行后传入当前服务记录ID号，任务类型等参数*/
			request.setAttribute("isConnectFlag", "Y");//当前服务记录是否已经接通的标志（Y/N）
			request.setAttribute("serviceId", serviceId);//当前服务记录的ID
			request.setAttribute("serviceType", serviceType);//当前执行服务记录类型
			
			/*主控台任务执行后传递给成功服务记录的参数-任务开始（主控台未执行前已可获得）*/
			request.setAttribute("remark", StringUtil.killNull(serviceRecord.getRemark()));
			
			request.setAttribute("isCallInOrOut", "I");//呼入呼出的标志(I/O)
			/*外线号码*/
			request.setAttribute("callingno", callingno);
			
			
			request.setAttribute("isIvrCheck", DictionaryUtil.getNameOrCode("IVR_CHECK", serviceRecord.getIsIvrCheck()));
			
			return mapping.findForward("workbench.main.workmain");	
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}	
	/**
	 * <p>主控台 - 中转 - 复制样本</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward execTaskMainCloneForCallIn(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Inbound console variant that works on a copy of the sample.
        // onExecTaskForCallInWithSampleClone returns the new task and the service record, and the
        // page receives the copy's sample id, so later requests act on the copy rather than on the
        // sampleId that came in.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'execTaskMainCloneForCallIn' method...");
			}
			
			String callingno = StringUtil.killNull(request.getParameter("callingno"));
			
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			String serviceId = StringUtil.killNull(request.getParameter("serviceId"));
			
			String serviceType = StringUtil.killNull(request.getParameter("serviceType"));
			
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
	
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			
			/*返回复制样本后的任务与服务记录*/
			Object[] objs = workBenchManager.onExecTaskForCallInWithSampleClone(callingno, sampleId, serviceId);
			
			DMTask task = (DMTask)objs[0]; 
			
			ServiceRecord serviceRecord = (ServiceRecord)objs[1];
			
			String taskId = task.getId();
					
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);		

			
			String dialType = project.getDialType();
			
			/*取得样本是否可修改，从而控制是否禁用样本信息编辑*/
			boolean isCanModSample = "1".equals(project.getCanModifySample()) ? true : false;
			
			/*当前执行的任务所在业务组，判断前端界面是否显示是否自动拨号标记isAutoDial (isAutoDial=0:手动;isAutoDial=1:自动拨号)*/
			boolean isAutoDial = "1".equals(project.getIsAutoDial()) ? true : false;
			logger.debug("样本是否可被修改:" + isCanModSample);
			
			
			/*以项目ID为条件获取该项目所指定的默认脚本*/
			String scriptId = StringUtil.killNull(project.getDefaultScriptId());
			logger.debug("项目默认脚本ID:" + scriptId);
			if(scriptId.equals("")){
				request.setAttribute("error", "项目没有指定默认脚本!");
				return mapping.findForward("workbench.error");				
			}			
			
			request.setAttribute("scriptId", scriptId);
			request.setAttribute("projectId", projectId);
			request.setAttribute("dialType", dialType);
			// The copy's sample id, read from the returned task, replaces the incoming sampleId
			// for the page.
			request.setAttribute("sampleId", task.getSample().getId());
			request.setAttribute("taskId", taskId);
			/*传入项目类型*/
			request.setAttribute("projectType", project.getType());
			/*传入是否自动拨号标志*/
			request.setAttribute("isAutoDial", isAutoDial + "");
			/*传入样本是否可修改*/
			request.setAttribute("isCanModSample", isCanModSample + "");
			request.setAttribute("isPrecontract", isPrecontract);
			
			/*任务执行后传入当前服务记录ID号，任务类型等参数*/
			request.setAttribute("isConnectFlag", "Y");//当前服务记录是否已经接通的标志（Y/N）
			request.setAttribute("serviceId", serviceId);//当前服务记录的ID
			request.setAttribute("serviceType", serviceType);//当前执行服务记录类型
			
			/*主控台任务执行后传递给成功服务记录的参数-任务开始（主控台未执行前已可获得）*/
			request.setAttribute("remark", StringUtil.killNull(serviceRecord.getRemark()));
			
			request.setAttribute("isCallInOrOut", "I");//呼入呼出的标志(I/O)
			/*外线号码*/
			request.setAttribute("callingno", callingno);
			
			
			request.setAttribute("isIvrCheck", DictionaryUtil.getNameOrCode("IVR_CHECK", serviceRecord.getIsIvrCheck()));
			
			return mapping.findForward("workbench.main.workmain");	
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}	
	/**
	 * <p>主控台（无拨打按钮）</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward execTaskMainWithoutDial(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

        // Console for tasks without a dial button. The script id comes from the request, not the
        // project default, and is not checked for emptiness. processTaskWithoutDial updates the
        // task before the page attributes are set, and the service keys are set empty since no
        // call is made; serviceType and remark are not set at all here.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'execTaskMainWithoutDial' method...");
			}
			
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			String scriptId = StringUtil.killNull(request.getParameter("scriptId"));
			
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);

			String dialType = project.getDialType();
			
			/*取得样本是否可修改，从而控制是否禁用样本信息编辑*/
			boolean isCanModSample = "1".equals(project.getCanModifySample()) ? true : false;
			
			/*当前执行的任务所在业务组，判断前端界面是否显示是否自动拨号标记isAutoDial (isAutoDial=0:手动;isAutoDial=1:自动拨号)*/
			boolean isAutoDial = "1".equals(project.getIsAutoDial()) ? true : false;
			
			/*通过样本获取最近一个任务*/
			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			
			DMTask task = sampleManager.getLastestTaskBySampleId(sampleId);
			if (task == null) {
				
				throw new Exception("当前任务可能被回收！");
				
			} 

			String taskId = task.getId();
			
			/*更新任务、当前任务为被订阅的任务、暂存任务为被订阅的任务（订阅时暂存数据），当前任务重新等待被调度*/
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			workBenchManager.processTaskWithoutDial(taskId);
			
			request.setAttribute("scriptId", scriptId);
			request.setAttribute("projectId", projectId);
			request.setAttribute("dialType", dialType);
			request.setAttribute("sampleId", sampleId);
			/*传入项目类型*/
			request.setAttribute("projectType", project.getType());
			request.setAttribute("taskId", taskId);
			/*传入是否自动拨号标志*/
			request.setAttribute("isAutoDial", isAutoDial + "");
			/*传入样本是否可修改*/
			request.setAttribute("isCanModSample", isCanModSample + "");
			request.setAttribute("isPrecontract", isPrecontract);
			
			/*任务执行后传入当前服务记录ID号，任务类型等参数*/
			request.setAttribute("isConnectFlag", "");//当前服务记录是否已经接通的标志（Y/N）
			request.setAttribute("serviceId", "");//当前服务记录的ID
			request.setAttribute("isCallInOrOut", "");//呼入呼出的标志(I/O)
			
			/*主控台任务执行后传递给成功服务记录的参数-任务开始（主控台未执行前已可获得）*/
			request.setAttribute("callingno", "");
			
			return mapping.findForward("workbench.main.workmain.undial");	
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}
	
	/**
	 * <p>处理拨号</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward processOnDialing(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Scripted endpoint: the body is plain text, the three cache headers keep browsers and
		// proxies from reusing an earlier answer, and returning null tells Struts the response is
		// already complete.
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
		// The request encoding must be set before the first getParameter call; after that the
		// container has already decoded the parameters with its default charset.
		request.setCharacterEncoding("UTF-8");
        try {
        	
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'processOnDialing' method...");
			}
	        // A lost session is reported with a readable message rather than "false", so the
	        // caller can tell it from a failed dial.
	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        PrintWriter writer = response.getWriter();
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }
			
			String taskId = StringUtil.killNull(request.getParameter("taskId")).trim();
			String callingno = StringUtil.killNull(request.getParameter("callingno")).trim();
			String projectId = StringUtil.killNull(request.getParameter("projectId")).trim();
			String sampleId = StringUtil.killNull(request.getParameter("sampleId")).trim();
			String isOtherPhone = StringUtil.killNull(request.getParameter("isOtherPhone")).trim();
			/*用户ID*/
			String userId = LoginUtil.getUserId();
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			long beginTime = System.currentTimeMillis();
			// isAuto is false and isOtherPhone is passed through as sent; showWaitForExec returns
			// the service record for this dial.
			ServiceRecord serviceRecord = workBenchManager.showWaitForExec(false, isOtherPhone, callingno, taskId, projectId, userId, sampleId);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime-beginTime;
				logger.debug("****:processOnDialing need time ["+ totalTime + "]  milliSeconds");
			}
			PrintWriter writer = response.getWriter();
	        // The body is "sid:<serviceId>;stype:<serviceType>"; for example a record with id 42
	        // and type OUT yields sid:42;stype:OUT.
	        writer.print("sid:"+serviceRecord.getServiceId()+";stype:"+serviceRecord.getServiceType());
	        response.flushBuffer(); 
			return null;		

		
		
	} catch (BlackListException e) {
		// Every failure, blacklist or otherwise, yields the bare text "false"; the detail goes
		// only to the log.
		e.printStackTrace();
		logger.error(e.getMessage(), e);
        PrintWriter writer = response.getWriter();
        writer.print("false");
        response.flushBuffer(); 
		return null;
	} catch (Exception e) {
		
		e.printStackTrace();
		logger.error(e.getMessage(), e);
        PrintWriter writer = response.getWriter();
        writer.print("false");
        response.flushBuffer(); 
		return null;
	}		
		
	}	
	
	/**
	 * <p>主动接通</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward processOnConnect(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0);
		request.setCharacterEncoding("UTF-8");
        // Marks the call as connected: onExecTask receives the task, the current service record
        // and the precontract flag, and the caller gets "true" or "false". Only taskId is trimmed;
        // serviceId and isPrecontract are passed as received.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'processOnConnect' method...");
			}
	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        PrintWriter writer = response.getWriter();
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }
			String taskId = StringUtil.killNull(request.getParameter("taskId")).trim();	
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			String serviceId = StringUtil.killNull(request.getParameter("serviceId"));
			long beginTime = System.currentTimeMillis();
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			workBenchManager.onExecTask(taskId, serviceId, isPrecontract);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime-beginTime;
				logger.debug("****:processOnConnect need time["+ totalTime + "]  milliSeconds");
			}
			
			PrintWriter writer = response.getWriter();
	        writer.print("true");
	        response.flushBuffer(); 
			return null;		
		
	} catch (BlackListException e) {
		e.printStackTrace();
		logger.error(e.getMessage(), e);
        PrintWriter writer = response.getWriter();
        writer.print("false");
        response.flushBuffer(); 
		return null;
	} catch (Exception e) {
		
		e.printStackTrace();
		logger.error(e.getMessage(), e);
        PrintWriter writer = response.getWriter();
        writer.print("false");
        response.flushBuffer(); 
		return null;
	}			
		
	}	
	
 
	
	/**
	 * <p>获取主控台内容（针对无呼叫服务时）</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward getMainControlInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Rebuilds the console's control panel from the state the page sends back, echoing the
        // service and call fields into request attributes. Only the sample and, for projects
        // supporting operations, the operation list are loaded fresh; the hangup flags and the
        // sample's phone number list come from WorkbenchUtil.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'getMainSimpleInfo' method...");
			}
			
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			String dialType = StringUtil.killNull(request.getParameter("dialType"));
			/*项目类型*/
			String projectType = StringUtil.killNull(request.getParameter("projectType"));
			
			/*获取当前任务TaskId*/
			String taskId = StringUtil.killNull(request.getParameter("taskId"));
			/*当前执行的任务所在业务组，判断前端界面是否显示是否自动拨号标记isAutoDial (isAutoDial=0:手动;isAutoDial=1:自动拨号)*/
			String isAutoDial = StringUtil.killNull(request.getParameter("isAutoDial"));
			/*样本是否可修改*/
			String isCanModSample = StringUtil.killNull(request.getParameter("isCanModSample"));
			
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
			/*任务执行后传入当前服务记录ID号，任务类型等参数*/
			String isConnectFlag = StringUtil.killNull(request.getParameter("isConnectFlag"));//当前服务记录是否已经接通的标志（Y/N）
			String serviceId = StringUtil.killNull(request.getParameter("serviceId"));//当前服务记录的ID
			/*当前服务类型*/
			String serviceType = StringUtil.killNull(request.getParameter("serviceType"));
			/*当前服务记录的客户备注信息（非必填）*/
			String remark = StringUtil.killNull(request.getParameter("remark"));
			String isCallInOrOut = StringUtil.killNull(request.getParameter("isCallInOrOut"));//呼入呼出的标志(I/O)
			String isIvrCheck = StringUtil.killNull(request.getParameter("isIvrCheck"));//IVR是否需要验证身份证号码等信息，1表示需要验证，0表示无需验证
			/*外线号码*/
			String callingno = StringUtil.killNull(request.getParameter("callingno"));
			/*脚本ID*/
			String scriptId = StringUtil.killNull(request.getParameter("scriptId"));
			
			long beginTime = System.currentTimeMillis();
			SampleManager sampleManager = (SampleManager) this.getBean("dm.sampleManager");
			
			DMSample sample = sampleManager.get(sampleId);
			
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			
			/*获取项目业务列表（项目不支持业务时为空）
			 *以项目ID为条件查询该项目关联的业务 . 
			 * 
			 * */			
			logger.info("开始获取项目下的业务列表...");
			List operationList = null;
			/*判断是否取业务列表*/
			if (ProjectUtil.isSupportOper(projectId)) {
				operationList = projectManager.getOperationByProjectId(projectId);
			}

			logger.debug("已获取的业务列表集合:" + operationList);
			
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime-beginTime;
				logger.debug("****:execTaskMain need time " + totalTime + "  milliSeconds");
			}
			request.setAttribute("workbench.operationList", operationList);
			request.setAttribute("projectId", projectId);
			
			request.setAttribute("dialType", dialType);
			
			/*传入项目类型*/
			request.setAttribute("projectType", projectType);
			
			request.setAttribute("sampleId", sampleId);
			request.setAttribute("taskId", taskId);
			/*传入是否自动拨号标志*/
			request.setAttribute("isAutoDial", isAutoDial + "");
			/*传入样本是否可修改*/
			request.setAttribute("isCanModSample", isCanModSample + "");
	        
	        request.setAttribute("workbench.sample.detail", sample);
	        
	        request.setAttribute("isPrecontract", isPrecontract);
	        
	        request.setAttribute("isConnectFlag", isConnectFlag);	        	        	        
	        	
	        request.setAttribute("serviceId", serviceId);
	        request.setAttribute("serviceType", serviceType);
	        request.setAttribute("isCallInOrOut", isCallInOrOut);
	        request.setAttribute("isIvrCheck", isIvrCheck);
	        request.setAttribute("remark", remark);
	        
	        request.setAttribute("callingno", callingno);
	        
	        /*传入是否自动拨号标志*/
	        request.setAttribute("isAutoDial", isAutoDial);
	        
	        request.setAttribute("scriptId", scriptId);
	        
			/*传入挂机标志*/
			request.setAttribute("workbench.hangupFlag.list", WorkbenchUtil.prepareHangUpFlagList());
			/*传入电话号码*/
			request.setAttribute("workbench.phonenumber.list", WorkbenchUtil.preparePhoneNumberList(sample));
			
			return mapping.findForward("workbench.main.control");	
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}	
	
	/**
	 * <p>进入工作台执行界面</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward enterExecMain(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Sets up the execution frame purely from request parameters plus the hangup status list;
        // nothing is loaded or changed, and every id is forwarded as received.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'enterExecMain' method...");
			}
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			String scriptId = StringUtil.killNull(request.getParameter("scriptId"));
			/*呼入呼出标志*/
			String isCallInOrOut = StringUtil.killNull(request.getParameter("isCallInOrOut"));
			/*任务ID*/
			String taskId = StringUtil.killNull(request.getParameter("taskId"));
			
			request.setAttribute("projectId", projectId);
			request.setAttribute("sampleId", sampleId);
			request.setAttribute("isCallInOrOut", isCallInOrOut);
			request.setAttribute("scriptId", scriptId);
			request.setAttribute("taskId", taskId);
			
			/*传入挂机状态，由于采用预测，预约任务不存在*/
			request.setAttribute("workbench.hangupStatus.list", WorkbenchUtil.prepareHangUpStatusList());	        
			
			return mapping.findForward("workbench.main.execmain");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
		
	}
	
	/**
	 * <p>获取主控台内容（针对无拨打按钮时）</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward getMainControlInfoForUndial(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Undial counterpart of getMainControlInfo: it loads only the sample, leaves out the
        // operation list, remark, callingno and serviceType, and adds the hangup status list that
        // getMainControlInfo does not set.
        try {
        	
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'getMainSimpleInfo' method...");
			}
			
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			String dialType = StringUtil.killNull(request.getParameter("dialType"));
			
			String taskId = StringUtil.killNull(request.getParameter("taskId"));
			/*当前执行的任务所在业务组，判断前端界面是否显示是否自动拨号标记isAutoDial (isAutoDial=0:手动;isAutoDial=1:自动拨号)*/
			String isAutoDial = StringUtil.killNull(request.getParameter("isAutoDial"));
			/*样本是否可修改*/
			String isCanModSample = StringUtil.killNull(request.getParameter("isCanModSample"));
			
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
			/*任务执行后传入当前服务记录ID号，任务类型等参数*/
			String isConnectFlag = StringUtil.killNull(request.getParameter("isConnectFlag"));//当前服务记录是否已经接通的标志（Y/N）
			String serviceId = StringUtil.killNull(request.getParameter("serviceId"));//当前服务记录的ID
			String isCallInOrOut = StringUtil.killNull(request.getParameter("isCallInOrOut"));//呼入呼出的标志(I/O)
			
			SampleManager sampleManager = (SampleManager) this.getBean("dm.sampleManager");
			
			DMSample sample = sampleManager.get(sampleId);
			
			request.setAttribute("projectId", projectId);
			
			request.setAttribute("dialType", dialType);
			
			request.setAttribute("sampleId", sampleId);
			request.setAttribute("taskId", taskId);
			/*传入是否自动拨号标志*/
			request.setAttribute("isAutoDial", isAutoDial + "");
			/*传入样本是否可修改*/
			request.setAttribute("isCanModSample", isCanModSample + "");
	        
	        request.setAttribute("workbench.sample.detail", sample);
	        
	        request.setAttribute("isPrecontract", isPrecontract);
	        
	        request.setAttribute("isConnectFlag", isConnectFlag);	        	        	        
	        	
	        request.setAttribute("serviceId", serviceId);
	        request.setAttribute("isCallInOrOut", isCallInOrOut);

			/*传入挂机标志*/
			request.setAttribute("workbench.hangupFlag.list", WorkbenchUtil.prepareHangUpFlagList());
			
			/*传入挂机状态，由于采用预测，预约任务不存在*/
			request.setAttribute("workbench.hangupStatus.list", WorkbenchUtil.prepareHangUpStatusList());	        
			
			/*传入电话号码*/
			request.setAttribute("workbench.phonenumber.list", WorkbenchUtil.preparePhoneNumberList(sample));
			
			return mapping.findForward("workbench.main.control.undial");	
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}			
	
	/**
	 * <p>获取样本扩展属性HTML代码</p>
	 * @param projectManager
	 * @param projectId
	 * @param sample
	 * @param readonly
	 * @return String
	 */
	public String getSampleFieldHtml(ProjectManager projectManager, String projectId, DMSample sample, boolean readonly) {

		//根据projectId获取样本模板ID
		String templateId = projectManager.getSampleTemplateIdByProjectId(projectId);
		
		// The field list comes from the project's template, found through
		// getSampleTemplateIdByProjectId, while the HTML layout further down is read with the
		// sample's own templateId.
		SampleTemplateManager sampleTemplateManager = (SampleTemplateManager)this.getBean("dm.sampleTemplateManager");
		
		/*样本模组字段*/
		List attris = sampleTemplateManager.queryAttrisBySampleTemplate(templateId, true);
		
		// Keys are field names and values item names; only the keys are used below, and a field
		// listed twice collapses to one entry.
		Map fieldsMap = new HashMap();
		
		if (attris != null && attris.size() > 0) {
			for (int i = 0; i < attris.size(); i++) {
				DataobjectItem o = (DataobjectItem)attris.get(i);
				fieldsMap.put(o.getFieldName(), o.getItemName());
			}
		}
		
		Map sampleMap = new HashMap();
		/*通过反射机制获取样本扩展字段的值*/
		Iterator itr = fieldsMap.keySet().iterator();
		while (itr.hasNext()) {
			String key = (String)itr.next();
			// The getter name is "get" plus the field name with its first letter upper-cased, e.g.
			// "phoneNum1" gives "getPhoneNum1". An empty field name throws here, outside the inner
			// try, and the exception leaves this method.
			String methodName = "get" + key.substring(0, 1).toUpperCase() + key.substring(1);
			String fieldValue = "";
			try {
				// getMethod looks up a public getter without parameters; a missing getter, a
				// failing call or a non-String result is logged, the value stays "" and the loop
				// goes on with the next field.
				Method method = sample.getClass().getMethod(methodName, null);
				fieldValue = (String)method.invoke(sample);
			} catch (Exception e) {
				logger.error("获取样本扩展属性错误", e);
			}
			sampleMap.put(key, StringUtil.killNull(fieldValue));
		}
		logger.debug("样本扩展信息MAP:" + sampleMap);
		
		logger.info("开始获取样本自定义字段HTML...");
		
		DataobjectInfo typeInfo = sampleTemplateManager.getSampleTemplateInfo(sample.getTemplateId(), true);			
		
		// readonly decides whether the fields are rendered for editing; showWaitForExec passes
		// true and showSampleDetails false.
		String sampleExtendHtml = sampleTemplateManager.getSampleExtendHTML(typeInfo, sampleMap, readonly);
		
		logger.debug("已获取的样本自定义字段HTML:" + sampleExtendHtml);

		return sampleExtendHtml;
		
	}
	
	/**
	 * <p>展示样本详细信息</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward showSampleDetails(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Opens the sample detail page with the extended fields rendered editable; the project's
        // canModifySample flag reaches the page as isCanModSample. No empty-projectId check is
        // made here, so a project id that finds nothing ends on workbench.error.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'showSampleDetails' method...");
			}
			
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			
			/*项目ID*/
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			DMSample sample = sampleManager.get(sampleId);
			
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			DMProject project = projectManager.get(projectId);
			
			
			/*取得样本是否可修改，从而控制是否禁用样本信息编辑*/
			boolean isCanModSample = "1".equals(project.getCanModifySample()) ? true : false;
			
			/*获取样本扩展信息*/
			String sampleExtendHtml = this.getSampleFieldHtml(projectManager, projectId, sample, false);
			
			
			request.setAttribute("workbench.sampleExtendHtml", StringUtil.killNull(sampleExtendHtml));
			
			request.setAttribute("workbench.sample.detail", sample);
			request.setAttribute("channelType", project.getChannelType());
			request.setAttribute("isCanModSample", isCanModSample + "");
			
			request.setAttribute("project",project);
			
			
			
			return mapping.findForward("workbench.showSampleDetail");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}

	/**
	 * <p>展示样本任务详细信息</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward showSampleTaskDetails(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Detail page for a sample and its latest task. It repeats getSampleFieldHtml's reflection
        // steps inline, always read-only, and adds a task map with remaining dials, assignment
        // time, schedule time, deadline and the dictionary name of the task state.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'showSampleTaskDetails' method...");
			}
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			
			/*项目ID*/
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			
			if (projectId.equals("")) {
				request.setAttribute("error", "项目ID为空!");
				return mapping.findForward("workbench.error");				
			}
			
			/*获取样本基本信息、姓名，样本电话，样本剩余可拨打次数、分配时间、任务表中预约时间、超时时间、当前状态*/
			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			DMSample sample = sampleManager.get(sampleId);
			
			/*通过样本获取最近一个任务*/
			DMTask task = sampleManager.getLastestTaskBySampleId(sampleId);
			if(task == null){
				throw new Exception("当前任务可能被回收！");
			}
			
			Map taskMap = new HashMap();
			taskMap.put("id", task.getId());
			// Remaining dials are maxDial minus dialCount, e.g. a maximum of 5 with 2 dials made
			// gives "3".
			taskMap.put("leftDialNums", (sample.getMaxDial() - sample.getDialCount()) + "");
			taskMap.put("assignedTime", StringUtil.killNull(task.getCreateTime()));
			taskMap.put("scheduleTime", StringUtil.killNull(task.getPrecontractTime()));
			taskMap.put("overTime", StringUtil.killNull(sample.getDeadlineTime()));
			// The task state code is shown through the DM.TASK_STATE dictionary rather than as the
			// raw code.
			taskMap.put("overStatus", DictionaryUtil.getNameOrCode("DM.TASK_STATE", task.getState()));			
			
			logger.debug("任务信息MAP:" + taskMap);
			ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
			
			String templateId = projectManager.getSampleTemplateIdByProjectId(projectId);
			
			SampleTemplateManager sampleTemplateManager = (SampleTemplateManager)this.getBean("dm.sampleTemplateManager");
			
			/*样本模组字段*/
			List attris = sampleTemplateManager.queryAttrisBySampleTemplate(templateId, true);
			
			Map fieldsMap = new HashMap();
			
			if (attris != null && attris.size() > 0) {
				for (int i = 0; i < attris.size(); i++) {
					DataobjectItem o = (DataobjectItem)attris.get(i);
					fieldsMap.put(o.getFieldName(), o.getItemName());
				}
			}
			logger.debug("样本模版字段MAP" + fieldsMap);
			
			Map sampleMap = new HashMap();
			
			/*通过反射机制获取样本扩展字段的值*/
			Iterator itr = fieldsMap.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String)itr.next();
				String methodName = "get" + key.substring(0, 1).toUpperCase() + key.substring(1);
				String fieldValue = "";
				try {
					Method method = sample.getClass().getMethod(methodName, null);
					fieldValue = (String)method.invoke(sample);
				} catch (Exception e) {
					logger.error("获取样本扩展属性错误", e);
				}
				sampleMap.put(key, StringUtil.killNull(fieldValue));
			}
			logger.debug("样本扩展信息MAP:" + sampleMap);
			
			
			logger.info("开始获取样本自定义字段HTML...");
			
			DataobjectInfo typeInfo = sampleTemplateManager.getSampleTemplateInfo(sample.getTemplateId(), true);			
			
			String sampleExtendHtml = sampleTemplateManager.getSampleExtendHTML(typeInfo, sampleMap, true);
			
			logger.debug("已获取的样本自定义字段HTML:" + sampleExtendHtml);		
			
			DMProject project = projectManager.get(projectId);
			
			request.setAttribute("workbench.sampleExtendHtml", StringUtil.killNull(sampleExtendHtml));
			request.setAttribute("workbench.taskDetailMap", taskMap);
			request.setAttribute("workbench.sample.detail", sample);
			
			request.setAttribute("project",project);
			
			
			return mapping.findForward("workbench.showSampleTaskDetail");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}

	/**
	 * <p>更新格式刷新（主色台展示的sample信息）</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward updateSampleDetails(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Saves edits from the console's sample form. After the session and ownership checks, the
		// validity flags are derived from the three phone parameters, then every other parameter
		// whose name maps to a String setter on DMSample is written by reflection, and the sample
		// is updated once. Replies are "true", "false", "changed" or the session message.
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
		request.setCharacterEncoding("UTF-8");
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'updateSampleDetails' method...");
			}
	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        PrintWriter writer = response.getWriter();
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }
			String sampleId = StringUtil.killNull(request.getParameter("id"));
			
			
			request.setCharacterEncoding("UTF-8");
			// The map holds every parameter, including "method" and the protected keys, each value
			// as a String array.
			Map sampleFieldValues = request.getParameterMap();
			logger.debug("接收到的修改的样本信息:" + sampleFieldValues);
			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			DMSample sample = sampleManager.get(sampleId);
			//校验当前操作是否违规
			if (!LoginUtil.getUserId().equals(sample.getAllocateeId())) {
				PrintWriter writer = response.getWriter();
				writer.print("changed");
				response.flushBuffer();
				return null;
			}
			
			String phone1 = request.getParameter("phoneNum1");
			String phone2 = request.getParameter("phoneNum2");
			String phone3 = request.getParameter("phoneNum3");
			// Each flag becomes "1" for a non-empty number and "0" for an empty one; e.g.
			// phoneNum2 sent as "" gives isValid2 "0".
			if (!phone1.equals("")) {
				sample.setIsValid1("1");
			} else {
				sample.setIsValid1("0");
			}
			if (!phone2.equals("")) {
				sample.setIsValid2("1");
			} else {
				sample.setIsValid2("0");
			}
			if (!phone3.equals("")) {
				sample.setIsValid3("1");
			} else {
				sample.setIsValid3("0");
			}
			
			/*通过反射机制设置样本字段的值*/
			Iterator itr = sampleFieldValues.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String)itr.next();
				//maxDial、dialCount及样本归属、状态、项目等不允许修改
				if (!key.equals("method") && !key.equals("maxDial") && !key.equals("dialCount")
						&& !key.equals("id") && !key.equals("allocateeId") && !key.equals("state")
						&& !key.equals("projectId") && !key.equals("templateId")) {
					// For example "phoneNum1" maps to "setPhoneNum1"; a key with no matching
					// one-String setter is logged and skipped. Because this loop runs after the
					// flags above, a parameter named isValid1, isValid2 or isValid3 would replace
					// the derived flag.
					String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
					
					Class paramsType[] = { String.class };
					try {
						//String.class用字符串传入
						Method method = sample.getClass().getMethod(methodName, paramsType);
						String[] fieldValue = (String[])sampleFieldValues.get(key);
						logger.debug(key + "=" + fieldValue[0]);
						System.out.println(key + "=" + fieldValue[0]);
						//客户姓名以及扩展字段decode.
						if ("name".equals(key)) {
							// Only the name and fields whose key starts with "blank" are
							// URL-decoded, e.g. "a%20b" and "a+b" both become "a b"; other values
							// are stored as received.
							fieldValue[0] = URLDecoder.decode(fieldValue[0], "UTF-8");
						} else if (key.length() >= 5 && "blank".equals(key.substring(0, 5))) {
							fieldValue[0] = URLDecoder.decode(fieldValue[0], "UTF-8");
						}
						System.out.println(key + "=" + fieldValue[0]);
						// The String array is passed as the varargs array, so the setter receives
						// its single element; a parameter sent twice supplies two arguments and
						// fails, which is logged and skipped.
						method.invoke(sample, fieldValue);
					} catch (Exception e) {
						logger.error("获取样本扩展属性错误", e);
					}
				} 
			}
			// All changes are saved with one update after the loop.
			sampleManager.update(sample);
			
			PrintWriter writer = response.getWriter();
	        writer.print("true");
	        response.flushBuffer(); 
			return null;			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		}
	}
	
	/**
	 * <p>预约</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward precontractTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Books a callback: precontractTime must be in yyyy-MM-dd HH:mm:ss and not earlier than
		// now, otherwise the reply is "timeInvalid"; WorkBenchManager.precontractTask then stores
		// it for the task.
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
		request.setCharacterEncoding("UTF-8");
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'precontractTask' method...");
			}

	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        PrintWriter writer = response.getWriter();
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }
			String taskId = StringUtil.killNull(request.getParameter("taskId")).trim();
			
			String precontractTime = StringUtil.killNull(request.getParameter("precontractTime")).trim();
			
			// The third argument to precontractTask is the login name, not the user id the other
			// handlers pass.
			String userId = LoginUtil.getLoginName();
			PrintWriter writer = response.getWriter();
			
			Date precontract = DateUtil.stringToDate(precontractTime, "yyyy-MM-dd HH:mm:ss");
			Date now = DateUtil.stringToDate(DateUtil.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
			
			//如果选择的预约时间位于当前时间之前,则返回timeInvalid
			if (precontract.before(now)){
				writer.print("timeInvalid");
				response.flushBuffer();
				return null;
			}
			
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			workBenchManager.precontractTask(taskId, precontractTime, userId);

	        writer.print("true");
	        response.flushBuffer(); 
			return null;
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		}
	}
	
	/**
	 * <p>取消预约</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward cancelPrecontractedTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Cancels the sample's latest precontracted task. The writer is obtained before the
		// session check and reused for every reply on the normal path.
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'cancelPrecontractedTask' method...");
			}
            PrintWriter writer = response.getWriter();

	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }
	        
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			String isComplete = StringUtil.killNull(request.getParameter("isComplete"));
			
			//校验当前操作是否违规
			DMSample sample = ((SampleManager)this.getBean("dm.sampleManager")).get(sampleId);
			// equals is called on the sample's allocateeId, so a sample without an allocatee
			// throws and the reply is "false".
			if (!sample.getAllocateeId().equals(LoginUtil.getUserId())){
				writer.print("changed");
				response.flushBuffer(); 
				return null;
			}
			
			// "0" gives true and "1" gives false; any other value, including empty, also leaves
			// false.
			boolean flag = false;
			if (isComplete.equals("0")){
				flag = true;
			}
			else if (isComplete.equals("1")){
				flag = false;
			}
			
			/*通过样本获取最近一个预约任务*/
			SampleManager sampleManager = (SampleManager)this.getBean("dm.sampleManager");
			// A missing latest task throws at getId and the reply is "false".
			DMTask task = sampleManager.getLastestTaskBySampleId(sampleId);
			String taskId = task.getId();
			
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			workBenchManager.cancelPrecontractedTask(taskId, flag);

	        writer.print("true");
	        response.flushBuffer(); 
			return null;
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		}
	}
	
	/**
	 * <p>判断黑名单是否受限</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward contentIsRestrict(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Answers whether a number may be dialed: isToDial returns 0 when allowed, which prints
		// "false" (not restricted), and any other code prints "true"; failures print "error". The
		// domain parameter fills the slot where other callers pass a project id.
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'contentIsRestrict' method...");
			}

            if (LoginUtil.getUserId() == null){
            	logger.debug("Session已失效!");
            	PrintWriter writer = response.getWriter();
    	        writer.print("Session已失效，请重新登陆!");
    	        response.flushBuffer(); 		        
    	        return null;
            }
	        
	        String content = StringUtil.killNull(request.getParameter("content"));
	        String domain = StringUtil.killNull(request.getParameter("domain"));
	        String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
	        //前端上送项目类型
	        String projectType = StringUtil.killNull(request.getParameter("projectType"));
	        PrintWriter writer = response.getWriter();
	        String resultstr = "";//true or false;
	        
	        WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			
			int result = workBenchManager.isToDial(sampleId, content, domain, projectType);
			
			// Only zero counts as unrestricted; the specific non-zero code is dropped here,
			// whereas doCheckOnDial turns it into a message.
			if (result == 0){
				resultstr = "false";
			}
			else{
				resultstr = "true";
			}
	        
	        writer.print(resultstr);
	        response.flushBuffer(); 
			return null;
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("error");
	        response.flushBuffer(); 
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("error");
	        response.flushBuffer(); 
			return null;
		}
	}	
	
	/**
	 * <p>完成任务</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward finishTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Closes a task after the call: WorkBenchManager.finishTask receives project, task,
		// sample, script and service ids plus the hangup flag and remark in that order, and the
		// reply is "true" or "false".
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'finishTask' method...");
			}
	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        PrintWriter writer = response.getWriter();
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }
			String taskId = StringUtil.killNull(request.getParameter("taskId"));
			String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
			String projectId = StringUtil.killNull(request.getParameter("projectId"));
			String scriptId = StringUtil.killNull(request.getParameter("scriptId"));
			
			String serviceId = StringUtil.killNull(request.getParameter("serviceId"));
			
			String callOffFlag = StringUtil.killNull(request.getParameter("callOffFlag"));
			String remark = StringUtil.killNull(request.getParameter("remark"));
			
			/*更新任务*/
			/*以任务ID为条件，完成任务表中，任务对应的服务记录数据，生成相应的坐席工时报表数据 .
			 * */
			long beginTime = System.currentTimeMillis();
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			workBenchManager.finishTask(projectId, taskId, sampleId, scriptId, serviceId, callOffFlag, remark);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime-beginTime;
				logger.debug("****:finishTask need time " + totalTime + "  milliSeconds");
			}
			
			PrintWriter writer = response.getWriter();
	        writer.print("true");
	        response.flushBuffer(); 
			return null;		
		
		
	} catch (BlackListException e) {
		e.printStackTrace();
		logger.error(e.getMessage(), e);
        PrintWriter writer = response.getWriter();
        writer.print("false");
        response.flushBuffer(); 
		return null;
	} catch (Exception e) {
		
		e.printStackTrace();
		logger.error(e.getMessage(), e);
        PrintWriter writer = response.getWriter();
        writer.print("false");
        response.flushBuffer(); 
		return null;
	}		
		
	}	
	
	/**
	 * <p>完成任务----任务属性没有拨打按钮</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward finishTaskWithoutDial(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'finishTaskWithoutDial' method...");
			}
	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        PrintWriter writer = response.getWriter();
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }
			String taskId = StringUtil.killNull(request.getParameter("taskId"));
			
			// The one-argument finishTask overload receives only the task id, since this flow has
			// no service id or hangup flag to pass.
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			/*更新任务*/
			workBenchManager.finishTask(taskId);
			
			PrintWriter writer = response.getWriter();
	        writer.print("true");
	        response.flushBuffer(); 
			return null;	
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		} catch (Exception e) {
			
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		}			
			
	}
	
	/**
	 * <p>准备申请域控</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward readyToRegisterBlackList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Prefills the blacklist request form with callingno as a TELEPHONE entry in the PROJECT
        // domain, plus the option lists the form needs; nothing is written to the blacklist here.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'readyToRegisterBlackList' method...");
			}
			
			String callingno = StringUtil.killNull(request.getParameter("callingno"));
			String projectId = StringUtil.killNull(request.getParameter("projectId"));	
			
			if (projectId.equals("")) {	
				request.setAttribute("error", "项目ID为空!");
				return mapping.findForward("workbench.error");				
			}
			// The form is cast only after the projectId check, so an empty id returns the error
			// page without touching the form.
			WorkBenchForm workBenchForm = (WorkBenchForm) form;
			workBenchForm.setStatus("REGISTER");	
			workBenchForm.setContentType("TELEPHONE");
			workBenchForm.setContent(callingno);
			workBenchForm.setDomainType("PROJECT");
			workBenchForm.setDomain(projectId);
			request.setAttribute("blacklist.domainType", "PROJECT");
			request.setAttribute("workbench.blacklist.operationList", BlackListUtil.prepareBusinessListForBlack());
			request.setAttribute("workbench.contentType.list", BlackListUtil.prepareContentTypeListForBlack());
			request.setAttribute("workbench.domainType.list", BlackListUtil.prepareDomainTypeListForBlack());
			request.setAttribute("workbench.status.list", BlackListUtil.prepareStatusListForBlack());
			// The same business list builder feeds both workbench.blacklist.operationList and
			// workbench.business.list.
			request.setAttribute("workbench.business.list", BlackListUtil.prepareBusinessListForBlack());
			request.setAttribute("projectId", projectId);
			return mapping.findForward("workbench.applyBlacklist");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}
	
	/**
	 * <p>注册黑名单</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward registerBlackList(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		
        // Submits the blacklist request from the form through requestToRestrict, then builds a
        // confirmation such as "<channel name>[<content>]成功申请加入(<domain type name>-<domain
        // name>)受限域" and forwards to the list-reload JSP with closeTask set. A form of another
        // type only produces an error message and forwards to the same JSP.
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'registerBlackList' method...");
			}
			
			StringBuffer msg = new StringBuffer();
			
			if (form != null && form instanceof WorkBenchForm) {
				WorkBenchForm workBenchForm = (WorkBenchForm) form;
				
				String content = StringUtil.killNull(workBenchForm.getContent());
				String contentType = StringUtil.killNull(workBenchForm.getContentType());
				String domain = StringUtil.killNull(workBenchForm.getDomain());
				String domainType = StringUtil.killNull(workBenchForm.getDomainType());
				String reason = StringUtil.killNull(workBenchForm.getReason());
				String serviceId = StringUtil.killNull(workBenchForm.getServiceId());
				
				BlackListManager blackListManager = (BlackListManager) this.getBean("blacklist.blackListManager");
				blackListManager.requestToRestrict(domainType, domain, contentType, content, reason, serviceId, null, null);
				
				String domainmsg = "";
				
				// PROJECT and BUSINESS domains get a name suffix from their dictionaries; any
				// other type gets none, and the parentheses then hold only the domain type name.
				if (domainType.equals("PROJECT")) {
					domainmsg = DictionaryUtil.getNameOrCode("blacklist.dmProjectName", domain);
				} else if (domainType.equals("BUSINESS")) {
					domainmsg = DictionaryUtil.getNameOrCode("DM.OPERATION_TYPE", domain);
				}
				
				msg.append(DictionaryUtil.getName("DM.CHANNEL_TYPE", contentType));
				msg.append("[");
				msg.append(content);
				msg.append("]成功申请加入(");
				msg.append(DictionaryUtil.getName("BLACKLIST.BLACK.DOMAIN_TYPE", domainType));				
				if (!domainmsg.equals("")) {
					msg.append("-");
					msg.append(domainmsg);
				}				
				msg.append(")受限域");

			} else {
				msg.append("无效的ActionForm,提交信息有错");
			}
			request.setAttribute("msg", msg.toString());
			request.setAttribute("closeTask", "true");
			return new ActionForward("/framework/jsp/query_list_reload.jsp");		
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("workbench.info");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("workbench.error");
		}
	}
	
	/**
	 * <p>直接申请域控</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward directRegisterBlack(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
			HttpServletResponse response) throws Exception {
		// Restricts callingno at once through BlackListManager.restrict, unlike
		// registerBlackList's requestToRestrict, with contentType "1", domain type PROJECT, the
		// projectId as domain and an empty reason. A BlackListException's own message is written
		// back as the body, while other failures give "error".
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'registerBlack' method...");
			}
	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        PrintWriter writer = response.getWriter();
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }

	        String content = StringUtil.killNull(request.getParameter("callingno"));
	        String contentType = "1";
	        String domain = StringUtil.killNull(request.getParameter("projectId"));
	        String domainType = "PROJECT";
	        String reason = "";
	        StringUtil.killNull(request.getParameter("serviceId"));
	        
			BlackListManager blackListManager = (BlackListManager) this.getBean("blacklist.blackListManager");
			blackListManager.restrict(domainType, domain, contentType, content, reason, null, null);
			
			PrintWriter writer = response.getWriter();
	        writer.print("true");
	        response.flushBuffer(); 
			return null;
		
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();

			PrintWriter writer = response.getWriter();

	        writer.print(msg);
	        response.flushBuffer(); 

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();

	        writer.print("error");
	        response.flushBuffer(); 
			return null;
		}	
	}
	
    /**
     * <p>从页面获取ServiceRecord，传参：callingno、sampleId、projectId </p>
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
	public ActionForward getCurrentServiceRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
	    
        // Pages the service records matching the caller number, sample and project, with paging
        // taken from the form's beginpage as in the task lists. The form is cast without a type
        // check, so this handler needs a WorkBenchForm in its mapping.
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'getCurrentOperationRecord' method...");
            }		
            
            WorkBenchForm workBenchForm = (WorkBenchForm) form;
            /*项目ID*/
            String projectId = StringUtil.killNull(request.getParameter("projectId"));
            
            String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
            
            /*主叫号码（用于根据主叫号码查询）*/
            String callingno = StringUtil.killNull(request.getParameter("callingno"));
            
            int currentPage = 1;//当前页码
            int pageSize = WorkbenchConstants.DEFAULT_PAGE_SIZE;//页大小
            String currentPageStr = StringUtil.killNull(workBenchForm.getBeginpage());
            if (!currentPageStr.equals("")) {
                currentPage = Integer.parseInt(currentPageStr);
            }
            
            VDMServiceManager serviceMgr = (VDMServiceManager)this.getBean("dm.vdmServiceManager");
            
            VOResult result = serviceMgr.queryCurrentByPage(callingno, sampleId, projectId, currentPage, pageSize);
            request.setAttribute("voResult", result);
            
            return mapping.findForward("workbench.serviceRecord");
            
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("workbench.info");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("workbench.error");
        }
	}
	
    /**
     * <p>从页面获取OperationRecord，传参：sampleId、projectId </p>
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
	public ActionForward getCurrentOperationRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
	    
        // Same paging over operation records filtered by sample and project through
        // VDMOperationManager; the form is cast the same way.
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'getCurrentOperationRecord' method...");
            }		
            
            WorkBenchForm workBenchForm = (WorkBenchForm) form;
            /*项目ID*/
            String projectId = StringUtil.killNull(request.getParameter("projectId"));
            
            String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
            
            int currentPage = 1;//当前页码
            int pageSize = WorkbenchConstants.DEFAULT_PAGE_SIZE;//页大小
            String currentPageStr = StringUtil.killNull(workBenchForm.getBeginpage());
            if (!currentPageStr.equals("")) {
                currentPage = Integer.parseInt(currentPageStr);
            }
            
            VDMOperationManager operMgr = (VDMOperationManager)this.getBean("dm.vdmOperationManager");
            VOResult result = operMgr.queryCurrentByPage(sampleId, projectId, currentPage, pageSize);

            request.setAttribute("voResult", result);
            
            return mapping.findForward("workbench.operationRecord");		
            
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("workbench.info");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("workbench.error");
        }
	}
	
	/**
	 * <p>更新任务的服务记录结束信息</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward updateServiceRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Ends the current service record on hangup: processOnCallOff receives the hangup flag,
		// remark, sample, task and connect flag, and the reply is "true" or "false".
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
		request.setCharacterEncoding("UTF-8");
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'updateServiceRecord' method...");
			}
	        if (LoginUtil.getUserId() == null){
	        	logger.debug("Session已失效!");
		        PrintWriter writer = response.getWriter();
		        writer.print("Session已失效，请重新登陆!");
		        response.flushBuffer(); 		        
		        return null;
	        }
			String serviceId = StringUtil.killNull(request.getParameter("serviceId"));
			String callOffFlag = StringUtil.killNull(request.getParameter("callOffFlag"));
	        String sampleId = StringUtil.killNull(request.getParameter("sampleId"));

	        String taskId = StringUtil.killNull(request.getParameter("taskId"));
			
			String remark = StringUtil.killNull(request.getParameter("remark"));
			
			String isConnect = StringUtil.killNull(request.getParameter("isConnect"));
			
			long beginTime = System.currentTimeMillis();
			/*更新当前正在执行的服务记录数据/当前服务记录数据写入历史服务记录数据*/
			WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			workBenchManager.processOnCallOff(serviceId, callOffFlag, remark, sampleId, taskId, isConnect);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime-beginTime;
				logger.debug("****:updateServiceRecord need time " + totalTime + "  milliSeconds");
			}
			
			PrintWriter writer = response.getWriter();
	        writer.print("true");
	        response.flushBuffer(); 
			return null;		
		
	} catch (BlackListException e) {
		e.printStackTrace();
		logger.error(e.getMessage(), e);
        PrintWriter writer = response.getWriter();
        writer.print("false");
        response.flushBuffer(); 
		return null;
	} catch (Exception e) {
		
		e.printStackTrace();
		logger.error(e.getMessage(), e);
        PrintWriter writer = response.getWriter();
        writer.print("false");
        response.flushBuffer(); 
		return null;
	}			
		
	}
	
	/**
	 * <p>获取下一个任务，输出“可拨号码;样本ID”，无可拨号码时输出空串，无任务时输出nonetask</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward getNextTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Fetches the next task for a scripted dialer and answers in plain text: "projectstop"
		// unless the project state is exactly "running", "nonetask" when the queue is empty,
		// "<number>;<sampleId>" when a usable number exists, an empty body when none of the three
		// is usable, and "error" on failure.
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'getNextTask' method...");
			}
            if (LoginUtil.getUserId() == null){
            	logger.debug("Session已失效!");
    	        PrintWriter writer = response.getWriter();
    	        writer.print("Session已失效，请重新登陆!");
    	        response.flushBuffer(); 		        
    	        return null;
            }
            String projectId = StringUtil.killNull(request.getParameter("projectId")).trim();

	        ProjectManager projectManager = (ProjectManager)this.getBean("dm.projectManager");
	        DMProject project = projectManager.get(projectId);
	        // This check is stricter than execTaskMain's, which only stops on "stop": every state
	        // other than "running" answers projectstop.
	        if (!project.getState().equals("running")){

	        	PrintWriter writer = response.getWriter();
	        	writer.print("projectstop");
	        	response.flushBuffer(); 
	        	return null;
	        }	        
	        
	        String userId = LoginUtil.getUserId();
	        PrintWriter writer = response.getWriter();
			
			TaskManager taskManager = (TaskManager)this.getBean("dm.taskManager");
			// This draws from the same queue execTaskMain uses when no sampleId is given.
			DMTask task = taskManager.getNextTaskByUserId(projectId, userId);
			if (task != null){
				DMSample sample = task.getSample();
				String result = "";
				int validCount = 0; 
				// Numbers are tried in slot order, each needing its validity flag "1" and isToDial
				// returning 0. Once one is chosen, the result.equals("") test and the &&
				// short-circuit skip the later slots without calling isToDial, so validCount never
				// exceeds 1. Example: phone1 invalid, phone2 valid and unrestricted gives
				// "<phoneNum2>;<sampleId>" and phone3 is never checked.
				if ("1".equals(sample.getIsValid1()) && !contentIsRestrict(sample.getId(),sample.getPhoneNum1(),projectId,project.getType())){
					//1为有效
					result = sample.getPhoneNum1() + ";";
					validCount++;
				}
				if ("1".equals(sample.getIsValid2()) && result.equals("") && !contentIsRestrict(sample.getId(),sample.getPhoneNum2(),projectId,project.getType())){
					result = sample.getPhoneNum2() + ";";
					validCount++;
				}
				if ("1".equals(sample.getIsValid3()) && result.equals("") && !contentIsRestrict(sample.getId(),sample.getPhoneNum3(),projectId,project.getType())){
					result = sample.getPhoneNum3() + ";";
					validCount++;
				}
				if (validCount > 0){
					result += sample.getId();
				}
				else if(validCount == 0){
					// An empty body means a task exists but has no dialable number, which is
					// distinct from "nonetask".
					result = "";
				}
				
		        writer.print(result);
			}
			else{
				writer.print("nonetask");
			}
	        response.flushBuffer(); 
			return null;
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("error");
	        response.flushBuffer(); 
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("error");
	        response.flushBuffer(); 
			return null;
		}
	}
	
	/**
	 * <p>判断号码是否受限，isToDial结果为0时不受限</p>
	 * @param sampleId
	 * @param callingno
	 * @param projectId
	 * @param projectType
	 * @return boolean
	 */
	public boolean contentIsRestrict(String sampleId, String callingno, String projectId, String projectType) throws Exception {

		// Helper for getNextTask: true when isToDial returns any non-zero code, false for 0;
		// exceptions from the manager are not caught here and end in the caller's "error" reply.
		if (logger.isDebugEnabled()) {
			logger.debug("Enter 'contentIsRestrict' method...");
		}

        WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
		
		int result = workBenchManager.isToDial(sampleId, callingno, projectId, projectType);
				
			if (result == 0){
				return false;
			}
			else{
				return true;
			}

	}
	
	/**
	 * <p>工作中检测是否可以拨打</p>
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward doCheckOnDial(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Checks a number during work. For precontracted calls the sample must still be allocated
		// to the session user, otherwise "changed"; then the isToDial code is turned into a
		// message by ListenMessageUtil and written back, with "false" standing for no message.
		response.setContentType("text/html; charset=UTF-8");
		response.setHeader("Pragma","No-cache");
		response.setHeader("Cache-Control","no-cache");
		response.setDateHeader("Expires", 0); 
        try {
			if (logger.isDebugEnabled()) {
				logger.debug("Enter 'doCheckOnDial' method...");
			}
            PrintWriter writer = response.getWriter();

            if (LoginUtil.getUserId() == null){
            	logger.debug("Session已失效!");
    	        writer.print("Session已失效，请重新登陆!");
    	        response.flushBuffer(); 		        
    	        return null;
            }
            /*被叫号码*/
            String calledNo = StringUtil.killNull(request.getParameter("calledNo"));
    	    String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
    	    String projectId = StringUtil.killNull(request.getParameter("projectId"));
			//前端上送项目类型
			String projectType = StringUtil.killNull(request.getParameter("projectType"));
			String isPrecontract = StringUtil.killNull(request.getParameter("isPrecontract"));
			
			// Only precontract executions check ownership; other requests go straight to isToDial.
			if (isPrecontract.equals("true")) {
				//校验当前操作是否违规
				DMSample sample = ((SampleManager)this.getBean("dm.sampleManager")).get(sampleId);
				if (!sample.getAllocateeId().equals(LoginUtil.getUserId())){
					writer.print("changed");
					response.flushBuffer(); 
					return null;
				}			
			}
	        
	        long beginTime = System.currentTimeMillis();
	        WorkBenchManager workBenchManager = (WorkBenchManager)this.getBean("workbench.workBenchManager");
			int result = workBenchManager.isToDial(sampleId, calledNo, projectId, projectType);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime-beginTime;
				logger.debug("****:doCheckOnDial need time " + totalTime + "  milliSeconds");
			}
			
			/*根据检测结果取提示信息，无提示时返回false*/
			ListenMessageUtil messageUtil = (ListenMessageUtil)this.getBean("workbench.listenerMessageUtil");
			String errorMessage = messageUtil.getErrorMessage(result);
			// An empty message becomes "false"; exceptions print the same "false" text.
			if(errorMessage.equals("")){
				errorMessage = "false";
			}
	        writer.print(errorMessage);
	        response.flushBuffer(); 
			return null;
			
		} catch (BlackListException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
	        PrintWriter writer = response.getWriter();
	        writer.print("false");
	        response.flushBuffer(); 
			return null;
		}
	}	
	
}
