/*
 * Struts dispatch action for shift scheduling. It builds schedules from a class group and date
 * range, shows month grids, views, edits and cancels single entries, and runs agent sign-in and
 * sign-out against scheduled shifts. Each public method fetches a manager bean by name, reads
 * request parameters (mostly turning a missing one into ""), calls the manager and puts results
 * into request attributes for the returned forward. An ArrangeException is logged at info level
 * and shown as "msg"/"errorMsg"; any other exception is logged at error level and also exposed as
 * "error". Sign-out reads session values that sign-in stores.
 */
package com.caltavex.ecallcenter.hollycc.arrange.web.struts.action;

import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrArrange;
import com.caltavex.ecallcenter.hollycc.arrange.service.ArrangeQueryManager;
import com.caltavex.ecallcenter.hollycc.arrange.service.ArrangeSetManager;
import com.caltavex.ecallcenter.hollycc.arrange.util.ArrangeConst;
import com.caltavex.ecallcenter.hollycc.arrange.util.ArrangeUtil;
import com.caltavex.ecallcenter.hollycc.softphone.model.CCLogSignIn;
import com.caltavex.ecallcenter.hollycc.softphone.util.SoftPhoneUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.ToFormQueryCondition;
import com.caltavex.service.util.ConstantConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * @类名: ArrangeAction
 * @功能描述: 班表管理Action
 * @文件名: ArrangeAction.java
 * @软件包路径: com.caltavex.ecallcenter.hollycc.arrange.web.struts.action
 */
public class ArrangeAction extends DispatchActionSupport {
	
	/**
	 * 
	 * @功能描述: 默认方法
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execDefault(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Generates a schedule from the submitted form. On success it sends the user back to the
		// user query view with msg=add, so the list is queried again. Unlike addArrange, a
		// scheduling error returns to the "reload" view with a fixed message about a bad class
		// group or overlapping dates, not to the global error page.
		String ForwardStr = "reload";
		try {
			// A missing bean is turned into an ArrangeException so it follows the same reporting
			// path as a scheduling failure.
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// 根据请求封装数据
			Map InputMap = new TreeMap();
			// The map receives the seven schedule fields read by setArrange, each defaulting to
			// "", so none of these keys carries a null value into addArrange.
			setArrange(request, InputMap);

			// 保存数据
			arrangeSetManager.addArrange(InputMap);
			// This message is set on the request, but success leaves through a rebuilt query URL
			// rather than through this action's mapping.
			request.setAttribute("msg", "生成排班成功!");
		} catch (ArrangeException ce) {
			// The exception's own message is only logged here; the user sees the fixed text set
			// below instead.
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", "排班失败:班次组设置错误或输入的排班日期和已排过的日期重复!!!");
			return mapping.findForward(ForwardStr);
		} catch (Exception e) {
			// Any other exception, including runtime ones from the manager, is logged with its
			// stack trace and exposed both as its message and as the exception object before the
			// global error page.
			logger.error("ArrangeAction::execDefault()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// 生成成功后回到查询页面并重新查询
		return  ToFormQueryCondition.getActionForward("/service/queryview/queryViewUserAction.do?method=executeQuery&msg=add",request);
	}
	
	/**
	 * 
	 * @功能描述: 添加排班信息
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward addArrange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Same steps as execDefault, but meant for a task window: success ends on the "closeTask"
		// forward, and an ArrangeException shows its own message on the global error page instead
		// of a fixed one.
		String ForwardStr = "closeTask";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// 根据请求封装数据
			Map InputMap = new TreeMap();
			setArrange(request, InputMap);

			// 保存数据
			arrangeSetManager.addArrange(InputMap);
			request.setAttribute("msg", "生成排班成功!");
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execDefault()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 取消排班(删除班表信息)
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execdeleteArrange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Cancels a schedule identified by the "logId" request parameter.
		String ForwardStr = "global_success_refresh_bottomframe";
		String msg = "";
		String msgLevel = "info";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			String LogId = request.getParameter("logId");
			// The id is passed as received, so a missing parameter reaches deleteArrange as null.
			arrangeSetManager.deleteArrange(LogId);
			msg = "取消排班成功!";
		} catch (ArrangeException ce) {
			msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execdeleteArrange()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// The success message and its "info" level are set only after deleteArrange returns, so
		// the refresh page reports success only when the delete did not throw.
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 分配班表，通过查询条件查询出用户
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execqueryUser(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Looks up users matching the filter fields gathered by setUser and lists them on the
		// "selectuserlist" view, from which schedules are assigned.
		String ForwardStr = "selectuserlist";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			Map userqueryfield = new TreeMap();
			//set User 根据页面输入的条件获取查询值
			setUser(request,userqueryfield);
			List userList = arrangeSetManager.queryUser(userqueryfield,"1");
			// The list is stored under the shared ArrangeConst key, so the view must read the same
			// constant.
			request.setAttribute(ArrangeConst.QUERYUSERLIST, userList);

		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execqueryUser()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 查询班表信息
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 页面导航
	 */
	public ActionForward execqueryArrange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Loads one month's schedule grid, filtered by class group and/or user, and sends it to
		// "arrangelist" together with the number of days in that month.
		String ForwardStr = "arrangelist";
		try {
			ArrangeQueryManager arrangeQueryManager = (ArrangeQueryManager) getBean("arrangeQueryManager");
			if (arrangeQueryManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// 获取页面年，月，用户编号
			String year = request.getParameter("year");
			String month = request.getParameter("month");
			// userId and classGroupId default to "", while year and month are passed through as
			// received, possibly null.
			String UserId = (request.getParameter("userId") == null) ? "" : request.getParameter("userId");
			String identify = request.getParameter("identify");
			String classGroupId = (request.getParameter("classGroupId") == null) ? "" : request.getParameter("classGroupId");
			// 查询排班信息
			Map arrangeMap = arrangeQueryManager.QueryArrangeMap(year, month, classGroupId, UserId);
			request.setAttribute(ArrangeConst.ARRANGEMAPM, arrangeMap);
			// MonthMaxDays is computed from the same year and month strings as the query, so the
			// grid data and its day count describe the same month.
			request.setAttribute("MonthMaxDays", String.valueOf(ArrangeUtil.MonthMaxDays(year, month)));
			request.setAttribute("classGroupId", classGroupId);
			// identify is echoed back unchanged; execupdateArrangeTimes reads a parameter of the
			// same name to choose which query it returns to.
			request.setAttribute("identify", identify);

		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execqueryArrange()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 通过用户id 查询排班信息
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execqueryUserArrange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Loads the schedule grid for a set of users chosen by the repeated "userIds" parameter.
		String ForwardStr = "userlist";
		try {
			ArrangeQueryManager arrangeQueryManager = (ArrangeQueryManager) getBean("arrangeQueryManager");
			if (arrangeQueryManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// 获取页面年，月，用户编号
			String year = request.getParameter("year");
			String month = request.getParameter("month");
			String[] UserId = request.getParameterValues("userIds");
			// With no userIds the query is skipped and "userlist" is still shown, just without the
			// grid or MonthMaxDays attributes.
			if (UserId != null) {
				// The parameter array is copied into a List because the several-users overload of
				// QueryArrangeMap takes a List.
				List list = new ArrayList();
				for (int i = 0; i < UserId.length; i++) {
					list.add(UserId[i]);
				}
				// 查询排班信息
				Map arrangeMap = arrangeQueryManager.QueryArrangeMap(year, month, list);
				request.setAttribute(ArrangeConst.ARRANGEMAPM, arrangeMap);
				request.setAttribute("MonthMaxDays", String.valueOf(ArrangeUtil.MonthMaxDays(year, month)));
			}
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execqueryUserArrange()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 修改以后的班表信息
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execupdateArrangeTimes(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Rewrites one user's shift assignment for one day, then forwards within this request to a
		// query action that redisplays the month.
		String ForwardStr = "";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			String year = request.getParameter("year");
			String month = request.getParameter("month");
			String day = request.getParameter("day");
			// 用于截取班次，拆分
			int afterDays = Integer.parseInt(day) + 1;
			int beforeDays = Integer.parseInt(day) - 1;
			String afterDay = Integer.toString(afterDays);
			String beforeDay = Integer.toString(beforeDays);

			String UserId = request.getParameter("userId");
			// arrTimes defaults to "", while UserId and classGroupId stay null when absent.
			String arrTimes = (request.getParameter("arrTimes") == null) ? "" : request.getParameter("arrTimes");
			String classGroupId = request.getParameter("classGroupId");

			// 获取页面年，月，用户编号
			String date = ArrangeUtil.FarmatDate(year, month, day);
			String afterDate = ArrangeUtil.FarmatDate(year, month, afterDay);
			String beforeDate = ArrangeUtil.FarmatDate(year, month, beforeDay);
			
			String identify = request.getParameter("identify");
			
			// 修改信息
			arrangeSetManager.updateArrangeTimes(UserId, date, afterDate, beforeDate, arrTimes);
			// Once classGroupId is non-null and non-empty, the third clause is always true and the
			// fourth reduces to identify not being "". Example: classGroupId "G1" with identify
			// null or "x" returns to execqueryArrangeForUpdate for the whole group; classGroupId
			// null or "", or identify "", returns to execqueryArrange for the single user.
			if (!"".equals(classGroupId) && classGroupId != null && (!"".equals(identify) || classGroupId != null) && (!"".equals(identify) || classGroupId == null)){
				ForwardStr = "/hollycc/arrange/ArrangeAction.do?method=execqueryArrangeForUpdate&year=" + year + "&month=" + month + "&classGroupId=" + classGroupId;
			}else{
				// This user-based URL carries neither classGroupId nor identify, so the reloaded
				// grid is filtered by user only.
				ForwardStr = "/hollycc/arrange/ArrangeAction.do?method=execqueryArrange&year=" + year + "&month=" + month + "&userId=" + UserId;
			}
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execupdateArrangeTimes()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// An ActionForward built from a path is not a redirect by default, so the query action
		// runs inside this same request.
		return new ActionForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 获得班表信息用于修改单个班表
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execgetArrange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Fetches one schedule entry, keyed by date, user and shift time id, and shows it on the
		// "updatearrange" edit page.
		String ForwardStr = "updatearrange";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}

			// 获取页面年，月，用户编号
			String date = request.getParameter("date");
			String userId = request.getParameter("userId");
			String timeId = request.getParameter("timeId");
			CCArrArrange cCArrArrange = arrangeSetManager.getArrange(date, userId, timeId);
			// If getArrange returns null, setAttribute with a null value removes the attribute
			// rather than storing null, so the page finds no entry.
			request.setAttribute(ArrangeConst.ARRANGEVO, cCArrArrange);

		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execgetArrange()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 获得班表信息用于查看班表信息
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execgetUserArrange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Same lookup as execgetArrange, differing only in forwarding to the read-only
		// "viewarrange" page; a change to the lookup belongs in both methods.
		String ForwardStr = "viewarrange";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}

			// 获取页面年，月，用户编号
			String date = request.getParameter("date");
			String userId = request.getParameter("userId");
			String timeId = request.getParameter("timeId");
			CCArrArrange cCArrArrange = arrangeSetManager.getArrange(date, userId, timeId);
			request.setAttribute(ArrangeConst.ARRANGEVO, cCArrArrange);

		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execgetArrange()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 修改单个班表（执行修改）
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execupdateArrange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Saves edits to a single schedule entry: a fresh CCArrArrange is filled from the form and
		// handed to updateArrange, then the task window ends on "closeTask".
		String ForwardStr = "closeTask";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			CCArrArrange cCArrArrange = new CCArrArrange();
			// setArrangeVo also moves the close time to the next day when the form marks the shift
			// as crossing midnight.
			setArrangeVo(request, cCArrArrange);
			arrangeSetManager.updateArrange(cCArrArrange);
			request.setAttribute("msg", "排班修改成功!");
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execupdateArrange()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	

	/**
	 * 
	 * @功能描述: 获得签入班次
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execquerySigninArrTime(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// These three headers keep browsers and proxies from caching the sign-in page, so the
		// shifts offered are fetched again on each visit; an Expires of 0 marks the page as
		// already expired.
		response.setHeader("Pragma","No-cache"); 
		response.setHeader("Cache-Control","no-cache"); 
		response.setDateHeader("Expires", 0); 
		// 配置是否使用签入签出，若不使用签入，则不跳转到签入界面
		String arrangeSingle = ConstantConfig.getProperty("ARRANGE_SIGNIN");
		// Sign-in is skipped only when ARRANGE_SIGNIN is set to something other than "1". Example:
		// "0" redirects to the portal, while "1" or an absent property continues to the sign-in
		// list.
		if (arrangeSingle != null && !arrangeSingle.equals("1")) {
			// 获取系统跳转的URL地址
			String url = "/portal.jsp";
			// A redirect rather than a forward makes the browser load the portal as a fresh
			// request.
			ActionForward actionForward = new ActionForward(url);
			actionForward.setRedirect(true);
			return actionForward;
		}
		
		String ForwardStr = "signinlist";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// The user id comes from the login context, not from a request parameter, so the query
			// is always for the logged-in user.
			String UserId = LoginUtil.getUserId();
			Map signinMap = arrangeSetManager.querySigninArrTime(UserId);
			request.setAttribute(ArrangeConst.SIGNINARRTIMELIST, signinMap);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execquerySigninArrTime()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 签入点击确定按钮后的操作
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execSignIn(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Records sign-in for the shift the agent picked, writes a soft-phone sign-in log entry,
		// then redirects to the portal.
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			String SignIndate = request.getParameter("SIGNINDATE");
			String SignInTimeId = request.getParameter("SIGNINTIME");
			String UserId = LoginUtil.getUserId();
			// 签入
			arrangeSetManager.arrSignIn(SignIndate, UserId, SignInTimeId);
			// 签入日志，记在本次登录日志下
			SoftPhoneUtil.softPhoneSignin(new CCLogSignIn());
			// The session values are set only after both the schedule sign-in and the log call
			// succeed. execSignOut reads SIGNINDATE and SIGNINTIME back later, so after a failure
			// here it would pass whatever the session held before, or null.
			request.getSession().setAttribute("USERID", UserId);
			request.getSession().setAttribute("SIGNINDATE", SignIndate);
			request.getSession().setAttribute("SIGNINTIME", SignInTimeId);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execSignIn()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// 获取系统跳转的URL地址
		String url = "/portal.jsp";
		ActionForward actionForward = new ActionForward(url);
		actionForward.setRedirect(true);
		return actionForward;
	}
	
	/**
	 * 
	 * @功能描述: 批量班次调整
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execupdateUserArrangeTimes(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Batch counterpart of execupdateArrangeTimes used from the multi-user grid: the same day
		// arithmetic and update, but it always returns to execqueryUserArrange for the same year
		// and month.
		String ForwardStr = "";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			String year = request.getParameter("year");
			String month = request.getParameter("month");
			String day = request.getParameter("day");
			// 用于截取班次，拆分
			int afterDays = Integer.parseInt(day) + 1;
			int beforeDays = Integer.parseInt(day) - 1;
			String afterDay = Integer.toString(afterDays);
			String beforeDay = Integer.toString(beforeDays);

			String UserId = request.getParameter("userId");
			String arrTimes = (request.getParameter("arrTimes") == null) ? "" : request.getParameter("arrTimes");

			// 获取页面年，月，用户编号
			String date = ArrangeUtil.FarmatDate(year, month, day);
			String afterDate = ArrangeUtil.FarmatDate(year, month, afterDay);
			String beforeDate = ArrangeUtil.FarmatDate(year, month, beforeDay);
			// 修改信息
			arrangeSetManager.updateArrangeTimes(UserId, date, afterDate, beforeDate, arrTimes);
			// The return URL carries year and month only; execqueryUserArrange builds its grid
			// only when a userIds parameter is present in the forwarded request.
			ForwardStr = "/hollycc/arrange/ArrangeAction.do?method=execqueryUserArrange&year=" + year + "&month=" + month;
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execupdateArrangeTimes()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return new ActionForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 签出
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execSignOut(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Closes the shift opened by execSignIn, taking the date and shift id from the session
		// rather than from the request.
		String ForwardStr = "";
		try {
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this.getBean("arrangeSetManager");
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			String UserId = LoginUtil.getUserId();
			
			// Both values exist only if execSignIn succeeded earlier in this session; otherwise
			// they are null when passed to arrSignOut.
			String SignIndate = (String) request.getSession().getAttribute("SIGNINDATE");
			String SignInTimeId = (String) request.getSession().getAttribute("SIGNINTIME");
			// 签出
			arrangeSetManager.arrSignOut(SignIndate, UserId, SignInTimeId);
			
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execSignOut()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		
		return mapping.findForward(ForwardStr);
	}

	/**
	 * 
	 * @功能描述: 设置班表vo属性
	 * @参数描述:
	 * @param request 请求
	 * @param cCArrArrange
	 */
	private void setArrangeVo(HttpServletRequest request, CCArrArrange cCArrArrange) {
		// Copies the edit form into the entry, turning each missing parameter into "" so that none
		// of these setters receives null.
		cCArrArrange.setArrDate((request.getParameter("arrDate") == null) ? "" : request.getParameter("arrDate"));
		cCArrArrange.setUserId((request.getParameter("userId") == null) ? "" : request.getParameter("userId"));
		cCArrArrange.setTimeId((request.getParameter("timeId") == null) ? "" : request.getParameter("timeId"));
		cCArrArrange.setClassGroupId((request.getParameter("classGroupId") == null) ? "" : request.getParameter("classGroupId"));
		cCArrArrange.setOpenTime((request.getParameter("openTime") == null) ? "" : request.getParameter("openTime"));
		cCArrArrange.setWorkType((request.getParameter("workType") == null) ? "" : request.getParameter("workType"));
		cCArrArrange.setIsAuto((request.getParameter("isAuto") == null) ? "" : request.getParameter("isAuto"));
		cCArrArrange.setMemo((request.getParameter("memo") == null) ? "" : request.getParameter("memo"));
		// 排班跨天处理
		if ("1".equals(request.getParameter("isNextDay"))) {
			cCArrArrange.setCloseTime((request.getParameter("closeTime") != null) && (!request.getParameter("closeTime").equals("")) ? ArrangeUtil
					.getNextDayCloseTime(request.getParameter("closeTime")) : "");
		} else {
			cCArrArrange.setCloseTime((request.getParameter("closeTime") == null) ? "" : request.getParameter("closeTime"));
		}
	}
	
	/**
	 * 
	 * @功能描述: 设置班表属性map
	 * @参数描述:
	 * @param request 请求
	 * @param ArrMap  map
	 */
	private void setArrange(HttpServletRequest request, Map ArrMap) {
		// Each value is the request parameter of the same name, or "" when absent. isJumpSta and
		// isJumpSun are passed on as raw strings with no checking here, so their interpretation
		// rests with addArrange.
		ArrMap.put("arrangeId", (request.getParameter("arrangeId") == null) ? "" : request.getParameter("arrangeId"));
		ArrMap.put("classGroupId", (request.getParameter("classGroupId") == null) ? "" : request.getParameter("classGroupId"));
		ArrMap.put("isJumpSta", (request.getParameter("isJumpSta") == null) ? "" : request.getParameter("isJumpSta"));
		ArrMap.put("isJumpSun", (request.getParameter("isJumpSun") == null) ? "" : request.getParameter("isJumpSun"));
		ArrMap.put("baseTime", (request.getParameter("baseTime") == null) ? "" : request.getParameter("baseTime"));
		ArrMap.put("startTime", (request.getParameter("startTime") == null) ? "" : request.getParameter("startTime"));
		ArrMap.put("closeTime", (request.getParameter("closeTime") == null) ? "" : request.getParameter("closeTime"));
	}
	
	/**
	 * 
	 * @功能描述: 设置用户属性
	 * @参数描述:
	 * @param request 请求
	 * @param usermap map 
	 */
	private void setUser(HttpServletRequest request, Map usermap) {
		// Missing parameters become "", so the map always holds all five filter keys when it
		// reaches queryUser.
		usermap.put("deptMent", (request.getParameter("deptMent") == null) ? "" : request.getParameter("deptMent"));
		usermap.put("userGroup", (request.getParameter("userGroup") == null) ? "" : request.getParameter("userGroup"));
		usermap.put("skillGroup", (request.getParameter("skillGroup") == null) ? "" : request.getParameter("skillGroup"));
		usermap.put("userStatus", (request.getParameter("userStatus") == null) ? "" : request.getParameter("userStatus"));
		usermap.put("userName", (request.getParameter("userName") == null) ? "" : request.getParameter("userName"));
	}
	
	//--------------------------通过班次组管理员修改排班时调用-------------------------
	
	/**
	 * 
	 * @功能描述: 通过班表管理员修改排班时调用
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execqueryArrangeForUpdate(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Reloads the month grid for a whole class group. The user id is fixed to "", so only the
		// group filter applies, whatever userId the request carries. execupdateArrangeTimes
		// returns here when both a group and identify are present.
		String ForwardStr = "arrangelist";
		try {
			ArrangeQueryManager arrangeQueryManager = (ArrangeQueryManager) getBean("arrangeQueryManager");
			if (arrangeQueryManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// 获取页面年，月，班次组编号
			String year = request.getParameter("year");
			String month = request.getParameter("month");
			String UserId = "";
			String classGroupId = (request.getParameter("classGroupId") == null) ? "" : request.getParameter("classGroupId");
			// 查询排班信息
			Map arrangeMap = arrangeQueryManager.QueryArrangeMap(year, month, classGroupId, UserId);
			request.setAttribute(ArrangeConst.ARRANGEMAPM, arrangeMap);
			request.setAttribute("MonthMaxDays", String.valueOf(ArrangeUtil.MonthMaxDays(year, month)));
			// Unlike execqueryArrange, this method does not put identify back on the request.
			request.setAttribute("classGroupId", classGroupId);

		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execqueryArrange()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}
	
	/**
	 * 
	 * @功能描述: 通过用户和排班走日生成排班计划（修改排班计划：查询班表信息）
	 * @参数描述:
	 * @param mapping 动作匹配
	 * @param form 表单
	 * @param request 请求
	 * @param response 响应
	 * @return ActionForward 导航页面
	 */
	public ActionForward execqueryArrangeForUser(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// Same grid query as execqueryArrangeForUpdate but it also applies the userId parameter,
		// so a request with both a group and a user is filtered by both. Like
		// execqueryArrangeForUpdate, it does not echo identify.
		String ForwardStr = "arrangelist";
		try {
			ArrangeQueryManager arrangeQueryManager = (ArrangeQueryManager) getBean("arrangeQueryManager");
			if (arrangeQueryManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// 获取页面年，月，班次组编号
			String year = request.getParameter("year");
			String month = request.getParameter("month");
			String UserId = (request.getParameter("userId") == null) ? "" : request.getParameter("userId");
			String classGroupId = (request.getParameter("classGroupId") == null) ? "" : request.getParameter("classGroupId");
			// 查询排班信息
			Map arrangeMap = arrangeQueryManager.QueryArrangeMap(year, month, classGroupId, UserId);
			request.setAttribute(ArrangeConst.ARRANGEMAPM, arrangeMap);
			// MonthMaxDays uses the same year and month strings as the query above, so a missing
			// or malformed year or month fails here too and is reported through the generic catch.
			request.setAttribute("MonthMaxDays", String.valueOf(ArrangeUtil.MonthMaxDays(year, month)));
			request.setAttribute("classGroupId", classGroupId);

		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			logger.error("ArrangeAction::execqueryArrange()---Exception");
			String errorMsg = e.getMessage();
			logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}

}
