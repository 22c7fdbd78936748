/*
 * Drives the run of an interview script against one called object. getScriptTransBO finds or
 * creates the CallRecord, builds a private in-memory copy of the script with CopyScript, and
 * caches the resulting ScriptTransBO in the HTTP session under the single key "scriptTransBO".
 * Callers then pass that object to getFirstQuestion, saveAnswers, getNextQuestion or
 * getPrevQuestion, and finally to stopTrans. Question jumps come from script controls: each
 * control's conditions are turned into a boolean expression string and evaluated by
 * ConditionCalculator. Answers are saved in numbered steps so that going back can invalidate a
 * step and everything after it. HTML output is produced by QuestionTypeHelper and by Velocity
 * templates.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Answer;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.model.ControlCondition;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.QuestionValidateRule;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.model.ScriptResultCode;
import com.caltavex.service.script.persist.AnswerDao;
import com.caltavex.service.script.persist.CallRecordDao;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.script.util.ConditionCalculator;
import com.caltavex.service.script.util.ScriptTemplateUtil;
import com.caltavex.service.script.util.SystemMsg;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.WebUtil;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.util.DictionaryUtil;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;

/**
 * Holds no per-call state of its own. A run's progress lives in ScriptTransBO, so every method
 * that advances a run must be handed that object, normally the one cached in the session.
 */
public class ScriptTransManagerImpl implements ScriptTransManager {

    private final static Log logger = LogFactory.getLog(ScriptTransManagerImpl.class);

    
    /**
     * Set through the setters at the end of the class. Other helpers (ScriptCheckerHelper,
     * QuestionTypeHelper, the action helpers, QuestionManager) are fetched from DefaultBeanFactory
     * by name at each use.
     */
    private AnswerDao answerDao;
    private CallRecordDao callRecordDao;
    private ScriptManager scriptManager;
    /**
     * 根据参数（域参数,被访号码,被访对象类型）获取执行记录.
     * 1.已存在执行记录,则返回该执行记录
     * 2.不存在,则新建，并返回新建的执行记录。
     * @param scriptId
     * @param domainType
     * @param domainValue
     * @param calledObjectType
     * @param calledObject
     * @return CallRecord
     * @throws ScriptException
     */
    public CallRecord getCallRecord(String scriptId,String domainType,String domainValue,String calledObjectType,String calledObject){

    	// Looks up the record by all five key parts: script, domain type and value, callee type
    	// and callee. A record that already exists is returned as loaded, without any changes.
    	CallRecord callRecord=callRecordDao.getCallRecordLazy(scriptId, domainType, domainValue, calledObjectType, calledObject);
    	// Only when no record matches is a new one built. Creator and run user are both the
    	// logged-in user, the begin time is formatted to seconds, and the status starts as
    	// "unComplete". createCallRecord wraps any DAO failure in ScriptException.
    	if(callRecord==null)
    	{
    		String creator=LoginUtil.getUserId();
        	long time = Calendar.getInstance().getTimeInMillis();
            String beginTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
            callRecord=new CallRecord();
            callRecord.setScriptId(scriptId);
	        callRecord.setDomainType(domainType);
	        callRecord.setDomainValue(domainValue);
	        callRecord.setCalledObjectType(calledObjectType);
	        callRecord.setCalledObject(calledObject);
	        callRecord.setBeginTime(beginTime);
	        callRecord.setCreator(creator);
	        callRecord.setRunUser(creator);
	        callRecord.setStatus("unComplete");
	        createCallRecord(callRecord);
    	}
    	
		return callRecord;
    }

    public ScriptTransBO getScriptTransBO(String scriptId,String domainType,String domainValue,String calledObjectType,String callObjectValue) {
        CallRecord callRecord = null;
        Script script = null;
        ScriptTransBO scriptTransBO = getScriptTransBOFromSession(
                scriptId,domainType,domainValue,calledObjectType,callObjectValue);
        if(scriptTransBO != null) {
            callRecord = scriptTransBO.getCallRecord();
            script = scriptTransBO.getScript();
            // The session lookup matched on the call record's script id. This line also requires
            // the cached script's own id to match. On a full match, only the run user is refreshed
            // to the current login.
            if(script.getScriptId().equals(scriptId)&&callRecord.getDomainType().equals(domainType)&&callRecord.getDomainValue().equals(domainValue)&&callRecord.getCalledObjectType().equals(calledObjectType)&&callRecord.getCalledObject().equals(callObjectValue)){
                callRecord.setRunUser(LoginUtil.getUserId());
            }else{
                // A mismatch drops the cached object, so the branch below rebuilds it from the
                // database.
                scriptTransBO = null;
            }
        }
        if(scriptTransBO == null) {
            script = scriptManager.getScriptLazy(scriptId);
            // Scripts still in "Design" status cannot be run, and a script id that loads nothing
            // is also rejected. Both cases throw before any call record is created.
            if(script!=null && "Design".equals(script.getStatusId())){
                throw new ScriptException("未发布的访问脚本不能被执行!");
            }else if(script==null){
                throw new ScriptException("未取到有效的访问脚本,请与管理员联系!");
            }
            //复制数据库中获取的脚本
            script = CopyScript(script);
            // The copy is made before the call record is fetched or created. A failure to copy
            // therefore leaves the database untouched.
            callRecord = getCallRecord(scriptId,domainType,domainValue,calledObjectType,callObjectValue);
            callRecord.setRunUser(LoginUtil.getUserId());
            scriptTransBO = new ScriptTransBO(script,callRecord);
            // maxStep is the highest step already saved for this record, and saveAnswers numbers
            // the next batch from it. For example, a maxStep of 3 makes the next save step 4, and
            // a null maxStep (no answers yet) makes it step 1.
            Integer maxStep = answerDao.getMaxStep(callRecord.getCallRecordId());
            scriptTransBO.setMaxStep(maxStep);   
            // The session holds one ScriptTransBO at a time, so starting this run replaces
            // whatever run was cached before.
            setScriptTransBOToSession(scriptTransBO); 
        }
        return scriptTransBO;
    }

    public ScriptTransBO getScriptTransBO(String callRecordId) {
        CallRecord callRecord = null;
        Script script = null;
        ScriptTransBO scriptTransBO = getScriptTransBOFromSession(callRecordId);
        // getScriptTransBOFromSession(callRecordId) returns an object only when its record id
        // equals callRecordId. In that case the cached object is returned unchanged, and no replay
        // or run-user update happens.
        if(scriptTransBO != null) {
            callRecord = scriptTransBO.getCallRecord();
            if(!callRecord.getCallRecordId().equals(callRecordId)) {
                callRecord = getCallRecordLazy(callRecordId);
                callRecord.setRunUser(LoginUtil.getUserId());
                script = scriptTransBO.getScript();
                if(!callRecord.getScriptId().equals(script.getScriptId())) {
                    //脚本与缓存中的不同，则重新获取脚本
                    script = getScriptLazy(callRecord.getScriptId());
                }
                //复制脚本
                script = CopyScript(script);
                scriptTransBO = new ScriptTransBO(script,callRecord);
                //获取历史要答题的最大步骤数
                Integer maxStep = answerDao.getMaxStep(callRecord.getCallRecordId());
                scriptTransBO.setMaxStep(maxStep);
                //重新执行这个历史记录
                reTransScript(scriptTransBO);
            }
        } else {
            // Nothing is cached for this id. The record is loaded with its answers, the script is
            // copied, and every stored answer is replayed through the controls so that jump state
            // is rebuilt. Only then is the object cached. An unknown id returns null and leaves
            // the session unchanged.
            callRecord = getCallRecordLazy(callRecordId);
            if(callRecord != null) {
                callRecord.setRunUser(LoginUtil.getUserId());
                script = getScriptLazy(callRecord.getScriptId());
                //复制数据库中获取的脚本
                script = CopyScript(script);
                scriptTransBO = new ScriptTransBO(script,callRecord);
                Integer maxStep = answerDao.getMaxStep(callRecord.getCallRecordId());
                scriptTransBO.setMaxStep(maxStep);
                //重新执行这个历史记录
                reTransScript(scriptTransBO);
                //最后在缓存中保存执行步骤作为session数据
                setScriptTransBOToSession(scriptTransBO);
            }
        }
        return scriptTransBO;
    }

    /**
     * Builds a fresh run object from the database and replays its controls. It neither sets
     * maxStep nor touches the session, so the cached run of the current user stays as it was. It
     * returns null when the record id is unknown.
     */
    public ScriptTransBO newScriptTransBO4ReTrans(String callRecordId) {
        //根据执行记录重新生成脚本执行对象
        CallRecord callRecord = getCallRecordLazy(callRecordId);
        Script script = null;
        ScriptTransBO scriptTransBO = null;
        if(callRecord!=null){
            script = getScriptLazy(callRecord.getScriptId());
            script = CopyScript(script);
            scriptTransBO = new ScriptTransBO(script,callRecord);
            reTransScript(scriptTransBO);
        }
        return scriptTransBO;
    }
    
    /**
     * 根据执行记录ID获取执行记录对象,及相关联的Answers。
     * @param callRecordId 执行记录ID
     * @return CallRecord 执行记录和相关联的Answers
     */
    public CallRecord getCallRecordLazy(String callRecordId){
        
        return callRecordDao.getCallRecordLazy(callRecordId);
   }
    
    /**
     * 根据执行记录ID获取执行记录对象。
     * @param callRecordId 执行记录ID
     * @return CallRecord 执行记录对象
     */
    public CallRecord getCallRecord(String callRecordId) {
        
        return callRecordDao.getCallRecord(callRecordId);
   }

    /**
     * 根据脚本ID获取脚本对象ORM格式。
     * @param scriptId 脚本ID
     * @return Script 脚本对象ORM格式数据
     */
    public Script getScriptLazy(String scriptId) {
        return scriptManager.getScriptLazy(scriptId);
    }

    /**
     * 获取当前域下可以访问的脚本列表。
     * @param domainType 域参数类型
     * @param domainValue 域参数值
     * @param isValid 有效标识
     * @return List 脚本对象列表
     */
    public List getScriptsByDomain(String domainType,String domainValue, boolean isValid){
        // The helper supplies only script ids; each one is loaded in turn, and ids that load
        // nothing are silently dropped. The result is null when the helper returns no ids, and it
        // can be an empty list when none of the ids load.
        ScriptCheckerHelper checkerHelper = (ScriptCheckerHelper)DefaultBeanFactory.getBean("script.scriptCheckerHelper");
        List scriptIds = checkerHelper.getScriptsByDomain(domainType,domainValue, isValid);
        List scripts = null;
        if(scriptIds != null && scriptIds.size() > 0){
            scripts = new ArrayList();
            for(int i=0;i<scriptIds.size();i++){
                String scriptId = (String)scriptIds.get(i);
                Script script = getScriptLazy(scriptId);
                if(script!=null)
                    scripts.add(script);
            }
            return scripts;
        } else {
            return scripts;
        }
    }

    /**
     * 重新执行脚本，获取当前的题目。
     * 重新执行脚本控制有跳转题目时返回跳转题目，否则返回上次执行到的题目，
     * 没有执行过则返回第一题。
     * @param scriptTransBO 脚本执行流程对象，主要包括脚本，执行记录，回答结果对象
     * @throws ScriptException 脚本执行对象无效
     * @return Question 当前题目对象
     */
    public Question getFirstQuestion(ScriptTransBO scriptTransBO){
        if(scriptTransBO==null||scriptTransBO.getScript()==null||scriptTransBO.getCallRecord()==null){
            throw new ScriptException("获取执行脚本第一题出错，请联络管理员处理。");
        }
        // Replaying all stored answers comes first. A jump produced by a control outranks the
        // saved resume position.
        Question transQuestion = reTransScript(scriptTransBO);
        if(transQuestion==null){
            CallRecord callRecord = scriptTransBO.getCallRecord();
            Map questionMap = scriptTransBO.getQuestionMap();
            String lastQuestionId = callRecord.getLastCalledQuestionId();
            // A null, empty or literal "null" last-question id all mean there is no saved
            // position, and the run starts at the script's first question. A saved id that is not
            // in the question map yields null.
            if(lastQuestionId!=null && lastQuestionId.length()>0 && !"null".equals(lastQuestionId)){
                //从上次执行到的题目继续
                transQuestion =  (Question)questionMap.get(lastQuestionId);
            } else {
                transQuestion = scriptTransBO.getFirstQuestion();
            }
        } 
        return transQuestion;
    }

    /**
     * 保存脚本答案。每此保存对应一个步骤，步骤step+1
     * @param scriptTransBO 对应的执行脚本
     * @param answers 回答题目的列表。
     * @throws ScriptException
     */
    public void saveAnswers(ScriptTransBO scriptTransBO,List answers){
        // Nothing is written, and the call record is not updated, when there is no run object or
        // no answers.
        if(scriptTransBO==null)
            return;
        if(answers==null || answers.size()<=0)
            return;
        // All answers in one call share one step number, maxStep + 1, or 1 when nothing has been
        // saved yet.
        Integer maxStep = scriptTransBO.getMaxStep();
        Integer step = null;
        if(maxStep!=null){
            step = new Integer(maxStep.intValue()+1);
        } else {
            step = new Integer(1);
        }
        if(answers!=null && answers.size()>0){
            for(int i=0;i<answers.size();i++){
                Answer answer = (Answer)answers.get(i);
                // An answer without an id is new. It is inserted with the new step, timestamps set
                // to now and isValid "1".
                if(answer.getAnswerId()==null){
                    answer.setStep(step);
                    answer.setCreateTime(DateUtil.getCurrentTime());
                    answer.setLastModifyTime(DateUtil.getCurrentTime());
                    answer.setIsValid("1");
                    createAnswer(answer);
                }else{
                    // An answer that is already stored is moved to the new step, unless it sits on
                    // the latest step. In that case it stays there and the shared step drops back
                    // to maxStep. For example, with maxStep 4 and answers [stored step 4, new],
                    // the first keeps step 4, and the new one is then also saved as step 4 instead
                    // of 5.
                    if(maxStep.intValue()!=answer.getStep().intValue()){
                        answer.setStep(step);
                    }else{
                        step = maxStep;    
                    }
                    answer.setLastModifyTime(DateUtil.getCurrentTime());
                    answer.setIsValid("1");
                    updateAnswer(answer);
                }
            }
        }
        CallRecord callRecord = scriptTransBO.getCallRecord();
        // The record is reloaded from the DAO and only lastCalledQuestionId is copied onto it.
        // Other unsaved changes on the in-memory record are therefore not written here.
        CallRecord saveCallRecord = callRecordDao.getCallRecord(callRecord.getCallRecordId());
        saveCallRecord.setLastCalledQuestionId(callRecord.getLastCalledQuestionId());
        updateCallRecord(saveCallRecord);
        // The in-memory run is updated only after every DAO write has succeeded. A ScriptException
        // from createAnswer or updateAnswer leaves it as before.
        scriptTransBO.saveAnswers(answers,step);
    }

    /**
     * 获取下一个要执行的题目对象。
     * @throws ScriptException 脚本执行对象无效
     * @return Question 下一题对象
     */
    public Question getNextQuestion(ScriptTransBO scriptTransBO,String transQuestionId,List transAnswers){
        if(scriptTransBO==null||scriptTransBO.getScript()==null||scriptTransBO.getCallRecord()==null){
            throw new ScriptException("获取执行脚本第一题出错，请联络管理员处理。");
        }
        // A jump produced by a satisfied control for the question just answered takes priority.
        // Otherwise the run object's own sequential next question is used.
        Question destQuestion = executeControl(scriptTransBO,transQuestionId);
        if(destQuestion==null)
            destQuestion = scriptTransBO.getNextQuestion(transQuestionId);
        return destQuestion;
    }

    /**
     * 执行脚本控制，针对题目，执行以该题目为校验题目且符合条件的控制集合。
     * @param scriptTransBO 脚本执行流程对象
     * @param questionId 当前的题目ID
     * @return 跳转后的题目,如果符合某个控制的跳转条件，则返回题目,如果符合多个控制的条件，
     * 则返回最后一个符合条件的跳转题目
     */
    private Question executeControl(ScriptTransBO scriptTransBO,String questionId){
        // Every control whose validate-question id equals questionId is tried in list order. Each
        // satisfied control runs its action, and the destination of the last satisfied one is
        // returned. For example, if control A leads to Q5 and control B to Q9 and both are
        // satisfied, Q9 is returned. The result is null when the script has no controls or none
        // apply.
        Question destQuestion = null;
        List controls = scriptTransBO.getScript().getScriptControls();
        if(controls!=null && controls.size()>0){
            //执行所有符合条件的控制进行控制题目跳转
            for(int i=0;i<controls.size();i++){
                ScriptControl control = (ScriptControl)controls.get(i);
                String validateQuestionId = control.getValidateQuestionId();
                if(validateQuestionId!=null && validateQuestionId.equals(questionId)){
                    Question tempDestQuestion = execControl(control,scriptTransBO);
                    if(tempDestQuestion!=null){
                        destQuestion = tempDestQuestion;
                    }
                }
            }
            return destQuestion;
        } 
        return null;
    }

    /**
     * 执行脚本控制条件
     * @param control 脚本跳转控制对象
     * @param scriptTransBO 脚本执行流程对象
     * @return 返回跳转的目的题目对象
     * @throws ScriptException
     */
    protected Question execControl(ScriptControl control,ScriptTransBO scriptTransBO) throws ScriptException {
        // The action helper is looked up and run only when the conditions hold. Its
        // execControl4Dest call decides the destination and may also change state on
        // scriptTransBO.
        boolean isOk = validateControlCondition(control,scriptTransBO.getAnswerMap());
        if(isOk){
            //执行控制动作，获取跳转题目
            ScriptControlActionHelper actionHelper = (ScriptControlActionHelper)DefaultBeanFactory.getBean("script.ScriptControlActionHelper");
            return actionHelper.execControl4Dest(control,scriptTransBO);
        }
        return null;
    }

    /**
     * 执行脚本控制条件判断:
     * 首先计算每个条件的表达式，然后将所有表达式按条件的关联符号关联成一个
     * 逻辑表达式，再进行计算。
     * 1.一个条件的表达式分为2种：
     * a.数值类的条件表达式为：题目值 操作符 条件值 示例："1>1"。
     * b.like 条件表达式为题目值.indexOf(条件值分项值);0<=indexOf<Integer.MAX_VALUE
     * @param control 脚本控制对象
     * @param answerMap 页面回答的答案映射表
     * @return true 控制条件满足  false 控制条件不满足
     * @throws ScriptException 条件表达式计算异常
     */
    protected boolean validateControlCondition(ScriptControl control,Map answerMap){
        // A null control is never satisfied, while a control with no conditions is always
        // satisfied, so it acts as an unconditional jump.
        if(control==null)
            return false;
        List conditions = control.getControlConditions();
        if(conditions!=null && conditions.size()>0){
            StringBuffer conditionBuffer = new StringBuffer();
            for(int i=0;i<conditions.size();i++){
                ControlCondition condition = (ControlCondition)conditions.get(i);
                // A condition on a child question is tested against the child's answer. When the
                // child id is blank or the literal "null", the parent question id is used instead.
                String condQuestionId = condition.getChildQuestionId();
                if(condQuestionId==null||condQuestionId.trim().length()<=0||"null".equals(condQuestionId)){
                	condQuestionId = condition.getQuestionId();
                }
                if(condQuestionId!=null&&condQuestionId.trim().length()>0){
                    Answer answer = (Answer)answerMap.get(condQuestionId.trim());
                    // A question with no answer yet is tested as an answer with empty content. For
                    // example, "is null" is then true, and "=" compares against "" as a string.
                    if(answer==null){
                        answer = new Answer();
                        answer.setQuestionId(condQuestionId);
                        answer.setAnswerContent("");
                    }
                    // Fragments are appended in list order, and each fragment carries its own link
                    // symbol and brackets. For example, (Q1 = 2) followed by (and, Q2 like a;b)
                    // with answers 2 and x gives: new java.math.BigDecimal("2").compareTo(new
                    // java.math.BigDecimal("2") )==0 && ("x".indexOf("a")>-1 ||
                    // "x".indexOf("b")>-1).
                    this.generateConditionExpress(answer,condition,conditionBuffer);
                }
            }
            try{
                // A null result from the calculator is treated as a bad expression. A
                // ScriptException thrown inside is rethrown with the script id added; other
                // exception types pass through unchanged.
                Boolean isOk = ConditionCalculator.calculate(conditionBuffer.toString());
                if(isOk==null)
                    throw new ScriptException("进行控制条件判断时出现异常，请检查条件设置是否正确！scriptId="+control.getScriptId());
                return isOk.booleanValue();
            }catch(ScriptException e){
                throw new ScriptException("进行控制条件判断时出现异常，请检查条件设置是否正确！scriptId="+control.getScriptId(),e);
            }
            
        } else {
            return true;    
        }
    }


    /**
     * 生成脚本控制条件表达式。
     * 1.一个条件的表达式分为2种：
     * a.数值类的条件表达式为：题目值 操作符 条件值 示例："1>1"。
     * b.like 条件表达式为题目值.indexOf(条件值分项值);0<=indexOf<Integer.MAX_VALUE
     * @param answer 条件题目对应的答案对象
     * @param condition 脚本控制条件对象
     * @param conditionBuffer 条件表达式缓冲区
     */
    protected void generateConditionExpress(Answer answer,ControlCondition condition,StringBuffer conditionBuffer){
        if(answer==null)
            return;
        // When the answer carries no Question, the question is loaded by id. Its type, or null if
        // none is found, tells QuestionTypeHelper how to turn the answer into the compared text.
        Question question = answer.getQuestion();
        if(question==null){
            QuestionManager questinManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
            question = questinManager.getQuestion(answer.getQuestionId());
        }
        String questionType = question!=null?question.getQuestionType():null;
        String questionValue = this.getAnswerValueStr(answer,questionType);
        conditionBuffer.append(this.constructConditionString(condition,questionValue).toString());                
    }
    
    /**
     * 生成题目的执行界面Html，题目所在问题组序号大于0时一并输出问题组内容。
     * @param question 题目对象
     * @param answerMap 答案和题目map映射表
     * @return String 题目输出html
     */
    public String outQuestionHtml(Question question, Map answerMap) {
        if(question==null)
            return null;
        QuestionTypeHelper questionTypeHelp = (QuestionTypeHelper)DefaultBeanFactory.getBean("script.QuestionTypeHelper");
        QuestionGroup questionGroup = question.getQuestionGroup();
        StringBuffer questionHtml = new StringBuffer();
        // Only groups with a positive sequence number get a group header above the question.
        // Groups numbered 0 or below render just the question.
        if(questionGroup!=null&&questionGroup.getSequenceNo().intValue()>0){
            questionHtml.append(questionTypeHelp.genQuestionGroupHtml(questionGroup,null,"trans"));
        }
        questionHtml.append(questionTypeHelp.genQuestionHtml(question,answerMap,"trans"));
        return questionHtml.toString();
    }
    
    /**
     * 生成单个题目的记录方式Html
     */
    public String outQuestionROHtml(Question question,Map answerMap){
        QuestionTypeHelper questionTypeHelp = (QuestionTypeHelper)DefaultBeanFactory.getBean("script.QuestionTypeHelper");
        return questionTypeHelp.genQuestionHtml(question,answerMap,"record");    
    }
    
    /**
     * 生成脚本停止执行界面的HTML内容
     * @param script
     * @param calledResult
     * @param remark
     * @param statusId 为complete时标识脚本已执行完成
     * @return
     */
    public String outTransStopHtml(Script script,String calledResult,String remark,String statusId) {
        StringBuffer html = null;
        try{
            VelocityContext context = new VelocityContext();
            context.put("script",script);
            context.put("calledResult",calledResult);
            context.put("remark",remark);
            // The template receives isFinish "1" only for the exact status "complete"; every other
            // status, including null, gives "0".
            if("complete".equals(statusId)){
                context.put("isFinish","1");
            }else{
                context.put("isFinish","0");
            }
            StringWriter writer = new StringWriter();
            // Any failure, from loading ScriptTransStop.vm through merging, becomes a
            // ScriptException, so a null html is never dereferenced below.
            Template template = ScriptTemplateUtil.getTemplate("ScriptTransStop.vm");
            template.merge(context,writer);
            writer.close();
            html = writer.getBuffer();
        }catch(Exception e){
            throw new ScriptException("输出脚本结束执行界面出现异常",e);
        }
        return html.toString();
    }

    /**
     * 输出执行记录HTML
     * @param scriptTransBO
     * @return
     */
    public String outCallRecordTransHtml(ScriptTransBO scriptTransBO,String tabName) {
        // Builds a four-column table: index, read-only question, undo icon, and an empty spacer.
        // The result is null when there is no run or no question groups.
        if(scriptTransBO==null)
            return null;    
        Map answerMap = scriptTransBO.getAnswerMap();
        List questionGrps = scriptTransBO.getWaitQuestionGrps();
        Map questionMap = scriptTransBO.getQuestionMap();
        StringBuffer answersHtml = null;
        if(questionGrps!=null&&questionGrps.size()>0){
            answersHtml = new StringBuffer();
            answersHtml.append("<TABLE class=form_list cellSpacing=0 cellPadding=1");
            // The table id is written only for a real name. A null, empty or literal "null"
            // tabName gives no id attribute, and the name is HTML-escaped with the apostrophe
            // encoded.
            if(tabName!=null&&tabName.length()>0&&!"null".equals(tabName))
                answersHtml.append(" id='").append(escapeAttribute(tabName)).append("'");
            answersHtml.append(">\n");
            answersHtml.append("<COLGROUP>\n");
            answersHtml.append("<COL class=grid width=30>\n");
            answersHtml.append("<COL class=grid width=230>\n");
            answersHtml.append("<COL class=grid width=40>\n");
            answersHtml.append("<COL class=grid width=15>\n");
            answersHtml.append("</COLGROUP>\n");
            answersHtml.append("<TBODY>\n");
            // grpNo counts every group in the list, including those whose header row is skipped,
            // so numbering follows list position.
            int grpNo = 0;
            for(int i=0;i<questionGrps.size();i++){
                grpNo++;
                QuestionGroup questionGrp = (QuestionGroup)questionGrps.get(i);
                if(questionGrp!=null && questionGrp.getSequenceNo().intValue()>0){
                    answersHtml.append("<TR>\n");
                    answersHtml.append("<TD class=grid><NOBR>").append(grpNo).append("</NOBR></TD>\n");
                    answersHtml.append("<TD class=grid>").append(outQuestionGroupHtml(questionGrp,"record")).append("</TD>\n");                        answersHtml.append("</TR>\n");
                }
                List questions = questionGrp.getQuestions();
                if(questions!=null&&questions.size()>0){
                    int no = 0;
                    for(int j=0;j<questions.size();j++){
                        Question question = (Question)questions.get(j);
                        question = (Question)questionMap.get(question.getQuestionId());
                        Answer answer = answerMap!=null?(Answer)answerMap.get(question.getQuestionId()):null;
                        // Rows are written only for top-level questions (no parent, or parent "0")
                        // that are marked valid "1". Child questions are left to the parent's
                        // rendering.
                        if(question!=null&&(question.getParentQuestionId()==null||"0".equals(question.getParentQuestionId()))&&"1".equals(question.getIsValid())){
                            no ++;
                            String questionId = question.getQuestionId();
                            // The question counter restarts in each group, so the second shown
                            // question of the third group is indexed "3.2".
                            String index = Integer.toString(grpNo)+"."+Integer.toString(no);
                            String answerHtml = outQuestionROHtml(question,answerMap);
                            String refreshQuestion = "0";
                            // The undo icon appears only for answers still valid "1".
                            // clearAnswerByStep marks rolled-back answers "0", which removes their
                            // icon.
                            if (answer!=null&&"1".equals(answer.getIsValid())){
                                refreshQuestion = "1";
                            }
                            answersHtml.append("<TR>\n");
                            answersHtml.append("<TD class=grid><NOBR>").append(index).append("</NOBR></TD>\n");
                            answersHtml.append("<TD class=grid><br>").append(answerHtml).append("</TD>\n");
                            answersHtml.append("<TD class=grid align=center><NOBR>");
                            if("1".equals(refreshQuestion)){
                                answersHtml.append("<img src='").append(WebUtil.getContext()).append("/ui/icons/repentanswer.gif' border=0 alt='悔题' style='cursor:hand' onclick='javascript:reTransQuestion(\"").append(questionId).append("\")'>");
                            }else{
                                answersHtml.append("&nbsp;");
                            }
                            answersHtml.append("</NOBR></TD>\n");
                            answersHtml.append("<TD><NOBR>&nbsp;</NOBR></TD>\n");
                            answersHtml.append("</TR>\n");
                        }
                    }
                }
            }
            answersHtml.append("</TBODY>\n</TABLE>\n");
        }
        return answersHtml!=null?answersHtml.toString():null;
    }

    /**
     * 输出执行记录HTML
     * @param scriptTransBO
     * @return
     */
    public String outCallRecordHtml(ScriptTransBO scriptTransBO,String tabName) {
        // Same traversal and numbering as outCallRecordTransHtml, but the table has only the index
        // and read-only question columns, with no undo control.
        if(scriptTransBO==null)
            return null;    
        Map answerMap = scriptTransBO.getAnswerMap();
        List questionGrps = scriptTransBO.getWaitQuestionGrps();
        Map questionMap = scriptTransBO.getQuestionMap();
        StringBuffer answersHtml = null;
        if(questionGrps!=null&&questionGrps.size()>0){
            answersHtml = new StringBuffer();
            answersHtml.append("<TABLE class=form_list cellSpacing=0 cellPadding=1");
            if(tabName!=null&&tabName.length()>0&&!"null".equals(tabName))
                answersHtml.append(" id='").append(escapeAttribute(tabName)).append("'");
            answersHtml.append(">\n");
            answersHtml.append("<COLGROUP>\n");
            answersHtml.append("<COL class=grid width=30>\n");
            answersHtml.append("<COL class=grid width=230>\n");
            answersHtml.append("</COLGROUP>\n");
            answersHtml.append("<TBODY>\n");
            int grpNo = 0;
            for(int i=0;i<questionGrps.size();i++){
                grpNo++;
                QuestionGroup questionGrp = (QuestionGroup)questionGrps.get(i);
                if(questionGrp!=null && questionGrp.getSequenceNo().intValue()>0){
                    answersHtml.append("<TR>\n");
                    answersHtml.append("<TD class=grid><NOBR>").append(grpNo).append("</NOBR></TD>\n");
                    answersHtml.append("<TD class=grid>").append(outQuestionGroupHtml(questionGrp,"record")).append("</TD>\n");                        answersHtml.append("</TR>\n");
                }
                List questions = questionGrp.getQuestions();
                if(questions!=null&&questions.size()>0){
                    int no = 0;
                    for(int j=0;j<questions.size();j++){
                        Question question = (Question)questions.get(j);
                        question = (Question)questionMap.get(question.getQuestionId());
                        if(question!=null&&(question.getParentQuestionId()==null||"0".equals(question.getParentQuestionId()))&&"1".equals(question.getIsValid())){
                            no ++;
                            String index = Integer.toString(grpNo)+"."+Integer.toString(no);
                            String answerHtml = outQuestionROHtml(question,answerMap);
                            answersHtml.append("<TR>\n");
                            answersHtml.append("<TD class=grid><NOBR>").append(index).append("</NOBR></TD>\n");
                            answersHtml.append("<TD class=grid><br>").append(answerHtml).append("</TD>\n");
                            answersHtml.append("</TR>\n");
                        }
                    }
                }
            }
            answersHtml.append("</TBODY>\n</TABLE>\n");
        }
        return answersHtml!=null?answersHtml.toString():null;
    }

    
    /**
     * 创建一个执行记录
     * @param callRecord 执行记录对象
     * @throws ScriptException
     */
    public void createCallRecord(CallRecord callRecord) throws ScriptException{
        // Any DAO exception is rethrown as ScriptException, so callers deal with a single
        // exception type.
        try{
            callRecordDao.createCallRecord(callRecord);
        }catch(Exception e){
            throw new ScriptException(e);
        }
    }

    /**
     * 更新一个执行记录
     * @param callRecord 执行记录对象
     * @throws ScriptException
     */
    public void updateCallRecord(CallRecord callRecord) throws ScriptException {
        try{
            callRecordDao.updateCallRecord(callRecord);
        }catch(Exception e){
            throw new ScriptException(e);
        }
        
    }

    public ScriptTransBO getScriptTransBOFromSession(String callrecordId){
        // Returns null for a null id, for a missing session, or when the cached run belongs to
        // another call record.
        if(callrecordId==null)
            return null;
        HttpSession session = LoginUtil.getSession();
        if(session==null)
            return null;
        ScriptTransBO scriptTransBO = (ScriptTransBO)session.getAttribute("scriptTransBO");
        if(scriptTransBO!=null && callrecordId.equals(scriptTransBO.getCallRecord().getCallRecordId())){
            return scriptTransBO;
        } else {
            return null;
        }
    }
    
    public ScriptTransBO getScriptTransBOFromSession(String scriptId,String domainType,String domainValue,String calledObjectType,String callObjectValue){
    	// All five keys must be non-null. A match requires the cached record to agree on the
    	// script id and on all four domain and callee fields.
    	if(scriptId==null || domainType==null || domainValue==null || calledObjectType==null || callObjectValue==null)
        {
    		return null;
        }
        HttpSession session = LoginUtil.getSession();
        if(session==null){
            return null;
        }
        ScriptTransBO scriptTransBO = (ScriptTransBO)session.getAttribute("scriptTransBO");
        if(scriptTransBO!=null){
        	CallRecord callRecord = scriptTransBO.getCallRecord();
        	if(callRecord!=null && scriptId.equals(callRecord.getScriptId()) && domainType.equals(callRecord.getDomainType()) && domainValue.equals(callRecord.getDomainValue()) && calledObjectType.equals(callRecord.getCalledObjectType()) && callObjectValue.equals(callRecord.getCalledObject()))
        	{
        		return scriptTransBO;
        	}
        }
    	return null;
    }

    public void clearScriptTransBOFromSession(){
        HttpSession session = LoginUtil.getSession();
        if(session==null){
            return;
        }
        // Clears the cache unconditionally, whichever record it belongs to.
        // removeScriptTransBOFromSession clears it only for a given record.
        session.setAttribute("scriptTransBO",null);
    }


    public void setScriptTransBOToSession(ScriptTransBO scriptTransBO) {
        // Silently ignores a run with no call record. A missing session is an error here, while
        // the read methods simply return null.
        if(scriptTransBO==null || scriptTransBO.getCallRecord()==null)
            return;
        HttpSession session = LoginUtil.getSession();
        if(session==null){
            throw new ScriptException("用户session异常，无法启动脚本执行！");
        }
        session.setAttribute("scriptTransBO",scriptTransBO);
    }


    public void removeScriptTransBOFromSession(String callrecordId) {
        HttpSession session = LoginUtil.getSession();
        if(session==null){
            return;
        }
        ScriptTransBO scriptTransBO = (ScriptTransBO)session.getAttribute("scriptTransBO");
        // The cache is cleared only when it belongs to the given record, so removing a stale id
        // leaves another active run in place.
        if(scriptTransBO!=null && callrecordId.equals(scriptTransBO.getCallRecord().getCallRecordId())){
            session.setAttribute("scriptTransBO",null);
        }
    }

    protected String getAnswerValueStr(Answer answer,String questionType){
        QuestionTypeHelper questionTypeHelp = (QuestionTypeHelper)DefaultBeanFactory.getBean("script.QuestionTypeHelper");
        String answerStr = questionTypeHelp.getAnswerValueStr(answer,questionType);
        return answerStr;
    }
    
    /**
     * 构建比较条件表达式
     * @param condition 脚本控制条件对象
     * @param questionValue 题目答案值
     * @return StringBuffer 条件表达式
     */
    protected StringBuffer constructConditionString(ControlCondition condition,String questionValue){
    	// The same child-first rule for picking the question id applies as in
    	// validateControlCondition.
    	String questionId = condition.getChildQuestionId();
        if(questionId==null || questionId.length()<=0 || "null".equals(questionId))
        {
            questionId = condition.getQuestionId();
        }
        if(questionValue == null)
        {
            questionValue = "";
        }
        else
        {
            // Tabs and carriage returns are stripped first. Backslashes are then doubled before
            // quotes are escaped, since reversing the order would double the backslashes added for
            // quotes. For example, a"b becomes a\"b inside the string literal of the expression.
            questionValue = clearStr(clearStr(questionValue, '\t'),'\r');
            //转义反斜杠和引号，避免答案内容破坏表达式
            questionValue = questionValue.replace("\\", "\\\\").replace("\"", "\\\"");
        }
        StringBuffer conditionBuffer = new StringBuffer();
        String comparisonValue = condition.getComparisonValue();
        //取得连接符号
        if(condition.getLinkSymbol()!=null&&"and".equals(condition.getLinkSymbol())){
            conditionBuffer.append(" && ");
        } else if(condition.getLinkSymbol()!=null&&"or".equals(condition.getLinkSymbol())){
            conditionBuffer.append(" || ");
        }
        //取得左括号
        conditionBuffer.append(StringUtil.killNull(condition.getLeftBracket()));
        // Both values must parse as BigDecimal for a numeric comparison; otherwise
        // String.compareTo compares them as text. For example, 10 = 10.0 is true numerically. An
        // empty answer never parses, so it is always compared as text.
        if(condition.getOperator()!=null && condition.getOperator().equals("=")){
            try{
                //如果是数字的字符串则进行数字比较
                new BigDecimal(questionValue);
                BigDecimal paramBigD = new BigDecimal(comparisonValue);    
                conditionBuffer.append(" new java.math.BigDecimal(\"").append(questionValue).append("\")");
                conditionBuffer.append(".compareTo(");
                conditionBuffer.append("new java.math.BigDecimal(\"").append(paramBigD).append("\") )==0");
            }catch(NumberFormatException e){
                //非数字则进行字符串比较
                conditionBuffer.append("\"").append(questionValue).append("\"");
                conditionBuffer.append(".compareTo(\"");
                conditionBuffer.append(comparisonValue).append("\")");
                conditionBuffer.append("==0");
            }
        }else if(condition.getOperator()!= null && condition.getOperator().equals("<>")){ //比较符为不等于
            try{
                //如果是数字的字符串则进行数字比较
                new BigDecimal(questionValue);
                new BigDecimal(comparisonValue);    
                conditionBuffer.append(" new java.math.BigDecimal(\"").append(questionValue).append("\")");
                conditionBuffer.append(".compareTo(");
                conditionBuffer.append("new java.math.BigDecimal(\"").append(comparisonValue).append("\") )!=0");
            }catch(NumberFormatException e){
                //非数字则进行字符串比较
                conditionBuffer.append("\"").append(questionValue).append("\"");
                conditionBuffer.append(".compareTo(\"");
                conditionBuffer.append(comparisonValue).append("\")");
                conditionBuffer.append("!=0");
            }
        }else if(condition.getOperator()!= null && condition.getOperator().equals(">")){
            String converQuestionValue = questionValue;
            String converComparisonValue = comparisonValue;
            try{
                //如果是数字的字符串则进行数字比较
                new BigDecimal(converQuestionValue);
                new BigDecimal(converComparisonValue);    
                conditionBuffer.append(" new java.math.BigDecimal(\"").append(converQuestionValue).append("\")");
                conditionBuffer.append(".compareTo(");
                // Testing == 1 and == -1 works because BigDecimal.compareTo returns exactly -1, 0
                // or 1. The text branches test > 0 and < 0 because String.compareTo returns a
                // difference. For example, numeric 10 > 9 is true, while as text "10" > "9a" is
                // false.
                conditionBuffer.append("new java.math.BigDecimal(\"").append(converComparisonValue).append("\") )== 1");
            }catch(NumberFormatException e){
                //非数字则进行字符串比较
                conditionBuffer.append("\"").append(converQuestionValue).append("\"");
                conditionBuffer.append(".compareTo(\"");
                conditionBuffer.append(converComparisonValue).append("\")");
                conditionBuffer.append(">0");
            }
        }else if(condition.getOperator()!= null && condition.getOperator().equals("<")){
            String converQuestionValue = questionValue;
            String converComparisonValue = comparisonValue;
            try{
                //如果是数字的字符串则进行数字比较
                new BigDecimal(converQuestionValue);
                new BigDecimal(converComparisonValue);    
                conditionBuffer.append(" new java.math.BigDecimal(\"").append(converQuestionValue).append("\")");
                conditionBuffer.append(".compareTo(");
                conditionBuffer.append("new java.math.BigDecimal(\"").append(converComparisonValue).append("\") )== -1");
            }catch(NumberFormatException e){
                //非数字则进行字符串比较
                conditionBuffer.append("\"").append(converQuestionValue).append("\"");
                conditionBuffer.append(".compareTo(\"");
                conditionBuffer.append(converComparisonValue).append("\")");
                conditionBuffer.append("<0");
            }
        }else if(condition.getOperator()!= null && condition.getOperator().equals(">=")){
            String converQuestionValue = questionValue;
            String converComparisonValue = comparisonValue;
            try{
                //如果是数字的字符串则进行数字比较
                new BigDecimal(converQuestionValue);
                new BigDecimal(converComparisonValue);    
                // ">=" is written as (greater || equal) in parentheses, so the pair stays together
                // when the fragment is joined to its neighbours with && or ||.
                conditionBuffer.append("(");
                conditionBuffer.append(" new java.math.BigDecimal(\"").append(converQuestionValue).append("\")");
                conditionBuffer.append(".compareTo(");
                conditionBuffer.append("new java.math.BigDecimal(\"").append(converComparisonValue).append("\") )== 1");
                conditionBuffer.append(" || ");
                conditionBuffer.append(" new java.math.BigDecimal(\"").append(converQuestionValue).append("\")");
                conditionBuffer.append(".compareTo(");
                conditionBuffer.append("new java.math.BigDecimal(\"").append(converComparisonValue).append("\") )== 0");
                conditionBuffer.append(")");
            }catch(NumberFormatException e){
                //非数字则进行字符串比较
                conditionBuffer.append("( \"").append(converQuestionValue).append("\"");
                conditionBuffer.append(".compareTo(\"");
                conditionBuffer.append(converComparisonValue).append("\")");
                conditionBuffer.append("==0 ");
                conditionBuffer.append("||");
                conditionBuffer.append("\"").append(converQuestionValue).append("\"");
                conditionBuffer.append(".compareTo(\"");
                conditionBuffer.append(converComparisonValue).append("\")");
                conditionBuffer.append(">0) ");
            }
        }else if(condition.getOperator()!= null && condition.getOperator().equals("<=")){
            String converQuestionValue = questionValue;
            String converComparisonValue = comparisonValue;
            try{
                //如果是数字的字符串则进行数字比较
                new BigDecimal(converQuestionValue);
                new BigDecimal(converComparisonValue);    
                // "<=" mirrors ">=", using == -1 and == 0 for numbers, and < 0 and == 0 for text.
                conditionBuffer.append("(");
                conditionBuffer.append(" new java.math.BigDecimal(\"").append(converQuestionValue).append("\")");
                conditionBuffer.append(".compareTo(");
                conditionBuffer.append("new java.math.BigDecimal(\"").append(converComparisonValue).append("\") )== -1");
                conditionBuffer.append(" || ");
                conditionBuffer.append(" new java.math.BigDecimal(\"").append(converQuestionValue).append("\")");
                conditionBuffer.append(".compareTo(");
                conditionBuffer.append("new java.math.BigDecimal(\"").append(converComparisonValue).append("\") )== 0");
                conditionBuffer.append(")");
            }catch(NumberFormatException e){
                //非数字则进行字符串比较
                conditionBuffer.append("(\"").append(converQuestionValue).append("\"");
                conditionBuffer.append(".compareTo(\"");
                conditionBuffer.append(converComparisonValue).append("\")");
                conditionBuffer.append("==0 ");
                conditionBuffer.append("||");
                conditionBuffer.append("\"").append(converQuestionValue).append("\"");
                conditionBuffer.append(".compareTo(\"");
                conditionBuffer.append(converComparisonValue).append("\")");
                conditionBuffer.append("<0 )");
            }
        }//计算like 的符号
        else if(condition.getOperator()!=null&&condition.getOperator().equals("like")){
            String comparisionValue = condition.getComparisonValue();
            String[] comparisionValues  = null;
            // For a non-null value, split always returns at least one element. The single-value
            // branch is therefore reached only for a null comparison value, and StringBuffer then
            // appends the text "null".
            if(comparisionValue!=null){
                comparisionValues = comparisionValue.split(";");
            }
            if(comparisionValues==null||comparisionValues.length<=0){
                //字符串的包含
                conditionBuffer.append("\"").append(questionValue).append("\"");
                conditionBuffer.append(".indexOf(\"");
                conditionBuffer.append(comparisionValue).append("\")");
                conditionBuffer.append(">-1");
            }else{
                //如果多项选择分项，则将其拆成多项来判断，满足其中任何一项即为满足
                conditionBuffer.append("(");
                for(int i=0;i<comparisionValues.length;i++){
                    if(i>0)
                        conditionBuffer.append(" || ");
                    //字符串的包含
                    conditionBuffer.append("\"").append(questionValue).append("\"");
                    conditionBuffer.append(".indexOf(\"");
                    conditionBuffer.append(comparisionValues[i]).append("\")");
                    conditionBuffer.append(">-1");
                }
                conditionBuffer.append(")");
            }
        }//计算not like 的符号
        else if(condition.getOperator()!=null&&condition.getOperator().equals("not like")){
            String comparisionValue = condition.getComparisonValue();
            String[] comparisionValues  = null;
            if(comparisionValue!=null){
                comparisionValues = comparisionValue.split(";");
            }
            if(comparisionValues==null||comparisionValues.length<=0){
                //字符串的不包含
                conditionBuffer.append("\"").append(questionValue).append("\"");
                conditionBuffer.append(".indexOf(\"");
                conditionBuffer.append(comparisionValue).append("\")");
                conditionBuffer.append("==-1");
            }else{
                //如果多项选择分项，则将其拆成多项来判断，不包含其中任何一项即为满足
                conditionBuffer.append("(");
                for(int i=0;i<comparisionValues.length;i++){
                    if(i>0)
                        conditionBuffer.append(" && ");
                    //字符串的不包含
                    conditionBuffer.append("\"").append(questionValue).append("\"");
                    conditionBuffer.append(".indexOf(\"");
                    conditionBuffer.append(comparisionValues[i]).append("\")");
                    conditionBuffer.append("==-1");
                }
                conditionBuffer.append(")");
            }
        }//计算null的符号
        else if(condition.getOperator()!=null&&condition.getOperator().equals("is null")){
            // "is null" holds when the answer text is empty or the literal "null"; "is not null"
            // is its exact negation.
            conditionBuffer.append("(");
            conditionBuffer.append("\"\"").append(".equals(\"").append(questionValue).append("\")");
            conditionBuffer.append(" || ");
            conditionBuffer.append("\"null\".equals(\"").append(questionValue).append("\")");
            conditionBuffer.append(")");
        }//计算not null 的符号
        else if(condition.getOperator()!=null&&condition.getOperator().equals("is not null")){
            conditionBuffer.append("(");
            conditionBuffer.append("!\"\"").append(".equals(\"").append(questionValue).append("\")");
            conditionBuffer.append(" && ");
            conditionBuffer.append("!\"null\".equals(\"").append(questionValue).append("\")");
            conditionBuffer.append(")");
        }//其他操作符不做任何比较
        
        //取得右括号
        conditionBuffer.append(StringUtil.killNull(condition.getRightBracket()));
        return conditionBuffer;
    }
    
    /**
     * Removes every occurrence of ch by recursing on the text after each match. For example,
     * "a\tb\t" gives "a" + clearStr("b\t") = "a" + "b" = "ab". The recursion goes one level deeper
     * per occurrence.
     */
    private String clearStr(String str,char ch){
        //若不包含指定字符，则返回原字符串
        int idx = str.indexOf(ch);
        int length = str.length();
        if(idx>-1)
        {
            StringBuffer dist = new StringBuffer();
            dist.append(str.substring(0, str.indexOf(ch)));
            if(idx+1<length)
            {
                String tail = clearStr(str.substring(str.indexOf(ch)+1, str.length()),ch);
                if(tail.length()>0)
                {
                    dist.append(tail);
                }
            }
            return dist.toString();
        }
        return str;
    }

    /**
     * 向脚本执行记录中添加脚本答案。
     * @param answer 脚本答案对象
     * @throws ScriptException
     */
    public void createAnswer(Answer answer) {
        try{
            answerDao.createAnswer(answer);
        }catch(Exception e){
            throw new ScriptException(e);
        }
    }

    /**
     * 跟新脚本答案。
     * @param answer 脚本答案对象
     * @throws ScriptException
     */
    public void updateAnswer(Answer answer) {
        try{
            answerDao.updateAnswer(answer);
        }catch(Exception e){
            throw new ScriptException(e);
        }
    
    }

    /**
     * 获取上一个要执行的题目对象，并清除该题目所在步骤及之后步骤的答案。
     * @throws ScriptException 脚本执行对象无效
     * @return Question 上一题对象
     */
    public Question getPrevQuestion(ScriptTransBO scriptTransBO,String transQuestionId){
        if(scriptTransBO==null||scriptTransBO.getScript()==null||scriptTransBO.getCallRecord()==null){
            throw new ScriptException("获取执行脚本第一题出错，请联络管理员处理。");
        }
        Question prevQuestion = null;
        Map answerMap = scriptTransBO.getAnswerMap();
        // The answer's previousAnswerId value is used directly as a key into the question map.
        // When it finds nothing, the run's last called question is used instead.
        Answer answer = answerMap!=null?(Answer)answerMap.get(transQuestionId):null;
        if(answer!=null){
            String prevQuestionId = answer.getPreviousAnswerId();
            prevQuestion = (Question)scriptTransBO.getQuestionMap().get(prevQuestionId);
        }
        if(prevQuestion==null){
            prevQuestion = scriptTransBO.getLastCalledQuestion();
        }
        if(prevQuestion!=null && prevQuestion.getQuestionId()!=null){
            // Rolling back clears the step that holds the previous question's own answer, together
            // with all later steps. For example, if that answer is at step 2, steps 2, 3 and
            // beyond are invalidated. If the previous question has no answer, the step is null and
            // nothing is cleared.
            answer = answerMap!=null?(Answer)answerMap.get(prevQuestion.getQuestionId()):null;
            Integer step = answer!=null?answer.getStep():null;
            this.clearAnswerByStep(scriptTransBO,step);
        }
        return prevQuestion;
    }
    
    /**
     * 根据步骤清除该步骤及后续步骤的答案。
     * @param scriptTransBO 脚本执行流程对象
     * @param step 步骤
     * @throws ScriptException
     */
    public void clearAnswerByStep(ScriptTransBO scriptTransBO,Integer step) throws ScriptException {
        if(scriptTransBO==null || step==null)
            return;
        CallRecord callRecord = scriptTransBO.getCallRecord();
        List controls = scriptTransBO.getScript().getScriptControls();
        // Answers are cleared only when the script has at least one control; scripts without
        // controls keep every answer.
        if(controls!=null&&controls.size()>0){
            List answers = callRecord.getAnswers();
            if(answers!=null&&answers.size()>0){
                for(int i=0;i<answers.size();i++){
                    Answer answer = (Answer)answers.get(i);
                    if(answer!=null&&answer.getStep().intValue()>=step.intValue()){
                        // Answers are not deleted. Each one from the given step onward is marked
                        // invalid "0", its value is zeroed, and it is written back one at a time.
                        // A failure stops partway and leaves the earlier updates in place.
                        answer.setIsValid("0");
                        answer.setAnswerValue(new Integer(0));
                        try{
                            updateAnswer(answer);
                        }catch(Exception e){
                            throw new ScriptException(e);
                        }
                    }
                }
            } 
        }
    }

    /**
     * 停止脚本执行，更新执行记录的结果、备注、状态和结束时间
     * @param scriptTransBO
     * @param callResult
     * @param remark
     * @param status
     * @return 对应结果码的成功标识，未找到时为"0"
     * @throws ScriptException
     */
    public String stopTrans(ScriptTransBO scriptTransBO,String callResult,String remark,String status){
    	String isSuccess = "0";
        try{
            CallRecord callRecord = scriptTransBO.getCallRecord();
            // Each of result, remark and status overwrites the record only when it is non-empty
            // and not the literal "null"; otherwise the stored value is kept.
            if(callResult!=null && callResult.length()>0 && !"null".equals(callResult))
                callRecord.setCalledResult(callResult);
            if(remark!=null && remark.length()>0 && !"null".equals(remark))
                callRecord.setRemark(remark);
            if(status!=null && status.length()>0 && !"null".equals(status))
                callRecord.setStatus(status);
            long time = Calendar.getInstance().getTimeInMillis();
            String endTime = DateFormatUtils.format(time, "yyyy-MM-dd HH:mm:ss");
            callRecord.setEndTime(endTime);
            // The record is saved with its end time before the stop actions run. A failing action
            // therefore still leaves the run recorded as ended.
            this.updateCallRecord(callRecord);
            ScriptRunStopActionHelper actionHelper = (ScriptRunStopActionHelper)DefaultBeanFactory.getBean("script.ScriptRunStopActionHelper");
            List resultCodes = scriptTransBO.getScript().getResultCodes();
            actionHelper.executeAction(callRecord,resultCodes);
            //找到相应的结果码是否是成功项目
            if(resultCodes!=null && resultCodes.size()>0){
	            for(int i=0;i<resultCodes.size();i++){
	            	ScriptResultCode resultCode = (ScriptResultCode)resultCodes.get(i);
	            	String codeId = resultCode.getComp_id().getCodeId();
	            	// The success flag is taken from the result code whose id equals the
	            	// callResult argument. It stays "0" when there are no result codes or none
	            	// match, which includes a null callResult.
	            	if(codeId.equals(callResult)){
	            		isSuccess = resultCode.getIsSuccess();
	            		break;
	            	}
	            }
            }
        }catch(Exception e){
            throw new ScriptException(e);
        }
        return isSuccess;
    }
    
    /**
     * 输出脚本停止信息界面
     * @param scriptTransBO
     * @return 对应的html数据
     */
    public String outTransStopMsgHtml(ScriptTransBO scriptTransBO) {
        StringBuffer html = null;
        try{
            CallRecord callRecord = scriptTransBO.getCallRecord();
            Script script = scriptTransBO.getScript();
            // The stored status code is translated to its display name through the
            // "SCRIPT.CALLRECORD_STATUS" dictionary before being passed to the template.
            String status = DictionaryUtil.getNameOrCode("SCRIPT.CALLRECORD_STATUS",StringUtil.killNull(callRecord.getStatus()));
            VelocityContext context = new VelocityContext();
            context.put("resultCodes",script.getResultCodes());
            context.put("calledResult",callRecord.getCalledResult());
            context.put("remark",callRecord.getRemark());
            context.put("status",status);
            StringWriter writer = new StringWriter();
            Template template = ScriptTemplateUtil.getTemplate("ScriptTransStopMsg.vm");
            template.merge(context,writer);
            writer.close();
            html = writer.getBuffer();
        }catch(Exception e){
            throw new ScriptException("输出脚本停止信息界面出现异常",e);
        }
        return html.toString();
    }
    
    /**
     * escapeHtml leaves the apostrophe unescaped, so it is replaced by &#39; to keep the value
     * inside single-quoted attributes.
     */
    private String escapeAttribute(String value) {
        return StringEscapeUtils.escapeHtml(value).replace("'", "&#39;");
    }
    
    private String outQuestionGroupHtml(QuestionGroup questionGroup,String showType) {
        QuestionTypeHelper questionTypeHelp = (QuestionTypeHelper)DefaultBeanFactory.getBean("script.QuestionTypeHelper");
        // Renders a group header with no answer map, in the given mode ("record" in the
        // call-record tables).
        return questionTypeHelp.genQuestionGroupHtml(questionGroup,null,showType);

    }
    
    /**
     * 复制一份script信息，脚本加载进内存复制一份脚本执行。
     * @param script 脚本对象
     */
    public Script CopyScript(Script script){
        Script newScript = new Script();
        try {
            // copyProperties copies property values by reference. The lines below therefore
            // replace the group, question and control lists with new objects that point back to
            // newScript.
            BeanUtils.copyProperties(newScript,script);
            String resultCode = script.getResultCode();
            // A blank or literal "null" result code falls back to the "SCRIPT.RESULT_CODE" key.
            if(resultCode==null||resultCode.length()<=0||"null".equals(resultCode)) 
            {
                newScript.setResultCode("SCRIPT.RESULT_CODE");
            }
            List questionGroups = script.getQuestionGroups();
            if(questionGroups!=null&&questionGroups.size()>0){
                List newQuestionGroups = new ArrayList();
                for(int i=0;i<questionGroups.size();i++){
                    QuestionGroup questionGroup = (QuestionGroup)questionGroups.get(i);
                    QuestionGroup newQuestionGroup = new QuestionGroup();
                    BeanUtils.copyProperties(newQuestionGroup,questionGroup);
                    newQuestionGroup.setScript(newScript);
                    //复制问题组的所有题目
                    List newGrpQuestions = copyQuestions(questionGroup.getQuestions(),newScript);
                    newQuestionGroup.setQuestions(newGrpQuestions);
                    
                    //将当前问题组对象放入列表
                    newQuestionGroups.add(newQuestionGroup);
                }
                // When the source has no groups, this line is skipped and the group property keeps
                // whatever the shallow copy took over. The same holds for controls below.
                newScript.setQuestionGroups(newQuestionGroups);
            }
            //复制脚本的所有题目
            List newQuestions = copyQuestions(script.getQuestions(),newScript);
            // The question list is always replaced, and it becomes null when the source has no
            // questions.
            newScript.setQuestions(newQuestions);
            //加载脚本的所有控制信息列表到执行脚本中
            if(script.getScriptControls()!=null&&script.getScriptControls().size()>0){
                List newScriptControls = new ArrayList();
                for(int i=0;i<script.getScriptControls().size();i++){
                    ScriptControl control = (ScriptControl)script.getScriptControls().get(i);
                    ScriptControl newControl = cloneScriptControl(control,newScript);
                    newScriptControls.add(newControl);
                }
                newScript.setScriptControls(newScriptControls);
            }
            return newScript;
        } catch (Exception e) {
            throw new ScriptException("拷贝内存脚本出现异常！",e);
        }
    }
    private List copyQuestions(List questions,Script newScript){
        if(questions!=null&&questions.size()>0){
            List newQuestions = new ArrayList();
            for(int i=0;i<questions.size();i++){
                Question question = (Question)questions.get(i);
                // Only top-level questions start a copy. Each parent's children are copied through
                // getChildQuestions, added right after the parent in the flat list and attached to
                // the parent copy. For example, [P1, C1, P2], where P1 has child C1, becomes [P1',
                // C1', P2'], and the C1 entry in the source list is skipped. Only one level of
                // children is copied.
                if(question.getParentQuestionId()==null||"0".equals(question.getParentQuestionId())){
                    Question newQuestion = cloneQuestion(question);
                    newQuestion.setScript(newScript);
                    newQuestions.add(newQuestion);
                    //加入节点下的子项目
                    List childQuestions = question.getChildQuestions();
                    if(childQuestions!=null&&childQuestions.size()>0){
                        List newChildQuestions = new ArrayList();
                        newQuestion.setChildQuestions(newChildQuestions);
                        for(int j=0;j<childQuestions.size();j++){
                            Question childQuestion = (Question)childQuestions.get(j);
                            Question newChildQuestion = cloneQuestion(childQuestion);
                            newChildQuestion.setScript(newScript);
                            newChildQuestions.add(newChildQuestion);
                            newQuestions.add(newChildQuestion);
                        }
                    }
                }
            }
            return newQuestions;
        } else {
            return null;
        }
        
    }
    
    private Question cloneQuestion(Question question){
        if(question == null)
            return null;
        //复制一个问题Question对象
        Question newQuestion = new Question();
        try{
            BeanUtils.copyProperties(newQuestion,question);
            // The option and validation-rule lists are rebuilt, each entry pointing back to the
            // new question. Both lists are empty rather than null when the source has none.
            List newQuestionOptions = new ArrayList();
            List questionOptions = question.getQuestionOptions();
            if(questionOptions!=null&&questionOptions.size()>0){
                for(int i=0;i<questionOptions.size();i++){
                    QuestionOption questionOption = (QuestionOption)questionOptions.get(i);
                    QuestionOption newQuestionOption = new QuestionOption();
                    BeanUtils.copyProperties(newQuestionOption,questionOption);
                    newQuestionOption.setQuestion(newQuestion);
                    newQuestionOptions.add(newQuestionOption);
                }
            }
            newQuestion.setQuestionOptions(newQuestionOptions);
            List newValidateRules = new ArrayList();
            List validateRules = question.getQuestionValidateRules();
            if(validateRules!=null&&validateRules.size()>0){
                for(int i=0;i<validateRules.size();i++){
                    QuestionValidateRule validateRule = (QuestionValidateRule)validateRules.get(i);
                    QuestionValidateRule newQuestionValidateRule = new QuestionValidateRule();
                    BeanUtils.copyProperties(newQuestionValidateRule,validateRule);
                    newQuestionValidateRule.setQuestion(newQuestion);
                    newValidateRules.add(newQuestionValidateRule);
                }
            }
            newQuestion.setQuestionValidateRules(newValidateRules);
            return newQuestion;
        }catch(Exception e){
            throw new ScriptException("克隆Question对象时出现异常:"+"question="+question,e);
        }
    }
    
    private ScriptControl cloneScriptControl(ScriptControl control,Script newScript){
        if(control == null)
            return null;
        //复制一个ScriptControl对象
        ScriptControl newControl = new ScriptControl();
        try{
            // The conditions are copied one by one into a new list. When the source has no
            // conditions, the copy keeps the condition property taken over by copyProperties.
            BeanUtils.copyProperties(newControl,control);
            newControl.setScript(newScript);
            List controlConditions = control.getControlConditions();
            List newControlConditions = null;
            if(controlConditions!=null && controlConditions.size()>0) {
                newControlConditions = new ArrayList();
                Iterator iter = controlConditions.iterator();
                while(iter.hasNext()) {
                    ControlCondition condition = (ControlCondition) iter.next();
                    ControlCondition newCondition = new ControlCondition();
                    BeanUtils.copyProperties(newCondition,condition);
                    newControlConditions.add(newCondition);
                }
                newControl.setControlConditions(newControlConditions);
                return newControl;
            } else {
                return newControl;
            }
        }catch(Exception e){
            throw new ScriptException("克隆Control对象时出现异常:"+"control="+control,e);
        }    
    }

    /**
     * 检查控制条件的正确性，是否可以正确解析执行。
     * @param control 条件所属控制对象
     * @return true 条件可以正确解析
     * @throws ScriptException 条件设置不正确
     */
    public boolean testControlCondition(ScriptControl control) throws ScriptException{
        // Only checks that the generated expression parses and evaluates; the true or false result
        // is ignored. Each condition is built from a fixed answer content with no question type.
        // Only conditions with a non-blank questionId are included, whereas the child id alone is
        // not enough here.
        List conditions = control.getControlConditions();
        if(conditions!=null&&conditions.size()>0){
            StringBuffer conditionBuffer = new StringBuffer();
            for(int i=0;i<conditions.size();i++){
                ControlCondition condition = (ControlCondition)conditions.get(i);
                if(condition.getQuestionId()!=null && !condition.getQuestionId().trim().equals("")){
                    Answer answer = new Answer();
                    answer.setAnswerContent("`!@#$%^&*");
                    conditionBuffer.append(this.constructConditionString(condition, this.getAnswerValueStr(answer,null)));
                }
            }
            try{
                ConditionCalculator.calculate(conditionBuffer.toString());
                return true;
            }catch(ScriptException e){
                throw new ScriptException("控制条件设置不正确");
            }
        } else {
            return true;
        }
    }

    /**
     * 执行脚本，获取执行历史。
     * @param scriptTransBO 脚本执行流程对象，主要包括脚本，执行记录，回答结果对象
     * @return 跳转之后的最后一次的执行题目
     */
    public Question reTransScript(ScriptTransBO scriptTransBO){
        if(scriptTransBO==null)
            return null;
        CallRecord callRecord = scriptTransBO.getCallRecord();
        if(callRecord==null)
            return null;
        List answers = callRecord.getAnswers();
        if(answers!=null && answers.size()>0){
            Question destQuestion = null;
            try{
                //对每一个答案重新执行脚本控制
                for(int i=0;i<answers.size();i++){
                    Answer answer = (Answer)answers.get(i);
                    //获取回答中已经回复过的题目ID
                    String transQuestionId = answer!=null?answer.getQuestionId():null;
                    if(transQuestionId!=null){
                        Question tempQuestion = executeControl(scriptTransBO,transQuestionId);
                        if(tempQuestion!=null){
                            destQuestion = tempQuestion;
                        }
                    }
                }
                return destQuestion;
            } catch(Exception e){
                // An exception during the replay is printed rather than thrown. The jump found
                // before the failure is still returned.
                e.printStackTrace();
            }
            return destQuestion;
        } else {
            return null;
        }
    }
    
    /**
     * 输出脚本执行信息界面
     * @param systemMsg
     * @return 对应的html数据
     */
    public String outTransMsg(SystemMsg systemMsg) {
        StringBuffer html = null;
        try{
            VelocityContext context = new VelocityContext();
            context.put("systemMsg",systemMsg);
            StringWriter writer = new StringWriter();
            Template template = ScriptTemplateUtil.getTemplate("ScriptTransMsg.vm");
            template.merge(context,writer);
            writer.close();
            html = writer.getBuffer();
        }catch(Exception e){
        	throw new ScriptException("输出脚本执行信息界面出现异常",e);
        }
        return html.toString();
    }

    /**
     * 根据控制执行结果输出需要改变的题目html内容，
     * 每项包括目标题目ID和目标题目的HTML，输出后清空变化题目列表。
     * @param scriptTransBO 脚本执行流程处理结果
     * @param questionId 当前题目ID，为null或"-1"时不输出
     * @return 变化题目的内容列表
     */
    public List outByControl(ScriptTransBO scriptTransBO,String questionId){
        // A null or "-1" question id produces no output. The result is also null when no question
        // changed.
        if(scriptTransBO==null||questionId==null||"-1".equals(questionId))
            return null;
        Map answerMap = scriptTransBO.getAnswerMap();
        List changeQuestions = scriptTransBO.getChangeQuestions();
        if(changeQuestions!=null&&changeQuestions.size()>0){
            List destList = new ArrayList();
            for(int i=0;i<changeQuestions.size();i++){
                String destQuestionId = (String)changeQuestions.get(i);
                Question destQuestion = scriptTransBO.getQuestion(destQuestionId);
                Map destTempMap = new HashMap();
                // Each changed question gives a map with "destQuestionId" and "questionHtml",
                // rendered with the current answers.
                destTempMap.put("destQuestionId",destQuestionId);
                destTempMap.put("questionHtml",outQuestionHtml(destQuestion,answerMap));
                destList.add(destTempMap);
            }
            // The list taken from getChangeQuestions is emptied after rendering, so the same
            // changes are not sent a second time.
            changeQuestions.clear();
            return destList;
        }
        return null;
    }

    public AnswerDao getAnswerDao() {
        return answerDao;
    }

    /**
     * Setter injection for the collaborators used by the persistence and script-loading methods
     * above.
     */
    public void setAnswerDao(AnswerDao answerDao) {
        this.answerDao = answerDao;
    }

    public CallRecordDao getCallRecordDao() {
        return callRecordDao;
    }

    public void setCallRecordDao(CallRecordDao callRecordDao) {
        this.callRecordDao = callRecordDao;
    }

    public void setScriptManager(ScriptManager scriptManager) {
        this.scriptManager = scriptManager;
    }

    public ScriptManager getScriptManager() {
        return scriptManager;
    }
}
