/*
 * Checks Timer.getWorkingDay on pairs of calendars: weekdays at both ends are counted, a span that
 * lies inside a weekend gives 0, and an end before the start gives 0.
 */
package com.caltavex.qcweb;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class TimerTest {

	@Test
	public void countsWeekdaysWithBothEndsAndNothingBackwards() {
		Timer t = new Timer();
		// Friday 2026-12-04 to Monday 2026-12-07: the weekend between does not count
		assertEquals(2, t.getWorkingDay(new GregorianCalendar(2026, 11, 4), new GregorianCalendar(2026, 11, 7)));
		// GregorianCalendar months are zero-based, so 11 is the twelfth month; these two days are
		// the Saturday and Sunday that follow the Friday above.
		assertEquals(0, t.getWorkingDay(new GregorianCalendar(2026, 11, 5), new GregorianCalendar(2026, 11, 6)));
		assertEquals(0, t.getWorkingDay(new GregorianCalendar(2026, 11, 7), new GregorianCalendar(2026, 11, 4)));
	}
}
