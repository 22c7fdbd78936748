/*
 * Struts dispatch action that handles a login form submission. It rejects an empty user code or
 * password with a message on the input page, then asks the auth manager bean for a token matching
 * the credentials. On success it writes a login-log row, tags the token with the client IP and
 * that row's ID, and stores the token and related values in the session before redirecting to the
 * portal. A null token or any exception returns to the input page with a message.
 */
package com.caltavex.qcweb.security.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.dao.IUtilDAO;
import com.caltavex.service.log.model.CCLogLogon;
import com.caltavex.service.util.DateUtil;
import com.caltavex.service.system.security.AuthManager;
import com.caltavex.service.system.usersupport.AuthToken;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 执行登录
 *
 */
public class LoginAction extends DispatchAction {
	
	public ActionForward login(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) 
	{
		try
		{
			LoginForm frm = (LoginForm)actionForm;
			
			String strUserCode = frm.getUserCode();
			String strPwd = frm.getPassword();
			// 判断工号是否为空
			if(strUserCode==null || "".equals(strUserCode))
			{
				request.setAttribute("msg", "工号不能为空!");
				return mapping.getInputForward();
			}
			// 判断密码是否为空
			if(strPwd==null || "".equals(strPwd))
			{
				request.setAttribute("msg", "密码不能为空!");
				return mapping.getInputForward();
			}
	
			// 校验工号和密码
			AuthManager authManager = (AuthManager)DefaultBeanFactory.getBean("authManager");
			// A null result means the user code and password did not match.
			AuthToken authToken = authManager.getAuthToken(strUserCode, strPwd);
			if(authToken!=null)
			{   
				// 判断是否存在坐席软电话权限
				boolean blnHasSoftPhoneRight = authManager.hasSoftPhoneRight(strUserCode);
				authToken.setAttribute("clientIP", request.getRemoteAddr());
				// 写登录日志
				CCLogLogon logon = new CCLogLogon();
				logon.setUserId(strUserCode);
				logon.setUserName(authToken.getUserName());
				logon.setAgentId(strUserCode);
				logon.setComputerIp(request.getRemoteAddr());
				// The row is saved before getLogonId is read below, so the token gets whatever ID
				// create leaves on the object.
				logon.setLogonTime(DateUtil.getCurrentTime());
				((IUtilDAO) DefaultBeanFactory.getBean("logs.utilDao")).create(logon);
				// 登录日志ID即会话的logonToken（签入记录、注销时间据此找到该日志）
				authToken.setAttribute("logonToken", logon.getLogonId());
	
				// 将相关需要二次校验或操作的参数放入到Session中
				HttpSession session = request.getSession();
				// Putting the token in the session lets later requests pass the request processor,
				// which only builds a token when the session has none.
				if(session!=null)
				{				
					session.setAttribute("authToken", authToken);
					session.setAttribute("password", strPwd);
					session.setAttribute("userCode", strUserCode);
					
					//set隐藏页面参数
					session.setAttribute("hasSoftPhoneRight", new Boolean(blnHasSoftPhoneRight));
				}
				// 显示登录信息
				String strLoginInfo = "正在登陆";
				request.setAttribute("msg", strLoginInfo);
				String strForwardUrl="/portal.do";
				ActionForward actionForward = new ActionForward(strForwardUrl);
				// Client-side redirect, so the browser's next request for /portal.do passes
				// through the request processor with the session token already set.
				actionForward.setRedirect(true);
				return actionForward;
			}
			else
			{
				request.setAttribute("msg", "密码错误或已经失效!");
				return mapping.getInputForward();
			}
		}
		catch(Exception ex)
		{
			// Any failure, including a failed form cast or bean lookup, ends here with the generic
			// system-error message.
			ex.printStackTrace();
			request.setAttribute("msg", "登录失败，系统异常!");
			return mapping.getInputForward();
		}
		
		
	}
}
