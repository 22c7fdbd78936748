package com.caltavex.ecallcenter.hollykm.common.web;

import javax.servlet.http.HttpSession;

import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.usersupport.AuthToken;

/**
 * The logged-in user of a session.
 */
public class SessionContext {

	/** The user id (user code) of the session's login, or null when nobody is logged in. */
	public static String getUserId(HttpSession session) {
		AuthToken token = LoginUtil.getAuthToken(session);
		return token == null ? null : token.getUserCode();
	}
}
