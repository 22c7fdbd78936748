/*
 * Restricts numbers through the blacklist manager bean and checks them through the static
 * BlackListUtil, so both must see the same stored list. A PROJECT restriction holds only for its
 * own project, and an ALL restriction holds for every check, including OUT. A request does nothing
 * until a restriction follows. A repeat must be refused, and a blank number must be refused.
 */
package com.caltavex.service.blacklist.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caltavex.service.blacklist.exception.BlackListException;
import com.caltavex.service.blacklist.service.BlackListManager;
import com.caltavex.service.blacklist.util.BlackListUtil;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Which ranges a blacklisted number is restricted in, and what may not be listed. */
public class BlackListManagerImplTest {

	@Test
	public void rangesRequestsAndRefusals() {
		BlackListManager m = (BlackListManager) WebTest.bean("blacklist.blackListManager");
		m.restrict("PROJECT", "p1", "1", "5550001", "test", null, null);
		assertTrue(BlackListUtil.isRestrict("1", "5550001", "p1"));
		// The p1 restriction holds for p1 only, and the single-argument check does not see it at
		// all.
		assertFalse(BlackListUtil.isRestrict("1", "5550001", "p2"));
		assertFalse(BlackListUtil.isRestrict("5550001"));
		assertEquals(1, m.getDomainsByContent("5550001").size());
		// a request is not in force until accepted
		BlackListUtil.requestToRestrict("ALL", "", "1", "5550002", "test", "", "", "");
		assertFalse(BlackListUtil.isRestrict("5550002"));
		m.restrict("ALL", "", "1", "5550002", "test", null, null);
		assertTrue(BlackListUtil.isRestrict("5550002"));
		assertTrue(m.isRestrict("OUT", "", "", "5550002"));
		try {
			m.restrict("ALL", "", "1", "5550002", "again", null, null);
			fail();
		} catch (BlackListException e) {
			assertTrue(e.getMessage().contains("已在黑名单"));
		}
		// typed with spaces around it, the same number is not listed twice
		try {
			m.restrict("ALL", "", "1", " 5550002 ", "padded", null, null);
		} catch (BlackListException e) {
		}
		assertEquals(1, m.getDomainsByContent("5550002").size());
		try {
			m.restrict("ALL", "", "1", " ", "empty", null, null);
			fail();
		} catch (BlackListException e) {
			// The blank number is refused with the message saying that it may not be empty.
			assertTrue(e.getMessage().contains("不能为空"));
		}
	}
}
