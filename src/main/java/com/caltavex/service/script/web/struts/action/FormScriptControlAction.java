/*
 * Struts dispatch actions that manage a script's controls and the conditions attached to them.
 * readyToAdd, readyToUpdate and showDetail put a ScriptControl into the DynaActionForm property
 * "control" and expose the script, its result codes and the helper's control action map to the
 * page. add and update read that control back, rebuild its conditions from parallel request arrays
 * via converToControlCond, and persist it only when ScriptTransManager.testControlCondition
 * returns true. delete, changeOrder, add and update all finish through getDetailForward, which
 * carries the outcome message to the script preview page. The question searches feed the condition
 * editor.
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
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.ScriptTransManager;
import com.caltavex.service.script.service.impl.FormScriptControlActionHelper;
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
 * 表单脚本关联项Action
 */
@SuppressWarnings("unchecked")
public class FormScriptControlAction extends DispatchActionSupport {

	/**
	 * Builds a blank control bound to the requested script, so that the submitted form already
	 * carries the scriptId that add later reads back. Any failure while loading goes to the shared
	 * "script.error" forward with a message, not to the add page.
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm dynForm = (DynaActionForm)form;
		String scriptId = request.getParameter("scriptId");
		try {
			FormScriptControlActionHelper helper = (FormScriptControlActionHelper) DefaultBeanFactory.getBean("script.FormScriptControlActionHelper");
			Map controlActionMap = helper.getScriptControlActionMap();
			ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
			// The script supplies the result codes listed on the page; an unknown scriptId that
			// makes this or the next call throw is handled by the catch below.
			Script script = scriptManager.getScriptLazy(scriptId);
			List resultCodeList = script.getResultCodes(); 
			ScriptControl control = new ScriptControl();
			control.setScriptId(scriptId);
			dynForm.set("control", control);
			request.setAttribute("script", script);
			request.setAttribute("control", control);
			request.setAttribute("resultCodeList", resultCodeList);
			request.setAttribute("controlActionMap", controlActionMap);
		} catch(Exception e) {
			logger.error("打开关联增加页面出现异常",e);
			request.setAttribute("msg", "打开关联增加页面出现异常!");
			return mapping.findForward("script.error");
		}
		
		return mapping.findForward("readyToAdd");
	}

	/**
	 * Expects the form's "control" property to hold a ScriptControl with scriptId set, as prepared
	 * by readyToAdd; otherwise the scriptId read here is not protected by the try block.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm dynForm = (DynaActionForm)form;
		ScriptControl control = null;
		control = (ScriptControl) dynForm.get("control");
		String scriptId = control.getScriptId();
		try {
			ScriptControlManager manager = (ScriptControlManager) getBean("script.scriptControlManager");
			String loginUser = LoginUtil.getUserName();
			// The creation time is stored as text in the pattern yyyy-MM-dd HH:mm:ss, formatted
			// from the current millisecond time in the JVM's default time zone.
			long currTime = Calendar.getInstance().getTimeInMillis();
			String createTime = DateFormatUtils.format(currTime, "yyyy-MM-dd HH:mm:ss");
			control.setCreator(loginUser);
			control.setCreateTime(createTime);
			// Conditions must be attached before the test below, because testControlCondition
			// receives the whole control including its condition list.
			List controlConditions = converToControlCond(request, control);
			control.setControlConditions(controlConditions);
			ScriptTransManager scriptTransManager = (ScriptTransManager)this.getBean("script.FormScriptTransManager");
			if (scriptTransManager.testControlCondition(control))
				manager.createScriptControl(control);
			// A ScriptException from these steps is shown as a warning with its own message, while
			// any other exception is logged and shown as a generic error; both ask the page to go
			// back.
			request.setAttribute("controlId", control.getControlId());
			request.setAttribute("msg", "增加脚本关联成功！");
		} catch (ScriptException se) {
			request.setAttribute("msg", se.getMessage());
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("closeTask", "back");
		}catch (Exception e) {
			logger.error("增加关联出现异常：ScriptControl="+control,e);
			request.setAttribute("msg", "增加关联出现异常！");
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask", "back");
		}
		return getDetailForward(request, scriptId, "script.addcontrol");
	}

	/**
	 * Loads the stored control and overwrites its scriptId with the request parameter, so the form
	 * round-trip and the later redirect use the script the user navigated from.
	 */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String controlId = request.getParameter("controlId");
		String scriptId = request.getParameter("scriptId");
		DynaActionForm dynForm = (DynaActionForm)form;
		ScriptControl control = null;
		try {
			ScriptManager scriptManager = (ScriptManager) this.getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			ScriptControlManager manager = (ScriptControlManager) this.getBean("script.scriptControlManager");
			FormScriptControlActionHelper helper = (FormScriptControlActionHelper) DefaultBeanFactory.getBean("script.FormScriptControlActionHelper"); 
			Map controlActionMap = helper.getScriptControlActionMap();
			control = manager.getScriptControlLazy(controlId);
			control.setScriptId(scriptId);
			dynForm.set("control", control);
			List resultCodeList = script.getResultCodes(); 
			request.setAttribute("script", script);
			request.setAttribute("method", "update");
			request.setAttribute("control", control);
			request.setAttribute("controlActionMap", controlActionMap);
			request.setAttribute("resultCodeList", resultCodeList);
		} catch(Exception e) {
			logger.error("打开关联增加页面出现异常",e);
			request.setAttribute("msg", "打开关联增加页面出现异常!");
			return mapping.findForward("script.error");
		}
		return mapping.findForward("readyToUpdate");
	}

	/**
	 * Mirrors add but keeps creator and creation time as submitted, and replaces the whole
	 * condition list with one rebuilt from the request.
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm dynForm = (DynaActionForm)form;
		ScriptControl control = (ScriptControl) dynForm.get("control"); 
		String scriptId = control.getScriptId();
		try {
			ScriptControlManager manager = (ScriptControlManager) getBean("script.scriptControlManager");
			List controlConditions = converToControlCond(request, control);
			control.setControlConditions(controlConditions);
			ScriptTransManager scriptTransManager = (ScriptTransManager)this.getBean("script.FormScriptTransManager");
			if (scriptTransManager.testControlCondition(control))
				manager.updateScriptControl(control);
			// The script id is read again after the save so the redirect follows the control's
			// current script.
			scriptId = control.getScriptId();
			request.setAttribute("msg", "修改脚本关联成功！");
		} catch (ScriptException se) {
			logger.error("修改关联出现异常：ScriptControl="+control,se);
			request.setAttribute("msg", se.getMessage());
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("closeTask", "back");
		} catch (Exception e) {
			logger.error("修改关联出现异常：ScriptControl="+control,e);
			request.setAttribute("msg", "修改关联出现异常！");
			request.setAttribute("msgLevel", "error");
			request.setAttribute("closeTask", "back");
		}
		return getDetailForward(request, scriptId, "script.updatecontrol");
	}

	/**
	 * Both ids come straight from the request; scriptId is used only to build the redirect back to
	 * the preview.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String controlId = request.getParameter("controlId");
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptControlManager manager = (ScriptControlManager) getBean("script.scriptControlManager");
			manager.deleteStriptControl(controlId);
			request.setAttribute("msg", "删除脚本关联成功！");
		} catch (Exception e) {
			logger.error("删除关联出现异常：id="+controlId,e);
			request.setAttribute("msg", "删除关联出现异常！");
		}
		return getDetailForward(request, scriptId, "script.deletecontrol"); 
	}

	/**
	 * Unlike readyToUpdate, the script id is taken from the loaded control, so only controlId is
	 * needed; if no control is found, the null dereference is caught and routed to the error page.
	 */
	public ActionForward showDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String controlId = request.getParameter("controlId");
		DynaActionForm dynForm = (DynaActionForm)form;
		ScriptControl scriptControl = null;
		try {
			ScriptControlManager controlManager = (ScriptControlManager) getBean("script.scriptControlManager");
			 scriptControl = controlManager.getScriptControlLazy(controlId);
			dynForm.set("control", scriptControl);
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptControl.getScriptId()); 
			List resultCodeList = script.getResultCodes();
			FormScriptControlActionHelper helper = (FormScriptControlActionHelper) DefaultBeanFactory.getBean("script.FormScriptControlActionHelper");
			Map controlActionMap = helper.getScriptControlActionMap();
			request.setAttribute("script", script);
			request.setAttribute("control", scriptControl);
			request.setAttribute("resultCodeList", resultCodeList); 
			request.setAttribute("controlActionMap", controlActionMap); 
		} catch (Exception e) {
			logger.error("显示关联详细信息出现异常：scriptControl="+scriptControl,e);
			request.setAttribute("msg", "显示关联详细信息出现异常！");
			return mapping.findForward("script.error");
		}
		return mapping.findForward("showDetail");
	}

	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("");
	}
	
	/**
	 * 准备调整关联顺序
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward readyToOrder(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		// Provides the script's controls with its question map and the action map, so the ordering
		// page can label each control.
		String scriptId = request.getParameter("scriptId"); 
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			List controls = script.getScriptControls();
			Map questionMap = script.getQuestionMap();
			FormScriptControlActionHelper helper = (FormScriptControlActionHelper) DefaultBeanFactory.getBean("script.FormScriptControlActionHelper");
			Map controlActionMap = helper.getScriptControlActionMap();
			request.setAttribute("controls", controls);
			request.setAttribute("questionMap", questionMap);
			request.setAttribute("controlActionMap", controlActionMap);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("msg", e.getMessage());
			return mapping.findForward("script.error");
		}
		return mapping.findForward("readyToOrder");
	}
	
	/**
	 * 调整关联顺序
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward changeOrder(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception{
		// The parameter is a semicolon-separated list of control ids, e.g. "c3;c1;c2" yields three
		// ids handed to changeScriptControlOrder in that sequence; an absent parameter throws
		// here, before the try block.
		String orders = request.getParameter("orderControls");
		String[] controlIds = orders.split(";");
		String scriptId = request.getParameter("scriptId"); 
		
		try {
			ScriptControlManager manager = (ScriptControlManager) DefaultBeanFactory.getBean("script.scriptControlManager");
			manager.changeScriptControlOrder(controlIds);
			request.setAttribute("msg", "调整脚本关联顺序成功！");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("msg", e.getMessage());
		}
		return getDetailForward(request, scriptId, "script.changeOrder"); 
		
	}
	
	//增加、删除、修改关联之后跳转到脚本明细
	private ActionForward getDetailForward(HttpServletRequest request,String scriptId, String operation){
		request.setAttribute("operation",operation);
		// The second argument false makes this a forward rather than a redirect, so attributes set
		// on this request, such as msg, msgLevel, controlId and operation, reach the previewScript
		// action.
		return new ActionForward("/service/script/script.do?method=previewScript&scriptId="+scriptId,false); 
	}
	
	/**
	 * 将表单数据转为关联条件
	 * @param request
	 * @param control
	 * @return
	 */
	private List converToControlCond(HttpServletRequest request,
			ScriptControl control) {
		request.getParameterValues("condition_id"); 
		// Each array below is indexed in parallel with questionId: row i of the form becomes
		// condition i.
		String[] linkSymbol = request.getParameterValues("linkSymbol"); 
		String[] leftBracket = request.getParameterValues("leftBracket");
		String[] questionId = request.getParameterValues("questionId");
		String[] childQuestionId = request.getParameterValues("childQuestionId");
		String[] Operator = request.getParameterValues("Operator");
		String[] comparisonValue = request.getParameterValues("comparisonValue"); 
		String[] rightBracket = request.getParameterValues("rightBracket"); 
		List condList = null;
		// With no questionId values the method returns null rather than an empty list, and that
		// null is what gets set on the control.
		if ((questionId!=null) && (questionId.length>0)) {
			int len = questionId.length;
			// Missing arrays are replaced by arrays of nulls of the same length, so the per-row
			// access below reads null instead of failing.
			if (linkSymbol==null) {
				linkSymbol = new String[len];
			}
			if (leftBracket==null) {
				leftBracket = new String[len];
			}
			if (childQuestionId==null) {
				childQuestionId = new String[len];
			}
			if (Operator==null) {
				Operator = new String[len];
			}
			if (comparisonValue==null) {
				comparisonValue = new String[len];
			}
			if (rightBracket==null) {
				rightBracket = new String[len];
			}
			condList = new ArrayList();
			for (int i=0 ; i < len ; i++) {
				ControlCondition cond = new ControlCondition(); 
				// Only rows after the first get a default link symbol, because the first condition
				// has nothing before it to join; e.g. linkSymbol ["",""] leaves row 1 as "" and
				// makes row 2 "and".
				if (i>0) {	
					if (linkSymbol[i]==null || linkSymbol[i].length() <= 0)
						linkSymbol[i] = "and";
				}
				cond.setLinkSymbol(linkSymbol[i]);
				if (leftBracket !=null && leftBracket.length>i) {
					cond.setLeftBracket(leftBracket[i]);
				}
				cond.setQuestionId(questionId[i]);
				if (childQuestionId != null && childQuestionId.length > i) {
					cond.setChildQuestionId(childQuestionId[i]); 
				}
				// A blank operator defaults to equality; e.g. Operator [">",""] gives conditions
				// with ">" and "=".
				if (Operator[i] == null || Operator[i].length() <=0 )
					Operator[i] = "=";
				cond.setOperator(Operator[i]);
				if (comparisonValue != null && comparisonValue.length > i) {
					cond.setComparisonValue(comparisonValue[i]);
				}
				if (rightBracket !=null && rightBracket.length>i) {
					cond.setRightBracket(rightBracket[i]);
				}
				// Each condition points back to its control and is numbered from 1 in form order,
				// so two rows get sequence numbers 1 and 2.
				cond.setScriptControl(control);
				cond.setSequenceNo(new Integer(i+1));
				condList.add(cond);
			}
			return condList;
		}
		return condList;
	}
	
	public ActionForward readyToSearchQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Opens the search page with no "questions" attribute, the same view that searchQuestion
		// fills with results.
		return mapping.findForward("toSearchQuestion");
	}
	
	public ActionForward searchQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String condition = request.getParameter("condition");
		String scriptId = request.getParameter("scriptId");
		String wholeWord= request.getParameter("wholeWord");
		
		// Absent parameters go into the map as null values; how condition, scriptId and wholeWord
		// filter the results is decided by queryQuestions.
		Map conditionMap = new HashMap();
		conditionMap.put("condition",condition);
		conditionMap.put("scriptId",scriptId);
		conditionMap.put("wholeWord",wholeWord);
		QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
		List questions = questionManager.queryQuestions(conditionMap);
		request.setAttribute("questions",questions);
		return mapping.findForward("toSearchQuestion");
	}
	
	public ActionForward searchChildQuestion(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		String parentQuestionId = request.getParameter("parentQuestionId");
		QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
		List questionTypes = null;
		// Question type dictionary items are sent with the child questions so the list page can
		// show type labels.
		questionTypes = DictionaryUtil.getDicItems("SCRIPT.QUESTION_TYPE");
		List questions = questionManager.getChildQuestions(parentQuestionId);
		request.setAttribute("questions",questions);
		request.setAttribute("questionTypes",questionTypes);
		return mapping.findForward("listChildQuestion");
	}
	
	
}
