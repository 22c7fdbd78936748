/*
 * Handles the members of an archived project: paged listing, choosing members, adding, deleting,
 * enabling or disabling, and grouped member trees. Listing, adding, deleting and enabling use the
 * archive manager "dm.arcProjectMemberManager". Member selection, the pre-add id lookup and the
 * trees use the live "dm.projectMemberManager". readyToAdd redirects to a user-picker page
 * preloaded with the current member ids. add, delete and enable record a message or an error and
 * then, through getReloadForward, reload the queryAll list for the same projectId. Those three
 * route failures through ExceptionHandler with this class's log, while the tree methods use the
 * inherited logger and the project.info or project.error forwards.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.action;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectMemberManager;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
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

public class HisProjectMemberAction extends DispatchActionSupport {
    /**
     * This logger is handed to ExceptionHandler by add, delete and enable; the other handlers log
     * through the inherited logger field.
     */
    private static Logger log = Logger.getLogger(HisProjectMemberAction.class);
    
    public ActionForward queryAll(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // There is no try block here, so any exception from either manager propagates to Struts
        // instead of reaching the info or error pages.
        String projectId = request.getParameter("projectId");
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);
        ArcProjectMemberManager pmm = (ArcProjectMemberManager)getBean("dm.arcProjectMemberManager");
        VOResult result = pmm.queryAllProjectMember(projectId, beginpage, pagesize);
        ArcProjectManager pm = (ArcProjectManager)getBean("dm.arcProjectManager");
        // The project is loaded separately so that its state and creator can travel with the
        // member page as request attributes.
        ArcDMProject p = pm.get(projectId);
        request.setAttribute("projectState", p.getState());
        request.setAttribute("projectCreator", p.getCreator());
        request.setAttribute("result", result);
        return mapping.findForward("queryResult");
    }

    /**
     * 选择项目成员时使用，只查询项目成员
     */
    public ActionForward selectMember(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");
        int beginpage = PageArgument.getBeginPage(request);
        int pagesize = PageArgument.getPageSize(request);
        // Unlike queryAll, this reads members from the live ProjectMemberManager rather than the
        // archive manager, and it forwards to "selectResult".
        ProjectMemberManager pm = (ProjectMemberManager)getBean("dm.projectMemberManager");
        VOResult result = pm.queryAllProjectMember(projectId, beginpage, pagesize);
        request.setAttribute("result", result);
        return mapping.findForward("selectResult");
    }
    /**
     * 添加项目成员前使用，查询该项目成员的成员id合集
     */
    public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        String projectId = request.getParameter("projectId");
        ProjectMemberManager pm = (ProjectMemberManager)getBean("dm.projectMemberManager");
        // Only the member ids are fetched, so they can be handed to the user picker as repeated
        // userId parameters.
        List memberIds = pm.queryAllProjectMemberId(projectId);
        StringBuffer userIds = new StringBuffer("userId=");
        // "&userId=" is added after every id except the last. For example, ids [7, 9] give
        // "userId=7&userId=9". An empty list leaves just "userId=" with no value.
        for(int i=0;i<memberIds.size();i++) {
            userIds.append(memberIds.get(i));
            if(i<memberIds.size()-1) {
                userIds.append("&userId=");
            }
        }
        StringBuffer url = new StringBuffer(request.getContextPath());
        url.append("/hollycc/security/user/user_select_multiple_org_with_filter_f.jsp?")
            .append(userIds);
        // The redirect commits the response, so the method returns null to tell Struts not to
        // forward as well.
        response.sendRedirect(url.toString());
        return null;
        
    }
    public ActionForward add(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // getParameterValues yields every selected userId, or null when none was sent, and that
        // value is passed on unchanged.
        String[] userIds = request.getParameterValues("userId");
        String projectId = request.getParameter("projectId");
        try {
            ArcProjectMemberManager pm = (ArcProjectMemberManager)getBean("dm.arcProjectMemberManager");
            pm.assignMember(projectId, userIds);
            String msg = "添加项目成员成功";
            request.setAttribute("msg", msg);
        } catch(ProjectException se) {
            // A failure is recorded on the request at "warning" or "error" level instead of being
            // rethrown. The code below then reloads the list whether or not the add worked.
            ExceptionHandler.handleException(request, se, log, "warning");
        } catch(Exception e) {
            ExceptionHandler.handleException(request, e, log, "error");
        }
        // The reload target is the queryAll list for the same projectId, so the member page
        // refreshes after the change.
        StringBuilder url = new StringBuilder(request.getContextPath());
        url.append("/hollydm/history/hisProjectMember.do?method=queryAll&projectId=")
            .append(projectId);
        return getReloadForward(request, url.toString());
    }
    public ActionForward getMemberTree(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        try{
            String projectId = request.getParameter("projectId");
            ProjectMemberManager pm = (ProjectMemberManager)getBean("dm.projectMemberManager");
            // The members come back as a map grouped by group, which the "memberTree" page
            // renders.
            Map groupMap = pm.getProjectMemberByGroup(projectId);
            request.setAttribute("groupMap", groupMap);
        }catch (ProjectException pe){
            logger.warn(pe.getMessage(),pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("project.info");        
        }catch (Exception e){
            logger.error(e.getMessage(),e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("project.error");        
        }
        return mapping.findForward("memberTree");
    }
    
    /**
     * 得到前契约成员Tree
     */
    public ActionForward getPrecontractMemberTree(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        try{
            String projectId = request.getParameter("projectId");
            ProjectMemberManager pm = (ProjectMemberManager)getBean("dm.projectMemberManager");
            // This builds the same grouped map as getMemberTree and differs only in forwarding to
            // "precontractMemberTree".
            Map groupMap = pm.getProjectMemberByGroup(projectId);
            request.setAttribute("groupMap", groupMap);
        }catch (ProjectException pe){
            logger.warn(pe.getMessage(),pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("project.info");        
        }catch (Exception e){
            logger.error(e.getMessage(),e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("project.error");        
        }
        return mapping.findForward("precontractMemberTree");
    }
    
    public ActionForward delete(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        String userId = request.getParameter("userId");        
        String projectId = request.getParameter("projectId");        
        String isWithdraw = request.getParameter("isWithdraw");        
        // Only the exact string "true" turns withdraw on; a missing or different value leaves it
        // false.
        boolean withdraw = "true".equals(isWithdraw);
        try {
            ArcProjectMemberManager pm = (ArcProjectMemberManager)getBean("dm.arcProjectMemberManager");
            // As in add, failures are caught and recorded, and the list reload below always runs.
            pm.deleteMember(projectId, userId, withdraw);
            String msg = "删除项目成员成功";
            request.setAttribute("msg", msg);
        } catch(ProjectException se) {
            ExceptionHandler.handleException(request, se, log, "warning");
        } catch(Exception e) {
            ExceptionHandler.handleException(request, e, log, "error");
        }
        
        StringBuilder url = new StringBuilder(request.getContextPath());
        url.append("/hollydm/history/hisProjectMember.do?method=queryAll&projectId=")
            .append(projectId);
        return getReloadForward(request, url.toString());
    }
    public ActionForward enable(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String userId = request.getParameter("userId");        
        String projectId = request.getParameter("projectId");        
        String valid = request.getParameter("valid");  
        String isWithdraw = request.getParameter("isWithdraw");
        boolean withdraw = "true".equals(isWithdraw);
        try {
            ArcProjectMemberManager pm = (ArcProjectMemberManager)getBean("dm.arcProjectMemberManager");
            // Only valid equal to "1" enables the member. Any other value, or none, disables it,
            // and the message prefix is chosen from the same flag.
            boolean enable = "1".equals(valid);
            pm.enableMember(projectId, userId, enable, withdraw);
            String msg = new StringBuilder(enable?"启用":"注销").append("项目成员成功").toString();
            request.setAttribute("msg", msg);
        } catch(ProjectException se) {
            ExceptionHandler.handleException(request, se, log, "warning");
        } catch(Exception e) {
            ExceptionHandler.handleException(request, e, log, "error");
        }
        StringBuilder url = new StringBuilder(request.getContextPath());
        url.append("/hollydm/history/hisProjectMember.do?method=queryAll&projectId=")
        .append(projectId);
        return getReloadForward(request, url.toString());
    }
    
    /**
     * 获取重载forward
     * @param request
     * @param url
     * @return
     */
    private ActionForward getReloadForward(HttpServletRequest request, String url) {
        // The target URL goes into the "action" request attribute, and a new ActionForward to the
        // common reload page is built here rather than taken from the mapping.
        request.setAttribute("action", url);
        return new ActionForward("/hollydm/common/query_list_reload.jsp");
    }

}
