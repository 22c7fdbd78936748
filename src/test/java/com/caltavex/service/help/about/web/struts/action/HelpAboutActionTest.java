/*
 * Checks the about page: a help module is inserted and linked under reference key 6.0, and the
 * page must show the product title together with that module's third-column name.
 */
package com.caltavex.service.help.about.web.struts.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class HelpAboutActionTest {

	@Test
	public void showsTheProductOfTheConfiguredVersionWithItsModules() {
		WebTest.jdbc().update("insert into TBL_HELP_ABOUT values ('m1', '模块一', 'Module One')");
		WebTest.jdbc().update("insert into TBL_HELP_ABOUT_REF values ('6.0', 'm1')");
		String page = WebTest.client().get("/service/help/helpAboutAction.do?method=getAboutInfo");
		assertTrue(page, page.contains("Contact Center") && page.contains("Module One"));
	}
}
