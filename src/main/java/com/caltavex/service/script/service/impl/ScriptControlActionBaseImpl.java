/*
 * Base for script control actions. It holds the action's code, its name and two configuration
 * flags, and gives subclasses helpers that fetch a call's answer through the injected
 * ScriptExecuteManager and fill it from a target value. A subclass can fetch an answer with
 * getAnswer or getAnswerByClear. It then writes the selected options with setOptionAnswer, which
 * sets per-slot fields plus joined content, memo and score, or with setAnswerOption, which sets
 * raw content and score only. Both fill helpers split semicolon-separated option ids and sum the
 * mark values of the matching options. The manager must be set before any answer helper is called.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.service.ScriptControlActionBase;
import com.caltavex.service.script.service.ScriptExecuteManager;

import java.util.List;

public abstract class ScriptControlActionBaseImpl implements ScriptControlActionBase {
	/** 控制操作代码 */
    private String actionCode;
    /** 控制操作名称 */
    private String actionName;
    /** 是否需要配置目标题 */
    private String hasDestQuestion;
    /** 是否需要配置目标值 */
    private String hasDestValue;
    
    
    /** 脚本执行服务管理器 */
    private ScriptExecuteManager scriptExecuteManager;

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionCode(){
        return actionCode;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * Falls back to the action code when no name is configured, so the display name is null only
     * if both are null.
     */
    public String getActionName(){
        return actionName != null ? actionName : actionCode;
    }
    
	public void setHasDestQuestion(String hasDestQuestion) {
		this.hasDestQuestion = hasDestQuestion;
	}
	/**
	 * An unset flag reads as "0"; getHasDestValue applies the same default.
	 */
	public String getHasDestQuestion(){
	    return hasDestQuestion != null ? hasDestQuestion : "0";
	}
	
	public void setHasDestValue(String hasDestValue) {
		this.hasDestValue = hasDestValue;
	}
	public String getHasDestValue(){
	    return hasDestValue != null ? hasDestValue : "0";
	} 
    
	/**
	 * 获取答案
	 * @param callRecordId 通话ID
	 * @param questionId 题ID
	 */
	protected Answer getAnswer(String callRecordId, String questionId) {
		// Delegates to the injected manager; if setScriptExecuteManager was never called, this
		// throws NullPointerException.
		return this.scriptExecuteManager.getAnswer(callRecordId, questionId);
	}

	
	/**
	 * Returns the same answer object the manager gave back, with its content and all ten option
	 * and memo slots nulled so they can be refilled. answerMemo and answerValue are not touched
	 * here, and a null answer is returned as is.
	 */
	protected Answer getAnswerByClear(String callrecordId, String questionId) {
		Answer answer = getAnswer(callrecordId, questionId);
		if (answer != null) {
			answer.setAnswerContent(null);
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
		}
		return answer;
	}

	/**
	 * 设置复选题
	 * @param options 选项
	 * @param answer 答案
	 * @param desValue 目标值(选项值)
	 * @param desMemoValue 目标多选按钮值
	 */
	protected void setOptionAnswer(List options, Answer answer, String desValue, String desMemoValue) {
		// Worked example: options A, B, C have marks 1, 2, 3, desValue is "C;A" and desMemoValue
		// is "x;y". A matches position 1, so slot 0 gets A with memo y. B matches nothing. C
		// matches position 0, so slot 2 gets C with memo x. Content is the looked-up text of A
		// then C, memo is "y;x" and score is 4. The output follows the order of the options list,
		// not the order in desValue.
		String[] answerValues = null;
		String[] memoValues = null;
		if (desValue != null)
			answerValues = desValue.split(";");
		if (desMemoValue != null) {
			memoValues = desMemoValue.split(";");
		}
		// Without memo values, an all-null array the length of the ids keeps the per-position memo
		// lookup below working; ids past the end of a shorter memo list simply get no memo.
		if (memoValues == null && answerValues != null)
			memoValues = new String[answerValues.length];
		StringBuffer valueBuffer = new StringBuffer();
		StringBuffer memoBuffer = new StringBuffer();
		// Counts the entries written so far; it only decides whether a separator goes before the
		// next entry.
		int valueCount = 0; // 选中值的个数
		int answerValue = 0;
		for (int i = 0; i < options.size(); i++) {
			QuestionOption questionOption = (QuestionOption) options.get(i);
			String optionId = questionOption.getOptionId();
			String optionValue = null;
			String memoValue = null;
			// The first id equal to this option's id wins, so each option is scored once even if
			// its id appears twice in desValue.
			if (answerValues != null && answerValues.length > 0) {
				for (int j = 0; j < answerValues.length; j++) {
					if (optionId != null && optionId.equals(answerValues[j])) {
						optionValue = answerValues[j];
						if (memoValues != null && memoValues.length > j)
							memoValue = memoValues[j];
						answerValue += questionOption.getMarkValue().intValue(); //选中了选项后分数value增加
						break;
					}
				}
			}
			// An empty id or the literal text "null" counts as not selected.
			if (optionValue != null && optionValue.length() > 0
					&& !"null".equals(optionValue)) {
				// The option's position in the list picks the slot field. Options past the tenth
				// still add to content, memo and score but get no slot.
				switch (i) {
				case 0:
					answer.setAnswerOption0(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo0(memoValue);
					break;
				case 1:
					answer.setAnswerOption1(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo1(memoValue);
					break;
				case 2:
					answer.setAnswerOption2(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo2(memoValue);
					break;
				case 3:
					answer.setAnswerOption3(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo3(memoValue);
					break;
				case 4:
					answer.setAnswerOption4(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo4(memoValue);
					break;
				case 5:
					answer.setAnswerOption5(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo5(memoValue);
					break;
				case 6:
					answer.setAnswerOption6(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo6(memoValue);
					break;
				case 7:
					answer.setAnswerOption7(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo7(memoValue);
					break;
				case 8:
					answer.setAnswerOption8(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo8(memoValue);
					break;
				case 9:
					answer.setAnswerOption9(optionValue);
					if (memoValue != null && memoValue.length() > 0
							&& !"null".equals(memoValue))
						answer.setAnswerMemo9(memoValue);
					break;
				default:
					break;
				}
				// Separators go into both buffers together, so the n-th memo entry lines up with
				// the n-th content entry.
				if (valueCount > 0) {
					valueBuffer.append(";");
					memoBuffer.append(";");
				}
				// Content holds the text DictionaryUtil.getNameOrCode returns for the option id,
				// not the raw id.
				valueBuffer.append(DictionaryUtil.getNameOrCode("script.QuestionOption", optionValue));
				memoBuffer
						.append((memoValue == null || "null".equals(memoValue)) ? "" : memoValue);
				valueCount++;
			}
		}
		// These three fields are overwritten on every completed call. With no match, or a null
		// desValue, content and memo become empty strings and the score becomes 0.
		answer.setAnswerContent(valueBuffer.toString());
		answer.setAnswerMemo(memoBuffer.toString());
		answer.setAnswerValue(new Integer(answerValue)); //把选中的所有option分数value做为答案分数
	}
	
	/**
	 * 设置答案内容、备注和分数。
	 * @param answer
	 * @param options
	 * @param desValue
	 * @param desMemoValue
	 */
	protected void setAnswerOption(Answer answer, List options, String desValue, String desMemoValue) {
		// A null answer or null target value leaves everything unchanged.
		if (answer == null || desValue == null)
			return;
		
		// Scoring works as in setOptionAnswer: each option whose id appears in the semicolon list
		// adds its mark value once.
		String[] answerValues = desValue.split(";");
		int answerValue = 0;
		for (int i = 0; i < options.size(); i++) {
			QuestionOption questionOption = (QuestionOption) options.get(i);
			String optionId = questionOption.getOptionId();
			if (answerValues != null && answerValues.length > 0) {
				for (int j = 0; j < answerValues.length; j++) {
					if (optionId != null && optionId.equals(answerValues[j])) {
						answerValue += questionOption.getMarkValue().intValue(); //选中了选项后分数value增加
						break;
					}
				}
			}
		}
	
		// Content keeps desValue exactly as given, with raw ids and separators, and no slot fields
		// are set. An empty or "null" memo keeps the answer's existing memo instead of clearing
		// it.
		answer.setAnswerContent(desValue);
		if (desMemoValue != null && desMemoValue.length() > 0
				&& !"null".equals(desMemoValue))
			answer.setAnswerMemo(desMemoValue);
		answer.setAnswerValue(new Integer(answerValue)); //把选中的所有option分数value做为答案分数
	}

	/**
	 * @return the scriptExecuteManager
	 */
	public ScriptExecuteManager getScriptExecuteManager() {
		return scriptExecuteManager;
	}

	/**
	 * @param scriptExecuteManager the scriptExecuteManager to set
	 */
	public void setScriptExecuteManager(ScriptExecuteManager scriptExecuteManager) {
		this.scriptExecuteManager = scriptExecuteManager;
	}
	
}
