/*
 * Formats dates and computes period boundaries in the default time zone: begin builds midnight of
 * a day in the current year, and end gets a month's last second from the next month's start, which
 * the month, season and year helpers share.
 */
package com.caltavex.service.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：当前时间串、格式化、按月增减、月/季/年的起止时间。
 */
public class DateUtil {

	/** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	public static Date getCurrentDateTime() {
		return new Date();
	}

	/** 当前日期，格式 yyyy-MM-dd */
	public static String getCurrentDateShortStyle() {
		return dateToString(new Date(), "yyyy-MM-dd");
	}

	public static String dateToString(Date date, String pattern) {
		// A new formatter per call, so no SimpleDateFormat instance is shared between threads.
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	public static Date dateIncreaseByMonth(Date date, int months) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar clamps the day to a shorter month, e.g. January 31 plus one month gives the
		// last day of February.
		c.add(Calendar.MONTH, months);
		return c.getTime();
	}

	public static Date monthBegin() {
		return begin(Calendar.getInstance().get(Calendar.MONTH), 1);
	}

	public static Date monthEnd() {
		return end(Calendar.getInstance().get(Calendar.MONTH));
	}

	public static Date seasonBegin() {
		// Integer division maps a 0-based month to its quarter's first month, e.g. August (7)
		// gives 7/3*3 = 6, July.
		return begin(Calendar.getInstance().get(Calendar.MONTH) / 3 * 3, 1);
	}

	public static Date seasonEnd() {
		// The quarter's last month is two later, e.g. 6 + 2 = 8, September.
		return end(Calendar.getInstance().get(Calendar.MONTH) / 3 * 3 + 2);
	}

	public static Date yearBegin() {
		return begin(Calendar.JANUARY, 1);
	}

	public static Date yearEnd() {
		return end(Calendar.DECEMBER);
	}

	/** 本年指定月、日的 00:00:00 */
	private static Date begin(int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), month, day, 0, 0, 0);
		// set leaves milliseconds from getInstance untouched, so they are cleared here.
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** 本年指定月最后一天的 23:59:59 */
	private static Date end(int month) {
		Calendar c = Calendar.getInstance();
		c.setTime(begin(month, 1));
		c.add(Calendar.MONTH, 1);
		// Next month's start minus one second is this month's last second, e.g. March 1 00:00:00
		// gives the last day of February 23:59:59; December rolls into January and back.
		c.add(Calendar.SECOND, -1);
		return c.getTime();
	}
}
