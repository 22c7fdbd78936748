/*
 * When an HTTP session ends, looks up the login name stored with that session and removes that
 * user's entry from the message cache; session creation does nothing.
 */
package com.caltavex.service.message.web.listener;

import com.caltavex.service.message.service.Cache.MessageCacheUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class CacheClearSessionListener implements HttpSessionListener {

	@Override
	public void sessionCreated(HttpSessionEvent sessionEvent) {
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent sessionEvent) {
		HttpSession session = sessionEvent.getSession();
		String user = LoginUtil.getLoginName(session);
		// Sessions with no logged-in user have no cache entry to remove, so nothing is done for
		// them.
		if (user != null) 
			MessageCacheUtil.removeOne(user);
	}

}
