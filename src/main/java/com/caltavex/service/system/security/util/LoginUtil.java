/*
 * Servlet filter that binds each request to a ThreadLocal while the chain runs, plus static
 * accessors that read the current user from that request's session. Most values come from the
 * AuthToken kept under "authToken". getUserInfo builds a UserInfo from the user and employee
 * records and caches it under "userInfo". Outside a filtered request, the accessors that read the
 * session return null.
 */
package com.caltavex.service.system.security.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.login.model.UserInfo;
import com.caltavex.service.system.organization.model.Employee;
import com.caltavex.service.system.organization.service.EmployeeManager;
import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.security.service.UserManager;
import com.caltavex.service.system.usersupport.AuthToken;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 当前登录用户的信息：取自当前请求的 session 中的 authToken。
 * 作为过滤器登记在 web.xml 中，把每个请求的 session 交给处理该请求的线程。
 */
public class LoginUtil implements Filter {

	/**
	 * One instance is shared by all threads, but each thread sees only the request it is currently
	 * filtering.
	 */
	private static final ThreadLocal currentRequest = new ThreadLocal();

	public void init(FilterConfig config) {
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		currentRequest.set(request);
		try {
			chain.doFilter(request, response);
		} finally {
			// Cleared in finally, even when the chain throws, so a pooled thread never carries a
			// finished request into its next job.
			currentRequest.set(null);
		}
	}

	/** 当前线程处理的请求，不在请求中时为 null */
	public static HttpServletRequest getRequest() {
		return (HttpServletRequest) currentRequest.get();
	}

	/** 当前请求的 session，不在请求中时为 null */
	public static HttpSession getSession() {
		HttpServletRequest request = getRequest();
		// getSession() with no argument creates a session when none exists, so this returns null
		// only when no request is bound.
		return request == null ? null : request.getSession();
	}

	public static AuthToken getAuthToken(HttpSession session) {
		return session == null ? null : (AuthToken) session.getAttribute("authToken");
	}

	private static AuthToken getAuthToken() {
		return getAuthToken(getSession());
	}

	/** 当前用户的工号，未登录时为 null */
	public static String getUserId() {
		AuthToken token = getAuthToken();
		return token == null ? null : token.getUserCode();
	}

	public static String getLoginName() {
		return getLoginName(getSession());
	}

	public static String getLoginName(HttpSession session) {
		AuthToken token = getAuthToken(session);
		// Returns the same user code as getUserId, since the token has no separate login-name
		// field.
		return token == null ? null : token.getUserCode();
	}

	public static String getUserName() {
		AuthToken token = getAuthToken();
		return token == null ? null : token.getUserName();
	}

	/** 登录时记下的客户端地址 */
	public static String getIp() {
		AuthToken token = getAuthToken();
		return token == null ? null : (String) token.getAttribute("clientIP");
	}

	/** 登录日志的 ID（从外部系统登录时带来的 guid） */
	public static String getLogId() {
		AuthToken token = getAuthToken();
		return token == null ? null : (String) token.getAttribute("logonToken");
	}

	public static String getPassword() {
		HttpSession session = getSession();
		// Read straight from a session attribute, not from the AuthToken.
		return session == null ? null : (String) session.getAttribute("password");
	}

	/** 表名前的库用户前缀；本系统的表都在应用自己的库用户下，前缀为空 */
	public static String getDbUserNamePoint() {
		return "";
	}

	/** 当前用户的座席分机号 */
	public static String getAgentDN() {
		UserInfo info = getUserInfo();
		return info == null ? null : info.getAgentDN();
	}

	/** 当前用户的信息（昵称、部门），每个 session 只查一次 */
	public static UserInfo getUserInfo() {
		HttpSession session = getSession();
		String userId = getUserId();
		// A null user id also covers the no-session case. Past this check the session is known to
		// be non-null, because the token came from it.
		if (userId == null) {
			return null;
		}
		UserInfo info = (UserInfo) session.getAttribute("userInfo");
		// The cache is rebuilt when the session holds info for a different user id, such as after
		// another login in the same session.
		if (info == null || !userId.equals(info.getUserId())) {
			info = new UserInfo();
			info.setUserId(userId);
			User user = ((UserManager) DefaultBeanFactory.getBean(UserManager.BEAN_ID)).get(userId);
			if (user != null) {
				info.setNickName(user.getNickname());
				info.setAgentDN(user.getAgentDN());
				// The department is looked up only for "employee" users that have a subject id.
				// Other users, and employees not found, leave deptId unset.
				if ("employee".equals(user.getUserType()) && user.getSubjectId() != null) {
					Employee e = ((EmployeeManager) DefaultBeanFactory.getBean(EmployeeManager.BEAN_ID))
							.get(user.getSubjectId());
					if (e != null) {
						info.setDeptId(e.getDeptId());
					}
				}
			}
			// Stored even when no user record was found, so a missing user is not queried again
			// within the same session.
			session.setAttribute("userInfo", info);
		}
		return info;
	}
}
