/*
 * Handles Struts requests for quality-check scoring tasks: preparing the add form, saving a task
 * built from the form, closing a task, and loading one task for viewing or editing. toTaskModel
 * turns request parameters into a CCQcScoreTask and generates a code when none is given. QcTaskBO
 * does the saving and lookups, and pages that show a task or the add form also receive the
 * template map from QcTempletManager. Most failures become request attributes and a global_error
 * forward, but a QcException while closing only adds a warning and still refreshes the list.
 */
package com.caltavex.service.qualitycheck.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.qualitycheck.exception.QcException;
import com.caltavex.service.qualitycheck.model.CCQcScoreTask;
import com.caltavex.service.qualitycheck.service.QcTaskBO;
import com.caltavex.service.qualitycheck.service.QcTempletManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * @title QcTaskAction
 * @describe Web层的质检录音评分任务类
 */
public class QcTaskAction extends DispatchAction
{
    /**
     * Logger used by every error branch in this action.
     */
    private Log logger = LogFactory.getLog(this.getClass());

    /**
     * @describe:初始化新增考评任务页面
     * @param actionMapping	Struts 定位资源的动作
     * @param actionForm	Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward readyToAddTask(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse ){
        
        // There is only one catch here, so a QcException from getQcTempletMap is logged at error
        // level like any other failure.
        try
        {
            QcTempletManager qcTempletManager = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
            Map templetMap = qcTempletManager.getQcTempletMap();

            request.setAttribute("templetMap", templetMap);

        } catch (Exception e)
        {
            String method = "QcTaskAction::readyToAddTask()";
            logger.error(method + "---Exception");
            String errorMsg = e.getMessage();
            logger.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }
        return actionMapping.findForward("taskAdd");
    }
    
    /**
     * @describe：创建或修改考评任务
     * @param actionMapping
     *            Struts 定位资源的动作
     * @param actionForm
     *            Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward createOrUpdateQcTask(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse ){
        // On success the closeTask forward is used, with the saved task available as taskVO.
        String foward = "closeTask";
        try
        {
            QcTaskBO qcTaskBO = (QcTaskBO)DefaultBeanFactory.getBean("qcTaskBO");
            
            // The model is built before saving, so a new task already has its generated code when
            // saveOrUpdateQcTask runs and when taskVO is shown.
            CCQcScoreTask task = toTaskModel(request);

            qcTaskBO.saveOrUpdateQcTask(task);
            request.setAttribute("taskVO", task);
        } catch(QcException qce){
            // A QcException is treated as a warning for the user: msgLevel is set to warning and
            // the message goes into both msg and errorMsg before forwarding to global_error.
            String msg = qce.getMessage();
            request.setAttribute("msgLevel", "warning");
            request.setAttribute("msg", msg);
            logger.info(msg, qce);
            request.setAttribute("errorMsg", msg);
            return actionMapping.findForward("global_error");
        } catch (Exception e)
        {
            String method = "QcTaskAction::createOrUpdateQcTask()";
            logger.error(method + "---Exception");
            String errorMsg = e.getMessage();
            logger.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionMapping.findForward(foward);
    }
    
    /**
     * @describe：关闭考评任务
     * @param actionMapping	Struts 定位资源的动作
     * @param actionForm	Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward closeQcTask(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse ){
        String forward = "refreshList";
        try
        {
            // A missing task_code is passed on to updateForCloseQcTask as an empty string.
            String taskCode = StringUtils.trimToEmpty(request.getParameter("task_code"));
            QcTaskBO qcTaskBO = (QcTaskBO)DefaultBeanFactory.getBean("qcTaskBO");
            qcTaskBO.updateForCloseQcTask(taskCode);
        } catch(QcException qce){
            // Unlike the save path, a QcException here does not end the flow: the warning is
            // attached and the request still forwards to refreshList, so the warning travels with
            // the refreshed list.
            String msg = qce.getMessage();
            request.setAttribute("msgLevel", "warning");
            request.setAttribute("msg", msg);
        } catch (Exception e)
        {
            String method = "QcTaskAction::closeQcTask()";
            logger.error(method + "---Exception");
            String errorMsg = e.getMessage();
            logger.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionMapping.findForward(forward);
    }

    /**
     * @describe:查看考评任务
     * @param actionMapping	Struts 定位资源的动作
     * @param actionForm	Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward displayQcTask(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse )
    {
        try
        {
            String taskCode = StringUtils.trimToEmpty(request.getParameter("task_code"));
            QcTaskBO qcTaskBO = (QcTaskBO)DefaultBeanFactory.getBean("qcTaskBO");
            CCQcScoreTask taskVO = qcTaskBO.getQcTask(taskCode);
            // A missing task becomes a QcException, which the single catch below reports like any
            // other exception, through errorMsg and global_error.
            if(taskVO == null){
                throw new QcException("无法找到考评任务。错误未知");
            }
            QcTempletManager qcTempletManager = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
            Map templetMap = qcTempletManager.getQcTempletMap();

            request.setAttribute("templetMap", templetMap);
            request.setAttribute("taskVO", taskVO);
        }
        catch (Exception e)
        {
            String method = "QcTaskAction::displayQcTask()";
            logger.error(method + "---Exception");
            String errorMsg = e.getMessage();
            logger.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionMapping.findForward("taskView");
    }
    
    /**
     * @describe:加载考评任务的更新页面内容
     * @param actionMapping
     *            Struts 定位资源的动作
     * @param actionForm
     *            Struts 传递参数的表单
     * @param request	页面请求信息
     * @param reponse	页面响应信息
     * @return	Struts页面跳转对象
     */
    public ActionForward toUpdateQcTask(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse reponse )
    {
        try
        {
            // Loads the same data as displayQcTask and differs only in forwarding to taskUpdate,
            // so the edit page receives taskVO and templetMap under the same names.
            String taskCode = StringUtils.trimToEmpty(request.getParameter("task_code"));
            QcTaskBO qcTaskBO = (QcTaskBO)DefaultBeanFactory.getBean("qcTaskBO");
            CCQcScoreTask taskVO = qcTaskBO.getQcTask(taskCode);
            if(taskVO == null){
                throw new QcException("无法找到考评任务。错误未知");
            }
            QcTempletManager qcTempletManager = (QcTempletManager) DefaultBeanFactory.getBean("qcTempletManager");
            Map templetMap = qcTempletManager.getQcTempletMap();

            request.setAttribute("templetMap", templetMap);
            request.setAttribute("taskVO", taskVO);
        } catch (Exception e)
        {
            String method = "QcTaskAction::toUpdateQcTask()";
            logger.error(method + "---Exception");
            String errorMsg = e.getMessage();
            logger.error(errorMsg, e);

            request.setAttribute("errorMsg", errorMsg);
            request.setAttribute("error", e);

            return actionMapping.findForward("global_error");
        }

        return actionMapping.findForward("taskUpdate");
    }
    
    /**
     * @describe:将表单转型为CCQcScoreTask
     * @param request	页面请求信息
     * @return	CCQcScoreTask
     */
    public CCQcScoreTask toTaskModel( HttpServletRequest request ){
        CCQcScoreTask task = new CCQcScoreTask();
        String taskCode = StringUtils.trimToEmpty(request.getParameter("task_code"));
        // A blank task_code marks a new task and takes a code from the CC_QC_SCORE_TASK_PK
        // sequence; a code that is present is kept, so saving targets that existing task.
        if(taskCode.equals(""))taskCode = IDGenerator.getNext("CC_QC_SCORE_TASK_PK");
        task.setScoreTaskCode(taskCode);
        task.setScoreTaskName(StringUtils.trimToEmpty(request.getParameter("task_name")));
        // The is_select and is_close flags are stored as submitted, trimmed but not checked
        // against any set of values.
        task.setIsSelect(StringUtils.trimToEmpty(request.getParameter("is_select")));
        task.setIsClose(StringUtils.trimToEmpty(request.getParameter("is_close")));
        // isSingle is always N for tasks built here, whatever the form sends.
        task.setIsSingle("N");
        // The template comes from the templet_select field, the same parameter name the ranking
        // page uses for its template choice.
        task.setTempletId(StringUtils.trimToEmpty(request.getParameter("templet_select")));
        // The creator is set to the logged-in user on every save, including updates of an existing
        // code.
        task.setCreator(StringUtils.trimToEmpty(LoginUtil.getUserId()));
        // Start and end times are kept as the trimmed strings from the form, with no parsing and
        // no check that start comes before end.
        task.setStartTime(StringUtils.trimToEmpty(request.getParameter("start_time")));
        task.setEndTime(StringUtils.trimToEmpty(request.getParameter("end_time")));
        task.setRemark(StringUtils.trimToEmpty(request.getParameter("remark")));
        return task;
    }
    
}
