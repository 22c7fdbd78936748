/*
 * Drives an interviewer through a call script for one called object as a Struts dispatch action,
 * one public method per request. readyToRun checks that the script is runnable and finds or
 * creates the CallRecord for the script, domain and called object. readyToFirstQuestion then
 * resumes from the record's last called question or starts at the script's first question.
 * readyToNextQuestion and readyToFinish save the submitted page through getAnswerValue and
 * setAnswerOption, stamp the record with the last called question and run user, then ask
 * ScriptExecuteManager for the next question or for the stop control. The back and undo actions
 * reload an earlier answer and clear later ones, and Multi_Item groups are handled as child
 * questions whose answers are shown in an answerMap keyed by question id. Nothing is held between
 * requests except the persisted records and the callRecordId, questionId and preAnswerId
 * parameters the pages send back.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptExecuteManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.impl.ScriptDomainTypeHelper;
import com.caltavex.service.script.util.Constants;
import com.caltavex.service.script.util.SystemMsg;
import com.caltavex.service.system.security.util.LoginUtil;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>This class handles the requests for running scripts.</p>
 * 
 */
public class ScriptRunAction extends DispatchActionSupport {

	/**
	 * 准备执行脚本
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward readyToRun(ActionMapping mapping,ActionForm form,
				HttpServletRequest request,HttpServletResponse response) throws Exception {

		// Five parameters locate the call: script id, domain type and value, and called object
		// type and value. The same five are passed to hasCallRecord and getCallRecord below.
		String callObjectValue = request.getParameter("callObjectValue");//客户对象的值
		String scriptId = request.getParameter("scriptId");//脚本ID
		String domainValue = request.getParameter("domainValue");//外呼ID
		String domainType = request.getParameter("domainType");
		String calledObjectType = request.getParameter("calledObjectType");
		//如果未传回参数domainType，则定义为项目
		if(domainType==null || domainType.equals("")){
			domainType = "project";
		}
		//如果未传回参数 calledObjectType，则定义为样本
		if(calledObjectType==null || calledObjectType.equals("")){
			calledObjectType = "sample";
		}
		// This lookup sits outside the try block, so a failure here propagates to the dispatcher
		// instead of producing the script.msg page.
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		//判断当前脚本是否存在或者是可用的。
		try{
			
			ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
			// The three checks run in this order: a script with status "Design" is rejected, then
			// one with a null or empty question list, then a null script. The first two guard on
			// script != null, so a missing script falls through to the third check.
			Script script = scriptManager.getScriptLazy(scriptId);
			if(script != null && "Design".equals(script.getStatusId())){
				throw new ScriptException("未发布的访问脚本不能被执行!");
			}
			if(script != null && (script.getQuestions()==null || (script.getQuestions()!=null && script.getQuestions().size()<=0))){
				throw new ScriptException("脚本没有配置可执行的话题,不能被执行!");
			}
			if(script == null){
				throw new ScriptException("未取到有效的访问脚本,请与管理员联系!");
			}
			QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
			// This is a separate gate from the question list above. A script whose getQuestions()
			// is non-empty is still refused when getRunQuestionsByScriptId returns null or an
			// empty list.
			List  validQustions = questionManager.getRunQuestionsByScriptId(scriptId);
			if(validQustions == null || (validQustions!=null && validQustions.size()<=0)){
				throw new ScriptException("脚本没有配置可执行的有效话题,不能被执行!");
			}
			// Looking up an existing record first means that reopening the same call for the same
			// five keys resumes it instead of creating a second record.
			boolean hasCallRecord =  executeManager.hasCallRecord(scriptId,domainType,domainValue,calledObjectType,callObjectValue);
			//如果访问记录存在，则读取已经保存的访问记录
			if(hasCallRecord){
				
				// Only the record id goes to the page. Later requests send it back as the
				// callRecordId parameter.
				CallRecord callRecord = executeManager.getCallRecord(scriptId,domainType,domainValue,calledObjectType,callObjectValue);
				request.setAttribute("callRecordId",callRecord.getCallRecordId());
				
			}
			//否则创建访问记录
			else{
				//设置一个对象CallRecord以创建到表中
				String creator = LoginUtil.getUserId();
				// The begin time is stored as text with second precision, formatted in the JVM's
				// default time zone by DateFormatUtils.
				long time = Calendar.getInstance().getTimeInMillis();
				String beginTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
				CallRecord callRecord = new CallRecord();
				callRecord.setScriptId(scriptId);
				callRecord.setDomainType(domainType);
				callRecord.setDomainValue(domainValue);
				callRecord.setCalledObjectType(calledObjectType);
				callRecord.setCalledObject(callObjectValue);
				callRecord.setBeginTime(beginTime);//呼叫的开始时间为准备执行脚本的时间
				callRecord.setCreator(creator);
				// Creator and run user both start as the logged-in user. Each saved step later
				// overwrites the run user with whoever submitted it.
				callRecord.setRunUser(creator);
				// A new record starts with status "unComplete".
				callRecord.setStatus("unComplete");
				//将该对象插入到库表中
				executeManager.createCallRecord(callRecord);
				// The id is read after createCallRecord, so this relies on the create call filling
				// in the id on this same object.
				request.setAttribute("callRecordId",callRecord.getCallRecordId());
				
			}
		}catch(ScriptException e){
			
			// ScriptException carries the validation messages thrown above and is shown as a
			// warning. Any other exception is shown as an error. Both paths set closeTask and
			// return script.msg instead of the run page.
			logger.error("开始执行脚本出现异常",e);
			request.setAttribute("msg",e.getMessage());
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("closeTask","true");
			return mapping.findForward("script.msg");
			
		}catch(Exception e){
			
			logger.error("开始执行脚本出现异常",e);
			request.setAttribute("msg",e.getMessage());
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask","true");
			return mapping.findForward("script.msg");
			
		}
		// The run page is reached only after the script passed every check and callRecordId has
		// been set.
		return mapping.findForward("run");
	}
	
	/**
	 * 显示访问记录结果
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward showDetail(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		String callRecordId = request.getParameter("callRecordId");//访问记录ID
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		// When the id matches no record, the if below is skipped and the page is forwarded without
		// any of these attributes.
		CallRecord callRecord = executeManager.getCallRecordLazy(callRecordId);
		ScriptManager scriptManager = (ScriptManager)DefaultBeanFactory.getBean("script.scriptManager");
		if(callRecord != null){
			
			String scriptId = callRecord.getScriptId();
			Script script = scriptManager.getScriptLazy(scriptId);
			// Answers are indexed by question id for the page. If two answers share a question id,
			// the later one in list order replaces the earlier one.
			List answers = callRecord.getAnswers();//获取回答记录 
			Map answerMap = new HashMap();//回答情况列表
			if(answers != null && answers.size() > 0){
				for(int i=0; i<answers.size(); i++){
					Answer answer = (Answer)answers.get(i);
					answerMap.put(answer.getQuestionId(),answer);
				}
			}
			request.setAttribute("answerMap", answerMap);
			request.setAttribute("callRecord",callRecord);//属性设置为访问记录
			request.setAttribute("script",script);
			// Lists the scripts of the record's own domain type and value.
			List scripts =executeManager.getScriptsByDomain(callRecord.getDomainType(),callRecord.getDomainValue(),true);//获取脚本
			request.setAttribute("scripts",scripts);
			//获取脚本结果代码对应的值
			request.setAttribute("resultCodeMap",getResultCodeMapByScript(scriptId));
			
		}
		// The forward happens whether or not the record was found.
		return mapping.findForward("showCallRecord");
	
	}
	
	/**
	 * 浏览访问记录
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward viewCallRecord(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		String callRecordId = request.getParameter("callRecordId");//访问记录ID
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		// Builds exactly the same request attributes as showDetail; only the forward name at the
		// end differs.
		CallRecord callRecord = executeManager.getCallRecordLazy(callRecordId);
		ScriptManager scriptManager = (ScriptManager)DefaultBeanFactory.getBean("script.scriptManager");
		if(callRecord != null){
			
			String scriptId = callRecord.getScriptId();
			Script script = scriptManager.getScriptLazy(scriptId);
			List answers = callRecord.getAnswers();//获取回答记录 
			Map answerMap = new HashMap();//回答情况列表
			if(answers != null && answers.size() > 0){
				for(int i=0; i<answers.size(); i++){
					Answer answer = (Answer)answers.get(i);
					// As in showDetail, a duplicate question id keeps the last answer in list
					// order.
					answerMap.put(answer.getQuestionId(),answer);
				}
			}
			request.setAttribute("answerMap", answerMap);
			request.setAttribute("callRecord",callRecord);//属性设置为访问记录
			request.setAttribute("script",script);
			List scripts =executeManager.getScriptsByDomain(callRecord.getDomainType(),callRecord.getDomainValue(),true);//获取脚本
			request.setAttribute("scripts",scripts);
			//获取脚本结果代码对应的值
			request.setAttribute("resultCodeMap",getResultCodeMapByScript(scriptId));
			
		}
		// When the record is missing, the viewCallRecord page receives no record attributes.
		return mapping.findForward("viewCallRecord");
	
	}
	
	/**
	 * 根据域列出已存在的访问记录
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward listCallRecord(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		return mapping.findForward("");
		
	}

	/**
	 * 准备跳转到下一题
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward readyToNextQuestion(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		Calendar.getInstance().getTimeInMillis();
		// callRecordId, questionId and preAnswerId come from the page just submitted. preAnswerId
		// is the answer shown before this page, and it links the answers saved here back to that
		// step.
		String callRecordId = request.getParameter("callRecordId");
		String questionId = request.getParameter("questionId");//当前题目ID
		String preAnswerId = request.getParameter("preAnswerId");//上次回答ID
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
		//进行存储本页答案处理
		String creator = LoginUtil.getUserId();
		// One timestamp serves every answer saved in this request, as createTime on new answers
		// and lastModifyTime on updated ones.
		long time = Calendar.getInstance().getTimeInMillis();
		String currentTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
		Answer savedAnswer = null;//保存的对象
		// q may be null. In that case the non-group branch still saves an answer, but
		// getAnswerValue leaves its content and score untouched.
		Question q = questionManager.getQuestionLazy(questionId);//获取当前处理问题，用于区分是否是多选题组
		Calendar.getInstance().getTimeInMillis();
		//如果当前问题是多选题，则需要处理子问题，将子问题都绑定到问题上面
		if(q != null && q.getQuestionType().equals("Multi_Item")){
			//获取子节点
			List childQuestions = q.getChildQuestions();
			// Each child of a Multi_Item group gets its own Answer row, and all of them share the
			// same preAnswerId. After the loop, savedAnswer holds the last child's answer, and
			// that answer is what clearAnswerByStep and getNextQuestion receive. An empty child
			// list leaves savedAnswer null.
			if(childQuestions != null){
				//遍历子问题, 当前模块没有进行问题启用禁用检测
				for(int i=0; i<childQuestions.size(); i++){
					Question childQuestion = (Question)childQuestions.get(i);
					//从库里面根据脚本和对应的问题ID获取。
					savedAnswer = executeManager.getAnswer(callRecordId, childQuestion.getQuestionId());
					//如果保存回答对象为空，则创建新的回答
					if(savedAnswer == null){
						savedAnswer = new Answer();
						savedAnswer.setQuestionId(childQuestion.getQuestionId()); 
						savedAnswer.setCreator(creator);
						savedAnswer.setCreateTime(currentTime);
						// getAnswerValue only writes the option, memo, content and value fields,
						// so calling it before setCallRecordId does not affect the ids set around
						// it.
						savedAnswer = getAnswerValue(savedAnswer,childQuestion,request);
						savedAnswer.setCallRecordId(callRecordId);
						savedAnswer.setPreviousAnswerId(preAnswerId);
						executeManager.createAnswer(savedAnswer);
					//否则直接更新原来的记录
					}else{
						// The update path keeps the original creator and createTime and only
						// stamps lastModifyTime.
						savedAnswer.setLastModifyTime(currentTime);
						savedAnswer = getAnswerValue(savedAnswer,childQuestion,request);
						savedAnswer.setCallRecordId(callRecordId);
						savedAnswer.setPreviousAnswerId(preAnswerId);
						executeManager.updateAnswer(savedAnswer);
					}
				}
			}
		}else{
			Calendar.getInstance().getTimeInMillis();
			// The lookup uses the questionId parameter, not q's id. The two are the same question
			// whenever q was found.
			savedAnswer = executeManager.getAnswer(callRecordId, questionId);
			Calendar.getInstance().getTimeInMillis();
			//如果保存回答对象为空，则创建新的回答
			if(savedAnswer == null){
				savedAnswer = new Answer();
				savedAnswer.setQuestionId(questionId); 
				savedAnswer.setCreator(creator);
				savedAnswer.setCreateTime(currentTime);
				savedAnswer.setCallRecordId(callRecordId);
				// A blank question reads its text from the parameter named by its id. A choice
				// question reads the parameter values named by its id.
				savedAnswer = getAnswerValue(savedAnswer, q, request);
				savedAnswer.setPreviousAnswerId(preAnswerId);
				executeManager.createAnswer(savedAnswer);
			//否则直接更新原来的记录
			}else{
				savedAnswer.setLastModifyTime(currentTime);
				savedAnswer = getAnswerValue(savedAnswer, q, request);
				savedAnswer.setPreviousAnswerId(preAnswerId);
				executeManager.updateAnswer(savedAnswer);
				
			}
		}
		
		//更新访问记录对象中最后访问的问题（或者当前访问）
		Calendar.getInstance().getTimeInMillis();
		// This update runs outside the try below, so a failure here propagates instead of being
		// routed to readyToFinish.
		CallRecord callRecord = executeManager.getCallRecord(callRecordId);
		// For a group, the group's own id is recorded, not a child's id. readyToFirstQuestion
		// later resumes from this value.
		callRecord.setLastCalledQuestionId(questionId);
		callRecord.setRunUser(LoginUtil.getUserId());//更新脚本执行用户
		executeManager.updateCallRecord(callRecord);
		Question question = null;
		try {
			
			// Clearing runs before getNextQuestion, so answer-dependent clearing has finished
			// before the next question is chosen.
			executeManager.clearAnswerByStep(savedAnswer);
			Calendar.getInstance().getTimeInMillis();
			//得到当前问题对应回答后顺序访问的下一个问题，并为当前处理提供
			question = executeManager.getNextQuestion(callRecordId,savedAnswer, callRecord.getScriptId(), questionId);
			Calendar.getInstance().getTimeInMillis();
			// A null next question means the script has run out. readyToFinish reads the same
			// request parameters and saves this page again, this time through the update branch
			// because the answers now exist.
			if(question == null){
				//已经跳转到尽头，则准备结束
				return this.readyToFinish(mapping, form, request, response);
			}else if(question.getQuestionType().equals("Multi_Item")){
				//处理多选题，创建一个空的对象用于传值。
				Answer answer = new Answer();
				answer.setCallRecordId(callRecordId);
				request.setAttribute("answer", answer);
			}else{
				// A question that already has an answer for this record, for example after going
				// back, is shown with its earlier input.
				Answer answer = executeManager.getAnswer(callRecordId, question.getQuestionId());
				if(answer == null){
					answer = new Answer();
				}
				request.setAttribute("answer", answer);
			}
			//设置是否要求录入后验证结果
			if(question.getQuestionType().equals("blank")
					&& question.getQuestionValidateRules() != null 
					&& question.getQuestionValidateRules().size()>0){
				// Validation is requested only for a blank question that has at least one validate
				// rule. Every other question type gets "false".
				request.setAttribute("requireValidate","true");
			}else{
				request.setAttribute("requireValidate","false");
			}
		}catch (ScriptException e) {
			// A ScriptException from the next-question logic ends the run with a warning systemMsg
			// instead of an error page. The answers and record update above are already saved.
			logger.error(e.getMessage(),e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "warning", null));
			return this.readyToFinish(mapping, form, request, response);
		}catch (Exception e) {
			logger.error(e.getMessage(),e);
			// Other exceptions go the same way, with level "error".
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(), "error", null));
			return this.readyToFinish(mapping, form, request, response);
		}
		// preAnswer is the answer just saved, so the next page can submit its id as preAnswerId.
		// This is how answers are chained step by step.
		request.setAttribute("question", question);
		request.setAttribute("preAnswer", savedAnswer);
		return mapping.findForward("readyToRun");
	}
	
	/**
	 * 根据JSP中的值设置回答属性值
	 * @param answer 回答对象
	 * @param q 问题对象
	 * @param request 请求页面
	 * @return Answer
	 */
	private Answer getAnswerValue(Answer answer,Question q,HttpServletRequest request){
		
		//如果是单选题或者多选题对应的问题ID放在控件name中
		if(q != null && (q.getQuestionType().equals("Single_choice") || q.getQuestionType().equals("Multi_choice"))){
			// Single_choice and Multi_choice both go to setAnswerOption, which resolves the
			// submitted values against the question's option list.
			String questionId = q.getQuestionId();//获取问题ID，用于从请求中获取相应的数据
			List options = q.getQuestionOptions();//获准问题的所有选项，用于在回答中置对应的选项
			setAnswerOption(answer,options,questionId,request);
		}
		//如果是填空题，则问题ID放在控件name中
		else if(q != null && q.getQuestionType().equals("blank")){
			// For a blank question the answer text arrives in the parameter named by the question
			// id.
			String questionId = q.getQuestionId();
			//从请求中获取回答内容
			String answerContent = request.getParameter(questionId);
			answer.setAnswerContent(answerContent);
			//从请求中获取回答的分数
			String answerValue = request.getParameter(questionId+"answerValue");
			if(answerValue != null && answerValue.trim().length()>0){
				// The value is trimmed before parsing, so " 5 " gives 5. A value that is not an
				// integer throws NumberFormatException out of the calling action.
				answer.setAnswerValue(new Integer(Integer.parseInt(answerValue.trim())));
			}else{
				// A missing or all-whitespace score is stored as 0.
				answer.setAnswerValue(new Integer(0));
			}
		}
		// The same object passed in is returned. Question types other than the three handled above
		// come back unchanged.
		return answer;
		
	}
	
	/**
	 * 设置单选或者多选的问题回答选项
	 * @param answer 回答对象
	 * @param options 问题的所有选项
	 * @param questionId 问题ID
	 * @param request 请求页面
	 */
	private void setAnswerOption(Answer answer,List options,String questionId,HttpServletRequest request){
		
		// A null answer is left alone and nothing is read from the request.
		if(answer == null){
			return;
		}
		//首先将所有的答项选项进行重置
		answer.setAnswerOption0(null);
		// All ten option slots and memo slots are reset first, so an option deselected on a
		// resubmitted page does not keep its old value.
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
		// For checkboxes this returns every checked value, and for radio buttons at most one. When
		// none is checked it is null, and then every slot stays empty.
		String[] answerValues = request.getParameterValues(questionId);//JSP中有多少个控件会定义多少个name，多选题这里会获取到多个值
		StringBuffer valueBuffer = new StringBuffer();//存储多个值
		StringBuffer memoBuffer = new StringBuffer();//存储多个备注
		int valueCount = 0;//计数器
		int answerValue = 0;//总分
		// The slot an option lands in follows its position in the option list, not the order of
		// the submitted values. Options past index 9 fit no slot but still add to the content, the
		// memo and the score.
		for(int i=0; i<options.size(); i++){
			QuestionOption questionOption= (QuestionOption) options.get(i);
			String optionId = questionOption.getOptionId();
			String optionValue = null;
			String memoValue = null;
			if(answerValues != null && answerValues.length>0){
				for(int j=0; j<answerValues.length; j++){
					//将JSP中选择的选项同当前管理的选项进行比较，如果相等则表示已经选择该项
					if(optionId != null && optionId.equals(answerValues[j])){
						optionValue = answerValues[j];//得到选项值
						// A memo is read only for options marked with "1", from the parameter
						// named by the option id followed by "memo".
						if(questionOption.getIsRemarked().equals("1")){
							memoValue = request.getParameter(questionOption.getOptionId()+"memo");//获取对应备注
						}
						//计算总分
						answerValue = answerValue + questionOption.getMarkValue().intValue();
						// Breaking on the first match counts an option once, even if its id was
						// submitted twice.
						break;
					}
				}
			}
			//根据索引号，循环设置各种值
			if(optionValue != null && optionValue.length()>0 && !"null".equals(optionValue)){
				//根据不同索引号设置不同值
				switch (i){
					// Case i writes slot i, so option 0 goes to answerOption0 and answerMemo0, and
					// so on up to 9.
					case 0:
						answer.setAnswerOption0(optionValue);
						// Empty memos and the literal string "null" are not stored in the slot.
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo0(memoValue);
						}
						break;
					case 1:
						answer.setAnswerOption1(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo1(memoValue);
						}
						break;
					case 2:
						answer.setAnswerOption2(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo2(memoValue);
						}
						break;
					case 3:
						answer.setAnswerOption3(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo3(memoValue);
						}
						break;
					case 4:
						answer.setAnswerOption4(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo4(memoValue);
						}
						break;
					case 5:
						answer.setAnswerOption5(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo5(memoValue);
						}
						break;
					case 6:
						answer.setAnswerOption6(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo6(memoValue);
						}
						break;
					case 7:
						answer.setAnswerOption7(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo7(memoValue);
						}
						break;
					case 8:
						answer.setAnswerOption8(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo8(memoValue);
						}
						break;
					case 9:
						answer.setAnswerOption9(optionValue);
						if(memoValue != null && memoValue.length()>0 && !"null".equals(memoValue)){
							answer.setAnswerMemo9(memoValue);
						}
						break;
				};
				//处理答项和备注
				if(valueCount > 0){
					// The separator goes into both buffers before every entry except the first, so
					// the two stay aligned by position. With two options chosen and a memo only on
					// the second, content reads "A;B" and memo reads ";text".
					valueBuffer.append(";");
					memoBuffer.append(";");
				}
				// Content stores the dictionary name or code for the option value under
				// "script.QuestionOption", not the raw option id.
				valueBuffer.append(DictionaryUtil.getNameOrCode("script.QuestionOption",optionValue));
				// A missing memo adds an empty string, which keeps the memo positions in step with
				// the content positions.
				memoBuffer.append(memoValue==null||"null".equals(memoValue)?"":memoValue);
				valueCount++;
			}
		}
		//设置完整的内容和备注
		answer.setAnswerContent(valueBuffer.toString());
		answer.setAnswerMemo(memoBuffer.toString());
		//设置当前的总分
		answer.setAnswerValue(new Integer(answerValue));
	}

	/**
	 * 准备录入到第一题
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward readyToFirstQuestion(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		// scriptId is used only when the record has no last called question. It is also forwarded
		// when the run is redirected to a group.
		String callRecordId = request.getParameter("callRecordId");//获取访问记录ID
		String scriptId = request.getParameter("scriptId");//获取脚本ID
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		CallRecord callRecord = executeManager.getCallRecord(callRecordId);
		Question question = null;
		//如果访问记录存在且最后访问了问题,则从上次次访问的问题开始录入
		if(callRecord != null && callRecord.getLastCalledQuestionId() != null){
			// This looks up the answer for the last question reached. A null result means the
			// interviewer got to that question but never saved it.
			Answer answer = executeManager.getAnswer(callRecordId,callRecord.getLastCalledQuestionId());
			//如果上次访问并没有产生回答（相对于答题状态为已完成的回答记录）
			if(answer == null){
				QuestionManager questionManager = (QuestionManager) DefaultBeanFactory.getBean("script.questionManager");
				String lastQuestionId = callRecord.getLastCalledQuestionId();
				// Here the full question is loaded, not the lazy form used elsewhere in this
				// class.
				question = questionManager.getQuestion(lastQuestionId);
				// When the unanswered last question is a Multi_Item group, the request is
				// redirected to readyToFirstMultiQuestion, which loads its child answers.
				if(question != null && question.getQuestionType().equals("Multi_Item")){
					//当上次最后访问问题是多选题组时，直接跳转到录入页面
					return new ActionForward("scriptRun.do?method=readyToFirstMultiQuestion&questionId="+lastQuestionId+"&callRecordId="+callRecordId+"&scriptId="+scriptId,true);
				}else{
					request.setAttribute("question", question);
					request.setAttribute("answer", new Answer());
				}
				
			}else{
				// A saved last answer is reopened together with the answer before it, so the page
				// can go back one more step.
				Answer preAnswer = null;
				if(answer.getPreviousAnswerId()!=null){
					preAnswer = executeManager.getAnswer(answer.getPreviousAnswerId());
				}
				// The question is taken from the answer itself rather than loaded again by id.
				question = answer.getQuestion();
				request.setAttribute("question", question);
				request.setAttribute("answer", answer);
				request.setAttribute("preAnswer", preAnswer);
			}
		}else{
			// Without a record, or without a last called question, the run starts at the script's
			// first question.
			question = executeManager.getFirstQuestion(scriptId);
			request.setAttribute("question", question);
			request.setAttribute("answer", new Answer());
		}
		//如果根据脚本没有找到相应的问题，则设置信息提示不能被执行
		if(question == null){
			// A null question ends at the message page with the "close" action instead of the run
			// page.
			request.setAttribute("systemMsg", new SystemMsg("脚本没有配置有效可执行的话题，脚本不能被执行！","warning", "close"));
			return mapping.findForward("script.msg");
		}
		return mapping.findForward("readyToRun");
	}
	
	/**
	 * 准备录入第一个多选题
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward readyToFirstMultiQuestion(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		String questionId = request.getParameter("questionId");//获取问题ID
		String callRecordId = request.getParameter("callRecordId");//获取访问记录ID
		QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
		// Loaded lazily; its child question list is read right after.
		Question question = questionManager.getQuestionLazy(questionId);//获取问题
		request.setAttribute("question", question);
		List questions = question.getChildQuestions();
		if(questions != null && questions.size()>0){
			// A TreeMap keeps the answers sorted by child question id. Children without an answer
			// are left out of the map.
			Map answerMap = new TreeMap();//创建新的回答列表
			String preAnswerId = null;
			//循环获取子问题
			for(int i=0; i<questions.size(); i++){
				
				Question childQuestion = (Question)questions.get(i);
				Answer answer = executeManager.getAnswer(callRecordId,childQuestion.getQuestionId());
				// preAnswerId comes from the first child that has an answer. readyToNextQuestion
				// saves every child of a group with the same previous answer id, so the first one
				// found is enough.
				if(answer != null && preAnswerId == null){
					preAnswerId = answer.getPreviousAnswerId();
				}
				if(answer != null){
					answerMap.put(childQuestion.getQuestionId(),answer);
				}
				
			}
			// preAnswer is set only when some child has a previous answer id.
			if(preAnswerId != null){
				Answer preAnswer = executeManager.getAnswer(preAnswerId);
				request.setAttribute("preAnswer", preAnswer);
			}
			request.setAttribute("answerMap", answerMap);
		}
		// If the group has no children, the page gets the question but no answerMap.
		return mapping.findForward("readyToRunMulti");
	
	}
	
	/**
	 * 准备回看上一题
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward readyToPreviousQuestion(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		// preAnswerId is the answer to go back to, as submitted by the current page.
		String preAnswerId = request.getParameter("preAnswerId");//上次回答的ID
		String callRecordId = request.getParameter("callRecordId");//获取访问记录ID
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		Answer answer = executeManager.getAnswer(preAnswerId);
		if(answer != null){
			// The question is found through the answer id, so a child question of a group can come
			// back here.
			Question question = executeManager.getQuestionByAnswerId(preAnswerId);
			
			// Clearing runs on the revisited answer before it is displayed.
			executeManager.clearAnswerByStep(answer);
			if(question != null 
					&&question.getParentQuestionId()!=null
					&& !"0".equals(question.getParentQuestionId())){
				//子问题回看时显示其所属的多选题组
				QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
				// A parent id that is not null and not "0" marks a child of a Multi_Item group. In
				// that case the whole group is shown instead of the single child.
				Question pQuestion = questionManager.getQuestionLazy(question.getParentQuestionId());
				request.setAttribute("question", pQuestion);
				// The children are fetched through the question manager by parent id, not through
				// pQuestion.getChildQuestions().
				List questions = questionManager.getChildQuestions(question.getParentQuestionId());
				if(questions != null && questions.size()>0){
					Map answerMap = new HashMap();//创建新的回答列表
					String prePreAnswerId = null;
					//循环获取子问题
					for(int i=0; i<questions.size(); i++){
						
						Question childQuestion = (Question)questions.get(i);
						Answer childAnswer = executeManager.getAnswer(callRecordId,childQuestion.getQuestionId());
						// As in readyToFirstMultiQuestion, the first child with an answer supplies
						// the id of the step before the group.
						if(childAnswer != null && prePreAnswerId == null){
							prePreAnswerId = childAnswer.getPreviousAnswerId();
						}
						// Unlike the other group loaders, a child without an answer is still put
						// into the map, with a null value.
						answerMap.put(childQuestion.getQuestionId(),childAnswer);
						
					}
					if(prePreAnswerId != null){
						Answer preAnswer = executeManager.getAnswer(prePreAnswerId);
						request.setAttribute("preAnswer", preAnswer);
					}
					request.setAttribute("answerMap", answerMap);
				}
				return mapping.findForward("readyToRunMulti");
			}
			// The single-question path shows the revisited answer for editing, together with the
			// answer before it when one is linked.
			request.setAttribute("question", question);
			if(answer.getPreviousAnswerId() != null){
				Answer preAnswer = executeManager.getAnswer(answer.getPreviousAnswerId());
				request.setAttribute("preAnswer", preAnswer);
			}
			request.setAttribute("answer", answer);
		}
		// When no answer matches preAnswerId, readyToRun is forwarded without any question
		// attribute.
		return mapping.findForward("readyToRun");
	
	}

	/**
	 * 准备悔题
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward readyToQuestionById(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		// answerId names the answer to reopen, which is the step being undone.
		String answerId = request.getParameter("answerId");//回答记录id
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		try{
			
			if(answerId != null){
				
				Answer answer = executeManager.getAnswer(answerId);
				if(answer != null){
					// The question and previous answer are read before the answer is cleared, so
					// the page still shows what was entered.
					Question question = executeManager.getQuestionByAnswerId(answerId);
					request.setAttribute("question", question);
					if(answer.getPreviousAnswerId() != null){
						Answer preAnswer = executeManager.getAnswer(answer.getPreviousAnswerId());
						request.setAttribute("preAnswer", preAnswer);
					}
					// Both clearAnswer and clearAnswerByStep run on the same answer, in this
					// order.
					executeManager.clearAnswer(answer);//应清除LASTCALLEDQUESTION之前的回答，包含自身
					executeManager.clearAnswerByStep(answer);
				}
				// The answer is set even when no answer was found, in which case the attribute is
				// null.
				request.setAttribute("answer", answer);
			}
		}catch(ScriptException e){
			// Only ScriptException is caught here. The message attributes are set, but the method
			// still forwards to readyToRun; other exceptions propagate.
			logger.error("悔题时出现异常！",e);
			request.setAttribute("msg","悔题时出现异常！");
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("closeTask","back");
		}
		return mapping.findForward("readyToRun");
	
	}

	/**
	 * 准备录入多选题组第一题（一般用于悔题跳转至多选题）
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward readyToMultiQuestionById(ActionMapping mapping,ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		String questionId = request.getParameter("questionId");//获取问题ID
		String callRecordId = request.getParameter("callRecordId");//访问记录ID
		QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
		// Loaded lazily; its child list drives the loop below.
		Question question = questionManager.getQuestionLazy(questionId);
		request.setAttribute("question", question);
		List questions = question.getChildQuestions();
		if(questions != null && questions.size()>0){
			// A HashMap is used here, so the entries have no order, unlike the TreeMap in
			// readyToFirstMultiQuestion.
			Map answerMap = new HashMap();//创建新的回答列表
			String preAnswerId = null;
			for(int i=0; i<questions.size(); i++){
				Question childQuestion = (Question)questions.get(i);
				Answer answer = executeManager.getAnswer(callRecordId,childQuestion.getQuestionId());
				if(answer != null && preAnswerId == null){
					preAnswerId = answer.getPreviousAnswerId();
				}
				if(answer != null){
					answerMap.put(childQuestion.getQuestionId(),answer);
					// Clearing happens only for the last child in list order, and only if that
					// child has an answer. The earlier children are loaded into the map but not
					// cleared here.
					if(i == questions.size()-1){
						executeManager.clearAnswer(answer);//应清除LASTCALLEDQUESTION之前的回答，包含自身
						executeManager.clearAnswerByStep(answer);
					}
				}
			}
			// The answer that preceded the group is found the same way as in
			// readyToFirstMultiQuestion.
			if(preAnswerId != null){
				Answer preAnswer = executeManager.getAnswer(preAnswerId);
				request.setAttribute("preAnswer", preAnswer);
			}
			request.setAttribute("answerMap", answerMap);
		}
		return mapping.findForward("readyToRunMulti");
	
	}

	/**
	 * 结束录入
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward finish(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		String calledResult = request.getParameter("calledResult");
		String remark = request.getParameter("remark");
		String callRecordId = request.getParameter("callRecordId");
		try{
			
			ScriptExecuteManager scriptExecuteManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
			// The result string from finishCallRecord goes to the page unchanged as isSuccess.
			String isSuccess  = scriptExecuteManager.finishCallRecord(callRecordId,calledResult,remark);
			request.setAttribute("isSuccess",isSuccess);
			ScriptDomainTypeHelper domainTypeHelper = (ScriptDomainTypeHelper)DefaultBeanFactory.getBean("script.ScriptDomainTypeHelper");
			String domainType = request.getParameter("domainType");
			// A missing, empty or literal "null" domain type falls back to "project", the same
			// default readyToRun uses.
			if(domainType == null || "null".equals(domainType) || domainType.length()<=0){
				domainType = "project";
			}
			// The JavaScript path for the page is resolved per domain type by the helper.
			String jsImplPath = domainTypeHelper.getJsImplPath(domainType);
			request.setAttribute("jsImplPath", jsImplPath);
			request.setAttribute("msg","访问脚本停止执行成功！");
		}catch(Exception e){
			// Any failure is reported as a warning with closeTask "back". The method still
			// forwards to finish_close.
			logger.error(e.getMessage(),e);
			request.setAttribute("msg","完成访问记录异常！");
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("closeTask","back");
		}
		return mapping.findForward("finish_close");
		
	}

	/**
	 * 准备结束录入
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward readyToFinish(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		//首先记录最后一个回答得最后的情况
		Answer savedAnswer = null;//保存的对象
		// These are the same parameters that readyToNextQuestion reads, so it can forward here
		// with the current request still intact.
		String callRecordId = request.getParameter("callRecordId");//获取访问记录ID
		String questionId = request.getParameter("questionId");//获取问题ID
		String preAnswerId = request.getParameter("preAnswerId");//上次回答ID
		ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
		QuestionManager questionManager = (QuestionManager) this.getBean("script.questionManager");
		//进行存储本页答案处理
		String creator = LoginUtil.getUserId();
		// One timestamp serves as createTime or lastModifyTime for every answer saved in this
		// request.
		long time = Calendar.getInstance().getTimeInMillis();
		String currentTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
		//如果是从中间结束脚本，则记录最后的
		if(questionId != null && questionId.length() > 0 && !"null".equals(questionId)){
			
			// Saving happens only when a real question id was submitted. A stop before any
			// question only loads the result list below.
			Question q = questionManager.getQuestionLazy(questionId);//获取当前处理问题，用于区分是否是多选题组
			//如果当前问题是多选题，则需要处理子问题，将子问题都绑定到问题上面
			try{
				// Same save logic as readyToNextQuestion. For a group, savedAnswer ends as the
				// last child's answer.
				if(q != null && q.getQuestionType().equals("Multi_Item")){
					//获取子节点
					List childQuestions = q.getChildQuestions();
					if(childQuestions != null){
						//遍历子问题
						for(int i=0; i<childQuestions.size(); i++){
							Question childQuestion = (Question)childQuestions.get(i);
							//从库里面根据脚本和对应的问题ID获取。
							savedAnswer = executeManager.getAnswer(callRecordId, childQuestion.getQuestionId());
							//如果保存回答对象为空，则创建新的回答
							if(savedAnswer == null){
								savedAnswer = new Answer();
								savedAnswer.setQuestionId(childQuestion.getQuestionId()); 
								savedAnswer.setCreator(creator);
								savedAnswer.setCreateTime(currentTime);
								savedAnswer = getAnswerValue(savedAnswer,childQuestion,request);
								savedAnswer.setCallRecordId(callRecordId);
								savedAnswer.setPreviousAnswerId(preAnswerId);
								executeManager.createAnswer(savedAnswer);
							//否则直接更新原来的记录
							}else{
								savedAnswer.setLastModifyTime(currentTime);
								savedAnswer = getAnswerValue(savedAnswer,childQuestion,request);
								savedAnswer.setCallRecordId(callRecordId);
								savedAnswer.setPreviousAnswerId(preAnswerId);
								executeManager.updateAnswer(savedAnswer);
							}
						}
					}
				}else{
					// The non-group path saves under the submitted questionId. q may be null here,
					// and then no content is copied from the request.
					savedAnswer = executeManager.getAnswer(callRecordId, questionId);
					//如果保存回答对象为空，则创建新的回答
					if(savedAnswer == null){
						savedAnswer = new Answer();
						savedAnswer.setQuestionId(questionId); 
						savedAnswer.setCreator(creator);
						savedAnswer.setCreateTime(currentTime);
						savedAnswer.setCallRecordId(callRecordId);
						savedAnswer = getAnswerValue(savedAnswer, q, request);
						savedAnswer.setPreviousAnswerId(preAnswerId);
						executeManager.createAnswer(savedAnswer);
					//否则直接更新原来的记录
					}else{
						savedAnswer.setLastModifyTime(currentTime);
						savedAnswer = getAnswerValue(savedAnswer, q, request);
						savedAnswer.setPreviousAnswerId(preAnswerId);
						executeManager.updateAnswer(savedAnswer);
					}
				}
				//更新访问记录对象中最后访问的问题（或者当前访问）
				CallRecord callRecord = executeManager.getCallRecord(callRecordId);
				// The record's last called question and run user are updated before the stop
				// control runs.
				callRecord.setLastCalledQuestionId(questionId);
				callRecord.setRunUser(LoginUtil.getUserId());//更新脚本执行用户
				executeManager.updateCallRecord(callRecord);
				//再控制
				executeManager.clearAnswerByStep(savedAnswer);
				//进行脚本回看题目控制和跳题逻辑执行。
				executeManager.execControlOnStop(callRecord, callRecord.getScriptId(), questionId);
				//获取最新的访问记录
				callRecord = executeManager.getCallRecord(callRecordId);
				// The record is read again after execControlOnStop, so calledResult and remark
				// reflect what the stop control wrote. killNull is applied to the remark.
				request.setAttribute("calledResult", callRecord.getCalledResult());
				request.setAttribute("remark", StringUtil.killNull(callRecord.getRemark()));
			}catch(ScriptException e){
				// A ScriptException shows its own message as a warning. Any other failure shows a
				// fixed error message. The page is still forwarded to readyToFinish.
				logger.error("结束脚本执行出现异常。",e);
				request.setAttribute("msg", e.getMessage());
				request.setAttribute("msgLevel", "warning");
				request.setAttribute("closeTask", "back");
				
			}catch(Exception e){
				logger.error("结束脚本执行出现异常。",e);
				request.setAttribute("msg", "结束脚本执行出现异常!");
				request.setAttribute("msgLevel", "error");
				request.setAttribute("closeTask", "back");
			}
			// preAnswer is set even after an exception, so it may be null or only partly saved.
			request.setAttribute("preAnswer", savedAnswer);
		}
		// The scriptId for the result list comes from the request, not from the call record.
		request.setAttribute("calledResultDics",this.getResultCodeDicByScript(request.getParameter("scriptId")));
		return mapping.findForward("readyToFinish");
	}
	
	/**
	 * 切换执行脚本
	 * @param mapping
	 * @param form
	 * @param request 请求
	 * @param response 响应
	 * @return 转向映射
	 * @throws Exception
	 */
	public ActionForward changeExecuteScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		// oldCallRecordId is the record being left, and scriptId is the script to switch to.
		String scriptId = request.getParameter("scriptId");//获取脚本的ID
		String domainValue = request.getParameter("domainValue");//获取外呼的ID
		String domainType = request.getParameter("domainType");
		String oldCallRecordId = request.getParameter("oldCallRecordId");//原访问记录ID
		String callObjectValue = request.getParameter("callObjectValue");//客户对象的值
		try{
			ScriptExecuteManager executeManager = (ScriptExecuteManager) this.getBean("script.ScriptExecuteManager");
			//设置当前访问记录结束访问
			CallRecord callRecord = executeManager.getCallRecord(oldCallRecordId);
			// The old record is marked with the change-script result code through
			// updateCallRecord. finishCallRecord is not called for it here.
			callRecord.setCalledResult(Constants.CODE_TYPE_CALLED_RESULT_CHANGESCRIPT);//回退其他脚本
			executeManager.updateCallRecord(callRecord);
			// A failure while writing the operation log is logged and ignored, so the switch still
			// goes ahead.
			try {
			//记录操作日志
			OperationLogUtil.log(CallRecord.class,oldCallRecordId,"script.changeScript","切换执行脚本:"+callRecord.getScriptId()+"->"+scriptId);
			} catch (Exception e){
				logger.error(e);
			}
		}catch(Exception e){
			// Any other failure, including a missing old record, stops the switch and shows the
			// message page.
			logger.error("切换脚本出现异常：scriptId="+scriptId,e);
			request.setAttribute("msg", "切换脚本出现异常!");
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask", "back");
			return mapping.findForward("script.msg");
		}
		// Redirects to readyToRun for the new script. Only callObjectValue is URL-encoded, and
		// String.valueOf turns a null into the text "null". No calledObjectType is sent, so
		// readyToRun falls back to "sample".
		return new ActionForward("scriptRun.do?method=readyToRun&callObjectValue="+URLEncoder.encode(String.valueOf(callObjectValue),"UTF-8")+"&scriptId="+scriptId+"&domainValue="+domainValue+"&domainType="+domainType,true);
		
	}

	
	/**
	 * 获取脚本定义的访问结果列表
	 * @param scriptId
	 * @return
	 */
	private List getResultCodeDicByScript(String scriptId){
		// Any exception, including one from a script that was not found, is logged and treated as
		// an empty result.
		List calledResultDics = null;
		try{
			ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			calledResultDics = scriptManager.getResultCodeDic(script.getResultCode(), "1");
		}catch(Exception e){
			logger.error("获取访问结果列表出错",e);
		}
		if(calledResultDics == null || calledResultDics.size()<=0){
			// A null or empty list from the script's result code falls back to the
			// SCRIPT.CALLRECORD_RESULT dictionary items.
			calledResultDics = DictionaryUtil.getDicItems("SCRIPT.CALLRECORD_RESULT");
		}
		return calledResultDics;
	}
	
	/**
	 * 获取脚本定义的访问结果列表
	 * @param scriptId
	 * @return
	 */
	private Map getResultCodeMapByScript(String scriptId){
		// This is the map form of getResultCodeDicByScript, used by the detail pages to turn
		// result codes into names. It passes null as the second argument where the list form
		// passes "1".
		Map calledResultMap = null;
		try{
			ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			calledResultMap = scriptManager.getResultCodeMap(script.getResultCode(), null);
		}catch(Exception e){
			logger.error("获取访问结果列表出错",e);
		}
		if(calledResultMap == null || calledResultMap.size()<=0){
			// The same SCRIPT.CALLRECORD_RESULT dictionary is the fallback, here read as a map.
			calledResultMap = DictionaryUtil.getMap("SCRIPT.CALLRECORD_RESULT");
		}
		return calledResultMap;
	}
	
}
