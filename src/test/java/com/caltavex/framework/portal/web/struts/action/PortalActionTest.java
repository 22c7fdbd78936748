/*
 * Checks the administrator's portal desktop. It covers the modules shown by default, how
 * setUserPortal stores the user's own choice as rows of TBL_SYS_USER_PORTAL and reorders the
 * desktop, and how a post with no modules removes those rows. The second test deletes every role's
 * calendar grant and offers the right only through a group assignment. Its finally block restores
 * the admin role's grant so that later tests see the usual rights.
 */
package com.caltavex.framework.portal.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class PortalActionTest {

	/**
	 * Counts the rows that setUserPortal writes for the administrator.
	 */
	private static final String ROWS = "select count(*) from TBL_SYS_USER_PORTAL where USER_ID='admin'";

	@Test
	public void desktopShowsPermittedDefaultsUntilTheUserChoosesHisOwnModules() {
		WebTest.Client c = WebTest.client();
		String portal = c.get("/portal.do");
		assertTrue(portal, portal.contains("桌面设置") && portal.contains("快速搜索") && portal.contains("mainFrame"));
		String item = "/service/customer/customerAction.do?method=customerQuery";
		// The customer query link in the portal menu must also load, and the page it loads must
		// contain "total".
		assertTrue(portal, portal.contains(">客户管理<") && portal.contains(item) && c.get(item).contains("total"));

		String desk = c.get("/portalAction.do?method=queryUserConfPortal");
		assertTrue(desk, desk.contains("公告") && desk.contains("日程") && !desk.contains("消息"));

		// a module name that is not configured is skipped
		c.post("/portalAction.do", "method", "setUserPortal", "businessModule", "message", "businessModule", "nosuch", "commonModule", "bbs");
		assertEquals(2, WebTest.jdbc().queryForInt(ROWS));
		desk = c.get("/portalAction.do?method=queryUserConfPortal");
		// The chosen business module's title must appear before the first default's title, and
		// below, the chosen common module's before the second default's.
		assertTrue(desk, desk.indexOf("消息") >= 0 && desk.indexOf("消息") < desk.indexOf("公告"));
		assertTrue(desk, desk.indexOf("论坛") >= 0 && desk.indexOf("论坛") < desk.indexOf("日程"));
		String settings = c.get("/portalAction.do?method=queryUserPortal");
		// The settings page marks the chosen module as checked.
		assertTrue(settings, settings.contains("value=\"message\" checked"));

		// nothing chosen clears the user's own desktop
		c.post("/portalAction.do", "method", "setUserPortal");
		assertEquals(0, WebTest.jdbc().queryForInt(ROWS));
		// The search module list still answers after the desktop is cleared.
		assertTrue(c.get("/portalAction.do?method=queryPortalModules&ModuleType=search").contains("客户"));
	}

	@Test
	public void modulesWithoutTheUsersRightStayOffTheDesktop() {
		// Deletes every role's grant of the calendar function, so the only path left to it is the
		// group row added next.
		WebTest.jdbc().update("delete from TBL_SYS_ROLE_FUNCTION where FUNCTION_ID='portal.calendar'");
		// a user group that holds the right and has the user's code does not lend it to the user
		WebTest.jdbc().update("insert into TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) values ('grp', 'portal.calendar')");
		WebTest.jdbc().update("insert into TBL_SYS_ROLE_ASSIGN (PRINCIPAL_TYPE, USER_CODE, ROLE_ID) values ('group', 'admin', 'grp')");
		try {
			String desk = WebTest.client().get("/portalAction.do?method=queryUserConfPortal");
			assertTrue(desk, desk.contains("公告") && !desk.contains("日程"));
		} finally {
			// Restores the rights for other tests: it drops the group assignment and grant, then
			// grants the calendar to the admin role again.
			WebTest.jdbc().update("delete from TBL_SYS_ROLE_ASSIGN where ROLE_ID='grp'");
			WebTest.jdbc().update("delete from TBL_SYS_ROLE_FUNCTION where ROLE_ID='grp'");
			WebTest.jdbc().update("insert into TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) values ('admin', 'portal.calendar')");
		}
	}
}
