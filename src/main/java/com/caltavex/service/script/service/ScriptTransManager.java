package com.caltavex.service.script.service;

import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.impl.ScriptTransBO;
import com.caltavex.service.script.util.SystemMsg;

import java.util.List;
import java.util.Map;

/**
 * 脚本执行接口
 * (中呼运行脚本)
 *
 */
public interface ScriptTransManager {
	/**
	 * Bean名称(外呼)
	 */
	public static final String TRANS_BEAN_ID = "script.ScriptTransManager";

	/**
	 * Bean名称(外呼测试)
	 */
	public static final String TEST_BEAN_ID = "script.ScriptTransTestManager";

	/**
	 * Bean名称(外呼-表单式)
	 */
	public static final String FORMTRANS_BEAN_ID = "script.FormScriptTransManager";

	/**
	 * Bean名称(外呼测试-表单式)
	 */
	public static final String FORMTEST_BEAN_ID = "script.FormScriptTransTestManager";

	/**
	 * 创建脚本运行BO
	 * @param scriptId 脚本ID
	 * @param domainType 领域类型
	 * @param domainValue 领域值
	 * @param calledObjectType 接听对象类型
	 * @param callObjectValue 接听对象
	 * @return
	 */
	public ScriptTransBO getScriptTransBO(String scriptId, String domainType, String domainValue, String calledObjectType, String callObjectValue);

	/**
	 * 创建脚本运行BO(外呼测试用)
	 * @param callRecordId
	 * @return
	 */
	public ScriptTransBO getScriptTransBO(String callRecordId);
	
	/**
	 * 取呼叫记录
	 * @param scriptId 脚本ID
	 * @param domainType 领域类型
	 * @param domainValue 领域值
	 * @param calledObjectType 接听对象类型
	 * @param calledObject 接听对象
	 * @return 如果没有符合的呼叫记录，返回空；
	 */
	public CallRecord getCallRecord(String scriptId, String domainType, String domainValue, String calledObjectType, String calledObject);
	
	
	/**
	 * 取单个通话记录
	 * @param callRecordId
	 * @return
	 */
	public CallRecord getCallRecordLazy(String callRecordId);
	
	
	/**
	 * 取单个通话记录
	 * @param callRecordId
	 * @return
	 */
	public CallRecord getCallRecord(String callRecordId);
	
	
	
	/**
	 * 取脚本
	 * @param scriptId
	 * @return
	 */
	public Script getScriptLazy(String scriptId);
	
	
	/**
	 * 取领域脚本
	 * @param domainType
	 * @param domainId
	 * @param isValid true仅返回有效的,false有效和无效的都返回
	 * @return
	 */
	public List getScriptsByDomain(String domainType, String domainId,boolean isValid);
	
	
	/**
	 * 返回脚本运行问题首页
	 * @param bo
	 * @return Question
	 */
	public Question getFirstQuestion(ScriptTransBO bo);
	

	/**
	 * 取问题的展示页面(只读)
	 * @param question 问题对象
	 * @param answerMap 答案,以问题ID为键
	 * @return HTML
	 */
	public String outQuestionROHtml(Question question, Map answerMap);
	
	/**
	 * 取问题的展示页面
	 * @param question 问题对象
	 * @param answerMap 答案,以问题ID为键
	 * @return HTML
	 */
	public String outQuestionHtml(Question question, Map answerMap);
	
	
	/**
	 * 取结束界面
	 * 包括 终止，完成
	 * @return
	 */
	public String outTransStopHtml(Script script, String calledResult, String remark, String statusId);
	
	
	/**
	 * 退出前的提示
	 * 包括 待办，回访(后续外呼续呼号码、续呼时间)
	 * @param bo
	 * @return
	 */
	public String outTransStopMsgHtml(ScriptTransBO bo);
	
	
	/**
	 * 从Session中返回脚本执行对象
	 * @return
	 */
	public ScriptTransBO getScriptTransBOFromSession(String callRecordId);
	
	
	/**
	 * 将脚本执行对象放入Session
	 * @param bo
	 */
	public void setScriptTransBOToSession(ScriptTransBO bo);
	
	
	/**
	 * 从sesion中将脚本执行对象移除
	 * @param callRecordId
	 */
	public void removeScriptTransBOFromSession(String callRecordId);
	
	
	/**
	 * 返回某一问题的下面一个问题
	 * @param bo
	 * @param questionId
	 * @param transAnswers
	 * @return
	 */
	public Question getNextQuestion(ScriptTransBO bo, String questionId, List transAnswers);
	
	
	/**
	 * 保存问题答案
	 * @param bo
	 * @param answers
	 */
	public void saveAnswers(ScriptTransBO bo, List answers);
	
	
	/**
	 * 返回上一个问题
	 * @param bo 脚本执行对象
	 * @param questionId 问题ID,如果为空则为首问
	 * @return 
	 */
	public Question getPrevQuestion(ScriptTransBO bo, String questionId);
	
	
	/**
	 * 清除走脚本时题目的答案
	 * @param bo 
	 * @param step 答案步骤,该步骤及之后的答案被清除
	 */
	public void clearAnswerByStep(ScriptTransBO bo, Integer step);
	
	
	/**
	 * 结束走脚本
	 * @param bo
	 * @param callResult
	 * @param remark
	 * @param status
	 * @return 通话ID
	 */
	public String stopTrans(ScriptTransBO bo, String callResult, String remark, String status); 
	
	
	/**
	 * @param bo
	 * @param tabName
	 * @return
	 */
	public String outCallRecordTransHtml(ScriptTransBO bo, String tabName);

	
	/**
	 * @param bo
	 * @param tabName
	 * @return
	 */
	public String outCallRecordHtml(ScriptTransBO bo, String tabName);

	
	
	/**
	 * 从seesion中将对象删除
	 */
	public void clearScriptTransBOFromSession();
	
	
	/**
	 * 测试控制条件
	 * @param control
	 * @return
	 */
	public boolean testControlCondition(ScriptControl control);
	
	
	/**
	 * 更新答案
	 * @param answer
	 */
	public void updateAnswer(Answer answer);
	
	
	/**
	 * 创建答案
	 * @param answer
	 */
	public void createAnswer(Answer answer);
	
	
	/**
	 * 重新执行脚本
	 * @param bo
	 * @return
	 */
	public Question reTransScript(ScriptTransBO bo);


	/**
	 * 生成信息提示界面
	 * @param msg
	 * @return
	 */
	public String outTransMsg(SystemMsg msg);
	
	
	/**
	 * 查询当前问题之后的控制
	 * @param bo
	 * @param questionId 当前题目ID,为null或"-1"时不输出
	 * @return
	 */
	public List outByControl(ScriptTransBO bo, String questionId);

	/**
	 * 创建运行BO，不新增通话记录
	 * @param callRecordId
	 * @return
	 */
	public ScriptTransBO newScriptTransBO4ReTrans(String callRecordId);
	

}
