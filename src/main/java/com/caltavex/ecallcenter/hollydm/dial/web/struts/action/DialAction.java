/*
 * Drives an agent's outbound dialing workbench through two kinds of handlers. The first kind
 * prepares a job task and forwards to a page. It can claim the task, screen the number against the
 * blacklist, check that the job is valid, mark the task as dialing and record the last user. It
 * then attaches the job's business bean and stores "jobTask" and "job" in both the request and the
 * session. The second kind answers page scripts by writing a short plain-text reply ("true",
 * "false", "sid:..;stype:..", or a session-expired notice) and returning null. The sid key printed
 * by processOnDialing matches the serviceId parameter that processOnConnect, updateServiceRecord
 * and finishTask accept, and getNextToDialTask reads its query criteria from the session attribute
 * "taskform".
 */
package com.caltavex.ecallcenter.hollydm.dial.web.struts.action;

import com.caltavex.ecallcenter.hollycc.service.model.ServiceRecord;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollydm.dial.exception.DialException;
import com.caltavex.ecallcenter.hollydm.dial.service.DialManager;
import com.caltavex.ecallcenter.hollydm.dial.util.ListenMessageUtil;
import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.ecallcenter.hollydm.job.model.DMJobTask;
import com.caltavex.ecallcenter.hollydm.job.model.JobBussiness;
import com.caltavex.ecallcenter.hollydm.job.service.JobManager;
import com.caltavex.ecallcenter.hollydm.job.service.TaskManager;
import com.caltavex.ecallcenter.hollydm.job.web.struts.form.JobTaskForm;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.util.ProjectUtil;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.workbench.service.WorkBenchManager;
import com.caltavex.ecallcenter.hollydm.workbench.util.WorkbenchUtil;
import com.caltavex.ecallcenter.hollydm.workbench.web.struts.form.WorkBenchForm;
import com.caltavex.framework.DefaultBeanFactory;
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
import java.util.Collection;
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
 * Handlers are chosen per request by the "method" parameter: testReadyToSingleDial builds such a
 * URL, and updateSampleDetails skips that key. The class keeps no per-request fields, so all data
 * moves through request parameters, request and session attributes, and manager beans looked up by
 * name on each call.
 */
public class DialAction extends DispatchActionSupport
{

	/**
	 * One logger per action instance, shared by every handler. It records caught exceptions and,
	 * at debug level, the elapsed milliseconds of the slower manager calls.
	 */
	private final Log logger = LogFactory.getLog(DialAction.class);

	/**
	 * 做好拨打准备.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward readyToDial(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response)
	{

		// The steps run in a fixed order: claim the task unless it is already in agent mode,
		// screen the number, check the job is valid, then change status and last user. Any
		// exception ends on dial.error, with the exception object itself stored as the "error"
		// attribute.
		try
		{
			String jobTaskId = StringUtil.killNull(request.getParameter("jobTaskId"));
			String dispatchMode = StringUtil.killNull(request.getParameter("dispatchMode"));
			LoginUtil.getUserId();

			DialManager dialManager = (DialManager) getBean("dm.dialManager");

			// updateFlag starts true, so a task whose dispatchMode parameter is "agent" skips the
			// claim. Any other value, including an empty one, lets updateJobTaskDispatchMode
			// decide whether this agent may take the task.
			boolean updateFlag = true;
			if (!"agent".equals(dispatchMode))
			{
				updateFlag = dialManager.updateJobTaskDispatchMode(jobTaskId);
			}

			// A false claim result is shown as "another agent is handling this task". The method
			// returns before the task or job is loaded, so nothing else is changed.
			if (!updateFlag)
			{
				new DialException("此任务其他坐席正在处理，请选择其他任务！");
				request.setAttribute("error", "此任务其他坐席正在处理，请选择其他任务！");
				return mapping.findForward("dial.error");
			}

			TaskManager taskManager = (TaskManager) getBean("dm.jobTaskManager");
			DMJobTask jobTask = taskManager.get(jobTaskId);
			JobManager jobManager = (JobManager) getBean("dm.jobManager");
			// The job is found through the task's jobId. From here on, only the job's flags
			// (useBlackList, isValid, bizOperations) decide the path.
			DMJob job = jobManager.get(jobTask.getJobId());
			String useBlackList = job.getUseBlackList();
			// Screening runs only when the job's useBlackList is exactly "1". It checks the task's
			// own callNo in the "OUT" direction, with empty second and third arguments.
			if ("1".equals(useBlackList))
			{
				// 获取任务拨打的拨打号码
				String callNo = jobTask.getCallNo();

				BlackListManager bm = (BlackListManager)getBean("blacklist.blackListManager");
				boolean isRestrict = bm.isRestrict("OUT", "", "", callNo);

				// A restricted number ends the task instead of dialing it. The last user is
				// written first, then finishTask gets only the task id and the message as its
				// remark, and the info page shows the same message.
				if (isRestrict)
				{
					String msg = "拨打号码在黑名单中,自动结束当前拨打任务!";

					dialManager.updateJobTaskLastUser(jobTaskId);
					// 结束当前任务
					dialManager.finishTask("", jobTaskId, "", "", msg);

					request.setAttribute("msg", msg);
					return mapping.findForward("dial.info");
				}
				
			}
			
			// Validity is tested after the blacklist step, so a blacklisted task on an invalid job
			// is still finished. Any isValid other than "1", null included, stops here with an
			// info message. By then a dispatch-mode change from the claim above may already be
			// stored.
			if (!"1".equals(job.getIsValid()))
			{
				request.setAttribute("msg", "外拨业务已经失效，不能执行任务！");
				return mapping.findForward("dial.info");
			}
			// Only a task in "waitdeal" is moved to dialing status; tasks in other states keep
			// theirs. A null status makes equals throw, which ends on dial.error.
			if (jobTask.getTaskStatus().equals("waitdeal"))
			{
				// 设为正在拨打中
				dialManager.updateJobTaskToDialStatus(jobTaskId);
			}
			// 设置最后使用人
			dialManager.updateJobTaskLastUser(jobTaskId);
			
			// 获得业务处理操作实例
			String beanName = job.getBizOperations();
			// bizOperations is treated as a bean name in DefaultBeanFactory. The resolved bean is
			// cast to JobBussiness and attached to the job handed to the page. A null name sets
			// the business bean to null explicitly.
			if (beanName != null)
			{
				job.setJobBussiness((JobBussiness) DefaultBeanFactory.getBean(beanName));
			}
			else
			{
				job.setJobBussiness(null);
			}

			request.setAttribute("jobTask", jobTask);
			request.setAttribute("job", job);

			// The session copies let later requests from the same agent see the current job and
			// task. Each preparation handler overwrites them.
			request.getSession().setAttribute("jobTask", jobTask);
			request.getSession().setAttribute("job", job);
			// "false" marks queue-driven preparation. readyToSingleDial sets "true", and both
			// forward to the same readyToDial_f page.
			request.setAttribute("isSingle", "false");
			return mapping.findForward("readyToDial_f");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("dial.error");
		}
	}
	
	
	/**
	 * 单个任务进入准备拨打界面
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward readyToSingleDial(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)
    {

        // Same preparation as readyToDial, but without the dispatch-mode claim, so any existing
        // task id can be opened here. The last user is only written when the task has none yet.
        try
        {
            String jobTaskId = StringUtil.killNull(request
                    .getParameter("jobTaskId"));
            // callSussess is not used in the logic. It is only passed back to the page as a
            // request attribute of the same name.
            String callSussess = StringUtil.killNull(request
                    .getParameter("callSussess"));

            DialManager dialManager = (DialManager) getBean("dm.dialManager");

            TaskManager taskManager = (TaskManager) getBean("dm.jobTaskManager");
            DMJobTask jobTask = taskManager.get(jobTaskId);
            JobManager jobManager = (JobManager) getBean("dm.jobManager");
            
            DMJob job = jobManager.get(jobTask.getJobId());
            
            boolean hasRestrict = false;
            // 黑名单 ,覆盖boolean hasRestrict的值
			if("1".equals(job.getUseBlackList())){
				// 获取任务拨打的拨打号码
				String callNo = jobTask.getCallNo();

				BlackListManager bm = (BlackListManager) getBean("blacklist.blackListManager");
				hasRestrict = bm.isRestrict("OUT", "", "", callNo);

				// On a restricted number, an existing last user is kept and only a missing one is
				// filled in before the task is finished. The agent then sees the blacklist message
				// on the info page.
				if (hasRestrict){
					String msg = "拨打号码在黑名单中,自动结束当前拨打任务!";

					// 没有最后使用,先更新,在结束
					 if(jobTask.getLastUser() == null){
					 dialManager.updateJobTaskLastUser(jobTaskId);
					 }
					// 结束当前任务
					dialManager.finishTask("", jobTaskId, "", "", msg);

					request.setAttribute("msg", msg);
					return mapping.findForward("dial.info");
				}
				
			}
            
            
            
            
            
            if (!"1".equals(job.getIsValid()))
            {
                request.setAttribute("msg", "外拨业务已经失效，不能执行任务！");
                return mapping.findForward("dial.info");
            }
            if (jobTask.getTaskStatus().equals("waitdeal"))
            {
                // 设为正在拨打中
                dialManager.updateJobTaskToDialStatus(jobTaskId);
            }
            // 设置最后使用人
            if(jobTask.getLastUser() == null){
            dialManager.updateJobTaskLastUser(jobTaskId);
            }
            // 获得业务处理操作实例
            String beanName = job.getBizOperations();
            if (beanName != null)
            {
                job.setJobBussiness((JobBussiness) DefaultBeanFactory
                        .getBean(beanName));
            }
            else
            {
                job.setJobBussiness(null);
            }
            request.setAttribute("jobTask", jobTask);
            request.setAttribute("job", job);
            request.getSession().setAttribute("jobTask", jobTask);
            request.getSession().setAttribute("job", job);
            request.setAttribute("isSingle", "true");
            request.setAttribute("callSussess", callSussess);
            
            return mapping.findForward("readyToDial_f");
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("dial.info");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("dial.error");
        }
    }
	
	/**
	 * 测试用单个任务拨打准备
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward testReadyToSingleDial(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)
    {

        // Creates a fresh job task from raw request parameters for the current user. The task is
        // in agent dispatch mode and waitdeal status. After addTask stores it, the request
        // continues into readyToSingleDial with the new id, so it goes through the same blacklist,
        // validity and status steps as a real task.
        try
        {
            DMJobTask task = new DMJobTask();
            String userId = LoginUtil.getUserId();
            // These values are taken as sent: an absent parameter gives null and is copied into
            // the task as null.
            String callNo = request.getParameter("callNo");
            String jobId = request.getParameter("jobId");
            String businessId = request.getParameter("businessId");
            String tiketId = request.getParameter("tiketId");
            String callObjectType = request.getParameter("callObjectType");
            String callObjectId = request.getParameter("callObjectId");
            String startTime = request.getParameter("startTime");
            String stopTime = request.getParameter("stopTime");
            // The retry count comes from the "maxCount" parameter. A missing value leaves retrys
            // unset. A non-numeric value makes the Integer constructor throw
            // NumberFormatException, which ends on dial.error before anything is stored.
            String retrys = request.getParameter("maxCount");
            task.setCallNo(callNo);
            task.setJobId(jobId);
            task.setTaskStatus(DMJobTask.TASKSTATUS_WAITDEAL);
            task.setDispatchee(userId);
            task.setDispatchMode(DMJobTask.DISPATCHMODE_AGENT); // 设置为坐席模式
            task.setBusinessId(businessId);
            task.setTiketId(tiketId);
            task.setCalledObjectType(callObjectType);
            task.setCalledObjectId(callObjectId);
            task.setStartTime(startTime);
            task.setStopTime(stopTime);
            task.setArgs("");
            if (null != retrys)
            {
                task.setRetrys(new Integer(retrys));
            }
            TaskManager taskManager = (TaskManager) getBean("dm.jobTaskManager");
            String taskId = taskManager.addTask(task);
            // The id returned by addTask is appended as is. For example, "T1" gives
            // "...method=readyToSingleDial&jobTaskId=T1", forwarded within the application.
            String url = "/hollydm/dial/dialAction.do?method=readyToSingleDial&jobTaskId=";
            url += taskId;
            return new ActionForward(url);
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("dial.info");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("dial.error");
        }
    }
	
	/**
	 * 获得下一个待办任务.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	public ActionForward getNextToDialTask(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response)
	{
		
		try
		{
			String jobTaskId = "";
			String msg = "";
			// This is the task id the agent currently has open. In the non-waitdeal branch,
			// finding the same id again means the query produced nothing new.
			String taskId = request.getParameter("taskId"); //当前任务id,防止重复拨打
			DialManager dialManager = (DialManager) getBean("dm.dialManager");

			// The criteria come from the JobTaskForm stored in the session as "taskform". If none
			// is stored, null is passed to the query.
			JobTaskForm taskform = (JobTaskForm) request.getSession().getAttribute("taskform");
			
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("dm.jobTaskManager");
			
			// Only the first page, at most 100 rows, is examined per call. Candidates beyond that
			// are not looked at until earlier rows drop out of the query.
			VOResult result = taskManager.queryTodialTask(taskform, 1, 100); //查询条数数据100条
			
			// A null result, a null list and an empty list all give the same "no more tasks"
			// message.
			if(result == null){
				msg = "已没有待办任务！";
			}else if(result.getResult() == null){
				msg = "已没有待办任务！";
			}else if(result.getResult().size() == 0){
				msg = "已没有待办任务！";
			}else{
				request.setAttribute("isSingle", "false");
			
				// There are two strategies, chosen by the form's status filter. For any filter
				// other than "waitdeal", the first non-blacklisted row is reopened without a
				// status change. For "waitdeal", each candidate must be claimed and moved to
				// dialing.
				if(! "waitdeal".equals(taskform.getTaskStatus())){ //查询非待办任务
					// 取第一条不在黑名单中的任务
					Collection  rs =  result.getResult();
					Iterator i = rs.iterator();
					DMJobTask jobTask = null;
					DMJob job = null;
					boolean found = false;
					
					// Each row's job is fetched separately, and blacklisted rows are finished as
					// the loop passes them, so one call can close several tasks. Example: rows A
					// (blacklisted), B (clean), C gives A finished, B selected, C untouched.
					while (i.hasNext()) {
						jobTask = (DMJobTask) i.next();
						jobTaskId = jobTask.getTaskId();
						JobManager jobManager = (JobManager) getBean("dm.jobManager");
						job = jobManager.get(jobTask.getJobId());
						// 判断号码是否在黑名单中
						boolean hasRestrict = false;
						if ("1".equals(job.getUseBlackList())) {
							// 获取任务拨打的拨打号码
							String callNo = jobTask.getCallNo();

							BlackListManager bm = (BlackListManager) getBean("blacklist.blackListManager");
							hasRestrict = bm.isRestrict("OUT", "", "", callNo);

							if (hasRestrict) {
								msg = "拨打号码在黑名单中,自动结束当前拨打任务!";
								// 结束当前任务
								dialManager.updateJobTaskLastUser(jobTaskId);
								dialManager.finishTask("", jobTaskId, "", "",
										msg);
							}else{
								found = true;
								break;
							}
						}else{
							found = true;
							break;
						}
					}
					
					// 所有任务都在黑名单中
					if (!found) {
						request.setAttribute("msg", msg);
						return mapping.findForward("dial.info");
					}
					
					// The last user is written before the same-task check below. It is therefore
					// also recorded when the selected row turns out to be the one already on
					// screen.
					dialManager.updateJobTaskLastUser(jobTaskId);
					// 获得业务处理操作实例
					String beanName = job.getBizOperations();
					if (beanName != null) {
						job.setJobBussiness((JobBussiness) DefaultBeanFactory
								.getBean(beanName));
					} else {
						job.setJobBussiness(null);
					}

					request.setAttribute("jobTask", jobTask);
					request.setAttribute("job", job);
					
					// 比较请求的任务id和当前页面任务id，相同时说明已无待办任务
					if(jobTaskId.equals(taskId)){
						msg = "已没有待办任务！";
						request.setAttribute("msg", msg);
					    return mapping.findForward("dial.info");
					}
					
					request.getSession().setAttribute("jobTask", jobTask);
					request.getSession().setAttribute("job", job);

					return mapping.findForward("readyToDial_f");
				}else{ // 将待办转为正在执行
					Collection  rs =  result.getResult();
					Iterator i = rs.iterator();
					
					// In this branch msg is still empty when a blacklisted row is finished, so
					// finishTask receives an empty remark. The loop then moves to the next row.
					while (i.hasNext()) {
						DMJobTask task = (DMJobTask) i.next();
						jobTaskId = task.getTaskId(); 
						// 如果是坐席模式,则取完本次返回;如果是系统模式,则转为坐席模式
						JobManager jobManager = (JobManager) getBean("dm.jobManager");
						DMJob job = jobManager.get(task.getJobId());
						// 判断号码是否在黑名单中
						boolean hasRestrict = false;
						if ("1".equals(job.getUseBlackList())) {
							// 获取任务拨打的拨打号码
							String callNo = task.getCallNo();

							BlackListManager bm = (BlackListManager) getBean("blacklist.blackListManager");
							hasRestrict = bm.isRestrict("OUT", "", "", callNo);

							if (hasRestrict) {
								// 结束当前任务
								dialManager.updateJobTaskLastUser(jobTaskId);
								dialManager.finishTask("", jobTaskId, "", "",
										msg);
								continue;
							}
						}
						
						
						// An agent-mode task is taken directly. Any other mode must first win
						// updateJobTaskDispatchMode. A lost claim falls through to the next row.
						String dispatchMode = task.getDispatchMode();
						boolean updateFlag = true;
						
						if ("agent".equals(dispatchMode)) { // 直接转为正在拨打状态
							// 设为正在拨打中
							dialManager.updateJobTaskToDialStatus(jobTaskId);
							// 设置最后使用人
							dialManager.updateJobTaskLastUser(jobTaskId);
							// 获得业务处理操作实例
							
							String beanName = job.getBizOperations();
							if (beanName != null) {
								job.setJobBussiness((JobBussiness) DefaultBeanFactory
										.getBean(beanName));
							} else {
								job.setJobBussiness(null);
							}

							request.setAttribute("jobTask", task);
							request.setAttribute("job", job);
							request.getSession().setAttribute("jobTask", task);
							request.getSession().setAttribute("job", job);

							return mapping.findForward("readyToDial_f");
						} else {// 转为坐席模式后才能拨打
							// After a successful claim, the task is read again from TaskManager
							// instead of using the query row. The stored record after the update
							// is what goes to the request and session.
							updateFlag = dialManager.updateJobTaskDispatchMode(jobTaskId);
							if (updateFlag) {
								DMJobTask jobTask = taskManager.get(jobTaskId);
								// 设为正在拨打中
								dialManager.updateJobTaskToDialStatus(jobTaskId);
								// 设置最后使用人
								dialManager.updateJobTaskLastUser(jobTaskId);
								// 获得业务处理操作实例
								
								String beanName = job.getBizOperations();
								if (beanName != null) {
									job.setJobBussiness((JobBussiness) DefaultBeanFactory
											.getBean(beanName));
								} else {
									job.setJobBussiness(null);
								}

								request.setAttribute("jobTask", jobTask);
								request.setAttribute("job", job);

								request.getSession().setAttribute("jobTask",
										jobTask);
								request.getSession().setAttribute("job", job);
								return mapping.findForward("readyToDial_f");
							}
							
						}
					}
					
					// Reached when every row was blacklisted or claimed by another agent.
					msg = "已没有待办任务！";
				}
			}		
			// Common exit for all "no task" cases. The info page shows whichever message was set
			// last.
			request.setAttribute("msg", msg);

			return mapping.findForward("dial.info");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e);
			return mapping.findForward("dial.error");
		}
	}
	
	
	/**
	 * 进入工作平台主页面
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward execTaskMain(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)
    {

 // Runs the entry checks in order: stopped project, forecast or recall redirect, missing default
 // script, then task lookup. Each check can leave early with its own forward.
 try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'execTaskMain' method...");
            }            
            String projectId = StringUtil.killNull(request
                    .getParameter("projectId"));
            String sampleId = StringUtil.killNull(request
                    .getParameter("sampleId"));
            String isPrecontract = StringUtil.killNull(request
                    .getParameter("isPrecontract"));
            String isAutoDial = StringUtil.killNull(request.getParameter("isAutoDial"));
            
            //是否已经在拨打任务页面执行过预约拨打操作
            String isPrecontractExec = StringUtil.killNull(request.getParameter("isPrecontractExec"));
            LoginUtil.getUserId();
            // beginTime only feeds the debug timing message below and has no effect on the result.
            long beginTime = System.currentTimeMillis();
            ProjectManager projectManager = (ProjectManager)getBean("dm.projectManager");
            DMProject project = projectManager.get(projectId);
            String projectState = project.getState();
            // A project whose state is "stop" goes to the no-task page with isProjectStop set to
            // "true". A null state would throw and end on workbench.error.
            if(projectState.equals("stop")){                                         
                request.setAttribute("isProjectStop", "true");
                return mapping
                        .findForward("workbench.main.nonetask");
            }
            String dialType = project.getDialType();
            //如果该次执行不是预约执行而项目的拨打类型为forecast或为重拨项目，则转到预约任务查询
            if (!isPrecontractExec.equals("true")
					&& (dialType.equals("forecast") || ProjectUtil
							.isRecallProject(projectId))) {
                return new ActionForward("/hollydm/workbench/workBenchAction.do?method=queryPrecontractedTasks&dialType=forecast&projectId="+projectId);
            }            
            // Never set to true in this method, so the page always receives the string "false".
            boolean isCanModSample = false;
       
            String scriptId = StringUtil.killNull(project.getDefaultScriptId());
            // A project without a default script is rejected before any task is looked up.
            if(scriptId.equals("")){
                request.setAttribute("error", "项目没有指定默认脚本!");
                return mapping.findForward("workbench.error");
            }
            
            TaskManager taskManager = (TaskManager) getBean("dm.jobTaskManager");
            DMTask task = null;
            String taskId = "";
            // An empty sampleId always ends on the no-task page, because task is null when it is
            // checked. Only a given sampleId reaches the lookup of that sample's latest task.
            if(sampleId.equals("")){
                task = null;
                if(task==null){
                    return mapping.findForward("workbench.main.nonetask");
                }
                taskId = task.getId();
                sampleId = task.getSample().getId();
            }else{
                SampleManager sampleManager = (SampleManager) getBean("dm.sampleManager");
                // The sample's most recent task supplies the taskId sent to the workbench page.
                task = sampleManager.getLastestTaskBySampleId(sampleId);                    
                taskId = task.getId();
            }            
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime - beginTime;
				logger.debug("****:execTaskMain need time " + totalTime
						+ "  milliSeconds");
			} 
            request.setAttribute("scriptId", scriptId);
            request.setAttribute("projectId", projectId);
            request.setAttribute("dialType", dialType);
            request.setAttribute("projectType", project.getType());
            request.setAttribute("sampleId", sampleId);
            request.setAttribute("taskId", taskId);
            request.setAttribute("isCanModSample", isCanModSample+"");
            request.setAttribute("isPrecontract", isPrecontract);
            // On this entry path, the call-related attributes are all set to empty strings.
            // isAutoDial and isPrecontract are echoed from the request.
            request.setAttribute("isConnectFlag", "");
            request.setAttribute("serviceId", "");
            request.setAttribute("serviceType", "");
            request.setAttribute("isCallInOrOut", "");
            request.setAttribute("remark", "");
            request.setAttribute("isIvrCheck", "");
            request.setAttribute("callno", "");
            request.setAttribute("callingno", "");
            request.setAttribute("isAutoDial", isAutoDial);
            return mapping
                    .findForward("workbench.main.workmain");
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg); 
            return mapping.findForward("workbench.info");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("workbench.error");
        }
    
    }	
	
	
	
    
    /**
	 * 拨打时调用，向页面输出服务记录的主键和服务类型
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
	 */
	 public ActionForward processOnDialing(ActionMapping mapping, ActionForm form,
	            HttpServletRequest request, HttpServletResponse response)throws Exception
	    {

	        // Disabling caching and using UTF-8 means each polling call gets a fresh plain-text
	        // answer that the page script parses directly.
	        response.setContentType("text/html; charset=UTF-8");
	        response.setHeader("Pragma","No-cache");
	        response.setHeader("Cache-Control","no-cache");
	        response.setDateHeader("Expires",0);
	        request.setCharacterEncoding("UTF-8");
	        try
	        {
	            if (logger.isDebugEnabled())
	            {
	                logger.debug("Enter 'processOnDialing' method...");
	            }
	            // An expired session gets a fixed notice instead of data, and the method returns
	            // early. The caller must tell it apart from both the "sid:" reply and "false".
	            if (LoginUtil.getUserId() == null)
                {
                    logger.debug("Session已失效!");
                    PrintWriter writer = response.getWriter();
                    writer.print("Session已失效，请重新登陆!");
                    response.flushBuffer();
                    return null;
                }
                
	            String taskId = StringUtil.killNull(request.getParameter("taskId"))
	                    .trim();
                
                
                String callingno = StringUtil.killNull(request.getParameter("callingno")).trim();
	            String jobId = StringUtil.killNull(request.getParameter("jobId")).trim();
	            String userId = LoginUtil.getUserId();
	            
	            DialManager dialManager = (DialManager) getBean("dm.dialManager");
	            long beginTime = System.currentTimeMillis();
	            // DialManager creates or finds the service record for this call from the calling
	            // number, task, job and current user. Its key and type are the only parts sent
	            // back.
	            ServiceRecord serviceRecord = dialManager.showWaitForExec(callingno,taskId,jobId,userId);
				long endTime = System.currentTimeMillis();
				if (logger.isDebugEnabled()) {
					long totalTime = endTime - beginTime;
					logger.debug("****:processOnDialing need time [" + totalTime
							+ "]  milliSeconds");
				}
	            PrintWriter writer = response.getWriter();
	            //返回服务记录的主键和服务类型
	           	writer.print("sid:"+serviceRecord.getServiceId()+";stype:"+serviceRecord.getServiceType());
	            response.flushBuffer();

	            // Returning null tells Struts the response is already written, so no page forward
	            // follows.
	            return null;
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	            logger.error(e.getMessage(), e);
	            PrintWriter writer = response.getWriter();
	            writer.print("false");
	            response.flushBuffer();
	            return null;
	        }
	    }
	 
	 
	  /**
	     * 接通时调用，执行当前任务
	     * @param mapping
	     * @param form
	     * @param request
	     * @param response
	     * @return ActionForward
	     */
	     public ActionForward processOnConnect(ActionMapping mapping, ActionForm form,
	                HttpServletRequest request, HttpServletResponse response)throws Exception
	        {

	            response.setContentType("text/html; charset=UTF-8");
	            response.setHeader("Pragma","No-cache");
	            response.setHeader("Cache-Control","no-cache");
	            response.setDateHeader("Expires",0);
	            request.setCharacterEncoding("UTF-8");
	            try
	            {
	                if (logger.isDebugEnabled())
	                {
	                    logger.debug("Enter 'processOnConnect' method...");
	                }
	                if (LoginUtil.getUserId() == null)
	                {
	                    logger.debug("Session已失效!");
	                    PrintWriter writer = response.getWriter();
	                    writer.print("Session已失效，请重新登陆!");
	                    response.flushBuffer();
	                    return null;
	                }
	                
	                // Only taskId is trimmed. serviceId, normally the sid from processOnDialing,
	                // is passed as received to onExecTask.
	                String taskId = StringUtil.killNull(request.getParameter("taskId"))
	                        .trim();
	                String serviceId = StringUtil.killNull(request.getParameter("serviceId"));

	                long beginTime = System.currentTimeMillis();
	                DialManager dialManager = (DialManager) getBean("dm.dialManager");
	                dialManager.onExecTask(taskId,serviceId);
					long endTime = System.currentTimeMillis();
					if (logger.isDebugEnabled()) {
						long totalTime = endTime - beginTime;
						logger.debug("****:processOnConnect need time[" + totalTime
								+ "]  milliSeconds");
					}
	                PrintWriter writer = response.getWriter();
	                // "true" is written only after onExecTask returns. Both catch blocks answer
	                // "false", so the caller sees a plain two-valued result.
	                writer.print("true");
	                response.flushBuffer();

	                return null;
	            }catch (BlackListException e){
	                    e.printStackTrace();
	                    logger.error(e.getMessage(), e);
	                    PrintWriter writer = response.getWriter();
	                    writer.print("false");
	                    response.flushBuffer();
	                    return null;
	                }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	                logger.error(e.getMessage(), e);
	                PrintWriter writer = response.getWriter();
	                writer.print("false");
	                response.flushBuffer();
	                return null;
	            }
	        }
	
	
	

    /**
     * 执行任务(拨打界面)的主界面
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward enterExecMain(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)
    {
        // Performs no lookups. It echoes five request parameters as attributes and adds the
        // hang-up status list before forwarding to the dialing main page.
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'enterExecMain' method...");
            }
            
            String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
            String projectId = StringUtil.killNull(request.getParameter("projectId"));
            String scriptId = StringUtil.killNull(request.getParameter("scriptId"));
            String isCallInOrOut = StringUtil.killNull(request.getParameter("isCallInOrOut"));
            String taskId = StringUtil.killNull(request.getParameter("taskId"));
            request.setAttribute("projectId", projectId);
            request.setAttribute("sampleId", sampleId);
            request.setAttribute("isCallInOrOut", isCallInOrOut);
            request.setAttribute("scriptId", scriptId);
            request.setAttribute("taskId", taskId);
            
            //准备挂机状态列表
            request.setAttribute("workbench.hangupStatus.list",WorkbenchUtil.prepareHangUpStatusList());
            return mapping.findForward("workbench.main.execmain");
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("workbench.info");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("workbench.error");
        }
    }

    
    /**
     * 显示当前任务的客户详细信息画面
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward showSampleTaskDetails(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)
    {
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'showSampleTaskDetails' method...");
            }
            String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
            String projectId = StringUtil.killNull(request.getParameter("projectId"));
            // Only projectId is required here. An empty sampleId still reaches the sample lookups.
            if(projectId.equals("")){
                request.setAttribute("error", "项目ID为空!");
                return mapping.findForward("workbench.error");
            }
            
            
            SampleManager sampleManager = (SampleManager) getBean("dm.sampleManager");

            //获取最新的任务数据
            DMSample sample = sampleManager.get(sampleId);
            // A missing latest task is turned into an exception ("task may have been recycled"),
            // which the general catch shows on the error page.
            DMTask task = sampleManager.getLastestTaskBySampleId(sampleId);
            if(task==null){
            	throw new Exception("当前任务可能被回收！");
            }
            Map taskMap = new HashMap();
            taskMap.put("id", task.getId());
            // The remaining dial count is maxDial minus dialCount, turned into text. For example,
            // 5 and 2 give "3". The result can be negative if dialCount exceeds maxDial.
            taskMap.put("leftDialNums", sample.getMaxDial()-sample.getDialCount()+"");
            taskMap.put("assignedTime",StringUtil.killNull(task.getCreateTime()));
            taskMap.put("scheduleTime",StringUtil.killNull(task.getPrecontractTime()));
            taskMap.put("overTime", StringUtil.killNull(sample.getDeadlineTime()));
            // The task state code is shown as its display name from the DM.TASK_STATE dictionary.
            taskMap.put("overStatus", DictionaryUtil.getNameOrCode("DM.TASK_STATE",task.getState()));
            logger.debug("任务信息MAP:"+taskMap);
            //获取项目的模版Id
            ProjectManager projectManager = (ProjectManager) getBean("dm.projectManager");
            String templateId = projectManager.getSampleTemplateIdByProjectId(projectId);
            SampleTemplateManager sampleTemplateManager = (SampleTemplateManager) getBean("dm.sampleTemplateManager");

            //获取样本模版字段
            List attris = sampleTemplateManager.queryAttrisBySampleTemplate(templateId, true);
            
            
            Map fieldsMap = new HashMap();
            if(attris!=null&&attris.size()>0){
                for (int i = 0; i < attris.size(); i++)
                {
                    DataobjectItem attrItem = (DataobjectItem) attris.get(i);                   
                    fieldsMap.put(attrItem.getFieldName(), attrItem.getItemName());                   
                }
            }
            
            logger.debug("样本模版字段MAP"+fieldsMap);
            
            //加载样本真实数据
            Map sampleMap = new HashMap();
            Iterator itr = fieldsMap.keySet().iterator();
            // Each template field is read through a JavaBean getter built from its name. For
            // example, "phoneNum1" becomes getPhoneNum1(). A missing getter or a non-String value
            // is logged and leaves the value empty, so one bad field does not stop the page.
            while(itr.hasNext()){
                String key = (String) itr.next();
                String methodName = "get"+key.substring(0,1).toUpperCase()+key.substring(1);
                String fieldValue = "";
                try
                {
                    // A null parameter-type array asks for the getter with no parameters.
                    Method method = sample.getClass().getMethod(methodName,null);
                    fieldValue = (String)method.invoke(sample);
                }
                catch (Exception e)
                {
                    logger.error("获取样本扩展属性错误",e);
                }
                sampleMap.put(key, StringUtil.killNull(fieldValue));
            }
            logger.debug("样本扩展信息MAP:"+sampleMap);
            //准备自定义字段
            logger.info("开始获取样本自定义字段HTML...");  
            
            // The extension HTML is built from the sample's own templateId. The values passed in
            // are keyed by the project template's field names collected above.
            DataobjectInfo typeInfo = sampleTemplateManager.getSampleTemplateInfo(sample.getTemplateId(),true);
            String sampleExtendHtml = sampleTemplateManager.getSampleExtendHTML(typeInfo, sampleMap,true);
            logger.debug("已获取的样本自定义字段HTML:"+sampleExtendHtml);
            //准备项目
            DMProject project = projectManager.get(projectId);
            
            
            //加载属性表单         
            request.setAttribute("workbench.sampleExtendHtml",StringUtil.killNull(sampleExtendHtml));
            
        
            request.setAttribute("workbench.taskDetailMap", taskMap);
            request.setAttribute("workbench.sample.detail", sample);
            request.setAttribute("project", project);
            return mapping
                    .findForward("workbench.showSampleTaskDetail");
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("workbench.info");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("workbench.error");
        }
    }
    
    /**
     * 修改样本信息,在拨打任务页面
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward updateSampleDetails(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        request.setCharacterEncoding("UTF-8");
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'updateSampleDetails' method...");
            }
            if (LoginUtil.getUserId() == null)
            {
                logger.debug("Session已失效!");
                PrintWriter writer = response.getWriter();
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }
            // The sample id travels in the "id" parameter. That key is excluded from the setter
            // loop below.
            String sampleId = StringUtil.killNull(request.getParameter("id"));
            request.setCharacterEncoding("UTF-8");
            Map sampleFieldValues = request.getParameterMap();

            logger.debug("接收到的修改的样本信息:" + sampleFieldValues);
            SampleManager sampleManager = (SampleManager) getBean("dm.sampleManager");

            DMSample sample = sampleManager.get(sampleId);
            // Only the user the sample is allocated to may edit it. Anyone else, or a sample with
            // no allocatee, gets "false" and nothing is saved.
            if (!LoginUtil.getUserId().equals(sample.getAllocateeId()))
            {
                PrintWriter writer = response.getWriter();
                writer.print("false");
                response.flushBuffer();
                return null;
            }

            request.getParameter("phoneNum1");

            request.getParameter("phoneNum2");

            request.getParameter("phoneNum3");

            // Every remaining request parameter is treated as a sample property and written
            // through a setter with one String parameter. For example, "phoneNum1" becomes
            // setPhoneNum1(String). Unknown names are logged and skipped.
            Iterator itr = sampleFieldValues.keySet().iterator();
            while (itr.hasNext())
            {
                String key = (String) itr.next();
                // These keys are never applied. They include the dispatch parameter, the dial
                // counters, the id and the allocatee.
                if (key.equals("method") || key.equals("maxDial")
                        ||key.equals("dialCount") || key.equals("id")
                        ||key.equals("allocateeId"))
                {
                    continue;
                }
                String methodName = "set" + key.substring(0, 1).toUpperCase() + key.substring(1);
                Class[] paramsType =
                { String.class };
                try
                {
                    Method method = sample.getClass().getMethod(methodName, paramsType);
                    String[] fieldValue = (String[]) sampleFieldValues.get(key);
                    logger.debug(key + "=" + fieldValue[0]);
                    // The String[] is spread as the argument list. A parameter with one value
                    // calls the setter with it, while a parameter sent twice gives an
                    // argument-count mismatch that is caught and logged.
                    method.invoke(sample, fieldValue);
                }
                catch (Exception e)
                {
                    logger.error("获取样本扩展属性错误", e);
                }
            }
            // One update is made after all setters run. A failed setter only skips that field, and
            // the other changes are still saved.
            sampleManager.update(sample);
            PrintWriter writer = response.getWriter();
            writer.print("true");
            response.flushBuffer();
            return null;
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();
            return null;
        }
    }
	
  
	
	 /**
     * 预约任务.
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward precontractTask(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        request.setCharacterEncoding("UTF-8");
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'precontractTask' method...");
            }
            if (LoginUtil.getUserId() == null)
            {
                logger.debug("Session已失效!");
                PrintWriter writer = response.getWriter();
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }

            String taskId = StringUtil.killNull(request.getParameter("taskId")).trim();

            String precontractTime = StringUtil.killNull(request.getParameter("precontractTime")).trim();
            
            String remark = StringUtil.killNull(request.getParameter("remark")).trim();

            // Despite the variable name, the login name rather than the user id is passed to
            // DialManager as the acting user.
            String userId = LoginUtil.getLoginName();
            
            PrintWriter writer = response.getWriter();

            //----------验证预约拨打时间-----------------
            Date precontract = DateUtil.stringToDate(precontractTime,"yyyy-MM-dd HH:mm:ss");
            Date now = DateUtil.stringToDate(DateUtil.getCurrentTime(),"yyyy-MM-dd HH:mm:ss");
            
            if(precontract.before(now)){
                writer.print("timeInvalid");
                response.flushBuffer();
                return null;
            }
            
            DialManager dialManager = (DialManager) getBean("dm.dialManager");
            dialManager.precontractTask(taskId, precontractTime, remark, userId);
            writer.print("true");
            response.flushBuffer();
            return null;
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();

            return null;
        }
        catch (Exception e)
        {

            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();
            return null;
        }
    }
    
    
    /**
     * 取消预约状态的任务
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward cancelPrecontractedTask(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'cancelPrecontractedTask' method...");
            }
            PrintWriter writer = response.getWriter();
            if (LoginUtil.getUserId() == null)
            {
                logger.debug("Session已失效!");               
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }

            String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
            //是否完成0为完成,1为没有完成
            String isComplete = StringUtil.killNull(request.getParameter("isComplete"));
            
            
            //------------判断任务当前是否为当前用户
            DMSample sample = ((SampleManager) getBean("dm.sampleManager")).get(sampleId);
            // If the sample is no longer allocated to the caller, the reply is "changed". A null
            // allocatee makes equals throw, which ends in "false".
            if(!sample.getAllocateeId().equals(LoginUtil.getUserId())){
                writer.print("changed");
                response.flushBuffer();
                return null;
            }
            
            //----------设置任务的完成标志是否
            boolean flag = false;
            // isComplete "0" gives true and "1" gives false. Any other value, including empty,
            // also leaves the flag false.
            if(isComplete.equals("0")){
                flag = true;
               
            }else if(isComplete.equals("1")){
                flag = false;              
            }
            SampleManager sampleManager = (SampleManager)getBean("dm.sampleManager");
            // The request gives only a sample id. Cancellation acts on that sample's most recent
            // task.
            DMTask task = sampleManager.getLastestTaskBySampleId(sampleId);
            String taskId = task.getId();
            WorkBenchManager workBenchManager = (WorkBenchManager) getBean("workbench.workBenchManager");
            workBenchManager.cancelPrecontractedTask(taskId,flag);
            writer.print("true");
            response.flushBuffer();
            return null;
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();

            return null;
        }
        catch (Exception e)
        {

            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();
            return null;
        }
    }
    
    
    /**
     * 校验号码是否可以拨打
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward contentIsRestrict(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Pragma","No-cache");
        response.setHeader("Cache-Control","no-cache");
        response.setDateHeader("Expires",0);
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'contentIsRestrict' method...");
            }
            if (LoginUtil.getUserId() == null)
            {
                logger.debug("Session已失效!");
                PrintWriter writer = response.getWriter();
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }

            String content = StringUtil.killNull(request.getParameter("content")); //拨打号码
            String domain = StringUtil.killNull(request.getParameter("domain"));
            String sampleId = StringUtil.killNull(request.getParameter("sampleId"));
            String projectType = StringUtil.killNull(request.getParameter("projectType")); //项目类型
            PrintWriter writer = response.getWriter();
            String resultstr = "";
            WorkBenchManager workBenchManager = (WorkBenchManager) getBean("workbench.workBenchManager");
            // The reply has three values. A result of 0 gives "false", any other number gives
            // "true", and any exception gives "error".
            int result = workBenchManager.isToDial(sampleId,content,domain,projectType);
            if(result==0){
                resultstr = "false";             
            }else{
                resultstr = "true";                     
            }           
            writer.print(resultstr);           
            response.flushBuffer();
            return null;
        }                
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("error");
            response.flushBuffer();
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("error");
            response.flushBuffer();
            return null;
        }
    }

    
    /**
     * 完成拨打任务后的调用方法.
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws Exception 
     */
    public ActionForward finishTask(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'finishTask' method...");
            }
            if (LoginUtil.getUserId() == null)
            {
                logger.debug("Session已失效!");
                PrintWriter writer = response.getWriter();
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }

            String taskId = StringUtil.killNull(request.getParameter("taskId"));

            String jobId = StringUtil.killNull(request.getParameter("jobId"));

            String scriptId = StringUtil.killNull(request.getParameter("scriptId"));
            
            String serviceId = StringUtil.killNull(request.getParameter("serviceId"));

            String remark = StringUtil.killNull(request.getParameter("remark"));
            long beginTime = System.currentTimeMillis();
            DialManager dialManager = (DialManager) getBean("dm.dialManager");                
                // All five values go straight to DialManager.finishTask. This is the same call the
                // preparation handlers use, with only a task id and remark, to close blacklisted
                // tasks.
                dialManager.finishTask(jobId, taskId, scriptId, serviceId, remark);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime - beginTime;
				logger.debug("****:finishTask need time " + totalTime
						+ "  milliSeconds");
			}
            PrintWriter writer = response.getWriter();
            writer.print("true");
            response.flushBuffer();

            return null;
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();

            return null;
        }
        catch (Exception e)
        {

            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();
            return null;
        }
    }
    
    
    /**
     * 准备申请黑名单.
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward readyToRegisterBlackList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)
    {

        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'readyToRegisterBlackList' method...");
            }
            String callingno = StringUtil.killNull(request.getParameter("callingno"));
            String projectId= StringUtil.killNull(request.getParameter("projectId"));
            if(projectId.equals("")){
                request.setAttribute("error", "项目ID为空!");
                return mapping.findForward("workbench.error");
            }
            
            // The form is prefilled for a blacklist request. The status is REGISTER, the content
            // is the calling number as TELEPHONE, and the domain is the given project as PROJECT.
            WorkBenchForm workBenchForm = (WorkBenchForm)form;
            workBenchForm.setStatus("REGISTER");
            workBenchForm.setContentType("TELEPHONE");          
            workBenchForm.setContent(callingno);
            workBenchForm.setDomainType("PROJECT");          
            workBenchForm.setDomain(projectId);
            
         
            //准备黑名单状态列表
            request.setAttribute("blacklist.domainType","PROJECT");
            // Both the operation list and the business list are filled from
            // prepareBusinessListForBlack.
            request.setAttribute("workbench.blacklist.operationList",BlackListUtil.prepareBusinessListForBlack());           
            request.setAttribute("workbench.contentType.list",BlackListUtil.prepareContentTypeListForBlack());
            request.setAttribute("workbench.domainType.list",BlackListUtil.prepareDomainTypeListForBlack());
            request.setAttribute("workbench.status.list",BlackListUtil.prepareStatusListForBlack());
            request.setAttribute("workbench.business.list",BlackListUtil.prepareBusinessListForBlack());
            request.setAttribute("projectId", projectId);
            return mapping.findForward("workbench.applyBlacklist");
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("workbench.info");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("workbench.error");
        }
    }
    
    
    /**
     * 注册黑名单
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward registerBlackList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response)
    {
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'registerBlackList' method...");
            }
            StringBuffer msg = new StringBuffer();
            // The instanceof test alone already rejects null. Any other form type gets an error
            // message on the same reload page.
            if (null != form && form instanceof WorkBenchForm)
            {
                WorkBenchForm workBenchForm = (WorkBenchForm) form;
                String content = StringUtil.killNull(workBenchForm.getContent());
                String contentType = StringUtil.killNull(workBenchForm.getContentType());
                String domain = StringUtil.killNull(workBenchForm.getDomain());
                String domainType = StringUtil.killNull(workBenchForm.getDomainType());
                String reason = StringUtil.killNull(workBenchForm.getReason());

                String serviceId = StringUtil.killNull(workBenchForm.getServiceId());

                BlackListManager blackListManager = (BlackListManager) getBean("blacklist.blackListManager");
                // This records a blacklist request via requestToRestrict, not an immediate
                // restriction as in directRegisterBlack. The last two arguments are null.
                blackListManager.requestToRestrict(domainType, domain, contentType, content, reason,serviceId, null,null);
                String domainmsg = "";
                // The domain display text depends on its type. PROJECT uses
                // "blacklist.dmProjectName", BUSINESS uses "DM.OPERATION_TYPE", and any other type
                // leaves it empty, so the "-name" part is left out.
                if(domainType.equals("PROJECT")){
                    domainmsg =   DictionaryUtil.getNameOrCode("blacklist.dmProjectName", domain);                    
                }else if(domainType.equals("BUSINESS")){
                    domainmsg = DictionaryUtil.getNameOrCode("DM.OPERATION_TYPE", domain);                    
                }
                // The message reads "<channel>[<content>] successfully applied to (<domain
                // type>-<domain name>) restricted domain". For example, content "123" in a project
                // domain gives "...[123]成功申请加入(<type>-<project>)受限域".
                msg.append(DictionaryUtil.getName("DM.CHANNEL_TYPE", contentType));
                msg.append("[");
                msg.append(content);
                msg.append("]成功申请加入");
                msg.append("(");
                msg.append(DictionaryUtil.getName("BLACKLIST.BLACK.DOMAIN_TYPE", domainType));
                if(!domainmsg.equals("")){
                    msg.append("-");
                    msg.append(domainmsg);
                }
                msg.append(")");
                msg.append("受限域");
            }
            else
            {
                msg.append("无效的ActionForm,提交信息有错");
            }
            request.setAttribute("msg", msg.toString());
            // closeTask "true" travels with the message to the generic reload page.
            request.setAttribute("closeTask", "true");
            return new ActionForward("/framework/jsp/query_list_reload.jsp");
        }

        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("workbench.info");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("workbench.error");
        }
    }
    
    
    /**
     * 直接增加黑名单
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @throws Exception 
     */
    public ActionForward directRegisterBlack(ActionMapping mapping,ActionForm form,
            HttpServletRequest request,HttpServletResponse response) throws Exception{
            response.setContentType("text/html; charset=UTF-8");
            response.setHeader("Pragma","No-cache");
            response.setHeader("Cache-Control","no-cache");
            response.setDateHeader("Expires",0);
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'registerBlack' method...");
            }
            if (LoginUtil.getUserId() == null)
            {
                logger.debug("Session已失效!");
                PrintWriter writer = response.getWriter();
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }
            // The calling number is restricted in every domain. Content type is "1", domain type
            // is "ALL", and domain and reason are empty. restrict is called directly rather than
            // requestToRestrict.
            String content = StringUtil.killNull(request.getParameter("callingno"));
            String contentType = "1"; //号码
            String domain = ""; //任务域为空
            String domainType = "ALL"; //任务域类型为全局
            String reason = ""; //任务原因
            BlackListManager blackListManager = (BlackListManager) getBean("blacklist.blackListManager");
            blackListManager.restrict(domainType, domain, contentType, content, reason, null, null);
            PrintWriter writer = response.getWriter();
            writer.print("true");
            response.flushBuffer();
            
            
        } catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            PrintWriter writer = response.getWriter();
            writer.print(msg);
            response.flushBuffer();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("error");
            response.flushBuffer();
        }
        return null;
    }
    
    
    /**
     * 更新通话记录的接触标识
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward updateServiceRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws Exception
    {
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Pragma","No-cache");
        response.setHeader("Cache-Control","no-cache");
        response.setDateHeader("Expires",0);
        request.setCharacterEncoding("UTF-8");

        
        try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'updateServiceRecord' method...");
            }
            
            if(LoginUtil.getUserId() == null){
                logger.debug("Session已失效!");
                PrintWriter writer = response.getWriter();
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }
            
            String serviceId = StringUtil.killNull(request.getParameter("serviceId"));
            String callOffFlag = StringUtil.killNull(request.getParameter("callOffFlag"));
            String jobTaskId = StringUtil.killNull(request.getParameter("taskId"));
            String remark=StringUtil.killNull(request.getParameter("remark"));
            StringUtil.killNull(request.getParameter("isConnect"));

            long beginTime = System.currentTimeMillis();
            DialManager dialManager = (DialManager) getBean("dm.dialManager");
            // The "taskId" parameter is passed as the job task id, together with the service
            // record key, the call-off flag and the remark.
            dialManager.processOnCallOff(serviceId,callOffFlag,remark,jobTaskId);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime - beginTime;
				logger.debug("****:updateServiceRecord need time "
						+ totalTime + "  milliSeconds");
			}
            PrintWriter writer = response.getWriter();
            writer.print("true");
            response.flushBuffer();

            return null;
        }    
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();

            return null;
        }
        catch (Exception e)
        {

            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();
            return null;
        }
    }
    
    /**
     * 手动拨打任务时至行校验
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward doCheckOnDial(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);

        try
        {

            if (logger.isDebugEnabled())
            {
                logger.debug("Enter 'doCheckOnDial' method...");
            }

            PrintWriter writer = response.getWriter();
            if (LoginUtil.getUserId() == null)
            {
                logger.debug("Session已失效!");
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }

            // -----------取拨打界面的数据----------------------
            String calledNo = StringUtil.killNull(request.getParameter("calledNo"));
            String taskId = StringUtil.killNull(request.getParameter("taskId"));
            String jobId = StringUtil.killNull(request.getParameter("jobId"));
            long beginTime = System.currentTimeMillis();
            DialManager dialManager = (DialManager) getBean("dm.dialManager");
            // DialManager returns a numeric check code for this task, number and job. The
            // ListenMessageUtil bean turns it into text.
            int result = dialManager.isToDial(taskId,calledNo,jobId);
			long endTime = System.currentTimeMillis();
			if (logger.isDebugEnabled()) {
				long totalTime = endTime - beginTime;
				logger.debug("****:doCheckOnDial need time " + totalTime
						+ "  milliSeconds");
			}
            
            ListenMessageUtil messageUtil = (ListenMessageUtil)getBean("dial.listenerMessageUtil");
            String errorMessage = messageUtil.getErrorMessage(result);
            
            // An empty message is sent as "false". Exceptions also print "false", so the page
            // cannot tell those two cases apart from the reply.
            if(errorMessage.equals("")){
                errorMessage = "false";
            }
            writer.print(errorMessage);

            response.flushBuffer();

            return null;
        }
        catch (BlackListException e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();

            return null;
        }
        catch (Exception e)
        {

            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();
            return null;
        }

    }
    
    /**
     * 根据任务ID回退任务
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    public ActionForward rollBackTask(ActionMapping mapping,ActionForm form,HttpServletRequest request,
            HttpServletResponse response) throws Exception{
        // The bean lookup sits outside the try block. A failure there propagates out of the method
        // instead of reaching dial.error.
        DialManager dialManager = (DialManager) getBean("dm.dialManager");
        try
        {
            String taskId = StringUtil.killNull(request.getParameter("taskId"));
            dialManager.rollBackTask(taskId);         
            request.setAttribute("taskId", taskId);
            // After the rollback, the task id and a prompt asking whether to continue with the
            // next task go to the "successAndForward" page.
            request.setAttribute("msg", "回退成功，是否继续执行下一个任务？");
            return mapping.findForward("successAndForward");        
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("dial.error");
        }
    }
}
