/*
 * Lists archived backup tasks one page at a time, in two ways: filtered by the submitted form or
 * not filtered. Both methods read the start page and page size through PageArgument and look up
 * the "dm.arcBackupTaskManager" bean. They put the VOResult under "result" and forward to
 * "backupTaskQueryResult". A ProjectException stores its message under "msg" and goes to
 * "project.info". Any other exception stores its message under "error" and goes to
 * "project.error".
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.action;

import com.caltavex.ecallcenter.hollydm.history.service.ArcBackupTaskManager;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisBackupTaskForm;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.web.PageArgument;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BackupTaskAction extends DispatchActionSupport {

    /**
	 *按条件查询
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward queryBackupTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The ProjectException handler sits above the general Exception handler so that business
		// failures reach the info page; if the two were swapped, the general handler would catch
		// them first.
		try{
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = PageArgument.getPageSize(request);
			HisBackupTaskForm backupTaskForm = (HisBackupTaskForm) form;
			ArcBackupTaskManager tm = 
				(ArcBackupTaskManager)getBean("dm.arcBackupTaskManager");
			// The form's fields serve as the filter, and beginpage and pagesize pick which slice
			// of the matches comes back.
			VOResult result = tm.query(backupTaskForm, beginpage, pagesize);
			
			request.setAttribute("result", result);
		}catch (ProjectException pe){
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");		
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");		
		}
		return mapping.findForward("backupTaskQueryResult");
	}
	/**
	 *查询所有方法
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	public ActionForward queryAllBackupTask(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		try{
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = PageArgument.getPageSize(request);
			ArcBackupTaskManager tm = 
				(ArcBackupTaskManager)getBean("dm.arcBackupTaskManager");
			// No form is read, so every task is paged. This manager call takes the page size first
			// and the start page second, the reverse of the order used by query above.
			VOResult result=tm.queryAll(pagesize,beginpage);
			request.setAttribute("result", result);
		}catch (ProjectException pe){
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");		
		}catch (Exception e){
			logger.error(e.getMessage(),e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");		
		}
		return mapping.findForward("backupTaskQueryResult");
	}
}
