/*
 * Gives the context path of the request LoginUtil returns for the current call, or an empty string
 * when it returns none.
 */
package com.caltavex.service.system.web;

import com.caltavex.service.system.security.util.LoginUtil;

import javax.servlet.http.HttpServletRequest;

/**
 * Web 工具：当前请求的应用上下文路径。
 */
public class WebUtil {

	/** 当前请求的上下文路径（如 ""、"/app"），不在请求中时为 "" */
	public static String getContext() {
		HttpServletRequest request = LoginUtil.getRequest();
		return request == null ? "" : request.getContextPath();
	}
}
