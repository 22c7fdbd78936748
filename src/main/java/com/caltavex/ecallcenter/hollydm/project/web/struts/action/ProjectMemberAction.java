/*
 * Struts dispatch handlers that list, add, remove and enable the members of one project, each
 * keyed by the projectId request parameter and backed by the dm.projectMemberManager bean. The
 * read handlers put their results in request attributes and forward to a named view. getMemberTree
 * and getPrecontractMemberTree differ only in the view they forward to. The write handlers set a
 * success msg and pass ProjectException to ExceptionHandler as a warning and any other failure as
 * an error. Whatever the outcome, they return getReloadForward with a URL that re-runs queryAll
 * for the same project. readyToAdd instead redirects straight to a user picker preloaded with the
 * current member ids.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectMemberManager;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.web.PageArgument;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 项目成员信息维护
 *
 */
public class ProjectMemberAction extends DispatchActionSupport{

	/**
	 * Passed to ExceptionHandler by the write handlers; the tree handlers log through the
	 * inherited logger instead.
	 */
	private static Logger log = Logger.getLogger(ProjectMemberAction.class);
	
	public ProjectMemberAction() {
		super();
	}
	
	/**
	 * 根据项目，查询项目成员信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward queryAll(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception {
		String projectId = request.getParameter("projectId");
		
		// PageArgument reads the paging values from the request, and they go straight to the
		// member query.
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		
		ProjectMemberManager pmm= (ProjectMemberManager) this.getBean("dm.projectMemberManager");
		VOResult result = pmm.queryAllProjectMember(projectId, beginpage, pagesize);
		
		//设置当前项目状态
		ProjectManager pm= (ProjectManager) this.getBean("dm.projectManager");
        // The project is loaded separately so the list view gets its state and creator along with
        // the page of members.
        DMProject p = pm.get(projectId);
        request.setAttribute("projectState", p.getState());
        request.setAttribute("projectCreator", p.getCreator());
        
		request.setAttribute("result",result);
		
		return mapping.findForward("queryResult");
	}
	
	/**
	 * 查询选中的项目成员信息
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward selectMember(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception {
		String projectId = request.getParameter("projectId");
		
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		
		ProjectMemberManager pm= (ProjectMemberManager) this.getBean("dm.projectMemberManager");
		// Same paged member query as queryAll, without project state or creator, shown by the
		// selection view.
		VOResult result = pm.queryAllProjectMember(projectId, beginpage, pagesize);
		
		request.setAttribute("result",result);
		
		return mapping.findForward("selectResult");
	}
	
	/**
	 * 准备给项目添加成员
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception{
		String projectId = request.getParameter("projectId");

		ProjectMemberManager pm = (ProjectMemberManager)this.getBean("dm.projectMemberManager");
		// The current members become repeated userId parameters: [a, b, c] gives
		// "userId=a&userId=b&userId=c", and an empty list leaves just "userId=".
		List memberIds = pm.queryAllProjectMemberId(projectId);
		
		StringBuffer userIds = new StringBuffer("userId=");
		for(int i = 0; i < memberIds.size(); i++){
			userIds.append(memberIds.get(i));
			
			// The separator goes only between ids, never after the last one.
			if(i < memberIds.size() -1){
				userIds.append("&userId=");
			}
		}
		
		String url = new StringBuffer(request.getContextPath())
			.append("/hollycc/security/user/user_select_multiple_org_with_filter_f.jsp?")
			.append(userIds).toString();
		
		// The redirect commits the response, so null is returned to keep Struts from also
		// forwarding.
		response.sendRedirect(url);
		
		return null;
	}
	
	/**
	 * 添加项目成员
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception{
		// userIds holds every userId value sent by the picker; it is null if none were sent, and
		// it goes to assignMember unchanged.
		String[] userIds = request.getParameterValues("userId");
		String projectId = request.getParameter("projectId");
		
		try {
			ProjectMemberManager pm = (ProjectMemberManager)this.getBean("dm.projectMemberManager");
			pm.assignMember(projectId, userIds);
			
			String msg = "添加项目成员成功";
			request.setAttribute("msg",msg);
		} catch (ProjectException se) {
			ExceptionHandler.handleException(request, se, log, "warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, log, "error");
		}
		// Built after the try block, so the member list reloads whether the assignment succeeded
		// or failed.
		String url = new StringBuilder(String.valueOf(request.getContextPath())).append("/hollydm/project/projectMember.do?method=queryAll&projectId=").append(projectId).toString();
		return this.getReloadForward(request,url);
	}
	
	/**
	 * 取得所有项目成员并根据组分类
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getMemberTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception{
		try {
			String projectId = request.getParameter("projectId");

			ProjectMemberManager pm = (ProjectMemberManager)this.getBean("dm.projectMemberManager");
			// The manager returns the members grouped in a map, which the tree view reads from the
			// groupMap attribute.
			Map groupMap = pm.getProjectMemberByGroup(projectId);
			request.setAttribute("groupMap", groupMap);
		} catch (ProjectException pe) {
			// A ProjectException is shown as an informational message under msg; any other failure
			// goes to the error view under error.
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return  mapping.findForward("project.error");
		}
		
		return mapping.findForward("memberTree");
	}
	
	/**
	 * 取得所有项目成员并根据组分类，用于预约成员树
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getPrecontractMemberTree(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception{
		try {
			String projectId = request.getParameter("projectId");

			ProjectMemberManager pm = (ProjectMemberManager)this.getBean("dm.projectMemberManager");
			Map groupMap = pm.getProjectMemberByGroup(projectId);
			request.setAttribute("groupMap", groupMap);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return  mapping.findForward("project.error");
		}
		
		return mapping.findForward("precontractMemberTree");
	}
	
	
	
	/**
	 * 删除项目成员
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception{
		String userId = request.getParameter("userId");
		String projectId = request.getParameter("projectId");
		String isWithdraw = request.getParameter("isWithdraw");
		// Only the exact string "true" requests withdrawal; a missing or differently cased value
		// means false.
		boolean withdraw = "true".equals(isWithdraw) ;
		try {
			ProjectMemberManager pm= (ProjectMemberManager) this.getBean("dm.projectMemberManager");
			pm.deleteMember(projectId, userId,withdraw);
			String msg = "删除项目成员成功";
			request.setAttribute("msg",msg);
		} catch (ProjectException se) {
			ExceptionHandler.handleException(request, se, log, "warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, log, "error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath())).append("/hollydm/project/projectMember.do?method=queryAll&projectId=").append(projectId).toString();
		return this.getReloadForward(request,url);
	}
	
	/**
	 * 启用/注销项目成员
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward enable(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)throws Exception{
		String userId = request.getParameter("userId");
		String projectId = request.getParameter("projectId");
		String valid = request.getParameter("valid");
		String isWithdraw = request.getParameter("isWithdraw");
		boolean withdraw = "true".equals(isWithdraw);
		
		try {
			ProjectMemberManager pm= (ProjectMemberManager)this.getBean("dm.projectMemberManager");
			// A valid value of "1" enables the member; any other value, including a missing
			// parameter, disables it, and the message wording follows the same choice.
			boolean enable = "1".equals(valid); 
			pm.enableMember(projectId, userId, enable,withdraw);
			String msg = (enable == true ? "启用" : "注销") + "项目成员成功"; 
			request.setAttribute("msg",msg);
		} catch (ProjectException se) {
			ExceptionHandler.handleException(request, se, log, "warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, log, "error");
		}
		
		// As in add and delete, the reload URL points back to queryAll for this project whatever
		// the outcome.
		String url = new StringBuilder(String.valueOf(request.getContextPath())).append("/hollydm/project/projectMember.do?method=queryAll&projectId=").append(projectId).toString();
		return this.getReloadForward(request,url);
	}
	
	/**
	 * Description: 生成跳转到query_list_reload.jsp页面的ActionForward
	 *  @param request
	 *  @param url
	 *  @return ActionForward
	 */
	private ActionForward getReloadForward(HttpServletRequest request, String url) {
		// The reload page reads its target URL from the action attribute; the forward is created
		// fresh on each call rather than looked up in the mapping.
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}
}
