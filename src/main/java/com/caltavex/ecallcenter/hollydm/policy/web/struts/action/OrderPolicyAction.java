/*
 * Serves the web pages for a project's ordering policies, following the same
 * request-to-service-to-forward pattern as the assignment action but with the policy type ORDER.
 * queryAll lists a project's policies. readyToAdd and readyToUpdate put the project's sample
 * template fields on the request for the form, and readyToUpdate also loads the policy by
 * policyId. add and delete change stored policies, then send the browser to a reload page that
 * calls queryAll again for the same projectId.
 */
package com.caltavex.ecallcenter.hollydm.policy.web.struts.action;

import com.caltavex.ecallcenter.hollydm.policy.exception.PolicyException;
import com.caltavex.ecallcenter.hollydm.policy.model.DMOrderPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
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
 * <p>Title: 排序策略Action</p>
 */
public class OrderPolicyAction extends DispatchActionSupport{
	/**
	 * An instance logger rather than a static one, used by queryAll and passed to ExceptionHandler
	 * in add and delete.
	 */
	private final Logger log = Logger.getLogger(OrderPolicyAction.class);

	/**
	 * 查询项目下排序策略明细列表信息
	 * 
	 * */
	public ActionForward queryAll(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward=null;
		try {
			String projectId = request.getParameter("projectId");
			com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager pm=(com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager) getBean("dm.policyManager");
			List result=pm.getPolicyByType(projectId, "ORDER");
			request.setAttribute("result", result);
			forward=mapping.findForward("queryResult");
		} catch (PolicyException pe) {
			// A PolicyException goes to policy.info and any other failure to policy.error, both
			// with the message stored under msg.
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
	 * 增加排序策略前期准备
	 * 
	 * */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward=null;
		try {
			// Here the project id is read from the destId parameter, whereas readyToUpdate, add
			// and delete read projectId.
			String projectId = request.getParameter("destId");
			SampleTemplateManager stm=(SampleTemplateManager) getBean("dm.sampleTemplateManager");
			// Fields are fetched directly by project id, without first loading the project as the
			// assignment and quota actions do.
			Map fieldMap = stm.getSampleTemplateFieldsByProjectId(projectId);
			request.setAttribute("fieldMap", fieldMap);
			forward = mapping.findForward("readyToAdd");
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
	 * 进入排序策略修改页面
	 * 
	 * */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward = null;	
		String policyId = request.getParameter("policyId");
		String projectId = request.getParameter("projectId");
		try {
			SampleTemplateManager stm=(SampleTemplateManager) getBean("dm.sampleTemplateManager");
			Map fieldMap = stm.getSampleTemplateFieldsByProjectId(projectId);
			request.setAttribute("fieldMap", fieldMap);
			
			com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager m=(com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager) getBean("dm.policyManager");
			// The cast assumes the ORDER lookup yields a DMOrderPolicy.
			DMOrderPolicy q=(DMOrderPolicy) m.get(policyId, "ORDER");
			// A missing policy is turned into a PolicyException that the catch just below handles,
			// so the user sees an error page instead of an empty form.
			if(q!=null){
				request.setAttribute("policy", q);
			} else {
				throw new PolicyException("排序策略不存在");
			}
		
			forward = mapping.findForward("readyToUpdate");	
		} catch (PolicyException pe) {
			// Unlike the other handlers, this branch forwards to project.error and stores the
			// message under error.
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("error", pe.getMessage());
			forward = mapping.findForward("project.error");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			forward = mapping.findForward("policy.error");
		}			
		return forward;
	}

	/**
	 * 添加排序策略
	 * 
	 * */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");		
		try {
			com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager pm=(com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager) getBean("dm.policyManager");
			// The constructor reads the policy's fields from the request parameters.
			DMOrderPolicy policy=new DMOrderPolicy(request);
			pm.add(policy);
			String msg = "添加排序策略成功";
			request.setAttribute("msg", msg);
		} catch (PolicyException pe) {			
			// The failure is recorded on the request but not returned, so the reload below runs
			// whether or not the add succeeded.
			ExceptionHandler.handleException(request, pe, log, "warning");			
		} catch (Exception e) {			
			ExceptionHandler.handleException(request, e, log, "error");				
		}
		// Rebuilds the list URL with the UTF-8-encoded projectId, so the reload page calls
		// queryAll for the same project.
		String url = request.getContextPath()+"/hollydm/project/orderPolicy.do?method=queryAll&projectId="+encodeParam(projectId);
		return getReloadForward(request, url);
	}
	
	/**
	 * 删除排序策略
	 * 
	 * */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String policyId=request.getParameter("policyId");
		try {
			com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager pm=(com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager) getBean("dm.policyManager");
			// Only policyId and ORDER select the policy to delete.
			pm.delete(policyId, "ORDER");
			String msg = "删除排序策略成功";
			request.setAttribute("msg", msg);
		} catch (PolicyException pe) {			
			ExceptionHandler.handleException(request, pe, log, "warning");			
		} catch (Exception e) {			
			ExceptionHandler.handleException(request, e, log, "error");				
		}
		String url = request.getContextPath()+"/hollydm/project/orderPolicy.do?method=queryAll&projectId="+encodeParam(projectId);
		return getReloadForward(request, url);
	}

	
	/**
	 * Puts the URL under action for the shared reload JSP, which requests it to refresh the list.
	 */
	private ActionForward getReloadForward(HttpServletRequest request,String url){
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}

	/**
	 * URL-encodes with UTF-8, so a space becomes + and & becomes %26; null is returned as null.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}

	
	
}
