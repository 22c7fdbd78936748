/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, epoch milliseconds and Calendar objects in the
 * default time zone. Each method builds its own SimpleDateFormat. Parse failures are printed and
 * turned into a fallback value rather than thrown.
 */
package com.caltavex.service.lightworkflow.util;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * <p>
 * * Description: 工具类 <br>
 * </p>
 */
public class LightworkflowUtil {

	/***********************************************************************
	 *         * * 把格式为yyyy-MM-dd HH:mm:ss的时间字符转成毫秒然后,简单计算一下 *
	 *         * @param time * 时间字符串 * @return * 返回时间相减后的毫秒数
	 **********************************************************************/
	public static long getTimeMinusByCurrent(String time) {
		// Positive when the given time is still ahead: one hour from now gives about 3600000, and
		// one hour ago gives about -3600000.
		long different = 0;
		// The pattern is strict about layout, so "2020-01-01" without a time fails to parse.
		Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date date = (Date) format.parseObject(time);
			Calendar cale = Calendar.getInstance();
			cale.setTime(date);
			Calendar now = Calendar.getInstance();
			different = cale.getTimeInMillis() - now.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A parse failure returns 0, which a caller cannot tell from a time equal to the current
		// instant.
		return different;
	}

	/**************************************************************************
	 * * 把格式为yyyy-MM-dd HH:mm:ss的时间字符中毫秒值然后比较 * @param time 时间字符串 * @return
	 * * 返回时间毫秒值
	 * ************************************************************************/
	public static long getTimeInMillis(String time) {
		// On a parse failure 0 is returned, the same as the epoch start.
		long different = 0;
		Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = (Date) format.parseObject(time);
			Calendar cale = Calendar.getInstance();
			cale.setTime(date);
			different = cale.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return different;
	}

	/**
	 * * 从一个字符串中获取日期 * @param time * 需要格式是yyyy-MM-dd HH:mm:ss *
	 * * @return * 返回对应的Calendar,解析失败返回null
	 */
	public static Calendar getTime(String time) {
		Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = (Date) format.parseObject(time);
			Calendar cale = Calendar.getInstance();
			cale.setTime(date);
			return cale;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null is returned only when parsing fails.
		return null;
	}

	/**
	 * * 返回一个从毫秒数的日期字符串形式次时间格式yyyy-MM-dd HH:mm:ss * @param timeInMillis *
	 * 时间毫秒数 * @return 返回对应时间的字符串
	 */
	public static String getTimeString(long timeInMillis) {
		// Formats the epoch milliseconds in the same pattern in the default time zone, the inverse
		// of getTimeInMillis.
		return DateFormatUtils.format(timeInMillis, "yyyy-MM-dd HH:mm:ss");
	}

}
