package com.caltavex.framework.util;

import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

	/** "" for null, else the string itself. */
	public static String killNull(String s) {
		return s == null ? "" : s;
	}

	/** "" for null, else the object's text. */
	public static String killNull(Object o) {
		return o == null ? "" : o.toString();
	}

	/** True for null or a string of blanks. */
	public static boolean isNullStr(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** True when s holds sub. */
	public static boolean inStr(String s, String sub) {
		return s != null && sub != null && s.indexOf(sub) >= 0;
	}

	/** Every occurrence of from replaced by to; null stays null. */
	public static String replace(String s, String from, String to) {
		if (s == null || from == null || from.length() == 0) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		int start = 0;
		for (int i = s.indexOf(from); i >= 0; i = s.indexOf(from, start)) {
			sb.append(s.substring(start, i)).append(to);
			start = i + from.length();
		}
		return sb.append(s.substring(start)).toString();
	}

	public static String replace(String s, char from, String to) {
		return replace(s, String.valueOf(from), to);
	}

	/** The items joined by the separator, e.g. [a, b] and "','" give a','b. */
	public static String listToString(List list, String separator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; list != null && i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}
}
