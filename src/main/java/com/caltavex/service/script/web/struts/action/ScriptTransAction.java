/*
 * Struts dispatch actions that run a call script one question at a time and record the answers.
 * readyToTrans asks ScriptTransManager for a ScriptTransBO and exposes its call record id. Each
 * later request passes that id as "callrecordId" to get the same BO back, so its current question,
 * answer map and call record are the state shared across the flow. The usual call order is
 * readyToTrans, then toFirstQuestion, then toNextQuestion repeatedly (with toPrevQuestion or
 * reTransQuestion to step back), then toTransStop and finally stop. converAnswers, getAnswerValue
 * and setAnswerOption turn the submitted form fields into Answer objects before they are saved.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.script.service.impl.ScriptDomainTypeHelper;
import com.caltavex.service.script.service.impl.ScriptTransBO;
import com.caltavex.service.script.util.SystemMsg;
import com.caltavex.service.system.security.util.LoginUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Each public method is a dispatch target that returns a named forward; in most of them a failure
 * puts a SystemMsg under "systemMsg" and forwards to "script.msg".
 */
public class ScriptTransAction extends DispatchActionSupport{
	
	public ActionForward readyToTrans(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		// domainValue and callObjectValue are passed on unchanged and may be null; only domainType
		// and calledObjectType get defaults.
		String scriptId = request.getParameter("scriptId");
		String domainValue = request.getParameter("domainValue");  
		String domainType=request.getParameter("domainType");
		// Both defaults apply only to a missing or empty parameter: domainType falls back to
		// "project" and calledObjectType to "sample".
		if(domainType==null || domainType.equals(""))
			domainType="project";
		String calledObjectType=request.getParameter("calledObjectType");
		String callObjectValue=request.getParameter("callObjectValue");
		if(calledObjectType==null || calledObjectType.equals(""))
			calledObjectType="sample";
		
		ScriptTransBO scriptTransBo = null;
		try {
			ScriptTransManager scriptTransManger = (ScriptTransManager)getBean("script.ScriptTransManager");
			scriptTransBo =scriptTransManger.getScriptTransBO(scriptId, domainType, domainValue, calledObjectType, callObjectValue);
			// When no BO or call record comes back, no "callrecordId" attribute is set, yet the
			// "readyToTrans" forward is still returned.
			if(scriptTransBo != null && scriptTransBo.getCallRecord() != null)
				request.setAttribute("callrecordId", scriptTransBo.getCallRecord().getCallRecordId());
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "close"));
			return mapping.findForward("script.msg");
		}
		
		return mapping.findForward("readyToTrans");
	}

	public ActionForward toFirstQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			String questionHtml=null;
			ScriptTransManager scriptTransManger = (ScriptTransManager)getBean("script.ScriptTransManager");
			// The BO is looked up by the id that readyToTrans exposed, so readyToTrans must have
			// run for this call record.
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));
			Question question =scriptTransManger.getFirstQuestion(scriptTransBO);
			// A script with no first question goes straight to toTransStop through a server-side
			// forward, so the same request parameters reach it.
			if(question==null){
				return new ActionForward("/service/script/scriptTrans.do?method=toTransStop");
			}
			Map answerMap=scriptTransBO.getAnswerMap();
			questionHtml = scriptTransManger.outQuestionHtml(question, answerMap);
			
			// The current question is stored only after its HTML is built; toNextQuestion and
			// converAnswers read it on the next request to know which answers the form holds.
			scriptTransBO.setCurrentQuestion(question);
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("trans");
	}
	
	public ActionForward getCallrecordByTrans(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		try {
			ScriptTransManager transManager = (ScriptTransManager) getBean("script.ScriptTransManager");
			// Unlike the question steps, this uses getScriptTransBO rather than
			// getScriptTransBOFromSession, the same lookup changeScriptTrans uses.
			ScriptTransBO scriptTransBO = transManager.getScriptTransBO(request.getParameter("callrecordId"));
			CallRecord callRecord = scriptTransBO.getCallRecord();
			// Lists the scripts of the record's own domain, passing true to the manager, so the
			// page can offer another script for the same domain.
			List scripts = transManager.getScriptsByDomain(callRecord.getDomainType(),callRecord.getDomainValue(), true);
			request.setAttribute("scripts", scripts);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("callRecordByTrans");
	}

	public ActionForward toNextQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		
		try {
			String questionHtml=null;
			ScriptTransManager scriptTransManger = (ScriptTransManager)getBean("script.ScriptTransManager");
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));
			// The current question must be read before anything changes it; the submitted form
			// belongs to this question.
			Question transQuestion = scriptTransBO.getCurrentQuestion();
			/** 保存应答记录 **/
			List answers = converAnswers(scriptTransBO,request);
			// The answers are saved before the next question is chosen, and getNextQuestion
			// receives the same list, so branching can depend on what was just answered.
			scriptTransManger.saveAnswers(scriptTransBO, answers);
			/**获取下一话题**/
			Question question = scriptTransManger.getNextQuestion(scriptTransBO,transQuestion.getQuestionId(), answers);
			// At the end of the script the current question is left unchanged and the request is
			// forwarded to toTransStop; that step converts and saves answers for this same
			// question from the same parameters a second time.
			if(question==null || question.getQuestionId()==null){
				return new ActionForward("/service/script/scriptTrans.do?method=toTransStop");
			}
			Map answerMap=scriptTransBO.getAnswerMap();
			// The current question is replaced only after a valid next question is found, so a
			// failed lookup leaves the BO on the question just answered.
			scriptTransBO.setCurrentQuestion(question);
			/**生成HTML页面**/
			questionHtml = scriptTransManger.outQuestionHtml(question, answerMap);
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("trans");
	}

	public ActionForward toPrevQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		try {
			String questionHtml=null;
			ScriptTransManager scriptTransManger = (ScriptTransManager)getBean("script.ScriptTransManager");
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));
			Question transQuestion = scriptTransBO.getCurrentQuestion();
			// Nothing from this request's form is saved here; going back drops any unsaved input
			// for the current question.
			Question prevQuestion=scriptTransManger.getPrevQuestion(scriptTransBO, transQuestion.getQuestionId());
			
			/**生成HTML页面**/
			if(prevQuestion!=null && prevQuestion.getQuestionId()!=null){
				scriptTransBO.setCurrentQuestion(prevQuestion);
				Map answerMap=scriptTransBO.getAnswerMap();
				questionHtml = scriptTransManger.outQuestionHtml(prevQuestion, answerMap);
			}else{
				request.setAttribute("systemMsg", new SystemMsg("没有上一个话题可返回","warning", "back"));
			}
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("trans");
	}
	
	public ActionForward reTransQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		try {
			String questionHtml=null;
			ScriptTransManager scriptTransManger = (ScriptTransManager)getBean("script.ScriptTransManager");
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));
			Map answerMap = scriptTransBO.getAnswerMap();
			String reTransQuestionId = request.getParameter("questionId");
			// The target question comes from the BO's question map by the "questionId" parameter,
			// so it may be any question of the script, not only the previous one.
			Question reTransQuestion = (Question)scriptTransBO.getQuestionMap().get(reTransQuestionId);
			/**生成HTML页面**/
			if(reTransQuestion!=null && reTransQuestion.getQuestionId()!=null){
				Answer answer = answerMap==null ? null:(Answer)answerMap.get(reTransQuestionId);
				// step stays null when the chosen question has no saved answer, and that null is
				// passed to clearAnswerByStep as is.
				Integer step = answer==null? null:answer.getStep();
				/**清除该话题及下面所有话题的答案**/
				scriptTransManger.clearAnswerByStep(scriptTransBO, step);
				// The chosen question becomes current so that the next toNextQuestion saves its
				// new answers and branches from it.
				scriptTransBO.setCurrentQuestion(reTransQuestion);
				questionHtml = scriptTransManger.outQuestionHtml(reTransQuestion, answerMap);
			}else{
				request.setAttribute("systemMsg", new SystemMsg("没有话题可悔","warning", "back"));
			}
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("trans");
	}
	
	public ActionForward toTransStop(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		try {
			String questionHtml=null;
			ScriptTransManager scriptTransManger = (ScriptTransManager)getBean("script.ScriptTransManager");
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));
			/**保存最后一题的应答记录**/
			List answers = converAnswers(scriptTransBO,request);
			scriptTransManger.saveAnswers(scriptTransBO, answers);
			CallRecord callRecord = scriptTransBO.getCallRecord();
			// The stop page is built from the call record's present result, remark and status, so
			// values from an earlier stop are shown again.
			questionHtml = scriptTransManger.outTransStopHtml(scriptTransBO.getScript(), callRecord.getCalledResult(), callRecord.getRemark(),callRecord.getStatus());
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			// Unlike the other steps, failures here are printed to the console but not passed to
			// the logger.
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("readyToStop");
	}
	
	public ActionForward stop(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		SystemMsg systemMsg = null;
		ScriptTransManager scriptTransManger = (ScriptTransManager)getBean("script.ScriptTransManager");
		// The BO lookup sits outside the try blocks, so a failure here is thrown out of the action
		// instead of becoming a message.
		ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));
		try {
			String calledResult = request.getParameter("calledResult");
			String remark = request.getParameter("remark");
			String isFinish=request.getParameter("isFinish");
				/** 完成访问记录 **/
				try {
					ScriptTransManager scriptTransManager = (ScriptTransManager) getBean("script.ScriptTransManager");
					String status="unComplete";
					// Only the exact value "1" marks the call as complete; a missing or any other
					// value stores "unComplete".
					if("1".equals(isFinish)){
						status="complete";
					}
					String isSuccess =scriptTransManager.stopTrans(scriptTransBO, calledResult, remark, status);
					request.setAttribute("isSuccess", isSuccess);
					/**取得js实现路径**/
					ScriptDomainTypeHelper domainTypeHelper=(ScriptDomainTypeHelper) DefaultBeanFactory.getBean("script.ScriptDomainTypeHelper");
					String domainType=request.getParameter("domainType");
					// Unlike readyToTrans, this also treats the literal text "null" as missing
					// before falling back to "project".
					if(domainType==null || "null".equals(domainType) || domainType.length()<=0)
						domainType="project";
					String jsImplPath=domainTypeHelper.getJsImplPath(domainType);
					request.setAttribute("jsImplPath", jsImplPath);
					systemMsg = new SystemMsg("脚本成功停止执行!", "info", null);
				} catch (Exception e) {
					systemMsg = new SystemMsg("完成访问记录异常!" + e.getMessage(),
							"warning", null);
				}
			
		} catch (ScriptException e) {
			e.printStackTrace();
			systemMsg = new SystemMsg(e.getMessage(), "warning", null);
		} catch (Exception e) {
			systemMsg = new SystemMsg(e.getMessage(), "error", null);
		}
		// The stop-message HTML is built from the BO whatever the outcome above, and every path
		// that gets this far ends at "stopMsg".
		String stopMsgHtml=scriptTransManger.outTransStopMsgHtml(scriptTransBO);
		request.setAttribute("stopMsgHtml", stopMsgHtml);
		request.setAttribute("systemMsg", systemMsg);
		return mapping.findForward("stopMsg");
	}

	/**
	 * Function: 从request中获取应答记录
	 * @param scriptTransBO
	 * @param request
	 */
	@SuppressWarnings("unchecked")
	private List converAnswers(ScriptTransBO scriptTransBO,HttpServletRequest request) {
		// Builds one Answer per child question, in child order, followed by one for the current
		// question itself; returns null when there is no current question. An Answer already in
		// the answer map under the question's id is reused and gets a last-modify time; otherwise
		// a new one gets creator and create time. In both cases the fields are refilled from the
		// request, and the call record id and previousAnswerId are set.
		String creator = LoginUtil.getUserId();
		// The time is taken once, so every answer built in one call shares the same "yyyy-MM-dd
		// HH:mm:ss" timestamp.
		long time = Calendar.getInstance().getTimeInMillis();
		String currentTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
		Question transQuestion = scriptTransBO.getCurrentQuestion();
		if (transQuestion == null)
			return null;
		// previousAnswerId is filled with the id of the last called question, and is skipped when
		// that id is null, empty or the literal text "null".
		Question lastQuestion = scriptTransBO.getLastCalledQuestion();
		String prevQuestionId = null;
		if(lastQuestion!=null)
			prevQuestionId= lastQuestion.getQuestionId();
		List answers = new ArrayList();
		Map answerMap = scriptTransBO.getAnswerMap();
		String callRecordId = scriptTransBO.getCallRecord().getCallRecordId();
		List transQuestions = transQuestion.getChildQuestions();
		if (transQuestions != null && transQuestions.size() > 0) {
			for (int i = 0; i < transQuestions.size(); i++) {
				Question childQuestion = (Question) transQuestions.get(i);
				// A null answer map means every child gets a new Answer.
				Answer answer =  answerMap==null ? null:(Answer) answerMap.get(childQuestion.getQuestionId());
				if (answer == null) {
					answer = new Answer();
					answer.setQuestionId(childQuestion.getQuestionId());
					answer.setCreator(creator);
					answer.setCreateTime(currentTime);
					getAnswerValue(answer,childQuestion, request);
					answer.setCallRecordId(callRecordId);
					if(prevQuestionId!=null && prevQuestionId.length()>0 && !"null".equals(prevQuestionId))
						answer.setPreviousAnswerId(prevQuestionId);
				} else {
					answer.setLastModifyTime(currentTime);
					getAnswerValue(answer,childQuestion, request);
					answer.setCallRecordId(callRecordId);
					if(prevQuestionId!=null && prevQuestionId.length()>0 && !"null".equals(prevQuestionId))
						answer.setPreviousAnswerId(prevQuestionId);
				}
				answers.add(answer);
			}
		}
		// The current question's own answer is added last, after all of its children.
		Answer answer = answerMap==null ? null:(Answer) answerMap.get(transQuestion.getQuestionId());
		if (answer == null) {
			answer = new Answer();
			answer.setQuestionId(transQuestion.getQuestionId());
			answer.setCreator(creator);
			answer.setCreateTime(currentTime);
			getAnswerValue(answer,transQuestion, request);
			answer.setCallRecordId(callRecordId);
			if(prevQuestionId!=null && prevQuestionId.length()>0 && !"null".equals(prevQuestionId))
				answer.setPreviousAnswerId(prevQuestionId);
		} else {
			answer.setLastModifyTime(currentTime);
			getAnswerValue(answer,transQuestion, request);
			answer.setCallRecordId(callRecordId);
			if(prevQuestionId!=null && prevQuestionId.length()>0 && !"null".equals(prevQuestionId))
				answer.setPreviousAnswerId(prevQuestionId);
		}
		answers.add(answer);
		return answers;
	}

	/**
	 * Function: 从request中取出答案信息
	 * @param answer
	 * @param q
	 * @param request
	 * @return
	 */
	@SuppressWarnings({"unchecked" })
	private Answer getAnswerValue(Answer answer,Question q,
			HttpServletRequest request) {
		// Dispatches on question type: "Single_choice" and "Multi_choice" go to setAnswerOption.
		// "blank" reads text and score from the request. Any other type, or a null question,
		// returns the answer untouched.
		if (q==null || !(q.getQuestionType().equals(
				"Single_choice")
				|| q.getQuestionType().equals(
						"Multi_choice"))) {
			if(q!=null && q.getQuestionType().equals("blank")){
				String questionId = q.getQuestionId();
				// A blank question's text comes from the parameter named by its question id, and
				// its score from that id followed by "answerValue".
				String answerContent = request.getParameter(questionId); 
				answer.setAnswerContent(answerContent);
				String answerValue = request.getParameter(questionId+"answerValue");
				// The score is trimmed and parsed, so " 5 " becomes 5; a missing or empty score
				// becomes 0, and text that is not a number throws NumberFormatException.
				if(answerValue!=null && answerValue.length()>0){
					answer.setAnswerValue(new Integer(Integer.parseInt(answerValue.trim())));
				}else{
					answer.setAnswerValue(new Integer(0));
				}
			}
			return answer;
		}
		String questionId = q.getQuestionId();
		List options = q.getQuestionOptions();
		setAnswerOption(answer,options, questionId, request);
		return answer;
	}

	/**
	 * Function: 设置选项答案
	 * @param answer
	 * @param options
	 * @param questionId
	 * @param request
	 */
	@SuppressWarnings({"unchecked" })
	private void setAnswerOption(Answer answer,List options,String questionId,HttpServletRequest request){
		if(answer==null)
			return ;
		// All ten option slots and memo slots are cleared first, so an option chosen in an earlier
		// save and now deselected does not remain stored.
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
		/** 答案得分对应的描述信息 **/
		String[] answerValues = request.getParameterValues(questionId);
		StringBuffer valueBuffer = new StringBuffer();
		StringBuffer memoBuffer = new StringBuffer();
		int valueCount =0;
		int answerValue =0;
		// Options are walked in list order, and the position i of a selected option picks which of
		// the ten slots receives it.
		for (int i = 0; i<options.size();i++) {
			QuestionOption questionOption = (QuestionOption)options.get(i);
			String optionId = questionOption.getOptionId();
			String optionValue =null;
			String memoValue = null;
			if(answerValues!=null && answerValues.length>0){
				for(int j=0;j<answerValues.length;j++){
					// An option counts as selected when its id equals a submitted value; the break
					// stops at the first match, so a value sent twice still counts once.
					if(optionId!=null && optionId.equals(answerValues[j])){
						optionValue = answerValues[j];
						// A memo is read from the option id followed by "memo", and only when the
						// option is marked "1" as remarked.
						if(questionOption.getIsRemarked().equals("1"))
							memoValue = request.getParameter(questionOption.getOptionId() + "memo");
						// The score is the sum of the mark values of the selected options, for
						// example marks 2 and 1 for the first and third of three options give 3.
						answerValue+=questionOption.getMarkValue().intValue();
						break;
					}
				}
			}
			if(optionValue!=null && optionValue.length()>0 && !"null".equals(optionValue)){
				// Only positions 0 to 9 have slots; a selected option at position 10 or later
				// still adds to the score, content and memo text but is stored in no slot.
				switch (i) {
				case 0:
					answer.setAnswerOption0(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo0(memoValue);
					break;
				case 1:
					answer.setAnswerOption1(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo1(memoValue);
					break;
				case 2:
					answer.setAnswerOption2(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo2(memoValue);
					break;
				case 3:
					answer.setAnswerOption3(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo3(memoValue);
					break;
				case 4:
					answer.setAnswerOption4(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo4(memoValue);
					break;
				case 5:
					answer.setAnswerOption5(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo5(memoValue);
					break;
				case 6:
					answer.setAnswerOption6(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo6(memoValue);
					break;
				case 7:
					answer.setAnswerOption7(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo7(memoValue);
					break;
				case 8:
					answer.setAnswerOption8(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo8(memoValue);
					break;
				case 9:
					answer.setAnswerOption9(optionValue);
					if (memoValue!=null && memoValue.length()>0 && !"null".equals(memoValue))
						answer.setAnswerMemo9(memoValue);
					break;
				}
				// Selected items are joined with ";" in option order. Choosing the first and third
				// options with no memos gives content "nameA;nameC" and memo text ";", so memo
				// positions line up with content positions.
				if(valueCount>0){
					valueBuffer.append(";");
					memoBuffer.append(";");
				}
				// The stored text is what DictionaryUtil returns for the option id under
				// "script.QuestionOption", not the raw id.
				valueBuffer.append(DictionaryUtil.getNameOrCode("script.QuestionOption", optionValue));
				memoBuffer.append(memoValue!=null && !"null".equals(memoValue)?memoValue:"");
				valueCount++;
			}
		}
		// Content, memo text and score are always overwritten, so an answer with nothing selected
		// ends with empty text and score 0.
		answer.setAnswerContent(valueBuffer.toString());
		answer.setAnswerMemo(memoBuffer.toString());
		answer.setAnswerValue(new Integer(answerValue));
	}
	

	public ActionForward changeScriptTrans(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		
		ScriptTransBO scriptTransBo = null;
		String domainValue = null;  
		String domainType=null;
		String calledObjectType=null;
		String callObjectValue=null;
		
		try {
			ScriptTransManager scriptTransManger = (ScriptTransManager)getBean("script.ScriptTransManager");
			// The running BO is fetched by "callrecordId" so its domain and called object can be
			// carried over to the new script.
			scriptTransBo =scriptTransManger.getScriptTransBO(request.getParameter("callrecordId"));
			if(scriptTransBo != null){
				CallRecord callRecord = scriptTransBo.getCallRecord();
				domainValue = callRecord.getDomainValue();  
				domainType=callRecord.getDomainType();
				calledObjectType=callRecord.getCalledObjectType();
				callObjectValue=callRecord.getCalledObject();
				
				// The old call is stopped with status "switch" and no result or remark before the
				// new script starts; when no BO is found, nothing is stopped.
				scriptTransManger.stopTrans(scriptTransBo, null,null, "switch");
			}
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "close"));
			return mapping.findForward("script.msg");
		}
		
		// The old record's domain and called object are passed on with the new scriptId. Values
		// are URL-encoded from their text form, so when no record was found each one appears as
		// the text "null".
		String path="script.do?method=readyToTrans";
		path+="&scriptId=" + URLEncoder.encode(String.valueOf(scriptId), "UTF-8");
		path+="&domainValue=" + URLEncoder.encode(String.valueOf(domainValue), "UTF-8");
		path+="&domainType=" + URLEncoder.encode(String.valueOf(domainType), "UTF-8");
		path+="&calledObjectType=" + URLEncoder.encode(String.valueOf(calledObjectType), "UTF-8");
		path+="&callObjectValue=" + URLEncoder.encode(String.valueOf(callObjectValue), "UTF-8");
		
		// A redirect rather than a forward, so readyToTrans runs as a new request and reads these
		// encoded values as its parameters; its defaults cover only null or empty, so the text
		// "null" is passed on as is.
		return new ActionForward(path,true);
	}

	/**
	 * Function: 根据脚本Id获取该脚本的接通字典
	 * @param scriptId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List getResultCodeDicByScript(String scriptId){
		// Asks the script manager for the result-code dictionary of the script's resultCode with
		// the argument "1". Any exception is logged and the result left null.
		List calledResultDics=null;
		try {
			// 取得访问结果类型的下拉框值
			ScriptManager scriptManager = (ScriptManager)getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			calledResultDics = scriptManager.getResultCodeDic(
					script.getResultCode(), "1");
		} catch (Exception e) {
			logger.error("获取访问结果列表出错", e);
		}
		// A null or empty result falls back to the general "SCRIPT.CALLRECORD_RESULT" dictionary
		// items.
		if(calledResultDics==null || calledResultDics.size() <= 0)
			calledResultDics = DictionaryUtil.getDicItems("SCRIPT.CALLRECORD_RESULT");
		return calledResultDics;
	}
	
	/**
	 * Function: 查看访问记录
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward viewCallrecord(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// This reads "callRecordId" with a capital R, unlike the "callrecordId" used by the
		// transfer steps.
		String callRecordId = request.getParameter("callRecordId");
		
		try {
			ScriptTransManager transManager = (ScriptTransManager) getBean("script.ScriptTransManager");
			// A fresh BO is built from the stored call record instead of being looked up, so
			// viewing does not depend on a running transfer.
			ScriptTransBO scriptTransBO = transManager.newScriptTransBO4ReTrans(callRecordId);
			// The HTML is rendered with null as the second argument, and the BO itself is also
			// exposed to the page.
			String callRecordHtml = transManager.outCallRecordHtml(scriptTransBO,null);
			request.setAttribute("callRecordHtml", callRecordHtml);
			request.setAttribute("scriptTransBO", scriptTransBO);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("viewCallRecord");
	}
	
	/**
	 * Function:根据脚本Id获取该脚本的接通字典
	 * @param scriptId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private Map getResultCodeMapByScript(String scriptId){
		// Same lookup as getResultCodeDicByScript but returns a map, and passes null instead of
		// "1" to the manager; exceptions are logged and the result left null.
		Map calledResultMap=null;
		try {
			// 取得访问结果类型的下拉框值
			ScriptManager scriptManager = (ScriptManager)getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			calledResultMap = scriptManager.getResultCodeMap(
					script.getResultCode(), null);
		} catch (Exception e) {
			logger.error("获取访问结果列表出错", e);
		}
		// A null or empty map falls back to the "SCRIPT.CALLRECORD_RESULT" dictionary map.
		if(calledResultMap==null || calledResultMap.size() <= 0)
			calledResultMap = DictionaryUtil.getMap("SCRIPT.CALLRECORD_RESULT");
		return calledResultMap;
	}
}
