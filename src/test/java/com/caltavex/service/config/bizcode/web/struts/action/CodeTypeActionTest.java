/*
 * Adds, shows, renames and deletes code types through /config/codeType.do, checks CC_SYS_CODE_TYPE
 * directly, and loads the codes of one type into DictionaryUtil. The type ids start with p3. to
 * keep them apart from the system type user, which must survive a delete request.
 */
package com.caltavex.service.config.bizcode.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Business code types (dictionary kinds) through the running program. */
public class CodeTypeActionTest {

	static final String A = "/config/codeType.do";

	@Test
	public void codeTypesAreAddedShownRenamedAndDeleted() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		c.post(A, "method", "addCodeType", "codeTypeId", "p3.colour", "codeTypeName", "Colour");
		c.post(A, "method", "addCodeType", "codeTypeId", "p3.size", "codeTypeName", "Size");
		// an empty name is refused
		assertTrue(c.post(A, "method", "addCodeType", "codeTypeId", "p3.empty", "codeTypeName", "").contains("不能为空"));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM CC_SYS_CODE_TYPE WHERE CODE_TYPE_ID='p3.empty'"));
		String list = c.get(A + "?method=getAllCodeTypes");
		assertTrue(list.contains("Colour") && list.contains("Size"));
		assertTrue(c.get(A + "?method=toUpdateCodeType&codeTypeId=p3.colour").contains("Colour"));
		c.post(A, "method", "updateCodeType", "codeTypeId", "p3.colour", "codeTypeName", "Color");
		assertTrue(c.get(A + "?method=getCodeType&codeTypeId=p3.colour").contains("Color"));
		// a user type's codes make a dictionary
		db.update("INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('p3.colour', 'R', 'Red', '1')");
		// The code row is inserted straight into the table, so the type is reloaded before the
		// dictionary lookup.
		DictionaryUtil.reload("p3.colour");
		assertEquals("Red", DictionaryUtil.getName("p3.colour", "R"));
		c.get(A + "?method=deleteCodeType&codeTypeId=p3.size");
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM CC_SYS_CODE_TYPE WHERE CODE_TYPE_ID='p3.size'"));
		// a system type stays, with a warning on the list
		assertTrue(c.get(A + "?method=deleteCodeType&codeTypeId=user").contains("不能删除"));
		// The warning alone is not enough; the row count shows that the system type is still
		// there.
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM CC_SYS_CODE_TYPE WHERE CODE_TYPE_ID='user'"));
	}
}
