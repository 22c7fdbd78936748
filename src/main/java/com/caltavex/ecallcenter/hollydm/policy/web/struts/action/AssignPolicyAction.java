/*
 * Serves the web pages for a project's assignment policies. Each public handler reads request
 * parameters, calls services looked up by name through getBean, and puts the results on the
 * request for the page chosen by a named forward. queryAll lists policies of type ASSIGN for a
 * projectId. readyToAdd and readyToUpdate load the project's sample template fields and its count
 * of unassigned samples for the form, and readyToUpdate also loads the policy by policyId. add and
 * delete change stored policies, then, whether or not they failed, send the browser to a reload
 * page whose URL calls queryAll again for the same project.
 */
package com.caltavex.ecallcenter.hollydm.policy.web.struts.action;

import com.caltavex.ecallcenter.hollydm.policy.exception.PolicyException;
import com.caltavex.ecallcenter.hollydm.policy.model.DMAssignPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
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
 * <p>Title: 分配策略Action</p>
 */
public class AssignPolicyAction extends DispatchActionSupport{
	/**
	 * Static logger used by queryAll and passed to ExceptionHandler in add and delete; the other
	 * handlers write to a logger field this class does not declare.
	 */
	private static final Logger log = Logger.getLogger(AssignPolicyAction.class);

	/**
	 * 查询项目下的所有分配策略明细列表信息
	 * 
	 * */
	public ActionForward queryAll(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward=null;
		try {
			String projectId = request.getParameter("projectId");
			com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager pm=(com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager) getBean("dm.policyManager");
			// The type string ASSIGN tells the shared policy manager which kind of policy to
			// return; the order and quota actions use the same bean with their own type strings.
			List result=pm.getPolicyByType(projectId, "ASSIGN");
			request.setAttribute("result", result);
			forward=mapping.findForward("queryResult");
		} catch (PolicyException pe) {
			// A PolicyException is logged at warn level and shown through policy.info, while any
			// other failure goes to policy.error; both branches store the text under msg.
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
	 * 增加分配策略前期准备
	 * 
	 * */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward=null;
		try {
			String projectId = request.getParameter("projectId");
			//获取项目信息
			ProjectManager pm =(ProjectManager) getBean("dm.projectManager");
			// The project supplies the sample template id; if this lookup yields null, the next
			// line throws a NullPointerException that the generic catch turns into the
			// policy.error page.
			DMProject p=pm.get(projectId);
			//获取可供分配字段
			SampleTemplateManager stm=(SampleTemplateManager) getBean("dm.sampleTemplateManager");
			Map fieldMap = stm.getSampleTemplateFields(p.getSampleTemplateId());
			request.setAttribute("fieldMap", fieldMap);
			//获取待分配数据数目
			SampleManager sm=(SampleManager) getBean("dm.sampleManager");
			int unassignedNum=sm.getUnassignedSampleNumByProjectId(projectId);
			// Boxed because request attributes hold objects; the form shows how many of this
			// project's samples still wait for assignment.
			request.setAttribute("unassignedNum", new Integer(unassignedNum));
			forward=mapping.findForward("readyToAdd");
		} catch (PolicyException pe) {
			// Unlike queryAll, this handler logs through the logger field and stores a general
			// failure's text under error rather than msg.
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
	 * 进入分配策略修改页面
	 * 
	 * */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward forward = null;	
		String policyId = request.getParameter("policyId");
		String projectId = request.getParameter("projectId");
		try {
			//获取项目信息
			ProjectManager pm =(ProjectManager) getBean("dm.projectManager");
			DMProject p=pm.get(projectId);
			//获取可供分配字段
			SampleTemplateManager stm=(SampleTemplateManager) getBean("dm.sampleTemplateManager");
			Map fieldMap = stm.getSampleTemplateFields(p.getSampleTemplateId());
			request.setAttribute("fieldMap", fieldMap);
			//获取待分配数据数目
			SampleManager sm=(SampleManager) getBean("dm.sampleManager");
			int unassignedNum=sm.getUnassignedSampleNumByProjectId(projectId);
			request.setAttribute("unassignedNum", new Integer(unassignedNum));
			
			//获取分配策略信息
			com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager m=(com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager) getBean("dm.policyManager");
			// The cast assumes the ASSIGN lookup yields a DMAssignPolicy; any other class raises
			// ClassCastException, which the generic catch handles.
			DMAssignPolicy q=(DMAssignPolicy) m.get(policyId, "ASSIGN");
			// A missing policy becomes an empty DMAssignPolicy, so the update page always receives
			// a non-null policy attribute instead of an error.
			if(q==null){
				q=new DMAssignPolicy();
			} 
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
	 * 添加分配策略
	 * 
	 * */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");		
		try {
			com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager pm=(com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager) getBean("dm.policyManager");
			DMAssignPolicy policy=new DMAssignPolicy(request);
			pm.add(policy);
			String msg = "增加分配策略成功";
			request.setAttribute("msg", msg);
		} catch (PolicyException pe) {			
			// ExceptionHandler records the failure on the request, but its result is not returned,
			// so control still reaches the reload below and the list is refreshed either way.
			ExceptionHandler.handleException(request, pe, log, "warning");			
		} catch (Exception e) {			
			ExceptionHandler.handleException(request, e, log, "error");				
		}
		// encodeParam returns null for a missing id, and string concatenation then writes the text
		// null into the query string.
		String url = request.getContextPath()+"/hollydm/project/assignPolicy.do?method=queryAll&projectId="+encodeParam(projectId);
		return getReloadForward(request, url);
	}
	
	/**
	 * 删除分配策略
	 * 
	 * */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		String policyId=request.getParameter("policyId");
		try {
			com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager pm=(com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager) getBean("dm.policyManager");
			// Only policyId and the ASSIGN type identify the policy to delete; projectId serves
			// just to rebuild the list URL.
			pm.delete(policyId, "ASSIGN");
			String msg = "删除分配策略成功";
			request.setAttribute("msg", msg);
		} catch (PolicyException pe) {			
			ExceptionHandler.handleException(request, pe, log, "warning");
		} catch (Exception e) {			
			ExceptionHandler.handleException(request, e, log, "error");				
		}
		String url = request.getContextPath()+"/hollydm/project/assignPolicy.do?method=queryAll&projectId="+encodeParam(projectId);
		return getReloadForward(request, url);
	}

	/**
	 * 显示分配策略明细
	 * 
	 * */
	public ActionForward showDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		return mapping.findForward("");
	}
	
	/**
	 * Stores the target URL under the action attribute and forwards to a shared JSP that uses it
	 * to reload the list.
	 */
	private ActionForward getReloadForward(HttpServletRequest request,String url){
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}

	/**
	 * Applies UTF-8 form encoding, so "a b&c" becomes "a+b%26c"; null passes through unchanged.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}

	
	
}
