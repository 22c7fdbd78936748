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
	 * @param callerNo 主叫号码
	 * @param calledNo 被叫号码
	 * @param startTime 开始时间 格式：yyyy-mm-dd HH24:MM:SS
	 * @param endTime 结束时间 格式：yyyy-mm-dd HH24:MM:SS
	 * @return
	 */
	public ScriptTransBO getScriptTransBO(String scriptId, String callerNo, String calledNo, String startTime, String endTime);

	/**
	 * 创建脚本运行BO(外呼测试用)
	 * @param scriptId
	 * @return
	 */
	public ScriptTransBO getScriptTransBO(String scriptId);
	
	/**
	 * 取呼叫记录
	 * @param scriptId 脚本ID
	 * @param callerNo 主叫号码
	 * @param calledNo 被叫号码
	 * @param startTime 开始时间 格式：yyyy-mm-dd HH24:MM:SS
	 * @param endTime 结束时间 格式：yyyy-mm-dd HH24:MM:SS
	 * @return 如果没有符合的呼叫记录，返回空；
	 */
	public CallRecord getCallRecord(String scriptId, String callerNo, String calledNo, String startTime, String endTime);
	
	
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
	 * @param includeDisabled
	 * @return
	 */
	public List getScriptsByDomain(String domainType, String domainId,boolean includeDisabled);
	
	
	/**
	 * 返回脚本运行问题首页
	 * @param bo
	 * @return Question
	 */
	public Question getFirstQuestion(ScriptTransBO bo);
	

	/**
	 * 取问题的展示页面(只读)
	 * @param question 问题对象
	 * @param params 相关参数
	 * @return HTML
	 */
	public String outQuestionROHtml(Question question, Map params);
	
	/**
	 * 取问题的展示页面
	 * @param question 问题对象
	 * @param params 相关参数
	 * @return HTML
	 */
	public String outQuestionHtml(Question question, Map params);
	
	
	/**
	 * 取结束界面
	 * 包括 终止，完成
	 * @return
	 */
	public String outTransStopHtml(Script script, String needTranscallData, String msgType, String msg);
	
	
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
	public ScriptTransBO getScriptTransBOFromSession(String sessionId);
	
	
	/**
	 * 将脚本执行对象放入Session
	 * @param bo
	 */
	public void setScriptTransBOToSession(ScriptTransBO bo);
	
	
	/**
	 * 从sesion中将脚本执行对象移除
	 * @param sessionId
	 */
	public void removeScriptTransBOFromSession(String sessionId);
	
	
	/**
	 * 返回某一问题的下面一个问题
	 * @param bo
	 * @param questionId
	 * @param parms
	 * @return
	 */
	public Question getNextQuestion(ScriptTransBO bo, String questionId, List parms);
	
	
	/**
	 * 保存问题答案
	 * @param bo
	 * @param parms
	 */
	public void saveAnswers(ScriptTransBO bo, List parms);
	
	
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
	 * @param sequence 问题序列 (走返回前，问题顺序号)
	 */
	public void clearAnswerByStep(ScriptTransBO bo, Integer sequence);
	
	
	/**
	 * 结束走脚本
	 * @param bo
	 * @param stopStatus
	 * @param stopReason
	 * @param stopPara
	 * @return 通话ID
	 */
	public String stopTrans(ScriptTransBO bo, String stopStatus, String stopReason, String stopPara); 
	
	
	/**
	 * @param bo
	 * @param opType
	 * @return
	 */
	public String outCallRecordTransHtml(ScriptTransBO bo, String opType);

	
	/**
	 * @param bo
	 * @param callRecordId
	 * @return
	 */
	public String outCallRecordHtml(ScriptTransBO bo, String callRecordId);

	
	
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
	 * @param opArea 问题序号;问题序号;...
	 * @return
	 */
	public List outByControl(ScriptTransBO bo, String opArea);

	/**
	 * 创建运行BO，不新增通话记录
	 * @param scriptId
	 * @return
	 */
	public ScriptTransBO newScriptTransBO4ReTrans(String scriptId);
	

}
