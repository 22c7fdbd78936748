/*
 * Scans an expression left to right for ${name} placeholders and splices in values from the
 * context; text outside placeholders is copied as is, and a null expression yields an empty
 * string.
 */
package com.caltavex.service.lightworkflow.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 用上下文中的值替换表达式中的变量${name}。
 * 数组或集合的值替换为以逗号分隔的带引号的列表(如 'a','b')，可用于 in (...)；
 * 其余的值替换为其文本，上下文中没有的变量替换为空串。
 */
public class ExpressionUtil {

	public static String replace(String expression, Map context) {
		if (expression == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int start;
		// Each pass copies the text before the placeholder and resumes after its closing brace.
		while ((start = expression.indexOf("${", from)) > -1) {
			int end = expression.indexOf('}', start);
			// An unclosed ${ stops the scan, and the rest, including the ${, is copied literally.
			if (end < 0) {
				break;
			}
			sb.append(expression.substring(from, start));
			// Names are trimmed, so ${ ids } looks up ids; a null context or a missing name
			// inserts nothing.
			Object value = context == null ? null : context.get(expression.substring(start + 2, end).trim());
			if (value instanceof Object[]) {
				value = java.util.Arrays.asList((Object[]) value);
			}
			if (value instanceof Collection) {
				for (Iterator it = ((Collection) value).iterator(); it.hasNext();) {
					// e.g. ids = ["a", "o'k"] gives 'a','o''k'; an empty collection inserts
					// nothing.
					sb.append('\'').append(escape(it.next())).append('\'');
					if (it.hasNext()) {
						sb.append(',');
					}
				}
			} else if (value != null) {
				// Single values have quotes doubled but are not wrapped in quotes, so the
				// expression must supply them where needed.
				sb.append(escape(value));
			}
			from = end + 1;
		}
		sb.append(expression.substring(from));
		return sb.toString();
	}

	private static String escape(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
}
