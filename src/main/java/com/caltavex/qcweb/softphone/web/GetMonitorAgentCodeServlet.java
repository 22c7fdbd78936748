/*
 * Answers a polling request with the agent code being monitored in one session. The sessionId
 * parameter selects an HttpSession from the shared map in SoftphoneConstant, which SoftphoneAction
 * fills, and that session's MonitorAgentCode attribute is written back as plain text.
 */
package com.caltavex.qcweb.softphone.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GetMonitorAgentCodeServlet extends HttpServlet {

	private static final long serialVersionUID = -2058048774848284325L;

	/**
	 * 
	 * @param request HttpRequest
	 * @param response HttpResponse
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) {
		// 当前这次Session请求传过来的SessionId
		String strSessionId = request.getParameter("sessionId");
		System.out.println("***sessionId = " + strSessionId);
		Map map = SoftphoneConstant.getMonitorAgentCodeMap();
		// Iterating a synchronized map requires holding its lock. While it is held, the background
		// recycler cannot remove entries; this loop only logs one placeholder line per stored
		// session.
		synchronized (map) {
			Iterator itr = map.keySet().iterator();
			System.out.println("***hasnext = " + itr.hasNext());
			while (itr.hasNext()) {
				itr.next();
				System.out.println("[sessionid]=****");
			}
		}
		// 根据SessionId获取该Session中的当前直播的MonitorAgentCode
		HttpSession httpSession = (HttpSession)SoftphoneConstant.
										getMonitorAgentCodeMap().get(strSessionId);
		String strMoinitorAgentCode = "";
		if (httpSession != null) {
			// The literal attribute name equals SoftphoneConstant.MONITOR_AGENT_CODE_KEY, under
			// which SoftphoneAction stores the code.
			strMoinitorAgentCode = (String)httpSession.getAttribute("MonitorAgentCode");
		}
		System.out.println("MonitorAgentCode = " + formatString(strMoinitorAgentCode));
		try {
			PrintWriter pritWriter = response.getWriter();
			// A missing or unknown sessionId, or a session without the attribute, yields just
			// "MonitorAgentCode="; otherwise the reply is, for example, "MonitorAgentCode=1001".
			pritWriter.write("MonitorAgentCode=" + formatString(strMoinitorAgentCode));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 格式化字符串格式
	 * @param str 目标字符串
	 * @return String 格式化字符串
	 */
	private String formatString(String str) {
		return str == null ? "" : str;
	}
}
