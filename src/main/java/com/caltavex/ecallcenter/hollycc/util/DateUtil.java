/*
 * Formats and parses dates through SimpleDateFormat using two fixed patterns, and shifts the
 * current time or a given time through Calendar. It also splits the difference between two times
 * into totals in days, hours, minutes and seconds. A new formatter and a new Calendar are created
 * on every call, so the static methods share no state.
 */
package com.caltavex.ecallcenter.hollycc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：当前时间串、日期与字符串互转、时间增减、两时间之差。
 */
public class DateUtil {

	public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static final String DATE_PATTERN = "yyyy-MM-dd";

	/** 当前时间，格式 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return dateToString(new Date(), TIME_PATTERN);
	}

	/** 当前日期，格式 yyyy-MM-dd */
	public static String getCurrentDate() {
		return dateToString(new Date(), DATE_PATTERN);
	}

	public static String getCurrentDateShortStyle() {
		return getCurrentDate();
	}

	public static String getCurrentDateString() {
		return getCurrentDate();
	}

	public static String getCurrentDateString(String pattern) {
		return dateToString(new Date(), pattern);
	}

	public static Date getCurrentDateTime() {
		return new Date();
	}

	public static String dateToString(Date date, String pattern) {
		// A null date gives null instead of throwing.
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	public static String dateToStringWithTime(Date date) {
		return dateToString(date, TIME_PATTERN);
	}

	/** 按格式解析，串为空或不合格式时返回 null */
	public static Date stringToDate(String str, String pattern) {
		if (str == null || str.trim().length() == 0) {
			return null;
		}
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
			// rolls over into the next year instead of failing the parse.
			return new SimpleDateFormat(pattern).parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** 当前时间加 days 天，格式 yyyy-MM-dd HH:mm:ss */
	public static String dateIncreaseByDay(int days) {
		return increase(new Date(), Calendar.DATE, days);
	}

	/** 当前时间加 hours 小时（串），格式 yyyy-MM-dd HH:mm:ss；非数字时返回 null */
	public static String dateIncreaseByHours(String hours) {
		try {
			// A null or non-numeric argument throws inside the try and is caught as a
			// RuntimeException, so the method returns null; " 5 " is trimmed and adds five hours.
			return increase(new Date(), Calendar.HOUR_OF_DAY, Integer.parseInt(hours.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** time（yyyy-MM-dd HH:mm:ss）加 seconds 秒 */
	public static String dateIncreaseBySeconds(String time, int seconds) {
		Date date = stringToDate(time, TIME_PATTERN);
		// Parsing goes through stringToDate, so a malformed time returns null; for example,
		// 23:59:50 plus 15 seconds gives 00:00:05 of the next day.
		return date == null ? null : increase(date, Calendar.SECOND, seconds);
	}

	private static String increase(Date date, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.add carries overflow into larger fields, so adding 25 hours also moves the date
		// forward by one day.
		c.add(field, amount);
		return dateToString(c.getTime(), TIME_PATTERN);
	}

	/**
	 * 两时间（yyyy-MM-dd HH:mm:ss）之差：{天, 小时, 分钟, 秒}，各为整个差值按该单位计；
	 * 时间不合格式时全为 0。
	 */
	public static long[] getOdds(String startTime, String endTime) {
		Date start = stringToDate(startTime, TIME_PATTERN);
		Date end = stringToDate(endTime, TIME_PATTERN);
		// The milliseconds are divided by 1000 first, so any fraction of a second is dropped
		// before the split.
		long seconds = (start == null || end == null) ? 0 : (end.getTime() - start.getTime()) / 1000;
		// Each entry is the whole difference in that unit, not a remainder: 90061 seconds gives
		// {1, 25, 1501, 90061}. Division truncates toward zero, so a negative difference keeps its
		// sign in every entry.
		return new long[] {seconds / 86400, seconds / 3600, seconds / 60, seconds};
	}
}
