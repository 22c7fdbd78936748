/*
 * Test-mode script manager: it keeps a single ScriptTransBO in the HTTP session under
 * "scriptTestBO" and gives createCallRecord, updateCallRecord, createAnswer and updateAnswer empty
 * bodies, so a test run only changes in-memory objects. getScriptTransBO reuses the session object
 * when the script and call fields match, otherwise it builds one from CopyScript's result and a
 * new call record with a generated id. saveAnswers stamps step numbers and times, calls the empty
 * hooks, then passes the answers to the BO. Storing a new BO replaces the previous one, so each
 * session runs one test at a time.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 客户服务模块管理(脚本测试)
 */
public class ScriptTransTestManagerImpl extends ScriptTransManagerImpl implements ScriptTransManager{	
	private static final Log logger = LogFactory.getLog(ScriptTransTestManagerImpl.class);
	public ScriptTransTestManagerImpl() {}
	
	/**
	 * 获取业务委托类：保持脚本信息，构造测试用通话记录并放入session。
	 * @param scriptId
	 * @param domainType
	 * @param domainValue
	 * @return
	 */
	public ScriptTransBO getScriptTransBO(String scriptId, String domainType, String domainValue,
			String calledObjectType, String callObjectValue){
		CallRecord callRecord = null;
		Script script = null;
		ScriptTransBO scriptTestBO = getScriptTransBOFromSession(scriptId, domainType, domainValue,
				calledObjectType, callObjectValue);
		if (scriptTestBO != null) {
			//判断scriptTestBO的对应的script是否已经是所要测试的script
			script = scriptTestBO.getScript();
			// A session object built for another script is dropped and replaced below.
			if (script != null && !script.getScriptId().equals(scriptId)) {
				scriptTestBO = null;
			}
		}
		if (scriptTestBO == null) {
			//获取script
			script = this.getScriptManager().getScriptLazy(scriptId);
			if(script==null){
				throw new ScriptException("未取到有效的访问脚本,请与管理员联系!");
			}
			// ScriptTransBO shuffles options and child lists on the script it is given, which here
			// is the CopyScript result.
			Script scriptCopy = CopyScript(script);				
			//构造callRecord - 缓存后续操作都直接更新CallRecord即可，不需要更新answers
			callRecord = getCallRecord(scriptId, domainType, domainValue, calledObjectType, callObjectValue);
			// Math.round of a value in [0,10) gives 0 to 10, so the id looks like "S1-7", with
			// only eleven possible suffixes per script.
			long randomL=Math.round(Math.random()*10);
			callRecord.setCallRecordId(scriptId+"-"+Long.toString(randomL));
			
			scriptTestBO = new ScriptTransBO(scriptCopy, callRecord);
			// Starting at 0 makes the first saveAnswers use step 1.
			scriptTestBO.setMaxStep(new Integer(0));

			setScriptTransBOToSession(scriptTestBO);			
		}
		
		return scriptTestBO;
	}
	
	/**
	 * 获取业务委托类
	 * @param callRecordId
	 * @return
	 */
	public ScriptTransBO getScriptTransBO(String callRecordId) {
		CallRecord callRecord = null;
		// Never returns null: a missing session object or another call record id raises
		// ScriptException.
		ScriptTransBO scriptTestBO = getScriptTransBOFromSession(callRecordId);
		if (scriptTestBO != null) {
			callRecord = scriptTestBO.getCallRecord();
			if (callRecord.getCallRecordId().equals(callRecordId)) {
				return scriptTestBO;
			}
		}
		throw new ScriptException("脚本测试依赖的session异常，无法继续执行测试。");
	}
	
	/**
	 * These hooks have empty bodies, so nothing reaches storage during a test.
	 */
	public void createCallRecord(CallRecord callRecord) throws ScriptException{}
	
	public void updateCallRecord(CallRecord callRecord) throws ScriptException{}

	
	public void createAnswer(Answer answer){}
	public void updateAnswer(Answer answer) throws ScriptException{}
		
	/**
	 * 保存 answers
	 * 首次提交，新建
	 * 第二次提交，先确定answer是否是第一次填写的问题，后续填写的就直接update
	 */
	public void saveAnswers(ScriptTransBO scriptTestBO, List answers){		

		if (scriptTestBO == null || answers == null || answers.size() <= 0) {
			return;
		}
		//设置 step，createTime，lastModifyTime，isValid=1
		Integer maxStep = scriptTestBO.getMaxStep();
		Integer step = null;
		// The new step is one past the BO's maxStep, or 1 when none is set.
		if (maxStep != null) {
			step = new Integer(maxStep.intValue()+1);
		} else {
			step = new Integer(1);
		}
		if (answers == null || answers.size() <= 0) {
		} else {
			for (int i=0; i<answers.size(); i++) {
				Answer answer = (Answer)answers.get(i);
				// An answer without an id is treated as new and gets the new step, both times and
				// isValid "1".
				if (answer.getAnswerId() == null) {
					//新建
					answer.setStep(step);
					answer.setCreateTime(DateUtil.getCurrentTime());
					answer.setLastModifyTime(DateUtil.getCurrentTime());
					answer.setIsValid("1");						
					//写数据库
					createAnswer(answer);
				} else {
					//修改
					if (maxStep.intValue() != answer.getStep().intValue()) {
						answer.setStep(step);
					} else {
						step = maxStep;
					}
					answer.setLastModifyTime(DateUtil.getCurrentTime());
					answer.setIsValid("1");
					//修改数据库
					updateAnswer(answer);
				}			
			}			
		}
		//修改 lastCalledQuestionId
		CallRecord callRecord = scriptTestBO.getCallRecord();
		callRecord.setLastCalledQuestionId(callRecord.getLastCalledQuestionId());		
		//修改CallRecord数据库
		updateCallRecord(callRecord);
		
		//将答案及步骤保持到脚本执行逻辑类中
		scriptTestBO.saveAnswers(answers, step);
	}
		

	protected Question execControl(ScriptControl control, ScriptTransBO scriptTestBO) throws ScriptException{
		
		// validateControlCondition checks the control against the answers given so far; when it
		// fails no jump happens and null is returned.
		boolean isOk = validateControlCondition(control, scriptTestBO.getAnswerMap());
        if(isOk){
        	//跳转问题
        	ScriptControlActionHelper actionHelper = (ScriptControlActionHelper) DefaultBeanFactory.getBean("script.ScriptControlActionHelper");
        	// The destination comes from the helper bean's test method, looked up on each call.
        	return actionHelper.testControl4Dest(control, scriptTestBO);           
        } 
	    return null;
	}
	
	public ScriptTransBO getScriptTransBOFromSession(String callrecordId) {
		HttpSession session = LoginUtil.getSession();
		if (session == null) return null;
		
		ScriptTransBO scriptTestBO = (ScriptTransBO)session.getAttribute("scriptTestBO");
		if (scriptTestBO != null) {
			// Only the object belonging to this call record id is returned; with no session the
			// result is null.
			if (callrecordId.equals(scriptTestBO.getCallRecord().getCallRecordId())) {
				return scriptTestBO;
			}
		}
		return null;	
	}
	
	public ScriptTransBO getScriptTransBOFromSession(String scriptId, String domainType, String domainValue,
			String calledObjectType, String callObjectValue) {
		
		HttpSession session = LoginUtil.getSession();
		if (session == null) return null;
		
		ScriptTransBO scriptTestBO = (ScriptTransBO)session.getAttribute("scriptTestBO");
		if (scriptTestBO != null) {
			CallRecord callRecord = scriptTestBO.getCallRecord();
			// All five call fields must match the stored record; a test started from the script
			// has no domain value or called object, so those may be null on both sides.
			if (callRecord != null && scriptId.equals(callRecord.getScriptId())
					&& StringUtils.equals(domainType, callRecord.getDomainType())
					&& StringUtils.equals(domainValue, callRecord.getDomainValue())
					&& StringUtils.equals(calledObjectType, callRecord.getCalledObjectType())
					&& StringUtils.equals(callObjectValue, callRecord.getCalledObject())) {
				return scriptTestBO;
			}
		}
		return null;	
	}
	public void clearScriptTransBOFromSession() {
		HttpSession session = LoginUtil.getSession();
		if (session == null) return;		
		// Setting a null value removes the attribute, as the servlet API defines.
		session.setAttribute("scriptTestBO", null);	
	}
	public void setScriptTransBOToSession(ScriptTransBO scriptTestBO) {
		// A BO without a call record is not stored, since the lookups here read its record id.
		if (scriptTestBO == null || scriptTestBO.getCallRecord() == null) {
			return;
		}
		HttpSession session = LoginUtil.getSession();
		if (session == null) {
			// Unlike the readers, which return null without a session, storing needs one and
			// throws.
			throw new ScriptException("用户session异常，无法启动脚本执行！");
		}
		session.setAttribute("scriptTestBO", scriptTestBO);	
	}
	public void removeScriptTransBOFromSession(String callrecordId) {
		HttpSession session = LoginUtil.getSession();
		if (session == null) return;
		
		ScriptTransBO scriptTestBO = (ScriptTransBO)session.getAttribute("scriptTestBO");
		// Only the object for this call record is removed; a test of another record stays.
		if (scriptTestBO != null && callrecordId.equals(scriptTestBO.getCallRecord().getCallRecordId())) {
			session.setAttribute("scriptTestBO", null);	
		}
	}

}
