/*
 * Checks DictionaryUtil against the started test application in three areas. It covers
 * dictionaries defined at runtime by an SQL or HQL query, the caching of table-backed dictionaries
 * until reload, and what an unknown dictionary name gives. Query dictionaries are registered with
 * setQl before they are read. The cache check needs the order read, insert, read again, reload.
 */
package com.caltavex.service.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caltavex.service.dictionary.extraction.DicItemMap;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Where a dictionary comes from, and what a missing one gives. */
public class DictionaryUtilTest {

	@Test
	public void queryDictionariesAreReadBySqlOrHqlAndReloaded() {
		WebTest.start();
		// The first two columns act as code and name; the aliased column becomes an item attribute
		// read under its alias.
		DictionaryUtil.setQl("p3.sql", "SELECT CODE_TYPE_ID, CODE_TYPE_NAME, IS_USER AS \"isUser\" FROM CC_SYS_CODE_TYPE WHERE CODE_TYPE_ID='user'");
		assertEquals("用户", DictionaryUtil.getName("p3.sql", "user"));
		assertEquals("0", ((DicItemMap) DictionaryUtil.getDicItemMap("p3.sql").get("user")).get("isUser"));
		DictionaryUtil.setQl("p3.hql", "from Code c where c.codeId='none'");
		// An HQL query with no matching rows gives an empty item list, not an error.
		assertEquals(0, DictionaryUtil.getDicItems("p3.hql").size());
		// the cache holds until reload
		assertEquals("等于", DictionaryUtil.getMap("QUERY_OPER").get("="));
		WebTest.jdbc().update("INSERT INTO TBL_USER_CODE (CODE_TYPE_ID, CODE_VALUE, CODE_NAME, IS_VALID) VALUES ('QUERY_OPER', '<>', 'not', '1')");
		// A code inserted straight into the table stays unseen until the dictionary is reloaded.
		assertNull(DictionaryUtil.getMap("QUERY_OPER").get("<>"));
		DictionaryUtil.reload("QUERY_OPER");
		assertEquals("not", DictionaryUtil.getMap("QUERY_OPER").get("<>"));
	}

	@Test
	public void aMissingDictionaryThrowsButNamesFallBackToTheCode() {
		WebTest.start();
		try {
			DictionaryUtil.getMap("p3.none");
			fail();
		} catch (DictionaryException e) {
			assertTrue(e.getMessage().contains("p3.none"));
		}
		// getName gives null for an unknown dictionary instead of throwing; getNameOrCode falls
		// back to the code for an unknown dictionary and for an unknown code alike.
		assertNull(DictionaryUtil.getName("p3.none", "x"));
		assertEquals("x", DictionaryUtil.getNameOrCode("p3.none", "x"));
		assertEquals("x", DictionaryUtil.getNameOrCode("QUERY_OPER", "x"));
	}
}
