/*
 * Handles the Struts dispatch requests that manage a script's questions, which the page calls
 * properties. The form-preparing handlers load property types and dictionary items into the
 * request and seed or load a Question into the DynaActionForm. The add, update, delete, copy and
 * reorder handlers call QuestionManager and reload the "script.QuestionOption" dictionary after
 * writes. They then return through getDetailForward, which sends the request to the script preview
 * page together with an "operation" marker and the "msg" text set here. On add and update,
 * getValidateRule and getQuestionOptions turn loose request parameters into rule and option
 * records before the save.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.Question;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.QuestionOption;
import com.caltavex.service.script.model.QuestionValidateRule;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptControl;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.script.service.QuestionManager;
import com.caltavex.service.script.service.ScriptControlManager;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.impl.PropertyTypeHelper;
import com.caltavex.service.script.service.impl.QuestionQueryCondition;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.ConstantConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * <p>Title: 管理脚本属性的Action</p>
 */
public class PropertyAction extends DispatchActionSupport {

	/**
	 * 记录日志
	 */
	private static final Log logger = LogFactory.getLog(PropertyAction.class);

	/**
	 * 准备编辑脚本属性
	 */
	public ActionForward readyToModify(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Only picks the "readyToModify" forward; nothing is loaded or placed on the request.
		return mapping.findForward("readyToModify");
	}

	/**
	 * 跳到属性增加页面
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The cast runs before the try block, so a mapping bound to any other form type fails with
		// a ClassCastException instead of the error page.
		DynaActionForm questionForm = (DynaActionForm) form;
		String scriptId = request.getParameter("scriptId");
		String questionGroupId = request.getParameter("questionGroupId");
		try {
			//根据类名得到属性类型帮助类，然后调用方法获得属性类型
			PropertyTypeHelper propertyTypeHelper = (PropertyTypeHelper) getBean("script.PropertyTypeHelper");
			List propertyTypes = propertyTypeHelper.getPropertyTypes();
			
			//获取是否有效的值域
			List isValidTypes = DictionaryUtil.getDicItems("SCRIPT.IS_VALID");
			//获取验证规则类型的值域
			List ruleTypeDics = DictionaryUtil.getDicItems("SCRIPT.VALIDATE_RULE_TYPE");
			
			// The creation time is the server's current time in the pattern year-month-day
			// hour:minute:second with a 24-hour clock, kept as a String.
			long time = Calendar.getInstance().getTimeInMillis();
			String createTime = DateFormatUtils.format(time,
					"yyyy-MM-dd HH:mm:ss");;
			// A "question" request attribute set earlier in the same request is reused so a
			// re-shown form keeps what was entered; only when it is absent is a new Question
			// seeded with the script, group, create time and valid flag.
			Question question = (Question)request.getAttribute("question");
			if(question==null){//表示页面刚打开时
				 question = new Question();
				question.setParentQuestionId(null);
				question.setCreateTime(createTime);
				question.setScriptId(scriptId);
				question.setQuestionGroupId(questionGroupId);
				question.setIsValid("1");
			}
			questionForm.set("question", question);
			request.setAttribute("propertyTypes", propertyTypes);
			request.setAttribute("isValidTypes", isValidTypes);
			request.setAttribute("ruleTypeDics", ruleTypeDics);
		} catch (ScriptException se) {
			logger.error("打开属性增加页面出现异常", se);
			addError("errors.question.readyToAdd.exception");
			saveMessages(request, errors);
			request.setAttribute("msg",se.getMessage());
			request.setAttribute("msgLevel","warning");
			return mapping.findForward("script.error");
		}catch (Exception e) {
			logger.error("打开属性增加页面出现异常", e);
			addError("errors.question.readyToAdd.exception");
			saveMessages(request, errors);
			return mapping.findForward("script.error");
		}
		return mapping.findForward("readyToAdd");
	}

	/**
	 * 添加属性
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm questionForm = (DynaActionForm) form;
		// The Question is the bean Struts filled from the submitted form fields, so every value
		// here comes from the page.
		Question question = (Question) questionForm.get("question");
		String scriptId = question.getScriptId();
		// A missing mark value defaults to 0. getQuestionOptions later resets it to 0 anyway
		// whenever option values are submitted.
		if (question.getMarkValue()==null || "null".equals(question.getMarkValue())) {
			question.setMarkValue(new Integer(0));
		}
		question.setIsValid("1");

		List validateRules = null;
		List questionOptions = null;
		// Without a question type nothing is saved, and only a failure message is set; the preview
		// forward is still returned.
		if (question.getQuestionType() != null) {
			// 获取验证规则记录
			validateRules = getValidateRule(question, request);
			question.setQuestionValidateRules(validateRules);
			//获取属性选项记录
			questionOptions = getQuestionOptions(question, request);
			// getQuestionOptions returns null rather than an empty list, so the options are
			// attached only when at least one was submitted.
			if (questionOptions != null && questionOptions.size() > 0) {
				question.setQuestionOptions(questionOptions);
			}
			try {
				//获取boservice
				QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
				questionManager.createQuestion(question);
				// Reloaded after the write so the cached option dictionary includes the new
				// question's options.
				DictionaryUtil.reload("script.QuestionOption");
				//取属性所在脚本
				ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
				// The script is read only to check that it still exists. This runs after
				// createQuestion, so a missing script reports an error but does not prevent the
				// create call.
				Script script = scriptManager.getScriptLazy(question.getScriptId());
				if(script==null){
					throw new ScriptException("取属性所在脚本异常,可能脚本已被删除,请检查!");
				}
				// Read after createQuestion, so it carries whatever id the manager set during the
				// create.
				request.setAttribute("questionId", question.getQuestionId());
				request.setAttribute("msg", "增加属性成功！");
			}catch(ScriptException se){
				logger.error("增加属性出现异常：question="+question,se);
				addError("errors.question.Add.exception");
				saveMessages(request, errors);
				request.setAttribute("msg",se.getMessage());
				request.setAttribute("msgLevel","warning");
				request.setAttribute("closeTask","back");
			}catch (Exception e) {
				logger.error("增加属性出现异常：question="+question, e);
				addError("errors.question.Add.exception");
				saveMessages(request, errors);
				request.setAttribute("msg", "增加属性出现异常！");
				request.setAttribute("msgLevel","error");
				request.setAttribute("closeTask","back");
			}			
		} else {
			request.setAttribute("msg", "无效的属性类型，创建属性失败！");
		}
		// scriptId was taken before the save, so the preview targets the submitted script on
		// success and on failure alike.
		return getDetailForward(request, scriptId, "script.addproperty");
	}

	/**
	 * 准备更新属性
	 */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String questionId = request.getParameter("questionId");
		DynaActionForm questionForm = (DynaActionForm) form;
		Question question = null;
		try {
			//获取属性base类
			QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
			PropertyTypeHelper propertyTypeHelper = (PropertyTypeHelper) getBean("script.PropertyTypeHelper");
			List propertyTypes = propertyTypeHelper.getPropertyTypes();
			
			//获取是否有效的值域
			List isValidTypes = DictionaryUtil.getDicItems("SCRIPT.IS_VALID");
			//获取类型的值域
			List viewTypes = DictionaryUtil.getDicItems("QUESTION.VIEW_TYPE");
			//获取验证规则类型
			List ruleTypeDics = DictionaryUtil.getDicItems("SCRIPT.VALIDATE_RULE_TYPE");
			
			//获取是否备注的值域
			List isRemarkedDics = DictionaryUtil.getDicItems("SCRIPT.IS_REMARKED");
			
			// As in readyToAdd, a question already on the request wins; otherwise it is loaded by
			// the "questionId" parameter.
			question = (Question) request.getAttribute("question");
			if (question==null) {
				question = questionManager.getQuestionLazy(questionId);
			}
			questionForm.set("question", question);
			// The question is exposed both through the form and as a request attribute, so the
			// page can read it either way.
			request.setAttribute("question", question);;
			request.setAttribute("propertyTypes", propertyTypes);;
			request.setAttribute("isValidTypes", isValidTypes);;
			request.setAttribute("ruleTypeDics", ruleTypeDics);;
			request.setAttribute("viewTypes", viewTypes);  
			request.setAttribute("isRemarkedDics", isRemarkedDics);
		}catch(ScriptException se){
			logger.error("打开属性编辑页面出现异常",se);
			addError("errors.question.readyToupdate.exception");
			saveMessages(request, errors);
			request.setAttribute("msg","打开属性编辑页面出现异常！"+se.getMessage());
			return mapping.findForward("script.error");
		}catch (Exception e) {
			logger.error("打开属性编辑页面出现异常", e);
			addError("errors.question.readyToupdate.exception");
			saveMessages(request, errors);
			request.setAttribute("msg", "打开属性编辑页面出现异常！");
			return mapping.findForward("script.error");
		}		
		return mapping.findForward("readyToUpdate");
	}

	/**
	 * 更新属性
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		DynaActionForm questionForm = (DynaActionForm) form;
		Question question = (Question) questionForm.get("question");
		String scriptId = question.getScriptId();
		// The type comes from the raw "questionType" parameter, not the bound form, and overrides
		// the bean's value; when it is absent, nothing is updated.
		String questionType = request.getParameter("questionType");
		if (questionType != null) {
			question.setQuestionType(questionType);

			//获取属性验证规则规则记录
			List validateRules = getValidateRule(question, request);
			question.setQuestionValidateRules(validateRules);
			//获取属性候选项记录
			List questionOptions = getQuestionOptions(question, request);
			// Unlike add, the options are set even when getQuestionOptions returned null, so an
			// update with no option values passes a null list to the manager.
			question.setQuestionOptions(questionOptions);
			
			try {
				QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
				questionManager.updateQuestion(question);
				DictionaryUtil.reload("script.QuestionOption");
				//取属性所在脚本
				ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
				Script script = scriptManager.getScriptLazy(question.getScriptId());
				if(script==null){
					throw new ScriptException("取属性所在脚本异常,可能脚本已被删除,请检查!");
				}
				request.setAttribute("msg", "更新属性成功！");
				// Re-read after the update so the preview uses the script id held by the saved
				// question.
				scriptId = question.getScriptId();
			}catch(ScriptException se){
				logger.error("更新属性出现异常：question="+question,se);
				addError("errors.question.update.exception");
				saveMessages(request, errors);
				request.setAttribute("msg",se.getMessage());
				request.setAttribute("msgLevel","warning");	
				request.setAttribute("closeTask","back");
			}catch (Exception e) {
				logger.error("更新属性出现异常：question="+question, e);
				addError("errors.question.update.exception");
				saveMessages(request, errors);
				request.setAttribute("msg", "更新属性出现异常！");
				request.setAttribute("msgLevel","error");
				request.setAttribute("closeTask","back");
			}
		}else{
			request.setAttribute("msg", "无效的属性类型，更新属性失败！");
		}
		return getDetailForward(request, scriptId, "script.updateproperty");
	}

	/**
	 * 删除属性
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String questionId = request.getParameter("questionId");
		String scriptId  = request.getParameter("scriptId");

		QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
		try{
			// Deletes without the isCanDeleted check that deleteToList performs.
			questionManager.deleteQuestion(questionId);
			DictionaryUtil.reload("script.QuestionOption");
			request.setAttribute("msg", "当前属性被正确删除了！");
		}
		catch (ScriptException se) {
			// The exception message is shown to the user as is; ScriptException is reported as a
			// warning and every other exception as an error.
			logger.error(se.getMessage(),se);
			String msg = se.getMessage();
			request.setAttribute("msg", msg);
			request.setAttribute("msgLevel","warning");
		} catch(Exception e){ 
			logger.error(e.getMessage(),e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			request.setAttribute("msgLevel","error");
		}
		return getDetailForward(request, scriptId, "script.deleteproperty");
	}

	/**
	 * 显示脚本属性的详细信息
	 */
	public ActionForward showDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String questionId = request.getParameter("questionId");
		QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
		ScriptControlManager controlManager = (ScriptControlManager) getBean("script.scriptControlManager");
		try{
			//根据属性ID取属性
			Question question = questionManager.getQuestionLazy(questionId);
			//获取属性的业务控制规则		
			List scriptControls = controlManager.getQuestionControls(questionId);
			// Maps each control's target question id to that question. Duplicate targets collapse:
			// two controls both pointing at the same target yield one entry.
			Map desQuestionMap = new HashMap();
			if(scriptControls!=null) {
				for(int i=0; i<scriptControls.size(); i++) {
					ScriptControl scriptControl = (ScriptControl)scriptControls.get(i);
					if(scriptControl!=null && scriptControl.getDesQuestionId()!=null) {
						Question desQuestion = questionManager.getQuestion(scriptControl.getDesQuestionId());
						if(desQuestion!=null && desQuestion.getQuestionId()!=null)
							desQuestionMap.put(desQuestion.getQuestionId(), desQuestion);
					}
				}
			}
			Map questionControlMap = new HashMap();
			// Holds a single entry keyed by this question's id, whose value is the full control
			// list as returned, possibly null.
			questionControlMap.put(questionId, scriptControls);
			request.setAttribute("question",question);
			request.setAttribute("questionControlMap",questionControlMap);
			request.setAttribute("desQuestionMap",desQuestionMap);
		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
			return mapping.findForward("script.error");
		}
		return mapping.findForward("showdetail");
	}

	public ActionForward list(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// No query runs and nothing is placed on the request.
		return mapping.findForward("");
	}

	/**
	 * 调整对象顺序页面
	 */
	public ActionForward readyToOrder(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		String questionGroupId = request.getParameter("questionGroupId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// If no script is found, the null dereference on the next line is caught and sent to
			// the error page.
			Script script = scriptManager.getScriptLazy(scriptId);
			List questionGrps = script.getQuestionGroups();
			if(questionGrps!=null&& questionGrps.size()>0){
				for (int i = 0; i < questionGrps.size(); i++) {
					QuestionGroup questionGroup  = (QuestionGroup)questionGrps.get(i);
					// Only the first group whose id matches is used. If no group matches, the
					// "questions" attribute is never set, and a group with a null id throws.
					if(questionGroup.getQuestionGroupId().equals(questionGroupId)){
						List questions = questionGroup.getQuestions();
						request.setAttribute("questions",questions);	
						break;
					}
				}
			}
		}
		catch(Exception e){
			logger.error(e.getMessage(),e);
			request.setAttribute("msg",e.getMessage());
			return mapping.findForward("script.error");
		}
		return mapping.findForward("readyToOrder");
	}
	
	/**
	 * 调整子属性顺序页面
	 */
	public ActionForward readyToOrderChildren(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String questionParentId = request.getParameter("questionParentId");
		try {
			// Gets the manager from DefaultBeanFactory directly rather than through getBean, as
			// the other handlers do.
			QuestionManager questionManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
			Question pQuestion = questionManager.getQuestion(questionParentId);
			List questions = questionManager.queryQuestionsByParentId(questionParentId);
			request.setAttribute("questions",questions);
			request.setAttribute("pQuestion",pQuestion);	
		}
		catch(Exception e){
			logger.error(e.getMessage(),e);
			request.setAttribute("msg",e.getMessage());
			return mapping.findForward("script.error");
		}
		return mapping.findForward("readyToOrderChildren");
	}

	
	/**
	 * 改变对象的顺序
	 */
	public ActionForward changePropertyOrder(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String orders = request.getParameter("orderQuestions");

		// The order is a semicolon-separated id list; "a;b;c" gives three ids in that order, and
		// String.split drops trailing empties, so "a;b;" gives two. A missing parameter throws
		// here, outside the try.
		String[] questionIds = orders.split(";");
		String scriptId = request.getParameter("scriptId");
		String questionParentId = request.getParameter("questionParentId");
		try {
			QuestionManager questionManager = (QuestionManager)DefaultBeanFactory.getBean("script.questionManager");
			//调更属性顺序和属性值顺序，如果parentQuestionId有值,则调更子属性顺序
			if(questionParentId!=null && questionParentId.length()>0 && !"null".equals(questionParentId)) { 
				questionManager.changeQuestionChildrenOrder(questionIds,questionParentId);
			} else { //调更属性顺序
				questionManager.changeQuestionOrder(questionIds);			
			}
			request.setAttribute("msg", "调整属性顺序成功！");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("msg", e.getMessage());
		}
		return getDetailForward(request, scriptId, "script.changeOrder");
	}
	
	/**
	 * 准备查询属性
	 */
	public ActionForward readyToQueryProperty(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		PropertyTypeHelper propertyTypeHelper = (PropertyTypeHelper) getBean("script.PropertyTypeHelper");
		List propertyTypes = propertyTypeHelper.getPropertyTypes();
		request.setAttribute("propertyTypes", propertyTypes);
		ActionForward forward = mapping.findForward("readytoquery");
		return forward;
	}

	/**
	 * 条件查询属性
	 */
	public ActionForward queryProperty(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		String beginPageStr = request.getParameter("beginpage");
		// A missing or blank page number becomes 1; a non-numeric one makes parseInt throw outside
		// the try.
		if (beginPageStr == null || beginPageStr.trim().equals("")) {
			beginPageStr = "1";
		}
		int beginPage = Integer.parseInt(beginPageStr);

		String pSize = request.getParameter("pagesize");
		// Page size falls back from the request to the PAGESIZE setting and then to 10. Only a
		// missing parameter triggers the fallback, so an empty "pagesize" still reaches parseInt.
		if (pSize == null) {
			pSize = ConstantConfig.getProperty("PAGESIZE");
			if (pSize == null || pSize.length() <= 0) {
				pSize = String.valueOf(10);
			}
		}
		int pageSize = Integer.parseInt(pSize);
		try {
			PropertyTypeHelper propertyTypeHelper = (PropertyTypeHelper) getBean("script.PropertyTypeHelper");
			List propertyTypes = propertyTypeHelper.getPropertyTypes();
			//获取查询条件
			QueryCondition condition = null;
			condition = getQueryCondition(request);
			QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
			VOResult questions = questionManager.queryQuestions(condition,beginPage,pageSize);
			request.setAttribute("questions", questions);
			request.setAttribute("propertyTypes", propertyTypes);
		} catch (Exception e) {
			logger.error("查询脚本信息出现异常", e);
			addError("errors.script.query.exception");
			saveMessages(request, errors);
			request.setAttribute("msg",e.getMessage());
			return mapping.findForward("script.error");
		}
		return mapping.findForward("queryPropertyList");
	}

	/**
	 * 根据request中的参数构造查询条件
	 */
	private QueryCondition getQueryCondition(HttpServletRequest request) {
		QueryCondition condition = null;
		//从请求中获取属性如果父属性id存在,再看父属性类型,父属性类型不能为多项选择
		String questionPid = request.getParameter("questionPid");
		// When a parent id is given, the search is for candidate children. The condition then
		// carries a not-equal filter that excludes questions of type "Multi_Item".
		if (questionPid != null && questionPid.length() > 0
				&& !"null".equals(questionPid)) {
			Map notEqualFields = new HashMap();
			notEqualFields.put("question.questionType", "Multi_Item");
			condition = new QuestionQueryCondition(true,notEqualFields);
		} else {
			condition = new QuestionQueryCondition();
		}
		//获取属性表内容
		String conditionValue = request.getParameter("questionContent");
		if ((conditionValue != null) && !conditionValue.trim().equals("")) {
			// Content and prompt are trimmed before use, while the script id and type below are
			// checked trimmed but passed as sent.
			condition.addField("question.questionContent", conditionValue.trim());
		}
		
		//获取属性表描述
		conditionValue = request.getParameter("questionPrompt");
		if ((conditionValue != null) && !conditionValue.trim().equals("")) {
			condition.addField("question.questionPrompt", conditionValue.trim());
		}
		
		//获取属性表脚本ID
		conditionValue = request.getParameter("desScriptId");
		if ((conditionValue != null) && !conditionValue.trim().equals("")) {
			condition.addField("question.scriptId", conditionValue);
		}

		//获取属性值类型
		conditionValue = request.getParameter("questionType");
		if ((conditionValue != null) && !conditionValue.trim().equals("")) {
			condition.addField("question.questionType", conditionValue);
		}

		//取得查询条件
		condition.getQueryCondition();
		return condition;
	}

	/**
	 * 复制属性到当前脚本中
	 */
	public ActionForward copyProperty(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String[] questionIds = request.getParameterValues("questionId");

		String scriptId = request.getParameter("scriptId");
		String questionGroupId = request.getParameter("questionGroupId");
		try {
			// With no ids selected, nothing is copied and no message is set, but the preview
			// forward is still returned.
			if(questionIds!=null && questionIds.length>0) {
				QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
				questionManager.copyQuestions(scriptId,questionIds,questionGroupId);
				DictionaryUtil.reload("script.QuestionOption");
				request.setAttribute("msg", "复制属性成功！");
			}
		}catch (Exception e) {
			logger.error("复制属性出现异常", e);
			request.setAttribute("msg", "复制属性出现异常." + e.getMessage());
		}
		return getDetailForward(request, scriptId, "script.copyquestions");
	}
	
	/**
	 * 准备增加子属性
	 */
	public ActionForward readyToAddChild(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		DynaActionForm questionForm = (DynaActionForm) form;
		String parentQuestionId = request.getParameter("questionId");
		String scriptId = request.getParameter("scriptId");
		String questionGroupId = request.getParameter("questionGroupId");
		try {
			//获取属性类型的值域
			List questionTypes = null;
			// Child forms take their types from the "SCRIPT.QUESTION_TYPE" dictionary, whereas
			// readyToAdd uses PropertyTypeHelper.
			questionTypes = DictionaryUtil.getDicItems("SCRIPT.QUESTION_TYPE");
			
			//获取是否有效的值域
			List isValidTypes = DictionaryUtil.getDicItems("SCRIPT.IS_VALID");
			//获取验证规则类型
			List ruleTypeDics = DictionaryUtil.getDicItems("SCRIPT.VALIDATE_RULE_TYPE");
			
			//获取是否备注的值域
			List isRemarkedDics = DictionaryUtil.getDicItems("SCRIPT.IS_REMARKED");
			long time = Calendar.getInstance().getTimeInMillis();
			String createTime = DateFormatUtils.format(time,
					"yyyy-MM-dd HH:mm:ss");;
			// Always a fresh Question; unlike readyToAdd, no earlier "question" request attribute
			// is reused.
			Question question = new Question();
			question.setParentQuestionId(null);
			question.setCreateTime(createTime);
			question.setIsValid("1");
			// This later call decides the parent, overriding the null set above; it is the
			// "questionId" request parameter.
			question.setParentQuestionId(parentQuestionId);
			question.setScriptId(scriptId);
			question.setQuestionGroupId(questionGroupId);
			questionForm.set("question", question);
			request.setAttribute("questionTypes", questionTypes);
			request.setAttribute("isValidTypes", isValidTypes);
			request.setAttribute("ruleTypeDics", ruleTypeDics);
			request.setAttribute("isRemarkedDics", isRemarkedDics);
		} catch (Exception e) {
			logger.error("打开属性增加页面出现异常", e);
			addError("errors.question.readyToAdd.exception");
			saveMessages(request, errors);
			request.setAttribute("msg", "打开属性增加页面出现异常." + e.getMessage());
			return mapping.findForward("script.error");
		}
		return mapping.findForward("readyToAddChild");
	}

	/**
	 * 检查属性能否被删除，可以则删除该属性
	 */
	public ActionForward deleteToList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String questionId = request.getParameter("questionId");
		String scriptId  = request.getParameter("scriptId");
		request.getParameter("parentQuestionId");

		QuestionManager questionManager = (QuestionManager)getBean("script.questionManager");
		try{
			// The question is deleted only when the manager reports that it can be. Otherwise just
			// a message is set, and the dictionary is not reloaded.
			boolean isCan = questionManager.isCanDeleted(questionId);
			if (!isCan) {
				request.setAttribute("msg", "当前属性不能够被删除！");
			} else {
				questionManager.deleteQuestion(questionId);
				DictionaryUtil.reload("script.QuestionOption");
				request.setAttribute("msg", "当前属性被正确删除了！");
			}
		} catch(Exception e){ 
			logger.error(e.getMessage(),e);
			String msg = e.getMessage();
			request.setAttribute("msg", msg);
		}
		return getDetailForward(request, scriptId, "script.deletequestion");
	}
	
	
	/**
	 * 返回详细脚本信息的详细信息
	 */
	private ActionForward getDetailForward(HttpServletRequest request,
			String scriptId,String operation) {
		request.setAttribute("operation",operation);
		// The false flag makes this a server-side forward, not a redirect, so "msg", "msgLevel"
		// and "operation" set on this request reach previewScript. A null scriptId becomes the
		// text "scriptId=null" in the path.
		return new ActionForward("/service/script/script.do?method=previewScript&scriptId="+scriptId,false);
	}
	

	/**
	 * 得到验证规则记录
	 */
	private List getValidateRule(Question question, HttpServletRequest request) {
		// A null question yields null, not an empty list.
		if (question == null)
			return null;
		List rules = new ArrayList();
		
		// Any value that is non-empty after StringUtil.killNull adds an "isrequired" rule.
		String isRequired = request.getParameter("isRequired");
		if (isRequired != null && StringUtil.killNull(isRequired).length()>0) {
			QuestionValidateRule dataTypeRule = new QuestionValidateRule();
			dataTypeRule.setValidateType("isrequired");
			dataTypeRule.setQuestion(question);
			rules.add(dataTypeRule);
		}
		
		
		// A data-type rule is always added, defaulting to "String" when the parameter is missing,
		// empty or the literal "null". The rules come out in a fixed order: required, data type,
		// length, dig, min, max.
		String dataType = request.getParameter("valueDatatype");
		if (dataType == null || dataType.length() <= 0 || "null".equals(dataType)) {
			dataType = "String";
		}
		QuestionValidateRule dataTypeRule = new QuestionValidateRule();
		dataTypeRule.setValidateType(dataType);
		dataTypeRule.setQuestion(question);
		rules.add(dataTypeRule);

		// Example: with "valueDatatype" absent and "valueLen" set to 20, the list becomes a
		// "String" rule followed by a "length" rule holding 20.
		String valueLen = request.getParameter("valueLen");
		if (valueLen != null&& StringUtil.killNull(valueLen).length()>0) {
			QuestionValidateRule lengthRule = new QuestionValidateRule();
			lengthRule.setValidateType("length");
			lengthRule.setValidateValue(StringUtil.killNull(valueLen));
			lengthRule.setQuestion(question);
			rules.add(lengthRule);
		}

		String valueDig = request.getParameter("valueDig");
		if (valueDig != null && StringUtil.killNull(valueDig).length()>0) {
			QuestionValidateRule digRule = new QuestionValidateRule();
			digRule.setValidateType("dig");
			digRule.setValidateValue(StringUtil.killNull(valueDig));
			digRule.setQuestion(question);
			rules.add(digRule);
		}

		String valueMin = request.getParameter("valueMin");
		if (valueMin != null && StringUtil.killNull(valueMin).length()>0) {
			QuestionValidateRule valueMinRule = new QuestionValidateRule();
			valueMinRule.setValidateType("min");
			valueMinRule.setValidateValue(StringUtil.killNull(valueMin));
			valueMinRule.setQuestion(question);
			rules.add(valueMinRule);
		}

		String valueMax = request.getParameter("valueMax");
		if (valueMax != null && StringUtil.killNull(valueMax).length()>0) {
			QuestionValidateRule valuMaxRule = new QuestionValidateRule();
			valuMaxRule.setValidateType("max");
			valuMaxRule.setValidateValue(StringUtil.killNull(valueMax));
			valuMaxRule.setQuestion(question);
			rules.add(valuMaxRule);
		}
		return rules;
	}

	/**
	 * 得到属性值记录
	 */
	private List getQuestionOptions(Question question, HttpServletRequest request) {
		if (question == null)
			return null;
		// The "option_value" entries set how many options there are; the id, description and
		// access arrays are read by the same index.
		String[] optionValues = request.getParameterValues("option_value");
		if (optionValues != null && optionValues.length > 0) {
			String[] optionIds = request.getParameterValues("option_id");
			// If no ids were posted at all, every option gets a null id.
			if (optionIds == null) {
				optionIds = new String[optionValues.length];
			}
			String[] optionDescs = request.getParameterValues("option_desc");
			// Descriptions and access values are not null-checked as arrays, so each must be
			// posted with at least as many entries as "option_value".
			String[] optionAccess = request.getParameterValues("option_access");
			int questionMarkValue = 0;
			List questionOptions = new ArrayList();
			int sequenceNo = 0;
			for (int i = 0; i < optionValues.length; i++) {
				
				// Repeated values in one submission keep only their first occurrence, found by a
				// linear scan. Values A, B, A give two options, numbered 0 and 1.
				boolean isExist = false;//是否重复
				for(int j=0; j<questionOptions.size(); j++) {
					QuestionOption tempOption = (QuestionOption)questionOptions.get(j);
					if(tempOption.getOptionValue().equals(optionValues[i])) {
						isExist = true;
						break;
					} 
				}
				
				if(!isExist) {
					QuestionOption questionOption = new QuestionOption();
					// An empty id or the literal "null" becomes null, so that option is handled as
					// one without an id.
					if (optionIds != null&& (optionIds[i] != null && optionIds[i].length() <= 0 || "null".equals(optionIds[i]) )) {
						optionIds[i] = null;
					}
					questionOption.setOptionId(optionIds[i]);
					// The code and the stored value are both set from the submitted value.
					questionOption.setOptionCode(optionValues[i]);
					questionOption.setOptionValue(optionValues[i]);
					questionOption.setOptionDesc(optionDescs[i]);
					
					// A missing, empty or "null" access value defaults to "readwrite".
					if(optionAccess[i] == null || optionAccess[i].length() <= 0 || "null".equals(optionAccess[i])) {
						//未指定时默认读写权限
						questionOption.setOptionAccess("readwrite");
					} else {
						questionOption.setOptionAccess(optionAccess[i]);
					}
					questionOption.setMarkValue(new Integer(0));
					questionOption.setIsRemarked("0");
					questionOption.setCreator(LoginUtil.getUserId());
					// sequenceNo advances only for kept options, so the numbering stays contiguous
					// after duplicates are dropped.
					questionOption.setSequenceNo(new Integer(sequenceNo));
					questionOption.setQuestion(question); 
					questionOption.setIsValid("1"); 
					questionOptions.add(questionOption);
					sequenceNo++;
				}
				
			}
			// questionMarkValue never changes from 0, so whenever option values are posted the
			// question's mark value is set to 0.
			question.setMarkValue(new Integer(questionMarkValue));
			// An empty result is returned as null, matching the no-options case below.
			return (questionOptions.size() > 0) ? questionOptions : null;
		}
		return null;
	}
}
