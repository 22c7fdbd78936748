/*
 * Runs a call script for preview, keeping one call record and its answers in instance fields so a
 * script can be walked without stored call data. Answers are indexed by generated answer id and by
 * question id, and also kept in the call record's answer list; the create, update and clear
 * methods keep these three in step. getNextQuestion drives navigation: it runs each control of the
 * current question through execControl, which checks the control's conditions against these
 * answers and then jumps, ends the call, sets a target answer or clears it. Question, control and
 * condition data still come from shared beans looked up by name.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.ControlCondition;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptExecuteManager;
import com.caltavex.service.script.util.ConditionCalculator;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.time.DateFormatUtils;

public class ScriptExecuteManagerPreviewImpl extends ScriptExecuteManagerImpl implements
		ScriptExecuteManager {

	/**
	 * Question id to answer; a later answer for the same question replaces the earlier entry, so
	 * condition checks see only the newest one.
	 */
	private Map answerQuestionMap = new HashMap();
	/**
	 * Answer id to answer; ids come from answerIdSen, so they run "0", "1", "2" in creation order.
	 */
	private Map answerMap = new HashMap();
	/**
	 * The single record that every getCallRecord variant returns, whatever ids are passed; its
	 * answer list mirrors the two maps.
	 */
	private CallRecord callRecord; 
	/**
	 * Next answer id, advanced once per createAnswer call.
	 */
	private int answerIdSen = 0;
	
	/**
	 * Sets up the record for the given script with fixed domain and called-object values, the
	 * start time as yyyy-MM-dd HH:mm:ss, status unComplete and an empty answer list.
	 */
	public ScriptExecuteManagerPreviewImpl(String scriptId) {
		this.callRecord = new CallRecord();
		this.callRecord.setCallRecordId("Test_Call_Record_ID");
		
		String creator = "test";
		long time = Calendar.getInstance().getTimeInMillis();
		String beginTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
		
		this.callRecord.setScriptId(scriptId);
		this.callRecord.setDomainType("project");
		this.callRecord.setDomainValue("test");
		this.callRecord.setCalledObjectType("sample");
		this.callRecord.setCalledObject("test");
		this.callRecord.setBeginTime(beginTime);
		this.callRecord.setCreator(creator);
		this.callRecord.setStatus("unComplete");
		
		// The list must accept changes: createAnswer appends to it, and updateAnswer and the clear
		// methods replace or edit its entries by index.
		List answers = new ArrayList();
		this.callRecord.setAnswers(answers);
	}
	
	@Override
	public Answer getAnswer(String answerId) throws ScriptException {
		// Looks up by generated answer id and returns null for an unknown id.
		Answer answer = (Answer)answerMap.get(answerId);
		return answer;
	}

	@Override
	public Answer getAnswer(String callRecordId, String questionId)
			throws ScriptException {
		// callRecordId is not consulted; the question id alone selects the newest answer, or null
		// if the question has none.
		Answer answer = (Answer)answerQuestionMap.get(questionId);
		return answer;
	}

	@Override
	public Question getQuestionByAnswerId(String answerId)
			throws ScriptException {
		Answer preAnswer = getAnswer(answerId);
		QuestionManager questinManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
		// Loads the question lazily through the shared question manager bean, using the question
		// id stored on the answer.
		Question question = questinManager.getQuestionLazy(preAnswer.getQuestionId());
		return question;
	}

	@Override
	public void createAnswer(Answer answer) {
		// The id is assigned before indexing; the post-increment gives the first answer "0".
		answer.setAnswerId(String.valueOf(answerIdSen++));
		
		String preAnswerId = answer.getPreviousAnswerId();
		// Step is one more than the previous answer's step when that answer is known here, e.g.
		// previous step 3 gives 4; a missing or unknown previous id starts again at 1.
		Integer step = new Integer(0);
		if(preAnswerId != null){
			Answer preAnswer = (Answer)this.answerMap.get(preAnswerId);
			if(preAnswer != null){
				step = new Integer(preAnswer.getStep().intValue()+1);
			}else{
				step = new Integer(1);
			}
		}else{
			step = new Integer(1);
		}
		answer.setStep(step);
		
		// New answers are valid ("1"); clearAnswer and clearAnswerByStep set "0".
		answer.setIsValid("1");
		// Stored in the list and both maps so every lookup finds it; the question-id entry
		// overwrites any earlier answer to the same question.
		this.callRecord.getAnswers().add(answer);
		this.answerQuestionMap.put(answer.getQuestionId(), answer);
		this.answerMap.put(answer.getAnswerId(), answer);
	}

	@Override
	public void updateAnswer(Answer answer) {
		// An answer not at the highest step moves one past it, e.g. max 4 and answer step 2 gives
		// 5, so clearAnswerByStep ranks an edited answer after all others; an answer already at
		// the max keeps its step. answer.getStep() must be non-null.
		Integer step = getMaxStep();
		if(step.intValue() != answer.getStep().intValue()){
			answer.setStep(new Integer(step.intValue()+1));
		}
		
		answer.setIsValid("1");
		// Only answerMap and the list are rewritten; answerQuestionMap reflects the change only
		// when it already holds this same instance, as it does for answers obtained through
		// getAnswer.
		this.answerMap.put(answer.getAnswerId(), answer);
		// Replaces every list entry whose answer id matches; the loop does not stop at the first
		// hit.
		for(int i = 0 ;i < this.callRecord.getAnswers().size(); i++){
			Answer ans = (Answer)this.callRecord.getAnswers().get(i);
			if(ans.getAnswerId().equals(answer.getAnswerId())){
				this.callRecord.getAnswers().set(i, answer);
			}
		}
	}
	
	/**
	 * Scans every answer, invalid ones included, and returns the highest non-null step, or 0 when
	 * there are none.
	 */
	public Integer getMaxStep(){
		Set keys = this.answerMap.keySet();
		Iterator iter = keys.iterator();
		Integer step = new Integer(0);
		while(iter.hasNext()) { 
			String answerId = (String)iter.next();
			Answer ans = (Answer)this.answerMap.get(answerId);
			if(ans.getStep() != null && ans.getStep().intValue() > step.intValue()){
				step = new Integer(ans.getStep().intValue());
			}
		}
		
		return step;
	}

	/**
	 * The record is built in the constructor, so nothing is created or stored here.
	 */
	@Override
	public void createCallRecord(CallRecord callRecord) throws ScriptException {
		//nothing to do!
	}

	/**
	 * Swaps in the caller's record; createAnswer then appends to its list, while the maps keep the
	 * answers already indexed.
	 */
	@Override
	public void updateCallRecord(CallRecord callRecord) throws ScriptException {
		this.callRecord = callRecord;
	}

	/**
	 * Joins the control's conditions into one expression and evaluates it with
	 * ConditionCalculator; a control with no usable conditions passes.
	 */
	@Override
	public boolean validateControlCondition(String callRecordId,
			Answer currentAnswer, ScriptControl control)
			throws ScriptException {
		ScriptExecuteManager executeManager = (ScriptExecuteManager)DefaultBeanFactory.getBean("script.ScriptExecuteManager");
		
		// 根据实际数据更新conditions,parent-child关系
		if (control != null) {
			// Reloads the conditions by control id from the shared execute manager bean, replacing
			// whatever conditions the control carried.
			List conditions = executeManager.getControlConditons(control.getControlId());
			
			// 进行条件判断参数设置！
			control.setControlConditions(conditions);
		}
		
		// 进行条件判断
		List conditions = control.getControlConditions();
		if (conditions != null && conditions.size() > 0) {
			StringBuffer conditionBuffer = new StringBuffer();
			for (int i = 0; i < conditions.size(); i++) {
				ControlCondition condition = (ControlCondition) conditions.get(i);
				
				// A condition with a blank question id adds nothing to the expression.
				if(condition.getQuestionId() == null || condition.getQuestionId().trim().equals("")){
					continue;
				}
				
				Answer answer = null;
				// When a child question id is set, the condition is judged on that child
				// question's answer rather than on the parent question's.
				if(condition.getChildQuestionId() != null && !condition.getChildQuestionId().trim().equals("")){
					// The answer being submitted is used directly, matched on question id and call
					// record id, so a check sees it whether or not it is indexed.
					if(currentAnswer.getQuestionId().equals(condition.getChildQuestionId()) && 
							currentAnswer.getCallRecordId().equals(callRecordId)){
						answer = currentAnswer;
					}else{
						answer = getAnswer(callRecordId, condition.getChildQuestionId());
						// An unanswered question becomes an answer with empty content, so the
						// expression still gets a term for it.
						if(answer == null){
							answer = new Answer();
							answer.setQuestionId(condition.getChildQuestionId());
							answer.setAnswerContent("");
						}
					}
				}else{
					if(currentAnswer.getQuestionId().equals(condition.getQuestionId()) && 
							currentAnswer.getCallRecordId().equals(callRecordId)){
						answer = currentAnswer;
					}else{
						answer = getAnswer(callRecordId, condition.getQuestionId());
						if(answer == null){
							answer = new Answer();
							answer.setQuestionId(condition.getQuestionId());
							answer.setAnswerContent("");
						}
					}
				}
				
				// 生成子条件的计算表达式！
				generateConditionExpress(answer, condition, conditionBuffer);
				
			}

			// 调用表达式计算引擎
			try {
				Boolean isOk = ConditionCalculator.calculate(conditionBuffer.toString());

				// A null result means the expression could not be computed; it is reported as an
				// error naming the script.
				if (isOk == null) {
					throw new ScriptException("进行控制条件判断时出现异常，请检查条件设置是否正确！scriptId="
							+ control.getScriptId());
				}
				return isOk.booleanValue();
			} catch (ScriptException e) {
				// Calculator errors are rethrown with the script id, keeping the original as the
				// cause.
				throw new ScriptException("进行控制条件判断时出现异常，请检查条件设置是否正确！scriptId="
						+ control.getScriptId(), e);
			}
			
		}else{
			// With no conditions the control applies without any check.
			return true;
		}
	}
	
	// 生成子条件的计算表达式！
	private StringBuffer generateConditionExpress(Answer answer, ControlCondition condition,
			StringBuffer conditionBuffer) {
		// With no answer nothing is appended; the caller ignores the returned buffer.
		if (answer == null) {
			return null;
		}

		QuestionManager questionManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
		
		// The full question is loaded because its type decides how the answer is rendered; an
		// unknown question gives a null type and so a null value.
		Question question = questionManager.getQuestion(answer.getQuestionId());//问题信息
		
		// 得到问题的实际答案
		String questionType = question != null ? question.getQuestionType() : null;
		String questionValue = getAnswerValueStr(answer, questionType);
		
		// Each condition's text is appended with no separator, so any operator joining conditions
		// must be part of the constructed string.
		conditionBuffer.append(constructConditionString(condition, questionValue).toString());
		
		return conditionBuffer;
	}

	/**
	 * Evaluates the control and, if it passes, performs its action: Goto returns the target
	 * question, Break throws the message getNextQuestion reads as end of call, Set writes the
	 * control's value into the target question's answer, and Clear blanks that answer. Set, Clear,
	 * unknown actions and failed conditions all return null, leaving the normal question order in
	 * charge.
	 */
	@Override
	public Question execControl(String callRecordId, Answer currentAnswer,
			ScriptControl control) throws ScriptException {
		
		Question question = null;
		QuestionManager questionManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
		
		boolean isOk = validateControlCondition(callRecordId, currentAnswer, control);

		if (isOk) {
			if (control.getControlAction() != null
					&& control.getControlAction().equals("Goto")) {
				// 取得目标问题
				String desQuestionId = control.getDesQuestionId();
				// Loaded lazily; getNextQuestion still checks the question's valid flag before
				// using it.
				return questionManager.getQuestionLazy(desQuestionId);
			}else if(control.getControlAction() != null
					&& control.getControlAction().equals("Break")) {
				throw new ScriptException("结束访问");
			}else if(control.getControlAction() != null
					&& control.getControlAction().equals("Set")) {
				
				// 取得目标问题
				String desQuestionId = control.getDesQuestionId();
				// Set needs the full question, because its type and options decide how desValue is
				// stored.
				Question destQuestion = questionManager.getQuestion(desQuestionId);

				// 将指定 Value 得到指定问题的回答 Content 上
				updateAnswerByControl(
						callRecordId,
						destQuestion,
						control.getDesValue());
			}else if(control.getControlAction() != null
					&& control.getControlAction().equals("Clear")) {
				
				// 取得目标问题
				String desQuestionId = control.getDesQuestionId();
				
				// getAnswerByClear has already wiped the answer's content and option fields; when
				// no answer exists nothing is done.
				Answer answer = getAnswerByClear(
						callRecordId,
						desQuestionId);
				
				if(answer != null){
					// Going through updateAnswer makes it valid again and may move its step past
					// the current maximum.
					answer.setLastModifyTime(DateUtil.getCurrentTime());
					// 更新答案
					updateAnswer(answer);
				}
				
			}
		}
		
		return question;
	}

	/**
	 * Applies the current question's controls in list order; a later control that yields a
	 * question overrides an earlier one. Break returns null at once; a jump target whose valid
	 * flag is not "1" falls back to the next question in script order, or null after the last
	 * question. With no jump, the next question in order is returned.
	 */
	@Override
	public Question getNextQuestion(String callRecordId, Answer currentAnswer, String scriptId,
			String currentQuestionId) throws ScriptException {
		Question question = null;
		ScriptExecuteManager executeManager = (ScriptExecuteManager)DefaultBeanFactory.getBean("script.ScriptExecuteManager");
		QuestionManager questionManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
		
		
		List controls = executeManager.getScriptControls(scriptId, currentQuestionId);
		if( controls != null && controls.size() > 0 ){
			for(int i = 0; i < controls.size(); i++){
				ScriptControl control = (ScriptControl)controls.get(i);
				//问题表控制
				if(control.getValidateQuestionId() != null && control.getValidateQuestionId().equals(currentQuestionId)){
					Question nextQuestion = null;
					try {
						nextQuestion = execControl(callRecordId, currentAnswer, control);
					} catch (ScriptException e) {
						// Only the Break message ends the call; any other error from the control
						// is dropped and that control yields no question.
						if("结束访问".equals(e.getMessage())){
							return null;
						}
					}
					if(nextQuestion != null){
						if(nextQuestion.getIsValid().equals("1")){
							question = nextQuestion;
						}else{
							boolean isLastQuestion = questionManager.isLastQuestion(scriptId, currentQuestionId);
							if(isLastQuestion){
								return null;
							}else{
								question = questionManager.getNextQuestion(scriptId, currentQuestionId);
							}
						}
					}
				}
			}
		}
		
		// Reached when no control produced a question, including after Set and Clear actions.
		if(question == null){
			boolean isLastQuestion = questionManager.isLastQuestion(scriptId, currentQuestionId);
			if(isLastQuestion){
				return null;
			}else{
				try {
					question = questionManager.getNextQuestion(scriptId, currentQuestionId);
				} catch (ScriptException e) {
					// The question manager's last-question message also ends the call with null;
					// any other failure becomes a generic error without its cause.
					if("当前问题是最后一个问题".equals(e.getMessage())){
						return null;
					}else{
						throw new ScriptException("取得下一个话题为空！");
					} 
				} catch (Exception e) {
					throw new ScriptException("取得下一个话题为空！");
				}
			}
		}
	
		return question;
	}

	/**
	 * Every call record lookup ignores its arguments and returns the single record held here.
	 */
	@Override
	public CallRecord getCallRecord(String callRecordId)
			throws ScriptException {
		return this.callRecord;
	}

	/**
	 * Returns the same record; there is nothing further to load lazily.
	 */
	@Override
	public CallRecord getCallRecordLazy(String callRecordId)
			throws ScriptException {
		return this.callRecord;
	}

	/**
	 * The script, domain and called-object arguments are not compared with the record's values.
	 */
	@Override
	public CallRecord getCallRecord(String scriptId, String domainType,
			String domainValue, String calledObjectType, String calledObject)
			throws ScriptException {
		return this.callRecord;
	}

	/**
	 * Marks the answer invalid with value 0 in answerMap and in its first matching list entry;
	 * content and options are kept. The answer id must be one created here, since the map result
	 * is used directly.
	 */
	@Override
	public void clearAnswer(Answer changedAnswer) throws ScriptException {
		if(changedAnswer == null){
			return;
		}
		Answer answer = (Answer)answerMap.get(changedAnswer.getAnswerId());
		answer.setIsValid("0");
		answer.setAnswerValue(new Integer(0));
		for(int i = 0 ;i < this.callRecord.getAnswers().size(); i++){
			Answer ans = (Answer)this.callRecord.getAnswers().get(i);
			if(ans.getAnswerId().equals(changedAnswer.getAnswerId())){
				ans.setIsValid("0");
				ans.setAnswerValue(new Integer(0));
				break;
			}
		}
	}

	/**
	 * Invalidates every answer whose step is greater than the changed answer's, e.g. changed step
	 * 2 clears steps 3 and up, but only when the record's script has at least one control. A null
	 * step counts as 0, clearing every answer that has a step.
	 */
	@Override
	public void clearAnswerByStep(Answer changedAnswer) throws ScriptException {
		if(changedAnswer == null){
			return;
		}
		int step = changedAnswer.getStep() != null ? changedAnswer.getStep().intValue() : 0;
		
		// 这里判断如果存在脚本控制表达式才进行清除后面答案操作！
		ScriptControlManager controlManager = (ScriptControlManager)DefaultBeanFactory.getBean("script.scriptControlManager");
		// Controls are fetched only to test whether the script has any.
		List controls = controlManager.getScriptControlsByScriptId(this.callRecord.getScriptId());
		if(controls != null && controls.size() > 0){
			Set keys = this.answerMap.keySet();
			Iterator iter = keys.iterator();
			while(iter.hasNext()) { 
				String answerId = (String)iter.next();
				Answer answer = (Answer)this.answerMap.get(answerId);
				// Answers without a step are never cleared here.
				if(answer.getStep() != null && answer.getStep().intValue() > step){
					answer.setIsValid("0");
					answer.setAnswerValue(new Integer(0));
					// The matching list entry is updated as well; only the first match is changed.
					for(int i = 0 ;i < this.callRecord.getAnswers().size(); i++){
						Answer ans = (Answer)this.callRecord.getAnswers().get(i);
						if(ans.getAnswerId().equals(answer.getAnswerId())){
							ans.setIsValid("0");
							ans.setAnswerValue(new Integer(0));
							break;
						}
					}
				}
			}
		}
	}
	
	// 通过控制机制将指定 Value 得到指定问题的回答 Content 上
	private void updateAnswerByControl(
			String callrecordId, Question desQuestion,
			String desValue) {

		// Without a target question or a call record id the Set action has no effect.
		if (desQuestion == null || callrecordId == null) {
			return;
		}

		String desQuestionId = desQuestion.getQuestionId();

		// 取得目标问题的存在回答！
		Answer answer = getAnswerByClear(
				callrecordId,
				desQuestionId);

		// 判读答案是否存在
		if (answer == null){
			// 创建回答
			answer = new Answer();
			// A new answer gets creator and times here, then createAnswer assigns its id and step
			// 1, because no previous answer id is set.
			answer.setQuestionId(desQuestionId);
			answer.setCreator(LoginUtil.getUserId());
			answer.setCreateTime(DateUtil.getCurrentTime());
			answer.setLastModifyTime(DateUtil.getCurrentTime());
			answer.setCallRecordId(callrecordId);

			// 判断题型，如果是选择题则需要特殊处理
			if( "Multi_choice".equals(desQuestion.getQuestionType()) 
					|| "Single_choice".equals(desQuestion.getQuestionType())){
				// Choice questions take desValue as option ids separated by semicolons; other
				// types store it as plain content.
				setOptionAnswer(desQuestion.getQuestionOptions(), answer, desValue, null);
			}else{
				// 其它类型则直接设置值
				answer.setAnswerContent(desValue);
			}

			createAnswer(answer);
		}else{
			// 判断题型，如果是选择题则需要特殊处理
			if( "Multi_choice".equals(desQuestion.getQuestionType()) 
					|| "Single_choice".equals(desQuestion.getQuestionType())){
				setOptionAnswer(desQuestion.getQuestionOptions(), answer, desValue, null);
			}else{
				// 其它类型则直接设置值
				answer.setAnswerContent(desValue);
			}

			// The existing answer was wiped by getAnswerByClear, so after this update only the new
			// value remains.
			updateAnswer(answer);
		}
	}
	
	/**
	 * Finds the newest answer to the question and nulls its content and all ten option and ten
	 * memo fields in place, so a following Set starts from empty; the combined memo, value and
	 * valid flag are left as they are. Returns null when the question has no answer.
	 */
	private Answer getAnswerByClear(String callrecordId, String questionId){
		Answer answer = getAnswer(callrecordId,
				questionId);
		
		if(answer != null){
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
	
	// 设置回答的选项信息
	private void setOptionAnswer(List options, Answer answer,
			String desValue, String desMemoValue) {
		// Matches semicolon-separated option ids against the options by position: the option at
		// index i fills answerOption i and its memo, matched marks are summed into answerValue,
		// and the matched options' dictionary names are joined with semicolons into answerContent.
		// E.g. desValue "a;c" with options a, b, c sets answerOption0 and answerOption2 and sums
		// the marks of a and c. Options past index 9 still add their mark and name but set no
		// option field.
		String[] answerValues = null;
		String[] memoValues = null;
		if(desValue != null){
			answerValues = desValue.split(";");
		}
		if(desMemoValue != null ){
			memoValues = desMemoValue.split(";");
		}
		if(memoValues == null && answerValues != null){
			// desValue's split length sizes the memo array when no memo is given.
			memoValues = new String[answerValues.length];
		}
		
		StringBuffer valueBuffer = new StringBuffer();
		StringBuffer memoBuffer = new StringBuffer();
		int valueCount = 0;
		int answerValue = 0;
		for(int i = 0; i< options.size(); i++){
			QuestionOption questionOption = (QuestionOption)options.get(i);
			String optionId = questionOption.getOptionId();
			
			String optionValue = null;
			String memoValue = null;
			// With no desValue every option is skipped, leaving content and memo empty and value
			// 0.
			if(answerValues != null && answerValues.length > 0){
				for(int j = 0; j < answerValues.length; j++ ){
					if(optionId != null && optionId.equals(answerValues[j])){
						optionValue = answerValues[j];
						if(memoValues != null && memoValues.length > j){
							memoValue = memoValues[j];
						}
						// Each matched option needs a non-null mark value.
						answerValue += questionOption.getMarkValue().intValue();
						break;
					}
				}
			}else{
				continue;
			}
			// The literal text "null" counts as no value.
			if(optionValue != null && optionValue.length() > 0 && !"null".equals(optionValue)){
				switch(i){
				case 0: answer.setAnswerOption0(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo0(memoValues[i]);
						}
						break;
				case 1: answer.setAnswerOption1(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo1(memoValues[i]);
						}
						break;
				case 2: answer.setAnswerOption2(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo2(memoValues[i]);
						}
						break;
				case 3: answer.setAnswerOption3(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo3(memoValues[i]);
						}
						break;
				case 4: answer.setAnswerOption4(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo4(memoValues[i]);
						}
						break;
				case 5: answer.setAnswerOption5(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo5(memoValues[i]);
						}
						break;
				case 6: answer.setAnswerOption6(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo6(memoValues[i]);
						}
						break;
				case 7: answer.setAnswerOption7(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo7(memoValues[i]);
						}
						break;
				case 8: answer.setAnswerOption8(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo8(memoValues[i]);
						}
						break;
				case 9: answer.setAnswerOption9(optionValue);
						if(memoValue != null && memoValue.length() > 0 && !"null".equals(memoValue)){
							answer.setAnswerMemo9(memoValues[i]);
						}
						break;
				}
				// A semicolon goes before every entry but the first, keeping the value and memo
				// lists aligned.
				if(valueCount > 0){
					valueBuffer.append(";");
					memoBuffer.append(";");
				}
				// Content holds the name or code DictionaryUtil returns for the option id under
				// script.QuestionOption, not the raw id.
				valueBuffer.append(DictionaryUtil.getNameOrCode("script.QuestionOption", optionValue));
				memoBuffer.append(memoValue != null && !"null".equals(memoValue) ? memoValue : "");
				valueCount++;
			}
		}
		answer.setAnswerContent(valueBuffer.toString());
		answer.setAnswerMemo(memoBuffer.toString());
		answer.setAnswerValue(new Integer(answerValue));
	}
	
	/**
	 * Renders an answer for condition expressions: choice questions give their set option fields
	 * joined by semicolons in field order 0 to 9, other types give the content, and empty or
	 * "null" values give an empty string. A null answer or null type gives null.
	 */
	private String getAnswerValueStr(Answer answer, String questionType) {
		if (answer == null || questionType == null) {
			return null;
		}

		StringBuffer valueStr = new StringBuffer();
		if( (questionType != null && "Single_choice".equals(questionType)) || 
				"Multi_choice".equals(questionType)){
			if(answer.getAnswerOption0() != null && 
					answer.getAnswerOption0().length() > 0 && 
					!"null".equals(answer.getAnswerOption0())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption0());
			}
			if(answer.getAnswerOption1() != null && 
					answer.getAnswerOption1().length() > 0 && 
					!"null".equals(answer.getAnswerOption1())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption1());
			}
			if(answer.getAnswerOption2() != null && 
					answer.getAnswerOption2().length() > 0 && 
					!"null".equals(answer.getAnswerOption2())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption2());
			}
			if(answer.getAnswerOption3() != null && 
					answer.getAnswerOption3().length() > 0 && 
					!"null".equals(answer.getAnswerOption3())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption3());
			}
			if(answer.getAnswerOption4() != null && 
					answer.getAnswerOption4().length() > 0 && 
					!"null".equals(answer.getAnswerOption4())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption4());
			}
			if(answer.getAnswerOption5() != null && 
					answer.getAnswerOption5().length() > 0 && 
					!"null".equals(answer.getAnswerOption5())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption5());
			}
			if(answer.getAnswerOption6() != null && 
					answer.getAnswerOption6().length() > 0 && 
					!"null".equals(answer.getAnswerOption6())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption6());
			}
			if(answer.getAnswerOption7() != null && 
					answer.getAnswerOption7().length() > 0 && 
					!"null".equals(answer.getAnswerOption7())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption7());
			}
			if(answer.getAnswerOption8() != null && 
					answer.getAnswerOption8().length() > 0 && 
					!"null".equals(answer.getAnswerOption8())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption8());
			}
			if(answer.getAnswerOption9() != null && 
					answer.getAnswerOption9().length() > 0 && 
					!"null".equals(answer.getAnswerOption9())){
				if(valueStr.length() > 0){
					valueStr.append(";");
				}
				valueStr.append(answer.getAnswerOption9());
			}
		}else{
			if(answer.getAnswerContent() != null && 
					answer.getAnswerContent().length() > 0 && 
					!"null".equals(answer.getAnswerContent())){
				valueStr.append(answer.getAnswerContent());
			}
		}

		return valueStr.toString();
	}
	
}
