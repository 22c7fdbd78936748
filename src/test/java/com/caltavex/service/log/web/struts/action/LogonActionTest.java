/*
 * Inserts logon rows straight into CC_LOG_LOGON and checks the logon action's search, detail,
 * own-logons and sign-in pages against them.
 */
package com.caltavex.service.log.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class LogonActionTest {

	private static final String URL = "/service/log/logonAction.do";

	private static void logon(String id, String agent, String phone) {
		logon(id, agent, phone, "2020-03-02 08:00:00");
	}

	/**
	 * One value fills both USER_ID and AGENT_ID, so a row can be found by agent or by user.
	 */
	private static void logon(String id, String user, String phone, String time) {
		WebTest.jdbc().update("insert into CC_LOG_LOGON (LOGON_ID, USER_ID, AGENT_ID, SUB_PHONE, LOGON_TIME) values (?,?,?,?,?)",
				new Object[] { id, user, user, phone, time });
	}

	@Test
	public void searchFindsTheAgentsLogonsAndShowsOneInDetail() {
		logon("LT-1", "agent7", "8001");
		logon("LT-2", "agent8", "8002");
		WebTest.Client c = WebTest.client();
		// logonTime is the day before the default logon time, so both rows pass it and only
		// agentId tells them apart.
		String list = c.post(URL, "method", "search", "agentId", "agent7", "subPhone", "", "logonTime", "2020-03-01", "logoutTime", "");
		assertTrue(list, list.contains("LT-1"));
		assertFalse(list, list.contains("LT-2"));
		String detail = c.get(URL + "?method=logonLogDetail&logonId=LT-2");
		assertTrue(detail, detail.contains("8002"));
		assertTrue(c.get(URL + "?method=jumpToSignin&logonId=LT-1").contains("signInId"));
	}

	@Test
	public void theUsersOwnLogonsOfTodayAreListed() {
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		logon("LT-5", WebTest.ADMIN_CODE, "8005", today + " 07:00:00");
		logon("LT-6", "agent6", "8006", today + " 07:00:00");
		WebTest.Client c = WebTest.client();
		// pagesize=1000 keeps LT-5 on the one page whatever other logons of today exist.
		String list = c.get(URL + "?method=userAuto&pagesize=1000");
		assertTrue(list, list.contains("LT-5"));
		assertFalse(list, list.contains("LT-6"));
		list = c.post(URL, "method", "userSearch", "subPhone", "8005", "logonTime", "", "logoutTime", "");
		// The page reports its row count as total n; the sub phone filter leaves exactly one.
		assertTrue(list, list.contains("LT-5") && list.contains("total 1"));
	}

	@Test
	public void aQuoteInTheAgentCannotWidenTheSearch() {
		logon("LT-3", "agent9", "8003");
		// The agentId carries quotes and an always-true condition; the search must take it as text
		// and find nothing.
		String list = WebTest.client().post(URL, "method", "search", "agentId", "x' or '1'='1", "subPhone", "", "logonTime", "", "logoutTime", "");
		assertTrue(list, list.contains("total 0"));
	}
}
