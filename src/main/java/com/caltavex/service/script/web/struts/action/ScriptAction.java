/*
 * Handles the script management pages as a Struts dispatch action: listing and filtering scripts
 * with paging, creating and editing them, publishing, stopping and renewing them, copying,
 * deleting, previewing, exporting and printing them, and maintaining their result codes. Each
 * handler looks up ScriptManager or ScriptTypeHelper by bean name through getBean, calls it, and
 * hands its results to the view as request attributes. Failures become a SystemMsg request
 * attribute: ScriptException usually gives level "warning" and any other exception gives "error".
 * Changes made from the list page go back through getReloadForward, which replays the last query;
 * changes made from a detail page go through getDetailForward to previewScript. Stopping, deleting
 * and editing first require the logged-in user id to equal the script's creator.
 */
package com.caltavex.service.script.web.struts.action;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.idgenerator.service.IDGenerator;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.QuestionGroup;
import com.caltavex.service.script.model.Script;
import com.caltavex.service.script.model.ScriptResultCode;
import com.caltavex.service.script.model.ScriptResultCodePK;
import com.caltavex.service.script.service.QueryCondition;
import com.caltavex.service.script.service.ScriptManager;
import com.caltavex.service.script.service.impl.ScriptQueryCondition;
import com.caltavex.service.script.service.impl.ScriptTypeHelper;
import com.caltavex.service.script.util.Constants;
import com.caltavex.service.script.util.SystemMsg;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.ToFormQueryCondition;
import com.caltavex.service.util.ConstantConfig;
import com.caltavex.service.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
 * 脚本管理的Action
 * 
 */
public class ScriptAction extends DispatchActionSupport {

	/**
	 * Shared by every handler, which logs each caught exception here, adding the scriptId or
	 * script when one is in scope.
	 */
	private final static Log logger = LogFactory.getLog(ScriptAction.class);

	/**
	 * 准备查询脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToQueryScript(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 获取脚本类型信息
		ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
		// The same "sciptsTypes" attribute key (spelled as is) is set by several handlers in this
		// class, so a rename has to be made in all of them at once.
		List sciptsTypes = scriptTypeHelper.getScriptTypes();

		request.setAttribute("sciptsTypes", sciptsTypes);
		// Only loads the type list; the query itself runs later in queryScript.
		return mapping.findForward("readyToQueryScript");
	}

	/**
	 * 准备查询有效的脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToQueryValidScript(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 获取脚本类型信息
		ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
		// Same type list as readyToQueryScript; only the forward name differs.
		List sciptsTypes = scriptTypeHelper.getScriptTypes();

		request.setAttribute("sciptsTypes", sciptsTypes);
		return mapping.findForward("readyToQueryValidScript");
	}

	/**
	 * 根据查询条件查询脚本信息（查询前面板）
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward queryScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// 获取分页信息
		String beginPageStr = request.getParameter("beginpage");
		// A missing or whitespace-only beginpage means the first page, so a plain link with no
		// paging parameters opens page 1.
		if (beginPageStr == null || beginPageStr.trim().equals(""))
			beginPageStr = "1";
		// Parsing happens before the try block, so a non-numeric beginpage propagates as
		// NumberFormatException instead of reaching the script.msg page.
		int beginPage = Integer.parseInt(beginPageStr);
		String pSize = request.getParameter("pagesize");

		// Page size precedence is the request parameter, then the PAGESIZE config property, then
		// Constants.SCRIPT_PER_PAGE_COUNT. For example, with no pagesize parameter and PAGESIZE
		// set to "20", pageSize becomes 20.
		if (pSize == null) {
			pSize = ConstantConfig.getProperty("PAGESIZE");
			if (pSize == null || pSize.length() <= 0)
				pSize = String.valueOf(Constants.SCRIPT_PER_PAGE_COUNT);
		}
		// Also parsed outside the try block, so it fails the same way as beginPage.
		int pageSize = Integer.parseInt(pSize);

		try {
			// 获取脚本状态字典列表
			List sciptsStatuses = null;
			// The status dictionary is put on the request next to the results, under the key
			// "sciptsStatus".
			sciptsStatuses = DictionaryUtil.getDicItems("SCRIPT.SCRIPT_STATUS");

			QueryCondition condition = null;
			// Filters come only from the request parameters that are present; see
			// getQueryCondition.
			condition = this.getQueryCondition(request);

			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// beginPage and pageSize are passed through unchanged; paging arithmetic is left to
			// ScriptManager.
			VOResult scripts = scriptManager.queryScripts(condition,
					beginPage, pageSize);
			request.setAttribute("scripts", scripts);
			request.setAttribute("sciptsStatus", sciptsStatuses);
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("查询脚本信息出现异常", se);
			// The message key is queued on the inherited errors collection and saved to the
			// request, so the page gets both a Struts message and a SystemMsg.
			this.addError("errors.script.query.exception");
			this.saveMessages(request, errors);
			// A business exception's own message is shown at "warning" level, and the third
			// SystemMsg argument is null.
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", null));

			// On failure the generic message page is shown instead of the list.
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			logger.error("查询脚本信息出现异常", e);
			this.addError("errors.script.query.exception");
			this.saveMessages(request, errors);
			// Unknown exceptions also show their raw message, but at "error" level.
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", null));

			return mapping.findForward("script.msg");
		}

		// Reached only when the query and the dictionary lookup both succeeded.
		return mapping.findForward("queryScript");
	}

	/**
	 * 根据查询条件查询“发布”状态脚本信息（查询前面板）
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward queryPublishedScript(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 获取分页信息
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals(""))
			beginPageStr = "1";
		int beginPage = Integer.parseInt(beginPageStr);
		String pSize = request.getParameter("pagesize");

		if (pSize == null) {
			pSize = ConstantConfig.getProperty("PAGESIZE");
			if (pSize == null || pSize.length() <= 0)
				pSize = String.valueOf(Constants.SCRIPT_PER_PAGE_COUNT);
		}
		int pageSize = Integer.parseInt(pSize);

		try {
			// 获取脚本状态字典列表
			List sciptsStatuses = null;
			// Same paging and dictionary handling as queryScript; only the condition builder and
			// the forward differ.
			sciptsStatuses = DictionaryUtil.getDicItems("SCRIPT.SCRIPT_STATUS");

			QueryCondition condition = null;
			// The published condition always filters on statusId "Release" and does not read the
			// statusId or scriptType parameters.
			condition = this.getPublishedQueryCondition(request);

			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			VOResult scripts = scriptManager.queryScripts(condition,
					beginPage, pageSize);
			request.setAttribute("scripts", scripts);
			request.setAttribute("sciptsStatus", sciptsStatuses);
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("查询脚本信息出现异常", se);
			this.addError("errors.script.query.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", null));

			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			logger.error("查询脚本信息出现异常", e);
			this.addError("errors.script.query.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", null));

			return mapping.findForward("script.msg");
		}

		// Successful results go to the published-list view rather than the general list.
		return mapping.findForward("publishedScriptList");
	}

	/**
	 * 根据查询条件查询脚本信息（查询前面板）
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward queryValidScript(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// 获取分页信息
		String beginPageStr = request.getParameter("beginpage");
		if (beginPageStr == null || beginPageStr.trim().equals(""))
			beginPageStr = "1";
		int beginPage = Integer.parseInt(beginPageStr);
		String pSize = request.getParameter("pagesize");

		if (pSize == null) {
			pSize = ConstantConfig.getProperty("PAGESIZE");
			if (pSize == null || pSize.length() <= 0)
				pSize = String.valueOf(Constants.SCRIPT_PER_PAGE_COUNT);
		}
		int pageSize = Integer.parseInt(pSize);

		try {
			// 获取脚本状态字典列表
			List sciptsStatuses = null;
			sciptsStatuses = DictionaryUtil.getDicItems("SCRIPT.SCRIPT_STATUS");

			QueryCondition condition = null;
			// Uses the same unrestricted condition builder as queryScript, so the result set
			// depends on the submitted statusId and scriptType exactly as it does there.
			condition = this.getQueryCondition(request);

			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			VOResult scripts = scriptManager.queryScripts(condition,
					beginPage, pageSize);
			request.setAttribute("scripts", scripts);
			request.setAttribute("sciptsStatus", sciptsStatuses);
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("查询脚本信息出现异常", se);
			this.addError("errors.script.query.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", null));

			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			logger.error("查询脚本信息出现异常", e);
			this.addError("errors.script.query.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", null));

			return mapping.findForward("script.msg");
		}

		// Differs from queryScript only in this forward name.
		return mapping.findForward("validScriptList");
	}

	/**
	 * 封装只查询已经发布脚本的条件
	 * 
	 * @param request
	 * @return
	 */
	private QueryCondition getPublishedQueryCondition(
			HttpServletRequest request) {
		// A fresh condition is built on every call; nothing is carried between requests.
		ScriptQueryCondition condition = new ScriptQueryCondition();
		String conditionValue = request.getParameter("scriptName");
		// The status filter is added first and without a condition, so every query built here is
		// limited to "Release" scripts.
		condition.addField("script.statusId", "Release");

		// Name and creator are trimmed before use. For example, "  abc " is added as "abc", while
		// a value of only spaces adds no filter.
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			condition.addField("script.scriptName", conditionValue.trim());
		}
		conditionValue = request.getParameter("creator");
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			condition.addField("script.creator", conditionValue.trim());
		}
		conditionValue = request.getParameter("createTimeB");
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			// Date bounds are passed untrimmed, but whitespace-only values are still skipped by
			// the check above.
			condition.addField("script.createTimeB", conditionValue);
		}
		conditionValue = request.getParameter("createTimeE");
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			condition.addField("script.createTimeE", conditionValue);
		}
		return condition;
	}

	/**
	 * 封装查询条件
	 * 
	 * @param request
	 * @return
	 */
	private QueryCondition getQueryCondition(HttpServletRequest request) {
		// Each of the six parameters is added only when it is non-blank, so a request with no
		// filters yields a condition with no fields.
		ScriptQueryCondition condition = new ScriptQueryCondition();
		String conditionValue = request.getParameter("scriptName");

		if (conditionValue != null && !conditionValue.trim().equals("")) {
			condition.addField("script.scriptName", conditionValue.trim());
		}
		conditionValue = request.getParameter("creator");
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			condition.addField("script.creator", conditionValue.trim());
		}
		conditionValue = request.getParameter("createTimeB");
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			condition.addField("script.createTimeB", conditionValue);
		}
		conditionValue = request.getParameter("createTimeE");
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			condition.addField("script.createTimeE", conditionValue);
		}
		conditionValue = request.getParameter("statusId");
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			// statusId and scriptType are stored as sent, without trimming, unlike scriptName and
			// creator.
			condition.addField("script.statusId", conditionValue);
		}
		conditionValue = request.getParameter("scriptType");
		if (conditionValue != null && !conditionValue.trim().equals("")) {
			condition.addField("script.scriptType", conditionValue);
		}
		condition.getQueryCondition();
		return condition;
	}

	/**
	 * 准备增加脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToAddScript(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The form bean must be a DynaActionForm with a "script" property, or this cast and the
		// set below fail.
		DynaActionForm scriptForm = (DynaActionForm) form;
		try {
			Calendar calNow;
			// The current time pre-fills the creation time shown on the add page.
			calNow = Calendar.getInstance();
			long time = calNow.getTimeInMillis();
			// The pattern yields a 19-character text timestamp; Script stores creation time as
			// text.
			String createTime = DateFormatUtils.format(time,
					"yyyy-MM-dd HH:mm:ss");
			// The creator is pre-filled with the user name for display; addScript later replaces
			// it with the user id.
			String creator = LoginUtil.getUserName();
			Script script = new Script();
			script.setCreateTime(createTime);
			script.setCreator(creator);
			// The pre-filled Script goes into the form so the add page renders these defaults.
			scriptForm.set("script", script);

			// 获取脚本类型信息
			ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
			List sciptsTypes = scriptTypeHelper.getScriptTypes();
			request.setAttribute("sciptsTypes", sciptsTypes);
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("打开脚本增加页面出现异常", se);
			this.addError("errors.script.readyToAdd.exception");
			this.saveMessages(request, errors);
			// The "close" argument is passed to SystemMsg for these failures, and the add page is
			// still returned below.
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", "close"));
		} catch (Exception e) {
			// 未知系统异常
			logger.error("打开脚本增加页面出现异常", e);
			this.addError("errors.script.readyToAdd.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "close"));
		}

		// Returned on both success and failure; on failure the page carries the SystemMsg.
		return mapping.findForward("readyToAddScript");
	}

	/**
	 * 增加脚本(包括检测脚本名是否重复)脚本创建状态–Design
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward addScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The Script bound from the submitted add form, including name, type and transStop.
		DynaActionForm scriptForm = (DynaActionForm) form;
		// Declared outside the try so the catch blocks can log it and the forward lookup after
		// them can read its type.
		Script script = null;
		try {
			// Struts has already populated this Script from the request's "script.*" fields.
			script = (Script) scriptForm.get("script");
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// The name must be unique; a duplicate throws ScriptException, which shows a "warning"
			// with "back" and creates nothing.
			boolean exist = scriptManager.existScriptName(script
					.getScriptName());

			// 判断脚本名是否重复
			if (exist)
				throw new ScriptException("存在相同的脚本名称！");

			// 脚本创建状态初始化为 Design
			// 脚本转移默认不暂停
			String transStop = script.getTransStop();
			// transStop defaults to "0" when it is missing, empty or the literal text "null".
			if (transStop == null || transStop.length() <= 0
					|| "null".equals(transStop))
				script.setTransStop("0");
			// Every new script starts in "Design" status; queryPublishedScript lists only
			// "Release" ones.
			script.setStatusId("Design");
			// The id is drawn from the "script" sequence of IDGenerator before the insert and is
			// reused as a request attribute below.
			String scriptId = IDGenerator.getNext("script", "");
			script.setScriptId(scriptId);
			// The creator must hold the user id, not the name: stopScript, deleteScript and the
			// edit handlers compare it with LoginUtil.getUserId().
			script.setCreator(LoginUtil.getUserId());
			// The result code key is what readyToUpdateScriptInfo passes to getResultCodeDic when
			// it loads the result list.
			script.setResultCode("SCRIPT.RESULT_CODE");
			// Runs only after every field above is set; a failure here leaves the request without
			// the scriptId attribute.
			scriptManager.createScript(script);
			request.setAttribute("scriptId", scriptId);
			request.setAttribute("systemMsg", new SystemMsg("增加脚本成功,请进行脚本编辑!",
					"info", null));
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("增加脚本出现异常：script=" + script, se);
			this.addError("errors.script.Add.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", "back"));
		} catch (Exception e) {
			// 未知系统异常
			logger.error("增加脚本出现异常：script=" + script, e);
			this.addError("errors.script.Add.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "back"));
		}

		// 根据脚本类型取得编辑页面跳转对象
		ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
		// The edit page is chosen by script type even after a failure, so the SystemMsg appears on
		// that page. A type with no edit forward falls back to "script.ok".
		ActionForward forward = scriptTypeHelper.getEditForward(mapping,
				script.getScriptType());
		if (forward == null)
			forward = mapping.findForward("script.ok");
		return forward;
	}

	/**
	 * 预览脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward previewScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The script to preview is identified only by the scriptId request parameter;
		// getDetailForward relies on this when it chains here.
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// A null script is turned into a ScriptException so it takes the same error path as
			// other business failures.
			Script script = scriptManager.getScriptLazy(scriptId);
			if (script == null)
				throw new ScriptException("取得脚本对象为空！");

			// The rendered HTML and the Script are both handed to the preview page.
			String scriptHtml = scriptManager.outScriptHtml(script, null);
			request.setAttribute("script", script);
			request.setAttribute("scriptHtml", scriptHtml);
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("预览脚本出现异常：scriptId=" + scriptId, se);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"error", null));

			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			e.printStackTrace();
			logger.error("预览脚本出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg("预览脚本出现异常",
					"error", null));

			return mapping.findForward("script.msg");
		}

		return mapping.findForward("previewScript");
	}

	/**
	 * 导出脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward exportScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			if (script == null)
				throw new ScriptException("取得脚本对象为空！");

			// Uses the export rendering, not the preview rendering.
			String scriptHtml = scriptManager.outScriptExportHtml(script);
			request.setAttribute("script", script);
			request.setAttribute("scriptHtml", scriptHtml);

			// 定义 Excel 格式的响应头
			response.setContentType("application/vnd.ms-excel;charset=GBK");
			// The file name embeds the script name. For example, a script named "Survey" downloads
			// as script-Survey.xls.
			response.setHeader("Content-Disposition",
					"attachment; filename=\"" + "script-"
							+ script.getScriptName() + ".xls" + "\"");
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("预览脚本出现异常：scriptId=" + scriptId, se);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"error", null));

			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			e.printStackTrace();
			logger.error("预览脚本出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg("预览脚本出现异常",
					"error", null));

			return mapping.findForward("script.msg");
		}

		return mapping.findForward("exportScript");
	}

	/**
	 * 打印脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward printScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			Script script = scriptManager.getScriptLazy(scriptId);
			if (script == null)
				throw new ScriptException("取得脚本对象为空！");

			// Same export HTML as exportScript, but no download headers are set, so the page is
			// shown in the browser for printing.
			String scriptHtml = scriptManager.outScriptExportHtml(script);
			request.setAttribute("script", script);
			request.setAttribute("scriptHtml", scriptHtml);
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("预览脚本出现异常：scriptId=" + scriptId, se);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"error", null));

			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			e.printStackTrace();
			logger.error("预览脚本出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg("预览脚本出现异常",
					"error", null));

			return mapping.findForward("script.msg");
		}

		// Shares the "exportScript" view with exportScript; only the response headers differ.
		return mapping.findForward("exportScript");
	}

	/**
	 * 发布脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward publishScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		// The caller may pass the type to save a lookup; it is only used to build the next
		// forward.
		String scriptType = request.getParameter("scriptType"); // 脚本类型
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Publishing happens before any type lookup, so a failure below still leaves the
			// script published.
			scriptManager.publishScript(scriptId);
			request.setAttribute("msg", "脚本发布成功!");

			// 从数据库取出脚本类型
			if (scriptType == null || scriptType.length() <= 0
					|| "null".equals(scriptType)) {
				Script script = scriptManager.getScriptLazy(scriptId);
				scriptType = script.getScriptType();
			}
		} catch (ScriptException e) {
			// 已知业务处理异常
			logger.error("发布脚本出现异常：scriptId=" + scriptId, e);
			// Publish failures only set a SystemMsg; the same detail forward is returned whatever
			// the outcome.
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", null));
		} catch (Exception e) {
			// 未知系统异常
			logger.error("发布脚本出现异常：scriptId=" + scriptId, e);
			request.setAttribute("systemMsg", new SystemMsg("发布脚本出现异常!"
					+ e.getMessage(), "error", null));
		}

		// The operation label "script.publih" is passed as is to getDetailForward.
		return this.getDetailForward(mapping, request, scriptType, "script.publih");
	}

	/**
	 * 脚本失效
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward stopScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		String scriptType = request.getParameter("scriptType"); // 脚本类型

		// 判断当前登录用户是否是脚本创建者
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// The script is loaded first so ownership can be checked before anything changes.
			Script script = scriptManager.getScriptLazy(scriptId);

			// The order of checks matters: a non-creator is rejected before usage is checked, and
			// stopScript runs only when both checks pass.
			if (!LoginUtil.getUserId().equals(script.getCreator())) {
				throw new ScriptException("当前用户不是脚本创建者,没有失效的权限!");
			} else if (!scriptManager.modifyCheck(scriptId)) {
				throw new ScriptException("脚本正在使用中,不允许失效!");
			} else {
				scriptManager.stopScript(scriptId);
				request.setAttribute("msg", "脚本失效成功！");

				// Only the success path resolves a missing type from the script; on failure
				// scriptType keeps the request value.
				if (scriptType == null || scriptType.length() <= 0
						|| "null".equals(scriptType))
					scriptType = script.getScriptType();
			}
		} catch (ScriptException e) {
			// 已知业务处理异常
			request.setAttribute("msg", e.getMessage());
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", null));
		} catch (Exception e) {
			// 未知系统异常
			request.setAttribute("systemMsg", new SystemMsg("脚本失效出现异常!"
					+ e.getMessage(), "error", null));
		}

		// Like publishScript, always returns to the preview page with an operation label.
		return this.getDetailForward(mapping, request, scriptType, "script.stopscript");
	}

	/**
	 * 在脚本查询列表中，脚本失效
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward stopScriptInList(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");

		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Same creator and usage checks as stopScript, but the result goes back to the list
			// instead of the preview.
			Script script = scriptManager.getScriptLazy(scriptId);

			if (!LoginUtil.getUserId().equals(script.getCreator())) {
				throw new ScriptException("当前用户不是脚本创建者,没有失效的权限!");
			} else if (!scriptManager.modifyCheck(scriptId)) {
				throw new ScriptException("脚本正在使用中,不允许失效!");
			} else {
				scriptManager.stopScript(scriptId);
				request.setAttribute("msg", "脚本失效成功！");
			}
		} catch (ScriptException e) {
			// 已知业务处理异常
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", null));
		} catch (Exception e) {
			// 未知系统异常
			request.setAttribute("systemMsg", new SystemMsg("脚本失效出现异常!"
					+ e.getMessage(), "error", null));
		}

		// No extra parameters are added; the list is re-run with the last query condition.
		return this.getReloadForward(request, null);
	}

	/**
	 * 在脚本查询列表中,脚本恢复
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward renewScriptInList(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");

		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// renewScript is called directly without creator or usage checks in this action; any
			// rejection arrives as a ScriptException.
			scriptManager.renewScript(scriptId);
			request.setAttribute("msg", "脚本恢复成功！");
		} catch (ScriptException e) {
			// 已知业务处理异常
			request.setAttribute("msg", e.getMessage());
			request.setAttribute("msgLevel", "warning");
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", null));
		} catch (Exception e) {
			// 未知系统异常
			request.setAttribute("systemMsg", new SystemMsg("脚本恢复出现异常!"
					+ e.getMessage(), "error", null));
		}

		// Returns to the refreshed list whatever the outcome.
		return this.getReloadForward(request, null);
	}

	/**
	 * 准备修改脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToEditScript(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");
		// Kept outside the try so that after a failure the code below can still tell "no script
		// loaded" apart from a failed check.
		Script script = null;
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Assigned before the checks, so a failed ownership or usage check still leaves script
			// non-null.
			script = scriptManager.getScriptLazy(scriptId);

			List questionGroups = script.getQuestionGroups();
			// A script with questions but no groups gets one group with code "0" holding all its
			// questions. For example, 0 groups and 5 questions become one group of 5.
			if ((questionGroups == null || questionGroups.size() <= 0)
					&& (script.getQuestions() != null && script.getQuestions()
							.size() > 0)) {
				QuestionGroup questionGroup = new QuestionGroup();
				questionGroup.setGroupCode("0");
				questionGroup.setQuestions(script.getQuestions());
				questionGroups.add(questionGroup);
			}

			// 取脚本类型(如果为空，默认为问卷调查)
			String scriptType = script.getScriptType();
			// Missing, empty or "null" types default to "questionnaire" on the object, so the edit
			// forward below resolves to the questionnaire editor.
			if (scriptType == null || scriptType.length() <= 0
					|| "null".equals(scriptType)) {
				scriptType = "questionnaire";
				script.setScriptType(scriptType);
			}

			// Checked after the grouping and defaulting above; a non-creator or an in-use script
			// throws here.
			if (!LoginUtil.getUserId().equals(script.getCreator())) {
				throw new ScriptException("当前用户不是脚本创建者,没有修改的权限!");
			} else if (!scriptManager.modifyCheck(scriptId)) { // 判断脚本是否在使用中
				throw new ScriptException("脚本正在使用中,不允许被修改!");
			}
		} catch (ScriptException e) {
			// 已知业务处理异常
			logger.error("打开脚本编辑页面出现异常", e);
			this.addError("errors.script.readyToEdit.exception");
			this.saveMessages(request, errors);
			// The "close" argument is passed to SystemMsg for these failures.
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
		} catch (Exception e) {
			// 未知系统异常
			logger.error("打开脚本编辑页面出现异常", e);
			this.addError("errors.script.readyToEdit.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "close"));
		}

		// Only a failed lookup goes to the message page; failed checks still reach the edit
		// forward below, carrying the SystemMsg.
		if (script == null)
			return mapping.findForward("script.msg");

		// 根据脚本类型取得编辑页面跳转对象
		ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
		// Chosen by the type that may have been defaulted above; if the helper has none,
		// "script.ok" is used.
		ActionForward forward = scriptTypeHelper.getEditForward(mapping,
				script.getScriptType());
		if (forward == null)
			forward = mapping.findForward("script.ok");
		return forward;
	}

	/**
	 * 准备修改脚本基本信息页面
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToUpdateScriptInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Form bean whose "script" property is filled here so the update page shows the current
		// values.
		DynaActionForm scriptForm = (DynaActionForm) form;
		String scriptId = request.getParameter("scriptId");
		Script script = null;

		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Uses getScript here, not getScriptLazy as most handlers do.
			script = scriptManager.getScript(scriptId);

			// 在检测脚本出错时，记录然后跳转用户输入的值。
			String scriptName = request.getParameter("script.scriptName");
			if (scriptName != null && scriptName.length() > 0
					&& !"null".equals(scriptName))
				script.setScriptName(scriptName);

			String scriptDesc = request.getParameter("script.scriptDesc");
			if (scriptDesc != null && scriptDesc.length() > 0
					&& !"null".equals(scriptDesc))
				script.setScriptDesc(scriptDesc);

			scriptForm.set("script", script);
			// Status id and creator id are turned into display names through the dictionary, under
			// the "SCRIPT.SCRIPT_STATUS" and "user" keys.
			request.setAttribute("statusName", DictionaryUtil.getNameOrCode(
					"SCRIPT.SCRIPT_STATUS", script.getStatusId()));
			request.setAttribute("creatorName",
					DictionaryUtil.getNameOrCode("user", script.getCreator()));

			List calledResultDics = null;
			// 取得回访结果列表
			try {
				// The script's own result code list is tried first, with "1" as the second
				// argument; any exception is logged and swallowed.
				calledResultDics = scriptManager.getResultCodeDic(
						script.getResultCode(), "1");
			} catch (Exception e) {
				// 如果取不到结果列表，则从数据字典取得
				logger.error("获取访问结果列表出错", e);
			}
			// When that gives null or an empty list, the "SCRIPT.CALLRECORD_RESULT" dictionary is
			// used instead, so the page always gets a result list when the dictionary has one.
			if (calledResultDics == null || calledResultDics.size() <= 0)
				calledResultDics = DictionaryUtil
						.getDicItems("SCRIPT.CALLRECORD_RESULT");
			request.setAttribute("calledResultDics", calledResultDics);

			// 获取脚本类型信息
			ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
			List sciptsTypes = scriptTypeHelper.getScriptTypes();
			request.setAttribute("sciptsTypes", sciptsTypes);

			// 是否转移状态
			request.setAttribute("transStop", script.getTransStop());
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("打开脚本编辑页面出现异常：scriptId=" + scriptId, se);
			this.addError("errors.script.readyToUpdate.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", "close"));
		} catch (Exception e) {
			// 未知系统异常
			logger.error("打开脚本编辑页面出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.readyToUpdate.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "close"));
		}

		return mapping.findForward("readyToUpdate");
	}

	/**
	 * 修改脚本基本信息(包括检测脚本名是否重复)
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward updateScriptInfo(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Parameters keep the "script." prefix used by the update form's field names.
		String scriptId = request.getParameter("script.scriptId");
		String scriptName = request.getParameter("script.scriptName");
		String scriptDesc = request.getParameter("script.scriptDesc");
		String transStop = request.getParameter("script.transStop"); // 是否转移
		// The same transStop default as addScript: missing, empty or "null" becomes "0".
		if (transStop == null || transStop.length() <= 0
				|| "null".equals(transStop))
			transStop = "0";

		// Declared outside the try so the forward after it can read it; it stays null if loading
		// fails.
		String scriptType = null;

		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// This overload also takes scriptId, unlike the one-argument check in addScript; a
			// duplicate aborts before any load or change.
			boolean exist = scriptManager.existScriptName(scriptName, scriptId);

			// 判断脚本名是否重复
			if (exist)
				throw new ScriptException("存在相同的脚本名称！");

			Script script = null;
			script = scriptManager.getScript(scriptId);
			// Ownership is checked after the name check, so a duplicate name is reported before a
			// permission error.
			if (!LoginUtil.getUserId().equals(script.getCreator()))
				throw new ScriptException("当前用户不是脚本创建者,没有修改的权限!");
			script.setScriptName(scriptName);
			script.setScriptDesc(scriptDesc);
			// Only name, description, modify time, type default and transStop are changed; every
			// other stored field is kept.
			script.setLastModifyTime(DateUtil.getCurrentTime());

			// 取脚本类型(如果为空，默认为问卷调查)
			scriptType = script.getScriptType();
			if (scriptType == null || scriptType.length() <= 0
					|| "null".equals(scriptType))
				script.setScriptType("questionnaire");
			script.setTransStop(transStop);
			// One update call saves all the changes above together.
			scriptManager.updateScript(script);
			request.setAttribute("msg", "更新脚本基本信息成功！");

			// 获取脚本类型信息
			ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
			List sciptsTypes = scriptTypeHelper.getScriptTypes();
			request.setAttribute("sciptsTypes", sciptsTypes);
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error(se.getMessage(), se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", "back"));
		} catch (Exception e) {
			// 未知系统异常
			logger.error(e.getMessage(), e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "back"));
		}

		// The "update" operation label goes to the preview chain.
		return this.getDetailForward(mapping, request, scriptType, "update");
	}

	/**
	 * 复制脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward copyScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		String copyedScriptId = null;

		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");

			// ScriptManager creates the copy and returns it; only its id is used here.
			Script copyedScript = scriptManager.copyScript(scriptId);
			copyedScriptId = copyedScript.getScriptId();
			request.setAttribute("msg", "复制脚本成功,请修改新脚本.");
			request.setAttribute("msgLevel", "info");

		} catch (ScriptException se) {
			// 已知业务处理异常
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", null));
		} catch (Exception e) {
			// 未知系统异常
			request.setAttribute("systemMsg", new SystemMsg("拷贝脚本出现异常:"
					+ e.getMessage(), "error", null));
		}

		// The new id is appended for the reloaded list. If copying failed, copyedScriptId is still
		// null and "copyScript=null" is appended.
		return getReloadForward(request, "copyScript=" + copyedScriptId);
	}

	/**
	 * 准备测试脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToTestScript(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		return mapping.findForward("");
	}

	/**
	 * 删除脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward deleteScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Loaded only for the ownership check before deletion.
			Script script = scriptManager.getScriptLazy(scriptId);

			// Checks run in order: creator, then delCheck, then delete. A false delCheck is
			// reported as the script being in use or already having answer sheets.
			if (!LoginUtil.getUserId().equals(script.getCreator())) {
				throw new ScriptException("当前用户不是脚本创建者,没有删除的权限!");
			} else if (!scriptManager.delCheck(scriptId)) {
				throw new ScriptException("脚本已被使用,或已存在答卷,不能被删除!");
			} else {
				// Deletion happens only after both checks pass.
				scriptManager.deleteScript(scriptId);
				request.setAttribute("msg", "删除指定脚本成功.");
			}
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error(se.getMessage() + ";scriptId=" + scriptId, se);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"warning", null));
		} catch (Exception e) { // 未知系统异常
			logger.error(e.getMessage() + ";scriptId=" + scriptId, e);
			request.setAttribute("systemMsg", new SystemMsg(
					"删除脚本出现系统异常：" + e.getMessage(),
					"error", null));
		}

		// Returns to the list with the last query, whatever the outcome.
		return this.getReloadForward(request, null);
	}

	/**
	 * 显示脚本结构树
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward showScriptTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");
		Script script = null;
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Lazily loaded; a null result is turned into an exception carrying the scriptId.
			script = scriptManager.getScriptLazy(scriptId);

			if (script == null)
				throw new ScriptException("取得脚本对象为空：scriptId=" + scriptId);

			// The page builds the tree from this Script.
			request.setAttribute("script", script);
		} catch (Exception e) {
			// 未知系统异常
			logger.error("打开脚本树形页面出现异常：scriptId=" + scriptId, e);
			// One catch handles every exception here, so business errors are also shown at
			// "warning" with "close".
			this.addError("errors.script.showScriptTree.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
		}

		// The tree page is returned even after a failure, with the SystemMsg set.
		return mapping.findForward("showScriptTree");
	}

	/**
	 * 显示脚本域
	 */
	public ActionForward getScriptDomains(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// The domain list comes straight from ScriptManager for the given scriptId.
			List domains = scriptManager.getScriptDomains(scriptId);
			request.setAttribute("domains", domains);
		} catch (Exception e) {
			// 未知系统异常
			logger.error("获取脚本域异常!", e);
			this.addError("errors.script.showScriptTree.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "close"));
		}

		// Returned on both success and failure.
		return mapping.findForward("scriptDomains");
	}

	/**
	 * 准备设置回访结果
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToSetResultCode(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");
		List resultCodeList = null;
		try {
			// 取得回访结果列表
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// The current result codes are read from the loaded script rather than from the
			// dictionary.
			Script script = scriptManager.getScriptLazy(scriptId);
			resultCodeList = script.getResultCodes();
		} catch (Exception e) {
			logger.error("获取访问结果列表出错", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", null));
		}
		// Set even after a failure, leaving the attribute null so the page gets an empty value.
		request.setAttribute("resultCodeList", resultCodeList);

		// 去设置回访结果页面
		return mapping.findForward("setResultCode");
	}

	/**
	 * 设置回访结果
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward setResultCode(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");

		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Builds the list from the submitted rows; it may be null when no rows were posted.
			List codes = this.getResultCodes(request);
			// 更新回访结果列表
			scriptManager.updateResultCodes(codes, scriptId);

			// The script is reloaded after the update so the attribute reflects the saved list.
			Script script = scriptManager.getScriptLazy(scriptId);
			List resultCodes = script.getResultCodes();
			request.setAttribute("resultCodes", resultCodes);
		} catch (Exception e) {
			logger.error("设置访问结果列表出错", e);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "back"));
		}

		// A non-redirect forward to readyToSetResultCode in the same request, so the SystemMsg set
		// on failure survives and the list is reloaded there.
		return new ActionForward(
				"/service/script/script.do?method=readyToSetResultCode&scriptId="
						+ scriptId);
	}

	/**
	 * 重新生成脚本缓存
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 跳转对象
	 */
	public ActionForward refreshScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		String scriptType = null;
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// ScriptManager rebuilds the cached script and returns it.
			Script script = scriptManager.refreshScriptCache(scriptId);
			request.setAttribute("script", script);

			// Read only on success; the failure paths return script.msg before reaching
			// getDetailForward.
			scriptType = script.getScriptType();
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("预览脚本出现异常：scriptId=" + scriptId, se);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"error", null));

			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			e.printStackTrace();
			logger.error("预览脚本出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg("预览脚本出现异常",
					"error", null));

			return mapping.findForward("script.msg");
		}

		// The "refresh script" label is passed on to the preview chain.
		return this.getDetailForward(mapping, request, scriptType, "refresh script");
	}

	/**
	 * 取得查询列表跳转对象
	 * 
	 * @param request
	 * @param params
	 * @return 查询列表跳转对象
	 */
	private ActionForward getReloadForward(HttpServletRequest request,
			String params) {
		// Rebuilds the queryScript URL with the context path and the last query condition stored
		// for this request. For example, params "copyScript=42" produce
		// "...method=queryScript&<last condition>&copyScript=42".
		String actionStr = request.getContextPath()
				+ "/service/script/script.do?method=queryScript&"
				+ ToFormQueryCondition.getLastQueryCondition(request);

		// A null params adds nothing, so list-page callers without extra data get the plain replay
		// URL.
		if (params != null)
			actionStr += "&" + params;

		// The full URL goes to the reload page through the "action" attribute.
		request.setAttribute("action", actionStr);
		// The JSP path has no context path, while the "action" URL above includes it.
		return new ActionForward("/service/script/query_list_reload.jsp");
	}

	/**
	 * 取得脚本预览页面跳转对象
	 * 
	 * @param mapping
	 * @param request
	 * @param scriptType
	 * @param operation
	 * @return 脚本预览页面跳转对象
	 */
	private ActionForward getDetailForward(ActionMapping mapping,
			HttpServletRequest request, String scriptType, String operation) {
		// 设置操作码
		request.setAttribute("operation", operation);

		// previewScript runs in the same request and reads scriptId from the original parameters,
		// so callers must have received scriptId as a request parameter.
		ActionForward forward = new ActionForward(
				"/service/script/script.do?method=previewScript");
		return forward;
	}

	/**
	 * 封装结果代码列表
	 * 
	 * @param request
	 * @return 结果代码列表
	 */
	private List getResultCodes(HttpServletRequest request) {
		// codeId, codeName, isValid and isSuccess are parallel arrays: index i of each describes
		// one result row.
		String[] codeIds = request.getParameterValues("codeId");
		String[] codeNames = request.getParameterValues("codeName");

		// Returns null when either the ids or the names are missing or empty, so no rows are
		// built.
		if (codeIds == null || codeIds.length <= 0 || codeNames == null
				|| codeNames.length <= 0)
			return null;

		// Read only after the ids and names are known to be present, and indexed with the same i
		// as codeIds.
		String[] isValids = request.getParameterValues("isValid");
		String[] isSuccess = request.getParameterValues("isSuccess");

		List codes = new ArrayList();
		ScriptResultCode code;
		ScriptResultCodePK codePK;
		// The row count comes from codeIds. Each row gets a new ScriptResultCode with its own key
		// object.
		for (int i = 0; i < codeIds.length; i++) {
			code = new ScriptResultCode();

			codePK = new ScriptResultCodePK();
			codePK.setCodeId(codeIds[i]);
			// The composite key holds only the code id here; the script id is passed to
			// updateResultCodes separately.
			code.setComp_id(codePK);

			// 设置结果名称
			code.setCodeName(codeNames[i]);
			// Every submitted row is stored as not read-only.
			code.setIsReadOnly("0");
			// 设置有效性标志
			code.setIsValid(isValids[i]);
			// 设置是否成功标志
			code.setIsSuccess(isSuccess[i]);
			// Display order follows the submitted position. For example, rows A, B and C get
			// orders 0, 1 and 2.
			code.setCodeOrder(new BigDecimal(String.valueOf(i)));
			codes.add(code);
		}

		// Since the guard above ensures at least one codeId, the list here always holds at least
		// one row.
		return codes.size() > 0 ? codes : null;
	}

	/**
	 * 准备修改表单脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToEditFormScript(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Same flow as readyToEditScript, but without the "questionnaire" type default and
			// with a single fixed forward.
			Script script = scriptManager.getScriptLazy(scriptId);

			List questionGroups = script.getQuestionGroups();
			// Same grouping rule: questions with no groups become one group with code "0".
			if ((questionGroups == null || questionGroups.size() <= 0)
					&& (script.getQuestions() != null && script.getQuestions()
							.size() > 0)) {
				QuestionGroup questionGroup = new QuestionGroup();
				questionGroup.setGroupCode("0");
				questionGroup.setQuestions(script.getQuestions());
				questionGroups.add(questionGroup);
			}

			// A non-creator or an in-use script throws here and the edit page shows the SystemMsg.
			if (!LoginUtil.getUserId().equals(script.getCreator())) {
				throw new ScriptException("当前用户不是脚本创建者,没有修改的权限!");
			} else if (!scriptManager.modifyCheck(scriptId)) { // 判断脚本是否在使用中
				throw new ScriptException("脚本正在使用中,不允许被修改!");
			}
		} catch (ScriptException e) {
			// 已知业务处理异常
			logger.error("打开脚本编辑页面出现异常", e);
			this.addError("errors.script.readyToEdit.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
		} catch (Exception e) {
			// 未知系统异常
			logger.error("打开脚本编辑页面出现异常", e);
			this.addError("errors.script.readyToEdit.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"error", "close"));
		}

		// The form editor is returned on both success and failure.
		return mapping.findForward("toEditFormScript");
	}

	/**
	 * 显示表单脚本结构树
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward showFormScriptTree(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String scriptId = request.getParameter("scriptId");
		Script script = null;
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// Same as showScriptTree except for the forward name.
			script = scriptManager.getScriptLazy(scriptId);

			if (script == null)
				throw new ScriptException("取得脚本对象为空：scriptId=" + scriptId);

			request.setAttribute("script", script);
		} catch (Exception e) {
			// 未知系统异常
			logger.error("打开脚本树形页面出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.showScriptTree.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(e.getMessage(),
					"warning", "close"));
		}

		// Returned even when the lookup failed, with the SystemMsg set.
		return mapping.findForward("showFormScriptTree");
	}

	/**
	 * 准备执行脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward readyToTrans(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// The script is loaded only to find its type, which selects the run page.
			Script script = scriptManager.getScriptLazy(scriptId);

			ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
			// ScriptTypeHelper maps the type to the run forward, and that forward is returned
			// unchanged.
			ActionForward forward = scriptTypeHelper.getTransForward(mapping,
					script.getScriptType());

			return forward;
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("准备执行脚本出现异常：scriptId=" + scriptId, se);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"error", null));

			// Business failures show the exception text; unknown failures below show a fixed
			// message.
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			e.printStackTrace();
			logger.error("准备脚本出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg("预览脚本出现异常",
					"error", null));

			return mapping.findForward("script.msg");
		}
	}

	/**
	 * 查看回访记录
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward viewCallRecord(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// The script is loaded only for its type.
			Script script = scriptManager.getScriptLazy(scriptId);

			ScriptTypeHelper scriptTypeHelper = (ScriptTypeHelper) getBean("script.ScriptTypeHelper");
			// The call-record view is picked per script type by ScriptTypeHelper.
			ActionForward forward = scriptTypeHelper.getCallRecordViewForward(
					mapping, script.getScriptType());

			return forward;
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("准备执行脚本出现异常：scriptId=" + scriptId, se);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"error", null));

			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			e.printStackTrace();
			logger.error("准备脚本出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg("预览脚本出现异常",
					"error", null));

			return mapping.findForward("script.msg");
		}
	}
	
	/**
	 * 获取脚本
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward对象
	 */
	public ActionForward getScriptForSelect(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		try {
			ScriptManager scriptManager = (ScriptManager) getBean("script.scriptManager");
			// A null lookup is turned into a ScriptException so it goes to the message page.
			Script script = scriptManager.getScriptLazy(scriptId);
			if (script == null)
				throw new ScriptException("取得脚本对象为空！");
			// The selection page gets the lazily loaded Script.
			request.setAttribute("script", script);
		} catch (ScriptException se) {
			// 已知业务处理异常
			logger.error("获取脚本出现异常：scriptId=" + scriptId, se);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg(se.getMessage(),
					"error", null));	
			return mapping.findForward("script.msg");
		} catch (Exception e) {
			// 未知系统异常
			e.printStackTrace();
			logger.error("获取脚本出现异常：scriptId=" + scriptId, e);
			this.addError("errors.script.perview.exception");
			this.saveMessages(request, errors);
			request.setAttribute("systemMsg", new SystemMsg("获取脚本出现异常",
					"error", null));	
			return mapping.findForward("script.msg");
		}
		// Reached only when the script was found.
		return mapping.findForward("scriptForSelect");
	}
}
