package com.caltavex.qcweb;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Working-day arithmetic for QC plans.
 */
public class Timer {

	/**
	 * Counts the days from Monday to Friday between start and end, both days included; 0 when end
	 * lies before start.
	 */
	public int getWorkingDay(Calendar start, Calendar end) {
		Calendar day = new GregorianCalendar(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
				start.get(Calendar.DAY_OF_MONTH));
		int days = 0;
		while (!day.after(end)) {
			int weekday = day.get(Calendar.DAY_OF_WEEK);
			if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY)
				days++;
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}
}
