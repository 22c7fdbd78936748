/*
 * Handles the web requests that manage work shifts: a paged shift list, adding and editing a shift
 * from form fields, loading one shift for editing, switching a shift between valid and invalid,
 * and an unpaged list for choosing shifts. Each handler gets the "arrangeSetManager" bean, passes
 * the work to it, stores the result or a message as a request attribute and returns a named
 * forward. Failures go to "global_error" with "errorMsg" set. Add and edit both build the model
 * through setArrTime, so they read the same form parameters.
 */
package com.caltavex.ecallcenter.hollycc.arrange.web.struts.action;

import com.caltavex.ecallcenter.hollycc.arrange.exception.ArrangeException;
import com.caltavex.ecallcenter.hollycc.arrange.model.CCArrTime;
import com.caltavex.ecallcenter.hollycc.arrange.service.ArrangeSetManager;
import com.caltavex.ecallcenter.hollycc.arrange.util.ArrangeConst;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.system.web.PageArgument;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * ArrTimeAction 实现班次定义的Action.
 * 
 */
public class ArrTimeAction extends DispatchActionSupport {

	//
	// Action方法
	/**
	 * 
	 * 显示所有班次.
	 * 
	 * @see DispatchActionSupport#execDefault(ActionMapping, ActionForm,
	 *      HttpServletRequest, HttpServletResponse)
	 */
	public ActionForward execDefault(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// forward名称.
		String ForwardStr = "arrtimelist";
		// 设置当前页码.
		int beginpage = PageArgument.getBeginPage(request);
		// 设置每页显示的记录数
		int pagesize = PageArgument.getPageSize(request);
		// 取得BEAN.
		try {
			// The bean lookup sits inside the try, so a lookup failure also ends at the error
			// forward and not as an uncaught exception.
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this
					.getBean("arrangeSetManager");
			// 判断是否成功.
			if (arrangeSetManager == null) {
				// A missing bean is raised as ArrangeException, so the first catch handles it:
				// logged at info level and shown as a normal message.
				throw new ArrangeException("Error:getBean()=null");
			}
			// 根据查询条件，由manager调用dao方法.
			VOResult arrTimeList = arrangeSetManager.findArrTime(
					new CCArrTime(), beginpage, pagesize);

			// A non-empty "msg" left by an earlier step of the request is kept for the list page.
			// An empty or absent one is not touched.
			String msg = (String) request.getAttribute("msg");
			if (msg != null && msg.length() > 0) {
				request.setAttribute("msg", msg);
			}
			// 放入request中.
			request.setAttribute(ArrangeConst.ARRTIMELIST, arrTimeList);
		} catch (ArrangeException ce) {
			// ArrangeException counts as an expected failure: it is logged at info level and its
			// text goes into both "msg" and "errorMsg".
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			// Any other exception is logged at error level, and the exception object is also
			// stored under "error" for the error page.
			this.logger.error("ArrTimeAction::execDefault()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// This forward is reached only after the paged list has been stored under
		// ArrangeConst.ARRTIMELIST.
		return mapping.findForward(ForwardStr);
	}

	/**
	 * 
	 * 增加班次.
	 */
	public ActionForward execAddArrTime(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// forward名称.
		String ForwardStr = "closeTask";
		// The page behind "closeTask" gets "msg" on success. On failure only "errorMsg" is set and
		// the request goes to "global_error".
		try {
			// 取得BEAN.
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this
					.getBean("arrangeSetManager");
			// 判断是否成功.
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}

			// 取得班次信息属性，保存到model类.
			CCArrTime cCArrTime = new CCArrTime();
			// All shift fields come from request parameters, and the id comes from "workClassID".
			this.setArrTime(request, cCArrTime);
			// 保存，由manager调用dao方法.
			arrangeSetManager.addArrTime(cCArrTime);
			request.setAttribute("msg", "班次增加成功");
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("errorMsg", ce.getMessage());
			return mapping.findForward("global_error");
		} catch (Exception e) {
			this.logger.error("ArrTimeAction::execAddArrTime()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}

	/**
	 * 
	 * 修改班次.
	 */
	public ActionForward execEditArrTime(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// forward名称.
		String ForwardStr = "closeTask";
		// Editing rebuilds the whole record from the form, as adding does. Any field the form
		// leaves out is passed as null, and isValid is reset to "1".
		try {
			// 取得BEAN.
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this
					.getBean("arrangeSetManager");
			// 判断是否成功.
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// manager调用DAO方法
			CCArrTime cCArrTime = new CCArrTime();
			this.setArrTime(request, cCArrTime);
			arrangeSetManager.updateArrTime(cCArrTime);
			request.setAttribute("msg", "班次修改成功");
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("errorMsg", ce.getMessage());
			return mapping.findForward("global_error");
		} catch (Exception e) {
			this.logger.error("ArrTimeAction::execAddArrTime()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}

	/**
	 * 
	 * 准备修改班次.
	 */
	public ActionForward readyToEditArrTime(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// forward名称.
		String ForwardStr = "readyToEdit";
		// The bean is fetched outside the try and is not checked for null. A null bean makes the
		// getArrTimeForUpdate call throw NullPointerException inside the try, which the generic
		// catch sends to "global_error".
		ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this
				.getBean("arrangeSetManager");
		// 执行.
		try {
			// 获得参数.
			String arrTimeID = request.getParameter("arrTimeID");

			// 由manager取得班次信息.
			CCArrTime cCArrTime = arrangeSetManager
					.getArrTimeForUpdate(arrTimeID);
			// The "readyToEdit" page reads the loaded shift from the "cCArrTime" attribute.
			request.setAttribute("cCArrTime", cCArrTime);
		} catch (ArrangeException ce) {
			String errorMsg = ce.getMessage();
			this.logger.info(errorMsg, ce);
			request.setAttribute("errorMsg", errorMsg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			this.logger.error("ArrTimeAction::execAddArrTime()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}

	/**
	 * 
	 * 更改班次状态.
	 */
	public ActionForward execIsValidChange(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) {
		// forward名称.
		String ForwardStr = "arrtimelist";
		// 设置当前页码.
		int beginpage = PageArgument.getBeginPage(request);
		// 设置每页显示的记录数
		int pagesize = PageArgument.getPageSize(request);
		// These are declared before the try so that the catch branches can still use them.
		String workTimeID = null;
		String isvalid = null;
		String msg = "";
		// 设置消息的提示级别
		String msgLevel = "info";
		// 定义返回对象.
		VOResult arrTimeList;

		// 取得BEAN.
		ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this
				.getBean("arrangeSetManager");
		// A null bean is checked inside the try, but the ArrangeException branch returns
		// "global_error" only in that case.
		try {
			// 判断是否成功.
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// 获得参数.
			workTimeID = request.getParameter("worktimeid");
			// The value "0" invalidates the shift through delArrTime, and any other value restores
			// it through renewArrTime. If the "isvalid" parameter is missing, equals throws
			// NullPointerException and the request ends at "global_error".
			isvalid = request.getParameter("isvalid");
			// 判断当前班次的状态有效还是无效
			if (isvalid.equals("0")) {
				// 根据参数，执行删除方法.
				arrangeSetManager.delArrTime(workTimeID);
				msg = "班次失效成功";
			} else {
				// 根据参数，执行恢复方法.
				arrangeSetManager.renewArrTime(workTimeID);
				msg = "班次恢复成功";
			}
			// 根据查询条件，由manager调用dao方法.
			arrTimeList = arrangeSetManager.findArrTime(new CCArrTime(),
					beginpage, pagesize);
			// 放入request中.
			request.setAttribute(ArrangeConst.ARRTIMELIST, arrTimeList);
		} catch (ArrangeException ce) {
			// When the bean exists, a business failure does not end at the error page. The list is
			// reloaded and shown with the failure text as "msg", but no "msgLevel" is set. An
			// exception thrown by this reload is outside any try and leaves the method.
			msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			if (arrangeSetManager == null) {
				request.setAttribute("errorMsg", msg);
				return mapping.findForward("global_error");
			}
			// 根据查询条件，由manager调用dao方法.
			arrTimeList = arrangeSetManager.findArrTime(new CCArrTime(),
					beginpage, pagesize);
			// 放入request中.
			request.setAttribute(ArrangeConst.ARRTIMELIST, arrTimeList);

			return mapping.findForward("arrtimelist");
		} catch (Exception e) {
			this.logger.error("ArrTimeAction::execIsValidChange()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		// Only the success path sets "msgLevel" to "info", next to the success text.
		request.setAttribute("msg", msg);
		request.setAttribute("msgLevel", msgLevel);
		// 重定向到新的列表.
		return mapping.findForward(ForwardStr);
	}

	/**
	 * 
	 * 选择排班显示所有班次.
	 */
	public ActionForward execSelectQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {
		// 清除缓存
		response.setHeader("Pragma", "No-cache"); // Prevent the
		// HTTP/1.0
		// caches.
		response.setHeader("Cache-Control", "no-cache");
		// These three headers stop HTTP/1.0 and HTTP/1.1 caches from reusing the page, so each
		// selection request gets the current shift list.
		response.setDateHeader("Expires", 0);
		// forward名称.
		String ForwardStr = "arrselecttimelist";
		// 定义返回对象.
		List arrTimeList;
		// 取得BEAN.
		try {
			// This handler uses findSelectArrTime, which returns a plain List and takes no paging
			// arguments, unlike execDefault.
			ArrangeSetManager arrangeSetManager = (ArrangeSetManager) this
					.getBean("arrangeSetManager");
			// 判断是否成功.
			if (arrangeSetManager == null) {
				throw new ArrangeException("Error:getBean()=null");
			}
			// 根据查询条件，由manager调用dao方法.
			arrTimeList = arrangeSetManager.findSelectArrTime(new CCArrTime());

			// 放入request中.
			request.setAttribute(ArrangeConst.ARRTIMELIST, arrTimeList);
		} catch (ArrangeException ce) {
			String msg = ce.getMessage();
			this.logger.info(msg, ce);
			request.setAttribute("msg", msg);
			request.setAttribute("errorMsg", msg);
			return mapping.findForward("global_error");
		} catch (Exception e) {
			this.logger.error("ArrTimeAction::execSelectQuery()---Exception");
			String errorMsg = e.getMessage();
			this.logger.error(errorMsg, e);
			request.setAttribute("errorMsg", errorMsg);
			request.setAttribute("error", e);
			return mapping.findForward("global_error");
		}
		return mapping.findForward(ForwardStr);
	}

	/**
	 * Maps form fields onto the model: workClassID to workTimeId, workClassName to workTimeName,
	 * plus openTime, closeTime, lateTimeLength and advnTimeLength. The values are passed as the
	 * raw strings, with no check or conversion here. isValid is always set to "1".
	 */
	private void setArrTime(HttpServletRequest request, CCArrTime cCArrTime) {
		// 设置id.
		cCArrTime.setWorkTimeId(request.getParameter("workClassID"));
		// 设置状态.
		cCArrTime.setIsValid("1");
		// 设置班次名称.
		cCArrTime.setWorkTimeName(request.getParameter("workClassName"));
		// 设置上班时间.
		cCArrTime.setOpenTime(request.getParameter("openTime"));
		// 设置下班时间.
		cCArrTime.setCloseTime(request.getParameter("closeTime"));
		// 设置迟到时间值.
		cCArrTime.setLateTimeLength(request.getParameter("lateTimeLength"));
		// 设置允许提前下班时间值.
		cCArrTime.setAdvnTimeLength(request.getParameter("advnTimeLength"));

	}

}
