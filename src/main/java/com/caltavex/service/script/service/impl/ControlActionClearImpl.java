/*
 * Control action that clears a question's answer. The destination path blanks the answer held in
 * the ScriptTransBO and gives it the current maximum step. It then writes the answer through the
 * ScriptTransManager bean and queues it for answer synchronisation. The test destination path does
 * the same in memory, without the manager write. execute works on a stored call record instead,
 * through the base class's getAnswerByClear and the script execute manager.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.ScriptControlAction;
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:清空访问类型的接口实现类</p>
 */
public class ControlActionClearImpl extends ScriptControlActionBaseImpl
	implements ScriptControlAction{

	/**
	 * Returns null in every case; a null call record skips all work.
	 */
	public String execute(ScriptControl control,CallRecord callRecord) {
		if(callRecord == null){
			return null;
		}
		
		//取得当前访问记录下目标话题的答案
		Answer DesAnswer = this.getAnswerByClear(callRecord.getCallRecordId(), control.getDesQuestionId());
		// No content is changed in this method; the answer returned by getAnswerByClear only gets
		// a new modify time before it is persisted.
		if(DesAnswer != null){
			DesAnswer.setLastModifyTime(DateUtil.getCurrentTime());
			this.getScriptExecuteManager().updateAnswer(DesAnswer);
		}
		return null;
	}

	public String test(ScriptControl control,CallRecord callRecord) {
		return null;
	}

	/**
	 * Returns null when the script has no question map or the target question is not in it.
	 */
	public String outControlHtml(ScriptControl control,Script script) {
		Map questionMap = script.getQuestionMap();
		String desQuestionId = control.getDesQuestionId();
		if(questionMap != null){
			Question desQuestion = (Question)questionMap.get(desQuestionId);
			if(desQuestion != null){
				return new StringBuilder(
				"清除话题[").append(desQuestion.getQuestionCode()).append("]的答案。").toString();
			}
		}
		return null;
	}

	public Question executeControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		if(control == null || scriptTransBO == null)
			return null;
		
		Question desQuestion = scriptTransBO.getQuestion(control.getDesQuestionId());
		if(desQuestion == null)
			return null;
		
		// The same step value is written onto the answer and passed to saveAnswers.
		Integer step = scriptTransBO.getMaxStep();
		Answer answer = scriptTransBO.getAnswerByQuestion(desQuestion.getQuestionId());
		// When the ScriptTransBO holds no answer for the question yet, nothing is cleared and
		// nothing is recorded as changed.
		if(answer == null)
			return null;
		
		//更新内存中的answer
		answer.setAnswerContent("");
		answer.setAnswerMemo("");
		answer.setStep(step);
		answer.setLastModifyTime(DateUtil.getCurrentTime());
		// The cleared answer stays valid ("1"); it is emptied, not removed.
		answer.setIsValid("1");
		
		//更新数据库中的answer
		ScriptTransManager scriptTransManager = (ScriptTransManager)DefaultBeanFactory.getBean("script.FormScriptTransManager");
		scriptTransManager.updateAnswer(answer);

		//将answer添加至answer同步信息集合中，Step是同步的依据
		List answers = new ArrayList();
		answers.add(answer);
		scriptTransBO.saveAnswers(answers, step);
		
		//记录已修改的question的ID
		scriptTransBO.addChangeQuestion(desQuestion.getQuestionId());
		
		return null;
	}

	public Question testControl4Dest(ScriptControl control,
			ScriptTransBO scriptTransBO) {
		if(control == null || scriptTransBO == null)
			return null;
		
		Question desQuestion = scriptTransBO.getQuestion(control.getDesQuestionId());
		if(desQuestion == null)
			return null;
		
		Integer step = scriptTransBO.getMaxStep();
		Answer answer = scriptTransBO.getAnswerByQuestion(desQuestion.getQuestionId());
		if(answer == null)
			return null;
		
		//更新内存中的answer
		answer.setAnswerContent("");
		answer.setAnswerMemo("");
		answer.setStep(step);
		answer.setLastModifyTime(DateUtil.getCurrentTime());
		answer.setIsValid("1");

		//将answer添加至answer同步信息集合中，Step是同步的依据
		List answers = new ArrayList();
		answers.add(answer);
		scriptTransBO.saveAnswers(answers, step);
		
		//记录已修改的question的ID
		scriptTransBO.addChangeQuestion(desQuestion.getQuestionId());
		
		return null;
	}
}
