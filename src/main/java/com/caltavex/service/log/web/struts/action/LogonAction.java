/*
 * Struts dispatch actions that list, filter and show login log records. Each list action turns
 * request or form values into HQL condition fragments such as agentId='7', fetches the
 * logonManager bean, reads paging from PageArgument and gets rows sorted by logonId descending.
 * The result is stored as request attribute logon and forwarded to list_Logon. Values typed by
 * users pass through escapeQuote before being put between quotes, while the detail and sign-in
 * views rely on the quote doubling done later in HibernateQuery.qryOne.
 */
package com.caltavex.service.log.web.struts.action;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.log.service.LogonManager;
import com.caltavex.service.log.web.struts.form.LogonForm;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;
import com.caltavex.service.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 登陆日志管理界面
 * 
 * 
 */
public class LogonAction extends DispatchActionSupport	{

	/**
	 * logger variable
	 */
	private final Log log = LogFactory.getLog(LogonAction.class);

	/**
	 * 单引号转义，防止查询条件被篡改
	 */
	private static String escapeQuote(String value) {
		// Doubles each single quote so the value stays inside its quoted literal, e.g. it's
		// becomes it''s; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 默认列出当天所有客服签入日志
	 */
	public ActionForward autoSearch(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse httpServletResponse) {
		if (log.isDebugEnabled()) {
			log.debug("entering 'autoSearch' method...");
		}
		String now = DateUtil.getCurrentTime();//取得当前时间
		// The first ten characters of the current time string become a prefix match with like
		// 'date%', limiting the list to records whose logonTime starts with the same characters.
		String date = now.substring(0, 10);
		String conditions[] = new String[1];
		conditions[0] = "logonTime like '" + date+ "%'";
		LogonManager logonManager = (LogonManager) getBean("logonManager");
		int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		VOResult logon = logonManager.getLogon(conditions, "logonId", "desc", beginpage, pagesize);
		request.setAttribute("logon", logon);
		return actionMapping.findForward("list_Logon");
	}
	
	/**
	 * 根据查询条件列出相应的日志记录
	 */
	public ActionForward search(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse httpServletResponse) {
		try {
			LogonForm logonForm = (LogonForm) actionForm;
			LogonManager logonManager = (LogonManager) getBean("logonManager");
			String agentId = logonForm.getAgentId();
			String subPhone = logonForm.getSubPhone();
			String logonTime = logonForm.getLogonTime();
			String logoutTime = logonForm.getLogoutTime();
			List list = new ArrayList();
			// agentId is skipped when null or empty; the other three fields are skipped only when
			// exactly equal to the empty string.
			if (agentId != null && !agentId.equals("")) {
				//添加查询条件
				list.add("agentId='" + escapeQuote(agentId) + "'");
			}
			if (!"".equals(subPhone)) {
				list.add("subPhone='" + escapeQuote(subPhone) + "'");
			}
			if (!"".equals(logonTime)) {
				list.add("logonTime>='" + escapeQuote(logonTime) + "'");
			}
			if (!"".equals(logoutTime)) {
				list.add("logoutTime<='" + escapeQuote(logoutTime) + "'");
			}
			// Left null when no field was filled, so HibernateQuery adds no where clause and every
			// record is listed; an empty array would not do, since createConditionSQL reads the
			// element at index length - 1.
			String[] conditions = null;
			if (list.size() > 0){
				conditions = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					conditions[i] = (String) list.get(i);
				}
			}
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = PageArgument.getPageSize(request);
			VOResult logon = logonManager.getLogon(conditions, "logonId",
					"desc", beginpage, pagesize);
			request.setAttribute("logon", logon);
			return actionMapping.findForward("list_Logon");
		} catch (Exception e) {
			// Any failure here, including the cast of the form, prints the stack trace and
			// forwards to error instead of list_Logon.
			e.printStackTrace();
		    return actionMapping.findForward("error");
		}
	}
	
	/**
	 * 查询日志的详细信息
	 */
	public ActionForward logonLogDetail (ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request, 
			HttpServletResponse httpServletResponse){
		if (log.isDebugEnabled()) {
			log.debug("entering 'detail' method...");
		}
		// The raw logonId goes straight to qryOneLog; HibernateQuery.qryOne doubles its quotes
		// when it builds the query.
		String logonId = request.getParameter("logonId");
		LogonManager logonManager = (LogonManager) getBean("logonManager");
		// Stored as getOneLog for the detail view; qryOneLog asks for page 1 with one row.
		request.setAttribute("getOneLog", logonManager.qryOneLog(logonId));
		return actionMapping.findForward("detail");
	}
	
	/**
	 * 查询签入对应的签出记录信息
	 */
	public ActionForward jumpToSignin (ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse httpServletResponse){
		if (log.isDebugEnabled()) {
			log.debug("entering 'signin' method...");
		}
		String logonId = request.getParameter("logonId");
		LogonManager logonManager = (LogonManager) getBean("logonManager");
		int beginpage = PageArgument.getBeginPage(request);
		// Fixed page size, so one page holds up to 1000 sign-in rows for this logon and any page
		// size in the request is ignored.
		int pagesize = 1000;
		request.setAttribute("result",logonManager.qrySignin(logonId, beginpage, pagesize));
		return actionMapping.findForward("jumpToSig");
	}
	
	/**
	 * 用户登陆日志查询
	 */
    public ActionForward userAuto (ActionMapping actionMapping,
    		ActionForm actionForm,HttpServletRequest request,
    		HttpServletResponse httpServletResponse) {
    	if (log.isDebugEnabled()) {
			log.debug("entering 'userAuto' method...");
		}
    	String now = DateUtil.getCurrentTime();
		String date = now.substring(0,10);
		String conditions[] = new String[2];
		// Lists only today's records of the logged-in user, matched on the userId property rather
		// than agentId.
		String userId = LoginUtil.getUserId();
		conditions[0] = "logonTime like '"+date+"%'";
		conditions[1] = "userId = '"+escapeQuote(userId)+"'";
    	int beginpage = PageArgument.getBeginPage(request);
		int pagesize = PageArgument.getPageSize(request);
		LogonManager logonManager =(LogonManager)getBean("logonManager");
		VOResult logon = logonManager.getLogon(conditions, "logonId", "desc", beginpage, pagesize);
		request.setAttribute("logon", logon);
    	return actionMapping.findForward("list_Logon");
    }
	
	/**
	 * 根据用户所填条件查询用户登陆日志记录
	 */
	public ActionForward userSearch (ActionMapping actionMapping,
		    ActionForm actionForm, HttpServletRequest request,
		    HttpServletResponse httpServletResponse) {
		if (log.isDebugEnabled()) {
			log.debug("entering 'userAuto' method...");
		}
		try {
			LogonForm logonForm = (LogonForm)actionForm;
			LogonManager logonManager = (LogonManager) getBean("logonManager");
			// The agent filter comes from the logged-in user, not the form, so every search here
			// is restricted to that user's records.
			String agentId = LoginUtil.getUserId();
			String subPhone = logonForm.getSubPhone();
			String logonTime = logonForm.getLogonTime();
			String logoutTime = logonForm.getLogoutTime();
			List list = new ArrayList();
			list.add("agentId='"+escapeQuote(agentId)+"'");
			if (!"".equals(subPhone)) {
				list.add("subPhone='"+escapeQuote(subPhone)+"'");
			}
			if (!"".equals(logonTime)) {
				list.add("logonTime>='"+escapeQuote(logonTime)+"'");
			}
			if (!"".equals(logoutTime)) {
				list.add("logoutTime<='"+escapeQuote(logoutTime)+"'");
			}
			// list always holds the agentId condition, so conditions is never null here and a
			// where clause is always built.
			String[] conditions = null;
			if (list.size() > 0) {
				conditions = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					conditions[i] = (String) list.get(i);
				}
			}
			int beginpage = PageArgument.getBeginPage(request);
			int pagesize = PageArgument.getPageSize(request);
			VOResult logon = logonManager.getLogon(conditions, "logonId",
							"desc", beginpage, pagesize);
			request.setAttribute("logon", logon);
			return actionMapping.findForward("list_Logon");
		} catch (Exception e) {
			e.printStackTrace();
			return actionMapping.findForward("error");
		}	
	}
}
