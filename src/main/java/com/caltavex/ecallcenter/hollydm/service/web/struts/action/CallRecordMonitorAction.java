/*
 * Struts dispatch action for call-record statistics. readyToQuery fills the query form with the
 * user's projects and the count-type dictionary. The other three handlers read the same script,
 * project, startTime and endTime parameters and ask CallrecordMonitorManager for statistics in the
 * fixed "project" domain for the logged-in user. They store the results as request attributes.
 * Export and print share the exportMonitorstat forward, and only export adds Excel download
 * headers. Each stats handler logs a failure, stores its message as msg and still forwards.
 */
package com.caltavex.ecallcenter.hollydm.service.web.struts.action;

import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.model.CallRecordStatVO;
import com.caltavex.service.script.service.CallrecordMonitorManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CallRecordMonitorAction extends DispatchActionSupport {
	
	private final Log logger = LogFactory.getLog(CallRecordMonitorAction.class);
	
	
	/**
	 * 进行查询页面所需数据的准备
	 * 
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward readyToQuery(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Managers are looked up by bean id on each request rather than injected into the action.
		ProjectManager projectManager = (ProjectManager) getBean("dm.projectManager");
		//首先获取当前登录用户的
		String userid = LoginUtil.getUserId();
		//根据登录用户ID获取可以看到的工程
		List<DMProject> projects = projectManager.getProjectsWithoutEndByUserId(userid);
		//查询类型
		List countTypeDics=DictionaryUtil.getDicItems("SCRIPT.COUNT_TYPE");
		
		// Both lists reach the readyQuery view as request attributes.
		request.setAttribute("projects", projects);
		request.setAttribute("countTypeDics", countTypeDics);
		return mapping.findForward("readyQuery");
	}
	
	/**
	 * 对通话记录进行各种方式统计
	 * 
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception 
	 */
	public ActionForward getMonitorStat(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
		String script=request.getParameter("script");
		// The scope is always the project domain, and the project parameter supplies its value,
		// which is null when the parameter is absent.
		String domain="project";
		String value=request.getParameter("project");
		String userid=LoginUtil.getUserId();
		String startTime=request.getParameter("startTime");
		String endTime=request.getParameter("endTime");
			
		
			CallrecordMonitorManager manager=(CallrecordMonitorManager)getBean("script.callrecordMonitorManager");
			// The user id comes from LoginUtil, not from the request, and is passed along with the
			// script, project and time range.
			CallRecordStatVO record=manager.getRecordStat(script, domain, value, userid, startTime, endTime);
			request.setAttribute("recordStat", record);
			// userName is resolved from the user id through the "user" dictionary in
			// DictionaryUtil.
			request.setAttribute("userName", DictionaryUtil.getNameOrCode("user", userid));
			
		} catch (Exception e) {
			logger.error("Failed to load call record statistics", e);
			request.setAttribute("msg", e.getMessage());
		}
		return mapping.findForward("monitorStat");
	}
	
	/**
	 * 将监控统计的结果导出为EXCEL
	 * 
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception 
	 */
	public ActionForward exportMonitorStat(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			String script=request.getParameter("script");
			String domain="project";
			String value=request.getParameter("project");
			String userid=LoginUtil.getUserId();
			String startTime=request.getParameter("startTime");
			String endTime=request.getParameter("endTime");
				
			
			CallrecordMonitorManager manager=(CallrecordMonitorManager)getBean("script.callrecordMonitorManager");
			CallRecordStatVO record=manager.getRecordStat(script, domain, value, userid, startTime, endTime);
			request.setAttribute("recordStat", record);
			// The name lookup is skipped for a missing or empty project and for the literal text
			// "null".
			if(value!=null&&value.length()>0&&!"null".equals(value)){
				ProjectManager projectManager = (ProjectManager) getBean("dm.projectManager");
				DMProject project = projectManager.get(value);
				if(project!=null){
					request.setAttribute("projectName", project.getName());
				}
			}
			request.setAttribute("userName", DictionaryUtil.getNameOrCode("user", userid));
			// These headers are set only after the statistics succeed, so on failure the response
			// is not marked as an Excel attachment and the forward proceeds with msg set.
			response.setContentType("application/vnd.ms-excel;charset=UTF-8");
			//设置文件名
			response.setHeader("Content-Disposition","attachment; filename=\"recordStat-" + DateUtil.dateToString(new Date(), "yyyyMMddkkmmss") + ".xls"+"\"");
		} catch (Exception e) {
			logger.error("Failed to export call record statistics", e);
			request.setAttribute("msg", e.getMessage());
		}
		// Export and print use this same forward; only the response headers differ.
		return mapping.findForward("exportMonitorstat");
	}
	
	/**
	 * 打印监控统计的结果
	 * 
	 * @param request
	 * @param response
	 * @return ActionForward
	 * @throws Exception 
	 */
	public ActionForward printMonitorStat(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Prepares the same attributes as exportMonitorStat but sets no download headers, so the
		// shared view is returned inline instead of as a file.
		try {
			String script=request.getParameter("script");
			String domain="project";
			String value=request.getParameter("project");
			String userid=LoginUtil.getUserId();
			String startTime=request.getParameter("startTime");
			String endTime=request.getParameter("endTime");
				
			
			CallrecordMonitorManager manager=(CallrecordMonitorManager)getBean("script.callrecordMonitorManager");
			CallRecordStatVO record=manager.getRecordStat(script, domain, value, userid, startTime, endTime);
			request.setAttribute("recordStat", record);
			if(value!=null&&value.length()>0&&!"null".equals(value)){
				ProjectManager projectManager = (ProjectManager) getBean("dm.projectManager");
				DMProject project = projectManager.get(value);
				if(project!=null){
					request.setAttribute("projectName", project.getName());
				}
			}
			request.setAttribute("userName", DictionaryUtil.getNameOrCode("user", userid));
		} catch (Exception e) {
			// Like the other handlers, it logs and stores msg instead of propagating, then
			// forwards regardless.
			logger.error("Failed to print call record statistics", e);
			request.setAttribute("msg", e.getMessage());
		}
		return mapping.findForward("exportMonitorstat");
	}
	
}
