/*
 * Holds the in-memory state of one script run: the script, its call record, the answers keyed by
 * question id, and a queue of question groups built when the script is set. setScript takes the
 * script's questionMap and then builds waitQuestionGrps, shuffling options, children, questions
 * and equal-sequence groups where the script's "1" flags ask for it. getFirstQuestion,
 * getLastQuestion and getNextQuestion walk that queue and only ever return main questions (parent
 * id null, "0" or "null") whose isValid is "1". saveAnswers appends to both the call record's
 * answer list and answerMap and records the step, and changeQuestions collects question ids passed
 * through by jumps.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptResultCode;
import com.caltavex.service.script.util.ScriptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 脚本执行中间数据
 */
public class ScriptTransBO {
	//当前请求的脚本信息
	private Script script;
	//当前通话记录
	private CallRecord callRecord;
	//当前已回答的答案（按问题id）
	private Map answerMap;
	//当前脚本问题列表（用于队列排序, 系统随机排序）
	private Map questionMap;
	//当前脚本按组的问题队列排序后待呼叫的线性队列
	private List waitQuestionGrps;
	//当前待呼叫的问题
	private Question currentQuestion;
	//当前已呼叫到第几步
	private Integer maxStep;
	//跳转问题id队列
	private List changeQuestions;
	
	/**
	 * Either argument may be null: a null script leaves questionMap and the queue unset, and a
	 * null call record leaves callRecord null.
	 */
	public ScriptTransBO(Script script, CallRecord callRecord) {
		setScript(script);
		setCallRecord(callRecord);	
	}
	public Script getScript() {
		return script;
	}
	public void setScript(Script script) {
		this.script = script;
		if (this.script == null) {
			return;
		}
		// questionMap must be assigned before sorting, because sortWaitQuestions looks each
		// question up in it and shuffles options and children on those map instances.
		this.questionMap = script.getQuestionMap();
		sortWaitQuestions();
	}
	public CallRecord getCallRecord() {
		return callRecord;
	}
	/**
	 * A null record is ignored and the previous one kept; answerMap is only rebuilt when the
	 * record carries answers, otherwise any earlier map stays in place.
	 */
	public void setCallRecord(CallRecord callRecord) {
		if (callRecord == null) {
			return;
		}
		this.callRecord = callRecord;
		List answers = callRecord.getAnswers();
		if (answers == null || answers.size() <= 0) {
			return;
		}
		answerMap = new HashMap();
		for (int i=0; i<answers.size(); i++) {
			Answer answer = (Answer)answers.get(i);
			// If two answers share a question id, the later one in the list wins.
			answerMap.put(answer.getQuestionId(), answer);	
		}
	}
	public Map getAnswerMap() {
		return answerMap;
	}	
	public List getWaitQuestionGrps(){
		return this.waitQuestionGrps;
	}
	
	/**
	 * 获取上次呼叫的问题
	 * @return
	 */
	public Question getLastCalledQuestion() {
		if (this.callRecord == null) {
			return null;
		}
		String questionId = callRecord.getLastCalledQuestionId();
		if (questionId == null) {
			return null;
		}	
		// The id is resolved through questionMap, so the returned instance is the one whose
		// options or children may have been shuffled.
		Question question = (Question)this.questionMap.get(questionId);
		return question;
	}
	
	/**
	 * Scans groups from the end and each group's questions from the end, returning the first valid
	 * main question; e.g. queue [G1:[a,b], G2:[c child, d invalid]] yields b.
	 */
	public Question getLastQuestion(){
		if(waitQuestionGrps==null||waitQuestionGrps.size()<=0){
			return null;
		}
		for(int i=waitQuestionGrps.size()-1;i>=0;i--){
			QuestionGroup questionGrp=(QuestionGroup)waitQuestionGrps.get(i);
			if(questionGrp==null){
				continue;
			}
			List tmpquestionList=questionGrp.getQuestions();
			if(tmpquestionList==null||tmpquestionList.size()<=0){
				continue;
			}
			for(int j=tmpquestionList.size()-1;j>=0;j--){
				Question lastQuestion=(Question)tmpquestionList.get(j);
				if(lastQuestion==null){
					continue;
				}
				if(lastQuestion.getParentQuestionId()==null || 
						"0".equals(lastQuestion.getParentQuestionId()) || "null".equals(lastQuestion.getParentQuestionId())){ 
					if("1".equals(lastQuestion.getIsValid())){
						return lastQuestion;
					}
				}

			}
		}
		return null;
	}
	
	/**
	 * Same filter as getLastQuestion but scanning forwards, so the same example yields a.
	 */
	public Question getFirstQuestion(){
		if(waitQuestionGrps==null||waitQuestionGrps.size()<=0){
			return null;
		}
		for(int i=0;i<waitQuestionGrps.size();i++){
			QuestionGroup questionGrp=(QuestionGroup)waitQuestionGrps.get(i);
			if(questionGrp==null){
				continue;
			}
			List tmpquestionList=questionGrp.getQuestions();
			if(tmpquestionList==null||tmpquestionList.size()<=0){
				continue;
			}
			for(int j=0;j<tmpquestionList.size();j++){
				Question lastQuestion=(Question)tmpquestionList.get(j);
				if(lastQuestion==null){
					continue;
				}
				if(lastQuestion.getParentQuestionId()==null || 
						"0".equals(lastQuestion.getParentQuestionId()) || "null".equals(lastQuestion.getParentQuestionId())){ 
					if("1".equals(lastQuestion.getIsValid())){
						return lastQuestion;
					}
				}

			}
		}
		return null;
	}
		
	/**
	 * 保存回答信息（不写数据库）
	 * @param transAnswers
	 */
	public void saveAnswers(List transAnswers, Integer step) {
		//设置上次通话的问题
		if (currentQuestion != null
				&& currentQuestion.getQuestionId() != null) {
			// The question being shown is recorded as the last called one even when no answers are
			// passed; callRecord must be non-null here.
			callRecord.setLastCalledQuestionId(currentQuestion.getQuestionId());
		}

		// An empty or null list stores nothing but still updates the last called id and maxStep.
		if (transAnswers == null || transAnswers.size() <= 0) {
		} else {
			//保存答案				
			List answers = callRecord.getAnswers();
			if (answers == null) {
				answers = new ArrayList();
				callRecord.setAnswers(answers);
			}
			// The record's list keeps every submitted answer, while answerMap keeps only the
			// latest one per question id.
			answers.addAll(transAnswers);		
			//更新answerMap
			for (int i = 0; i < transAnswers.size(); i++) {
				if (answerMap == null) {
					answerMap = new HashMap();
				}
				Answer answer = (Answer)transAnswers.get(i);
				answerMap.put(answer.getQuestionId(), answer);						
			}		
		}
		maxStep = step;
	}
	
	/**
	 * 保持通话结果（不写数据库）
	 * @param callResult
	 * @param remark
	 */
	public void saveCallRecord(String callResult, String remark){
		// Requires a call record; the values only change the in-memory record.
		callRecord.setCalledResult(callResult);
		callRecord.setRemark(remark);
	}
	
	public void setCurrentQuestion(Question question){
		currentQuestion = question;
	}
	
	public Question getCurrentQuestion() {
		return currentQuestion;
	}
	
	/**
	 * 获取主问题列表（包含有父问题的）
	 * @Return questionMap
	 */
	public Map getQuestionMap(){
		return questionMap;
	}
	/**
	 * 查询下一个可呼叫问题（非子问题）
	 */
	public Question getNextQuestion(String questionId){
		//key 已呼叫问题  - 寻找下一个问题
		//从队列获取值（waitQuestionGrps，排除parentQuestionId非空的）
		if (waitQuestionGrps == null || waitQuestionGrps.size() <= 0) {
			return null;
		}			
		boolean finded = false;
		for (int i=0; i<this.waitQuestionGrps.size(); i++) {
			QuestionGroup grp = (QuestionGroup)waitQuestionGrps.get(i);	
			List questions = grp.getQuestions();
			if (questions == null || questions.size() <= 0) {
				continue;
			}
			for (int j=0; j<questions.size(); j++) {
				Question question = (Question)questions.get(j);
				// The match test below runs after this check, so the matched question itself is
				// never returned, only a later one; questionId must not be null.
				if (finded && question != null && (question.getParentQuestionId() == null 
						|| "0".equals(question.getParentQuestionId()) || "null".equals(question.getParentQuestionId()))
					&& "1".equals(question.getIsValid())) {
					Question nextQuestion = null;
					if (questionMap != null) {
						// The answer comes from questionMap, so it is null when the map is unset
						// or lacks the id.
						nextQuestion = (Question)questionMap.get(question.getQuestionId());
					}
					return nextQuestion;
				}
				if (questionId.equals(question.getQuestionId())) {
					finded = true;
					continue;
				}
			}
		}
		return null;
	}
	
	/**
	 * 排序问题（waitQuestionGrps）
	 */
	@SuppressWarnings("unchecked")
	private void sortWaitQuestions(){
		// Builds waitQuestionGrps from the script's groups: runs of adjacent groups with the same
		// sequenceNo are collected in inGrps and added as one shuffled block when the number
		// changes or the list ends. Trace for sequence numbers [1,1,2,3,3]: {A,B} shuffled, then
		// C, then {D,E} shuffled; for [1,2] the result is A then B.
		List sourceGrps = (script != null)?script.getQuestionGroups():null;
		if (sourceGrps == null || sourceGrps.size() <= 0) {
			return;
		}
		if (waitQuestionGrps == null) {
			waitQuestionGrps = new ArrayList();
		}
		try {
			//进行系统随机排序，最终生成waitQuestionGrps
			List inGrps = new ArrayList();//入队列--一组
			List outGrps = null;//出队列--一组
			Integer currIndex = null;
			for (int i=0; i<sourceGrps.size(); i++) {
				QuestionGroup grp = (QuestionGroup)sourceGrps.get(i);	
				QuestionGroup waitGrp = new QuestionGroup(); 
				BeanUtils.copyProperties(waitGrp, grp);
				List grpQuestions = grp.getQuestions();
				List inQuestions = null;
				if (grpQuestions != null && grpQuestions.size() > 0) {
					//排除非主问题
					inQuestions = new ArrayList();
					for (int j=0; j<grpQuestions.size(); j++) {
						Question tmpQuestion = (Question)grpQuestions.get(j);
						String pid = tmpQuestion.getParentQuestionId();
						// Only main questions go into inQuestions, but the option and child
						// shuffles below apply to every question in the group.
						if (pid == null || "null".equals(pid) || "0".equals(pid)) {
							inQuestions.add(tmpQuestion);
						}
						//问题排序（主问题、子问题均排序）
						Question transQuestion = (Question)questionMap.get(tmpQuestion.getQuestionId());
						
						// 如果问题选项要随机排序
						if (transQuestion!=null && "1".equals(tmpQuestion.getRandomSortOptions())) {
							List quesitonOptions = transQuestion.getQuestionOptions();
							transQuestion.setQuestionOptions(ScriptUtil.shuffleList(quesitonOptions));
						}
						// 如果子问题要随机排序
						if (transQuestion!=null && "1".equals(tmpQuestion.getRandomSortChildren())) {
							List childQuestions = transQuestion.getChildQuestions();
							transQuestion.setChildQuestions(ScriptUtil.shuffleList(childQuestions));
						}
					}						
				}
				
				// 如果往队列中加的值是要排序的
				if (inQuestions != null && inQuestions.size() > 0 
						&& "1".equals(grp.getRandomSortQuestions())) {
					//问题排序
					outGrps = ScriptUtil.shuffleList(inQuestions);
					waitGrp.setQuestions(outGrps);
				}			
				
				if (i == 0) {
					// With a single group there is nothing to shuffle, so it is queued directly.
					if (waitGrp != null && sourceGrps.size() == 1) {
						this.waitQuestionGrps.add(waitGrp);		
					} else {
						currIndex = waitGrp.getSequenceNo();
						inGrps.add(waitGrp);
					}
				} else {
					//排序
					if (waitGrp != null && waitGrp.getSequenceNo().compareTo(currIndex) != 0) {
						currIndex = waitGrp.getSequenceNo();
						//向waitQuestionGrps入队列一组数据
						outGrps = ScriptUtil.shuffleList(inGrps);
						waitQuestionGrps.addAll(outGrps);
						inGrps.clear();
						if (i == sourceGrps.size()-1) {
							//最后一组
							this.waitQuestionGrps.add(waitGrp);
						}
					} else if (waitGrp != null && i == sourceGrps.size()-1) {
						//最后一组
						inGrps.add(waitGrp);
						outGrps = ScriptUtil.shuffleList(inGrps);
						waitQuestionGrps.addAll(outGrps);
						inGrps.clear();
					}
					inGrps.add(waitGrp);
				}
			}		
		} catch (Exception e) {
			// Any failure, including from BeanUtils, is rethrown as ScriptException.
			throw new ScriptException(e);
		}		
		return;		
	}
	
	public Map getResultCodeMap(){
		// Maps each code's composite-id codeId to its codeName, rebuilt on every call; duplicate
		// codeIds keep the last name, and a script without codes yields null.
		List resultCodes = script.getResultCodes();
		if (resultCodes == null || resultCodes.size() <= 0) {
			return null;
		}
		Map resultCodeMap = new HashMap();
		for (int i=0; i<resultCodes.size(); i++) {
			ScriptResultCode resultCode = (ScriptResultCode)resultCodes.get(i);
			resultCodeMap.put(resultCode.getComp_id().getCodeId(), resultCode.getCodeName());				
		}			
		return resultCodeMap;
	}
	
	public String getCallResultDesc(){
		String callResultDesc = null;
		// An empty result, the literal "null", or a code missing from the map all give null.
		String callResult = callRecord.getCalledResult();
		if (callResult != null && callResult.length() > 0
				&& !"null".equals(callResult)) {
			Map resultCodeMap = getResultCodeMap();
			if (resultCodeMap != null) {
				callResultDesc = (String)resultCodeMap.get(callResult);
			}
		}
		return callResultDesc;
	}

	public void setMaxStep(Integer step) {
		maxStep = step;
	}
	public Integer getMaxStep() {
		return maxStep;
	}
	
	public QuestionGroup getQuestionGroup(String questionGroupId) {
		// Searches the script's own groups, not the shuffled queue, so the source group object is
		// returned; each group's id must be non-null.
		List grps = script.getQuestionGroups();
		if (grps == null || grps.size() < 0) {
			return null;
		}
		for (int i=0; i<grps.size(); i++) {
			QuestionGroup grp = (QuestionGroup)grps.get(i);
			if (grp.getQuestionGroupId().equals(questionGroupId)) {
				return grp;
			}
		}
		return null;
	}
	
	/**
	 * 获取回答问题答案
	 */
	public Answer getAnswerByQuestion(String questionId){
		
		// Null until at least one answer exists.
		if (this.answerMap == null) return null;
		
		return (Answer) this.answerMap.get(questionId);

	}
	
	/**
	 * 获取问题（问题与答案）
	 * @param questionId
	 * @return
	 */
	public Question getQuestion(String questionId) {
		return (this.questionMap != null)?(Question)this.questionMap.get(questionId):null;
	}
	
	/**
	 * 清空脚本跳转所经过的问题id
	 */
	public void clearChangeQuestions(){
		// The list is emptied but kept, so earlier getChangeQuestions results see the change.
		if (this.changeQuestions == null) {
			return;
		}
		this.changeQuestions.clear();
	}
	
	/**
	 * 脚本跳转经过的问题
	 * @param questionId
	 */
	public void addChangeQuestion(String questionId) {
		// Ids are appended in the order visited, duplicates included.
		if (this.changeQuestions == null) {
			this.changeQuestions = new ArrayList();
		}
		this.changeQuestions.add(questionId);
	}
	
	public List getChangeQuestions() {
		return this.changeQuestions;
	}
}
