/*
 * Handles the web requests for outbound call jobs (DMJob): paged listing, detail and edit pages,
 * creation, update and switching the validity flag. Struts DispatchAction routes each request to a
 * public method by name. Each method gets JobManager from DefaultBeanFactory as "dm.jobManager",
 * loads or saves a DMJob, and puts the result on the request for the view. Listing and viewing
 * also treat a job's bizOperations value as a bean name and attach that JobBussiness to the job.
 * Exceptions inside the try blocks are logged, stored as "error" and sent to the "error" forward.
 */
package com.caltavex.ecallcenter.hollydm.job.web.struts.action;

import com.caltavex.ecallcenter.hollycc.util.UtilTools;
import com.caltavex.ecallcenter.hollydm.job.model.DMJob;
import com.caltavex.ecallcenter.hollydm.job.model.JobBussiness;
import com.caltavex.ecallcenter.hollydm.job.service.JobBusinessManager;
import com.caltavex.ecallcenter.hollydm.job.service.JobManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.system.web.ToFormQueryCondition;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class JobAction extends DispatchAction {
	private static final Log logger = LogFactory.getLog(JobAction.class);

	/**
	 * Filters by the jobName and contactChannel parameters, either of which may be null. Paging
	 * uses the begin page and page size that PageArgument reads from the request. The page goes to
	 * the view as "result" with the "queryResult" forward.
	 */
	public ActionForward queryJobs(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward = "queryResult";
		String jobName = request.getParameter("jobName");
		String contactChannel = request.getParameter("contactChannel");
		DMJob job = new DMJob();
		job.setJobName(jobName);
		job.setContactChannel(contactChannel);

		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);

		try {
			JobManager jobManager = (JobManager) DefaultBeanFactory.getBean("dm.jobManager");
			VOResult result = jobManager.queryJob(job, beginpage, pagesize);
			Collection rs = result.getResult();
			Iterator i = rs.iterator();
			// Changes the jobs inside result itself, so the published page carries each resolved
			// JobBussiness, or null when bizOperations is null. The loop reuses the job variable,
			// so after it the filter object is no longer held.
			while (i.hasNext()) {
				job = (DMJob)i.next();
				String beanName = job.getBizOperations();
				if (beanName !=null)
					job.setJobBussiness((JobBussiness)DefaultBeanFactory.getBean(beanName));
				else
					job.setJobBussiness(null);
			}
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
	 * Loads the job named by jobId and resolves its JobBussiness the same way as queryJobs, then
	 * exposes it as "job" for the "readyToUpdate" page.
	 */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward = "readyToUpdate";
		String jobId = request.getParameter("jobId");
		try {
			JobManager jobManager = (JobManager) DefaultBeanFactory.getBean("dm.jobManager");
		    DMJob job = jobManager.get(jobId);
		    String biz = job.getBizOperations();
			if (biz != null) {
				job.setJobBussiness((JobBussiness)DefaultBeanFactory.getBean(biz));
			}else{
				job.setJobBussiness(null);
			}
		    request.setAttribute("job", job);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward(forward);
	}

	// 更新外拨活动
	public ActionForward updateJob(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Starts from the stored job rather than a new one, and UtilTools applies the request
		// parameters onto it before updateJob saves it.
		String jobId = request.getParameter("jobId");
		try {
			JobManager jobManager = (JobManager)DefaultBeanFactory.getBean("dm.jobManager");
			DMJob job = jobManager.get(jobId);
            UtilTools.getObjectHaveParamterValue(request, job);
			jobManager.updateJob(job);
			String msg = "更新外拨活动成功";
			request.setAttribute("msg", msg);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		// Success ends on the fixed ok.jsp page instead of a mapping forward.
		return getSuccessForward(request);
	}

	/**
	 * Does the same as readyToUpdate but forwards to "jobDetail". The job is stored on the request
	 * before its JobBussiness is attached, and the view still sees that bean because the request
	 * holds the same object.
	 */
	public ActionForward showJob(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String forward = "jobDetail";
		String jobId = request.getParameter("jobId");
		try {
			JobManager jobManager = (JobManager) DefaultBeanFactory.getBean("dm.jobManager");
			DMJob job = jobManager.get(jobId);
			request.setAttribute("job", job);
			String beanName = job.getBizOperations();
			if (beanName !=null)
				job.setJobBussiness((JobBussiness)DefaultBeanFactory.getBean(beanName));
			else
				job.setJobBussiness(null);
			
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return mapping.findForward(forward);
	}

	// 添加外拨活动
	public ActionForward readyToAddJob(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String forward = "readyToAdd";
		String optionHtml = "";

		// Gets the option HTML from the "dm.jobBusinessManager" bean and exposes it as
		// "optionHtml" for the add form. There is no try block here, so a runtime failure goes to
		// Struts rather than to the "error" forward.
		JobBusinessManager jbm = (JobBusinessManager)DefaultBeanFactory.getBean("dm.jobBusinessManager");
		optionHtml = jbm.getOptionHtml();
		request.setAttribute("optionHtml", optionHtml);

		return mapping.findForward(forward);
	}

	public ActionForward addJob(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		DMJob job = new DMJob();
		// The id comes from the IDGenerator sequence "DM_JOB_PK" before the request parameters are
		// applied. Both steps run outside the try block, so their failures skip the "error"
		// forward.
		job.setJobId(IDGenerator.getNext("DM_JOB_PK"));
        UtilTools.getObjectHaveParamterValue(request, job);
		try {
			JobManager jobManager = (JobManager) DefaultBeanFactory.getBean("dm.jobManager");
			jobManager.addJob(job);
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

	public ActionForward invalidateJob(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String jobId = request.getParameter("jobId");
		try {
			JobManager jobManager = (JobManager) DefaultBeanFactory.getBean("dm.jobManager");
			DMJob job = jobManager.get(jobId);
			// Stores "0" in isValid; validateJob stores "1". Both save the whole job and return
			// whatever forward ToFormQueryCondition gives for this request.
			job.setIsValid("0");
			jobManager.updateJob(job);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return ToFormQueryCondition.getForwardQueryCondition(request);
	}

	public ActionForward validateJob(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		String jobId = request.getParameter("jobId");
		try {
			JobManager jobManager = (JobManager) DefaultBeanFactory.getBean("dm.jobManager");
			DMJob job = jobManager.get(jobId);
			job.setIsValid("1");
			jobManager.updateJob(job);
		} catch (Exception e) {
			String error = e.getMessage();
			logger.error(error,e);
			request.setAttribute("error", error);
			return mapping.findForward("error");
		}
		return ToFormQueryCondition.getForwardQueryCondition(request);
	}

	/**
	 * Copies jobScript into scripts, and jobName, contactChannel and isValid into their fields. A
	 * parameter missing from the request passes null to its setter.
	 */
	private void setUpdateJobInfoFromRequest(HttpServletRequest request,
			DMJob job) {

		job.setScripts(request.getParameter("jobScript"));
		job.setJobName(request.getParameter("jobName"));
		job.setContactChannel(request.getParameter("contactChannel"));
		job.setIsValid(request.getParameter("isValid"));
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
