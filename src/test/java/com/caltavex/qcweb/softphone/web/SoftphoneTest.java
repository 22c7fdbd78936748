/*
 * Checks the softphone servlets: the monitor servlet answers the agent last opened on the
 * softphone page in a session, and the line-info servlet formats an agent's row from
 * TBL_AGENTSTATE_MONITOR.
 */
package com.caltavex.qcweb.softphone.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class SoftphoneTest {

	@Test
	public void theSoftphoneFollowsTheAgentChosenForMonitoring() {
		WebTest.Client c = WebTest.client();
		String[] agents = { "a5", "a6" };
		for (int i = 0; i < agents.length; i++) {
			String page = c.get("/qcweb/softphone/softphone.do?agentCode=" + agents[i]);
			// The regex keeps only the href of the monitor servlet link on the page, which the
			// next call requests relative to the softphone path.
			String link = page.replaceAll("(?s).*href=\"(GetMonitorAgentCodeServlet[^\"]*)\".*", "$1");
			assertEquals("MonitorAgentCode=" + agents[i], c.get("/qcweb/softphone/" + link));
		}
		// An unknown session gives an empty agent code.
		assertEquals("MonitorAgentCode=", c.get("/qcweb/softphone/GetMonitorAgentCodeServlet?sessionId=none"));
	}

	@Test
	public void lineInfosTellTheAgentsStateOrError() {
		WebTest.jdbc().update("insert into TBL_AGENTSTATE_MONITOR (USER_ID, ACTION_TYPE, ACTION_DATETIME, CALLING_NO, CALLED_NO, SKILL_GROUP) values ('a5', 'talk', '2026-03-01 10:00:00', '5551', '8001', 'sg1')");
		WebTest.Client c = WebTest.client();
		String servlet = "/qcweb/softphone/SoftphoneLineInfosServlet?agentCode=";
		// Fields come back as name=value pairs joined by #; an agent without a row, or no agent
		// code, gets "error".
		assertEquals("userId=a5#actionType=talk#actionDateTime=2026-03-01 10:00:00#callingNo=5551#calledNo=8001#skillGroup=sg1", c.get(servlet + "a5"));
		assertEquals("error", c.get(servlet + "a6"));
		assertEquals("error", c.get(servlet));
	}
}
