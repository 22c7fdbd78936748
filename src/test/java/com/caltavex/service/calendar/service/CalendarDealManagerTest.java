/*
 * Checks the working-time test and the deadline sums of CalendarDealManager against the default
 * model, whose day ends at 18:00 and which skips Saturday.
 */
package com.caltavex.service.calendar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class CalendarDealManagerTest {

	/**
	 * Parses a local time to the minute, for the inputs and for the expected values.
	 */
	private static Calendar at(String time) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time));
		return c;
	}

	@Test
	public void limitsCountOnlyWorkingHours() throws Exception {
		CalendarDealManager m = new CalendarDealManager();
		// 17:59 is inside working hours and 18:00 is not, so the day ends at 18:00; a Saturday
		// morning is outside.
		assertTrue(m.isWorkTime(at("2024-06-07 17:59"), "default_model"));
		assertFalse(m.isWorkTime(at("2024-06-07 18:00"), "default_model"));
		assertFalse(m.isWorkTime(at("2024-06-08 10:00"), "default_model"));
		// Friday 17:00 plus two working hours: one on Friday, one on Monday from 09:00
		Calendar end = m.getLimitTime(at("2024-06-07 17:00"), m.getCurrentModelId(), 2 * 3600 * 1000L);
		assertEquals(at("2024-06-10 10:00").getTime(), end.getTime());
		// From late Saturday the half hour only starts at Monday's 09:00 opening, which gives
		// 09:30.
		assertEquals(at("2024-06-10 09:30").getTime(), m.getLimitTime(at("2024-06-08 23:00"), "default_model", 1800 * 1000L).getTime());
	}
}
