/*
 * Struts dispatch actions for the task monitoring pages, each public method chosen by the
 * request's method parameter. Each method reads its filters from request parameters and gets the
 * TaskManager or SampleManager bean by name. Query methods store their result under the request
 * attribute result and go to the queryResult forward, or to taskList for the per-sample list. The
 * withdraw, press and transfer actions catch any exception and pass it to ExceptionHandler. They
 * then send the user back to the listing named by the target parameter.
 */
package com.caltavex.ecallcenter.hollydm.task.web.struts.action;

import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.task.exception.TaskException;
import com.caltavex.ecallcenter.hollydm.task.model.DMTask;
import com.caltavex.ecallcenter.hollydm.task.service.TaskManager;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.web.PageArgument;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TaskAction extends DispatchActionSupport {
	/**
	 * Logger passed to ExceptionHandler, so failures in the withdraw, press and transfer actions
	 * are logged under this class.
	 */
	private static final Logger log = Logger.getLogger(TaskAction.class);
	
	/**
	 * Lists all tasks of one sample: sampleId goes straight to TaskManager.query, and the taskList
	 * forward renders the returned List.
	 */
	public ActionForward query(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String sampleId = request.getParameter("sampleId");
		TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
		List result = tm.query(sampleId);
		

		request.setAttribute("result", result);

		return mapping.findForward("taskList");
	}
	
	/**
	 * Withdraws the selected samples, then reloads the listing through the shared reload page
	 * rather than a direct forward.
	 */
	public ActionForward withdrawTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Several samples can be withdrawn in one request, so every value sent under sampleId is
		// read as an array.
		String sampleId[] = request.getParameterValues("sampleId");
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		// target is the name of the query action to return to, such as queryStayTask, and is
		// copied into the return URL with the filters so the same listing reopens.
		String target = request.getParameter("target");
		
		String timeFrom=request.getParameter("timeFrom");
		String timeTo=request.getParameter("timeTo");
		String batchNo=request.getParameter("batchNo");

		try {
    		// Withdrawal works on sample ids, not task ids, and goes through the SampleManager
    		// bean together with the project id.
    		SampleManager sm = (SampleManager)getBean("dm.sampleManager");
    		sm.withdrawSample(sampleId,projectId);
		} catch (TaskException te) {
        	// 一般的业务异常，比如很常见的错误
        	ExceptionHandler.handleException(request, te, log, "warning");
	    } catch (Exception e) {
        	// The narrower TaskException is caught first and reported as a warning; any other
        	// failure is reported as an error. In both cases the method goes on to build the
        	// return URL.
        	ExceptionHandler.handleException(request, e, log, "error");
	    }


	    // This URL is handed to a page rather than resolved by Struts like the ActionForward paths
	    // below, so it starts with the context path. A parameter missing from the request is
	    // concatenated as the text null.
	    String url = request.getContextPath()+"/hollydm/monitor/task.do?method=" + target+"&projectId=" + projectId + "&userId=" + userId+"&timeFrom="+timeFrom+"&timeTo="+timeTo+"&batchNo="+batchNo;
	    return getReloadForward(request, url);
	}
	
	/**
	 * Presses one sample, sent as a single sampleId, and unlike withdrawTask forwards straight
	 * back to the listing.
	 */
	public ActionForward pressTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String sampleId = request.getParameter("sampleId");
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String target = request.getParameter("target");
		String timeFrom=request.getParameter("timeFrom");
		String timeTo=request.getParameter("timeTo");
		String batchNo=request.getParameter("batchNo");

		try {
    		SampleManager sm = (SampleManager)getBean("dm.sampleManager");
    		// Pressing acts on the sample's newest task. The sample id is resolved to its latest
    		// DMTask, whose id is wrapped in a one-element array for the bulk pressTask call.
    		DMTask t = sm.getLastestTaskBySampleId(sampleId);
    		TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
    		String taskId[] = new String[1];
    		taskId[0] = t.getId();
    		tm.pressTask(taskId);
		} catch (TaskException te) {
        	// 一般的业务异常，比如很常见的错误
        	ExceptionHandler.handleException(request, te, log, "warning");
	    } catch (Exception e) {
        	ExceptionHandler.handleException(request, e, log, "error");
	    }
	    // Path inside the application that Struts forwards to, so the listing named by target runs
	    // again with the same project, user, time range and batch filters.
	    String url = "/hollydm/monitor/task.do?method=" + target+"&projectId=" + projectId + "&userId=" + userId+"&timeFrom="+timeFrom+"&timeTo="+timeTo+"&batchNo="+batchNo;
	    return new ActionForward(url);
	}
	
	public ActionForward transferPreContractTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		String sampleId = request.getParameter("sampleId");
		String allocateeId = request.getParameter("allocateeId");
		String projectId = request.getParameter("projectId");
		String userId = request.getParameter("userId");
		String target = request.getParameter("target");
		

		try {
    		SampleManager sm = (SampleManager)getBean("dm.sampleManager");
    		// Uses the same latest-task lookup as pressTask. The task is reassigned to the user
    		// named by allocateeId, while userId only rebuilds the return URL.
    		DMTask t = sm.getLastestTaskBySampleId(sampleId);
    		TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
    		tm.transferPrecontractTask(t.getId(), allocateeId);
		} catch (TaskException te) {
        	// 一般的业务异常，比如很常见的错误
        	ExceptionHandler.handleException(request, te, log, "warning");
	    } catch (Exception e) {
        	ExceptionHandler.handleException(request, e, log, "error");
	    }


	    // This return URL keeps only project and user, so the listing reopens without its time
	    // range and batch filters.
	    String url = "/hollydm/monitor/task.do?method=" + target+"&projectId=" + projectId + "&userId=" + userId;
	    return new ActionForward(url);
	}


    /**
     * The query methods below share one pattern: filters from the request, paging from
     * PageArgument, one TaskManager listing call, and the result stored under result for the
     * queryResult forward. Only the service method differs.
     */
    public ActionForward queryAssignedTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        // Arguments follow the service's order, with batchNo before timeFrom and timeTo, not the
        // order they were read in.
        VOResult result = tm.getAssignedTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    public ActionForward queryFinishedTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getFinishedTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }

    public ActionForward queryPrecontractTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getPreContractTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }

    public ActionForward queryInvalidTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");

        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getInValidTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    public ActionForward queryDialingTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getDialingTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    public ActionForward queryNotDialTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getNotDialTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }

    public ActionForward queryDialCountOutTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getDialCountOutTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    public ActionForward queryNotthroughTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getNotthroughTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    /**
     * TaskUtil.canWithdrawTask accepts this method name, so a page opened from this listing may
     * offer withdrawal.
     */
    public ActionForward queryStayTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getStayTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
       
       

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    
    /**
     * Both TaskUtil.canPressTask and TaskUtil.canWithdrawTask accept this method name.
     */
    public ActionForward queryTimeOutTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getTimeOutTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
       

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    public ActionForward queryFinishedPrecontractTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getFinishedPreContractTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);
        

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }

    public ActionForward queryUnfinishedTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getUnfinishedTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    /**
     * TaskUtil.canTransferPrecontractTask accepts this method name.
     */
    public ActionForward queryStayPrecontractTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getStayPreContractTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    
    /**
     * TaskUtil.canPressTask and TaskUtil.canTransferPrecontractTask both accept this method name.
     */
    public ActionForward queryTimeOutPrecontractTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        String projectId = request.getParameter("projectId");
        String userId = request.getParameter("userId");
        String timeFrom = request.getParameter("timeFrom");
        String timeTo = request.getParameter("timeTo");
        String batchNo = request.getParameter("batchNo");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getTimeOutPreContractTaskByPage(projectId, userId, batchNo, timeFrom, timeTo, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");
    }
    
    /**
     * Quota listing keyed by quotaId instead of user, batch and time filters, rendered by the same
     * queryResult view as the other listings.
     */
    public ActionForward queryQuotaTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	String projectId = request.getParameter("projectId");
        String quotaId = request.getParameter("quotaId");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getQuotaTaskByPage(projectId, quotaId, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");

    }
    /**
     * Same as queryQuotaTask, but backed by the finished-quota listing of the service.
     */
    public ActionForward queryFinishedQuotaTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	String projectId = request.getParameter("projectId");
        String quotaId = request.getParameter("quotaId");
        //获得分页
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);

        TaskManager tm = (TaskManager)getBean(TaskManager.BEAN_NAME);
        VOResult result = tm.getFinishedQuotaTaskByPage(projectId, quotaId, beginpage, pagesize);

        request.setAttribute("result", result);

        return mapping.findForward("queryResult");

    }

    /**
     * Stores the return URL as the request attribute action and forwards to the shared reload page
     * instead of the listing itself. Only withdrawTask uses it.
     */
    private ActionForward getReloadForward(HttpServletRequest req,String url) {
        req.setAttribute("action", url);
        return new ActionForward("/hollydm/common/query_list_reload.jsp");
    }
}
