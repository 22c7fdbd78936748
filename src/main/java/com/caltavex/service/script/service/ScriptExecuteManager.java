package com.caltavex.service.script.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.ScriptControl;

import java.util.List;
import java.util.Map;

/**
 * Runs a script against a call record. A run starts with getFirstQuestion, moves on with
 * getNextQuestion using the last answer, applies controls with validateControlCondition and
 * execControl, and ends with finishCallRecord. Going back is done with getPreviousQuestion and
 * clearAnswerByStep, which drops the answers after the current step. The same interface also
 * renders question and answer HTML, in normal and read-only forms, and gives call record
 * statistics per day and per result mark, as whole lists or as VOResult pages.
 */
public interface ScriptExecuteManager {
	/**
	 * Lookup name for the implementation bean. It starts with an upper-case letter after the
	 * prefix, unlike the other BEAN_IDs in this package, so lookups must use exactly this
	 * spelling.
	 */
	public static final String BEAN_ID = "script.ScriptExecuteManager";
	
	
	/**
	 * 取答案对象
	 * @param id
	 * @return
	 */
	public Answer getAnswer(String id) throws ScriptException;
	
	
	/**
	 * An answer is identified by its question together with its call record, so one question has
	 * one answer per call.
	 */
	public Answer getAnswer(String callRecordId,String questionId) throws ScriptException;

	/**
	 * <p>根据答案获取问题</p>
	 * @param answerId 答案编号
	 * @return Question 问题
	 */
	public Question getQuestionByAnswerId(String answerId) throws ScriptException;
	
	/**
	 * 取前一个问题
	 * @param callRecordId 通话记录ID
	 * @param currentQuestionId 当前问题ID
	 * @return
	 */
	public Question getPreviousQuestion(String callRecordId, String currentQuestionId);
	
	
	/**
	 * 取前一个问题
	 * @param answerId 当前答案ID
	 * @return
	 */
	public Question getPreviousQuestion(String answerId);
	
	
	/**
	 * 创建答案
	 * @param answer
	 */
	public void createAnswer(Answer answer);
	
	/**
	 * 填写答案
	 * @param answer
	 */
	public void updateAnswer(Answer answer) throws ScriptException;
	
	
	/**
	 * 创建通话记录
	 * @param callRecord
	 */
	public void createCallRecord(CallRecord callRecord) throws ScriptException;
	
	
	/**
	 * 修改通话记录
	 * @param callRecord
	 */
	public void updateCallRecord(CallRecord callRecord) throws ScriptException;
	
	
	/**
	 * 验证控制条件
	 * @param callRecordId 通话记录ID
	 * @param answer
	 * @param control
	 * @return
	 */
	public boolean validateControlCondition(String callRecordId, Answer answer, ScriptControl control) throws ScriptException;
	
	/**
	 * 验证控制条件(测试)
	 * @param control
	 * @return
	 */
	public boolean testControlCondition(ScriptControl control) throws ScriptException;
		
	/**
	 * 返回问题的脚本控制对象
	 * @param scriptId 脚本ID
	 * @param questionId 问题ID
	 * @return
	 */
	public List getScriptControls(String scriptId, String questionId) throws ScriptException;
	

	/**
	 * 执行脚本控制
	 * @param callRecordId 通话记录ID
	 * @param answer 上个问题的答案
	 * @param control 需要执行的控制
	 * @return 下一个需要执行的问题
	 * @throws ScriptException
	 */
	public Question execControl(String callRecordId, Answer answer, ScriptControl control) throws ScriptException;

	/**
	 * 获取下一个问题
	 * @param callRecordId 第几次运行编号
	 * @param answer 上个问题的答案
	 * @param scriptId 脚本编号
	 * @param currentQuestionId 当前问题编号
	 * @return Question返回下一个问题的对象
	 */
	public Question getNextQuestion(String callRecordId,Answer answer, String scriptId, String currentQuestionId) throws ScriptException;
	
	/**
	 * <p>获取通话记录</p>
	 * @param id 通话记录编号
	 * @return CallRecord 通话记录
	 */
	public CallRecord getCallRecord(String id) throws ScriptException;
	
	/**
	 * <p>获取通话记录(延迟加载)</p>
	 * @param id 通话记录编号
	 * @return CallRecord 通话记录
	 */
	public CallRecord getCallRecordLazy(String id) throws ScriptException;
	
	/**
	 * 根据接听对象取通话记录(延迟加载)
	 * @param domainValue 领域值(项目ID)
	 * @param calledObject 接听对象(样本ID)
	 * @return
	 */
	public List getCallRecordLazyByCalledObject(String domainValue, String calledObject) throws ScriptException;
	
	/**
	 * <p>获取脚本首个问题</p>
	 * @param scriptId 脚本编号
	 * @return Question 脚本首个问题
	 */
	public Question getFirstQuestion(String scriptId) throws ScriptException;
	
	
	/**
	 * 按日统计通话信息
	 * @param c 条件实现类
	 * @return VOResult CallRecordCountVO
	 */
	public VOResult countCallRecordBySelectTime(QueryCondition c, int currentPage,int rows) throws ScriptException;
	
	/**
	 * 按日统计通话信息
	 * @param c 条件实现类
	 * @return List<Map>结果:{startTime:yyyy-MM-dd;totalCount:int}
	 */
	public List countCallRecordBySelectTime(QueryCondition c) throws ScriptException;
	
	
	/**
	 * 按结果统计通话信息
	 * @param c 条件实现类
	 * @return VOResult CallRecordCountVO
	 */
	public VOResult countCallRecordByMarkValue(QueryCondition c, int currentPage,int rows) throws ScriptException;
	
	
	/**
	 * 按结果统计通话信息
	 * @param c 条件实现 类
	 * @return List<Map>结果:{markCode:string;markName str;totalCount:int}
	 */
	public List countCallRecordByMarkValue(QueryCondition c) throws ScriptException;
	
	
	
	/**
	 * 通话记录查询
	 * @param c 条件实现类
	 * @return VOResult
	 */
	public VOResult queryCallRecourd(QueryCondition c, int currentPage,int rows) throws ScriptException;
	
	
	/**
	 * 检测接听对象是否已有通话记录
	 * @param scriptId 脚本ID
	 * @param domainType 领域类型
	 * @param domainValue 领域值
	 * @param calledObjectType 接听对象类型
	 * @param calledObject 接听对象
	 * @return
	 */
	public boolean hasCallRecord(String scriptId, String domainType, String domainValue, 
							     String calledObjectType, String calledObject) throws ScriptException;
	
	
	/**
	 * 根据接听对象取通话记录
	 * @param scriptId 脚本ID
	 * @param domainType 领域类型
	 * @param domainValue 领域值
	 * @param calledObjectType 接听对象类型
	 * @param calledObject 接听对象
	 * @return
	 */
	public CallRecord getCallRecord(String scriptId, String domainType, String domainValue, 
			 					    String calledObjectType, String calledObject) throws ScriptException;
	
	
	/**
	 * 取控制条件
	 * @param controlId
	 * @return
	 */
	public List getControlConditons(String controlId) throws ScriptException;
	
	
	/**
	 * 清除答案
	 * @param answer
	 * @throws ScriptException
	 */
	public void clearAnswer(Answer answer) throws ScriptException;
	
	/**
	 * 根据当前的步骤，将后续的问题答案全部清除
	 * @param answer
	 */
	public void clearAnswerByStep(Answer answer)  throws ScriptException;
	
	/**
	 * 完成脚本保存
	 * @param callRecordId
	 * @param callResult 访问结果代码
	 * @param remark 备注
	 * @throws ScriptException
	 */
	public String finishCallRecord(String callRecordId, String callResult, String remark) throws ScriptException;


	/**
	 * 中止时执行控制
	 * @param cr 通话记录
	 * @param scriptId 脚本ID
	 * @param currentQuestionId 中止问题
	 */
	public void execControlOnStop(CallRecord cr, String scriptId, String currentQuestionId) throws ScriptException;
	
	
	/**
	 * 取问题与答案的详细展示HTML，主要用于外呼取问题与答得的HTML
	 * @param question 
	 * @param answer 当前答案
	 * @param readonly 是否只读:"true"或"false"
	 * @return
	 */
	public String outQuestionDetail(Question question, Answer answer,String readonly) throws ScriptException;
	
	
	/**
	 * 生成问题答案页面
	 * @param question
	 * @param answerMap 答案,以问题ID为键
	 * @return
	 */
	public StringBuffer outQuestionAnswerHtml(Question question, Map answerMap);

	/**
	 * 生成问题答案页面
	 * @param question
	 * @param answer
	 * @return
	 */
	public StringBuffer outQuestionAnswerHtml(Question question, Answer answer);	
	
	/**
	 * 获取问题HTML(走脚本时用)
	 * @param question 问题
	 * @return StringBuffer
	 */
	public StringBuffer outQuestionHtml(Question question);
	
	/**
	 * 获取问题HTML(只读)
	 * @param question 问题
	 * @return StringBuffer
	 */
	public StringBuffer outQuestionROHtml(Question question);
	
	/**
	 * 生成问题答案页面(只读)
	 * @param question
	 * @param answerMap 答案,以问题ID为键
	 * @return
	 */
	public StringBuffer outQuestionAnswerROHtml(Question question, Map answerMap);
	
	
	/**
	 * 生成问题答案页面(只读)
	 * @param question
	 * @param answer
	 * @return
	 */
	public StringBuffer outQuestionAnswerROHtml(Question question, Answer answer);
	
	/**
	 * 取问题与答案的详细展示HTML，主要用于外呼取问题与答得的HTML
	 * @param question 
	 * @param readonly 是否只读:"true"或"false"
	 * @return
	 */
	public String outQuestionDetail(Question question, String readonly) throws ScriptException;
	
	/**
	 * 根据领域取脚本ID
	 * @param domainType 领域代码
	 * @param domainId 领域ID
	 * @param isValid 是否有效:true仅返回有效的,false有效和无效的都返回
	 * @return
	 */
	public List getScriptsByDomain(String domainType, String domainId,boolean isValid);
}
