/*
 * Manages the quota policies of an archived project: listing, preparing the add and edit forms,
 * adding, updating, deleting and showing details. Policies are read and written through
 * "dm.arcPolicyManager" with the type "QUOTA". The field lists for the forms come from the
 * project's sample template through "dm.sampleTemplateManager". add and update build a
 * DMQuotaPolicy from the request; on success they forward to ok.jsp with closeTask set, and on
 * failure they return the forward given by ExceptionHandler.handleExceptionAndBack. delete reloads
 * the quota list through getReloadForward. The read handlers send a PolicyException to
 * "policy.info" and any other exception to "policy.error".
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.action;

import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.history.service.ArcPolicyManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectManager;
import com.caltavex.ecallcenter.hollydm.policy.exception.PolicyException;
import com.caltavex.ecallcenter.hollydm.policy.model.DMQuotaPolicy;
import com.caltavex.ecallcenter.hollydm.policy.service.PolicyManager;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleTemplateManager;
import com.caltavex.framework.web.struts.DispatchActionSupport;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HisQuotaPolicyAction extends DispatchActionSupport {
	/** log */
    private static final Logger log = Logger.getLogger(HisQuotaPolicyAction.class);
    /**
     * 查询列出所有的配额
     */
    public ActionForward queryAllQuota(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)throws Exception {
        // Each branch assigns forward, and the single return below hands back whichever one was
        // set.
        ActionForward forward = null;
        try {
            String projectId = request.getParameter("projectId");
            ArcPolicyManager pm = (ArcPolicyManager)getBean("dm.arcPolicyManager");
            // The "QUOTA" literal picks this policy type; the get calls further down pass the same
            // value.
            List result = pm.getPolicyByType(projectId, "QUOTA");
            request.setAttribute("result", result);
            forward = mapping.findForward("queryEditResult");
        } catch(PolicyException pe) {
            log.warn(pe.getMessage(), pe);
            request.setAttribute("msg", pe.getMessage());
            forward = mapping.findForward("policy.info");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            request.setAttribute("msg", e.getMessage());
            forward = mapping.findForward("policy.error");
        }
        return forward;
    }

    /**
     * 准备添加项目配额策略,设置字段列表到前台
     */
    public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // This method has no try block, so a failed project or template lookup propagates to
        // Struts.
        String projectId = request.getParameter("projectId");
        ArcProjectManager pm = (ArcProjectManager)getBean("dm.arcProjectManager");
        SampleTemplateManager stm = (SampleTemplateManager)getBean("dm.sampleTemplateManager");
        ArcDMProject p = pm.get(projectId);
        // The fields offered to the form are those of the sample template the archived project
        // refers to.
        Map fieldMap = stm.getSampleTemplateFields(p.getSampleTemplateId());
        request.setAttribute("fieldMap", fieldMap);
        return mapping.findForward("readyToAdd");
    }

    /**
     * 添加项目配额.
     */
    public ActionForward add(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The policy is built from the request before the try block, so an exception thrown while
        // building it is not caught by the handlers below.
        DMQuotaPolicy policy = new DMQuotaPolicy(request);
        try {
            ArcPolicyManager pm = (ArcPolicyManager)getBean("dm.arcPolicyManager");
            pm.add(policy);
            String msg = "添加项目配额成功";
            request.setAttribute("msg", msg);
        } catch(PolicyException pe) {
            // The forward from handleExceptionAndBack is returned at once, so on failure no
            // success message is set and the ok page is skipped.
            return ExceptionHandler.handleExceptionAndBack(request, pe, log, "warning");
        } catch(Exception e) {
            return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
        }
        return getSuccessForward(request);
    }

    /**
     * 准备修改项目配额.
     */
    public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form, 
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        try{
            String policyId = request.getParameter("policyId");
            String projectId = request.getParameter("projectId");
            ArcProjectManager pm = (ArcProjectManager)getBean("dm.arcProjectManager");
            ArcDMProject p = pm.get(projectId);
            SampleTemplateManager stm = (SampleTemplateManager)getBean("dm.sampleTemplateManager");
            Map fieldMap = stm.getSampleTemplateFields(p.getSampleTemplateId());
            request.setAttribute("fieldMap", fieldMap);
            ArcPolicyManager m = (ArcPolicyManager)getBean("dm.arcPolicyManager");
            // The cast depends on the manager returning an ArcDMQuotaPolicy for "QUOTA". Any other
            // type raises ClassCastException, which the general handler sends to "policy.error".
            ArcDMQuotaPolicy q = (ArcDMQuotaPolicy)m.get(policyId, "QUOTA");
            request.setAttribute("policy", q);
        }catch (PolicyException pe){
            logger.warn(pe.getMessage(),pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("policy.info");
        }catch (Exception e){
            logger.error(e.getMessage(),e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("policy.error");
        }
        return mapping.findForward("readyToUpdate");
    }
    
    /**
     * 修改项目配额.
     */
    public ActionForward update(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The policy id comes from its own parameter and is set on the request-built policy before
        // update, so that the stored record with that id is changed.
        String policyId = request.getParameter("policyId");
        DMQuotaPolicy policy = new DMQuotaPolicy(request);
        try {
            ArcPolicyManager pm = (ArcPolicyManager)getBean("dm.arcPolicyManager");
            policy.setId(policyId);
            pm.update(policy);
            String msg = "修改项目配额成功";
            request.setAttribute("msg", msg);
        } catch(PolicyException pe) {
            return ExceptionHandler.handleExceptionAndBack(request, pe, log, "warning");
        } catch(Exception e) {
            return ExceptionHandler.handleExceptionAndBack(request, e, log, "error");
        }
        return getSuccessForward(request);
    }

    /**
     * 删除项目配额.
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // projectId is declared outside the try block so the reload URL built after the catch
        // blocks can still use it.
        String projectId = null;
        try {
            projectId = request.getParameter("projectId");
            String policyId = request.getParameter("policyId");
            ArcPolicyManager pm = (ArcPolicyManager)getBean("dm.arcPolicyManager");
            pm.delete(policyId);
            String msg = "删除项目配额成功";
            request.setAttribute("msg", msg);
        } catch(PolicyException pe) {
            // A failed delete is recorded, but the list reload below still runs.
            ExceptionHandler.handleException(request, pe, log, "warning");
        } catch(Exception e) {
            ExceptionHandler.handleException(request, e, log, "error");
        }
        StringBuilder url = new StringBuilder(request.getContextPath());
        // The reload goes back to queryAllQuota for the same project, so the list shows the
        // change.
        url.append("/hollydm/history/hisQuotaPolicy.do?method=queryAllQuota&projectId=")
            .append(projectId);
        return getReloadForward(request, url.toString());
    }
    
    /**
     * 显示项目配额详细信息
     */
    public ActionForward showDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws Exception{
        try{
            String policyId = request.getParameter("policyId");
            String projectId = request.getParameter("projectId");
            SampleTemplateManager stm = (SampleTemplateManager)getBean("dm.sampleTemplateManager");
            ArcProjectManager pm = (ArcProjectManager)getBean("dm.arcProjectManager");
            ArcDMProject p = pm.get(projectId);
            // Unlike the add and edit forms, this passes true as a second argument and stores the
            // map under "fields" instead of "fieldMap".
            Map fields = stm.getSampleTemplateFields(p.getSampleTemplateId(), true);
            request.setAttribute("fields",fields);
            ArcPolicyManager m = (ArcPolicyManager)getBean("dm.arcPolicyManager");
            ArcDMQuotaPolicy q = (ArcDMQuotaPolicy)m.get(policyId, "QUOTA");
            request.setAttribute("policy",q);
        }catch (PolicyException pe){
            logger.warn(pe.getMessage(),pe);
            request.setAttribute("msg", pe.getMessage());
            return mapping.findForward("policy.info");
        }catch (Exception e){
            logger.error(e.getMessage(),e);
            request.setAttribute("error", e.getMessage());
            return mapping.findForward("policy.error");
        }
        return mapping.findForward("showDetail");
    }
    
    /**
     * 获取重载forward
     * @param request
     * @param url
     * @return
     */
    private ActionForward getReloadForward(HttpServletRequest request, String url) {
        // The URL is stored under "action" for the shared reload page, and a new ActionForward to
        // that page is returned.
        request.setAttribute("action", url);
        return new ActionForward("/hollydm/common/query_list_reload.jsp");
    }

    /**
     * 获取成功forward
     * @param request
     * @return
     */
    private ActionForward getSuccessForward(HttpServletRequest request) {
        // closeTask is set to "true" for ok.jsp, and the forward is built here rather than found
        // in the mapping.
        request.setAttribute("closeTask", "true");
        return new ActionForward("/hollydm/project/ok.jsp");
    }
}
