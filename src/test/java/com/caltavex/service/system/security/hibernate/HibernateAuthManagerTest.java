/*
 * Seeds users, roles and functions with JdbcTemplate and asks the authManager bean for tokens.
 * Rights are expected to be the text after the last dot of each function of the user's roles,
 * leaving out functions with no dot. Only users with STATUS 1, IS_VALID 1 and no past password
 * expiry are expected to get a token.
 */
package com.caltavex.service.system.security.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.system.security.AuthManager;
import com.caltavex.service.system.usersupport.AuthToken;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class HibernateAuthManagerTest {

	@Test
	public void rightsAreTheLastPartOfDottedFunctionsOfTheUsersRoles() throws Exception {
		JdbcTemplate db = WebTest.jdbc();
		db.update("INSERT INTO TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID) VALUES ('ra1', 'R', 'p', '1', '1')");
		db.update("INSERT INTO TBL_SYS_ROLES (ROLE_ID, ROLE_NAME) VALUES ('r-ra1', 'r')");
		db.update("INSERT INTO TBL_SYS_ROLE_ASSIGN (USER_CODE, ROLE_ID) VALUES ('ra1', 'r-ra1')");
		// Of the two functions, only t.ra1.view has a dot, so the token should hold the single
		// right view.
		db.update("INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID) VALUES ('t.ra1.view')");
		db.update("INSERT INTO TBL_SYS_FUNCTIONS (FUNCTION_ID) VALUES ('ra1nodot')");
		db.update("INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('r-ra1', 't.ra1.view')");
		db.update("INSERT INTO TBL_SYS_ROLE_FUNCTION (ROLE_ID, FUNCTION_ID) VALUES ('r-ra1', 'ra1nodot')");
		AuthToken t = ((AuthManager) WebTest.bean("authManager")).getAuthToken("ra1", "p");
		assertEquals("ra1", t.getUserCode());
		assertEquals(1, t.getRights().size());
		assertTrue(t.getRights().contains("view"));
	}

	@Test
	public void onlyValidApprovedUsersWithUnexpiredPasswordsGetAToken() throws Exception {
		JdbcTemplate db = WebTest.jdbc();
		// va1 passes every check, while va2 has STATUS 0 and va3 has IS_VALID 0.
		db.update("INSERT INTO TBL_SYS_USERS (USER_ID, PASSWORD, STATUS, IS_VALID) VALUES ('va1', 'p', '1', '1')");
		db.update("INSERT INTO TBL_SYS_USERS (USER_ID, PASSWORD, STATUS, IS_VALID) VALUES ('va2', 'p', '0', '1')");
		db.update("INSERT INTO TBL_SYS_USERS (USER_ID, PASSWORD, STATUS, IS_VALID) VALUES ('va3', 'p', '1', '0')");
		// va4 differs from va1 only by a PWD_DURATION in the past, so expiry alone must refuse it.
		db.update("INSERT INTO TBL_SYS_USERS (USER_ID, PASSWORD, STATUS, IS_VALID, PWD_DURATION) VALUES ('va4', 'p', '1', '1', '2000-01-01')");
		AuthManager m = (AuthManager) WebTest.bean("authManager");
		assertNotNull(m.getAuthToken("va1", "p"));
		assertNull(m.getAuthToken("va2", "p"));
		assertNull(m.getAuthToken("va3", "p"));
		assertNull(m.getAuthToken("va4", "p"));
	}
}
