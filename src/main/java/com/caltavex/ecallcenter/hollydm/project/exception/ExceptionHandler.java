/*
 * Logs an exception at the requested level and puts msgLevel and msg request attributes for the
 * error page. The two forward helpers call handleException first, then add a closeTask attribute
 * and return a forward to /hollydm/project/error.jsp.
 */
package com.caltavex.ecallcenter.hollydm.project.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForward;

public class ExceptionHandler {

	public static final String WARN_LEVEL = "warning";

	public static final String ERROR_LEVEL = "error";

	public static void handleException(HttpServletRequest request, Exception e,
			Logger logger, String msgLevel) {

		// A msgLevel that matches neither constant logs nothing, but it is still stored in the
		// request.
		if (WARN_LEVEL.equals(msgLevel)) {
			logger.warn(e.getMessage(), e);
		} else if (ERROR_LEVEL.equals(msgLevel)) {
			logger.error(e.getMessage(), e);
		}
		request.setAttribute("msgLevel", msgLevel);
		// Only a BaseRuntimeException shows its own message; any other exception shows a fixed
		// generic system-error text instead.
		if(e instanceof BaseRuntimeException)
			request.setAttribute("msg", e.getMessage());
		else
			request.setAttribute("msg", "发生系统错误，请与系统管理员联系");
	}

	public static ActionForward handleExceptionAndBack(
			HttpServletRequest request, Exception e, Logger logger,
			String msgLevel) {

		handleException(request, e, logger, msgLevel);
		// This method and handleExceptionAndClose differ only here: "back" versus "true".
		request.setAttribute("closeTask", "back");
		String url = "/hollydm/project/error.jsp";
		return new ActionForward(url);
	}

	public static ActionForward handleExceptionAndClose(
			HttpServletRequest request, Exception e, Logger logger,
			String msgLevel) {

		handleException(request, e, logger, msgLevel);
		request.setAttribute("closeTask", "true");
		String url = "/hollydm/project/error.jsp";
		return new ActionForward(url);
	}

}
