/*
 * Serves call-center pages for services, operations, the multimedia outbox, the add-call flow and
 * project scripts, with one Struts dispatch handler per request. Each handler fetches a manager
 * bean by name from DefaultBeanFactory, reads request parameters and either stores results as
 * request attributes before returning a named forward, or writes plain text straight to the
 * response and returns null. Apart from the static logger, the handlers share no state, so they
 * can be called in any order. The add-call flow links up through request attributes:
 * readyAddNewCallRecord supplies the project list and a default projectId, and getSampleList and
 * the two script handlers take a projectId parameter.
 */
package com.caltavex.ecallcenter.hollydm.service.web.struts.action;

import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectScriptVO;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectVO;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOperationManager;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOutMediaManager;
import com.caltavex.ecallcenter.hollydm.service.service.VDMServiceManager;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.blacklist.exception.BlackListException;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DictionaryUtil;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class ServiceAction extends DispatchAction{
    /**
     * The only field; handlers keep nothing else between requests, so one instance can serve
     * concurrent requests.
     */
    static Log logger = LogFactory.getLog(ServiceAction.class);
    
    /**
     * 显示业务信息
     */
    public ActionForward viewService(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
        	// The raw parameter is passed on unchanged, so a missing serviceId reaches srm.get as
        	// null.
        	String serviceId = request.getParameter("serviceId");
        	VDMServiceManager srm = (VDMServiceManager)DefaultBeanFactory.getBean("dm.vdmServiceManager"); 		       
        	request.setAttribute("serviceRecord", srm.get(serviceId));
        } catch (Exception e) {
            logger.error("显示业务信息出错", e);
            logger.info(e.getMessage());
            // On any failure the message goes into "msg" but the normal "serviceinfo" forward is
            // still returned, so that page must cope with "serviceRecord" being absent.
            request.setAttribute("msg", e.getMessage());
        }
        return mapping.findForward("serviceinfo");
    }
    
    /**
     * 显示某个业务信息
     */
    public ActionForward viewOperation(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
        	String operationId = request.getParameter("operationId");
        	VDMOperationManager srm = (VDMOperationManager)DefaultBeanFactory.getBean("dm.vdmOperationManager"); 		       
        	// operationId, like serviceId above, is not normalised, so a missing parameter reaches
        	// get as null.
        	request.setAttribute("operation", srm.get(operationId));
        } catch (Exception e) {
            logger.error("显示某个业务信息出错", e);
            logger.info(e.getMessage());
            // Failures leave "operation" unset and still forward to "operationinfo" with the
            // message in "msg".
            request.setAttribute("msg", e.getMessage());
        }
        return mapping.findForward("operationinfo");
    }
    
    /**
     * 显示某个多媒体发件信息
     */
    public ActionForward viewOutMedia(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
        	String taskId = request.getParameter("taskId");
        	VDMOutMediaManager srm = (VDMOutMediaManager)DefaultBeanFactory.getBean("dm.vdmOutMediaManager");
        	
        	// taskId is passed raw here, unlike deleteMedia, which wraps it in StringUtil.killNull
        	// first.
        	request.setAttribute("mediaout", srm.get(taskId));
        } catch (Exception e) {
            logger.error("显示某个多媒体发件出错", e);
            logger.info(e.getMessage());
            // As in the other view handlers, an error still ends at the normal "outmediainfo"
            // forward.
            request.setAttribute("msg", e.getMessage());
        }
        return mapping.findForward("outmediainfo");
    }

  //刷新当前多媒体发件箱
    public ActionForward refreshMediaList(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'refreshMediaList' method...");
            }
            
            // No lookup happens here; the handler only forwards to "refreshList", the same target
            // deleteMedia uses after a delete.
            return mapping.findForward("refreshList");
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            // Blacklist errors go to "service.info" with the text in "msg"; other errors go to
            // "service.error" with the exception itself in "error".
            return mapping.findForward("service.info");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("service.error");
        } 
    }
    
  //根据任务ID删除多媒体发件箱里面的任务
    public ActionForward deleteMedia(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'deleteMedia' method...");
            }
            // killNull is applied before the id is handed to deleteMediaOut, so a missing
            // parameter does not arrive as a raw null.
            String taskId = StringUtil.killNull(request.getParameter("taskId"));
            VDMOutMediaManager vDMOutMediaManager  = (VDMOutMediaManager)DefaultBeanFactory.getBean("dm.vdmOutMediaManager");
            vDMOutMediaManager.deleteMediaOut(taskId);
            // After a successful delete the outbox list is shown again through the same forward as
            // refreshMediaList.
            return mapping.findForward("refreshList");
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            // This handler uses the "multimedia.*" forwards, where the others in this class use
            // "service.*".
            return mapping.findForward("multimedia.info");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("multimedia.error");
        } 
    }

    //准备增呼
    public ActionForward readyAddNewCallRecord(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'addNewCallRecord' method...");
            }
            // LoginUtil supplies the current user's id, which selects the projects assigned to
            // this agent.
            String userId = LoginUtil.getUserId();
            //获得分配给坐席的项目
            ProjectManager projectManager = (ProjectManager)DefaultBeanFactory.getBean("dm.projectManager");
            List projectList = projectManager.getProjectsByUserId(userId);
            if(projectList!=null&&projectList.size()>0){
                Iterator itra = projectList.iterator();
                // An if, not a loop, so only the first project's id becomes the default
                // "projectId"; with a null or empty list no "projectId" attribute is set.
                if(itra.hasNext()){
                    ProjectVO project = (ProjectVO)itra.next();
                    String projectId = project.getId();
                    request.setAttribute("projectId", projectId);
                }
            }
            // Set even when the list is null or empty, so the page receives whatever
            // getProjectsByUserId returned.
            request.setAttribute("projectList", projectList);
            
            return mapping.findForward("readyAddNewCallRecord");
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("service.info");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("service.error");
        } 
    }

    /**
     * 根据拨打的项目获得要拨打号码的记录列表
     */
    public ActionForward getSampleList(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'getSampleList' method...");
            }
            
            String userId = LoginUtil.getUserId();
            // Defaults: page 1 with 10 rows per page.
            int currentPage = 1;//当前页
            
            int pageSize = 10;
            String currentPageStr = StringUtil.killNull(request.getParameter("beginpage"));
            // A beginpage of "3" gives query(searchForm, 3, 10). A non-numeric value makes
            // parseInt throw NumberFormatException, which the generic catch turns into the
            // "service.error" forward.
            if(!currentPageStr.equals("")){
                currentPage = Integer.parseInt(currentPageStr);
            }
            
            ProjectManager projectManager = (ProjectManager)DefaultBeanFactory.getBean("dm.projectManager");
            String projectName = "";
            String projectId=StringUtil.killNull(request.getParameter("projectId"));
            
            // The project is loaded only to get its name. If get yields null, getName throws
            // NullPointerException and the request ends at "service.error".
            DMProject project = projectManager.get(projectId);
            projectName = project.getName();
            
            SampleSearchForm searchForm= new SampleSearchForm();
            // The filter keeps samples allocated to the current user, in state "assigned", within
            // the requested project.
            searchForm.setAllocateeId(userId);
            searchForm.setState("assigned");
            searchForm.setProjectId(projectId);
            SampleManager sampleManager = (SampleManager)DefaultBeanFactory.getBean("dm.sampleManager");
            VOResult result = sampleManager.query(searchForm, currentPage, pageSize);
            
            // The flattened list is built only when the query reports at least one row. A null
            // result or zero rows leaves "addcallrecord.sampleList" unset.
            if(result != null && result.getTotalRow()>0){
                List resultList = new ArrayList();
                Iterator itr = result.getResult().iterator();
                while(itr.hasNext()){
                    DMSample sample = (DMSample)itr.next();
                    // Each sample becomes a map of display strings. Most values pass through
                    // killNull, and the project id and name repeat on every row.
                    Map tmp = new HashMap();
                    tmp.put("sampleId", sample.getId());
                    tmp.put("sampleName", StringUtil.killNull(sample.getName()));
                    tmp.put("projectId", projectId);
                    tmp.put("projectName", StringUtil.killNull(projectName));
                    tmp.put("phoneNum1", StringUtil.killNull(sample.getPhoneNum1()));
                    tmp.put("phoneNum2", StringUtil.killNull(sample.getPhoneNum2()));
                    tmp.put("phoneNum3", StringUtil.killNull(sample.getPhoneNum3()));
                    // State and allocatee codes are turned into display text through the
                    // DM.SAMPLE_STATE and user dictionaries.
                    tmp.put("sampleStatus", DictionaryUtil.getNameOrCode("DM.SAMPLE_STATE", sample.getState()));
                    tmp.put("allocatee", DictionaryUtil.getNameOrCode("user", StringUtil.killNull(sample.getAllocateeId())));
                    // The count is concatenated into a string before killNull, so a dial count of
                    // 0 shows as "0".
                    tmp.put("dialCount", StringUtil.killNull(sample.getDialCount()+""));
                    tmp.put("lastTime", StringUtil.killNull(sample.getLastTime()));
                    resultList.add(tmp);
                }
                
                request.setAttribute("addcallrecord.sampleList", resultList);
            }
            
            // Always set, including when it is null, so the page can render paging from the raw
            // VOResult.
            request.setAttribute("result", result);
            
            return mapping.findForward("callrecord.samplelist");
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("service.info");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("service.error");
        } 
    }
    
    /**
     * 根据项目ID得到脚本列表
     */
    public ActionForward getScriptByProjectId(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // No-cache headers and a past Expires date stop the browser from reusing an old script
        // list when the same projectId is requested again.
        response.setContentType("text/html; charset=UTF-8");
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'getScriptByProjectId' method...");
            }
            
            // Without a logged-in user the handler writes a plain-text notice and returns null, so
            // Struts performs no forward; the caller has to recognise this text.
            if(LoginUtil.getUserId()==null){
                logger.debug("Session已失效!");
                PrintWriter writer = response.getWriter();
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }
            String projectId = StringUtil.killNull(request.getParameter("projectId"));
            ProjectManager projectManager = (ProjectManager)DefaultBeanFactory.getBean("dm.projectManager");
            // The flag true is passed unchanged to getScriptByProjectId, as getScriptsByProject
            // also does.
            List scriptList = projectManager.getScriptByProjectId(projectId, true);
            
            StringBuffer result = new StringBuffer();
            if(scriptList!=null&&scriptList.size()>0){
                Iterator itr = scriptList.iterator();
                while(itr.hasNext()){
                    ProjectScriptVO script = (ProjectScriptVO)itr.next();
                    // Every script adds "id:name;" with a trailing semicolon. For example, scripts
                    // (7, Intro) and (9, Close) produce "7:Intro;9:Close;".
                    result.append(script.getScriptId()).append(":").append(script.getScriptName()).append(";");
                }
            }else{
                // A null or empty list produces the literal "none", so the caller can tell an
                // empty project from an error.
                result.append("none");
            }
                    
            PrintWriter writer = response.getWriter();
            writer.print(result.toString());
            response.flushBuffer();
            
            return null;
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            // Both catch blocks answer with the literal "false" and return null, so the client
            // sees one of four responses: the script string, "none", "false" or the session
            // notice.
            writer.print("false");
            response.flushBuffer();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            PrintWriter writer = response.getWriter();
            writer.print("false");
            response.flushBuffer();
            return null;
        }
    }
    
	//获得某个项目下的所有脚本
    public ActionForward getScriptsByProject(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception{
        try {
	        
	        // Unlike getScriptByProjectId, this handler checks for no logged-in user and renders a
	        // page instead of plain text.
	        String projectId = StringUtil.killNull(request.getParameter("projectId"));
	        
	        ProjectManager projectManager = (ProjectManager)DefaultBeanFactory.getBean("dm.projectManager");
	        
	        List scriptList = projectManager.getScriptByProjectId(projectId, true);
	        
	        
	        request.setAttribute("scriptList", scriptList);
	        // "afterQuery" is set only when the lookup succeeds, so its absence tells the page
	        // that no query completed.
	        request.setAttribute("afterQuery", "true");
        } catch (BlackListException e) {
            e.printStackTrace();
            // A BlackListException is only logged, with no "msg", while other exceptions store
            // their message in "msg".
            logger.error(e.getMessage(), e);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("msg", e.getMessage());
        }
        
        // Every path ends at the "projectScrpts" forward, whether the query succeeded or failed.
        return mapping.findForward("projectScrpts");
    }
}
