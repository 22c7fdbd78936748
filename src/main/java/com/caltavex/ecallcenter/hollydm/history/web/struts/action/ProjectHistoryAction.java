/*
 * Serves Struts dispatch requests for archived projects: listing and searching them, listing a
 * backup run's succeeded and failed projects, archiving chosen projects, and showing one archived
 * project's details, scripts, template file, sample setup and operations. Handlers fetch
 * "dm.projectManager", "dm.arcProjectManager" or "dm.projectHistoryManager" by name, put results
 * in request attributes and return a named forward. Most wrap their work so a ProjectException
 * logs a warning and forwards to "project.info" with its message as "msg", while any other
 * exception logs an error and forwards to "project.error" with "error". The archive action instead
 * reports through ExceptionHandler and always ends on a reload page pointing back at queryAll.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.action;

import com.caltavex.ecallcenter.hollydm.history.model.ArcBackupTask;
import com.caltavex.ecallcenter.hollydm.history.model.ArcDMProject;
import com.caltavex.ecallcenter.hollydm.history.service.ArcProjectManager;
import com.caltavex.ecallcenter.hollydm.history.service.ProjectHistoryManager;
import com.caltavex.ecallcenter.hollydm.history.web.struts.form.HisProjectSearchForm;
import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.web.struts.action.ProjectAction;
import com.caltavex.ecallcenter.hollydm.sample.exception.SampleException;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.util.UploadUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.ConstantConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ProjectHistoryAction extends DispatchActionSupport {

	/**
	 * The logger is registered under ProjectAction's class, so messages from this class appear in
	 * the logs under that category.
	 */
	private static Logger logger = Logger.getLogger(ProjectAction.class);

	/**
	 * 查询所有数据库中已归档项目
	 */
	public ActionForward queryAll(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			// 取得当前页
			int beginpage=PageArgument.getBeginPage(request);
			int pagesize=PageArgument.getPageSize(request);
			// 取得数据库中所有DM项目信息并放入VOResult
			ProjectManager pm = (ProjectManager) getBean("dm.projectManager");
			// Arguments go as page size then begin page, the reverse of the order query passes to
			// hisQueryProject; keep each call matched to its manager's signature.
			VOResult result = pm.hisQueryAll(pagesize, beginpage);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("queryResult");
	}

	/**
	 * 查询数据库符合要求的已归档项目
	 */
	public ActionForward query(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			// 取得当前页
			int beginpage=PageArgument.getBeginPage(request);
			int pagesize=PageArgument.getPageSize(request);
			// 取得检索表单
			HisProjectSearchForm projectSearchForm=(HisProjectSearchForm)form;
			// 从数据库取得符合要求的DM项目并放入VOResult
			ProjectManager pm = (ProjectManager) getBean("dm.projectManager");
			VOResult result = pm.hisQueryProject(projectSearchForm,beginpage, pagesize);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("queryResult");
	}

	/**
	 * 取得备份成功项目列表
	 */
	public ActionForward getSucceedProjectList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			// 取得当前页
			int beginpage=PageArgument.getBeginPage(request);
			int pagesize=PageArgument.getPageSize(request);
			// taskid selects which backup run to list; when absent it is null and passed through
			// unchecked.
			String taskid = request.getParameter("taskid");
			ArcProjectManager pm = (ArcProjectManager) getBean("dm.arcProjectManager");
			VOResult result = pm.hisQuerySucceedProjectList(taskid, beginpage, pagesize);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		// Successes and failures use separate forwards, "succeedQueryResult" and
		// "failedQueryResult", though both store the page under "result".
		return mapping.findForward("succeedQueryResult");
	}

	/**
	 * 取得备份失败项目列表
	 */
	public ActionForward getFailedProjectList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			// 取得当前页
			int beginpage=PageArgument.getBeginPage(request);
			int pagesize=PageArgument.getPageSize(request);
			String taskid = request.getParameter("taskid");
			ArcProjectManager pm = (ArcProjectManager) getBean("dm.arcProjectManager");
			VOResult result = pm.hisQueryFailedProjectList(taskid, beginpage, pagesize);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("failedQueryResult");
	}

	/**
	 * 归档项目
	 */
	public ActionForward pigeonhole(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Every flag value is collected; getParameterValues yields null when none is sent, and
		// that null reaches endBackup unchanged.
		String[] flags = request.getParameterValues("flag");
		try {
			ProjectHistoryManager hm = (ProjectHistoryManager) getBean("dm.projectHistoryManager");
			String msg = "";
			// 初始化BackupTask
			ArcBackupTask arcBackupTask=hm.beginBackup();
			msg = hm.endBackup(flags,arcBackupTask);
			request.setAttribute("msg", msg);
		} catch (SampleException se) {
			// SampleException is reported at warning level and everything else at error level;
			// either way control falls through to the reload below instead of a separate error
			// forward.
			ExceptionHandler.handleException(request, se, logger, "warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger, "error");
		}
		//重新载入父页面
		String url = request.getContextPath() + "/hollydm/history/projectHistory.do?method=queryAll";
		return getReloadForward(request, url);
	}
	/**
	 * 重新载入父页面
	 */
	private ActionForward getReloadForward(HttpServletRequest request, String url) {
		// The URL travels in the "action" attribute, and the forward uses a fixed JSP path instead
		// of a mapping name.
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}

	/**
	 * 查询已归档的项目
	 */
	public ActionForward showDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			String projectId = request.getParameter("projectId");
			ArcProjectManager pm = (ArcProjectManager) getBean("dm.arcProjectManager");
			// The loaded project is stored without a null check, so the view receives whatever get
			// returns for an unknown id.
			ArcDMProject project = pm.get(projectId);
			request.setAttribute("project", project);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("showDetail");
	}

	/**
	 * 准备设置已归档项目的样本模板
	 */
	public ActionForward readyToSetSampleTemplate(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		ArcProjectManager pm = (ArcProjectManager) getBean("dm.arcProjectManager");
		// No try block here, so any exception from the bean lookup or the manager propagates to
		// the caller instead of reaching the "project.info" or "project.error" forwards.
		ArcDMProject p = pm.get(projectId);
		request.setAttribute("templateId", p.getSampleTemplateId());
		// hasRan is boxed into a Boolean because request attributes hold objects only.
		request.setAttribute("hasRan", new Boolean(p.hasRan()));
		request.setAttribute("projectId", projectId);
		return mapping.findForward("editSampleTemplate");
	}

	/**
	 * 查询已归档的项目所有脚本
	 */
	public ActionForward queryAllScript(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String projectId = request.getParameter("projectId");
			ArcProjectManager pm = (ArcProjectManager) getBean("dm.arcProjectManager");
			ArcDMProject p = pm.get(projectId);
			// The default script id and project state both come from the same loaded project and
			// are stored alongside the script list fetched below.
			String defaultScriptId = p.getDefaultScriptId();
			request.setAttribute("defaultScriptId", defaultScriptId);
			request.setAttribute("projectState", p.getState());
			List scripts = pm.getScriptByProjectId(projectId);
			request.setAttribute("scripts", scripts);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("scriptList");
	}

	/**
	 * 显示模版文件
	 */
	public ActionForward showTemplateFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		//取得从上一页面传过来的项目ID
		String projectId = request.getParameter("projectId");
		//取得项目管理器
		ArcProjectManager pm = (ArcProjectManager) getBean("dm.arcProjectManager");
		try {
			ArcDMProject project = pm.get(projectId);
			//取得模版文件名
			String fileName = project.getTemplateFileName();
			//模版文件名不为空
			if (StringUtils.trimToNull(fileName) != null) {
				//模版目录加模版文件名作为模版文件路径
				String srcPath = ConstantConfig.getProperty("TEMPLATE_UPLOAD_PATH") + "/" + fileName;
				Random rand = new Random();
				// nextInt can return any int, negative ones too, so a prefix such as "-1538_" is
				// possible; it varies the copied name between requests for the same template.
				int num = rand.nextInt();
				//WEB工程temp目录加模版文件名作为输出目标模版文件路径
				String destPath = request.getRealPath("/") + "temp/" + num + "_" + fileName;
				// A missing source file makes this constructor throw FileNotFoundException, caught
				// below with a fixed not-found message instead of the exception text.
				InputStream is = new FileInputStream(srcPath);
				//拷贝模版文件
				UploadUtil.upload(is, destPath);
				//以当前WEB工程目录加模版文件名作为模版文件URL
				String url = request.getContextPath() + ConstantConfig.getProperty("CONTEXT_TEMP_PATH")
						+ "/" + num + "_" + fileName;
				request.setAttribute("url", url);
			}
			request.setAttribute("subject", project.getTemplateSubject());
		} catch (FileNotFoundException fnfe) {
			String msg = "模版文件未找到";
			logger.warn(fnfe.getMessage(), fnfe);
			request.setAttribute("msg", msg);
			return mapping.findForward("project.info");
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("showTemplateFile");
	}

	/**
	 * 管理样本
	 */
	public ActionForward manageSample(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		try {
			ArcProjectManager pm = (ArcProjectManager) getBean("dm.arcProjectManager");
			ArcDMProject p = pm.get(projectId);
			String templateId = p.getSampleTemplateId();
			// A null or blank sample template id stops the handler: the thrown ProjectException is
			// caught just below and its message goes to "project.info".
			if (StringUtils.trimToNull(templateId) == null) {
				throw new ProjectException("请先指定项目样本模板");
			}
			// These attributes are set only after the template check passes, so the "manageSample"
			// forward is reached only for a project with a template id.
			request.setAttribute("projectId", projectId);
			request.setAttribute("projectState", p.getState());
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("manageSample");
	}

	/**
	 * 取得项目授权信息
	 */
	public ActionForward queryAllOperation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String projectId = request.getParameter("projectId");
			ArcProjectManager pm = (ArcProjectManager) getBean("dm.arcProjectManager");
			// Operations are fetched by project id alone; the archived project itself is not
			// loaded here, so an unknown id yields whatever list the manager returns.
			List result = pm.getOperationByProjectId(projectId);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(), pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			request.setAttribute("error", e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("operationList");
	}
}
