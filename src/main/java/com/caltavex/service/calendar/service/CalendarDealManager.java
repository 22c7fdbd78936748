/*
 * Checks a fixed working calendar that is held in fields: working days as comma-separated
 * Calendar.DAY_OF_WEEK numbers, plus a daily HH:mm start and end time. isWorkTime tests one
 * instant against these settings. getLimitTime starts from an instant and walks forward, counting
 * only time inside working hours, to find the deadline after a given duration.
 */
package com.caltavex.service.calendar.service;

import java.util.Calendar;

/**
 * 工作日历：工作日（Calendar.DAY_OF_WEEK，逗号分隔，周一至周五）与每日上下班时间（HH:mm，09:00-18:00），
 * 判断某时刻是否在工作时间内，并按工作时间推算时限。
 */
public class CalendarDealManager {

	private String currentModelId = "default_model";

	/**
	 * Compared by isWorkDay with whitespace removed. The default 2 to 6 is Monday to Friday in
	 * Calendar's numbering, where Sunday is 1.
	 */
	private String workDays = "2,3,4,5,6";

	private String workStart = "09:00";

	private String workEnd = "18:00";

	public boolean isWorkTime(Calendar time, String modelId) {
		// Start is inclusive and end is exclusive: 09:00:00.000 counts as work time, 18:00:00.000
		// does not.
		return isWorkDay(time) && !time.before(at(time, workStart)) && time.before(at(time, workEnd));
	}

	/** 从 first 起经过 millis 毫秒工作时间后的时刻 */
	public Calendar getLimitTime(Calendar first, String modelId, long millis) {
		// Works on a clone, so the caller's Calendar is never moved.
		Calendar c = (Calendar) first.clone();
		// With no working days configured, the duration is added as plain elapsed time.
		if (workDays.trim().length() == 0) {
			c.setTimeInMillis(c.getTimeInMillis() + millis);
			return c;
		}
		long remaining = millis;
		// Example: Friday 17:00 plus two hours uses one hour up to 18:00. It then jumps to
		// Saturday 09:00 and Sunday 09:00, both non-working, and ends at Monday 10:00. A millis of
		// zero or less returns an unchanged copy of first.
		while (remaining > 0) {
			if (isWorkTime(c, modelId)) {
				long chunk = Math.min(remaining, at(c, workEnd).getTimeInMillis() - c.getTimeInMillis());
				c.setTimeInMillis(c.getTimeInMillis() + chunk);
				remaining -= chunk;
			} else if (isWorkDay(c) && c.before(at(c, workStart))) {
				c = at(c, workStart);
			} else {
				c = at(c, workStart);
				c.add(Calendar.DATE, 1);
			}
		}
		return c;
	}

	private boolean isWorkDay(Calendar time) {
		// Wrapping the list in commas makes each entry match whole. For example, "2, 3" becomes
		// ",2,3," and Tuesday (3) is found as ",3,".
		return ("," + workDays.replaceAll("\\s", "") + ",").indexOf("," + time.get(Calendar.DAY_OF_WEEK) + ",") >= 0;
	}

	/** time 当天的 HH:mm 时刻 */
	private static Calendar at(Calendar time, String hhmm) {
		// Reads fixed character positions, so the text must be two-digit HH:mm. Seconds and
		// milliseconds are zeroed.
		Calendar c = (Calendar) time.clone();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
		c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	public String getCurrentModelId() {
		return currentModelId;
	}
}
