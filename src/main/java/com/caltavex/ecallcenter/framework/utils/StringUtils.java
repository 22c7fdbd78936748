package com.caltavex.ecallcenter.framework.utils;

import com.caltavex.framework.util.StringUtil;

/**
 * String helpers of the call-centre screens.
 */
public class StringUtils {

	/** "" for null, else the string itself. */
	public static String nullToStr(String s) {
		return StringUtil.killNull(s);
	}
}
