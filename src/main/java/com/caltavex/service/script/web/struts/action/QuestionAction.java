/*
 * Struts dispatch actions that manage the questions of a script: they prepare the add, child-add
 * and edit forms, save new and changed questions, delete, copy and reorder them, show one
 * question's jump controls, and run paged searches. Add and update rebuild the question's
 * validation rules and options from request parameters through getValidateRule and
 * getQuestionOptions, pass the Question to the question manager, and then reload the
 * "script.QuestionOption" dictionary. The actions that change data end in getDetailForward, which
 * tags the request with an operation name and forwards to the script preview page. Failures are
 * logged and reported to the page through the "msg" and "msgLevel" request attributes. Beans are
 * looked up by name on every call rather than held in fields.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.QuestionValidateRule;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.impl.QuestionQueryCondition;
import com.caltavex.service.script.service.impl.QuestionTypeHelper;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * 话题操作Action类
 * 提供话题操作支持
 */
public class QuestionAction
    extends DispatchActionSupport
{
    /**
     * One logger is shared by every action method; each failure is logged with its stack trace
     * before it becomes a message for the page.
     */
    private static final Log logger = LogFactory.getLog(QuestionAction.class);

    /**
     * 跳转至话题编辑页面
     */
    public ActionForward readyToModify(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // This only selects the view: no data is loaded, so the page shows whatever the form bean
        // or the request already holds.
        return mapping.findForward("readyToModify");
    }

    /**
     * 跳至话题增加页面
     * 加载话题的其他关联信息
     */
    public ActionForward readyToAdd(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // The form's "question" property carries the Question bean from this preparation step to
        // the later add submission.
        DynaActionForm questionForm = (DynaActionForm) form;

        // 获取当前话题所在的脚本ID和话题组ID
        String scriptId = request.getParameter("scriptId");
        String questionGroupId = request.getParameter("questionGroupId");

        // A ScriptException sends its own message and a "warning" level to the error page, while
        // any other exception sends only the generic error key.
        try
        {
            // 得到话题类型
            QuestionTypeHelper questionTypeHelper =(QuestionTypeHelper)this.getBean("script.QuestionTypeHelper");
            List questionTypes = questionTypeHelper.getQuestionTypes();

            // 得到字典类型：是否有效
            List isValidTypes = DictionaryUtil.getDicItems("SCRIPT.IS_VALID");

            // 校验类型列表
            List ruleTypeDics = DictionaryUtil.getDicItems("SCRIPT.VALIDATE_RULE_TYPE");

            // 是否备注
            List isRemarkedDics = DictionaryUtil.getDicItems("SCRIPT.IS_REMARKED");

            // 增加话题的日期
            long time = Calendar.getInstance().getTimeInMillis();
            // The creation time is stored as text with second precision, in year-month-day
            // hour:minute:second order.
            String createTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");

            // 获取话题实体
            Question question = (Question) request.getAttribute("question");
            // A Question already placed in the request by an earlier forward takes priority. Only
            // when there is none is a new one built, bound to the script and group from the
            // parameters, with no parent and its valid flag set to "1".
            if (question == null)
            {
                question = new Question();
                question.setParentQuestionId(null);
                question.setCreateTime(createTime);
                question.setScriptId(scriptId);
                question.setQuestionGroupId(questionGroupId);
                question.setIsValid("1");
            }

            // 设置当前话题
            questionForm.set("question", question);
            // The type list and dictionary lists are exposed as request attributes for the page's
            // select boxes.
            request.setAttribute("questionTypes", questionTypes);
            request.setAttribute("isValidTypes", isValidTypes);
            request.setAttribute("ruleTypeDics", ruleTypeDics);
            request.setAttribute("isRemarkedDics", isRemarkedDics);
        }
        catch (ScriptException se)
        {
            logger.error("打开话题增加页面出现异常", se);
            this.addError("errors.question.readyToAdd.exception");
            // The collected error key is saved into the request messages before the forward to the
            // shared "script.error" view.
            saveMessages(request, errors);
            request
                .setAttribute("msg", se.getMessage());
            request.setAttribute("msgLevel", "warning");
            return mapping.findForward("script.error");
        }
        catch (Exception e)
        {
            logger.error("打开话题增加页面出现异常", e);
            this.addError("errors.question.readyToAdd.exception");
            saveMessages(request, errors);
            return mapping.findForward("script.error");
        }

        return mapping.findForward("readyToAdd");
    }

    /**
     * 添加话题信息
     */
    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        DynaActionForm questionForm = (DynaActionForm) form;

        // The question comes from the form bean, already filled from the submitted page.
        Question question = (Question) questionForm.get("question");

        // The script id is read before anything is saved, so the preview forward at the end has it
        // even when saving fails.
        String scriptId = question.getScriptId();
        // A missing mark value defaults to 0. When option values are submitted, getQuestionOptions
        // later overwrites the mark with a value computed from the options.
        if (question.getMarkValue()==null || "null".equals(question.getMarkValue()))
        {
            question.setMarkValue(new Integer(0));
        }
        // A new question is always saved as valid, whatever the form sent.
        question.setIsValid("1");

        List validateRules = null;// 校验信息列表
        List questionOptions = null;// 选项列表

        // Without a question type nothing is saved. Only the failure message is set, and the flow
        // still ends at the preview forward.
        if (question.getQuestionType()!=null)
        {
            // 设置校验信息
            validateRules = getValidateRule(question, request);
            // The rules are built from the question's current type: only type "blank" adds the
            // data type, length, decimal, min and max rules.
            question.setQuestionValidateRules(validateRules);

            // 设置选项信息
            questionOptions = getQuestionOptions(question, request);
            // Building the options also resets the question's mark value, so it must run after the
            // default set above and before the question is saved.
            question.setQuestionOptions(questionOptions);

            try
            {
                QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
                // 持久化到数据库
                questionManager.createQuestion(question);
                // The option dictionary is reloaded after every change, so cached option lists
                // match the saved options.
                DictionaryUtil.reload("script.QuestionOption");

                // 获得所在的脚本-作为预览
                ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
                // The script is loaded only to confirm it still exists. A null result becomes a
                // ScriptException, so the user gets the warning path rather than the success
                // message.
                Script script = scriptManager.getScriptLazy(question.getScriptId());

                if (script == null)
                {
                    throw new ScriptException("取话题所在脚本异常,可能脚本已被删除,请检查!");
                }
                // The question id is read after createQuestion and exposed to the preview page
                // together with the success message.
                request.setAttribute("questionId", question.getQuestionId());
                request.setAttribute("msg", "增加话题成功！");
            }
            catch (ScriptException se)
            {
                logger.error("增加话题出现异常：question=" + question, se);
                this.addError("errors.question.Add.exception");
                saveMessages(request, errors);
                request.setAttribute("msg", se.getMessage());
                request.setAttribute("msgLevel", "warning");
                // Neither failure branch goes to the error page. Both fall through to the preview
                // forward, carrying the message, its level and closeTask.
                request.setAttribute("closeTask", "back");
            }
            catch (Exception e)
            {
                logger.error("增加话题出现异常：question=" + question, e);
                this.addError("errors.question.Add.exception");
                saveMessages(request, errors);
                request.setAttribute("msg", "增加话题出现异常！");
                request.setAttribute("msgLevel", "error");
                request.setAttribute("closeTask", "back");
            }
        }
        else
        {
            request.setAttribute("msg", "无效的话题类型，创建问题失败！");
        }// end if(question.getQuestionType() != null)
        // The operation tag "script.addquestion" tells the preview page which action produced the
        // result.
        return getDetailForward(request, scriptId, "script.addquestion");
    }

    /**
     * 跳至话题编辑页面
     */
    public ActionForward readyToUpdate(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // 获取当前话题ID
        String questionId = request.getParameter("questionId");
        // readyToUpdate puts the same question both into the form bean and into the request
        // attribute "question".
        DynaActionForm questionForm = (DynaActionForm) form;

        Question question = null;
        try
        {
            // 获得管理器
            QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");

            // 得到话题类型关联类
            QuestionTypeHelper questionTypeHelper =(QuestionTypeHelper)this.getBean("script.QuestionTypeHelper");
            // 得到话题类型
            List questionTypes = questionTypeHelper.getQuestionTypes();

            // 得到字典类型
            List isValidTypes = DictionaryUtil.getDicItems("SCRIPT.IS_VALID");// 是否有效
            // Unlike the add page, the edit page also receives the view-type dictionary.
            List viewTypes = DictionaryUtil.getDicItems("QUESTION.VIEW_TYPE"); // 展现方式
            List ruleTypeDics = DictionaryUtil.getDicItems("SCRIPT.VALIDATE_RULE_TYPE");// 校验类型列表
            List isRemarkedDics = DictionaryUtil.getDicItems("SCRIPT.IS_REMARKED");

            // 获取话题实体
            question = (Question) request.getAttribute("question");
            // 如果Request中无法获得话题实体，则请求后台中的数据。（转发过来的Question优先）
            if (question == null)
            {
                // A question already present in the request, for example one forwarded from
                // another action, is shown as it is. The question is reloaded by the questionId
                // parameter only when there is none.
                question = questionManager.getQuestionLazy(questionId);
            }

            // 设置当前话题
            questionForm.set("question", question);

            // The question goes into both the form bean and the request, so the page can read it
            // either way.
            request.setAttribute("question", question);// 获取话题实例
            request.setAttribute("questionTypes", questionTypes);// 话题类型
            request.setAttribute("isValidTypes", isValidTypes);// 是否有效
            request.setAttribute("ruleTypeDics", ruleTypeDics);// 校验方式列表
            request.setAttribute("viewTypes", viewTypes);// 展现方式列表
            request.setAttribute("isRemarkedDics", isRemarkedDics);
        }
        catch (ScriptException se)
        {
            logger.error("打开话题编辑页面出现异常", se);
            this.addError("errors.question.readyToupdate.exception");
            saveMessages(request, errors);
            // The exception's message is appended to a fixed prefix here. The generic branch below
            // sends only the prefix.
            request.setAttribute("msg", "打开话题编辑页面出现异常！" + se.getMessage());
            return mapping.findForward("script.error");
        }
        catch (Exception e)
        {
            logger.error("打开话题编辑页面出现异常", e);
            this.addError("errors.question.readyToupdate.exception");
            saveMessages(request, errors);
            request.setAttribute("msg", "打开话题编辑页面出现异常！");
            return mapping.findForward("script.error");
        }
        return mapping.findForward("readyToUpdate");
    }

    /**
     * 更新话题信息
     */
    public ActionForward update(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        DynaActionForm questionForm = (DynaActionForm) form;
        // update takes the question from the form bean, as add does, but takes its type from the
        // request.
        Question question = (Question) questionForm.get("question");

        String scriptId = question.getScriptId();
        // The type comes from the raw "questionType" parameter. If that parameter is absent,
        // nothing is saved.
        String questionType = request.getParameter("questionType");

        if (questionType != null)
        {
            // The submitted type is written onto the question before rules and options are built,
            // because both helpers read the type.
            question.setQuestionType(questionType);

            // 得到校验列表
            List validateRules = getValidateRule(question, request);
            question.setQuestionValidateRules(validateRules);

            // 得到选项列表
            List questionOptions = getQuestionOptions(question, request);
            // As in add, building the options recomputes the question's mark value before
            // updateQuestion saves it.
            question.setQuestionOptions(questionOptions);

            try
            {
                QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
                questionManager.updateQuestion(question);// 持久化当前话题
                // The dictionary reload keeps cached option lists in step with the updated
                // options.
                DictionaryUtil.reload("script.QuestionOption");

                // 获得所在的脚本-作为预览
                ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
                // This lookup is only an existence check on the owning script. A null result is
                // turned into a warning for the user.
                Script script = scriptManager.getScriptLazy(question.getScriptId());

                if (script == null)
                {
                    throw new ScriptException("取话题所在脚本异常,可能脚本已被删除,请检查!");
                }

                request.setAttribute("msg", "更新话题成功！");
                // After a successful update, the script id is read again from the saved question
                // before the preview forward.
                scriptId = question.getScriptId();
            }
            catch (ScriptException se)
            {
                logger.error("更新话题出现异常：question=" + question, se);
                this.addError("errors.question.update.exception");
                saveMessages(request, errors);
                request.setAttribute("msg", se.getMessage());
                request.setAttribute("msgLevel", "warning");
                request.setAttribute("closeTask", "back");
            }
            catch (Exception e)
            {
                logger.error("更新话题出现异常：question=" + question, e);
                this.addError("errors.question.update.exception");
                saveMessages(request, errors);
                request.setAttribute("msg", "更新话题出现异常！");
                request.setAttribute("msgLevel", "error");
                request.setAttribute("closeTask", "back");
            }
        }
        else
        {
            request.setAttribute("msg", "无效的话题类型，更新话题失败！");
        }// end if(questionType != null)
        // Success and failure both go to the preview page. The update's failure branches add
        // "back" as closeTask.
        return getDetailForward(request, scriptId, "script.updatequestion");
    }

    /**
     * 删除话题信息
     */
    public ActionForward delete(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // delete takes the question and script ids from the request parameters, not from the form
        // bean.
        String questionId = request.getParameter("questionId");
        String scriptId = request.getParameter("scriptId");

        // The manager lookup sits outside the try block, so a failed lookup leaves the method as
        // an exception instead of becoming a message.
        QuestionManager questionManager =(QuestionManager) this.getBean("script.questionManager");
        try
        {
            // This deletes without the isCanDeleted check that deleteToList runs first.
            questionManager.deleteQuestion(questionId);
            DictionaryUtil.reload("script.QuestionOption");

            request.setAttribute("msg", "当前话题被正确删除了！");
        }
        catch (ScriptException se)
        {
            // The exception message is shown as it is. A ScriptException gets the "warning" level
            // and anything else gets "error".
            logger.error(se.getMessage(), se);
            String msg = se.getMessage();
            request.setAttribute("msg", msg);
            request.setAttribute("msgLevel", "warning");
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
            request.setAttribute("msgLevel", "error");
        }
        // Both outcomes go to the preview page with operation "script.deletequestion".
        return getDetailForward(request, scriptId, "script.deletequestion");
    }

    /**
     * 显示话题详情
     */
    public ActionForward showDetail(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // 获取当前话题ID
        String questionId = request.getParameter("questionId");

        // 获得当前话题
        QuestionManager questionManager =(QuestionManager) this.getBean("script.questionManager");
        // Both managers are looked up before the try block, so failed lookups are not caught here.
        ScriptControlManager controlManager =(ScriptControlManager) this.getBean("script.scriptControlManager");
        try
        {
            // The question itself is loaded lazily, while each jump target below is loaded with
            // getQuestion.
            Question question = questionManager.getQuestionLazy(questionId);

            //存放所有话题关联的跳转关系
            List scriptControls = controlManager.getQuestionControls(questionId);

            // 需再根据话题控制点获取到相应的话题
            Map desQuestionMap = new HashMap();

            // This builds a map from each jump target's id to its Question. Null controls,
            // controls without a target, and targets that cannot be found are skipped, and
            // repeated targets collapse into one entry. Example: controls pointing to A, B and A
            // give a map with two entries, A and B.
            if (scriptControls != null)
            {
                for (int i = 0; i < scriptControls.size(); i++)
                {
                    ScriptControl scriptControl = (ScriptControl) scriptControls.get(i);
                    if (scriptControl != null && scriptControl.getDesQuestionId() != null)
                    {
                        Question desQuestion =questionManager.getQuestion(scriptControl.getDesQuestionId());
                        if (desQuestion != null && desQuestion.getQuestionId() != null)
                        {
                            desQuestionMap.put(desQuestion.getQuestionId(), desQuestion);
                        }
                    }
                }
            }

            // 相继临时向Request中保存内容

            Map questionControlMap = new HashMap();
            // The map holds one entry: this questionId mapped to its control list, which may be
            // null.
            questionControlMap.put(questionId, scriptControls);
            request.setAttribute("question", question);
            request.setAttribute("questionControlMap", questionControlMap);
            request.setAttribute("desQuestionMap", desQuestionMap);
        }
        catch (Exception e)
        {
            // Any failure goes to the error view with the exception's message.
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);

            // 跳转至错误页
            return mapping.findForward("script.error");
        }

        return mapping.findForward("showdetail");
    }

    /**
     * 列出话题列表
     */
    public ActionForward list(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        return mapping.findForward("");
    }

    /**
     * 列出子话题列表
     */
    public ActionForward listChild(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // listChild pages through the children of the question given by parentQuestionId.
        String parentQuestionId = request.getParameter("parentQuestionId");

        // 取起始页
        String beginPageStr = request.getParameter("beginpage");
        // A missing or blank "beginpage" becomes 1. A non-numeric value makes parseInt throw
        // before the try block, so the exception leaves the method.
        if (beginPageStr == null || beginPageStr.trim().equals(""))
        {
            beginPageStr = "1";
        }
        int beginPage = Integer.parseInt(beginPageStr);
        String pSize = request.getParameter("pagesize");

        // The configured PAGESIZE is consulted only when the "pagesize" parameter is absent. A
        // parameter that is present but empty goes straight to parseInt, which throws.
        if (pSize == null)
        {
            pSize = ConstantConfig.getProperty("PAGESIZE");
            // When the PAGESIZE setting is missing or empty, the page size falls back to 10.
            if (pSize == null || pSize.length() <= 0)
            {
                // 默认的page大小
                pSize = String.valueOf(10);
            }
        }
        int pageSize = Integer.parseInt(pSize);

        try
        {
            QuestionTypeHelper questionTypeHelper =(QuestionTypeHelper) this.getBean("script.QuestionTypeHelper");
            List questionTypes = questionTypeHelper.getQuestionTypes();

            QuestionManager questionManager =(QuestionManager) this.getBean("script.questionManager");
            // The result is a VOResult page of questions, placed in the request for the child list
            // view.
            VOResult questions = questionManager.queryQuestionsByParentId(parentQuestionId,
                beginPage,
                pageSize);
            request.setAttribute("questions", questions);
            request.setAttribute("questionTypes", questionTypes);
        }
        catch (Exception e)
        {
            logger.error("查询信息出现异常", e);
            this.addError("errors.script.query.exception");
            saveMessages(request, errors);
            request.setAttribute("msg", e.getMessage());
            return mapping.findForward("script.error");
        }
        return mapping.findForward("questionChildList");
    }

    /**
     * 跳转至话题组话题排序页面
     */
    public ActionForward readyToOrder(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        String scriptId = request.getParameter("scriptId");
        String questionGroupId = request.getParameter("questionGroupId");

        try
        {
            ScriptManager scriptManager =(ScriptManager) this.getBean("script.scriptManager");

            // readyToOrder loads the script and searches its question groups for the one matching
            // the questionGroupId parameter.
            Script script = scriptManager.getScriptLazy(scriptId);
            // 话题组关联的所有话题
            List questionGrps = script.getQuestionGroups();
            if (questionGrps != null && questionGrps.size() > 0)
            {
                for (int i = 0; i < questionGrps.size(); i++)
                {
                    QuestionGroup questionGroup = (QuestionGroup) questionGrps.get(i);
                    // The first group whose id matches supplies the question list, and the loop
                    // stops there. If no group matches, no "questions" attribute is set.
                    if (questionGroup.getQuestionGroupId().equals(questionGroupId))
                    {
                        List questions = questionGroup.getQuestions();
                        request.setAttribute("questions", questions);
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            request.setAttribute("msg", e.getMessage());
            return mapping.findForward("script.error");
        }
        return mapping.findForward("readyToOrder");
    }

    /**
     * 跳转至子话题排序设定页面
     */
    public ActionForward readyToOrderChildren(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        String scriptId = request.getParameter("scriptId");
        String questionParentId = request.getParameter("questionParentId");

        try
        {
            ScriptManager scriptManager =(ScriptManager) this.getBean("script.scriptManager");

            Script script = scriptManager.getScriptLazy(scriptId);
            // Every step is null-guarded. A missing script, a parent id absent from the question
            // map, or a missing child list leaves "questions" or "pQuestion" null instead of
            // raising an error.
            Map questionMap = script != null ? script.getQuestionMap() : null;
            Question pQuestion = questionMap != null ? (Question) questionMap.get(questionParentId): null;
            List questions = pQuestion != null ? pQuestion.getChildQuestions(): null;

            request.setAttribute("questions", questions);
            request.setAttribute("pQuestion", pQuestion);

        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            request.setAttribute("msg", e.getMessage());
            return mapping.findForward("script.error");
        }
        return mapping.findForward("readyToOrderChildren");
    }

    /**
     * 调整话题显示顺序
     */
    public ActionForward changeQuestionOrder(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // "orderQuestions" holds question ids in display order, separated by semicolons. For
        // example, "q3;q1;q2" splits into ["q3", "q1", "q2"].
        String orders = request.getParameter("orderQuestions");// 话题ID顺序
        // The split runs before the try block, so a missing parameter throws out of the method
        // instead of producing a message.
        String[] questionIds = orders.split(";");

        String scriptId = request.getParameter("scriptId");// 话题所在脚本
        String questionParentId = request.getParameter("questionParentId");// 子话题排序时的父话题

        try
        {
            // This action gets the manager from DefaultBeanFactory directly, unlike the other
            // actions, which use this.getBean.
            QuestionManager questionManager =(QuestionManager) DefaultBeanFactory.getBean("script.questionManager");
            // A parent id that is absent, empty or the literal text "null" reorders the questions
            // of a group. Any other value reorders the children of that parent.
            if (questionParentId == null || questionParentId.length() <= 0 || "null".equals(questionParentId))
            {
                // 对话题组话题进行排序
                questionManager.changeQuestionOrder(questionIds);
            }
            else
            {
                // 对子话题进行排序
                questionManager.changeQuestionChildrenOrder(questionIds, questionParentId);
            }
            request.setAttribute("msg", "调整话题顺序成功！");
        }
        catch (Exception e)
        {
            // A failure only replaces the message. The request still goes to the preview page.
            logger.error(e.getMessage(), e);
            request.setAttribute("msg", e.getMessage());
        }

        return getDetailForward(request, scriptId, "script.changeOrder");
    }

    /**
     * 跳至话题查询页面
     */
    public ActionForward readyToQueryQuestion(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // 得到话题类型关联类
        QuestionTypeHelper questionTypeHelper =(QuestionTypeHelper) this.getBean("script.QuestionTypeHelper");
        // 得到话题类型
        List questionTypes = questionTypeHelper.getQuestionTypes();
        // The query page needs only the type list for its type filter.
        request.setAttribute("questionTypes", questionTypes);

        return mapping.findForward("readytoquery");
    }

    /**
     * <code>按条件分页查询话题</code>
     */
    public ActionForward queryQuestion(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // queryQuestion pages through questions that match the filters built by getQueryCondition.
        String scriptId = request.getParameter("scriptId");

        // 取起始页
        String beginPageStr = request.getParameter("beginpage");
        // Paging parameters follow the same defaults as listChild: begin page 1, then the PAGESIZE
        // setting, then 10.
        if (beginPageStr == null || beginPageStr.trim().equals(""))
        {
            beginPageStr = "1";
        }
        int beginPage = Integer.parseInt(beginPageStr);
        String pSize = request.getParameter("pagesize");

        if (pSize == null)
        {
            pSize = ConstantConfig.getProperty("PAGESIZE");
            if (pSize == null || pSize.length() <= 0)
            {
                // 默认的page大小
                pSize = String.valueOf(10);
            }
        }
        int pageSize = Integer.parseInt(pSize);

        try
        {
            ScriptManager scriptManager =(ScriptManager) this.getBean("script.scriptManager");
            Script script = scriptManager.getScriptLazy(scriptId);
            String scriptType = script != null ? script.getScriptType() : null;
            if (scriptType == null)
            {
                scriptType = "questionnaire";// 调查问卷
            }
            QuestionTypeHelper questionTypeHelper =(QuestionTypeHelper) this.getBean("script.QuestionTypeHelper");
            List questionTypes = questionTypeHelper.getQuestionTypes();

            // 根据请求参数生成查询条件
            QueryCondition condition = null;
            // The filters come only from the request parameters. The script filter comes from
            // "desScriptId", not from the "scriptId" used above.
            condition = getQueryCondition(request);

            QuestionManager questionManager =(QuestionManager) this.getBean("script.questionManager");
            // The paged result and the type list are put into the request for the result list
            // view.
            VOResult questions = questionManager.queryQuestions(condition, beginPage, pageSize);
            request.setAttribute("questions", questions);
            request.setAttribute("questionTypes", questionTypes);
        }
        catch (Exception e)
        {
            logger.error("查询脚本信息出现异常", e);
            this.addError("errors.script.query.exception");
            saveMessages(request, errors);
            request.setAttribute("msg", e.getMessage());
            return mapping.findForward("script.error");
        }
        return mapping.findForward("queryQuestionList");
    }

    /**
     *
     * <code>方法用于获取查询话题的条件</code>
     */
    private QueryCondition getQueryCondition(HttpServletRequest request)
    {
        // getQueryCondition builds a QuestionQueryCondition from the request, adding one field for
        // each non-blank filter parameter.
        QueryCondition condition = null;

        String questionPid = request.getParameter("questionPid");
        // When a parent id is given, and is not the text "null", the condition is built with true
        // and a not-equal map. That map excludes questions of type "Multi_Item", so those are left
        // out of the candidates for child copying.
        if (questionPid != null && questionPid.length() > 0 && !"null".equals(questionPid))
        {
            // 复制子话题时 查询不含子话题的话题 类型：Multi_Item 为 子话题类型
            Map notEqualFields = new HashMap();
            notEqualFields.put("question.questionType", "Multi_Item");
            condition = new QuestionQueryCondition(true, notEqualFields);
        }
        else
        {
            condition = new QuestionQueryCondition();
        }

        // Content and prompt filters are trimmed before use. For example, "  abc " becomes "abc".
        // The script id and type filters are checked as blank after trimming but added as sent.
        String conditionValue = request.getParameter("questionContent");
        if (conditionValue != null && !conditionValue.trim().equals(""))
        {
            condition.addField("question.questionContent", conditionValue.trim());
        }

        conditionValue = request.getParameter("questionPrompt");
        if (conditionValue != null && !conditionValue.trim().equals(""))
        {
            condition.addField("question.questionPrompt", conditionValue.trim());
        }

        conditionValue = request.getParameter("desScriptId");
        if (conditionValue != null && !conditionValue.trim().equals(""))
        {
            condition.addField("question.scriptId", conditionValue);
        }

        conditionValue = request.getParameter("questionType");
        if (conditionValue != null && !conditionValue.trim().equals(""))
        {
            condition.addField("question.questionType", conditionValue);
        }

        condition.getQueryCondition();
        return condition;
    }

    /**
     * <li>复制话题</li>
     */
    public ActionForward copyQuestion(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // Several "questionId" values can be sent. With none, nothing is copied and no message is
        // set, but the request still goes to the preview page.
        String[] questionIds = request.getParameterValues("questionId");// 需要复制的话题ID
        String scriptId = request.getParameter("scriptId");// 复制话题在决定位置所在的脚本和话题组
        String questionGroupId = request.getParameter("questionGroupId");// 复制的话题被放到当话题组

        try
        {
            if (questionIds != null && questionIds.length > 0)
            {
                QuestionManager questionManager =(QuestionManager) this.getBean("script.questionManager");
                // The selected questions are copied into the given script and question group, and
                // the option dictionary is then reloaded.
                questionManager.copyQuestions(scriptId, questionIds, questionGroupId);
                DictionaryUtil.reload("script.QuestionOption");
                request.setAttribute("msg", "复制话题成功！");
            }
        }
        catch (Exception e)
        {
            logger.error("复制话题出现异常", e);
            // The failure message joins a fixed prefix with the exception's text, and the flow
            // still goes to the preview page.
            request.setAttribute("msg", "复制话题出现异常." + e.getMessage());
        }
        return getDetailForward(request, scriptId, "script.copyquestions");
    }

    /**
     * <li>复制话题子话题</li>
     */
    public ActionForward copyChildQuestion(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // copyChildQuestion has the same flow as copyQuestion, but uses the four-argument copy
        // that also takes the parent question id.
        String[] questionIds = request.getParameterValues("questionId");// 需要复制的话题或话题组ID
        String scriptId = request.getParameter("scriptId");// 复制话题在决定位置所在的脚本和话题组
        String questionPid = request.getParameter("questionPid");// 复制的话题所属的父话题
        String questionGroupId = request.getParameter("questionGroupId");

        try
        {
            if (questionIds != null && questionIds.length > 0)
            {
                QuestionManager questionManager =(QuestionManager) this.getBean("script.questionManager");
                // The copies are placed under questionPid within the given script and group.
                questionManager.copyQuestions(scriptId,
                    questionIds,
                    questionPid,
                    questionGroupId);
                DictionaryUtil.reload("script.QuestionOption");
                request.setAttribute("msg", "复制子话题成功！");
            }
        }
        catch (Exception e)
        {
            logger.error("复制话题出现异常", e);
            request.setAttribute("msg", "复制话题出现异常." + e.getMessage());
        }
        return getDetailForward(request, scriptId, "script.copyquestions");
    }

    /**
     * 跳至话题增加页面
     * 加载话题的其他关联信息(添加子话题)
     */
    public ActionForward readyToAddChild(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // readyToAddChild fills the form bean with a new child question for the add-child page.
        DynaActionForm questionForm = (DynaActionForm) form;

        // 获取当前话题ID、所在脚本
        String parentQuestionId = request.getParameter("questionId");
        String scriptId = request.getParameter("scriptId");
        String questionGroupId = request.getParameter("questionGroupId");

        try
        {
            // 得到话题类型
            QuestionTypeHelper questionTypeHelper =(QuestionTypeHelper) this.getBean("script.QuestionTypeHelper");
            // 添加子话题时候只能选择其它非组件类型话题
            List questionTypes = questionTypeHelper.getQuestionTypesExComp();

            // 得到字典类型
            List isValidTypes = DictionaryUtil.getDicItems("SCRIPT.IS_VALID");// 是否有效

            // 校验类型列表
            List ruleTypeDics = DictionaryUtil.getDicItems("SCRIPT.VALIDATE_RULE_TYPE");

            // 是否备注
            List isRemarkedDics = DictionaryUtil.getDicItems("SCRIPT.IS_REMARKED");

            // 增加话题的日期
            long time = Calendar.getInstance().getTimeInMillis();
            String createTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");

            // 设置子话题实体信息
            Question question = new Question();
            question.setParentQuestionId(null);
            question.setCreateTime(createTime);
            question.setIsValid("1");
            question.setParentQuestionId(parentQuestionId);
            question.setScriptId(scriptId);
            question.setQuestionGroupId(questionGroupId);

            // 设置当前话题
            questionForm.set("question", question);
            request.setAttribute("questionTypes", questionTypes);
            request.setAttribute("isValidTypes", isValidTypes);
            // 验证规则类型
            request.setAttribute("ruleTypeDics", ruleTypeDics);
            request.setAttribute("isRemarkedDics", isRemarkedDics);
        }
        catch (Exception e)
        {
            logger.error("打开话题增加页面出现异常", e);
            this.addError("errors.question.readyToAdd.exception");
            saveMessages(request, errors);
            // Every exception here gets the same handling, with the exception's message appended
            // to the text sent to the error page.
            request.setAttribute("msg", "打开话题增加页面出现异常." + e.getMessage());
            return mapping.findForward("script.error");
        }

        return mapping.findForward("readyToAddChild");
    }

    /**
     * 删除话题信息,并转到话题列表页面
     */
    public ActionForward deleteToList(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception
    {
        // deleteToList checks first whether the question may be deleted, then returns to the
        // preview page like delete does.
        String questionId = request.getParameter("questionId");
        String scriptId = request.getParameter("scriptId");
        // 父话题ID
        request.getParameter("parentQuestionId");

        QuestionManager questionManager =(QuestionManager) this.getBean("script.questionManager");
        try
        {
            /** 判断当前话题能否被删除 */
            boolean isCan = questionManager.isCanDeleted(questionId); // true 可以 false 不能
            // When isCanDeleted returns false, nothing is deleted and only the refusal message is
            // set.
            if (!isCan)
            {
                request.setAttribute("msg", "当前话题不能够被删除！");
            }
            else
            {
                questionManager.deleteQuestion(questionId);
                // The option dictionary is reloaded only after an actual deletion.
                DictionaryUtil.reload("script.QuestionOption");

                request.setAttribute("msg", "当前话题被正确删除了！");
            }

        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
            String msg = e.getMessage();
            request.setAttribute("msg", msg);
        }

        // Every outcome ends at the preview page with operation "script.deletequestion", the same
        // tag delete uses.
        return getDetailForward(request, scriptId, "script.deletequestion");
    }

    /**
     *
     * <code>获取本业务结束返回的逻辑视图</code>
     */
    private ActionForward getDetailForward(
        HttpServletRequest request,
        String scriptId,
        String operation)
    {
        // 将操作信息存储到请求中
        request.setAttribute("operation", operation);
        // The false flag makes this a forward, not a redirect, so "msg", "operation" and the other
        // request attributes reach the preview page. The script id is joined into the path as it
        // is, so a null id becomes the text "null".
        return new ActionForward("/service/script/script.do?method=previewScript&scriptId="
                + scriptId, false);
    }

    // 过滤校验信息
    private List getValidateRule(Question question, HttpServletRequest request)
    {
        // A null question gives null, not an empty list.
        if (question == null)
        {
            return null;
        }

        List rules = new ArrayList();

        // 过滤验证类型
        String isRequired = request.getParameter("isRequired");

        // Any "isRequired" value that is non-null and non-empty after StringUtil.killNull adds an
        // "isrequired" rule, for every question type.
        if (isRequired != null && StringUtil.killNull(isRequired).length() > 0)
        {
            // 是否必填验证规则
            QuestionValidateRule dataTypeRule = new QuestionValidateRule();
            dataTypeRule.setValidateType("isrequired");
            dataTypeRule.setQuestion(question);
            rules.add(dataTypeRule);
        }
        // Only type "blank" gets value rules. Its data type rule is always added, defaulting to
        // "String". For example, a blank question with valueLen=20 and valueMax=100 but no
        // isRequired gets the rules String, length 20 and max 100.
        if ("blank".equals(question.getQuestionType()))
        {
            // 过滤验证类型
            String dataType = request.getParameter("valueDatatype");
            if (dataType == null || dataType.length() <= 0 || "null".equals(dataType))
            {
                dataType = "String";// 默认
            }
            // 增加规则类型
            QuestionValidateRule dataTypeRule = new QuestionValidateRule();
            dataTypeRule.setValidateType(dataType);
            dataTypeRule.setQuestion(question);
            rules.add(dataTypeRule);

            // 过滤验证长度信息
            String valueLen = request.getParameter("valueLen");
            // Length, decimals, min and max each add a rule only when their parameter is
            // non-empty, and they store the value after StringUtil.killNull.
            if (valueLen != null && StringUtil.killNull(valueLen).length() > 0)
            {
                // 增加一条规则类型-长度的
                QuestionValidateRule lengthRule = new QuestionValidateRule();
                lengthRule.setValidateType("length");
                lengthRule.setValidateValue(StringUtil.killNull(valueLen));
                lengthRule.setQuestion(question);
                rules.add(lengthRule);
            }

            // 过滤验证小数位信息
            String valueDig = request.getParameter("valueDig");
            if (valueDig != null && StringUtil.killNull(valueDig).length() > 0)
            {
                // 增加一条规则类型-小数位的
                QuestionValidateRule digRule = new QuestionValidateRule();
                digRule.setValidateType("dig");
                digRule.setValidateValue(StringUtil.killNull(valueDig));
                digRule.setQuestion(question);
                rules.add(digRule);
            }

            // 过滤验证最小值信息
            String valueMin = request.getParameter("valueMin");
            if (valueMin != null && StringUtil.killNull(valueMin).length() > 0)
            {
                // 增加一条规则类型-min
                QuestionValidateRule valueMinRule = new QuestionValidateRule();
                valueMinRule.setValidateType("min");
                valueMinRule.setValidateValue(StringUtil.killNull(valueMin));
                valueMinRule.setQuestion(question);
                rules.add(valueMinRule);
            }

            // 过滤验证最大值信息
            String valueMax = request.getParameter("valueMax");
            if (valueMax != null && StringUtil.killNull(valueMax).length() > 0)
            {
                // 增加一条规则类型-max
                QuestionValidateRule valuMaxRule = new QuestionValidateRule();
                valuMaxRule.setValidateType("max");
                valuMaxRule.setValidateValue(StringUtil.killNull(valueMax));
                valuMaxRule.setQuestion(question);
                rules.add(valuMaxRule);
            }
        }

        // For a type other than "blank" with no isRequired, the result is an empty list.
        return rules;
    }

    /**
     * <li>过滤选项列表</li>
     */
    private List getQuestionOptions(Question question, HttpServletRequest request)
    {
        if (question == null)
        {
            return null;
        }

        // The option fields arrive as parallel arrays: entry i of each array belongs to the i-th
        // option on the page. Without any "option_value", the method returns null and leaves the
        // question's mark value unchanged.
        String[] optionValues = request.getParameterValues("option_value");// 选项值
        if (optionValues != null && optionValues.length > 0)
        {
            String[] optionIds = request.getParameterValues("option_id");// 选项ID
            // When no "option_id" array is sent, an array of nulls of the same length takes its
            // place, so every option is treated as having no id.
            if (optionIds == null)
            {
                optionIds = new String[optionValues.length];
            }
            String[] optionDescs = request.getParameterValues("option_desc");// 选项描述
            String[] markValues = request.getParameterValues("mark_value"); // 分值
            String[] hasMemos = request.getParameterValues("has_memo"); // 备注
            String[] optionAccess = request.getParameterValues("option_access");//选项访问级别
            String[] isValid = request.getParameterValues("is_valid");//选项是否有效
            int questionMarkValue = 0;
            List questionOptions = new ArrayList();// 创建选项列表
            int sequenceNo = 0; // 选项序号，按页面上的顺序设定
            // Options are deduplicated by value. The first occurrence is kept, and a later row
            // with the same value is dropped entirely, including its id, description and mark.
            for (int i = 0; i < optionValues.length; i++)
            {
                boolean isExist = false;
                for (int j = 0; j < questionOptions.size(); j++)
                {
                    QuestionOption tempOption =(QuestionOption) questionOptions.get(j);
                    if (tempOption.getOptionValue().equals(optionValues[i]))
                    {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist)
                {
                    QuestionOption questionOption = new QuestionOption();
                    // An empty id or the text "null" is turned into null before it is stored.
                    if (optionIds != null
                            && ((optionIds[i] != null && optionIds[i].length() <= 0) || "null".equals(optionIds[i])))
                    {
                        optionIds[i] = null;
                    }

                    questionOption.setOptionId(optionIds[i]);
                    questionOption.setOptionCode(optionValues[i]);
                    questionOption.setOptionValue(optionValues[i]);
                    questionOption.setOptionDesc(optionDescs[i]);
                    // Access level and valid flag each default to "1" when the value is missing,
                    // empty or the text "null".
                    if(optionAccess!=null && optionAccess[i]!=null && optionAccess[i].length()>0 && !"null".equals(optionAccess[i])){
                        questionOption.setOptionAccess(optionAccess[i]);
                    }else{
                        questionOption.setOptionAccess("1");
                    }
                    if(isValid!=null && isValid[i]!=null && isValid[i].length()>0 && !"null".equals(isValid[i])){
                        questionOption.setIsValid(isValid[i]);
                    }else{
                        questionOption.setIsValid("1");
                    }
                    // Only non-blank marks count toward the question's mark. "Multi_choice" adds
                    // them up, and every other type takes the largest. For example, marks 2, 3 and
                    // 5 give 10 for "Multi_choice" and 5 otherwise. Since the maximum starts at 0,
                    // all-negative marks give 0.
                    if (markValues[i] != null && !markValues[i].trim().equals("") && !"null".equals(markValues[i]))
                    {
                        questionOption.setMarkValue(new Integer(markValues[i]));
                        // 多选题的分值累加
                        if (question.getQuestionType().equals("Multi_choice"))
                        {
                            questionMarkValue += Integer.parseInt(markValues[i]);
                        }
                        else
                        {
                            // 得到话题的分值
                            if (Integer.parseInt(markValues[i]) > questionMarkValue)
                            {
                                questionMarkValue = Integer.parseInt(markValues[i]);
                            }
                        }
                    }
                    else
                    {// 解决没有选项分值的问题
                        // An option without a mark is stored with 0 and adds nothing to the
                        // question's mark.
                        questionOption.setMarkValue(new Integer(0));
                    }

                    // 是否有备注
                    questionOption.setIsRemarked(hasMemos[i]);

                    // 其他操作信息
                    questionOption.setCreator(LoginUtil.getUserId());

                    // 处理选项的sequenceNo 由小到大 依次递增
                    questionOption.setSequenceNo(new Integer(sequenceNo));
                    // 关联话题
                    questionOption.setQuestion(question);

                    // 添加选项
                    questionOptions.add(questionOption);

                    // The sequence number counts only the options kept, so the order has no gaps.
                    // For example, values A, B, A, C get 0, 1, (dropped), 2.
                    sequenceNo++;
                }
            }// for

            // The question's mark is always overwritten here, even with 0 when no option has a
            // mark, which replaces any mark value the form sent.
            question.setMarkValue(new Integer(questionMarkValue));
            return questionOptions.size() > 0 ? questionOptions : null;
        }
        else
        {
            return null;
        }
    }
}
