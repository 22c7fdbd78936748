/*
 * Struts dispatch action for multi-channel task handling: the method request parameter selects one
 * handler, which looks up the task manager bean, reads request parameters, stores results as
 * request attributes and returns a named forward. Single forwarding and batch dispatch run in two
 * steps. A ready handler puts the task ids, type, channel and a callBackAction URL on the request
 * for the shared dispatch tree page, which posts back to forwardTask, batchDispatch or
 * batchReDispatch. Batch handlers take task ids joined by a vertical bar and turn failures into an
 * error forward.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.web.struts.actions;

import com.caltavex.ecallcenter.hollycc.channel.base.model.RouteTask;
import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;
import com.caltavex.ecallcenter.hollycc.channel.base.model.TaskConfigHolder;
import com.caltavex.ecallcenter.hollycc.channel.base.service.TaskManager;
import com.caltavex.ecallcenter.hollycc.exception.BusinessException;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.queryview.service.QueryviewManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 任务处理相关Action(多渠道任务)
 */
public class TaskAction extends DispatchAction {
	
	/**
     * Commons Logging instance.
     */
    public final static Log log = LogFactory.getLog(TaskAction.class);

    /**
     * 转出（派驻/发送）的任务视图分页页面
     */
	public ActionForward getRouteTaskView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// 台席所能处理的任务配置信息
		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
		// A null list is passed to the page as is, together with an empty view map; otherwise each
		// configured task type gets an entry.
		List routeableTaskLs = taskManager.getRouteableTask();
		Map taskViewMap = new HashMap();

		if (routeableTaskLs != null) {
			//视图方案维护管理器
        	QueryviewManager qvm = (QueryviewManager)DefaultBeanFactory.getBean("queryViewManager");
        	for (int i = 0; i < routeableTaskLs.size(); i++) {
    			TaskConfigHolder taskConfig = (TaskConfigHolder) routeableTaskLs.get(i);
    			// Each task type is mapped through the CC_TASK_MANAG_VIEWFUNC_MAPPING dictionary
    			// to a view function, and the view schemes for that function and the logged-in
    			// user become the value, so the page can look up views by task type; a repeated
    			// task type overwrites the earlier entry.
    			taskViewMap.put(taskConfig.getTaskType(), qvm.queryByViewFunc(LoginUtil.getUserId(),DictionaryUtil.getNameOrCode("CC_TASK_MANAG_VIEWFUNC_MAPPING", taskConfig.getTaskType())));
    		}
    		
		}

		request.setAttribute("routeableTaskLs", routeableTaskLs);
		request.setAttribute("taskViewMap", taskViewMap);
		return mapping.findForward("routeable_task_view");
	}

	/**
     * 重发的任务视图分页页面
     */
	public ActionForward getResendTaskView(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
		List resendableTaskLs = taskManager.getResendableTask();
		Map taskViewMap = new HashMap();

		if (resendableTaskLs != null) {
			//视图方案维护管理器
        	QueryviewManager qvm = (QueryviewManager)DefaultBeanFactory.getBean("queryViewManager");
        	for (int i = 0; i < resendableTaskLs.size(); i++) {
    			TaskConfigHolder taskConfig = (TaskConfigHolder) resendableTaskLs.get(i);
    			// Same lookup as in getRouteTaskView, keyed by task type, but for the resendable
    			// task list.
    			taskViewMap.put(taskConfig.getTaskType(), qvm.queryByViewFunc(LoginUtil.getUserId(),DictionaryUtil.getNameOrCode("CC_TASK_MANAG_VIEWFUNC_MAPPING", taskConfig.getTaskType())));
    		}
    		
		}

		request.setAttribute("resendableTaskLs", resendableTaskLs);
		request.setAttribute("taskViewMap", taskViewMap);
		return mapping.findForward("resendable_task_view");
	}
	
	/**
	 * 查看任务详情
	 */
	public ActionForward taskDetail(
        ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response
    ) throws Exception {
		String taskId = request.getParameter("taskId");
		String taskType = request.getParameter("taskType");
		request.setAttribute("taskId", taskId);
		
		// The forward name is built from the task type, so a type of X needs an X_detail forward
		// in the mapping; only the task id is put on the request.
		return mapping.findForward(taskType+"_detail");
	}
	
	/**
	 *  转出任务前操作（打开树界面）
	 */
	public ActionForward readyToForwardTask(
		ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response
    ) throws Exception {
		String forward = "dispatch_tree_submit";
		
		String taskId = request.getParameter("taskId");
		String taskType = request.getParameter("taskType");
		String channelType = request.getParameter("channelType");
		
		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
			Task task = taskManager.getTask(taskId, taskType);
			if (task == null) {
				throw new BusinessException("未找到该任务!");
			}
			// Only tasks that are waiting or being dealt with may be forwarded; any other status
			// ends in the status tip.
			if (ConstantConfig.getProperty("CC_TASKSTATUS_WAITDEAL").equals(task.getTaskStatus()) || ConstantConfig.getProperty("CC_TASKSTATUS_DEALING").equals(task.getTaskStatus())) {
				if (task instanceof RouteTask) {
					RouteTask routeTask = (RouteTask)task;
					// A route task that is being dealt with can only be forwarded by its transfer
					// user; a waiting one can be forwarded by anyone, and tasks that are not route
					// tasks skip this check.
					if ((!routeTask.getTransUser().equals(LoginUtil.getUserId())) && ConstantConfig.getProperty("CC_TASKSTATUS_DEALING").equals(task.getTaskStatus())) {
						throw new BusinessException("当前任务正在被" + DictionaryUtil.getNameOrCode("user", routeTask.getTransUser()) + "处理!");
					}
				}
			} else {
				throw new BusinessException("该任务状态不对!");
			}
    		
			// The single id is stored under taskIdArray because the shared tree page posts it back
			// under that name, and forwardTask reads it from there.
			request.setAttribute("taskIdArray", taskId);
			request.setAttribute("taskType", taskType);
			request.setAttribute("channelType", channelType);
			request.setAttribute("canChooseSkillGroup", ConstantConfig.getProperty("CC_YESORNO_YES"));
			// The tree page submits the chosen dispatchMode and dispatchEE to this URL.
			request.setAttribute("callBackAction", "/hollycc/channel/base/taskAction.do?method=forwardTask");
    	} catch (BusinessException ef) {
    		// Business rule failures go to a tip page showing the message; any other exception
    		// goes to the global error page with the exception attached.
    		log.info(ef.getMessage(), ef);
			request.setAttribute("msg", ef.getMessage());
			forward = "business_exception_tips";
		} catch (Exception e) {
			e.printStackTrace();
        	log.error(e.getMessage(), e);
        	request.setAttribute("error", e);
        	forward = "global_error";
		}
        
		return mapping.findForward(forward);
	}
	
	/**
	 *  转出任务
	 */
	public ActionForward forwardTask(
		ActionMapping mapping,
    	ActionForm form,
    	HttpServletRequest request,
    	HttpServletResponse response
    ) throws Exception {
		String forward = "global_success_auto_close";
		
		String taskId = request.getParameter("taskIdArray");
		String taskType = request.getParameter("taskType");
		String channelType = request.getParameter("channelType");
		String dispatchMode = request.getParameter("dispatchMode");
		String dispatchee = request.getParameter("dispatchEE");
		
		try {
			TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
			// The transfer itself is done by the task manager with the values posted back from the
			// tree page.
			taskManager.forwardTask(taskId, taskType, channelType, dispatchMode, dispatchee);
    	} catch (BusinessException ef) {
    		// Unlike readyToForwardTask, a business failure here goes to the global error page,
    		// with its message under errorMsg.
    		log.info(ef.getMessage(), ef);
			request.setAttribute("errorMsg", ef.getMessage());
			forward = "global_error";
		} catch (Exception e) {
			e.printStackTrace();
        	log.error(e.getMessage(), e);
        	request.setAttribute("error", e);
        	forward = "global_error";
		}
        
		return mapping.findForward(forward);
	}
	
	/**
	 * 批量分派前操作（打开树界面）
	 */
	public ActionForward readyToBatchDispatch(
    		ActionMapping map,
    		ActionForm form,
    		HttpServletRequest request,
            HttpServletResponse response
    ) throws Exception {
		String forward = "dispatch_tree_submit";
	
		String taskIdArray = request.getParameter("taskIdArray");
		String taskType = request.getParameter("taskType");
		String channelType = request.getParameter("channelType");
        
		// No task lookup or status check is done before batch dispatch; the raw id string is
		// handed to the tree page and comes back to batchDispatch unchanged.
		request.setAttribute("taskIdArray", taskIdArray);
		request.setAttribute("channelType", channelType);
		request.setAttribute("taskType", taskType);
		request.setAttribute("canChooseSkillGroup", ConstantConfig.getProperty("CC_YESORNO_YES"));
		request.setAttribute("callBackAction", "/hollycc/channel/base/taskAction.do?method=batchDispatch");
		return map.findForward(forward);
	}
	
	/**
	 * 批量重新分派前操作(打开树界面)
	 */
	public ActionForward readyToBatchRedispatch(
    		ActionMapping map,
    		ActionForm form,
    		HttpServletRequest request,
            HttpServletResponse response
    ) throws Exception {
		String forward = "dispatch_tree_submit";
		
		String taskIdArray = request.getParameter("taskIdArray");
		String channelType = request.getParameter("channelType");
		String taskType = request.getParameter("taskType");
		
		request.setAttribute("taskIdArray", taskIdArray);
		request.setAttribute("channelType", channelType);
		request.setAttribute("taskType", taskType);
		request.setAttribute("canChooseSkillGroup", ConstantConfig.getProperty("CC_YESORNO_YES"));
		// Differs from readyToBatchDispatch only in the callback method, which runs the dispatch
		// with the redispatch flag set.
		request.setAttribute("callBackAction", "/hollycc/channel/base/taskAction.do?method=batchReDispatch");
		return map.findForward(forward);
	}
	
	/**
	 * 批量删除任务（当前不执行删除，直接返回成功页面）
	 */
	public ActionForward batchDelete(
    		ActionMapping map,
    		ActionForm form,
    		HttpServletRequest request,
            HttpServletResponse response
    ) throws Exception{
    	String forward = "global_success_refresh_bottomframe";

    	String taskIdArray = request.getParameter("taskIdArray");

    	if (StringUtils.trimToNull(taskIdArray) != null) {
    	}

		return map.findForward(forward);
    }
	
	/**
	 * 批量分派任务
	 */
	public ActionForward batchDispatch(
    		ActionMapping map,
    		ActionForm form,
    		HttpServletRequest request,
            HttpServletResponse response
    ) throws Exception{
    	String forward = "global_success_auto_close";

    	String taskIdArray = request.getParameter("taskIdArray");
    	String taskType = request.getParameter("taskType");
    	String dispatchMode = request.getParameter("dispatchMode");
    	String dispatchee = request.getParameter("dispatchEE");

    	// A missing or blank id list skips the manager call and still returns the success forward.
    	if (StringUtils.trimToNull(taskIdArray) != null) {
    		// StringUtils.split drops empty tokens, so an input of a||b| yields the two ids a and
    		// b.
    		String[] taskIdStrArray = StringUtils.split(taskIdArray, "|");
    		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
    		try {
    			// The final false separates a first dispatch from batchReDispatch, which makes the
    			// same call with true.
    			taskManager.batchDispatchTask(taskIdStrArray, taskType, dispatchMode, dispatchee, false);
    			
        	} catch (Exception e) {
        		e.printStackTrace();
	        	log.error(e.getMessage(), e);
	        	request.setAttribute("error", e);
	        	// Any failure replaces the success forward with the global error page and exposes
	        	// the exception as the error attribute.
	        	forward = "global_error";
			}
    	}

		return map.findForward(forward);
    }
	
	/**
	 * 批量重新分派任务
	 */
	public ActionForward batchReDispatch(
    		ActionMapping map,
    		ActionForm form,
    		HttpServletRequest request,
            HttpServletResponse response
    ) throws Exception{
    	String forward = "global_success_auto_close";
    	
    	String taskIdArray = request.getParameter("taskIdArray");
    	String dispatchMode = request.getParameter("dispatchMode");
    	String dispatchee = request.getParameter("dispatchEE");
    	String taskType = request.getParameter("taskType");
    	
    	if (StringUtils.trimToNull(taskIdArray) != null) {
    		String[] taskIdStrArray = StringUtils.split(taskIdArray, "|");
    		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
    		try {
    			// Same call as in batchDispatch, but with the flag set to true.
    			taskManager.batchDispatchTask(taskIdStrArray, taskType, dispatchMode, dispatchee, true);
    			
        	} catch (Exception e) {
        		e.printStackTrace();
	        	log.error(e.getMessage(), e);
	        	request.setAttribute("error", e);
	        	forward = "global_error";
			}
    	}

    	return map.findForward(forward);
    }
	
	/**
	 * 批量撤消任务
	 */
	public ActionForward batchCancel(
    		ActionMapping map,
    		ActionForm form,
    		HttpServletRequest request,
            HttpServletResponse response
    ) throws Exception{
    	String forward = "global_success_refresh_bottomframe";

    	String taskIdArray = request.getParameter("taskIdArray");
    	String taskType = request.getParameter("taskType");

    	// Blank input skips the cancel and returns the same refresh forward as a successful
    	// cancel.
    	if (StringUtils.trimToNull(taskIdArray) != null) {
    		String[] taskIdStrArray = StringUtils.split(taskIdArray, "|");
    		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
    		try {
    			// All ids go to the manager in one call with the task type, and an exception from
    			// it switches to the global error page.
    			taskManager.batchCancelTask(taskIdStrArray, taskType);
			} catch (Exception e) {
				e.printStackTrace();
	        	log.error(e.getMessage(), e);
	        	request.setAttribute("error", e);
	        	forward = "global_error";
			}
    	}

		return map.findForward(forward);
    }
    
	/**
	 * 批量重发任务
	 */
    public ActionForward batchResend(
    		ActionMapping map,
    		ActionForm form,
    		HttpServletRequest request,
            HttpServletResponse response
    ) throws Exception{
    	String forward = "global_success_refresh_bottomframe";

    	String taskIdArray = request.getParameter("taskIdArray");
    	String taskType = request.getParameter("taskType");
    	
    	if (StringUtils.trimToNull(taskIdArray) != null) {
    		String[] taskIdStrArray = StringUtils.split(taskIdArray, "|");
    		TaskManager taskManager = (TaskManager) DefaultBeanFactory.getBean("cc.taskmanager");
    		try {
    			// Ids are split as in batchDispatch; any exception from the resend switches to the
    			// global error page instead of the refresh forward.
    			taskManager.batchResendTask(taskIdStrArray, taskType);
    			
        	} catch (Exception e) {
        		e.printStackTrace();
	        	log.error(e.getMessage(), e);
	        	request.setAttribute("error", e);
	        	forward = "global_error";
			}
    	}

    	return map.findForward(forward);
    }
}
