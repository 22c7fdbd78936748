/*
 * Struts dispatch handlers that prepare, create, show, edit and delete the question groups of a
 * script. Each handler reads the DynaActionForm property "questionGroup" or request parameters and
 * calls QuestionGroupManager, looked up by bean name; delete also uses ScriptManager and
 * QuestionManager. Results reach the JSP only as request attributes such as "systemMsg",
 * "questionGroupId" and "msg". A ScriptException becomes a "warning" message and any other
 * exception an "error" message. The page-opening handlers forward to named mappings, while add,
 * update and delete all end at getDetailForward, which returns the script preview page.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.QuestionGroupManager;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.util.SystemMsg;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class QuestionGroupAction extends DispatchActionSupport {
    /**
     * Shared by all handlers; add and update log the whole questionGroup and delete logs the
     * questionGroupId, so failures can be traced to the input.
     */
    private final static Log logger = LogFactory.getLog(QuestionGroupAction.class);

    /**
     * 打开增加组页面
     */
    public ActionForward readyToAdd(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {

        DynaActionForm questionGroupForm = (DynaActionForm) form;
        String scriptId = request.getParameter("scriptId");
        try {
            // The timestamp is formatted as "yyyy-MM-dd HH:mm:ss", so 2:05:09 PM ends in
            // "14:05:09" (24-hour clock); add uses the same pattern.
            long time = Calendar.getInstance().getTimeInMillis();
            String createTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
            // The add page is pre-filled with the user name as creator, but add later overwrites
            // creator with the user id, so the stored value is the id.
            String creator = LoginUtil.getUserName();
            QuestionGroup questionGroup = new QuestionGroup();
            questionGroup.setScriptId(scriptId);
            questionGroup.setCreateTime(createTime);
            questionGroup.setCreator(creator);
            // Placing the pre-filled group in the form lets the page show the script id, time and
            // creator; nothing is saved here.
            questionGroupForm.set("questionGroup", questionGroup);
        } catch (ScriptException se) {
            logger.error("打开组增加页面出现异常", se);
            request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", "close"));
            return mapping.findForward("script.error");
        } catch (Exception e) {
            logger.error("打开组增加页面出现异常", e);
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", "close"));
            return mapping.findForward("script.error");
        }
        return mapping.findForward("readyToAdd");
    }

    /**
     * 增加组
     */
    public ActionForward add(ActionMapping mapping,
                             ActionForm form,
                             HttpServletRequest request,
                             HttpServletResponse response) throws Exception {
        DynaActionForm questionGroupForm = (DynaActionForm) form;
        QuestionGroup questionGroup = null;
        try {
            // The group comes from the submitted form, so every field the page posted, including
            // scriptId, is taken as given.
            questionGroup = (QuestionGroup) questionGroupForm.get("questionGroup");
            QuestionGroupManager questionGroupManager = (QuestionGroupManager) getBean("script.questionGroupManager");
            //设置问题组的创建时间、最后修改时间、创建人为当前时间、当前用户
            long time = Calendar.getInstance().getTimeInMillis();
            String createTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
            // Creation and last-modify time get the same value, replacing any times the page
            // submitted.
            questionGroup.setCreateTime(createTime);
            questionGroup.setLastModifyTime(createTime);
            questionGroup.setCreator(LoginUtil.getUserId());
            // A missing random-sort flag is stored as "0", so a null flag never reaches the
            // manager; update applies the same default.
            if (questionGroup.getRandomSortQuestions() == null) {
                questionGroup.setRandomSortQuestions("0");
            }
            
            
            questionGroupManager.createQuestionGroup(questionGroup);
            //向调用者返回当前添加组的questionGroupId
            request.setAttribute("questionGroupId", questionGroup.getQuestionGroupId());
            request.setAttribute("systemMsg", new SystemMsg("增加组成功!", "info", null));
        } catch (ScriptException se) {
            logger.error("增加组出现异常：questionGroup=" + questionGroup, se);
            // On failure the message action is "back", unlike the "close" used by the page-opening
            // handlers.
            request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", "back"));
        } catch (Exception e) {
            logger.error("增加组出现异常：questionGroup=" + questionGroup, e);
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", "back"));
        }
        // Reached on both success and failure; the preview page tells the outcomes apart by
        // "systemMsg" and uses "operation" to know an add was attempted.
        return getDetailForward(mapping, request, questionGroup.getScriptId(), "script.addquestiongrp");
    }

    /**
     * 打开编辑组页面
     */
    public ActionForward readyToUpdate(ActionMapping mapping,
                                       ActionForm form,
                                       HttpServletRequest request,
                                       HttpServletResponse response) throws Exception {
        QuestionGroup questionGroup = null;
        //获得参数questionGroupId
        String questionGroupId = request.getParameter("questionGroupId");
        DynaActionForm questionGroupForm = (DynaActionForm) form;
        try {
            //根据questionGroupId获取问题组信息
            QuestionGroupManager questionGroupManager = (QuestionGroupManager) getBean("script.questionGroupManager");
            // The group is fetched fresh by the questionGroupId request parameter, not taken from
            // the form.
            questionGroup = questionGroupManager.getQuestionGroup(questionGroupId);
            questionGroupForm.set("questionGroup", questionGroup);
            //向调用者返回随机排列题目标识
            request.setAttribute("randomSortQuestions", questionGroup.getRandomSortQuestions());
            request.setAttribute("sequenceNo", questionGroup.getSequenceNo());
        } catch (ScriptException e) {
            logger.error("打开组编辑页面出现异常", e);
            // Unlike readyToAdd, failures here add a Struts error key and save it, and the handler
            // still forwards to "readyToUpdate" instead of an error page.
            addError("errors.questionGroup.readyToEdit.exception");
            saveMessages(request, errors);
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
        } catch (Exception e) {
            logger.error("打开组编辑页面出现异常", e);
            addError("errors.questionGroup.readyToEdit.exception");
            saveMessages(request, errors);
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", "close"));
        }
        // This forward is reached in every case, so the edit page must handle a form without a
        // loaded group.
        return mapping.findForward("readyToUpdate");
    }

    /**
     * 打开组信息页面(查看)
     */
    public ActionForward showDetail(ActionMapping mapping,
                                    ActionForm form,
                                    HttpServletRequest request,
                                    HttpServletResponse response) throws Exception {
        QuestionGroup questionGroup = null;
        //获得参数questionGroupId
        String questionGroupId = request.getParameter("questionGroupId");
        DynaActionForm questionGroupForm = (DynaActionForm) form;
        try {
            //根据questionGroupId获取问题组信息
            QuestionGroupManager questionGroupManager = (QuestionGroupManager) getBean("script.questionGroupManager");
            questionGroup = questionGroupManager.getQuestionGroup(questionGroupId);
            questionGroupForm.set("questionGroup", questionGroup);
            //向调用者返回随机排列题目标识
            request.setAttribute("randomSortQuestions", questionGroup.getRandomSortQuestions());
            // The creator is exposed separately so the view page can show it without reading
            // through the form.
            request.setAttribute("creator", questionGroup.getCreator());
        } catch (ScriptException e) {
            logger.error("打开组信息页面出现异常", e);
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
        } catch (Exception e) {
            logger.error("打开组信息页面出现异常", e);
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", "close"));
        }
        // Like readyToUpdate, failures still forward to the normal view page, carrying only the
        // "systemMsg".
        return mapping.findForward("showDetail");
    }

    /**
     * 更新组信息
     */
    public ActionForward update(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        DynaActionForm questionGroupForm = (DynaActionForm) form;
        QuestionGroup questionGroup = null;
        try {
            // The edited group comes from the form; unlike add, its times and creator are passed
            // on as the page submitted them.
            questionGroup = (QuestionGroup) questionGroupForm.get("questionGroup");
            if (questionGroup.getRandomSortQuestions() == null) {
                questionGroup.setRandomSortQuestions("0");
            }
            QuestionGroupManager questionGroupManager = (QuestionGroupManager) getBean("script.questionGroupManager");
            // The submitted object is written back through the manager; any exception lands in the
            // catches below with the "back" action.
            questionGroupManager.updateQuestionGroup(questionGroup);
            //向调用者返回当前修改组的questionGroupId
            request.setAttribute("questionGroupId", questionGroup.getQuestionGroupId());
            request.setAttribute("systemMsg", new SystemMsg("修改组成功!", "info", null));
        } catch (ScriptException se) {
            logger.error("增加组出现异常：questionGroup=" + questionGroup, se);
            request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", "back"));
        } catch (Exception e) {
            logger.error("增加组出现异常：questionGroup=" + questionGroup, e);
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", "back"));
        }
        return getDetailForward(mapping, request, questionGroup.getScriptId(), "script.updatequestiongrp");
    }

    /**
     * 删除组
     */
    public ActionForward delete(ActionMapping mapping,
                                ActionForm form,
                                HttpServletRequest request,
                                HttpServletResponse response) throws Exception {
        String scriptId = request.getParameter("scriptId");
        String questionGroupId = request.getParameter("questionGroupId");
        try {
            ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
            QuestionGroupManager questionGroupManager = (QuestionGroupManager) getBean("script.questionGroupManager");
            // The group is searched within the script named by the scriptId parameter, so a
            // questionGroupId from another script is never matched.
            Script script = scriptManager.getScriptLazy(scriptId);
            List questionGrps = script.getQuestionGroups();
            // A null or empty group list, or no id match, skips the body; then nothing is deleted
            // and no "msg" is set, yet the handler still forwards to the preview page.
            if (questionGrps != null && questionGrps.size() > 0) {
                for (int i = 0; i < questionGrps.size(); i++) {
                    QuestionGroup questionGroup = (QuestionGroup) questionGrps.get(i);
                    // The stored id is the receiver of equals, so a missing questionGroupId
                    // parameter (null) simply never matches.
                    if (questionGroup.getQuestionGroupId().equals(questionGroupId)) {
                        //获取组中的问题
                        List questions = questionGroup.getQuestions();
                        //先获取缺省组
                        QuestionGroup defaultGrp = questionGroupManager.getDefaultQuestionGroup(questionGroup.getScriptId());
                        //将问题转移到缺省组中
                        QuestionManager questionManager = (QuestionManager) DefaultBeanFactory.getBean("script.questionManager");
                        // Questions are moved into the script's default group before the group is
                        // deleted, so they are reassigned rather than left on a removed group.
                        questionManager.moveToQuestionGroup(questions, defaultGrp);
                        //删除组
                        questionGroupManager.deleteQuestionGroup(questionGroup);
                        request.setAttribute("msg", "删除指定组成功.");
                        // Stops at the first group with a matching id; any later duplicate is left
                        // untouched.
                        break;
                    }
                }
            }

        } catch (ScriptException se) {
            logger.error(se.getMessage() + ";questionGroupId=" + questionGroupId, se);
            request.setAttribute("systemMsg", new SystemMsg(se.getMessage(), "warning", null));
        } catch (Exception e) {
            logger.error(e.getMessage() + ";questionGroupId=" + questionGroupId, e);
            // Non-script failures get a fixed prefix in the message so the page shows them as a
            // system error.
            request.setAttribute("systemMsg", new SystemMsg("删除组出现系统异常：" + e.getMessage(), "error", null));
        }
        return getDetailForward(mapping, request, scriptId, "script.delquestiongrp");
    }

    /**
     * 获取指定脚本信息页面
     */
    private ActionForward getDetailForward(ActionMapping mapping,
                                           HttpServletRequest request,
                                           String scriptId,
                                           String operation) {

        // The operation key, such as "script.delquestiongrp", tells the preview page which action
        // just ran.
        request.setAttribute("operation", operation);
        // With redirect false this is a server-side forward in the same request, so the attributes
        // set by the caller survive; scriptId "S1" gives
        // "/service/script/script.do?method=previewScript&scriptId=S1", and a null scriptId
        // becomes the text "null".
        ActionForward forward =
                new ActionForward("/service/script/script.do?method=previewScript&scriptId=" + scriptId, false);
        return forward;
    }
}
