/*
 * Serves the Struts dispatch actions for the history screens around call service records. These
 * show an archived service record, an operation and an outgoing multimedia task, delete that task,
 * and prepare the add-call-record flow with the user's projects, assigned samples and project
 * scripts. Each method gets its manager bean from DefaultBeanFactory and reads its id from request
 * parameters. It then either stores results as request attributes for a named forward or, in
 * getScriptByProjectId, writes a plain-text reply directly and returns null. The logged-in user
 * from LoginUtil links the flow: readyAddNewCallRecord picks a default project, getSampleList
 * pages that user's assigned samples within a project, and the two script lookups fill the script
 * choice. Errors are caught and logged, then passed to the view as a "msg" or "error" attribute or
 * as a text reply, and are never rethrown.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.action;

import com.caltavex.ecallcenter.hollydm.history.service.ArcVDMServiceManager;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectManager;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectScriptVO;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectVO;
import com.caltavex.ecallcenter.hollydm.sample.model.DMSample;
import com.caltavex.ecallcenter.hollydm.sample.service.SampleManager;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.form.SampleSearchForm;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOperationManager;
import com.caltavex.ecallcenter.hollydm.service.service.VDMOutMediaManager;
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

/**
 * 类<code>HisServiceAction</code>的描述：历史业务相关
 */
public class HisServiceAction extends DispatchAction {

    static Log logger = LogFactory.getLog(HisServiceAction.class);

    /**
     * 历史业务信息.
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward viewService(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Any exception is caught, so the "serviceinfo" forward is returned every time. When the
        // lookup fails, "msg" holds the exception message and "serviceRecord" stays unset.
        try {
            String serviceId = request.getParameter("serviceId");

            ArcVDMServiceManager srm = (ArcVDMServiceManager) DefaultBeanFactory.getBean("dm.arcVdmServiceManager");

            request.setAttribute("serviceRecord", srm.get(serviceId));
        } catch (Exception e) {
            logger.error("显示业务信息出错", e);
            logger.info(e.getMessage());
            request.setAttribute("msg", e.getMessage());
        }
        return mapping.findForward("serviceinfo");
    }

    public ActionForward viewOperation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            String operationId = request.getParameter("operationId");

            // Follows the same pattern as viewService, but reads the operation from the
            // "dm.vdmOperationManager" bean and always forwards to "operationinfo".
            VDMOperationManager srm = (VDMOperationManager) DefaultBeanFactory.getBean("dm.vdmOperationManager");

            request.setAttribute("operation", srm.get(operationId));
        } catch (Exception e) {
            logger.error("显示某个业务信息出错", e);
            logger.info(e.getMessage());
            request.setAttribute("msg", e.getMessage());
        }
        return mapping.findForward("operationinfo");
    }

    public ActionForward viewOutMedia(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            String taskId = request.getParameter("taskId");

            // Follows the same pattern for an outgoing multimedia task, looked up by "taskId"
            // through "dm.vdmOutMediaManager", and always forwards to "operationinfo"'s
            // counterpart, "outmediainfo".
            VDMOutMediaManager srm = (VDMOutMediaManager) DefaultBeanFactory.getBean("dm.vdmOutMediaManager");

            request.setAttribute("mediaout", srm.get(taskId));
        } catch (Exception e) {
            logger.error("显示某个多媒体发件出错", e);
            logger.info(e.getMessage());
            request.setAttribute("msg", e.getMessage());
        }
        return mapping.findForward("outmediainfo");
    }

    /**
     * 刷新列表
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward refreshMediaList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'refreshMediaList' method...");
            }

            // Loads no data here; it only returns the "refreshList" forward, and the view reloads
            // the list itself.
            return mapping.findForward("refreshList");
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
     * 删除多媒体发件
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward deleteMedia(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'deleteMedia' method...");
            }

            // 取得taskId
            String taskId = StringUtil.killNull(request.getParameter("taskId"));

            VDMOutMediaManager vDMOutMediaManager = (VDMOutMediaManager) DefaultBeanFactory
                    .getBean("dm.vdmOutMediaManager");

            // After deletion, control goes to the same "refreshList" forward as refreshMediaList
            // so the list is redrawn. A BlackListException puts its message under "msg" and goes
            // to "multimedia.info", while any other exception puts the exception object itself
            // under "error" and goes to "multimedia.error".
            vDMOutMediaManager.deleteMediaOut(taskId);

            return mapping.findForward("refreshList");
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            return mapping.findForward("multimedia.info");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("error", e);
            return mapping.findForward("multimedia.error");
        }
    }

    /**
     * 准备添加新的呼叫记录
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward readyAddNewCallRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'addNewCallRecord' method...");
            }

            // 取得登录用户ID
            String userId = LoginUtil.getUserId();

            ProjectManager projectManager = (ProjectManager) DefaultBeanFactory.getBean("dm.projectManager");

            // Fetches the projects of the logged-in user so the add-call-record page can offer
            // them.
            List projectList = projectManager.getProjectsByUserId(userId);

            // Only the first project becomes the default "projectId". With a null or empty list,
            // no default is set, but "projectList" is still stored, possibly as null.
            if (projectList != null && projectList.size() > 0) {
                Iterator itra = projectList.iterator();
                if (itra.hasNext()) {
                    // The list elements are cast to ProjectVO, so getProjectsByUserId must return
                    // ProjectVO objects.
                    ProjectVO project = (ProjectVO) itra.next();
                    String projectId = project.getId();
                    request.setAttribute("projectId", projectId);
                }
            }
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
     * 取得当前座席分配到的未完成的客户列表
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward getSampleList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'getSampleList' method...");
            }
            // 取得用户ID
            String userId = LoginUtil.getUserId();
            // 当前页
            int currentPage = 1;
            // 每页数量
            int pageSize = 10;
            // Paging defaults to page 1 with 10 rows. A non-numeric "beginpage" throws
            // NumberFormatException, which the general catch turns into the "service.error"
            // forward.
            String currentPageStr = StringUtil.killNull(request.getParameter("beginpage"));
            if (!currentPageStr.equals("")) {
                currentPage = Integer.parseInt(currentPageStr);
            }
            /* 取得项目,获得项目ID和项目名称 */
            ProjectManager projectManager = (ProjectManager) DefaultBeanFactory.getBean("dm.projectManager");

            String projectName = "";

            String projectId = StringUtil.killNull(request.getParameter("projectId"));

            // A project id that matches nothing makes project null, so getName throws and the
            // request also ends at "service.error".
            DMProject project = projectManager.get(projectId);

            projectName = project.getName();

            // Limits the search to samples in this project that are allocated to the current user
            // and in the "assigned" state.
            SampleSearchForm searchForm = new SampleSearchForm();
            searchForm.setAllocateeId(userId);
            searchForm.setState("assigned");
            searchForm.setProjectId(projectId);

            SampleManager sampleManager = (SampleManager) DefaultBeanFactory.getBean("dm.sampleManager");
            @SuppressWarnings("unchecked")
            VOResult result = sampleManager.query(searchForm, currentPage, pageSize);

            // Each sample on the current page is flattened into a map of display strings. The
            // status and allocatee are translated through the dictionary, and a dial count of 3
            // becomes "3" by string concatenation. The list attribute is set only when the total
            // row count is above zero; an empty result still sets "result" but leaves
            // "addcallrecord.sampleList" unset.
            if (result != null && result.getTotalRow() > 0) {
                List resultList = new ArrayList();

                Iterator itr = result.getResult().iterator();

                while (itr.hasNext()) {
                    DMSample sample = (DMSample) itr.next();

                    Map tmp = new HashMap();

                    tmp.put("sampleId", sample.getId());
                    tmp.put("sampleName", StringUtil.killNull(sample.getName()));
                    tmp.put("projectId", projectId);
                    tmp.put("projectName", StringUtil.killNull(projectName));
                    tmp.put("phoneNum1", StringUtil.killNull(sample.getPhoneNum1()));
                    tmp.put("phoneNum2", StringUtil.killNull(sample.getPhoneNum2()));
                    tmp.put("phoneNum3", StringUtil.killNull(sample.getPhoneNum3()));
                    tmp.put("sampleStatus", DictionaryUtil.getNameOrCode("DM.SAMPLE_STATE", sample.getState()));
                    tmp.put("allocatee",
                            DictionaryUtil.getNameOrCode("user", StringUtil.killNull(sample.getAllocateeId())));
                    tmp.put("dialCount", StringUtil.killNull("" + sample.getDialCount()));
                    tmp.put("lastTime", StringUtil.killNull(sample.getLastTime()));

                    resultList.add(tmp);
                }
                request.setAttribute("addcallrecord.sampleList", resultList);
            }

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
     * 取得当前项目对应的话术
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward getScriptByProjectId(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 设置编码方式
        response.setContentType("text/html; charset=UTF-8");
        // 设置缓存失效
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("Enter 'getScriptByProjectId' method...");
            }

            // 判断session是否失效
            String usId = LoginUtil.getUserId();
            // When no user id is found, the reply is a plain-text session message, and returning
            // null tells Struts not to forward. The caller has to recognise this text as distinct
            // from a script list.
            if (usId == null) {
                logger.debug("Session已失效!");
                PrintWriter writer = response.getWriter();
                writer.print("Session已失效，请重新登陆!");
                response.flushBuffer();
                return null;
            }
            // 取得项目ID
            String projectId = StringUtil.killNull(request.getParameter("projectId"));

            // 取得项目对应的话术
            ArcProjectManager projectManager = (ArcProjectManager) DefaultBeanFactory.getBean("dm.arcProjectManager");

            // The reply lists each script as "id:name;". For example, scripts 7 "Intro" and 9
            // "Close" give "7:Intro;9:Close;" with a trailing semicolon, and a null or empty list
            // gives "none".
            List scriptList = projectManager.getScriptByProjectId(projectId, true);
            StringBuffer result = new StringBuffer();
            if (scriptList != null && scriptList.size() > 0) {
                Iterator itr = scriptList.iterator();
                while (itr.hasNext()) {
                    ProjectScriptVO script = (ProjectScriptVO) itr.next();

                    result.append(script.getScriptId());
                    result.append(":");
                    result.append(script.getScriptName());
                    result.append(";");
                }
            } else {
                result.append("none");
            }
            PrintWriter writer = response.getWriter();
            writer.print(result.toString());
            response.flushBuffer();

            return null;
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);

            // Any error replies with the body "false", so the client can tell four outcomes apart:
            // a script list, "none", "false" and the session message.
            PrintWriter writer = response.getWriter();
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

    /**
     * 选择项目后，得到该项目下的所有话术
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward getScriptsByProject(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        try {
            // 查出话术列表
            String projectId = StringUtil.killNull(request.getParameter("projectId"));
            // Performs the same script lookup as getScriptByProjectId, but for a JSP instead of a
            // text reply. The list goes under "scriptList", and "afterQuery" marks that a query
            // ran.
            ArcProjectManager projectManager = (ArcProjectManager) DefaultBeanFactory.getBean("dm.arcProjectManager");
            List scriptList = projectManager.getScriptByProjectId(projectId, true);
            request.setAttribute("scriptList", scriptList);
            request.setAttribute("afterQuery", "true");
        } catch (BlackListException e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            request.setAttribute("msg", e.getMessage());
        }

        // The "projectScrpts" forward is returned whether or not the lookup succeeded; on failure,
        // only "msg" is set and "afterQuery" stays absent.
        return mapping.findForward("projectScrpts");
    }

}
