/*
 * Servlet that signs a user in from a GUID parameter. The AuthManager bean maps the GUID to a user
 * code, then reads that user's stored password and passes it to getAuthToken. A non-null token
 * goes into a fresh session before a redirect to portal.jsp. A missing GUID, an empty user code or
 * a null token ends the request with no redirect and no body written, and any exception is only
 * printed.
 */
package com.caltavex.service.system.security;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.system.usersupport.AuthToken;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 从v8过来的login申请,验证登陆
 */
public class CheckLoginFromV8 extends HttpServlet {
	
	public void doGet(HttpServletRequest req, HttpServletResponse res) {
		try{
			String strGuId = req.getParameter("guid");
			System.out.println("strGuId = " + strGuId);
			
			if(strGuId==null || strGuId.equals("")){
				return;
			}
			
			AuthManager authManager = (AuthManager)DefaultBeanFactory.getBean(AuthManager.BEAN_ID); 
			if(authManager != null){
				String userCode = authManager.getUserCode(strGuId);	
				System.out.println("userCode = " + userCode);
				if(userCode==null || userCode.equals("")){
					return;
				}
				
				String password = authManager.getPassword(userCode);
				
				AuthToken authToken = authManager.getAuthToken(userCode, password);
				if (authToken != null) {
			    	//添加到session中
			        HttpSession oldSession = req.getSession(false);
			        if (oldSession != null) {
			        	// Invalidating first keeps attributes from an earlier login out of the new
			        	// session.
			        	oldSession.invalidate();
			        }
			        HttpSession session = req.getSession(true);
			       	session.setAttribute("authToken", authToken);
			    	session = req.getSession();
			    	
			    	authToken.setAttribute("clientIP", req.getRemoteAddr());
			    	session.setAttribute("password", password);
			    	session.setAttribute("userCode", userCode);
			    	// This login always records soft phone use as not granted, without calling
			    	// hasSoftPhoneRight.
			    	session.setAttribute("hasSoftPhoneRight", new Boolean(false));
			        
			    	String msg = "正在登陆";
			    	req.setAttribute("msg", msg);
			    	res.sendRedirect(req.getContextPath()+"/portal.jsp");
			    }
			}
		}catch(IOException ex){
			ex.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
