/*
 * Callback contract notified with the session on login and on logout. LogoutSessionListener calls
 * onLogout on every bean that implements it.
 */
package com.caltavex.service.system.security.web.listener;

import com.caltavex.service.system.security.exception.SecurityException;

import javax.servlet.http.HttpSession;

/**
 * 登录、注销事件的监听者。
 */
public interface LoginListener {
	void onLogin(HttpSession session) throws SecurityException;

	void onLogout(HttpSession session) throws SecurityException;
}
