/*
 * Runs a step-by-step preview of a call script in the web layer, keeping one preview execution
 * manager in the HTTP session under "scriptExecuteManager". readyToRun checks the script and
 * stores that manager. readyToNextQuestion, readyToPreviousQuestion, readyToQuestionById and
 * readyToMultiQuestionById then move through questions, saving or clearing answers keyed by call
 * record and question ID. readyToFinish and finish save the last answer and the call outcome.
 * clear drops the session manager. Each action reads its IDs from request parameters and hands its
 * results to the next view as request attributes.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptExecuteManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.impl.ScriptExecuteManagerPreviewImpl;
import com.caltavex.service.script.util.SystemMsg;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action methods share no instance state; everything that must persist between requests lives in
 * the session-held execution manager.
 */
public class ScriptPreviewAction extends DispatchActionSupport {

    public ScriptPreviewAction() {
    }

    /**
     * 跳转到第一问题开始预览
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward readyToRun(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The script ID comes from the request and is passed straight to the preview manager
        // constructor, so the manager is bound to one script for the life of the session.
        String scriptId = request.getParameter("scriptId");
        try {
            // A script counts as runnable only if at least one question comes back here, so a null
            // list and an empty list are both rejected.
            QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
            List validQustions = questionManager.getRunQuestionsByScriptId(scriptId);
            if (validQustions == null || (validQustions != null && validQustions.size() <= 0)) {
                throw new ScriptException("脚本没有配置可执行的有效话题,不能被执行!");
            }
            // Starting a preview replaces any manager already in the session, which discards the
            // answers from an earlier preview of any script.
            HttpSession session = request.getSession();
            // The preview implementation is built directly rather than looked up as a bean, so
            // each preview start gets a fresh instance.
            ScriptExecuteManagerPreviewImpl scriptExecuteManager = new ScriptExecuteManagerPreviewImpl(scriptId);
            session.setAttribute("scriptExecuteManager", scriptExecuteManager);
            // 测试使用的固定的通话记录ID
            request.setAttribute("callRecordId", "Test_Call_Record_ID");
        } catch (ScriptException e) {
            // A ScriptException is an expected configuration problem, so it is shown at warning
            // level; the other handler reports anything else at error level, and both ask the
            // message page to close the task.
            logger.error("开始测试脚本出现异常", e);
            request.setAttribute("msg", e.getMessage());
            request.setAttribute("msgLevel", "warning");
            request.setAttribute("closeTask", "true");
            return mapping.findForward("script.msg");
        } catch (Exception e) {
            logger.error("开始测试脚本出现异常", e);
            request.setAttribute("msg", e.getMessage());
            request.setAttribute("msgLevel", "error");
            request.setAttribute("closeTask", "true");
            return mapping.findForward("script.msg");
        }

        // Reached only when the script has questions and the manager is stored; the run page
        // receives the fixed test call record ID set above.
        return mapping.findForward("run");
    }

    /**
     * 从session中获取预览管理器对象
     * 
     * @param request
     * @return
     */
    public ScriptExecuteManager getManager(HttpServletRequest request) {
        // Any later action finds the manager that readyToRun stored in the session.
        HttpSession session = request.getSession();
        String scriptId = request.getParameter("scriptId");
        ScriptExecuteManagerPreviewImpl executeManager = (ScriptExecuteManagerPreviewImpl) session
                .getAttribute("scriptExecuteManager");
        // When the session holds no manager, a new one is built from the request's scriptId but is
        // not put into the session, so the next request builds another.
        if (executeManager == null) {
            executeManager = new ScriptExecuteManagerPreviewImpl(scriptId);
        }

        return executeManager;
    }

    /**
     * 显示通话记录详情
     */
    public ActionForward showDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Both IDs come from the request; callRecordId selects the record in the preview manager
        // and scriptId selects the script shown beside it.
        String callRecordId = request.getParameter("callRecordId");
        String scriptId = request.getParameter("scriptId");

        HttpSession session = request.getSession();

        ScriptExecuteManager executeManager = this.getManager(request);

        // If the record is not found, no attributes are set and the detail view is still forwarded
        // to.
        CallRecord callRecord = executeManager.getCallRecordLazy(callRecordId);
        ScriptManager scriptManager = (ScriptManager) DefaultBeanFactory.getBean("script.scriptManager");
        if (callRecord != null) {
            Script script = scriptManager.getScriptLazy(scriptId);

            List answers = callRecord.getAnswers();
            // Answers are indexed by question ID so the view can look up each question's reply
            // directly; if two answers share a question ID, the later one in the list replaces the
            // earlier.
            Map answerMap = new HashMap();
            if (answers != null && answers.size() > 0) {
                for (int i = 0; i < answers.size(); i++) {
                    Answer answer = (Answer) answers.get(i);
                    answerMap.put(answer.getQuestionId(), answer);
                }
            }
            request.setAttribute("answerMap", answerMap);
            request.setAttribute("callRecord", callRecord);
            request.setAttribute("script", script);
        }
        return mapping.findForward("showCallRecord");
    }

    public ActionForward listCallRecord(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return mapping.findForward("");
    }

    /**
     * 获取下个话题
     * 
     * @param mapping
     * @param form
     * @param request
     *            共有的参数包括当前话题的ID，通话记录ID ， 上一个回复的id
     * @param response
     * @return
     */
    public ActionForward readyToNextQuestion(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 通话记录ID与当前话题的ID
        String callRecordId = request.getParameter("callRecordId");
        // questionId is the question being answered now, not the next one; the next question is
        // worked out after this answer is saved.
        String questionId = request.getParameter("questionId");
        // 上一个回复的id
        String preAnswerId = request.getParameter("preAnswerId");
        // Creates the session if none exists yet; the returned session itself is not used here.
        request.getSession();
        ScriptExecuteManager executeManager = this.getManager(request);
        // 话题管理器,负责查询数据库表中本身话题的信息
        QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");

        // 保存当前话题的答案
        String creator = LoginUtil.getUserName();
        // One timestamp string is computed per request, so every child answer saved in this call
        // gets the same create or modify time.
        long time = Calendar.getInstance().getTimeInMillis();
        String currentTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
        Answer savedAnswer = null;
        Question q = questionManager.getQuestionLazy(questionId);
        // A combined question ("Multi_Item") saves one answer per child question, each read from
        // the form under the child's own ID. For any other type, or when q is null, a single
        // answer is saved under questionId.
        if (q != null && q.getQuestionType().equals("Multi_Item")) {
            // 如果是组合话题，则保存该组合下的每个话题的回答结果
            List childQuestions = q.getChildQuestions();
            if (childQuestions != null) {
                for (int i = 0; i < childQuestions.size(); i++) {
                    Question childQuestion = (Question) childQuestions.get(i);
                    // Each child answer is looked up by call record and child question ID, so
                    // submitting the same combined question again updates the existing answers
                    // instead of adding new ones.
                    savedAnswer = executeManager.getAnswer(callRecordId, childQuestion.getQuestionId());
                    if (savedAnswer == null) {
                        savedAnswer = new Answer();
                        savedAnswer.setQuestionId(childQuestion.getQuestionId());
                        savedAnswer.setCreator(creator);
                        savedAnswer.setCreateTime(currentTime);
                        // The form values are applied before the call record and previous-answer
                        // links are set, and the answer is then created in the manager.
                        savedAnswer = getAnswerValue(savedAnswer, childQuestion, request);
                        savedAnswer.setCallRecordId(callRecordId);
                        savedAnswer.setPreviousAnswerId(preAnswerId);
                        executeManager.createAnswer(savedAnswer);
                    } else {
                        // An existing answer keeps its creator and create time; only the modify
                        // time, the form values and the links are overwritten.
                        savedAnswer.setLastModifyTime(currentTime);
                        savedAnswer = getAnswerValue(savedAnswer, childQuestion, request);
                        savedAnswer.setCallRecordId(callRecordId);
                        savedAnswer.setPreviousAnswerId(preAnswerId);
                        executeManager.updateAnswer(savedAnswer);
                    }

                }
            }

        } else {
            // After the loop above, savedAnswer holds the last child's answer, or null if the
            // combined question has no children; that value is what getNextQuestion and the
            // preAnswer attribute receive.
            savedAnswer = executeManager.getAnswer(callRecordId, questionId);
            if (savedAnswer == null) {
                savedAnswer = new Answer();
                savedAnswer.setQuestionId(questionId);
                savedAnswer.setCreator(creator);
                savedAnswer.setCreateTime(currentTime);
                savedAnswer.setCallRecordId(callRecordId);
                // With q null (unknown questionId), getAnswerValue leaves the answer unchanged, so
                // an answer with only IDs and timestamps is still created.
                savedAnswer = getAnswerValue(savedAnswer, q, request);
                savedAnswer.setPreviousAnswerId(preAnswerId);
                executeManager.createAnswer(savedAnswer);
            } else {
                savedAnswer.setLastModifyTime(currentTime);
                savedAnswer = getAnswerValue(savedAnswer, q, request);
                savedAnswer.setPreviousAnswerId(preAnswerId);
                executeManager.updateAnswer(savedAnswer);
            }
        }
        // The call record is updated after the answers are saved, recording the question just
        // answered and the current user as the runner.
        CallRecord callRecord = executeManager.getCallRecord(callRecordId);
        callRecord.setLastCalledQuestionId(questionId);
        callRecord.setRunUser(LoginUtil.getUserId());
        executeManager.updateCallRecord(callRecord);

        // 保存完毕后再获取下一话题
        Question question = null;
        try {
            // The next question depends on the answer just saved, so this call must come after the
            // saves above.
            question = executeManager.getNextQuestion(callRecordId, savedAnswer, callRecord.getScriptId(), questionId);
            if (question == null) {
                // 如果下一问题为空，则跳转到结束界面
                return this.readyToFinish(mapping, form, request, response);
            }
            // 如果下一个问题存在,则获取下一个问题的答案信息(包括组合问题的)
            // 根据问题的类型处理答案显示数据
            if (question.getQuestionType().equals("Multi_Item")) {
                // A combined question gets an answer holding only the call record ID;
                // readyToMultiQuestionById is the path that loads existing child answers into the
                // multi view.
                Answer answer = new Answer();
                // 当是组合问题时,需要跳转到组合问题的处理中,放置的内容也不一样
                answer.setCallRecordId(callRecordId);
                request.setAttribute("answer", answer);
            } else {
                // For a single question, an earlier answer, for example from stepping back and
                // forward again, is shown prefilled; otherwise a blank answer is used.
                Answer answer = executeManager.getAnswer(callRecordId, question.getQuestionId());
                if (answer == null) {
                    answer = new Answer();
                }
                request.setAttribute("answer", answer);
            }
        } catch (ScriptException e) {
            // 获取下一话题出错时，提示异常信息并跳转到结束界面
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", null));
            // Any failure while finding the next question is shown as a warning and the user is
            // sent to the finish page rather than to an error page.
            return this.readyToFinish(mapping, form, request, response);
        } catch (Exception e) {
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", null));
            return this.readyToFinish(mapping, form, request, response);
        }
        request.setAttribute("question", question);
        // preAnswer lets the run page link back to the answer just saved, which
        // readyToPreviousQuestion uses as its preAnswerId.
        request.setAttribute("preAnswer", savedAnswer);
        return mapping.findForward("readyToRun");
    }

    /**
     * 从表单的参数中获得数据,主要其他类型话题不需要管理,只管理回复是blank和选择
     * 
     * @param answer
     * @param q
     * @param request
     */
    private Answer getAnswerValue(Answer answer, Question q, HttpServletRequest request) {
        // Only the types "Single_choice", "Multi_choice" and "blank" read form data. The
        // comparison is case-sensitive, and any other type, or a null q, returns the answer
        // unchanged.
        if (q != null
                && (q.getQuestionType().equals("Single_choice") || q.getQuestionType().equals(
                        "Multi_choice"))) {

            String questionId = q.getQuestionId();
            List options = q.getQuestionOptions();

            // Choice answers are read from all values submitted under the question ID, so one
            // field name serves both single and multiple selection.
            setAnswerOption(answer, options, questionId, request);
        } else if (q != null && q.getQuestionType().equals("blank")) {
            String questionId = q.getQuestionId();
            // A blank question's free text is read from the parameter named by the question ID,
            // and its score from that ID plus "_answerValue".
            String answerContent = request.getParameter(questionId);
            answer.setAnswerContent(answerContent);
            String answerValue = request.getParameter(questionId + "_answerValue");
            // An empty, whitespace-only or missing value stores 0. A non-numeric value throws
            // NumberFormatException.
            if (answerValue != null && answerValue.trim().length() > 0) {
                answer.setAnswerValue(new Integer(Integer.parseInt(answerValue.trim())));
            } else {
                answer.setAnswerValue(new Integer(0));
            }
        }
        return answer;
    }

    private void setAnswerOption(Answer answer, List options, String questionId, HttpServletRequest request) {
        // With no options, the method returns before the reset below, so the answer keeps whatever
        // option, memo, content and value fields it already had.
        if (answer == null || options == null || options.size() <= 0) {
            return;
        }

        // All ten option and memo slots are cleared first, so options deselected since the last
        // save disappear when an existing answer is updated.
        answer.setAnswerOption0(null);
        answer.setAnswerOption1(null);
        answer.setAnswerOption2(null);
        answer.setAnswerOption3(null);
        answer.setAnswerOption4(null);
        answer.setAnswerOption5(null);
        answer.setAnswerOption6(null);
        answer.setAnswerOption7(null);
        answer.setAnswerOption8(null);
        answer.setAnswerOption9(null);

        answer.setAnswerMemo0(null);
        answer.setAnswerMemo1(null);
        answer.setAnswerMemo2(null);
        answer.setAnswerMemo3(null);
        answer.setAnswerMemo4(null);
        answer.setAnswerMemo5(null);
        answer.setAnswerMemo6(null);
        answer.setAnswerMemo7(null);
        answer.setAnswerMemo8(null);
        answer.setAnswerMemo9(null);

        // A null result, meaning nothing was selected, still runs the loop and leaves content and
        // memo empty and the value at 0.
        String[] answerValues = request.getParameterValues(questionId);
        StringBuffer valueBuffer = new StringBuffer();
        StringBuffer memoBuffer = new StringBuffer();
        int valueCount = 0;
        int answerValue = 0;
        // Slots follow the option's position in the list, not the order of the submitted values.
        // For example, if options A, B and C have marks 2, 3 and 5 and A and C are ticked, then
        // slots 0 and 2 are set and the value is 7.
        for (int i = 0; i < options.size(); i++) {
            QuestionOption questionOption = (QuestionOption) options.get(i);
            String optionId = questionOption.getOptionId();
            String optionValue = null;
            String memoValue = null;
            if (answerValues != null && answerValues.length > 0) {
                for (int j = 0; j < answerValues.length; j++) {
                    // Each option matches at most one submitted value because of the break, so a
                    // value submitted twice is counted once.
                    if (optionId != null && optionId.equals(answerValues[j])) {
                        optionValue = answerValues[j];
                        // A memo is read only for options flagged "1", from a parameter named by
                        // the option ID plus "memo".
                        if (questionOption.getIsRemarked().equals("1")) {
                            memoValue = request.getParameter(questionOption.getOptionId() + "memo");
                        }
                        // The mark is added as soon as a match is found, before the check below,
                        // so a matched option ID that is empty or the string "null" adds to the
                        // score but gets no slot or content.
                        answerValue += questionOption.getMarkValue().intValue();
                        break;
                    }
                }
            }

            if (optionValue != null && optionValue.length() > 0 && !"null".equals(optionValue)) {
                // Only positions 0 to 9 have slots; a selected option at position 10 or later
                // still adds its text, memo and mark but sets no slot.
                switch (i) {
                case 0:
                    answer.setAnswerOption0(optionValue);
                    // A memo that is empty or the text "null" leaves the slot's memo at the null
                    // set by the reset above.
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo0(memoValue);
                    }
                    break;
                case 1:
                    answer.setAnswerOption1(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo1(memoValue);
                    }
                    break;
                case 2:
                    answer.setAnswerOption2(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo2(memoValue);
                    }
                    break;
                case 3:
                    answer.setAnswerOption3(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo3(memoValue);
                    }
                    break;
                case 4:
                    answer.setAnswerOption4(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo4(memoValue);
                    }
                    break;
                case 5:
                    answer.setAnswerOption5(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo5(memoValue);
                    }
                    break;
                case 6:
                    answer.setAnswerOption6(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo6(memoValue);
                    }
                    break;
                case 7:
                    answer.setAnswerOption7(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo7(memoValue);
                    }
                    break;
                case 8:
                    answer.setAnswerOption8(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo8(memoValue);
                    }
                    break;
                case 9:
                    answer.setAnswerOption9(optionValue);
                    if (memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
                        answer.setAnswerMemo9(memoValue);
                    }
                    break;
                }
                // Content and memo use the same ";" separator and gain one entry per selected
                // option, so the nth memo belongs to the nth content entry. For example, options A
                // and C with a memo "x" only on C give content "nameA;nameC" and memo ";x".
                if (valueCount > 0) {
                    valueBuffer.append(";");
                    memoBuffer.append(";");
                }
                // The content stores the dictionary display text for each option ID, looked up in
                // "script.QuestionOption", rather than the ID itself.
                valueBuffer.append(DictionaryUtil.getNameOrCode("script.QuestionOption", optionValue));
                memoBuffer.append((memoValue != null && !"null".equals(memoValue)) ? memoValue : "");
                valueCount++;
            }
        }
        // Content, memo and value are always replaced together here, so they describe the same
        // selection.
        answer.setAnswerContent(valueBuffer.toString());
        answer.setAnswerMemo(memoBuffer.toString());
        answer.setAnswerValue(new Integer(answerValue));
    }

    /**
     * 开场问候完毕，准备第一个话题
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward readyToFirstQuestion(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String callRecordId = request.getParameter("callRecordId");
        String scriptId = request.getParameter("scriptId");

        // 脚本执行管理器,负责获取下一话题的具体过程
        ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
        try {
            Question question = executeManager.getFirstQuestion(scriptId);
            // A null first question is turned into a ScriptException so it reaches the warning
            // path below instead of causing a null dereference.
            if (question == null) {
                throw new ScriptException("脚本没有配置有效可执行的话题，脚本不能被测试！");
            }
            if (question != null && question.getQuestionType().equals("Multi_Item")) {

                // A combined first question goes straight to readyToMultiQuestionById through a
                // redirect, carrying questionId, callRecordId and scriptId in the query string
                // because request attributes do not survive a redirect.
                return new ActionForward("scriptPreview.do?method=readyToMultiQuestionById&questionId="
                        + question.getQuestionId() + "&callRecordId=" + callRecordId + "&scriptId=" + scriptId, true);

            }
            request.setAttribute("question", question);
            // A non-combined first question always starts with an empty answer.
            request.setAttribute("answer", new Answer());
        } catch (ScriptException e) {
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning",
                    "close"));

            return mapping.findForward("script.msg");
        } catch (Exception e) {
            // Unexpected errors use the same message page as ScriptException but at error level;
            // both ask the page to close.
            request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error",
                    "close"));

            return mapping.findForward("script.msg");
        }

        return mapping.findForward("readyToRun");
    }

    /**
     * 跳转到上一话题
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward readyToPreviousQuestion(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String preAnswerId = request.getParameter("preAnswerId");
        String callRecordId = request.getParameter("callRecordId");
        ScriptExecuteManager executeManager = this.getManager(request);
        // preAnswerId names the answer the user is stepping back to; when it is not found, the
        // plain run view is shown with no question set.
        Answer answer = executeManager.getAnswer(preAnswerId);
        if (answer != null) {
            Question question = executeManager.getQuestionByAnswerId(preAnswerId);
            // A parent ID that is present and not "0" marks the answered question as a child of a
            // combined question, so the whole combined question is shown again.
            if (question != null && question.getParentQuestionId() != null
                    && !"0".equals(question.getParentQuestionId())) {
                QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
                Question pQuestion = questionManager.getQuestionLazy(question.getParentQuestionId());
                request.setAttribute("question", pQuestion);

                // Children are read from the question manager by parent ID, and each child's saved
                // answer is looked up for this call record; a child with no answer is put into the
                // map as null.
                List questions = questionManager.getChildQuestions(question.getParentQuestionId());
                if (questions != null && questions.size() > 0) {
                    Map answerMap = new HashMap();
                    String prePreAnswerId = null;
                    for (int i = 0; i < questions.size(); i++) {
                        Question childQuestion = (Question) questions.get(i);
                        Answer childAnswer = executeManager.getAnswer(callRecordId, childQuestion.getQuestionId());

                        // Every child of a combined question is saved with the same
                        // previous-answer ID, so the first child that has an answer is enough to
                        // find the answer before the group.
                        if (childAnswer != null && prePreAnswerId == null) {
                            prePreAnswerId = childAnswer.getPreviousAnswerId();
                        }

                        answerMap.put(childQuestion.getQuestionId(), childAnswer);

                    }

                    // 赋值上一个问题的答案
                    if (prePreAnswerId != null) {
                        Answer preAnswer = executeManager.getAnswer(prePreAnswerId);
                        request.setAttribute("preAnswer", preAnswer);
                    }
                    request.setAttribute("answerMap", answerMap);
                }

                // The multi view receives the parent question, the map of child answers and, when
                // found, the answer before the group.
                return mapping.findForward("readyToRunMulti");
            }
            // For a single question, the previous answer is followed one more step back so the
            // page can offer another backward move.
            request.setAttribute("question", question);
            if (answer.getPreviousAnswerId() != null) {
                Answer preAnswer = executeManager.getAnswer(answer.getPreviousAnswerId());
                request.setAttribute("preAnswer", preAnswer);
            }
            request.setAttribute("answer", answer);
            return mapping.findForward("readyToRun");
        }
        return mapping.findForward("readyToRun");
    }

    /**
     * 跳转到指定回复所属的话题，并清除该回复
     */
    public ActionForward readyToQuestionById(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String answerId = request.getParameter("answerId");
        // With no answerId, nothing is looked up and the run view is forwarded with no question or
        // answer attributes.
        if (answerId != null) {
            ScriptExecuteManager executeManager = this.getManager(request);
            Answer answer = executeManager.getAnswer(answerId);
            if (answer != null) {
                Question question = executeManager.getQuestionByAnswerId(answerId);
                request.setAttribute("question", question);
                if (answer.getPreviousAnswerId() != null) {
                    Answer preAnswer = executeManager.getAnswer(answer.getPreviousAnswerId());
                    request.setAttribute("preAnswer", preAnswer);
                }

                // The view attributes are set from the answer before the two clear calls run;
                // answer is then set as an attribute in whatever state those calls leave it.
                executeManager.clearAnswer(answer);
                executeManager.clearAnswerByStep(answer);
            }
            // Set even when the lookup returned null, so the view may get a null answer.
            request.setAttribute("answer", answer);
        }

        return mapping.findForward("readyToRun");
    }

    /**
     * 显示组合问题
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward readyToMultiQuestionById(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        ScriptExecuteManager executeManager = this.getManager(request);
        String questionId = request.getParameter("questionId");
        String callRecordId = request.getParameter("callRecordId");
        QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
        Question question = questionManager.getQuestionLazy(questionId);
        request.setAttribute("question", question);
        // Child questions are listed by parent ID; if there are none, only the parent question is
        // passed to the multi view.
        List questions = questionManager.getChildQuestions(questionId);
        if (questions != null && questions.size() > 0) {
            Map answerMap = new HashMap();
            String preAnswerId = null;
            for (int i = 0; i < questions.size(); i++) {
                Question childQuestion = (Question) questions.get(i);
                Answer answer = executeManager.getAnswer(callRecordId, childQuestion.getQuestionId());

                // As in readyToPreviousQuestion, the first child answer found gives the answer
                // that came before the whole group.
                if (answer != null && preAnswerId == null) {
                    preAnswerId = answer.getPreviousAnswerId();
                }

                if (answer != null) {
                    answerMap.put(childQuestion.getQuestionId(), answer);

                    // Only the last child's answer, and only when it exists, is passed to the two
                    // clear calls, after all answers have already been placed in the map for
                    // display.
                    if (i == questions.size() - 1) {
                        executeManager.clearAnswer(answer);
                        executeManager.clearAnswerByStep(answer);
                    }
                }
            }

            // 赋值上一个问题的答案
            if (preAnswerId != null) {
                Answer preAnswer = executeManager.getAnswer(preAnswerId);
                request.setAttribute("preAnswer", preAnswer);
            }
            request.setAttribute("answerMap", answerMap);
        }

        return mapping.findForward("readyToRunMulti");
    }

    /**
     * 结束预览
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward finish(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // 结果标识
        String calledResult = request.getParameter("calledResult");
        // 话后总结
        String remark = request.getParameter("remark");
        // 通话记录ID
        String callRecordId = request.getParameter("callRecordId");

        // Only ScriptException is handled here; any other exception from the lookup or the update
        // leaves this method unhandled.
        try {
            ScriptExecuteManager scriptExecuteManager = this.getManager(request);
            CallRecord callRecord = scriptExecuteManager.getCallRecord(callRecordId);
            // The outcome code and summary from the finish form overwrite the values stored on the
            // call record.
            callRecord.setCalledResult(calledResult);
            callRecord.setRemark(remark);

            scriptExecuteManager.updateCallRecord(callRecord);

        } catch (ScriptException e) {
            logger.error(e.getMessage(), e);
            request.setAttribute("msg", "完成访问记录异常！");
            return mapping.findForward("script.error");
        }
        // The call record is updated before forwarding to "close".
        return mapping.findForward("close");
    }

    /**
     * 跳转到结束界面
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward readyToFinish(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String callRecordId = request.getParameter("callRecordId");
        String questionId = request.getParameter("questionId");
        // 上一个回复的id
        String preAnswerId = request.getParameter("preAnswerId");
        request.getSession();
        ScriptExecuteManager executeManager = this.getManager(request);
        // 话题管理器,负责查询数据库表中本身话题的信息
        QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");

        // 保存当前话题的答案
        String creator = LoginUtil.getUserName();
        long time = Calendar.getInstance().getTimeInMillis();
        String currentTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
        Answer savedAnswer = null;
        // The save only runs when questionId is non-empty and not the text "null", so reaching the
        // finish page without a current question saves nothing and leaves calledResult and remark
        // unset.
        if (questionId != null && (questionId.length() > 0 && !"null".equals(questionId))) {
            Question q = questionManager.getQuestionLazy(questionId);
            // These save steps are the same as in readyToNextQuestion: one answer per child for a
            // combined question, otherwise one answer for questionId.
            if (q != null && q.getQuestionType().equals("Multi_Item")) {
                // 如果是组合话题，则保存该组合下的每个话题的回答结果
                List childQuestions = q.getChildQuestions();
                if (childQuestions != null) {
                    for (int i = 0; i < childQuestions.size(); i++) {
                        Question childQuestion = (Question) childQuestions.get(i);
                        savedAnswer = executeManager.getAnswer(callRecordId, childQuestion.getQuestionId());
                        if (savedAnswer == null) {
                            savedAnswer = new Answer();
                            savedAnswer.setQuestionId(childQuestion.getQuestionId());
                            savedAnswer.setCreator(creator);
                            savedAnswer.setCreateTime(currentTime);
                            savedAnswer = getAnswerValue(savedAnswer, childQuestion, request);
                            savedAnswer.setCallRecordId(callRecordId);
                            savedAnswer.setPreviousAnswerId(preAnswerId);
                            executeManager.createAnswer(savedAnswer);
                        } else {
                            savedAnswer.setLastModifyTime(currentTime);
                            savedAnswer = getAnswerValue(savedAnswer, childQuestion, request);
                            savedAnswer.setCallRecordId(callRecordId);
                            savedAnswer.setPreviousAnswerId(preAnswerId);
                            executeManager.updateAnswer(savedAnswer);
                        }

                    }
                }

            } else {
                savedAnswer = executeManager.getAnswer(callRecordId, questionId);
                if (savedAnswer == null) {
                    savedAnswer = new Answer();
                    savedAnswer.setQuestionId(questionId);
                    savedAnswer.setCreator(creator);
                    savedAnswer.setCreateTime(currentTime);
                    savedAnswer.setCallRecordId(callRecordId);
                    savedAnswer = getAnswerValue(savedAnswer, q, request);
                    savedAnswer.setPreviousAnswerId(preAnswerId);
                    executeManager.createAnswer(savedAnswer);
                } else {
                    savedAnswer.setLastModifyTime(currentTime);
                    savedAnswer = getAnswerValue(savedAnswer, q, request);
                    savedAnswer.setPreviousAnswerId(preAnswerId);
                    executeManager.updateAnswer(savedAnswer);
                }
            }
            CallRecord callRecord = executeManager.getCallRecord(callRecordId);
            callRecord.setLastCalledQuestionId(questionId);
            callRecord.setRunUser(LoginUtil.getUserId());
            executeManager.updateCallRecord(callRecord);
            // The current outcome and summary are sent back to the form; killNull is applied to
            // the remark before it is set.
            request.setAttribute("preAnswer", savedAnswer);
            request.setAttribute("calledResult", callRecord.getCalledResult());
            request.setAttribute("remark", StringUtil.killNull(callRecord.getRemark()));
        }
        List calledResultDics = null;
        try {

            ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
            Script script = scriptManager.getScriptLazy(request.getParameter("scriptId"));
            // Outcome choices come from the script's own result code list, filtered by "1"; any
            // failure here is only logged, so the page can still be shown.
            calledResultDics = scriptManager.getResultCodeDic(script.getResultCode(), "1");
        } catch (Exception e) {
            logger.error("获取访问结果列表出错", e);
        }
        // When the script gives no choices, or the lookup failed, the general
        // "SCRIPT.CALLRECORD_RESULT" dictionary is used instead.
        if (calledResultDics == null || calledResultDics.size() <= 0) {
            calledResultDics = DictionaryUtil.getDicItems("SCRIPT.CALLRECORD_RESULT");
        }
        request.setAttribute("calledResultDics", calledResultDics);
        return mapping.findForward("readyToFinish");
    }

    /**
     * 注销预览管理器对象
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward clear(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession();
        // Once the manager is removed, getManager builds a new unsaved one on the next request, so
        // the preview's answers are no longer reachable through the session.
        session.removeAttribute("scriptExecuteManager");
        // Returning null forwards nowhere, so the response is left as it stands.
        return null;
    }

}
