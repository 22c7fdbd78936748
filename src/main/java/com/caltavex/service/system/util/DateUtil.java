/*
 * Adds to the shared date helpers a formatter for any given instant; a null date gives null
 * through dateToString.
 */
package com.caltavex.service.system.util;

import java.util.Date;

/**
 * 日期工具（同 com.caltavex.service.util.DateUtil），另可取给定时刻的时间串。
 */
public class DateUtil extends com.caltavex.service.util.DateUtil {

	/** 给定时刻，格式 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentDate(Date date) {
		return dateToString(date, "yyyy-MM-dd HH:mm:ss");
	}
}
