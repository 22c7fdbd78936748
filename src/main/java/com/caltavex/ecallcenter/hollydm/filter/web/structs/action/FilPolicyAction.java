/*
 * Struts dispatch action for filter policies: each public method reads request parameters and
 * calls the dm.filPolicyManager bean, sometimes with other manager beans. It stores the results as
 * request attributes and returns a named forward. Add and update build a DMFilPolicy with
 * getPolicyInfoFromRequest and end at ok.jsp through getSuccessForward. Delete, invalidate and
 * task rollback end at a reload page through getReloadForward, which points back to
 * filPolicyAction.do with the caller's queryString. List queries take their paging from
 * PageArgument, and failures go either to ExceptionHandler or to the filter.error forward with an
 * error attribute.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.action;

import com.caltavex.ecallcenter.hollydm.filter.exception.FilterException;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilPolicy;
import com.caltavex.ecallcenter.hollydm.filter.model.DMFilTask;
import com.caltavex.ecallcenter.hollydm.filter.model.DMPolicyItem;
import com.caltavex.ecallcenter.hollydm.filter.service.FilPolicyManager;
import com.caltavex.ecallcenter.hollydm.filter.service.OriResManager;
import com.caltavex.ecallcenter.hollydm.filter.web.structs.form.PolicyForm;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dataobject.model.DataobjectInfo;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 筛号策略action *
 */
public class FilPolicyAction extends DispatchActionSupport {

	/**
	 * Passed to ExceptionHandler; the catch blocks that forward to filter.error log through logger
	 * instead of this field.
	 */
	private static final Logger log = Logger.getLogger(FilPolicyAction.class);

	/**
	 * 准备添加策略 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The module list goes to the add page as "result"; any failure goes through
		// handleExceptionAndBack at level "error".
		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			List result = sm.getPolicyModules();
			request.setAttribute("result", result);
		} catch (Exception e) {
			return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
		}
		return mapping.findForward("readyToAdd");
	}

	/**
	 * 添加策略 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward addPolicy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// The policy is filled before the try, so a failure while reading parameters or login data
		// is not caught by this method.
		DMFilPolicy policy = new DMFilPolicy();
		this.getPolicyInfoFromRequest(request, policy);

		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			// The manager gets the whole request as well as the built policy.
			sm.addPolicy(policy, request);
			String msg = "\u6210\u529f\u6dfb\u52a0\u7b56\u7565\uff01";
			request.setAttribute("msg", msg);
		} catch (Exception e) {
			return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
		}
		// ok.jsp is reached with closeTask set to "true" and the message in msg.
		return this.getSuccessForward(request);
	}
	
	
	/**
	 * 准备修改策略 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyUpdatePolicy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			SampleTemplateManager stm = (SampleTemplateManager) this.getBean("dm.sampleTemplateManager");
			// The same module list as readyToAdd, so the edit page can show every module next to
			// the policy's own values.
			List result = sm.getPolicyModules();// 前端筛号组件
			String policyId = request.getParameter("policyId");// 策略id
			DMFilPolicy policy = sm.getPolicy(policyId);
			
			// Template fields come from the template id stored on the loaded policy.
			Map fieldMap = stm.getOriSampleTemplateFields(policy.getTemplateId());
			
			// Every exception in this block shows the same message and goes to filter.error.
			if(policy == null){//找不到该策略，抛出异常
				throw new Exception("\u7b56\u7565\u4e0d\u5b58\u5728");
			}
			
			List itemList = policy.getPolicyItemList();// 策略值
			List conditionList = policy.getPolicyConditionList();
			int leng = itemList.size();
			HashMap map = new HashMap();

			// 将策略item值 解析出来
			for (int i = 0; i < leng; i++) {
				DMPolicyItem item = (DMPolicyItem) itemList.get(i);
				String itemValue = item.getValue();
				if ("2".equals(item.getModuleType())) {// 前端导入模块
					if (itemValue != null) {
						String[] items = itemValue.split(",");
						for (int j = 0; j < items.length; j++) {
							String[] kv = items[j].split("=", -1);
							map.put(kv[0], kv.length > 1 ? kv[1] : "");
						}
					}
				}
			}
			// These six attributes are what the updatePolicy view reads.
			request.setAttribute("policy", policy);
			request.setAttribute("itemList", itemList);
			request.setAttribute("conditionList", conditionList);
			request.setAttribute("map", map);
			request.setAttribute("result", result);
			request.setAttribute("fieldMap", fieldMap);
		} catch (Exception e) {
			//向页面抛出异常错误信息
			String msg = "\u7b56\u7565\u4e0d\u5b58\u5728";
			logger.error(msg, e);
			request.setAttribute("error", msg);
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("updatePolicy");
	}


	/**
	 * 修改策略 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward updatePolicy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// Built like addPolicy, but the policyId parameter names the policy to change; creator,
		// create time and state are set again from the current user and time.
		DMFilPolicy policy = new DMFilPolicy();
		this.getPolicyInfoFromRequest(request, policy);

		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			sm.updatePolicy(policy, request);
			String msg = "\u6210\u529f\u4fee\u6539\u7b56\u7565\uff01";
			request.setAttribute("msg", msg);
		} catch (Exception e) {
			return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
		}
		return this.getSuccessForward(request);
	}

	/**
	 * 删除策略 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward deletePolicy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// queryString carries the list page's own query, so the list reloads with the same filters
		// after the delete.
		String policyId = request.getParameter("policyId");
		String queryString = request.getParameter("queryString");
		
		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			sm.deletePolicy(policyId);
			String msg = "\u5220\u9664\u7b56\u7565\u6210\u529f";
			request.setAttribute("msg", msg);
		} catch (FilterException e) {
			ExceptionHandler.handleException(request, e, log, "warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, log, "error");
		}
		
		// If queryString is absent, string concatenation appends the text "null" after the "?".
		String url = request.getContextPath() + "/hollydm/filter/filPolicyAction.do?" + queryString;
		return getReloadForward(request , url);
	}

	/**
	 * 失效策略 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward abatePolicy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String policyId = request.getParameter("policyId");
		String queryString = request.getParameter("queryString");
		
		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			// Same flow as deletePolicy, but the manager marks the policy invalid instead of
			// removing it.
			sm.invalidPolicy(policyId);
			String msg = "\u5931\u6548\u7b56\u7565\u6210\u529f";
			request.setAttribute("msg", msg);
		} catch (FilterException e) {
			ExceptionHandler.handleException(request, e, log, "warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, log, "error");
		}
		
		String url = request.getContextPath() + "/hollydm/filter/filPolicyAction.do?" + queryString;
		return getReloadForward(request , url);
	}

	/**
	 * 撤销策略任务 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward backupPolicyTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String taskId = request.getParameter("taskId");
		String queryString = request.getParameter("queryString");
		
		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			// Acts on a task, not a policy; taskId comes from the request and the reload again
			// uses the caller's queryString.
			sm.backupPolicyTask(taskId);
			String msg = "\u64a4\u9500\u4efb\u52a1\u6210\u529f\uff01";
			request.setAttribute("msg", msg);
		} catch (FilterException e) {
			ExceptionHandler.handleException(request, e, log, "warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, log, "error");
		}
		
		String url = request.getContextPath() + "/hollydm/filter/filPolicyAction.do?" + queryString;
		return getReloadForward(request , url);
	}

	/**
	 * 查询筛号策略 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryPolicy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// The bound form carries the search criteria; the manager returns one page as a VOResult.
		PolicyForm policyForm =  (PolicyForm)form;
		
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
		VOResult result = sm.query(policyForm, beginpage, pagesize);
		request.setAttribute("result", result);
		return mapping.findForward("queryResult");
	}

	/**
	 * 查询策略所对应的任务 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryPolicyTask(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String policyId = request.getParameter("policyId");
		String templateId = request.getParameter("templateId");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
		// Only policyId drives the query; templateId is passed on to the view untouched.
		VOResult result = sm.queryPolicyTasks(policyId, beginpage, pagesize);
		request.setAttribute("result", result);
		request.setAttribute("templateId", templateId);
		return mapping.findForward("queryPolicyTask");
	}

	/**
	 * 查询策略任务匹配到成功样本 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryTaskSuccSamples(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String taskId = request.getParameter("taskId");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);

		String templateId = request.getParameter("templateId");

		// This bean comes from DefaultBeanFactory directly rather than this.getBean.
		SampleTemplateManager stm = (SampleTemplateManager) DefaultBeanFactory.getBean("dm.sampleTemplateManager");
		// The template info is looked up with the flag true and is given to the view along with
		// the result rows.
		DataobjectInfo typeInfo = stm.getSampleTemplateInfo(templateId, true);
		
		request.setAttribute("typeInfo", typeInfo);// 标签名称
		request.setAttribute("templateId", templateId);

		FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
		// Only the samples that the task matched successfully, paged like the other queries.
		VOResult result = sm.querySampleByTask(taskId, beginpage, pagesize);
		request.setAttribute("result", result);

		return mapping.findForward("queryTaskSuccSamples");
	}

	/**
	 * 查询策略任务匹配到所有样本 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryTaskAllSamples(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String taskId = request.getParameter("taskId");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);

		String templateId = request.getParameter("templateId");

		SampleTemplateManager stm = (SampleTemplateManager) DefaultBeanFactory.getBean("dm.sampleTemplateManager");
		DataobjectInfo typeInfo = stm.getSampleTemplateInfo(templateId, true);
		
		request.setAttribute("typeInfo", typeInfo);// 标签名称
		request.setAttribute("templateId", templateId);

		FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
		// Same page setup as queryTaskSuccSamples, but the manager returns every sample of the
		// task.
		VOResult result = sm.queryTaskAllSamples(taskId, beginpage, pagesize);
		request.setAttribute("result", result);

		return mapping.findForward("queryTaskAllSamples");
	}
	
	/**
	 *展示策略详情 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward showPolicy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws Exception {
		// Loads and parses the policy the same way as readyUpdatePolicy, but forwards to the
		// read-only showDetail view.
		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			SampleTemplateManager stm = (SampleTemplateManager) this.getBean("dm.sampleTemplateManager");
			List result = sm.getPolicyModules();// 前端筛号组件
			String policyId = request.getParameter("policyId");// 策略id
			DMFilPolicy policy = sm.getPolicy(policyId);
			
			Map fieldMap = stm.getOriSampleTemplateFields(policy.getTemplateId());
			
			if(policy == null){//找不到该策略，抛出异常
				throw new Exception("\u7b56\u7565\u4e0d\u5b58\u5728");
			}
			
			List itemList = policy.getPolicyItemList();// 策略值
			List conditionList = policy.getPolicyConditionList();
			int leng = itemList.size();
			HashMap map = new HashMap();

			// 将策略item值 解析出来
			for (int i = 0; i < leng; i++) {
				DMPolicyItem item = (DMPolicyItem) itemList.get(i);
				String itemValue = item.getValue();
				// The single condition gives the same result as the nested checks in
				// readyUpdatePolicy.
				if ("2".equals(item.getModuleType()) && itemValue != null) {// 前端导入模块
					String[] items = itemValue.split(",");
					for (int j = 0; j < items.length; j++) {
						String[] kv = items[j].split("=", -1);
						map.put(kv[0], kv.length > 1 ? kv[1] : "");
					}
				}
			}
			request.setAttribute("policy", policy);
			request.setAttribute("itemList", itemList);
			request.setAttribute("conditionList", conditionList);
			request.setAttribute("map", map);
			request.setAttribute("result", result);
			request.setAttribute("fieldMap", fieldMap);
		} catch (Exception e) {
			//向页面抛出异常错误信息
			String msg = "\u7b56\u7565\u4e0d\u5b58\u5728";
			logger.error(msg, e);
			request.setAttribute("error", msg);
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("showDetail");
	}

	/**
	 * 准备筛号 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyToFilterFromBatchs(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			ProjectManager pm = (ProjectManager) this.getBean("dm.projectManager");

			// selectOne holds the checked batch numbers; they are passed on unchanged, and
			// executeFilter reads the same parameter name.
			String[] batchNos = request.getParameterValues("selectOne");
			String templateId = request.getParameter("templateId");

			// Projects and policies are both looked up by the same template id.
			List projectList = pm.getProjectByDataobjectId(templateId);
			List policyList = sm.getPolicyByTemplateId(templateId);

			request.setAttribute("selectOne", batchNos);
			request.setAttribute("templateId", templateId);
			request.setAttribute("projectList", projectList);
			request.setAttribute("policyList", policyList);

		}
		catch( Exception e ){
			// Here the exception is neither logged nor stored as an error attribute.
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("readyToFilterFromBatchs");
	}

	/**
	 * 准备筛号 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyToFilter(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try{
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			String importType = "dm_orisample";
			OriResManager om = (OriResManager) this.getBean("dm.oriResManager");
			ProjectManager pm = (ProjectManager) this.getBean("dm.projectManager");
			// Batches of type dm_orisample are fetched with fixed paging arguments (1, -1) instead
			// of values from PageArgument.
			VOResult result = om.queryImportBatchs(importType, request, 1, -1);
			
			String policyId = request.getParameter("policyId");
			DMFilPolicy policy = sm.getPolicy(policyId);
			// Projects are chosen by the policy's template, so only projects of that template are
			// offered.
			List projectList = pm.getProjectByDataobjectId(policy.getTemplateId());
			request.setAttribute("projectList", projectList);
			request.setAttribute("batchResult", result);
			request.setAttribute("policy", policy);	
		}catch( Exception e ){
			// Every failure in this method shows the same fixed message, whatever the cause.
			String msg = "\u7cfb\u7edf\u9519\u8bef\u8bf7\u8054\u7cfb\u7cfb\u7edf\u7ba1\u7406\u5458\uff01";
			request.setAttribute("error", msg);
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("readyToFilter");
	}

	/**
	 * 查找任务的批次号 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryTaskBatchs(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			String taskId = request.getParameter("taskId");
			FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
			// Unlike the other filter.error branches, the error shown is the exception's own
			// message.
			VOResult result = sm.queryTaskBatchs(taskId);
			request.setAttribute("result", result);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("filter.error");
		}
		return mapping.findForward("queryTaskBatchs");
	}

	/**
	 * 执行 筛号任务 *
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward executeFilter(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String policyId = request.getParameter("policyId");
		String projectId = request.getParameter("projectId");
		
		String[] batchNos = request.getParameterValues("selectOne");
	
		FilPolicyManager sm = (FilPolicyManager) this.getBean("dm.filPolicyManager");
		
		try {
			// Two steps in order: beginToExecuteFilter builds a DMFilTask from the policy, the
			// project and the selected batches, and executeFilter then runs that task. If the
			// first call throws, the second is skipped.
			DMFilTask filTask = sm.beginToExecuteFilter(policyId, projectId, batchNos);
			sm.executeFilter(filTask);
			String msg = "\u6267\u884c\u7b5b\u53f7\u6210\u529f\uff01";
			request.setAttribute("msg", msg);
		} catch (Exception e) {
			// Failures are reported through ExceptionHandler, but the method still returns
			// getSuccessForward, so ok.jsp opens without the msg attribute.
			ExceptionHandler.handleException(request, e, log, "error");
		}
		return getSuccessForward(request);
		
	}

	// 内部方法 --------------------------------------------------------------------

	/**
	 * 页面所填信息 *
	 * 
	 * @param request
	 * @param policy
	 */
	private void getPolicyInfoFromRequest(HttpServletRequest request, DMFilPolicy policy) {
		// trimToNull turns blank or whitespace-only fields into null.
		policy.setTemplateId(StringUtils.trimToNull(request.getParameter("templateId")));
		policy.setName(StringUtils.trimToNull(request.getParameter("name")));
		policy.setDescribe(StringUtils.trimToNull(request.getParameter("description")));
		// Creator, create time and state "1" are overwritten on update as well as on add.
		policy.setCreater(LoginUtil.getUserId());
		policy.setCreateTime(DateUtil.getCurrentTime());
		// policyId is not trimmed; for an add without that parameter it stays null.
		policy.setPolicyId(request.getParameter("policyId"));
		policy.setState("1");
	}

	private ActionForward getSuccessForward(HttpServletRequest request) {
		// The closeTask flag is read by ok.jsp.
		request.setAttribute("closeTask", "true");
		return new ActionForward("/hollydm/filter/ok.jsp");
	}
	
	private ActionForward getReloadForward(HttpServletRequest request, String url) {
		// The reload page reads the target URL from the "action" attribute.
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}

}
