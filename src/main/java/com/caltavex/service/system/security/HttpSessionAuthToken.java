/*
 * AuthToken subclass that acts as a session binding listener. It logs the user code at debug level
 * each time it is bound to a session.
 */
package com.caltavex.service.system.security;

import com.caltavex.service.system.usersupport.AuthToken;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述: 为存入session的authToken添加sessionListener。以便在session错误时检测。
 */
public class HttpSessionAuthToken extends AuthToken implements HttpSessionBindingListener{
	static Log logger = LogFactory.getLog(HttpSessionAuthToken.class);
	public void valueBound(HttpSessionBindingEvent event) {
		if(logger.isDebugEnabled()){
			logger.debug("authToken bound. user: " + this.userCode);
		}
	}

	/**
	 * Unbinding, including session invalidation, triggers no action.
	 */
	public void valueUnbound(HttpSessionBindingEvent event) {
	}
}
