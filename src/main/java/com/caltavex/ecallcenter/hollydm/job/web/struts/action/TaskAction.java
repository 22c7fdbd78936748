/*
 * Handles web requests for the tasks of outbound call jobs: paged queries, detail and edit pages,
 * creation, update, deletion, and assigning or withdrawing tasks. Struts DispatchAction picks the
 * public method by name. Most methods get TaskManager from DefaultBeanFactory as
 * "dm.jobTaskManager" and move DMJobTask objects between it and the request. Query filters arrive
 * in a JobTaskForm. Failures in the try blocks are logged, stored as "error" and sent to the
 * "error" forward. Assign and withdraw rerun queryJobTasks so the reply is a fresh list.
 */
package com.caltavex.ecallcenter.hollydm.job.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;
import com.caltavex.ecallcenter.hollydm.job.service.JobManager;
import com.caltavex.ecallcenter.hollydm.job.service.TaskManager;
import com.caltavex.ecallcenter.hollydm.job.web.struts.form.JobTaskForm;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.portal.service.PortalManager;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.system.web.ToFormQueryCondition;

import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class TaskAction extends DispatchAction {
	private static final Log logger = LogFactory.getLog(TaskAction.class);

	/**
	 * The whole JobTaskForm is the filter, so the cast needs the mapping to bind a JobTaskForm to
	 * this action. Paging comes from PageArgument, and the page goes to the view as "result".
	 */
	public ActionForward queryJobTasks(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward = "queryResult";
		JobTaskForm taskform = (JobTaskForm)form;

		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);

		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("dm.jobTaskManager");
			VOResult result = taskManager.queryTask(taskform, beginpage,pagesize);
			request.setAttribute("result", result);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward(forward);
	}
	
	/**
	 * Loads one task by the taskId parameter and forwards to "showDetail" with it as "task".
	 */
	public ActionForward showDetailTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception{
		String taskId = request.getParameter("taskId");
		try{
			TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("dm.jobTaskManager");
			DMJobTask task = taskManager.get(taskId);
			request.setAttribute("task", task);
		}catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward("showDetail");
	}
	
	/**
	 * Chooses between two views. If the job named by the form's jobId has showCallList equal to
	 * "0", "toNoList" is returned without querying tasks. Any other value, including null, runs
	 * queryTodialTask and forwards to "todialQueryResult".
	 */
	public ActionForward queryTodialJobTasks(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward_list = "todialQueryResult";
		String forward_no_list = "toNoList";
		
		JobTaskForm taskform = (JobTaskForm)form;
		String jobId = taskform.getJobId();
		// The form goes into the session as "taskform" before any check, so it is kept even when
		// the request ends on the error page.
		request.getSession().setAttribute("taskform", taskform);

		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);

		try {
			// A null jobId becomes an exception saying that no outbound job exists. The catch
			// below turns it into the error page.
			if(jobId == null){
				throw new Exception("系统中不存在任何外拨活动!");
			}
			
			JobManager jobManager = (JobManager) DefaultBeanFactory.getBean("dm.jobManager");
			DMJob job = jobManager.get(jobId);
			String showCallList = job.getShowCallList();
			if("0".equals(showCallList)){
				return mapping.findForward(forward_no_list);
			}else{
				TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("dm.jobTaskManager");
				VOResult result = taskManager.queryTodialTask(taskform, beginpage,pagesize);
				request.setAttribute("result", result);
			}
			
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward(forward_list);
	}
    /**
     * Changes no task. It lists the portal modules for the logged-in user and the ModuleType
     * parameter through the "portalManager" bean, stores them as "moduleList" and forwards to
     * "search".
     */
    public ActionForward updateJobTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception{
        String forward = "search";
    	String userId = LoginUtil.getUserId();
    	String moduleType = request.getParameter("ModuleType");
    	try{
            PortalManager portalManager = (PortalManager)DefaultBeanFactory.getBean("portalManager");
            List moduleList = portalManager.queryPortalModules(userId,moduleType);
            request.setAttribute("moduleList", moduleList);			
		}catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
    	return mapping.findForward(forward);
	}
	
	// 分配外拨任务
	public ActionForward assingJobTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The same dispatchMode and dispatchee values are applied to every listed task.
		String dispatchMode = request.getParameter("dispatchMode");
		String taskIds = request.getParameter("taskIds");
		String dispatchee = request.getParameter("dispatchee");
		try {
			TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("dm.jobTaskManager");
			// taskIds is comma-separated; for example, "t1,t2" gives two ids, and a trailing comma
			// adds none because split drops trailing empty strings. Each task is loaded, given the
			// dispatch values and status "waitdeal", then saved one at a time. A failure part way
			// does not undo tasks already saved here. A missing taskIds parameter throws on split
			// and ends in the error forward.
			String[] taskId = taskIds.split(",");
			for (int i = 0; i < taskId.length; i++) {
				DMJobTask task = taskManager.get(taskId[i]);
				task.setDispatchMode(dispatchMode);
				task.setDispatchee(dispatchee);
				task.setTaskStatus("waitdeal");
				taskManager.updateTask(task);
			}
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		// Calls queryJobTasks with the same form and request so the response shows the refreshed
		// task list.
		return queryJobTasks(mapping, form, request, response);
	}
	
	/**
	 * Reverses an assignment for each comma-separated id in the same loop shape as assingJobTask.
	 */
	public ActionForward withdrawJobTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String taskIds = request.getParameter("taskIds");
		try {
			TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("dm.jobTaskManager");
			String[] taskId = taskIds.split(",");
			for (int i = 0; i < taskId.length; i++) {
				DMJobTask task = taskManager.get(taskId[i]);
				// Mode and status go back to the DMJobTask unallocated constants, and the
				// dispatchee becomes an empty string rather than null.
				task.setDispatchMode(DMJobTask.DISPATCHMODE_UNALLOCATE);
				task.setDispatchee("");
				task.setTaskStatus(DMJobTask.TASKSTATUS_UNALLOCATE);
				taskManager.updateTask(task);
			}
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return queryJobTasks(mapping, form, request, response);
	}

	
	/**
	 * Maps importStyle "0" to "fileImport" and "2" to "customerImport". Any other value, or a
	 * missing parameter, leaves forward null and passes null to findForward.
	 */
	public ActionForward selectImportSource(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)
		throws Exception{
		String importStyle = request.getParameter("importStyle");
		String forward = null;
		if("0".equals(importStyle)){
			forward = "fileImport";
		}else if("2".equals(importStyle)){
			forward = "customerImport";
		}
		return mapping.findForward(forward);
	}
	
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "addTask";
		return mapping.findForward(forward);
	}
	
	public ActionForward addTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		DMJobTask task = new DMJobTask();
		// The id comes from the IDGenerator sequence "DM_JOB_TASK_PK". UtilTools then applies the
		// request parameters. Creation time, creator and unallocated status are set after that
		// copy, so these three always come from the server.
		task.setTaskId(IDGenerator.getNext("DM_JOB_TASK_PK"));
        UtilTools.getObjectHaveParamterValue(request, task);
        long now = Calendar.getInstance().getTimeInMillis();
        // Current time in the default time zone, formatted with a four-digit year and a 24-hour
        // clock.
        task.setCreateTime(DateFormatUtils.format(now,"yyyy-MM-dd HH:mm:ss"));
        task.setCreateUser(LoginUtil.getUserId());
        task.setTaskStatus(DMJobTask.TASKSTATUS_UNALLOCATE);
		// Only the save runs in the try block. Id generation and the parameter copy above fail
		// straight to Struts.
		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("dm.jobTaskManager");
			taskManager.addTask(task);
			String msg = "新增外拨活动成功";
			request.setAttribute("msg", msg);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return getSuccessForward(request);
	}

	/**
	 * Loads the task named by taskId for the edit form and exposes it as "task" with the
	 * "updateTask" forward.
	 */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "updateTask";
		String taskId = request.getParameter("taskId");
		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("dm.jobTaskManager");
			DMJobTask task = taskManager.get(taskId);
			request.setAttribute("task", task);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward(forward);
	}
	
	public ActionForward updateTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String taskId = request.getParameter("taskId");
		try {
			TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("dm.jobTaskManager");
			DMJobTask task = taskManager.get(taskId);
            // Applies the request parameters onto the stored task rather than a new object, then
            // saves it and ends on the ok.jsp page.
            UtilTools.getObjectHaveParamterValue(request, task);
			taskManager.updateTask(task);
			String msg = "更新外拨任务成功";
			request.setAttribute("msg", msg);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return getSuccessForward(request);
	}
	
	public ActionForward deleteTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String taskId = request.getParameter("taskId");
		try {
			TaskManager taskManager = (TaskManager)DefaultBeanFactory.getBean("dm.jobTaskManager");
			// Deletes by the taskId parameter without loading the task first.
			taskManager.delTask(taskId);
			String msg = "删除外拨任务成功";
			request.setAttribute("msg", msg);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		// Returns whatever forward ToFormQueryCondition gives for this request; msg is already
		// set.
		return ToFormQueryCondition.getForwardQueryCondition(request);
	}
	
	/**
	 * Sets closeTask to "true" and builds a new forward to /hollydm/job/ok.jsp, a path not taken
	 * from the action mapping.
	 */
	private ActionForward getSuccessForward(HttpServletRequest request) {
		request.setAttribute("closeTask", "true");
		return new ActionForward("/hollydm/job/ok.jsp");
	}
}
