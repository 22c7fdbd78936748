/*
 * Default dispatch for the phone quality-check page. It registers the caller's HttpSession in the
 * shared SoftphoneConstant map, keyed by session id, with the monitored agent code as a session
 * attribute, so GetMonitorAgentCodeServlet can later answer by session id. It then attaches agent
 * skill-group data and forwards to MediaPage.
 */
package com.caltavex.qcweb.softphone.web;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.web.struts.DispatchActionSupport;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 电话质检插件的业务action
 */
public class SoftphoneAction extends DispatchActionSupport {

	/*
	 * @see com.caltavex.framework.web.struts.DispatchActionSupport#execDefault(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execDefault(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		HttpSession httpSession = request.getSession();
		// 直播坐席工号
		String agentCode = request.getParameter("agentCode");
		// userCode is read from the session and agentCode from the request; both are passed to the
		// page as request attributes.
		String userCode = (String)httpSession.getAttribute("userCode");
		request.setAttribute("userCode", userCode);
		request.setAttribute("agentCode", agentCode);
		
		System.out.println("agentCode = " + agentCode);
		System.out.println("sessionId = " + httpSession.getId());
		
		String strSessionId = httpSession.getId();
		
		Map monitorAgentCodeMap = SoftphoneConstant.getMonitorAgentCodeMap();
		
		// Each session id has a single map entry, so a repeat visit overwrites the stored code.
		// When the id is already present, the attribute is set on the stored session object rather
		// than on the current one.
		if (monitorAgentCodeMap.containsKey(strSessionId)) {
			// 如果该会话Session已存在
			((HttpSession)monitorAgentCodeMap.get(strSessionId)).
				setAttribute(SoftphoneConstant.MONITOR_AGENT_CODE_KEY, agentCode);
		} else {
			// 将MonitorAgentCode放入Session中
			httpSession.setAttribute(SoftphoneConstant.MONITOR_AGENT_CODE_KEY,
						agentCode);
			
			// 存放到Map的静态容器中
			monitorAgentCodeMap.put(strSessionId, httpSession);
		}
		
		//获取坐席组信息
		SoftphoneInf softPhoneInf =(SoftphoneInf)DefaultBeanFactory.getBean(SoftphoneInf.BEAN_ID);
		// The mapping attribute is set only when the bean lookup returns a service. SoftphoneImpl
		// gives null for an unknown or null agent code and an empty map for a known agent.
		if (softPhoneInf!=null) {
			Map mapAgentSkillGroup = softPhoneInf.getAgentSkillGroupMapping(agentCode);
			request.setAttribute("agentSkillGroupMapping", mapAgentSkillGroup);
		}
		
		return mapping.findForward("MediaPage");
	}

}
