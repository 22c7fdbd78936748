/*
 * Struts dispatch actions maintain the controls attached to a script: they prepare the add,
 * update, detail and reorder pages, save creates, updates, deletes and reorderings through
 * ScriptControlManager, and serve the question lookups that the condition editor uses. Submitted
 * condition rows arrive as parallel request parameter arrays. converToControlCond turns them into
 * ControlCondition objects, and ScriptExecuteManager.testControlCondition must accept them before
 * add or update writes anything. Each write action ends in getDetailForward, which forwards to the
 * script preview and leaves the msg, msgLevel and closeTask attributes on the request. The
 * page-preparing actions put the script, its result codes and the helper's control action map on
 * the request.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ControlCondition;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptExecuteManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.impl.ScriptControlActionHelper;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * <p>
 * 算法控制维护Action
 * </p>
 * 
 */
public class ScriptControlAction extends DispatchActionSupport {

	/**
	 * Builds an empty ScriptControl bound to the scriptId request parameter and stores it both in
	 * the form's control property and as a request attribute, so the add page and the later add
	 * submit share one object. Any exception while loading the script or the action map sends the
	 * user to script.error instead of the add page.
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm controlForm = (DynaActionForm) form;
		String scriptId = request.getParameter("scriptId");
		try{ 
			ScriptControlActionHelper actionHelper = (ScriptControlActionHelper)DefaultBeanFactory.getBean("script.ScriptControlActionHelper");
			Map controlActionMap = actionHelper.getScriptControlActionMap();
			ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			List resultCodeList = script.getResultCodes();
			ScriptControl scriptControl = new ScriptControl();
			scriptControl.setScriptId(scriptId);
			controlForm.set("control", scriptControl);
			request.setAttribute("script", script);
			request.setAttribute("control", scriptControl);
			request.setAttribute("resultCodeList", resultCodeList);
			request.setAttribute("controlActionMap", controlActionMap);
		}catch (Exception e) {
			logger.error("打开控制增加页面出现异常",e);
			request.setAttribute("msg", "打开控制增加页面出现异常!");
			return mapping.findForward("script.error");
		}
		return mapping.findForward("readyToAdd");
	}

	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm controlForm = (DynaActionForm) form;
		ScriptControl control = null;
		control = (ScriptControl) controlForm.get("control");
		// scriptId is read before the try so that the final forward to the script preview still
		// has it when creation fails.
		String scriptId = control.getScriptId();
		try{
			ScriptControlManager controlManager = (ScriptControlManager) this.getBean("script.scriptControlManager");
			String loginUser = LoginUtil.getUserName();
			long time = Calendar.getInstance().getTimeInMillis();
			// The creation time is stored as a string in the pattern yyyy-MM-dd HH:mm:ss, using
			// the JVM's default time zone.
			String createTime = DateFormatUtils.format(time,"yyyy-MM-dd HH:mm:ss");
			control.setCreator(loginUser);
			control.setCreateTime(createTime);
			//处理控制条件
			List controlConditions = this.converToControlCond(request,control);
			control.setControlConditions(controlConditions);
			ScriptExecuteManager executeManager = (ScriptExecuteManager)this.getBean("script.ScriptExecuteManager");
			// A control is created only when its conditions pass testControlCondition; on false
			// nothing is written, and the page gets a warning and is sent back.
			if(executeManager.testControlCondition(control)){
				controlManager.createScriptControl(control);
				request.setAttribute("controlId",control.getControlId());
				request.setAttribute("msg", "增加脚本控制成功！");
			}else{
				request.setAttribute("msg", "控制条件校验未通过，未增加脚本控制！");
				request.setAttribute("msgLevel", "warning");
				request.setAttribute("closeTask", "back");
			}
		}catch (ScriptException e) {
			// A ScriptException's own message is shown to the user as a warning without being
			// logged, while any other exception is logged and replaced by a generic error text.
			request.setAttribute("msg", e.getMessage());
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("closeTask", "back");
		}catch (Exception e) {
			logger.error("增加控制出现异常：ScriptControl=" + control,e);
			request.setAttribute("msg", "增加控制出现异常！");
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask", "back");
		}
		// Success and failure both end here, so the preview page reads operation together with
		// whichever msg attributes were set above.
		return this.getDetailForward(request, scriptId, "script.addcontrol");
	}

	/**
	 * Loads the stored control by controlId, overwrites its scriptId with the scriptId request
	 * parameter, and exposes it through the form and the request. The extra method=update
	 * attribute is the one thing readyToAdd does not set.
	 */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String controlId = request.getParameter("controlId");
		String scriptId = request.getParameter("scriptId");
		DynaActionForm controlForm = (DynaActionForm) form;
		ScriptControl scriptControl = null;
		try{
			ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			ScriptControlManager controlManager = (ScriptControlManager) this.getBean("script.scriptControlManager");
			ScriptControlActionHelper actionHelper = (ScriptControlActionHelper)DefaultBeanFactory.getBean("script.ScriptControlActionHelper");
			Map controlActionMap = actionHelper.getScriptControlActionMap();
			scriptControl = controlManager.getScriptControlLazy(controlId);
			scriptControl.setScriptId(scriptId);
			controlForm.set("control", scriptControl);
			List resultCodeList = script.getResultCodes();
			request.setAttribute("script", script);
			request.setAttribute("method", "update");
			request.setAttribute("control", scriptControl);
			request.setAttribute("controlActionMap", controlActionMap);
			request.setAttribute("resultCodeList", resultCodeList);
		}catch (Exception e) {
			logger.error("打开控制增加页面出现异常",e);
			request.setAttribute("msg", "打开控制增加页面出现异常!");
			return mapping.findForward("script.error");
		}
		return mapping.findForward("readyToUpdate");
	}

	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm controlForm = (DynaActionForm) form;
		ScriptControl control = (ScriptControl) controlForm.get("control");
		String scriptId = control.getScriptId();
		try{
			ScriptControlManager controlManager = (ScriptControlManager) this.getBean("script.scriptControlManager");
			// Conditions are rebuilt entirely from the submitted rows and replace whatever list
			// the form's control carried.
			List controlConditions = this.converToControlCond(request,control);
			control.setControlConditions(controlConditions);
			ScriptExecuteManager executeManager = (ScriptExecuteManager)this.getBean("script.ScriptExecuteManager");
			// updateScriptControl runs only when the rebuilt conditions pass testControlCondition.
			if(executeManager.testControlCondition(control)){
				controlManager.updateScriptControl(control);
			}
			scriptId = control.getScriptId();
			request.setAttribute("msg", "修改脚本控制成功！");
		}catch(ScriptException se){
			// Unlike add, a ScriptException here is logged before its message is shown as a
			// warning.
			logger.error("修改控制出现异常：ScriptControl=" + control,se);
			request.setAttribute("msg",se.getMessage());
			request.setAttribute("msgLevel","warning");
			request.setAttribute("closeTask","back");
		}catch (Exception e) {
			logger.error("修改控制出现异常：ScriptControl=" + control,e);
			request.setAttribute("msg", "修改控制出现异常！");
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask", "back");
		}
		return this.getDetailForward(request, scriptId, "script.updatecontrol");
	}

	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String controlId = request.getParameter("controlId");
		String scriptId = request.getParameter("scriptId");
		try{
			ScriptControlManager controlManager = (ScriptControlManager) this.getBean("script.scriptControlManager");
			controlManager.deleteStriptControl(controlId);
			request.setAttribute("msg", "删除脚本控制成功！");
		}catch (Exception e) {
			// A failure only replaces msg; no msgLevel or closeTask is set, and the forward to the
			// preview happens either way.
			logger.error("删除控制出现异常：id=" + controlId,e);
			request.setAttribute("msg", "删除控制出现异常！");
		}
		return this.getDetailForward(request, scriptId, "script.deletecontrol");
	}

	public ActionForward showDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String controlId = request.getParameter("controlId");
		DynaActionForm controlForm = (DynaActionForm) form;
		ScriptControl scriptControl = null;
		try{
			ScriptControlManager controlManager = (ScriptControlManager) this.getBean("script.scriptControlManager");
			scriptControl = controlManager.getScriptControlLazy(controlId);
			controlForm.set("control", scriptControl);
			ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
			// The script is looked up through the loaded control's scriptId rather than a request
			// parameter, so only controlId needs to be sent.
			Script script = scriptManager.getScriptLazy(scriptControl.getScriptId());
			List resultCodeList = script.getResultCodes();
			ScriptControlActionHelper actionHelper = (ScriptControlActionHelper)DefaultBeanFactory.getBean("script.ScriptControlActionHelper");
			Map controlActionMap = actionHelper.getScriptControlActionMap();
			request.setAttribute("script", script);
			request.setAttribute("control", scriptControl);
			request.setAttribute("resultCodeList", resultCodeList);
			request.setAttribute("controlActionMap", controlActionMap);
		}catch (Exception e) {
			// scriptControl is still null here when getScriptControlLazy itself threw, and the log
			// line shows that.
			logger.error("显示控制详细信息出现异常：scriptControl=" + scriptControl,e);
			request.setAttribute("msg", "显示控制详细信息出现异常！");
			return mapping.findForward("script.error");
		}
		return mapping.findForward("showDetail");
	}

	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("");
	}
	
	//准备调整控制执行顺序
	public ActionForward readyToOrder(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			// Lists the script's controls for the reorder page, together with the
			// SCRIPT.SCRIPT_CONTROL_ACTION dictionary items.
			ScriptControlManager controlManager = (ScriptControlManager)DefaultBeanFactory.getBean("script.scriptControlManager");
			List controls = controlManager.getScriptControlsByScriptId(scriptId);
			List controlActionDics = null;
			controlActionDics = DictionaryUtil.getDicItems("SCRIPT.SCRIPT_CONTROL_ACTION");
			request.setAttribute("controls",controls);
			request.setAttribute("controlActionDics",controlActionDics);
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
			// The raw exception message becomes the msg shown to the user.
			request.setAttribute("msg",e.getMessage());
			return mapping.findForward("script.error");
		}		
		return mapping.findForward("readyToOrder");
	}

	//调整控制执行顺序
	public ActionForward changeOrder(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String orders = request.getParameter("orderControls");
		// The split runs before the try, so a missing orderControls parameter throws out of the
		// action instead of reaching the catch. String.split drops trailing empty entries:
		// "c1;c3;c2;" gives [c1, c3, c2], while a leading ";" would produce an empty first id.
		String[] controlIds = orders.split(";");
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptControlManager controlManager = (ScriptControlManager)DefaultBeanFactory.getBean("script.scriptControlManager");
			// The ids are passed in their submitted order with no scriptId, so the ids alone
			// identify the controls being reordered.
			controlManager.changeScriptControlOrder(controlIds);
			request.setAttribute("msg","调整脚本控制顺序成功！");
		} catch(Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("msg",e.getMessage());
		}
		return this.getDetailForward(request, scriptId, "script.changeOrder");
	}
	
	//准备检索问题列表
	public ActionForward readyToSearchQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Shows the same page as searchQuestion, but without a questions attribute.
		return mapping.findForward("toSearchQuestion");
	}	
		
	//检索问题列表
	public ActionForward searchQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String condition = request.getParameter("condition");
		String scriptId = request.getParameter("scriptId");
		String wholeWord = request.getParameter("wholeWord");
		// Parameters go into the query map as sent, including nulls for absent ones. There is no
		// try block, so a query failure propagates to the dispatcher.
		Map conditionMap = new HashMap();
		conditionMap.put("condition",condition);
		conditionMap.put("scriptId",scriptId);
		conditionMap.put("wholeWord",wholeWord);
		QuestionManager questionManager = (QuestionManager)this.getBean("script.questionManager");
		List questions = questionManager.queryQuestions(conditionMap);
		request.setAttribute("questions",questions);
		return mapping.findForward("toSearchQuestion");
	}
	
	//检索子问题列表
	public ActionForward searchChildQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String parentQuestionId = request.getParameter("parentQuestionId");
		QuestionManager questionManager = (QuestionManager)this.getBean("script.questionManager");
		List questionTypes = null;
		// The question type dictionary items are supplied alongside the child questions for the
		// listChildQuestion page.
		questionTypes = DictionaryUtil.getDicItems("SCRIPT.QUESTION_TYPE");
		List questions = questionManager.getChildQuestions(parentQuestionId);
		request.setAttribute("questions",questions);
		request.setAttribute("questionTypes",questionTypes);
		return mapping.findForward("listChildQuestion");
	}
	
	/**
	 * Forwards with redirect=false rather than redirecting, so request attributes such as msg,
	 * msgLevel, closeTask and operation stay visible to previewScript. scriptId is appended
	 * unencoded: S1 gives /service/script/script.do?method=previewScript&scriptId=S1, and a null
	 * scriptId becomes the text null.
	 */
	private ActionForward getDetailForward(HttpServletRequest request,String scriptId,String operation){
		request.setAttribute("operation",operation);
		return new ActionForward("/service/script/script.do?method=previewScript&scriptId=" + scriptId,false);
	}
	
	/**
	 * Turns the parallel condition arrays into ControlCondition objects, one for each questionId
	 * entry, with sequenceNo counted from 1. Returns null, not an empty list, when no questionId
	 * is sent. Example: questionId [q1, q2], linkSymbol ["", ""] and no Operator parameter give q1
	 * with an empty link symbol and operator =, then q2 with link and and operator =, at sequence
	 * 1 and 2.
	 */
	private List converToControlCond(HttpServletRequest request,ScriptControl control){
		String[] linkSymbols = request.getParameterValues("linkSymbol");
		String[] leftBrackets = request.getParameterValues("leftBracket");
		String[] questionIds = request.getParameterValues("questionId");
		String[] childQuestionIds = request.getParameterValues("childQuestionId");
		String[] operators = request.getParameterValues("Operator");
		String[] comparisonValues = request.getParameterValues("comparisonValue");
		String[] rightBrackets = request.getParameterValues("rightBracket");
		List condList = null;
		if(questionIds != null && questionIds.length > 0){
			int length = questionIds.length;
			// An absent array becomes an array of nulls as long as questionId, so indexing it
			// yields null instead of failing. Among arrays that are sent but shorter, only the
			// brackets, child question and comparison value are length-checked, so linkSymbol and
			// Operator, when sent, need at least one entry per questionId.
			if(linkSymbols == null) linkSymbols = new String[length];
			if(leftBrackets == null) leftBrackets = new String[length];
			if(childQuestionIds == null) childQuestionIds = new String[length];
			if(operators == null) operators = new String[length];
			if(comparisonValues == null) comparisonValues = new String[length];
			if(rightBrackets == null) rightBrackets = new String[length];
			condList = new ArrayList();
			for(int i = 0;i < length;i ++){
				ControlCondition controlCondition = new ControlCondition();
				//非首个条件不填连接符按"and"处理
				if(i > 0 && (linkSymbols[i] == null || linkSymbols[i].length() <= 0)) linkSymbols[i] = "and";
				// The first condition keeps its link symbol as sent, which may be empty or null.
				controlCondition.setLinkSymbol(linkSymbols[i]);
				if(leftBrackets != null && leftBrackets.length > i){
					controlCondition.setLeftBracket(leftBrackets[i]);
				}
				controlCondition.setQuestionId(questionIds[i]);
				if(childQuestionIds != null && childQuestionIds.length > i){
					controlCondition.setChildQuestionId(childQuestionIds[i]);
				}
				//运算符不填按"="处理
				if(operators[i] == null || operators[i].length() <= 0) operators[i] = "=";
				controlCondition.setOperator(operators[i]);
				if(comparisonValues != null && comparisonValues.length > i){
					controlCondition.setComparisonValue(comparisonValues[i]);
				}
				if(rightBrackets != null && rightBrackets.length > i){
					controlCondition.setRightBracket(rightBrackets[i]);
				}
				// Each condition keeps a back reference to the control that owns it.
				controlCondition.setScriptControl(control);
				controlCondition.setSequenceNo(new Integer(i + 1));
				condList.add(controlCondition);
			}
		}
		return condList;
	}
}
