/*
 * Login listener that does nothing on login. On logout it stamps the current time as the logout
 * time of the logon record named by the session's auth token. utilDAO must be injected through
 * setUtilDAO before onLogout runs.
 */
package com.caltavex.service.log.web.listener;

import com.caltavex.framework.dao.IUtilDAO;
import com.caltavex.service.log.model.CCLogLogon;
import com.caltavex.service.system.security.web.listener.LoginListener;
import com.caltavex.service.system.usersupport.AuthToken;
import com.caltavex.service.util.DateUtil;

import javax.servlet.http.HttpSession;

/**
 * 注销时在登录日志（会话的logonToken所指的一条）中记下注销时间。
 */
public class LogonLoginListener implements LoginListener {

	private IUtilDAO utilDAO;

	public void setUtilDAO(IUtilDAO utilDAO) {
		this.utilDAO = utilDAO;
	}

	public void onLogin(HttpSession session) {
	}

	public void onLogout(HttpSession session) {
		AuthToken token = (AuthToken) session.getAttribute("authToken");
		// A missing authToken, a missing logonToken attribute or a missing logon record each make
		// logout a no-op rather than an error.
		String logonId = token == null ? null : (String) token.getAttribute("logonToken");
		CCLogLogon logon = logonId == null ? null : (CCLogLogon) utilDAO.get(CCLogLogon.class, logonId);
		if (logon != null) {
			logon.setLogoutTime(DateUtil.getCurrentTime());
			utilDAO.update(logon);
		}
	}
}
