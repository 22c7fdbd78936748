/*
 * Serves the web pages for a project's quota policies, using the policy type QUOTA with the shared
 * policy manager. queryAllQuota lists the project's quotas. readyToAdd, readyToUpdate and
 * showDetail load the project and then its sample template fields, and the last two also load the
 * quota by policyId. add and update build a DMQuotaPolicy from the request; on success they go to
 * an ok page marked to close the task, and on failure they return the forward given by
 * ExceptionHandler. delete always ends with a reload page that calls queryAllQuota again with
 * edit=true.
 */
package com.caltavex.ecallcenter.hollydm.policy.web.struts.action;

import com.caltavex.ecallcenter.hollydm.policy.exception.PolicyException;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.framework.web.struts.DispatchActionSupport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 配额策略Action</p>
 */
public class QuotaPolicyAction extends DispatchActionSupport{
	/**
	 * Static logger used by queryAllQuota and passed to ExceptionHandler in add, update and
	 * delete.
	 */
	private static final Logger log = Logger.getLogger(QuotaPolicyAction.class);
	
	/**
	 * 查询项目下的所有配额策略列表信息
	 * 
	 * */
	public ActionForward queryAllQuota(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward=null;
		try {
			String projectId = request.getParameter("projectId");
			PolicyManager pm=(PolicyManager) getBean("dm.policyManager");
			List result=pm.getPolicyByType(projectId, "QUOTA");
			request.setAttribute("result", result);
			// The list is shown through the queryEditResult forward, and the reload URL built in
			// delete comes back here.
			forward=mapping.findForward("queryEditResult");
		} catch (PolicyException pe) {
			log.warn(pe.getMessage(),pe);
			request.setAttribute("msg", pe.getMessage());
			forward=mapping.findForward("policy.info");
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			request.setAttribute("msg", e.getMessage());			
			forward=mapping.findForward("policy.error");
		}
		return forward;
	}

	/**
	 * 进入增加项目配额页
	 * 
	 * */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// With no try block, any failure here, including a null project making getSampleTemplateId
		// throw, propagates out of the handler through its throws clause.
		String projectId = request.getParameter("projectId");
		ProjectManager pm=(ProjectManager) getBean("dm.projectManager");
		SampleTemplateManager stm=(SampleTemplateManager) getBean("dm.sampleTemplateManager");
		DMProject p=pm.get(projectId);
		Map fieldMap = stm.getSampleTemplateFields(p.getSampleTemplateId());
		request.setAttribute("fieldMap", fieldMap);
		return mapping.findForward("readyToAdd");
	}
	
	/** 
	 * 添加项目配额
	 * 
	 * */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The policy is built before the try, so an exception from this constructor is not handled
		// by the catches below.
		DMQuotaPolicy policy = new DMQuotaPolicy(request);
		try {
			PolicyManager pm=(PolicyManager) getBean("dm.policyManager");
			pm.add(policy);
			String msg = "添加项目配额成功";
			request.setAttribute("msg", msg);
		} catch (PolicyException pe) {			
			// On failure the handler returns ExceptionHandler's forward at once, so
			// getSuccessForward is reached only after pm.add returns normally.
			return ExceptionHandler.handleExceptionAndBack(request, pe, log, "warning");			
		} catch (Exception e) {			
			return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");				
		}
		return getSuccessForward(request);
	}
	
	/**
	 * 进入配额策略修改页面
	 * 
	 * */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward = null;	
		try {
			String policyId = request.getParameter("policyId");
			String projectId = request.getParameter("projectId");
			ProjectManager pm =(ProjectManager) getBean("dm.projectManager");
			DMProject p=pm.get(projectId);
			SampleTemplateManager stm=(SampleTemplateManager) getBean("dm.sampleTemplateManager");			
			Map fieldMap = stm.getSampleTemplateFields(p.getSampleTemplateId());
			request.setAttribute("fieldMap", fieldMap);
			
			PolicyManager m=(PolicyManager) getBean("dm.policyManager");
			// The cast assumes the QUOTA lookup yields a DMQuotaPolicy.
			DMQuotaPolicy q=(DMQuotaPolicy) m.get(policyId, "QUOTA");
			request.setAttribute("policy", q);
			
			
		
			forward = mapping.findForward("readyToUpdate");	
		} catch (PolicyException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			forward = mapping.findForward("policy.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			forward = mapping.findForward("policy.error");
		}			
		return forward;
	}
	
	/** 
	 * 修改项目配额
	 * 
	 * */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String policyId = request.getParameter("policyId");
		// As in add, the policy is built from the request outside the try.
		DMQuotaPolicy policy = new DMQuotaPolicy(request);
	try {
			PolicyManager pm=(PolicyManager) getBean("dm.policyManager");
			// The id is set from the policyId parameter before the update, so pm.update receives
			// the quota to change together with the QUOTA type.
			policy.setId(policyId);		
			pm.update(policy, "QUOTA");		
			String msg = "修改项目配额成功";
			request.setAttribute("msg", msg);
		} catch (PolicyException pe) {			
			return ExceptionHandler.handleExceptionAndBack(request, pe, log, "warning");			
		} catch (Exception e) {			
			return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");			
		}
		return getSuccessForward(request);
	}
	
	
	/**
	 * 删除项目配额
	 * 
	 * */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Declared before the try so that the reload URL built after the catches can still use it.
		String projectId=null;
		try {
			projectId = request.getParameter("projectId");
			String policyId=request.getParameter("policyId");
			PolicyManager pm=(PolicyManager) getBean("dm.policyManager");
			pm.delete(policyId, "QUOTA");
			String msg = "删除项目配额成功";
			request.setAttribute("msg", msg);
		} catch (PolicyException pe) {			
			// Errors are recorded but not returned, so the reload below runs either way.
			ExceptionHandler.handleException(request, pe, log, "warning");
		} catch (Exception e) {			
			ExceptionHandler.handleException(request, e, log, "error");				
		}
		// edit=true is added to the list URL, and projectId is UTF-8 encoded, so "a b" becomes
		// "a+b".
		String url = request.getContextPath()+"/hollydm/project/quotaPolicy.do?method=queryAllQuota&edit=true&projectId="+encodeParam(projectId);
		return getReloadForward(request, url);
	}

	/**
	 * 显示项目配额明细
	 * 
	 * */
	public ActionForward showDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward = null;
		try {
			String policyId = request.getParameter("policyId");
			String projectId = request.getParameter("projectId");			
			SampleTemplateManager stm=(SampleTemplateManager) getBean("dm.sampleTemplateManager");
			ProjectManager pm =(ProjectManager) getBean("dm.projectManager");
						
			DMProject p=pm.get(projectId);
			// This call passes an extra true argument and stores the result under fields, not
			// under fieldMap as the form handlers do.
			Map fields = stm.getSampleTemplateFields(p.getSampleTemplateId(), true);
			request.setAttribute("fields", fields);
			
			PolicyManager m=(PolicyManager) getBean("dm.policyManager");
			DMQuotaPolicy q=(DMQuotaPolicy) m.get(policyId, "QUOTA");
			request.setAttribute("policy", q);
		
			forward = mapping.findForward("showDetail");	
		} catch (PolicyException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			forward = mapping.findForward("policy.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			forward = mapping.findForward("policy.error");
		}			
		return forward;
	}
	
	/**
	 * Forwards to the shared reload page, which reads the URL to request from the action
	 * attribute.
	 */
	private ActionForward getReloadForward(HttpServletRequest request,String url){
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}

	/**
	 * Sets closeTask to true on the request and forwards to ok.jsp; add and update reach it only
	 * on success.
	 */
	private ActionForward getSuccessForward(HttpServletRequest request){
		request.setAttribute("closeTask", "true");
		return new ActionForward("/hollydm/project/ok.jsp");
	}

	/**
	 * Applies UTF-8 URL encoding; null stays null.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}
	
	
}
