/*
 * Serves the Ajax calls of the script-execution screen: each public method looks up the
 * ScriptTransManager bean, fetches the ScriptTransBO for the given call record id, and hands
 * question navigation, answer saving, HTML rendering and stopping to the manager. Answers posted
 * from the page pass through converAnswers, which reuses answers already in the BO's answer map or
 * creates new ones, fills in content, memo and summed option scores, and links each one to the
 * last called question before the manager saves them. Several methods return a Map whose keys
 * (transHtml, questionId, destList, transMsg, isSuccess, jsImplPath) the page reads. Inside their
 * try blocks, a ScriptException is reported under transMsg as a "warning" message and any other
 * exception as an "error" message. The BO also holds the current question: toFirstQuestion,
 * toNextQuestion, setCurrentQuestion and reTransQuestion set it, and toTransStop clears it to
 * null.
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
 * 此类用于对于脚本执行界面执行时，做ajax异步执行时调用对象
 * 脚本执行过程中，执行题目，保存答案，单题重做，加载题目，执行脚本结束脚本等操作
 */
public class FormScriptTransAjax {

	/**
	 * 获取第一题目编号
	 * @param tabName select code标签名称
	 * @param callrecordId 通话记录编号
	 * @return map:key=transHtml  value=通话的html串; key=questionId 当前题目编号; key=transMsg 消息串
	 */
	@SuppressWarnings("unchecked")
	public Map toFirstQuestion(String tabName, String callrecordId){
		// Stays null until the success path builds the map, so each catch block creates a map only
		// when none exists and then adds transMsg to it.
		Map transMap = null;		
		SystemMsg systemMsg = null;

		// Fetched outside the try because both catch blocks need it to format the message, so a
		// failed bean lookup reaches the caller instead of being reported under transMsg.
		ScriptTransManager scriptTransManger = getScriptTransManager();

		try {
			//获取脚本执行业务对象
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
			
			//获取第一题号目编号
			Question question = scriptTransManger.getFirstQuestion(scriptTransBO);
			
			//未取到题目时，从上一执行题目中取当前题目，仍为空则取脚本第一题
			if(question==null){
				// Fallback order: the manager's first question, then the BO's last called
				// question, then the BO's own first question.
				question = scriptTransBO.getLastCalledQuestion();
				if(question==null){
					question = scriptTransBO.getFirstQuestion();
				}
			}
			
			//检测执行的题目是否已存在
			if(question!=null && question.getQuestionId()!=null){
				
				//根据通话记录BO对象，输出执行界面的通话记录Html串，包括脚本题目,执行属性控制,保存按钮等Html
				String transHtml = scriptTransManger.outCallRecordTransHtml(scriptTransBO,tabName);
				
				//执行题为第一题
				scriptTransBO.setCurrentQuestion(question);
				
				// A successful result carries only transHtml and questionId and has no transMsg
				// key.
				transMap = new HashMap();
				//当前题目
				transMap.put("transHtml", transHtml);
				//当前题目编号
				transMap.put("questionId", question.getQuestionId());
				
			}else if(question==null || question.getQuestionId()==null){
				// Reached whenever no question with an id was found; the catch below turns this
				// into a warning message rather than letting it propagate.
				throw new ScriptException("没有找到有效的执行属性,请联系管理员检查脚本的正确性。");
			}
			
		} catch (ScriptException e) {				
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "warning",null);
			
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		} catch (Exception e) {
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "error",null);
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		}
		// After a failure the map holds only transMsg, so the page has to check for it before
		// reading transHtml.
		return transMap;
	}
	
	/**
	 * 获取下一题目编号
	 * @param answers 问题答案数组
	 * @param tabName 脚本的tab名称
	 * @param transQuestionId 当前题目编号
	 * @param callrecordId 通话记录编号
	 * @return map key=transHtml 脚本的html串; key=transMsg 消息串；key=destList 控制串数组
	 */
	@SuppressWarnings("unchecked")
	public Map toNextQuestion(Answer[] answers, String tabName, String transQuestionId, String callrecordId){
		Map transMap = null;		
		SystemMsg systemMsg = null;

		ScriptTransManager scriptTransManger = getScriptTransManager();

		try {
			//获取脚本执行业务对象
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
			// Answers are converted and saved before the next question is chosen, and the same
			// list is passed to getNextQuestion so the branch can depend on what was just
			// submitted.
			List answerList = converAnswers(scriptTransBO,answers);
			//保存界面上输入的答案值列表
			scriptTransManger.saveAnswers(scriptTransBO,answerList);
			
			
			//获取下一题目
			Question question = scriptTransManger.getNextQuestion(scriptTransBO, transQuestionId, answerList);
			
			//未取到题目时，从上一执行题目中取当前题目，仍为空则取脚本第一题
			if(question==null){
				// Same fallback chain as toFirstQuestion: last called question first, then the
				// script's first question.
				question = scriptTransBO.getLastCalledQuestion();
				if(question==null){
					question = scriptTransBO.getFirstQuestion();
				}
			}
			
			//检测执行的题目是否已存在
			if(question!=null && question.getQuestionId()!=null){
				//执行题为当前题目
				scriptTransBO.setCurrentQuestion(question);
				//根据通话记录BO对象，输出执行界面的通话记录Html串，包括脚本题目,执行属性控制,保存按钮等Html
				String transHtml = scriptTransManger.outCallRecordTransHtml(scriptTransBO,tabName);
				//获取目标编号与值数组
				List destList = scriptTransManger.outByControl(scriptTransBO, transQuestionId);

				// Unlike toFirstQuestion, the current question is set before rendering here, and
				// destList is computed for the question just answered (transQuestionId), not for
				// the new current one.
				transMap = new HashMap();
				//当前题目
				transMap.put("transHtml", transHtml);
				//当前题目编号
				transMap.put("questionId", question.getQuestionId());
				//截获控制脚本数组
				transMap.put("destList", destList);

			}else if(question==null || question.getQuestionId()==null){
				throw new ScriptException("没有找到有效的执行属性,请联系管理员检查脚本的正确性。");
			}

						
		} catch (ScriptException e) {				
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "warning",null);
			
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		} catch (Exception e) {
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "error",null);
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		}
		return transMap;
	}
	
	/**
	 * 根据问题编号，设置执行问题到执行脚本BO对象中
	 * @param questionId 问题编号
	 * @param callrecordId 通话记录编号
	 */
	public void setCurrentQuestion(String questionId,String callrecordId){
		ScriptTransManager scriptTransManger = getScriptTransManager();
		ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
		
		// An id that is null or absent from the question map is ignored silently, and the current
		// question stays unchanged.
		Map questionMap = scriptTransBO.getQuestionMap();
		Question nextQuestion = null;
		if(questionId!=null && questionMap!=null){
			nextQuestion = (Question)questionMap.get(questionId);
		}
		if(nextQuestion!=null){
			scriptTransBO.setCurrentQuestion(nextQuestion);
		}
		
	}
	
	/**
	 * 仅保存脚本执行进度
	 * @param answers 问题答案数组
	 * @param callrecordId 通话记录编号
	 * @return map:key=transMsg 提示消息
	 */
	@SuppressWarnings("unchecked")
	public Map saveOnly(Answer[] answers, String callrecordId){
		// Returns null on success; a map with transMsg is built only when saving or status update
		// fails.
		Map transMap = null;
	
		SystemMsg systemMsg = null;

		ScriptTransManager scriptTransManger = getScriptTransManager();

		try {
			//获取脚本执行业务对象
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
			List answerList = converAnswers(scriptTransBO, answers);
			//保存答案列表
			scriptTransManger.saveAnswers(scriptTransBO,answerList);
			
			//更新脚本执行状态为进行中
			scriptTransManger.reTransScript(scriptTransBO);

		} catch (ScriptException e) {				
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "warning",null);
			
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		} catch (Exception e) {
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "error",null);
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		}				
	
		return transMap;
	}
	
	/**
	 * 根据通话记录编号刷新执行脚本界面
	 * @param tabName select标签名称
	 * @param callrecordId 通话记录编号
	 * @return 执行脚本界面内容Html
	 */
	public String refreshCallrecord(String tabName,String callrecordId){
		ScriptTransManager transManager = getScriptTransManager();
		// Reads the BO through the session lookup and has no try block, so any failure propagates
		// to the Ajax caller.
		ScriptTransBO scriptTransBO = transManager.getScriptTransBOFromSession(callrecordId);
		
		//根据封装通话记录数据的脚本执行BO对象 转换脚本执行界面的Html串
		String answersHtml = transManager.outCallRecordHtml(scriptTransBO,tabName);

		return answersHtml;		
	}
	
	/**
	 * 将ajax异步返回的答案数组转换为BO对象执行的答案列表
	 * @param scriptTransBO 执行脚本BO对象
	 * @param answers 答案数组
	 * @return 答案列表
	 */
	private List converAnswers(ScriptTransBO scriptTransBO,Answer[] answers){
		List answerList = null;
		
		//当前用户
		String creator = LoginUtil.getUserId();
		//获取当前执行的题目
		Question lastQuestion = scriptTransBO.getLastCalledQuestion();
		// Read once per submission, so every answer in this batch gets the same previous link.
		String prevQuestionId = (lastQuestion!=null?lastQuestion.getQuestionId():null);
				
		
		long time = Calendar.getInstance().getTimeInMillis();
		// A single timestamp, formatted as yyyy-MM-dd HH:mm:ss, is shared by all answers in the
		// batch as createTime for new answers or lastModifyTime for existing ones.
		String currentTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
		
		answerList = new ArrayList();
		
		Answer srcAnswer = null;

		Answer answer = null;
		
		//获取执行脚本BO对象的答案MAP对象
		Map answerMap = scriptTransBO.getAnswerMap();	
		//通话记录编号
		String callRecordId = scriptTransBO.getCallRecord().getCallRecordId();
		
		//脚本执行题目MAP,key=问题编号,value=问题
		Map questionMap = scriptTransBO.getQuestionMap();
		Question question = null;//问题对象
		
		// A null or empty array yields an empty list, never null.
		if(answers!=null && answers.length>0){
			for(int i=0;i<answers.length;i++){
				//获取问题对象
				question = (Question)questionMap.get(answers[i].getQuestionId());
				srcAnswer = answers[i];
				
				//答案对象
				answer = null;
				
				//答案MAP对象不为空,则从MAP对象中取已经存在的答案对象
				if(answerMap!=null){
					// An answer already in the BO's map, keyed by question id, is updated in place
					// instead of being replaced, so its creator and createTime are kept.
					answer = (Answer)answerMap.get(question.getQuestionId());
				}
								
				if(answer==null){
					//新建答案
					answer = new Answer();
					answer.setQuestionId(question.getQuestionId());
					//创建人当前用户
					answer.setCreator(creator);
					//创建时间当前时间
					answer.setCreateTime(currentTime);
					//获取答案值
					getAnswerValue(answer,question,srcAnswer);
					//通话记录编号
					answer.setCallRecordId(callRecordId);
					//设置上一答案编号
					if(prevQuestionId!=null && prevQuestionId.length()>0 && !"null".equals(prevQuestionId)){
						if(!prevQuestionId.equals(answer.getQuestionId())){
							answer.setPreviousAnswerId(prevQuestionId);
						}
					}
				}else{
					//lastModifyTime当前时间
					answer.setLastModifyTime(currentTime);
					//获取答案值
					getAnswerValue(answer,question,srcAnswer);
					//通话记录编号
					answer.setCallRecordId(callRecordId);
					//设置上一答案编号
					if(prevQuestionId!=null && prevQuestionId.length()>0 && !"null".equals(prevQuestionId)){
						if(!prevQuestionId.equals(answer.getQuestionId())){
							answer.setPreviousAnswerId(prevQuestionId);
						}
					}									
				}
				// The list keeps the order of the submitted array.
				answerList.add(answer);
			}
		}
		
		return answerList;
		
		
	}

	/**
	 * 扩充答案对象answer的值，主要是设置选项内容answerContent、说明answerMemo、分值answerValue
	 * @param answer
	 * @param question
	 * @param srcAnswer
	 * @return
	 */
	private Answer getAnswerValue(Answer answer,Question question,Answer srcAnswer){
		// With no question or no submitted answer, the target answer is left untouched and null is
		// returned.
		if(question==null || srcAnswer==null){
			return null;
		}

		// Questions with options are scored from the chosen option ids; questions without options
		// copy the submitted content and value unchanged.
		List options = question.getQuestionOptions();
		if(options!=null && options.size()>0){
			//问题编号
			String questionId = question.getQuestionId();
			setAnswerOption(answer,options,questionId,srcAnswer);
		}else{
			answer.setAnswerContent(srcAnswer.getAnswerContent());
			answer.setAnswerValue(srcAnswer.getAnswerValue());
		}

		return answer;

	}
	
	/**
	 * 扩充Answer对象的选项内容answerContent、说明answerMemo、分值answerValue
	 * @param answer 待扩充的答案对象
	 * @param options 问题选项列表
	 * @param questionId 问题编号
	 * @param srcAnswer 用户提交的答案对象
	 */
	private void setAnswerOption(Answer answer,List options,String questionId,Answer srcAnswer){
		if(answer==null || srcAnswer==null){
			return;
		}

				//用户选项答案，以分号分隔
				String answerContent = srcAnswer.getAnswerContent();
				// The submitted content is a semicolon-separated list of option ids; null content
				// gives a score of 0.
				String[] answerValues = answerContent!=null?answerContent.split(";"):null;
	
				//累加所选选项的分值
				QuestionOption questionOption = null;//问题选项
				String optionId = "";
				int answerValue = 0;
				for(int i=0; i<options.size(); i++){
					//获取每个选项对象
					questionOption = (QuestionOption)options.get(i);
					optionId = questionOption.getOptionId();
					if(answerValues!=null && answerValues.length>0){
						for(int j=0; j<answerValues.length; j++){
							if(optionId!=null && optionId.equals(answerValues[j])){
								// Each option is counted at most once: with options A (mark 2), B
								// (mark 3) and C (mark 5), content "A;C" scores 2+5=7, and "A;A"
								// scores 2.
								answerValue +=questionOption.getMarkValue().intValue();
								break;
							}
						}
					}
				}
			
				//设置内容
				answer.setAnswerContent(srcAnswer.getAnswerContent());
				//设置说明
				if(srcAnswer.getAnswerMemo()!=null && srcAnswer.getAnswerMemo().length()>0 && !"null".equals(srcAnswer.getAnswerMemo())){
					// Empty or "null" memos are skipped, so an existing memo on a reused answer is
					// kept.
					answer.setAnswerMemo(srcAnswer.getAnswerMemo());
				}
	
				//设置分值
				answer.setAnswerValue(new Integer(answerValue));

	}
	
	/**
	 * 得到脚本执行业务控制器的bean
	 * @return
	 */
	public ScriptTransManager getScriptTransManager() {
		// The bean is looked up again on every call; each public method calls this once per
		// request.
		return (ScriptTransManager) DefaultBeanFactory.getBean("script.FormScriptTransManager");
	}

	/**
	 * 获取脚本结束Html串(无异常)
	 * @param answers 答案数组
	 * @param callrecordId 通话记录编号
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map toTransStop(Answer[] answers,String callrecordId){
		Map transMap = null;
    	//通话记录对象
    	CallRecord callRecord = null;
		SystemMsg systemMsg = null;
		
		ScriptTransManager scriptTransManger = getScriptTransManager();

		try {
			
			//获取脚本执行业务对象
			ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);

			// Answers are saved first, so the stop HTML is rendered from the call record after the
			// last submission is stored.
			List answerList = converAnswers(scriptTransBO, answers);
			//保存答案列表
			scriptTransManger.saveAnswers(scriptTransBO,answerList);
			callRecord = scriptTransBO.getCallRecord();
			
			String transHtml = scriptTransManger.outTransStopHtml(scriptTransBO.getScript(),callRecord.getCalledResult(),callRecord.getRemark(),callRecord.getStatus());			

			
			// The current question is cleared only after the stop HTML is built, so a failure
			// while rendering leaves it set.
			transMap = new HashMap();
			transMap.put("transHtml", transHtml);
			//执行题设置为null
			scriptTransBO.setCurrentQuestion(null);
			
		} catch (ScriptException e) {				
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "warning",null);
			
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		} catch (Exception e) {
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "error",null);
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		}				

		
		return transMap;
	}
	
	/**
	 * 脚本结束处理
	 * @param calledResult
	 * @param remark
	 * @param isFinish
	 * @param domainType
	 * @param callrecordId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map stop(String calledResult,String remark,String isFinish,String domainType,String callrecordId){
		//获取脚本执行业务控制对象
		ScriptTransManager scriptTransManger = getScriptTransManager();
		//获取脚本执行业务对象
		ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
		
		//消息map
		Map transMap = new HashMap();
		SystemMsg systemMsg = null;
		
		try{
				
				//设置脚本执行状态
				String status = "unComplete";
				if("1".equals(isFinish)){
					status = "complete";
				}
				
				//执行脚本结束
				String isSuccess = scriptTransManger.stopTrans(scriptTransBO, calledResult, remark, status);
				//获取领域-界面类型帮助类
	    		ScriptDomainTypeHelper domainTypeHelper = (ScriptDomainTypeHelper)DefaultBeanFactory.getBean("script.ScriptDomainTypeHelper");
	    		// A null, empty or "null" domain type falls back to "project" before the JS
	    		// implementation path is looked up.
	    		if(domainType==null || "null".equals(domainType) || domainType.length()<=0){
	    			domainType = "project";
	    		}
	    		//执行脚本结束信息Html
	    		String transHtml = scriptTransManger.outTransStopMsgHtml(scriptTransBO);
	    		
	    		if(transMap==null){
	    			transMap = new HashMap();
	    		}
	    		//脚本结束信息Html
	    		transMap.put("transHtml", transHtml);
	    		
	    		//获取域的脚本，界面的js实现文件地址
	    		String jsImplPath = domainTypeHelper.getJsImplPath(domainType);
	    		//是否执行脚本结束成功
	    		transMap.put("isSuccess", isSuccess);
	    		//前端js实现文件地址
	    		transMap.put("jsImplPath", jsImplPath);
	    		
	    		//提示消息内容
				 systemMsg = new SystemMsg("脚本成功停止执行!","info",null);
				 //提示信息
				transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));		
				
		} catch (ScriptException e) {				
			// The map exists before the try, so a failure part-way leaves keys already put, such
			// as transHtml, next to the error transMsg.
			systemMsg = new SystemMsg("脚本停止执行异常："+e.getMessage(), "warning",null);
			
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		} catch (Exception e) {
			systemMsg = new SystemMsg("脚本停止执行异常："+e.getMessage(), "error",null);
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",scriptTransManger.outTransMsg(systemMsg));
		}		

		return transMap;
	}
	
	/**
	 * 根据问题编号获取问题列表
	 * @param questionId
	 * @param callrecordId 通话记录编号
	 * @return
	 */
	public List getTransQuestionList(String questionId,String callrecordId){
		//获取脚本执行业务控制对象
		ScriptTransManager scriptTransManger = getScriptTransManager();
		//获取脚本执行业务对象
		ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
		
		// Returns a list with zero or one question and never null.
		List transQuestionList = new ArrayList();
		Map questionMap = scriptTransBO.getQuestionMap();
		Question question = (questionMap!=null?(Question)questionMap.get(questionId):null);
		if(question!=null){
			transQuestionList.add(question);
		}
		return transQuestionList;
	}
	
	/**
	 * 获取所有执行脚本题目集合
	 * @return
	 */
	public List getAllTransQuestionList(String callrecordId){
		//获取脚本执行业务控制对象
		ScriptTransManager scriptTransManger = getScriptTransManager();
		//获取脚本执行业务对象
		ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
		
		// Returns the question list of the script held by the BO, as the BO provides it.
		List transQuestionList = scriptTransBO.getScript().getQuestions();
		
		return transQuestionList;
	}
	
	/**
	 * 直接保存答案，不返回执行脚本界面
	 * */
	public void saveAnswer(Answer[] answers, String callrecordId){
		//获取脚本执行业务控制对象
		ScriptTransManager scriptTransManger = getScriptTransManager();
		//获取脚本执行业务对象
		ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
		
		// Unlike saveOnly, there is no status update and no exception handling here, so failures
		// reach the caller.
		List answerList = converAnswers(scriptTransBO,answers);
		scriptTransManger.saveAnswers(scriptTransBO,answerList);
	}
	
	/**
	 * 根据step清除与答案关联的题目，并重做该题目
	 * @param reTransQuestionId 清除题目编号
	 * @param callrecordId 通话记录编号
	 * @return
	 */
	public String reTransQuestion(String reTransQuestionId, String callrecordId){
		String questionHtml = null;
		
		ScriptTransManager scriptTransManger = getScriptTransManager();

		//获取脚本执行业务对象
		ScriptTransBO scriptTransBO = scriptTransManger.getScriptTransBO(callrecordId);
		
		// The map is read before clearAnswerByStep runs, and the same map object is later passed
		// to outQuestionHtml.
		Map answerMap = scriptTransBO.getAnswerMap();
		
		Question reTransQuestion = (Question)(scriptTransBO.getQuestionMap()).get(reTransQuestionId);
		
		//清空当前执行的题目所对应的答案,依据答案step
		if(reTransQuestion!=null && reTransQuestion.getQuestionId()!=null){
	
			Answer answer = (answerMap!=null?(Answer)answerMap.get(reTransQuestionId):null);
			// The step of the redo question's stored answer decides what the manager clears; it is
			// null when that question has no answer yet.
			Integer step = (answer!=null?answer.getStep():null);
			
			//根据step，清空答案
			scriptTransManger.clearAnswerByStep(scriptTransBO,step);	
			//执行题为当前重做待执行的题目
			scriptTransBO.setCurrentQuestion(reTransQuestion);

			//当前执行重做题目Html串
			questionHtml = scriptTransManger.outQuestionHtml(reTransQuestion, answerMap);
		}
		
		// Null when the id does not match a question in the BO.
		return questionHtml;
	}
	
	/**
	 * 根据脚本执行BO对象，获取执行脚本状况，判断执行脚本中是否有执行属性，是否有callrecord或结束语
	 * @param callrecordId 通话记录编号
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map outCallrecordByTrans(String callrecordId){
		// Built up front, so partial results stay in the map if an exception occurs later.
		Map transMap = new HashMap();
		SystemMsg systemMsg = null;

		//获取脚本执行业务控制对象
		ScriptTransManager transManager = getScriptTransManager();
		try {
			ScriptTransBO scriptTransBO = transManager.getScriptTransBOFromSession(callrecordId);
			
			CallRecord callRecord = scriptTransBO.getCallRecord();
			
			Script script = scriptTransBO.getScript();
			String hasCtls = null;
			if(script!=null){
				List ctls = script.getScriptControls();
				// "1" when the script has controls and "0" otherwise; it stays null when the BO
				// has no script.
				hasCtls = (ctls!=null && ctls.size()>0?"1":"0");
			}
			
			
			transMap.put("hasCtls",hasCtls);
			//结论
			String callResult = scriptTransBO.getCallResultDesc();
			
			// callResult and remark are added only when non-blank and not the literal text "null",
			// so the page tests for key presence.
			if(callResult!=null && callResult.trim().length()>0 && !"null".equals(callResult)){
				//如果配置了callrecord设置结论返回
				transMap.put("callResult", callResult);
			}
			
			//脚本结束语
			String remark = callRecord.getRemark();
			
			if(remark!=null && remark.trim().length()>0 && !"null".equals(remark)){
				//如果配置了脚本结束语设置,则将结束语set到属性中，否则为配置不用set
				transMap.put("remark",remark);
			}
			
			
		}catch (ScriptException e) {				
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "warning",null);
			
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",transManager.outTransMsg(systemMsg));
		} catch (Exception e) {
			systemMsg = new SystemMsg("脚本执行异常："+e.getMessage(), "error",null);
			if(transMap==null){
				transMap = new HashMap();
			}
			//错误信息
			transMap.put("transMsg",transManager.outTransMsg(systemMsg));
		}			
		
		
		return transMap;
		
	}
	
	/**
	 * 清除Session中脚本BO对象
	 */
	public void clearScriptTransSession(){
		ScriptTransManager transManager = getScriptTransManager();
		// Delegates a clear with no call record id, unlike removeScriptTransBOFromSession, which
		// targets one call record.
		transManager.clearScriptTransBOFromSession();
	}
	
	/**
	 * 退出脚本执，并输出执行脚本的提示消息
	 * @param tabName 脚本表单标签名称
	 * @param msg
	 * @param msgLevel
	 * @param callrecordId 通话记录编号
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map outTransStop(String tabName,String msg,String msgLevel,String callrecordId){
		Map transMap = new HashMap();
		
		//获取脚本执行业务控制对象
		ScriptTransManager transManager = getScriptTransManager();
		ScriptTransBO scriptTransBO = transManager.getScriptTransBOFromSession(callrecordId);
		
		//根据封装通话记录数据的脚本执行BO对象 转换脚本执行界面的Html串
		String transHtml = transManager.outCallRecordHtml(scriptTransBO,tabName);
		
		transMap.put("transHtml", transHtml);
		
		// Message text and level come straight from the caller instead of from an exception.
		SystemMsg systemMsg = new SystemMsg(msg,msgLevel,null);
		String transMsg = transManager.outTransMsg(systemMsg);
		transMap.put("transMsg",transMsg);
	
		return transMap;
	}
	
	/**
	 * 从Session中移除指定通话记录的脚本BO对象
	 * @param callrecordId 通话记录编号
	 */
	public void removeScriptTransBOFromSession(String callrecordId){
		getScriptTransManager().removeScriptTransBOFromSession(callrecordId);
	}
}
