/*
 * Struts request-processor hook that, before each action runs, makes sure the session holds an
 * auth token. When none is present, it builds one from the "guid" request parameter through the
 * auth manager bean and tags it with the client IP and that login-log ID. It then swaps the
 * session for a fresh one holding only that token. If no token can be built, processing stops and
 * the client is redirected to the timeout page.
 */
package com.caltavex.qcweb.security;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.security.AuthManager;
import com.caltavex.service.system.usersupport.AuthToken;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.RequestProcessor;

/**
 * 安全验证的总控制器
 *
 */
public class SecurityRequestProcessor extends RequestProcessor {

	
	
    final Log logger = LogFactory.getLog(getClass());
    
	/**
	 * Returning false tells Struts to skip the action, which happens only when building the token
	 * throws.
	 */
	protected boolean processPreprocess(HttpServletRequest request, HttpServletResponse response) 
	{
		 boolean continueProcessing = true;

		 HttpSession session = request.getSession();
		 
	        AuthToken authToken = (AuthToken) session.getAttribute("authToken");
	        if (authToken == null) 
	        {
	            try 
	            {
	                authToken = getAuthToken(request);
	                setAuthTokenAttrs(request, authToken);
	                // Invalidating and re-creating drops every attribute of the old session, so
	                // the new session starts with just the token.
	                session.invalidate();
	                session = request.getSession();
	                session.setAttribute("authToken", authToken);

	            } 
	            catch (Exception ex) 
	            {
	                // no valid login token: redirect to the timeout page
	                continueProcessing = false;
	                try 
	                {
						response.sendRedirect(request.getContextPath() + "/timeout.jsp");
					} 
	                catch (IOException e) 
	                {
	                	//对此异常暂不采取处理
	                    logger.warn("[w] " + e.getMessage(), e);
					}
	            }
	        }

	        return continueProcessing;
	}

	private void setAuthTokenAttrs(HttpServletRequest request, AuthToken authToken) 
    {
        authToken.setAttribute("clientIP", request.getRemoteAddr());
        
    }

    /**
     * An absent or empty "guid" throws so the caller redirects; otherwise the guid is resolved to
     * a user code and then to that user's token.
     */
    private AuthToken getAuthToken(HttpServletRequest request) throws Exception
    {
    	String loginLogID = request.getParameter("guid");
    	if(loginLogID==null || loginLogID.length()==0)
    	{
    		throw new Exception();
    	}
    	
    	//get authToken
    	AuthManager authMngr = (AuthManager)DefaultBeanFactory.getBean("authManager");
    	AuthToken authToken = authMngr.getAuthToken(authMngr.getUserCode(loginLogID));
    	
    	System.out.println("---------------------");
    	System.out.println("loginLogID: [received]");
    	System.out.println("---------------------");
    	//set authToken
    	authToken.setAttribute("logonToken", loginLogID);
    	
        return authToken;
    }
}
