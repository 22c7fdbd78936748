/*
 * When a session that holds an authToken ends, calls onLogout on every LoginListener bean in the
 * web application context.
 */
package com.caltavex.service.system.security.web.listener;

import java.util.Iterator;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 登录用户的会话结束即注销：通知容器中的各个LoginListener。
 */
public class LogoutSessionListener implements HttpSessionListener {

	private final Log logger = LogFactory.getLog(getClass());

	public void sessionCreated(HttpSessionEvent event) {
	}

	public void sessionDestroyed(HttpSessionEvent event) {
		HttpSession session = event.getSession();
		if (session.getAttribute("authToken") == null) {
			return;
		}
		WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(session.getServletContext());
		// With no Spring context registered for this servlet context, there are no listeners to
		// notify.
		if (context == null) {
			return;
		}
		for (Iterator it = context.getBeansOfType(LoginListener.class).values().iterator(); it.hasNext();) {
			try {
				((LoginListener) it.next()).onLogout(session);
			} catch (RuntimeException e) {
				// A runtime failure in one listener is only logged as a warning, so the remaining
				// listeners still receive onLogout.
				logger.warn("onLogout: " + e.getMessage());
			}
		}
	}
}
