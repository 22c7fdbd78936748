/*
 * Control action that sets a question's answer to the control's desValue, along two paths. execute
 * loads the question through the QuestionManager bean and creates or updates the stored answer for
 * the call record via the script execute manager. The destination methods work on the
 * ScriptTransBO: they stamp the answer with the current maximum step, persist it through the
 * ScriptTransManager bean and queue it for answer synchronisation. testControl4Dest runs the same
 * in-memory update with no manager write, and test does nothing.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlAction;
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:设置计算类型的接口实现类</p>
 */
public class ControlActionSetImpl extends ScriptControlActionBaseImpl
	implements ScriptControlAction {

	/**
	 * Uses the question as loaded by QuestionManager, not a copy held by a ScriptTransBO, and
	 * returns null in every case.
	 */
	public String execute(ScriptControl control,CallRecord callRecord) {
		//根据id取得question对象
		QuestionManager questionManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
		String desQuestionId = control.getDesQuestionId();
		Question desQuestion = questionManager.getQuestion(desQuestionId);
		//根据destQuestionId,在相应的answer中对destValue进行update
		updateAnswerByControl(callRecord.getCallRecordId(),desQuestion, control.getDesValue());
		return null;
	}
	
	//根据destQuestionId找到答案，并更新值
	private void updateAnswerByControl(String callrecordId,
			Question desQuestion,String desValue) {
		// A missing question or call record id skips the update without any signal.
		if(desQuestion == null || callrecordId == null)return;
		String desQuestionId = desQuestion.getQuestionId();
		Answer answer = this.getAnswerByClear(callrecordId, desQuestionId);
		// When no answer is stored yet, a new one is built with the current user as creator and
		// both timestamps set to now, then created rather than updated.
		if(answer == null){
			answer = new Answer();
			answer.setQuestionId(desQuestionId);
			answer.setCreator(LoginUtil.getUserId());
			answer.setCreateTime(DateUtil.getCurrentTime());
			answer.setLastModifyTime(DateUtil.getCurrentTime());
			answer.setCallRecordId(callrecordId);
			// Choice questions are recognised here by their type, while the ScriptTransBO path
			// decides by whether the question has any options.
			if("Multi_choice".equals(desQuestion.getQuestionType())||
				"Single_choice".equals(desQuestion.getQuestionType())){
				//选择题按选项列表设置答案
				this.setOptionAnswer(desQuestion.getQuestionOptions(), answer, desValue, null);
			}else
				answer.setAnswerContent(desValue);
			this.getScriptExecuteManager().createAnswer(answer);
		}else{
			// An existing answer keeps its creator and create time, and unlike the new-answer
			// branch it gets no new modify time before updateAnswer.
			if("Multi_choice".equals(desQuestion.getQuestionType())||
					"Single_choice".equals(desQuestion.getQuestionType())){
					//选择题按选项列表设置答案
					this.setOptionAnswer(desQuestion.getQuestionOptions(), answer, desValue, null);
			}else
				answer.setAnswerContent(desValue);
			this.getScriptExecuteManager().updateAnswer(answer);
		}
	}

	public String test(ScriptControl control,CallRecord callRecord) {
		return null;
	}

	/**
	 * Each option is mapped from its id to "value:desc", and the ids in desValue are replaced by
	 * those labels. Example: options o1 (1, Yes) and o2 (2, No) with desValue "o1;o2" give
	 * "1:Yes;2:No". Ids with no option are dropped, and a semicolon goes before each matched label
	 * at any position after the first.
	 */
	public String outControlHtml(ScriptControl control,Script script) {
		Map questionMap = script.getQuestionMap();
		String desQuestionId = control.getDesQuestionId();
		if(questionMap != null){
			Question desQuestion = (Question)questionMap.get(desQuestionId);
			if(desQuestion != null){
				List options = desQuestion.getQuestionOptions();
				Map optionMap = null;
				QuestionOption option = null;
				if(options != null && options.size() > 0){
					optionMap = new HashMap();
					for(int j =0;j < options.size();j ++){
						option = (QuestionOption) options.get(j);
						optionMap.put(option.getOptionId(),new StringBuilder(String.valueOf(option.getOptionValue())).append(":").append(option.getOptionDesc()).toString());
					}
				}
			
				String destValue = control.getDesValue();
				// A null or "null" desValue is shown as empty.
				if(destValue == null || "null".equals(destValue))
					destValue = "";
				String [] destValues =destValue.split(";");
				String desValueName = destValue;
				if(destValues != null && destValues.length > 0){
					desValueName ="";
					String tmpName = null;
					for(int n = 0 ; n < destValues.length; n++){
						tmpName = (optionMap != null)?(String)optionMap.get(destValues[n]):null;
						if(n > 0 && tmpName != null && "null" != tmpName )
							desValueName =new StringBuilder(desValueName).append(";").toString();
						if(tmpName != null && "null" != tmpName )
							desValueName =new StringBuilder(desValueName).append(tmpName).toString();
					}
				}
				// When no id matched an option, the raw desValue is shown instead.
				if(desValueName == null || desValueName.length() <=0  || "null".equals(desValueName))
					desValueName = destValue;
				
				return new StringBuilder(
				"设置话题[").append(desQuestion.getQuestionCode()).append("]的答案为[").append(desValueName).append("]。"
				).toString();
			}
		}
		return null;
	}

	/**
	 * Returns null after the update; a null control, a null ScriptTransBO or an unknown target
	 * question skips all work, including the change record.
	 */
	public Question executeControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		if(control == null || scriptTransBO == null)
			return null;
		Question desQuestion = scriptTransBO.getQuestion(control.getDesQuestionId());
		
		if(desQuestion == null)
			return null;
		updateAnswerByControl(scriptTransBO,desQuestion,control.getDesValue());
		
		//记录已修改的question的ID
		scriptTransBO.addChangeQuestion(desQuestion.getQuestionId());
		
		return null;
	}
	private void updateAnswerByControl(ScriptTransBO scriptTransBO,
			Question desQuestion, String desValue) {
		if(desQuestion == null || scriptTransBO == null)
			return;
		// The manager is fetched from the bean factory on each call rather than injected.
		ScriptTransManager scriptTransManager = (ScriptTransManager)DefaultBeanFactory.getBean("script.FormScriptTransManager");
		
		List questionOptions = desQuestion.getQuestionOptions();
		
		Answer answer = scriptTransBO.getAnswerByQuestion(desQuestion.getQuestionId());
		Integer step = scriptTransBO.getMaxStep();
		String creator = LoginUtil.getUserId();
		CallRecord callRecord = scriptTransBO.getCallRecord();
		String callRecordId = callRecord.getCallRecordId();
		// The id of the last called question is what goes into previousAnswerId, and only on a
		// newly created answer.
		Question lastQuestion = scriptTransBO.getLastCalledQuestion();
		String prevQuestionId = null;
		if(lastQuestion != null)
			prevQuestionId = lastQuestion.getQuestionId();
		
		//更新内存中的answer
		if(answer == null){//表明是新生成的Answer
			answer = new Answer();
			answer.setQuestionId(desQuestion.getQuestionId());
			answer.setCreator(creator);
			answer.setCreateTime(DateUtil.getCurrentTime());
			answer.setCallRecordId(callRecordId);
			if(prevQuestionId != null && prevQuestionId.length() >0 && !"null".equals(prevQuestionId))
				answer.setPreviousAnswerId(prevQuestionId);
			
			answer.setLastModifyTime(DateUtil.getCurrentTime());
			answer.setIsValid("1");
			answer.setStep(step);
			// A question with a non-empty option list gets its answer through setAnswerOption with
			// desValue; any other question takes desValue as the answer content.
			if(questionOptions != null && questionOptions.size() > 0)
				this.setAnswerOption(answer, desQuestion.getQuestionOptions(), desValue, null);
			else
				answer.setAnswerContent(desValue);
			
			// A new answer is created and an existing one is updated through the manager; both
			// carry the current maximum step and are marked valid.
			scriptTransManager.createAnswer(answer);
		}else{//表明是更新原先的Answer
			answer.setStep(step);
			answer.setLastModifyTime(DateUtil.getCurrentTime());
			answer.setIsValid("1");
			if(questionOptions != null && questionOptions.size() > 0)
				this.setAnswerOption(answer, desQuestion.getQuestionOptions(), desValue, null);
			else
				answer.setAnswerContent(desValue);
			scriptTransManager.updateAnswer(answer);
		}
		
		//将answer添加至answer同步信息集合中，Step是同步的依据
		List answers = new ArrayList();
		answers.add(answer);
		scriptTransBO.saveAnswers(answers, step);
		

	}

	public Question testControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		if(control == null || scriptTransBO == null)
			return null;
		Question desQuestion = scriptTransBO.getQuestion(control.getDesQuestionId());
		
		if(desQuestion == null)
			return null;
		testAnswerByControl(scriptTransBO,desQuestion,control.getDesValue());
		
		//记录已修改的question的ID
		scriptTransBO.addChangeQuestion(desQuestion.getQuestionId());
		
		return null;	
	}
	
	/**
	 * Mirrors the ScriptTransBO overload of updateAnswerByControl but never calls the
	 * ScriptTransManager, so the answer changes only in memory and in the synchronisation set.
	 */
	private void testAnswerByControl(ScriptTransBO scriptTransBO,
			Question desQuestion, String desValue) {
		if(desQuestion == null || scriptTransBO == null)
			return;
		
		List questionOptions = desQuestion.getQuestionOptions();
		
		Answer answer = scriptTransBO.getAnswerByQuestion(desQuestion.getQuestionId());
		Integer step = scriptTransBO.getMaxStep();
		String creator = LoginUtil.getUserId();
		CallRecord callRecord = scriptTransBO.getCallRecord();
		String callRecordId = callRecord.getCallRecordId();
		Question lastQuestion = scriptTransBO.getLastCalledQuestion();
		String prevQuestionId = null;
		if(lastQuestion != null)
			prevQuestionId = lastQuestion.getQuestionId();
		
		//更新内存中的answer
		if(answer == null){//表明是新生成的Answer
			answer = new Answer();
			answer.setQuestionId(desQuestion.getQuestionId());
			answer.setCreator(creator);
			answer.setCreateTime(DateUtil.getCurrentTime());
			answer.setCallRecordId(callRecordId);
			if(prevQuestionId != null && prevQuestionId.length() >0 && !"null".equals(prevQuestionId))
				answer.setPreviousAnswerId(prevQuestionId);
		}

		// Option handling, modify time, step and validity are applied after the new-or-existing
		// branch, so both kinds of answer receive them alike.
		if(questionOptions != null && questionOptions.size() > 0)
			this.setAnswerOption(answer, desQuestion.getQuestionOptions(), desValue, null);
		else
			answer.setAnswerContent(desValue);

		answer.setLastModifyTime(DateUtil.getCurrentTime());
		answer.setStep(step);
		answer.setIsValid("1");		
		
		//将answer添加至answer同步信息集合中，Step是同步的依据
		List answers = new ArrayList();
		answers.add(answer);
		scriptTransBO.saveAnswers(answers, step);
		

	}
}
