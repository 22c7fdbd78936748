package com.caltavex.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Current date and time as text.
 */
public class DateUtil {

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getNow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Today as "yyyy-MM-dd". */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
