/*
 * Checks that the admin's portal page shows the settings link only while the admin role holds
 * portal.setting in TBL_SYS_ROLE_FUNCTION. The row is removed for the check and put back in
 * finally, so later tests still have it.
 */
package com.caltavex.unicom.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class ValidateAuthTokenRightTagTest {

	private static final String LINK = "\"portalAction.do?method=queryUserPortal\"";

	@Test
	public void settingsLinkNeedsTheRight() {
		assertTrue(WebTest.client().get("/portal.do").contains(LINK));
		WebTest.jdbc().update("delete from TBL_SYS_ROLE_FUNCTION where FUNCTION_ID='portal.setting'");
		try {
			String page = WebTest.client().get("/portal.do");
			assertFalse(page, page.contains(LINK));
		} finally {
			WebTest.jdbc().update("insert into TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) values ('admin', 'portal.setting')");
		}
	}
}
