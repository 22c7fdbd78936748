/*
 * Serves the script-driven call screen: each public method takes a call record id, gets that
 * call's ScriptTransBO from the ScriptTransManager, and returns HTML fragments or status strings
 * in a Map for the page. Moving forward, moving back, re-running a question or stopping all change
 * the BO's current question and stored answers, and the later calls read that same state by call
 * record id. The private converAnswers, getAnswerValue and setAnswerOption chain turns answers
 * submitted from the page into Answer objects for saving. Most handlers turn a ScriptException
 * into a "warning" message and any other exception into an "error" message, stored under
 * "transMsg" in the returned map.
 */
package com.caltavex.service.script.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.script.service.impl.ScriptDomainTypeHelper;
import com.caltavex.service.script.service.impl.ScriptTransBO;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Holds no fields; every method looks up the manager from the bean factory, so all state lives in
 * the ScriptTransBO kept for each call record id.
 */
public class ScriptTransAjax
{
    /**
     * 获取第一个问题页面
     * 
     * @param callrecordId
     * @return Map
     */
    public Map toFirstQuestion(String callrecordId)
    {
        // Stays null when the script yields no first question and nothing throws, so the caller
        // then receives null instead of a map.
        Map transMap = null;
        SystemMsg systemMsg = null;
        ScriptTransManager scriptTransManger = this.getScriptTransManager();
        try
        {
            ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
            Question question = scriptTransManger.getFirstQuestion(scriptTransBO);
            // A question object with a null id counts as "no question", the same as a null
            // question.
            if (question != null && question.getQuestionId() != null)
            {
                Map answerMap = scriptTransBO.getAnswerMap();
                String transHtml = scriptTransManger.outQuestionHtml(question, answerMap);
                scriptTransBO.setCurrentQuestion(question);
                transMap = new HashMap();
                transMap.put("transHtml", transHtml);
                transMap.put("questionId", question.getQuestionId());
            }
            else
            {
                // Clearing the current question leaves the BO with no active question for this
                // call.
                scriptTransBO.setCurrentQuestion(null);
            }
        }
        catch (ScriptException e)
        {
            // The null check keeps entries already put before the failure; a fresh map is made
            // only when the failure came before transMap was built.
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "warning", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        catch (Exception e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "error", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        return transMap;
    }

    /**
     * 到下一个问题页面
     * 
     * @param answers
     * @param callrecordId
     * @param transQuestionId
     * @return Map
     */
    public Map toNextQuestion(Answer[] answers, String callrecordId, String transQuestionId)
    {
        Map transMap = null;
        SystemMsg systemMsg = null;
        ScriptTransManager scriptTransManger = this.getScriptTransManager();
        try
        {
            ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
            // If the id is unknown, transQuestion is null, converAnswers returns null, and
            // dereferencing transQuestion below throws; that ends in the general catch and is
            // reported at "error" level.
            Question transQuestion = scriptTransBO.getQuestion(transQuestionId);
            // The list holds answers to the child questions first, in child order, then the answer
            // to transQuestion itself; see converAnswers.
            List answerList = this.converAnswers(scriptTransBO, answers, transQuestion);

            // Answers are saved before the next question is worked out, so they persist even if
            // getNextQuestion then throws.
            scriptTransManger.saveAnswers(scriptTransBO, answerList);
            // The freshly converted answer list is passed along, so the routing works from this
            // submission and not only from stored state.
            Question question = scriptTransManger.getNextQuestion(scriptTransBO, transQuestion.getQuestionId(), answerList);
            if (question != null && question.getQuestionId() != null)
            {
                Map answerMap = scriptTransBO.getAnswerMap();
                scriptTransBO.setCurrentQuestion(question);
                String transHtml = scriptTransManger.outQuestionHtml(question, answerMap);
                transMap = new HashMap();
                transMap.put("transHtml", transHtml);
                transMap.put("questionId", question.getQuestionId());
            }
            else
            {
                scriptTransBO.setCurrentQuestion(null);
            }
        }
        catch (ScriptException e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "warning", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        catch (Exception e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "error", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        return transMap;
    }

    /**
     * 到上一个问题页面
     * 
     * @param callrecordId
     * @param transQuestionId
     * @return Map
     */
    public Map toPrevQuestion(String callrecordId, String transQuestionId)
    {
        Map transMap = null;
        SystemMsg systemMsg = null;
        ScriptTransManager scriptTransManger = this.getScriptTransManager();
        try
        {
            ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
            Question transQuestion = scriptTransBO.getQuestion(transQuestionId);
            Question prevQuestion = null;
            // A known question steps back along the manager's own route; an unknown or missing id
            // falls back to the last question the BO recorded as called.
            if (transQuestion != null)
            {
                // transQuestion不为空，取transQuestion对应的上一个题
                prevQuestion = scriptTransManger.getPrevQuestion(scriptTransBO, transQuestionId);
            }
            else
            {
                // transQuestion为空，直接取最后执行的问题
                prevQuestion = scriptTransBO.getLastCalledQuestion();
            }
            if (prevQuestion != null && prevQuestion.getQuestionId() != null)
            {
                Map answerMap = scriptTransBO.getAnswerMap();

                // The stored answer of the question being returned to supplies its step; if that
                // question was never answered, step is null and clearAnswerByStep gets null.
                Answer answer = answerMap != null ? (Answer) answerMap.get(prevQuestion.getQuestionId()) : null;
                Integer step = (answer != null) ? answer.getStep() : null;
                // For example, a previous answer with step 3 leads to clearAnswerByStep(bo, 3),
                // run before the page is rendered and the current question is reset.
                scriptTransManger.clearAnswerByStep(scriptTransBO , step);
                
                scriptTransBO.setCurrentQuestion(prevQuestion);
                String transHtml = scriptTransManger.outQuestionHtml(prevQuestion, answerMap);

                transMap = new HashMap();
                transMap.put("transHtml", transHtml);
                transMap.put("questionId", prevQuestion.getQuestionId());
            }
            else
            {
                scriptTransBO.setCurrentQuestion(null);
            }
        }
        catch (ScriptException e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "warning", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        catch (Exception e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "error", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        return transMap;
    }

    /**
     * 停止执行
     * 
     * @param answers
     * @param callrecordId
     * @param transQuestionId
     * @return
     */
    public Map toTransStop(Answer[] answers, String callrecordId, String transQuestionId)
    {
        Map transMap = null;
        SystemMsg systemMsg = null;
        ScriptTransManager scriptTransManger = this.getScriptTransManager();
        try
        {
            ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
            // Saves the submitted answers just as toNextQuestion does, but does not route: the map
            // gets only "transHtml" for the stop page, with no "questionId".
            Question transQuestion = scriptTransBO.getQuestion(transQuestionId);
            List answerList = this.converAnswers(scriptTransBO, answers, transQuestion);

            scriptTransManger.saveAnswers(scriptTransBO, answerList);
            CallRecord callRecord = scriptTransBO.getCallRecord();
            // The stop page is built from the call record's current result, remark and status as
            // they stand after the save.
            String transHtml = scriptTransManger.outTransStopHtml(scriptTransBO.getScript(), callRecord.getCalledResult(), callRecord.getRemark(), callRecord.getStatus());
            transMap = new HashMap();
            transMap.put("transHtml", transHtml);
            // Runs only after rendering succeeds; on an exception the current question stays as it
            // was.
            scriptTransBO.setCurrentQuestion(null);
        }
        catch (ScriptException e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "warning", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        catch (Exception e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "error", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        return transMap;
    }

    /**
     * 停止执行
     * 
     * @param calledResult
     * @param remark
     * @param isFinish
     * @param domainType
     * @param callrecordId
     * @return Map
     */
    public Map stop(String calledResult, String remark, String isFinish, String domainType, String callrecordId)
    {
        ScriptTransManager scriptTransManger = this.getScriptTransManager();
        // Called outside the try, so a failure while getting the BO reaches the caller as an
        // exception and not as a "transMsg" entry.
        ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
        Map transMap = new HashMap();

        SystemMsg systemMsg = null;
        // 执行保存
        try
        {
            String status = "unComplete";
            // Only the exact string "1" marks the call finished; null, "0" or any other value
            // gives "unComplete".
            if ("1".equals(isFinish))
            {
                status = "complete";
            }

            // The result of stopTrans goes into the map unchanged under "isSuccess".
            String isSuccess = scriptTransManger.stopTrans(scriptTransBO, calledResult, remark, status);

            // 要装载停止后的脚本交互js路径
            ScriptDomainTypeHelper domainTypeHelper = (ScriptDomainTypeHelper) DefaultBeanFactory.getBean("script.ScriptDomainTypeHelper");
            // Null, empty, or the literal text "null" (as sent by the page) all fall back to
            // "project"; for example domainType "" becomes "project" before the JS path is looked
            // up.
            if (domainType == null || "null".equals(domainType) || domainType.length() <= 0)
            {
                domainType = "project";
            }
            String transHtml = scriptTransManger.outTransStopMsgHtml(scriptTransBO);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transHtml", transHtml);

            // The helper maps the domain type to the JS file the page loads after the script
            // stops.
            String jsImplPath = domainTypeHelper.getJsImplPath(domainType);
            transMap.put("isSuccess", isSuccess);
            transMap.put("jsImplPath", jsImplPath);

            // The success message is added only when every step above finished without an
            // exception.
            systemMsg = new SystemMsg("脚本成功停止执行!", "info", null);
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        catch (Exception e)
        {
            systemMsg = new SystemMsg("脚本停止执行异常!" + e.getMessage(), "error", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        return transMap;
    }

    /**
     * 仅仅保存答案
     * 
     * @param answers
     * @param callrecordId
     * @param transQuestionId
     * @return
     */
    public Map saveOnly(Answer[] answers, String callrecordId, String transQuestionId)
    {
        Map transMap = null;
        SystemMsg systemMsg = null;
        ScriptTransManager scriptTransManger = this.getScriptTransManager();
        try
        {
            // Unlike the other save paths, this returns null on success; a map is built only to
            // carry an error message.
            ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
            Question transQuestion = scriptTransBO.getQuestion(transQuestionId);
            List answerList = this.converAnswers(scriptTransBO, answers, transQuestion);
            scriptTransManger.saveAnswers(scriptTransBO, answerList);

            // 保存完答案，获取下一个题目
            scriptTransManger.getNextQuestion(scriptTransBO, transQuestionId, answerList);
        }
        catch (ScriptException e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "warning", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        catch (Exception e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "error", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        return transMap;
    }

    /**
     * 获取某个问题及子问题
     * 
     * @param callrecordId
     * @param transQuestionId
     * @return
     */
    public List getTransQuestionList(String callrecordId, String transQuestionId)
    {
        ScriptTransManager scriptTransManger = this.getScriptTransManager();
        // No exception handling here, so any failure from the manager or BO reaches the caller
        // directly.
        ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
        Question question = scriptTransBO.getQuestion(transQuestionId);
        List transQuestionList = null;
        // Returns null for an unknown id; otherwise the child questions, or a one-element list
        // holding the question itself when it has no children.
        if (question != null)
        {
            transQuestionList = question.getChildQuestions();
            if (transQuestionList == null || transQuestionList.size() <= 0)
            {
                transQuestionList = new ArrayList();
                transQuestionList.add(question);
            }
        }
        return transQuestionList;
    }

    /**
     * 答案重新执行
     * 
     * @param reTransQuestionId
     * @param callrecordId
     * @return Map
     */
    public Map reTransQuestion(String reTransQuestionId, String callrecordId)
    {
        Map transMap = null;
        SystemMsg systemMsg = null;
        ScriptTransManager scriptTransManger = this.getScriptTransManager();
        try
        {
            ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
            Map answerMap = scriptTransBO.getAnswerMap();
            // Looks up the question map directly; an unknown id leaves transMap null and, with no
            // else branch, keeps the current question as it was.
            Question reTransQuestion = (Question) scriptTransBO.getQuestionMap().get(reTransQuestionId);
            if (reTransQuestion != null && reTransQuestion.getQuestionId() != null)
            {
                // As in toPrevQuestion, the step of the stored answer (null if unanswered) decides
                // what clearAnswerByStep removes before the question is shown again.
                Answer answer = answerMap != null ? (Answer) answerMap.get(reTransQuestionId) : null;
                Integer step = (answer != null) ? answer.getStep() : null;
                scriptTransManger.clearAnswerByStep(scriptTransBO , step);
                
                scriptTransBO.setCurrentQuestion(reTransQuestion);
                String transHtml = scriptTransManger.outQuestionHtml(reTransQuestion, answerMap);
                transMap = new HashMap();
                transMap.put("transHtml", transHtml);
                // The requested id is echoed back as given, which matches the found question's key
                // in the question map.
                transMap.put("questionId", reTransQuestionId);
            }
        }
        catch (ScriptException e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "warning", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        catch (Exception e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "error", null);
            if (transMap == null)
            {
                transMap = new HashMap();
            }
            transMap.put("transMsg", scriptTransManger.outTransMsg(systemMsg));
        }
        return transMap;
    }

    /**
     * 获取当前callrecordId对应的结果描述、备注、是否有控件
     * 
     * @param callrecordId
     * @return Map
     */
    public Map outCallrecordByTrans(String callrecordId)
    {
        Map resultMap = new HashMap();
        SystemMsg systemMsg = null;

        ScriptTransManager transManager = this.getScriptTransManager();
        try
        {
            // Reads the BO through the session lookup, not getScriptTransBO as the navigation
            // methods do.
            ScriptTransBO scriptTransBO = transManager.getScriptTransBOFromSession(callrecordId);

            CallRecord callRecord = scriptTransBO.getCallRecord();
            Script script = scriptTransBO.getScript();
            // 是否有脚本控件
            String hasCtls = null;
            // "hasCtls" is "1" when the script has at least one control, "0" when it has none, and
            // null when there is no script; the key is always put.
            if (script != null)
            {
                List ctls = script.getScriptControls();
                hasCtls = (ctls != null && ctls.size() > 0) ? "1" : "0";
            }
            resultMap.put("hasCtls", hasCtls);
            String callResult = scriptTransBO.getCallResultDesc();
            // Blank values and the literal text "null" are left out, so the key is missing and not
            // empty in those cases.
            if (callResult != null && callResult.trim().length() > 0 && !"null".equals(callResult))
            {
                resultMap.put("callResult", callResult);
            }
            String remark = callRecord.getRemark();
            if (remark != null && remark.trim().length() > 0 && !"null".equals(remark))
            {
                resultMap.put("remark", remark);
            }
        }
        catch (ScriptException e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "warning", null);
            resultMap.put("transMsg", transManager.outTransMsg(systemMsg));
        }
        catch (Exception e)
        {
            systemMsg = new SystemMsg("脚本执行异常：" + e.getMessage(), "error", null);
            resultMap.put("transMsg", transManager.outTransMsg(systemMsg));
        }
        return resultMap;
    }

    /**
     * 客户记录页面刷新
     * 
     * @param tabName
     * @param callrecordId
     * @return String
     */
    public String refreshCallrecord(String tabName, String callrecordId)
    {
        ScriptTransManager transManager = this.getScriptTransManager();
        // No exception handling: failures from the session lookup or rendering reach the caller.
        ScriptTransBO scriptTransBO = transManager.getScriptTransBOFromSession(callrecordId);
        // The tab name is passed through to the manager, which picks what to render for that tab.
        String answersHtml = transManager.outCallRecordTransHtml(scriptTransBO, tabName);
        return answersHtml;
    }

    /**
     * Builds the answers for one question and its children by merging page submissions into the
     * BO's stored answers. Each submitted answer is matched by question id, first match winning.
     * Stored answers are updated in place with a new modify time, and missing ones are created
     * with the current user and time. Needs a non-null answers array whose entries all have
     * non-null question ids. Returns null when transQuestion is null. For question Q with children
     * C1 and C2, the result is [C1, C2, Q].
     */
    private List converAnswers(ScriptTransBO scriptTransBO, Answer[] answers, Question transQuestion)
    {
        if (transQuestion == null)
        {
            return null;
        }
        // The creator is the logged-in user id and is set only on newly created answers.
        String creator = LoginUtil.getUserId();
        Question lastQuestion = scriptTransBO.getLastCalledQuestion();
        String prevQuestionId = (lastQuestion != null) ? lastQuestion.getQuestionId() : null;
        // One timestamp is shared by every answer built in this call, formatted as year-month-day
        // and 24-hour time to the second.
        long time = Calendar.getInstance().getTimeInMillis();
        String currentTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
        List answerList = new ArrayList();
        Answer srcAnswer = null;

        Map answerMap = scriptTransBO.getAnswerMap();
        String callRecordId = scriptTransBO.getCallRecord().getCallRecordId();

        // 子问题答案
        List transQuestions = transQuestion.getChildQuestions();
        if (transQuestions != null && transQuestions.size() > 0)
        {
            for (int i = 0; i < transQuestions.size(); i++)
            {
                Question childQuestion = (Question) transQuestions.get(i);
                srcAnswer = null;
                // A child with no submitted entry keeps srcAnswer null; getAnswerValue then leaves
                // the values of a stored answer untouched, and a new answer gets no content.
                for (int j = 0; j < answers.length; j++)
                {
                    if (answers[j].getQuestionId().equals(childQuestion.getQuestionId()))
                    {
                        srcAnswer = answers[j];
                        break;
                    }
                }

                // The stored Answer is the object held in the BO's answer map, so the changes
                // below also change that map entry.
                Answer answer = answerMap != null ? (Answer) answerMap.get(childQuestion.getQuestionId()) : null;
                if (answer == null)
                {
                    answer = new Answer();
                    answer.setQuestionId(childQuestion.getQuestionId());
                    answer.setCreator(creator);
                    answer.setCreateTime(currentTime);
                    answer = getAnswerValue(answer, childQuestion, srcAnswer);
                    answer.setCallRecordId(callRecordId);
                    // previousAnswerId is filled with the id of the last called question; empty
                    // ids and the literal text "null" are skipped.
                    if (prevQuestionId != null && prevQuestionId.length() > 0 && !"null".equals(prevQuestionId))
                    {
                        answer.setPreviousAnswerId(prevQuestionId);
                    }
                }
                else
                {
                    answer.setLastModifyTime(currentTime);
                    answer = getAnswerValue(answer, childQuestion, srcAnswer);
                    answer.setCallRecordId(callRecordId);
                    if (prevQuestionId != null && prevQuestionId.length() > 0 && !"null".equals(prevQuestionId))
                    {
                        // Skips the link when the last called question is this answer's own
                        // question, so an answer never points back to itself.
                        if (!prevQuestionId.equals(answer.getQuestionId()))
                        {
                            answer.setPreviousAnswerId(prevQuestionId);
                        }
                    }
                }
                answerList.add(answer);
            }
        }

        // 当前问题答案
        srcAnswer = null;
        // Same first-match search as for the children, now for the parent question's own submitted
        // entry.
        for (int j = 0; j < answers.length; j++)
        {
            if (answers[j].getQuestionId().equals(transQuestion.getQuestionId()))
            {
                srcAnswer = answers[j];
                break;
            }
        }
        Answer answer = answerMap != null ? (Answer) answerMap.get(transQuestion.getQuestionId()) : null;
        if (answer == null)
        {
            answer = new Answer();
            answer.setQuestionId(transQuestion.getQuestionId());
            answer.setCreator(creator);
            answer.setCreateTime(currentTime);
            answer = getAnswerValue(answer, transQuestion, srcAnswer);
            answer.setCallRecordId(callRecordId);
            if (prevQuestionId != null && prevQuestionId.length() > 0 && !"null".equals(prevQuestionId))
            {
                answer.setPreviousAnswerId(prevQuestionId);
            }
        }
        else
        {
            answer.setLastModifyTime(currentTime);
            answer = getAnswerValue(answer, transQuestion, srcAnswer);
            answer.setCallRecordId(callRecordId);
            if (prevQuestionId != null && prevQuestionId.length() > 0 && !"null".equals(prevQuestionId))
            {
                if (!prevQuestionId.equals(answer.getQuestionId()))
                {
                    answer.setPreviousAnswerId(prevQuestionId);
                }
            }
        }
        // The parent's answer is always appended last, after every child answer.
        answerList.add(answer);

        return answerList;
    }

    /**
     * Option questions have their score computed by setAnswerOption; questions without options
     * copy content, memo and value straight from the submission. Returns the same answer instance,
     * or null only when question is null.
     */
    private Answer getAnswerValue(Answer answer, Question question, Answer srcAnswer)
    {
        if (question == null)
        {
            return null;
        }
        List options = question.getQuestionOptions();
        if (options != null && options.size() > 0)
        {
            String questionId = question.getQuestionId();

            setAnswerOption(answer, options, questionId, srcAnswer);
        }
        else if (srcAnswer != null)
        {
            answer.setAnswerContent(srcAnswer.getAnswerContent());
            answer.setAnswerMemo(srcAnswer.getAnswerMemo());
            answer.setAnswerValue(srcAnswer.getAnswerValue());
        }

        return answer;
    }

    /**
     * Treats the submitted content as option ids separated by ";" and sums the mark value of each
     * option whose id appears. With options A=2, B=5, C=1, content "A;C" gives 3. Each option is
     * counted at most once because the inner loop breaks, so "A;A" gives 2. Ids that match no
     * option add nothing. Any value in srcAnswer's own answerValue is ignored. A null srcAnswer
     * returns early and leaves the answer unchanged.
     */
    private void setAnswerOption(Answer answer, List options, String questionId, Answer srcAnswer)
    {
        if (answer == null || srcAnswer == null)
        {
            return;
        }
        // 答案选项赋值
        String answerContent = srcAnswer.getAnswerContent();
        String[] answerValues = answerContent != null ? answerContent.split(";") : null;
        int answerValue = 0;
        for (int i = 0; i < options.size(); i++)
        {
            QuestionOption questionOption = (QuestionOption) options.get(i);
            String optionId = questionOption.getOptionId();
            if (answerValues != null && answerValues.length > 0)
            {
                for (int j = 0; j < answerValues.length; j++)
                {
                    if (optionId != null && optionId.equals(answerValues[j]))
                    {
                        answerValue += questionOption.getMarkValue().intValue();
                        break;
                    }
                }
            }
        }
        // The raw content string is stored as submitted, not the list of ids that matched.
        answer.setAnswerContent(srcAnswer.getAnswerContent());
        // An empty memo or the literal text "null" is stored as null, which clears any memo the
        // answer already had.
        if (srcAnswer.getAnswerMemo() != null && srcAnswer.getAnswerMemo().length() > 0 && !"null".equals(srcAnswer.getAnswerMemo()))
        {
            answer.setAnswerMemo(srcAnswer.getAnswerMemo());
        }
        else
        {
            answer.setAnswerMemo(null);
        }
        answer.setAnswerValue(new Integer(answerValue));
    }

    /**
     * Lets the page render a message at any level through the same manager renderer that the
     * handlers use for "transMsg".
     */
    public String outTransMsg(String msg, String msgLevel)
    {
        SystemMsg systemMsg = new SystemMsg(msg, msgLevel, null);
        return this.getScriptTransManager().outTransMsg(systemMsg);
    }

    public ScriptTransManager getScriptTransManager()
    {
        // Looked up from the bean factory on every call, not cached in this class.
        return (ScriptTransManager) DefaultBeanFactory.getBean("script.ScriptTransManager");
    }

    public void clearScriptTransSession()
    {
        // Clears all script state the manager keeps in the session, not just one call record's.
        getScriptTransManager().clearScriptTransBOFromSession();
    }

    public void removeScriptTransBOFromSession(String callrecordId)
    {
        // Removes only the BO for the given call record id, leaving other calls' state in place.
        getScriptTransManager().removeScriptTransBOFromSession(callrecordId);
    }
}
