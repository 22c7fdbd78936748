/*
 * Fills admin's message cache with a DWR receive call, then ends that client's session on Jetty's
 * session handler and expects the cache entry gone.
 */
package com.caltavex.service.message.web.listener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

import com.caltavex.service.message.service.Cache.MessageCacheUtil;
import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class CacheClearSessionListenerTest {

	@Test
	public void theUsersCachedMessagesGoWhenHisSessionEnds() {
		WebTest.Client c = WebTest.client();
		ScriptPages.dwr(c, "MessageReceiverAjax", "receive", new String[0]);
		assertTrue(MessageCacheUtil.exists(WebTest.ADMIN_CODE));
		ServletContextHandler app = (ServletContextHandler) ContextHandler.getContextHandler(WebTest.context().getServletContext());
		// The cookie's session id has a suffix after a dot that the session handler's lookup does
		// not use, so it is cut off first.
		app.getSessionHandler().getSession(c.sessionId().replaceAll("\\..*", "")).invalidate();
		assertFalse(MessageCacheUtil.exists(WebTest.ADMIN_CODE));
	}
}
