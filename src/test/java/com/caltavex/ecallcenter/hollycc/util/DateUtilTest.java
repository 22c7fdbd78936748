package com.caltavex.ecallcenter.hollycc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Time strings: the length of a recording, time shifts, and what an unreadable time gives. */
public class DateUtilTest {

	@Test
	public void differenceIsCountedInEachUnit() {
		assertArrayEquals(new long[] {1, 25, 1501, 90061}, DateUtil.getOdds("2020-01-01 00:00:00", "2020-01-02 01:01:01"));
		assertArrayEquals(new long[] {0, 0, 0, 0}, DateUtil.getOdds("", "2020-01-02 01:01:01"));
	}

	@Test
	public void timesAreShiftedAndBadInputGivesNull() {
		assertEquals("2020-01-01 00:00:00", DateUtil.dateIncreaseBySeconds("2019-12-31 23:55:00", 300));
		assertNull(DateUtil.dateIncreaseBySeconds("31.12.2019", 300));
		assertNull(DateUtil.dateIncreaseByHours("two"));
		assertEquals(DateUtil.dateIncreaseByDay(0).substring(0, 10), DateUtil.getCurrentDate());
		assertNull(DateUtil.stringToDate("yesterday", "yyyy-MM-dd"));
	}
}
