/*
 * Runs a form-style call script page by page over HTTP, with each public method being a Struts
 * dispatch handler. readyToTrans or retryTrans first obtains a ScriptTransBO and exposes its call
 * record id. The question handlers then look that object up again by the callrecordId parameter,
 * move its current question, and render question HTML. toNextQuestion and toTransStop first turn
 * submitted fields into Answer objects through converAnswers, getAnswerValue and setAnswerOption,
 * and save them; stop ends the call record with a status. Most handlers turn any exception into a
 * SystemMsg and the "script.msg" forward.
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
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.script.service.impl.ScriptDomainTypeHelper;
import com.caltavex.service.script.service.impl.ScriptTransBO;
import com.caltavex.service.script.util.SystemMsg;
import com.caltavex.service.system.security.util.LoginUtil;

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
 * Title: 表单式脚本转译式样 Action
 */
public class FormScriptTransAction extends DispatchActionSupport {

	/**
	 * 开始执行脚本, 获取转译业务对象后转到执行准备页面
	 */
	public ActionForward readyToTrans(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// scriptId and domainValue are passed on as received; only domainType and calledObjectType
		// get defaults below.
		String scriptId = request.getParameter("scriptId");
		String domainValue = request.getParameter("domainValue");
		String domainType = request.getParameter("domainType");
		// A missing or empty domainType becomes "project", so a request without that parameter
		// opens the script in the project domain.
		if(domainType == null || domainType.equals("")) {
			domainType = "project";
		}
		//获取打电话对象类型和号码
		String calledObjectType = request.getParameter("calledObjectType");
		String callObjectValue = request.getParameter("callObjectValue");
		// Likewise a missing or empty calledObjectType becomes "sample"; callObjectValue itself is
		// never defaulted.
		if(calledObjectType == null  || calledObjectType.equals("")) {
			calledObjectType = "sample";
		}
		ScriptTransBO scriptTransBo = null;
		try {
			// The bean name picks the form-style manager, the same one every later question step
			// looks up, so they work on the same kind of transcription object.
			ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.FormScriptTransManager");
			  
			scriptTransBo = scriptTransManger.getScriptTransBO(scriptId, domainType, domainValue, calledObjectType, callObjectValue);
			// Later handlers read callrecordId from the request to find this same transcription
			// object, so this attribute links the prepared page to them; when it is absent the
			// forward to "readyToTrans" still happens.
			if (scriptTransBo != null
					&& scriptTransBo.getCallRecord() != null)
			request.setAttribute("callrecordId", scriptTransBo.getCallRecord().getCallRecordId());	
		} catch (ScriptException e) {
			// A ScriptException is shown as a "warning" while any other exception in this handler
			// becomes an "error"; both are logged and end at the "script.msg" forward instead of
			// the preparation page.
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}

		return mapping.findForward("readyToTrans");
	}
	
	/**
	 * 重复执行脚本, 按访问记录获取转译业务对象后转到执行准备页面
	 */
	public ActionForward retryTrans(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Unlike readyToTrans, this handler needs no script or domain parameters: the one-argument
		// getScriptTransBO rebuilds the object from an existing call record id.
		String callrecordId = request.getParameter("callrecordId");		
		
		ScriptTransBO scriptTransBo = null;
		try {
			ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.FormScriptTransManager");
			
			scriptTransBo = scriptTransManger.getScriptTransBO(callrecordId);
			if (scriptTransBo != null
					&& scriptTransBo.getCallRecord() != null)
			request.setAttribute("callrecordId", scriptTransBo.getCallRecord().getCallRecordId());	
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}

		return mapping.findForward("readyToTrans");
	}

	/**
	 * 转到第一个脚本问题
	 */
	public ActionForward toFirstQuestion(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String questionHtml = null;
			
			// 获取转译业务对象
			ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.FormScriptTransManager");
			// getScriptTransBOFromSession reuses the object prepared by readyToTrans or
			// retryTrans, so this step depends on one of them having run with the same
			// callrecordId.
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));
			
			// 获取第一个问题
			Question question = scriptTransManger.getFirstQuestion(scriptTransBO);
			// When there is no starting question, the request is forwarded (not redirected) to
			// toTransStop. The original parameters, including callrecordId, therefore still reach
			// that handler.
			if(question == null) {   // 没有问题或没有默认的开始问题
				return new ActionForward("/service/script/formScriptTrans.do?method=toTransStop");
			}
			
			// The answer map is handed to the renderer together with the question, so the HTML can
			// be built against answers already recorded for this call.
			Map answerMap = scriptTransBO.getAnswerMap();
			
			// 拼装问题Html代码并记录当前问题
			questionHtml = scriptTransManger.outQuestionHtml(question, answerMap);
			// The current question set here is what toNextQuestion, toPrevQuestion,
			// reTransQuestion and converAnswers read later; without it converAnswers returns null.
			scriptTransBO.setCurrentQuestion(question);  
			
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}

		return mapping.findForward("trans");
	}

	/**
	 * 获取访问记录所在域下的脚本列表
	 */
	public ActionForward getCallrecordByTrans(ActionMapping mapping, ActionForm form, HttpServletRequest request,
				HttpServletResponse response) throws Exception {
		try {
	
			// The call record of the looked-up object supplies the domain type and value; the
			// manager then lists the scripts for that domain, passing the trailing flag true as
			// is.
			ScriptTransManager transManager = (ScriptTransManager) this.getBean("script.FormScriptTransManager");
			ScriptTransBO scriptTransBO = transManager.getScriptTransBO(request
					.getParameter("callrecordId"));
			CallRecord callRecord = scriptTransBO.getCallRecord();
			List scripts = transManager.getScriptsByDomain(callRecord.getDomainType(), callRecord.getDomainValue(), true);
			request.setAttribute("scripts", scripts);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}
		return mapping.findForward("callRecordByTrans");
	}
	
	/**
	 * 转到下一个脚本问题
	 */
	public ActionForward toNextQuestion(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String questionHtml = null;
			
			// 获取转译业务对象
			ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.FormScriptTransManager");
			// The current question is read before anything changes, because converAnswers keys the
			// submitted fields to it and getNextQuestion needs its id as the starting point.
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));

			// 获取当前问题对象
			Question transQuestion = scriptTransBO.getCurrentQuestion();
			
			// 转存上个问题的选项或输入值
			List answers = this.converAnswers(scriptTransBO, request);
			// Answers are saved before the next question is chosen and before the current question
			// moves, so what is stored always belongs to the page the user just submitted.
			scriptTransManger.saveAnswers(scriptTransBO, answers);
			
			// 获取下一个问题
			Question question = scriptTransManger.getNextQuestion(scriptTransBO, transQuestion.getQuestionId(), answers);
			// With no next question, or one without an id, the request is forwarded to
			// toTransStop. Because the current question has not changed and the parameters are the
			// same, toTransStop converts and saves these answers once more before building the
			// stop page.
			if(question == null || question.getQuestionId() == null) {   // 没有下一个问题
				return new ActionForward("/service/script/formScriptTrans.do?method=toTransStop");
			}
			
			// 拼装问题Html代码并记录当前问题
			Map answerMap = scriptTransBO.getAnswerMap();
			
			// The current question moves before rendering, so if outQuestionHtml throws, the
			// object already points at the new question while the user sees the message page.
			scriptTransBO.setCurrentQuestion(question);  
			questionHtml = scriptTransManger.outQuestionHtml(question, answerMap);
			request.setAttribute("questionHtml", questionHtml);   // 存储转向HTML		
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			e.printStackTrace();
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}

		return mapping.findForward("trans");
	}

	/**
	 * 转向上个脚本问题
	 */
	public ActionForward toPrevQuestion(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String questionHtml = null;
			
			// 获取转译业务对象
			ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.FormScriptTransManager");
			// Going back saves nothing: input entered on the current page but not yet submitted
			// through toNextQuestion is not stored.
			ScriptTransBO scriptTransBO =  scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));

			// 获取当前问题对象
			Question transQuestion = scriptTransBO.getCurrentQuestion();
			
			// 获取上一个问题
			Question prevQuestion = scriptTransManger.getPrevQuestion(scriptTransBO, transQuestion.getQuestionId());
			// When there is no earlier question, the current question stays as it is and
			// questionHtml remains null. The "trans" page is still used, with a "back" warning
			// set.
			if(prevQuestion == null || prevQuestion.getQuestionId() == null) {   // 没有上一个问题
				request.setAttribute("systemMsg", new SystemMsg("没有上一个话题可返回", "warning", "back"));
			} else {
				// 把上一个问题设为当前问题
				scriptTransBO.setCurrentQuestion(prevQuestion);  
				
				// 拼装Html代码
				Map answerMap = scriptTransBO.getAnswerMap();
				questionHtml = scriptTransManger.outQuestionHtml(prevQuestion, answerMap);
			}

			// questionHtml is set even when null, so the page can tell from it whether a question
			// was rendered.
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			e.printStackTrace();
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}

		return mapping.findForward("trans");
	}

	/**
	 * 重新回答某个脚本问题，同时清除后面的答案
	 */
	public ActionForward reTransQuestion(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String questionHtml = null;
			
			// 获取转译业务对象
			ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.FormScriptTransManager");
			// Lets the user return to any question already reached, chosen by the questionId
			// parameter, and discard the answers from that point on.
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));

			// 获取历史问题对象Map
			Map answerMap = scriptTransBO.getAnswerMap();
			
			// 获取待返回的问题
			String reTransQuestionId = request.getParameter("questionId");
			// The question is looked up by id in the object's question map; an unknown or empty id
			// yields the "nothing to undo" warning and leaves the current question unchanged.
			Question reTransQuestion = (Question)scriptTransBO.getQuestionMap().get(reTransQuestionId);
			if(reTransQuestion == null || reTransQuestion.getQuestionId() == null) {   // 没有问题可悔
				request.setAttribute("systemMsg", new SystemMsg("没有话题可悔", "warning", "back"));
			} else {
				
				// The step of the stored answer marks where to cut: that answer and all later ones
				// are cleared. A question never answered gives a null step, which is passed to the
				// manager as is.
				Answer answer = answerMap != null ? (Answer)answerMap.get(reTransQuestionId) : null;
				// Clearing happens before rendering, and the same answerMap is then given to the
				// renderer, so the page reflects the state after the removal.
				Integer step = answer != null ? answer.getStep() : null;
				
				// 清除当前回话以及后面的所有回话
				scriptTransManger.clearAnswerByStep(scriptTransBO, step);
				
				// 把该问题设为当前问题
				scriptTransBO.setCurrentQuestion(reTransQuestion); 
				
				// 拼装问题Html代码
				questionHtml = scriptTransManger.outQuestionHtml(reTransQuestion, answerMap);
			}

			// As in toPrevQuestion, a null questionHtml is still set when no question could be
			// returned to.
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			e.printStackTrace();
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}

		return mapping.findForward("trans");
	}

	/**
	 * 停止脚本
	 */
	public ActionForward toTransStop(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
			try {
			String questionHtml = null;
			
			// 获取转译业务对象
			ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.FormScriptTransManager");
			// The answers of the current question are converted and saved first, so input on the
			// last page is kept even when the user stops without moving on.
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));

			// 转存当前问题的答案
			List answers = this.converAnswers(scriptTransBO, request);
			scriptTransManger.saveAnswers(scriptTransBO, answers);
			
			// 拼装停止页面Html代码
			CallRecord callRecord = scriptTransBO.getCallRecord();
			// The stop page is filled from the script and from the call record's stored result,
			// remark and status, so reopening it shows the values from an earlier stop.
			questionHtml = scriptTransManger.outTransStopHtml(scriptTransBO.getScript(),
															  callRecord.getCalledResult(),
															  callRecord.getRemark(),
															  callRecord.getStatus());
			request.setAttribute("questionHtml", questionHtml);
		} catch (ScriptException e) {
			// Errors here are printed but not sent to the logger, unlike the other handlers; the
			// user still gets the "script.msg" page.
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			e.printStackTrace();
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}
		
		return mapping.findForward("readyToStop");
	}
	/**
	 * 结束访问记录
	 */
	public ActionForward stop(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The manager and transcription object are fetched before the try block, so a failure in
		// that lookup leaves this method as an exception instead of becoming a SystemMsg.
		SystemMsg systemMsg = null;
		ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.FormScriptTransManager");
		ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBOFromSession(request.getParameter("callrecordId"));
		try {
			// 获取通话结果、备注和完成标识
			String calledResult = request.getParameter("calledResult");
			String remark = request.getParameter("remark");
			String isFinish = request.getParameter("isFinish");
			
			// This inner catch takes every Exception from stopping, the helper lookup and path
			// resolution, turning it into a "warning" whose text starts with the fixed prefix. The
			// outer catches only see what happens outside it.
			try {
				ScriptTransManager scriptTransManager =(ScriptTransManager)getBean("script.FormScriptTransManager");
				// Only isFinish equal to "1" gives "complete"; anything else, including a missing
				// parameter, stops the record as "unComplete".
				String status="unComplete";
				if ("1".equals(isFinish)) {
					status="complete";
				}
				// The manager's return value is passed to the page unchanged as the success flag.
				String isSuccess = scriptTransManager.stopTrans(scriptTransBO, calledResult, remark, 
						status);
				
				// 设置页面成功标识
				request.setAttribute("isSuccess", isSuccess);

				// The helper comes from the static DefaultBeanFactory rather than from this
				// action's getBean.
				ScriptDomainTypeHelper domainTypeHelper = (ScriptDomainTypeHelper) DefaultBeanFactory.getBean("script.ScriptDomainTypeHelper" );
				String domainType = request.getParameter("domainType");
				// The domain type falls back to "project" when missing, empty or the literal text
				// "null", then selects the JavaScript implementation path for the page.
				if(domainType == null || "null".equals(domainType)  || domainType.length()<=0) {
					domainType = "project";
				}
				String jsImplPath = domainTypeHelper.getJsImplPath(domainType);
				
				// 定义页面实现路径
				request.setAttribute("jsImplPath", jsImplPath);

				// The success message is set only after every step in the inner block has
				// finished.
				systemMsg = new SystemMsg("脚本成功停止执行!", "info", null);
			} catch(Exception e) {
				// 设置失败提示信息
				systemMsg = new SystemMsg("完成访问记录异常!" + e.getMessage(), "warning", null);
			}
		} catch (ScriptException e) {
			e.printStackTrace();
			systemMsg = new SystemMsg(e.getMessage(), "warning", null);
		} catch(Exception e) {
			systemMsg = new SystemMsg(e.getMessage(), "error", null);
		}
		// The stop message HTML is built after both try blocks whether stopping succeeded or not,
		// so the "stopMsg" page always receives stopMsgHtml and systemMsg.
		String stopMsgHtml = scriptTransManger.outTransStopMsgHtml(scriptTransBO);
		
		// 把提示信息写入request
		request.setAttribute("stopMsgHtml", stopMsgHtml);
		request.setAttribute("systemMsg", systemMsg);
		
		return mapping.findForward("stopMsg");
	}
	
// =============================================================================================================================
//  内部辅助方法
// =============================================================================================================================	
	
	/**
	 * 按照页面前台传入的回话内容创建一组新的回话对象
	 * @return 回话对象集合
	 */
	private List converAnswers(ScriptTransBO scriptTransBO, HttpServletRequest request) {
		                                             
		// One user id and one formatted timestamp ("yyyy-MM-dd HH:mm:ss") are taken once and
		// shared by every answer built in this call.
		String creator = LoginUtil.getUserId();                                          // 获取当前登录用户ID
		long time = Calendar.getInstance().getTimeInMillis();                 // 获取当前时间
		String currentTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");      // 按照习惯格式化时间
		
		// 获取当前问题
		Question transQuestion = scriptTransBO.getCurrentQuestion();
		// With no current question there is nothing to record, and callers pass this null straight
		// to saveAnswers.
		if(transQuestion == null) return null;
		
		// 获取上一个问题Id
		Question lastQuestion = scriptTransBO.getLastCalledQuestion();
		// The value later stored through setPreviousAnswerId is the id of the last called
		// question, not an Answer id. It is left null when there is no such question.
		String prevQuestionId = lastQuestion != null ? lastQuestion.getQuestionId() : null;
		
		List answers = new ArrayList();
		
		Map answerMap = scriptTransBO.getAnswerMap();
		String callRecordId = scriptTransBO.getCallRecord().getCallRecordId();
		// 如果有子问题则转存子问题答案
		List transQuestions = transQuestion.getChildQuestions();
		// Child questions are handled first and the current question last. With two children the
		// list holds three answers, the current question's being the third.
		if (transQuestions != null && transQuestions.size() > 0) {
			for (int i = 0; i < transQuestions.size(); i++) {				
				Question childQuestion = (Question) transQuestions.get(i);
				// 答案Map 以 questionId 为KEY
				Answer answer = answerMap != null ? (Answer)answerMap.get(childQuestion.getQuestionId()) : null;
				
				// answer 为空，表明是新回复，需要设置创建人和创建时间
				//        反之，仅设置最后修改时间即可
				if (answer == null) {
					answer = new Answer();
					answer.setQuestionId(childQuestion.getQuestionId()); //设置问题ID
					answer.setCreator(creator);                          //设置创建人
					answer.setCreateTime(currentTime);                   //设置创建时间

					// 处理问题答案(选项ID 和 输入框中的内容)
					this.getAnswerValue(answer, childQuestion, request);
					answer.setCallRecordId(callRecordId);                //设置访问记录ID
					// The previous id is written only when it is non-empty and not the text
					// "null"; otherwise an existing answer keeps whatever previous id it had.
					if (prevQuestionId != null && prevQuestionId.length() > 0 && !"null".equals(prevQuestionId)) {
						answer.setPreviousAnswerId(prevQuestionId);      //设置上个回话ID
					}
				} else {
					answer.setLastModifyTime(currentTime);                   //设置最后修改时间

					// 处理问题答案(选项ID 和 输入框中的内容)
					this.getAnswerValue(answer, childQuestion, request);
					answer.setCallRecordId(callRecordId);                //设置访问记录ID
					if (prevQuestionId != null && prevQuestionId.length() > 0 && !"null".equals(prevQuestionId)) {
						answer.setPreviousAnswerId(prevQuestionId);      //设置上个回话ID
					}
				}

				answers.add(answer);
			}

		}
		
		// 获取当前答案
		Answer answer = answerMap != null ? (Answer)answerMap.get(transQuestion.getQuestionId()) : null;
		
		// answer 为空，表明是新回复，需要设置创建人和创建时间
		//        反之，仅设置最后修改时间即可
		if (answer == null) {
			answer = new Answer();
			answer.setQuestionId(transQuestion.getQuestionId()); //设置问题ID
			answer.setCreator(creator);                          //设置创建人
			answer.setCreateTime(currentTime);                   //设置创建时间

			// 处理问题答案(选项ID 和 输入框中的内容)
			this.getAnswerValue(answer, transQuestion, request);
			answer.setCallRecordId(callRecordId);                //设置访问记录ID
			if (prevQuestionId != null && prevQuestionId.length() > 0 && !"null".equals(prevQuestionId)) {
				answer.setPreviousAnswerId(prevQuestionId);      //设置上个回话ID
			}
		} else {
			answer.setLastModifyTime(currentTime);                   //设置最后修改时间

			// 处理问题答案(选项ID 和 输入框中的内容)
			this.getAnswerValue(answer, transQuestion, request);
			answer.setCallRecordId(callRecordId);                //设置访问记录ID
			if (prevQuestionId != null && prevQuestionId.length() > 0 && !"null".equals(prevQuestionId)) {
				answer.setPreviousAnswerId(prevQuestionId);      //设置上个回话ID
			}
		}

		answers.add(answer);
		
		return answers;
	}
	
	/**
	 * 处理问题的答案(填入选项ID或填入的文本值)
	 */
	private Answer getAnswerValue(Answer answer, Question q, HttpServletRequest request) {
		// The type test is case-sensitive. "Single_choice" and "Multi_choice" read selected
		// options, "blank" reads free text, and any other type leaves the answer's content and
		// value untouched.
		if(q != null && (q.getQuestionType().equals("Single_choice") || q.getQuestionType().equals("Multi_choice"))) {
			String questionId = q.getQuestionId();
			// 获取选项集合
			List options = q.getQuestionOptions();
			
			// 获取答案内容
			this.setAnswerOption(answer, options, questionId, request);
		} else if(q != null && q.getQuestionType().equals("blank")) {	
			String questionId = q.getQuestionId();
			
			// 获得填空的答案
			String answerContent=request.getParameter(questionId);
			answer.setAnswerContent(answerContent);
			
			String answerValue = request.getParameter(questionId + "answerValue");
			// A missing or empty score field stores 0. Non-numeric text makes parseInt throw a
			// NumberFormatException, which ends in the calling handler's catch.
			if (answerValue != null && answerValue.length() > 0) {
				answer.setAnswerValue(new Integer(Integer.parseInt(answerValue.trim())));
			} else {
				answer.setAnswerValue(new Integer(0));
			}
		}

		return answer;
	}
	
	/**
	 * 设置问题答案的选项ID
	 */
	private void setAnswerOption(Answer answer, List options, String questionId, HttpServletRequest request) {
		// A null answer is left alone. Otherwise all ten option slots and ten memo slots are reset
		// first, so re-answering a question keeps no selection from before.
		if(answer == null) {
			return;
		}
		
		// 清空现有回话选项记录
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
		
		// 获得页面提交的该问题下选中的选项 ID
		String[] answerValues = request.getParameterValues(questionId);
		
		// 选项内容与备注内容
		StringBuffer valueBuffer=new StringBuffer();
		StringBuffer memoBuffer=new StringBuffer();
		
		// valueCount decides when to add ";" separators; answerValue sums the markValue of every
		// selected option.
		int valueCount = 0;
		int answerValue = 0;
		// Options are walked in list order, and an option's index picks its slot. Values in the
		// request that match no option id are ignored, and the inner loop's break counts each
		// option at most once.
		for(int i=0; i<options.size(); i++) {
			QuestionOption questionOption = (QuestionOption)options.get(i);
			String optionId = questionOption.getOptionId();
			String optionValue = null;
			String memoValue = null;
			
			if(answerValues != null && answerValues.length > 0) {
				for(int j=0; j<answerValues.length; j++) {
					if(optionId != null && optionId.equals(answerValues[j])) {
						optionValue = answerValues[j];
						// An option marked with isRemarked "1" reads its note from the parameter
						// named by the option id plus "memo".
						if(questionOption.getIsRemarked().equals("1")) {
							String memoId = questionOption.getOptionId() + "memo";// 备注ID=该选项ID+memo
							memoValue = request.getParameter(memoId);
						}
						
						answerValue += questionOption.getMarkValue().intValue();
						
						break;
					}
				}
			}
			
			if(optionValue != null && optionValue.length() > 0 && !"null".equals(optionValue)) {
				// Only indexes 0 to 9 have a slot. A selected option at index 10 or later gets
				// none, yet is still added to the joined content and to the score.
				switch (i) {
					case 0:
						answer.setAnswerOption0(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo0(memoValue);
						}
						
						break;
					case 1:
						answer.setAnswerOption1(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo1(memoValue);
						}
						
						break;
					case 2:
						answer.setAnswerOption2(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo2(memoValue);
						}
						
						break;
					case 3:
						answer.setAnswerOption3(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo3(memoValue);
						}
						break;
					case 4:
						answer.setAnswerOption4(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo4(memoValue);
						}
						
						break;
					case 5:
						answer.setAnswerOption5(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo5(memoValue);
						}
						
						break;
					case 6:
						answer.setAnswerOption6(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo6(memoValue);
						}
						
						break;
					case 7:
						answer.setAnswerOption7(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo7(memoValue);
						}
						
						break;
					case 8:
						answer.setAnswerOption8(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo8(memoValue);
						}
						
						break;
					case 9:
						answer.setAnswerOption9(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)) {
							answer.setAnswerMemo9(memoValue);
						}
						break;
				}
				
				// Both buffers get a separator together, so the n-th memo lines up with the n-th
				// value. A note only on the second selection gives a memo string of ";" followed
				// by that note.
				if(valueCount > 0) {
					valueBuffer.append(";");
					memoBuffer.append(";");
				}
				
				// The joined content holds the dictionary display value looked up under
				// "script.QuestionOption" for each option id, not the raw id. Example: options
				// with marks 2, 3 and 5 where the first and third are selected give slots 0 and 2,
				// two names joined by ";" in option order, and a score of 7.
				valueBuffer.append(DictionaryUtil.getNameOrCode("script.QuestionOption", optionValue));
				memoBuffer.append((memoValue != null && !"null".equals(memoValue)) ? memoValue : "");
				valueCount++;
			}
		}
		
		// 把选项联成一个String存入answerContent
		answer.setAnswerContent(valueBuffer.toString());
		// 把每个选项的备注联成一个String存入answerMemo
		answer.setAnswerMemo(memoBuffer.toString());
		
		// 累计答案总分
		answer.setAnswerValue(new Integer(answerValue));
	}
	
	/**
	 * 切换脚本：以切换状态停止当前访问记录，再重定向到新脚本的执行
	 */
	public ActionForward changeScriptTrans(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");
		ScriptTransBO scriptTransBo = null;
		
		String domainValue = null;
		String domainType = null;
		String calledObjectType = null;
		String callObjectValue = null;
		try {
			// This handler looks up "script.ScriptTransManager", not the form manager the other
			// handlers use, and loads the object by call record id.
			ScriptTransManager scriptTransManger =(ScriptTransManager)getBean("script.ScriptTransManager");
			
			scriptTransBo = scriptTransManger.getScriptTransBO(request.getParameter("callrecordId"));
			// When no object is found, the four values stay null and the redirect below still
			// runs. String concatenation writes them into the query as the text "null".
			if(scriptTransBo != null) {
				CallRecord callRecord = scriptTransBo.getCallRecord();
				domainValue = callRecord.getDomainValue();
				domainType = callRecord.getDomainType();
				calledObjectType = callRecord.getCalledObjectType();
				callObjectValue = callRecord.getCalledObject();
				// The current record is ended with status "switch" and no call result or remark
				// before the new script is started.
				scriptTransManger.stopTrans(scriptTransBo, null, null, "switch");
			}			
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}
		
		// The redirect flag makes the browser send a new request to readyToTrans, which creates a
		// fresh transcription for the chosen script with the old record's domain and called
		// object.
		String path = "script.do?method=readyToTrans";
		path += "&scriptId=" + scriptId;
		path += "&domainValue=" + domainValue;
		path += "&domainType=" + domainType;
		path += "&calledObjectType=" + calledObjectType;
		path += "&callObjectValue=" + callObjectValue;
		return new ActionForward(path, true);
	}
	
	/**
	 * 查看访问记录
	 */
	public ActionForward viewCallrecord(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// This handler reads "callRecordId" with a capital R, unlike the "callrecordId" parameter
		// used by the other handlers.
		String callRecordId = request.getParameter("callRecordId");
		
		try {
			ScriptTransManager transManager = (ScriptTransManager)getBean("script.FormScriptTransManager");
			// A fresh object is built from the stored record and rendered with a null second
			// argument. Both the HTML and the object are handed to the "viewCallRecord" page.
			ScriptTransBO scriptTransBO = transManager.newScriptTransBO4ReTrans(callRecordId);
			String callRecordHtml = transManager.outCallRecordHtml(scriptTransBO, null);
			request.setAttribute("callRecordHtml", callRecordHtml);
			request.setAttribute("scriptTransBO", scriptTransBO);
		} catch (ScriptException e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		} catch(Exception e) {
			logger.error("开始执行脚本出现异常", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", "close"));
			return mapping.findForward("script.msg"); // 提示相关消息
		}
		
		return mapping.findForward("viewCallRecord");
	}
}
