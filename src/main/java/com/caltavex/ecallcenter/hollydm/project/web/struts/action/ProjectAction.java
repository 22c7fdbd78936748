/*
 * Handles the web requests for project management: listing and searching projects, creating and
 * editing them, changing their run state, and managing the operations, scripts, sample template,
 * template variables and template file attached to a project. Most handlers read request
 * parameters, fetch the "dm.projectManager" service bean, make one service call and put its result
 * or a message into request attributes. Read-only handlers send a ProjectException to the
 * "project.info" forward as "msg" and any other exception to "project.error" as "error". Changing
 * handlers use ExceptionHandler and then go either to a reload page that carries the next URL in
 * the "action" attribute, or to the ok page that closes the task. The only state held is the
 * static logger; the service bean is looked up again on every call.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import com.caltavex.ecallcenter.hollydm.project.exception.ExceptionHandler;
import com.caltavex.ecallcenter.hollydm.project.exception.ProjectException;
import com.caltavex.ecallcenter.hollydm.project.model.DMProject;
import com.caltavex.ecallcenter.hollydm.project.model.DMTemplateVariable;
import com.caltavex.ecallcenter.hollydm.project.service.ProjectManager;
import com.caltavex.ecallcenter.hollydm.project.web.struts.form.ProjectSearchForm;
import com.caltavex.ecallcenter.hollydm.sample.web.struts.util.UploadUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.ConstantConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Has no instance fields, so every handler works only from its own request and the service bean it
 * fetches. The reload URLs built below pick the next handler with a "method" query parameter, for
 * example "method=showDetail".
 */
public class ProjectAction extends DispatchActionSupport {
	/**
	 * Shared by all handlers: ProjectException is logged at warn level and every other exception
	 * at error level.
	 */
	private static Logger logger = Logger.getLogger(ProjectAction.class);
	

	/**
	 * <p>Title: 查找所有项目</p>
	 *
	 * <p>Description: 获取所有的项目</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward queryAll(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			// PageArgument reads both paging values from the request. Note the argument order in
			// the next call: queryAll takes the page size first, while queryProject takes the
			// begin page first, so each call has to match its own signature.
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = PageArgument.getPageSize(request);
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			VOResult result = pm.queryAll(pagesize, beginpage);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			// A ProjectException carries a message meant for the user, so only its text is shown
			// on the info page. Other failures go to the error page instead.
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		// "queryResult" is also the success forward for query and queryByPeojectName, so all three
		// render the same VOResult attribute.
		return mapping.findForward("queryResult");
	}
	/**
	 * <p>Title: 列表查询</p>
	 *
	 * <p>Description: 根据条件列表查询项目</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward query(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = PageArgument.getPageSize(request);
			// The form is cast without a check. The action mapping must bind a ProjectSearchForm,
			// or the ClassCastException ends up in the generic catch and leads to "project.error".
			ProjectSearchForm projectSearchForm = (ProjectSearchForm)form;
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			VOResult result = pm.queryProject(projectSearchForm,beginpage,pagesize);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("queryResult");
	}
  /**
   * 按项目名列表查询
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
   */
  public ActionForward queryByPeojectName(ActionMapping mapping, ActionForm form,
          HttpServletRequest request, HttpServletResponse response) throws Exception {
      try {
          int beginpage = PageArgument.getBeginPage(request);
          int pagesize = PageArgument.getPageSize(request);
          // A new form is built here rather than using the bound one, so only the name criterion
          // from "searchChar" is applied. If the parameter is absent, the name is set to null.
          ProjectSearchForm projectSearchForm = new ProjectSearchForm();
          projectSearchForm.setName(request.getParameter("searchChar"));
          ProjectManager pm = (ProjectManager) this.getBean("dm.projectManager");
          VOResult result = pm.queryProject(projectSearchForm, beginpage, pagesize);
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
	 * <p>Title: 获取当前登陆用户正在运行的任务</p>
	 *
	 * <p>Description: 获取当前登陆用户正在运行的任务</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward getCurrentUserRunningProject(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			// The user comes from the login context, not from a request parameter, so this handler
			// ignores the form and all parameters.
			String userId = LoginUtil.getUserId();
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			List result = pm.getProjectsByUserId(userId);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		// This handler returns a list rather than a paged VOResult, and its forward is
		// "locationSearch", not the query result page.
		return mapping.findForward("locationSearch");
	}
	/**
	 * <p>Title: 选择列表查询</p>
	 *
	 * <p>Description: 根据条件列表查询项目</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward select(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = PageArgument.getPageSize(request);
			ProjectSearchForm projectSearchForm = (ProjectSearchForm)form;
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// Same search as query; only the success forward differs ("selectResult"), so the same
			// criteria can feed a selection page.
			VOResult result = pm.queryProject(projectSearchForm,beginpage,pagesize);
			request.setAttribute("result", result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("selectResult");
	}
	/**
	 * <p>Title: 准备新增项目</p>
	 *
	 * <p>Description: 准备新增项目</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward readyToAdd(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Only shows the empty entry page; no service call is made.
		return mapping.findForward("readyToAdd");
	}

	/**
	 * <p>Title: 新增项目</p>
	 *
	 * <p>Description: 新增项目</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The owner is set from the logged-in user before the try block, so a failure here leaves
		// the method as a thrown exception instead of going through ExceptionHandler.
		DMProject p = new DMProject(LoginUtil.getUserId());
		try {
			// Populating the project can throw NumberFormatException when maxDial or
			// dialerDuringTime is missing or not numeric. That lands in the generic catch and goes
			// back with level "error".
			setProjectInfoFromRequest(request, p);
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			pm.add(p);
			String msg = "新增项目成功";
			request.setAttribute("msg", msg);	
		} catch (ProjectException pe) {
			// handleExceptionAndBack returns a forward, so the redirect to the edit page below is
			// built only when pm.add succeeded.
			return ExceptionHandler.handleExceptionAndBack(request, pe, logger,"warning");
		} catch (Exception e) {
			return ExceptionHandler.handleExceptionAndBack(request, e, logger,"error");
		}
		// The id is read only after pm.add(p) returns, so it reflects whatever the save left on p.
		// With context "/app", id "42" and a multimedia project, the URL is
		// "/app/hollydm/project/project_edit_info.jsp?projectId=42&media=true".
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
				.append("/hollydm/project/project_edit_info.jsp?projectId=").append(p.getId())
				.append("&media=").append(p.isMultimediaChannel()).toString();
		return getReloadForward(request,url);
	}

	/**
	 * <p>Title: 准备修改项目信息</p>
	 *
	 * <p>Description: 准备修改项目信息</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward readyToUpdate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			// Unlike most handlers, a blank or whitespace-only id becomes null here before pm.get
			// is called.
			String projectId = StringUtils.trimToNull(request.getParameter("projectId"));
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			DMProject project = pm.get(projectId);
			request.setAttribute("project",project);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("readyToUpdate");
	}
	
	/**
	 * <p>Title: 修改项目信息</p>
	 *
	 * <p>Description: 修改项目信息</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward update(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The id is read before the try block. The stored project is loaded first and then
		// overwritten from the request, so any field the update helper does not set keeps its
		// saved value.
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			DMProject p = pm.get(projectId);
			setUpdateProjectInfoFromRequest(request, p);
			pm.update(p);
			String msg = "更新项目信息成功";
			request.setAttribute("msg", msg);	
		} catch (ProjectException pe) {
			return ExceptionHandler.handleExceptionAndBack(request, pe, logger,"warning");
		} catch (Exception e) {
			return ExceptionHandler.handleExceptionAndBack(request, e, logger,"error");
		}
		// On success the ok page closes the task; on failure the handler has already returned the
		// back forward.
		return getSuccessForward(request);
	}

	/**
	 * <p>Title: 删除项目</p>
	 *
	 * <p>Description: 删除项目</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			String projectId = request.getParameter("projectId");
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			pm.delete(projectId);
			String msg = "删除项目成功";
			request.setAttribute("msg", msg);
		} catch (ProjectException pe) {
			// handleException only records the failure; the method does not return here. The list
			// is reloaded below whether or not the delete worked, and the page shows either the
			// success msg or the recorded error.
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		// The caller passes its original list query as "queryString" so the reload returns to the
		// same list page. If that parameter is absent, StringBuilder appends the text "null".
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
							.append("/hollydm/project/project.do?")
							.append(request.getParameter("queryString")).toString();
		return getReloadForward(request,url);
	}

	/**
	 * <p>Title: 显示项目详细信息</p>
	 *
	 * <p>Description: 显示项目详细信息</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward showDetail(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			String projectId = request.getParameter("projectId");
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// The project is exposed as the "project" attribute for the "showDetail" page. The
			// startup, stop and end handlers reload into this same handler.
			DMProject project = pm.get(projectId);
			request.setAttribute("project",project);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("showDetail");
	}

	

	/**
	 * <p>Title: 项目启动</p>
	 *
	 * <p>Description: 项目启动</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward startup(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The id is read outside the try block so it is still available for the reload URL after a
		// failure.
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			pm.startupProject(projectId);
			String msg = "项目启动成功";			
			request.setAttribute("msg", msg);
	
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		// The reload always goes back to the detail page of the same project, for example
		// "/app/hollydm/project/project.do?method=showDetail&projectId=42". That page then shows
		// either the start message or the recorded error.
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
							.append("/hollydm/project/project.do?method=showDetail&projectId=").append(projectId).toString();
		return getReloadForward(request,url);
	}

	/**
	 * <p>Title: 项目停止</p>
	 *
	 * <p>Description:  项目停止</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward stop(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// Same pattern as startup: the failure is recorded, then the detail page is reloaded.
			pm.stopProject(projectId);
			String msg = "项目停止成功";			
			request.setAttribute("msg", msg);
	
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
							.append("/hollydm/project/project.do?method=showDetail&projectId=").append(projectId).toString();
		return getReloadForward(request,url);
	}

	/**
	 * <p>Title: 项目结束</p>
	 *
	 * <p>Description: 项目结束</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward end(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// Same pattern as startup and stop, using pm.endProject.
			pm.endProject(projectId);	
			String msg = "项目结束成功";			
			request.setAttribute("msg", msg);
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
							.append("/hollydm/project/project.do?method=showDetail&projectId=").append(projectId).toString();
		return getReloadForward(request,url);
	}


	/**
	 * <p>Title: 查询所有项目业务</p>
	 *
	 * <p>Description: 查询所有项目业务</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward queryAllOperation(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			String projectId = request.getParameter("projectId");
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// Returns every operation assigned to the project. addOperation and deleteOperation
			// reload into this handler.
			List result = pm.getOperationByProjectId(projectId);
			request.setAttribute("result",result);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("operationList");
	}

	/**
	 * <p>Title: 准备为项目分配业务</p>
	 *
	 * <p>Description: 准备为项目分配业务</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward readyToAddBusiness(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("");
	}
	/**
	 * <p>Title: 为项目增加业务</p>
	 *
	 * <p>Description: 为项目增加业务</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward addOperation(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// "moduleStr" is a semicolon-separated list of module ids, for example "m1;m2;m3" gives
		// three ids. String.split drops trailing empty strings, so "m1;m2;" gives two. This
		// parsing happens outside the try block.
		String moduleStr = request.getParameter("moduleStr");
		String[] moduleIds = moduleStr.split(";");
		String projectId = request.getParameter("projectId");
		String msg = null;
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// All ids are assigned in a single service call, not one call per module.
			pm.assignOperation(projectId, moduleIds);
			msg = "添加项目相关业务成功";	
			request.setAttribute("msg", msg);
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
				.append("/hollydm/project/project.do?method=queryAllOperation&projectId=").append(projectId).toString();
		return getReloadForward(request,url);
	}

	/**
	 * <p>Title: 删除项目相关业务</p>
	 *
	 * <p>Description: 删除项目相关业务</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward deleteOperation(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String projectId = request.getParameter("projectId");
		String moduleId = request.getParameter("moduleId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// Removes one module, named by "moduleId", from the project. The operation list is
			// then reloaded for the same project.
			pm.deleteOperation(projectId, moduleId);
			String msg = "删除项目相关业务成功";	
			request.setAttribute("msg", msg);
			
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
					.append("/hollydm/project/project.do?method=queryAllOperation&projectId=").append(projectId).toString();
		return getReloadForward(request,url);
	}
	/**
	 * <p>Title: 查询所有项目脚本</p>
	 *
	 * <p>Description: 查询所有项目脚本</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward queryAllScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		try {
			String projectId = request.getParameter("projectId");
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// The project is loaded so the script list can mark the default script and react to
			// the project state. The scripts themselves come from a separate service call.
			DMProject p = pm.get(projectId);
			String defaultScriptId = p.getDefaultScriptId();
			request.setAttribute("defaultScriptId",defaultScriptId);
			request.setAttribute("projectState", p.getState());
			
			List scripts = pm.getScriptByProjectId(projectId);
			request.setAttribute("scripts",scripts);
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("scriptList");	
	}

	/**
	 * <p>Title: 为项目添加一个脚本</p>
	 *
	 * <p>Description: 为项目添加一个脚本</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward addScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String scriptId = request.getParameter("scriptId");
		String projectId = request.getParameter("projectId");
		String msg = null;
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// Like the other script handlers below, it records failure through handleException and
			// always reloads queryAllScript for the same project.
			pm.addScript(projectId,scriptId);
			msg = "增加项目脚本成功";		
			request.setAttribute("msg", msg);
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
				.append("/hollydm/project/project.do?method=queryAllScript&projectId=").append(projectId).toString();
		return getReloadForward(request,url);
	}

	/**
	 * <p>Title: 删除一个脚本</p>
	 *
	 * <p>Description: 删除一个脚本</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward deleteScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		String scriptId = request.getParameter("scriptId");
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			pm.deleteScript(projectId, scriptId);
			String msg = "删除脚本成功";
			request.setAttribute("msg", msg);
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
				.append("/hollydm/project/project.do?method=queryAllScript&projectId=").append(projectId).toString();
		return getReloadForward(request,url);	
	}
	/**
	 * <p>Title: 恢复项目脚本</p>
	 *
	 * <p>Description: 恢复项目脚本</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward validScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		String scriptId = request.getParameter("scriptId");
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// Reverses invalidScript. Both calls take the project id and the script id in the same
			// order.
			pm.validScript(projectId, scriptId);
			String msg = "恢复项目脚本成功";
			request.setAttribute("msg", msg);
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
				.append("/hollydm/project/project.do?method=queryAllScript&projectId=").append(projectId).toString();
		return getReloadForward(request,url);	
	}
	/**
	 * <p>Title: 失效项目脚本</p>
	 *
	 * <p>Description: 失效项目脚本</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward invalidScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		String scriptId = request.getParameter("scriptId");
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			pm.invalidScript(projectId, scriptId);
			String msg = "失效项目脚本成功";
			request.setAttribute("msg", msg);
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
				.append("/hollydm/project/project.do?method=queryAllScript&projectId=").append(projectId).toString();
		return getReloadForward(request,url);	
	}
	/**
	 * <p>Title: 设置默认脚本</p>
	 *
	 * <p>Description: 设置默认脚本</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward setDefaultScript(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {	
		String scriptId = request.getParameter("scriptId");
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			// The new default becomes visible through the "defaultScriptId" attribute that
			// queryAllScript sets on the reload.
			pm.setDefaultScript(projectId, scriptId);
			String msg = "设置项目默认脚本脚本成功";
			request.setAttribute("msg", msg);
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
				.append("/hollydm/project/project.do?method=queryAllScript&projectId=").append(projectId).toString();
		return getReloadForward(request,url);	
	}


	

	

	

	/**
	 * <p>Title: 准备上传模板文件</p>
	 *
	 * <p>Description: 准备上传模板文件</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward readyToSetTemplateFile(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Only forwards to the upload page; no service call is made.
		return mapping.findForward("templateFileUpload");
	}
	
	
	public ActionForward manageSample(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {	
		String projectId = request.getParameter("projectId");
		try {
			ProjectManager pm = (ProjectManager) this
					.getBean("dm.projectManager");
			DMProject p = pm.get(projectId);
			String templateId = p.getSampleTemplateId();
			// Sample management requires a sample template. A null or blank template id becomes a
			// ProjectException, and its message is shown through "project.info".
			if(StringUtils.trimToNull(templateId) == null){
				throw new ProjectException("请先指定项目样本模板");
			}
			request.setAttribute("projectId", projectId);
			request.setAttribute("projectState", p.getState());	
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg",pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("manageSample");	
	}
	
	
	public ActionForward readyToSetSampleTemplate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String projectId = request.getParameter("projectId");
		ProjectManager pm = (ProjectManager) this
				.getBean("dm.projectManager");
		// This handler has no try block, so a failure in the lookup or in p.hasRan() propagates
		// out of the method.
		DMProject p = pm.get(projectId);
		request.setAttribute("templateId", p.getSampleTemplateId());
		// Boxed because request attributes hold objects. The page gets "hasRan" to decide whether
		// the template may still be changed.
		request.setAttribute("hasRan", new Boolean(p.hasRan()));
		request.setAttribute("projectId", projectId);
		return mapping.findForward("editSampleTemplate");	
	}
	
	public ActionForward setSampleTemplate(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		String projectId = request.getParameter("projectId");
		String templateId = request.getParameter("templateId");
		String status = request.getParameter("status");
		try {
			ProjectManager pm = (ProjectManager) this
				.getBean("dm.projectManager");
			// When status is "0", the template is first cleared to an empty string and then the
			// ProjectException is thrown. The clearing stays in effect, the success message is
			// skipped, and the warning is recorded instead.
			if("0".equals(status)){
				pm.setSampleTemplate(projectId, "");
				throw new ProjectException("无法设置无效的样本模版作为项目样本模版");
			}else{
				pm.setSampleTemplate(projectId, templateId);						
			}
			String msg = "设置项目样本模版成功";
			request.setAttribute("msg", msg);		
		} catch (ProjectException pe) {
			ExceptionHandler.handleException(request, pe, logger,"warning");
		} catch (Exception e) {
			ExceptionHandler.handleException(request, e, logger,"error");
		}
		// The reload passes the requested templateId back even when status "0" cleared it, for
		// example "...method=readyToSetSampleTemplate&projectId=42&templateId=t7".
		String url = new StringBuilder(String.valueOf(request.getContextPath()))
			.append("/hollydm/project/project.do?method=readyToSetSampleTemplate&projectId=")
			.append(projectId)
			.append("&templateId=")
			.append(templateId).toString();
		return getReloadForward(request,url);	
	}
	
	public ActionForward setTemplateVariable(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		List<DMTemplateVariable> variables = new ArrayList<DMTemplateVariable>();
		String projectId = request.getParameter("projectId");
		String sampleTemplateId = request.getParameter("sampleTemplateId");
		// Each "relations" value has the form "variableName:fieldCode". If the parameter is
		// absent, the array is null and the loop fails inside the try block, which sends the
		// request back with level "error".
		String[] relations = request.getParameterValues("relations");
		try {
			for(int i=0 ;i < relations.length ;i++){
				DMTemplateVariable v = new DMTemplateVariable();
				v.setProjectId(projectId);
				v.setSampleTemplateId(sampleTemplateId);
				// For example "name:F01" gives variable "name" and field "F01", and "a:b:c" keeps
				// only "a" and "b". A value without a colon has no pairs[1], and the resulting
				// exception sends the request back with level "error".
				String[] pairs = relations[i].split(":");
				v.setVariableName(pairs[0]);
				v.setFieldCode(pairs[1]);
				variables.add(v);
			}	
			ProjectManager pm = (ProjectManager) this
				.getBean("dm.projectManager");
			// The whole list is passed in one call for the project, after every entry has parsed.
			pm.setTemplateVariable(projectId, variables);
			String msg = "设置多媒体文件模版成功";
			request.setAttribute("msg", msg);	
		} catch (ProjectException pe) {
			return ExceptionHandler.handleExceptionAndBack(request, pe, logger,"warning");
		} catch (Exception e) {
			return ExceptionHandler.handleExceptionAndBack(request, e, logger,"error");
		}	
		return getSuccessForward(request);
	}

	
	/**
	 * <p>Title: 显示模版文件</p>
	 *
	 * <p>Description: 显示模版文件</p>
	 *
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return org.apache.struts.action.ActionForward
	 * @throws Exception
	 */
	public ActionForward showTemplateFile(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String projectId = request.getParameter("projectId");
		// The bean is fetched outside the try block, so a lookup failure propagates instead of
		// reaching the catch blocks.
		ProjectManager pm = (ProjectManager) this
				.getBean("dm.projectManager");
		try {
			DMProject project = pm.get(projectId);
			String fileName = project.getTemplateFileName();
			// Without a template file name, no copy is made and no "url" attribute is set; only
			// the subject is shown.
			if(StringUtils.trimToNull(fileName) != null){
				//模板文件的完整路径
				String srcPath = new StringBuilder(
						String.valueOf(ConstantConfig.getProperty("TEMPLATE_UPLOAD_PATH")))
						.append("/")
						.append(fileName).toString();
				//临时文件名加随机数前缀
				Random rand = new Random();
				// Random.nextInt can return a negative number, so a temp name may look like
				// "-123_tpl.doc". The prefix lets repeated views of the same file get separate
				// names.
				int num = rand.nextInt();
				String destPath = "";
				String destTempPath = request.getRealPath("/");
				if(destTempPath.length()==destTempPath.lastIndexOf("/")){
					destPath = new StringBuilder(String.valueOf(request.getRealPath("/")))
					.append("temp/")
					.append(num)
					.append("_")
					.append(fileName).toString();
				}else{
					// Builds the copy path in the web root, for example realPath "/srv/app" and
					// fileName "tpl.doc" give "/srv/app/temp/123_tpl.doc".
					destPath = new StringBuilder(String.valueOf(request.getRealPath("/")))
					.append("/temp/")
					.append(num)
					.append("_")
					.append(fileName).toString();
				}
				// FileInputStream throws FileNotFoundException when the uploaded file is gone. Its
				// catch block comes first and shows a fixed not-found message instead of the
				// exception text.
				InputStream is = new FileInputStream(srcPath);
				UploadUtil.upload(is, destPath);
				// The browser URL reuses the same num and fileName as the copy, so the two
				// name-building steps must stay in step. CONTEXT_TEMP_PATH supplies the directory
				// part.
				String url = request.getContextPath() 
							+ ConstantConfig.getProperty("CONTEXT_TEMP_PATH") 
							+ "/"
							+ num
							+ "_"
							+ fileName;
				request.setAttribute("url", url);
			}
			// The subject is set on every successful lookup, whether or not a file exists.
			request.setAttribute("subject",project.getTemplateSubject());
		} catch (FileNotFoundException fnfe) {
			String msg = "模版文件未找到";
			logger.warn(fnfe.getMessage(),fnfe);
			request.setAttribute("msg", msg);
			return mapping.findForward("project.info");
		} catch (ProjectException pe) {
			logger.warn(pe.getMessage(),pe);
			request.setAttribute("msg", pe.getMessage());
			return mapping.findForward("project.info");
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			request.setAttribute("error",e.getMessage());
			return mapping.findForward("project.error");
		}
		return mapping.findForward("showTemplateFile");
	}

	
	/**
	 * Fills a new project from the add form. Text fields are trimmed to empty, and checkbox flags
	 * become "1" when the parameter is present and "0" when it is absent, since browsers omit
	 * unchecked boxes.
	 */
	private void setProjectInfoFromRequest(HttpServletRequest request, DMProject project) {
		project.setName(StringUtils.trimToEmpty(request.getParameter("name")));
		project.setType(StringUtils.trimToEmpty(request.getParameter("type")));
		project.setContactType1(StringUtils.trimToEmpty(request.getParameter("contactType1")));
		project.setContactType2(StringUtils.trimToEmpty(request.getParameter("contactType2")));
		project.setContactType3(StringUtils.trimToEmpty(request.getParameter("contactType3")));
		//设置最大回拨次数
		project.setMaxDial(Integer.parseInt(StringUtils.trimToEmpty(request.getParameter("maxDial"))));
		
		// channelType is applied only when non-blank, so an empty value keeps the project's
		// existing channel type.
		String channelType=StringUtils.trimToNull(request.getParameter("channelType"));	
		project.setDescription(StringUtils.trimToNull(request.getParameter("description")));
		if(channelType!=null){
			project.setChannelType(channelType);			
		}
		
		//处理Campaign相关信息
		String dialType=StringUtils.trimToNull(request.getParameter("dialType"));	
		if(dialType!=null){
			project.setDialType(dialType);			
		}
		//处理Campaign相关信息结束时间
		String deadlineTime=StringUtils.trimToNull(request.getParameter("deadlineTime"));	
		// The deadline is applied only when a dial type was sent, and then even a blank deadline
		// is applied, as null.
		if(dialType!=null){
			project.setDeadlineTime(deadlineTime);			
		}
		//设置预测项目相关信息
		if("forecast".equals(project.getDialType())){
			project.setDialerStyle(StringUtils.trimToEmpty(request.getParameter("dialerStyle")));
			project.setDialerDuringTime(Integer.parseInt(StringUtils.trimToEmpty(request.getParameter("dialerDuringTime"))));
		}
		
		//语音项目设置支持回收项目
		if(!"1".equals(project.getChannelType())){
			project.setIsSupportRecall(request.getParameter("isSupportRecall")!=null?"1":"0");
			//设置回收通知项目样本联系方式
			if("1".equals(project.getIsSupportRecall())){
				// The three recall contacts form a bit mask: contact1 = 1, contact2 = 2, contact3
				// = 4. Ticking contacts 1 and 3 gives 1 + 4 = 5, which is stored as "5".
				int recallContact = (request.getParameter("recallContact1")!=null?1:0) + 
									(request.getParameter("recallContact2")!=null?2:0) + 
									(request.getParameter("recallContact3")!=null?4:0);
				project.setRecallSampleContact(String.valueOf(recallContact));
			}
			project.setDialType(null);
		}
		project.setProjectCode(StringUtils.trimToEmpty(request.getParameter("projectCode")));
		project.setCallingNum(StringUtils.trimToEmpty(request.getParameter("callingNum")));
		//设置是否可调整样本
		project.setCanModifySample(request.getParameter("canModifySample")!=null?"1":"0");
		//设置是否自动启动
		project.setIsAutoDial(request.getParameter("isAutoDial")!=null?"1":"0");
		
		// Only the add path sets these three flags; the update helper below leaves them unchanged.
		project.setIsSetQuota(request.getParameter("isSetQuota")!=null?"1":"0");
		project.setIsSetOper(request.getParameter("isSetOper")!=null?"1":"0");
		project.setIsSetMember(request.getParameter("isSetMember")!=null?"1":"0");
	}
	
	/**
	 * Same field handling as setProjectInfoFromRequest, applied to a project loaded from storage.
	 * Because isSetQuota, isSetOper and isSetMember are never touched here, their stored values
	 * survive an update.
	 */
	private void setUpdateProjectInfoFromRequest(HttpServletRequest request, DMProject project) {
		project.setName(StringUtils.trimToEmpty(request.getParameter("name")));
		project.setType(StringUtils.trimToEmpty(request.getParameter("type")));
		project.setContactType1(StringUtils.trimToEmpty(request.getParameter("contactType1")));
		project.setContactType2(StringUtils.trimToEmpty(request.getParameter("contactType2")));
		project.setContactType3(StringUtils.trimToEmpty(request.getParameter("contactType3")));
		//设置最大回拨次数
		project.setMaxDial(Integer.parseInt(StringUtils.trimToEmpty(request.getParameter("maxDial"))));
	
		String channelType=StringUtils.trimToNull(request.getParameter("channelType"));	
		project.setDescription(StringUtils.trimToNull(request.getParameter("description")));
		if(channelType!=null){
			project.setChannelType(channelType);			
		}
		
		//处理Campaign相关信息
		String dialType=StringUtils.trimToNull(request.getParameter("dialType"));	
		if(dialType!=null){
			project.setDialType(dialType);			
		}
		//处理Campaign相关信息结束时间
		String deadlineTime=StringUtils.trimToNull(request.getParameter("deadlineTime"));	
		if(dialType!=null){
			project.setDeadlineTime(deadlineTime);			
		}
		//设置预测项目相关信息
		if("forecast".equals(project.getDialType())){
			project.setDialerStyle(StringUtils.trimToEmpty(request.getParameter("dialerStyle")));
			project.setDialerDuringTime(Integer.parseInt(StringUtils.trimToEmpty(request.getParameter("dialerDuringTime"))));
		}
		
		//语音项目设置支持回收项目
		if(!"1".equals(project.getChannelType())){
			project.setIsSupportRecall(request.getParameter("isSupportRecall")!=null?"1":"0");
			//设置回收通知项目样本联系方式
			if("1".equals(project.getIsSupportRecall())){
				// Same bit mask as on add; when recall is off, the previously stored contact mask
				// is left as it was.
				int recallContact = (request.getParameter("recallContact1")!=null?1:0) + 
									(request.getParameter("recallContact2")!=null?2:0) + 
									(request.getParameter("recallContact3")!=null?4:0);
				project.setRecallSampleContact(String.valueOf(recallContact));
			}
			project.setDialType(null);
		}
		project.setProjectCode(StringUtils.trimToEmpty(request.getParameter("projectCode")));
		project.setCallingNum(StringUtils.trimToEmpty(request.getParameter("callingNum")));
		//设置是否可调整样本
		project.setCanModifySample(request.getParameter("canModifySample")!=null?"1":"0");
		//设置是否自动启动
		project.setIsAutoDial(request.getParameter("isAutoDial")!=null?"1":"0");
	}

	/**
	 * 返回重载页面
	 *
	 * @param request
	 * @param url
	 * @return
	 */
	private ActionForward getReloadForward(HttpServletRequest request, String url){
		// The next URL travels only as the "action" request attribute, which query_list_reload.jsp
		// receives. Every reload path above builds its URL from the context path for this reason.
		request.setAttribute("action", url);
		return new ActionForward("/hollydm/common/query_list_reload.jsp");
	}
	/**
	 * 操作成功时的重载页面
	 *
	 * @param request
	 * @return
	 */
	private ActionForward getSuccessForward(HttpServletRequest request) {
		// "closeTask" set to "true" tells ok.jsp to close the task. update and setTemplateVariable
		// end here only on success.
		request.setAttribute("closeTask", "true");	
		return new ActionForward("/hollydm/project/ok.jsp");
	}
}
