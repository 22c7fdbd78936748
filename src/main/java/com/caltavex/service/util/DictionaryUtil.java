/*
 * Builds HTML option lists, script statements and lookup results from the data dictionary, which
 * is reached through the inherited getMap and getDics. The option builders walk a code-to-name map
 * in its key iteration order. They skip entries whose code is empty or the text "null", and in the
 * two-argument form they also skip entries whose name is. An option is marked selected when the
 * given value equals its code or its name. Failures are logged and the text built so far is
 * returned. The getDics-based methods walk the dictionary kinds and use the code wherever a name
 * is blank or "null".
 */
package com.caltavex.service.util;

import com.caltavex.service.dictionary.DictionaryException;
import com.caltavex.service.dictionary.self.impl.SimpleDictionaryKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 数据字典访问工具类。
 * 
 */
public class DictionaryUtil  extends com.caltavex.service.dictionary.DictionaryUtil{
	/**
	 * 日志句柄。
	 */
	private static final Log logger = LogFactory.getLog(DictionaryUtil.class);

	/**
	 * 获取下拉选项串
	 * 
	 * 
	 * 
	 */
	public static String getOptionsHTML(String codeType, String value) {
		StringBuffer htmlStr = new StringBuffer();
		try {
			// getMap resolves the code type to its code-to-name map; a null or empty map yields an
			// empty string.
			Map codeMap = getMap(codeType);

			if (codeMap != null && codeMap.size() > 0) {
				// i counts every key, including skipped ones, so the fallback selection below can
				// only ever pick the very first key.
				int i = 0;
				Iterator iter = codeMap.keySet().iterator();
				while (iter.hasNext()) {
					String code = (String) iter.next();
					String name = (String) codeMap.get(code);
					if (code != null && code.length() > 0
							&& !"null".equals(code) && name != null
							&& name.length() > 0 && !"null".equals(name)) {
						htmlStr.append("<option value=\"").append(code)
								.append("\"");

						// A match on code or name selects the option; otherwise, when a value is
						// given but is not a key, the first entry is selected, e.g. keys A and B
						// with value "Z" mark A.
						if (value != null
								&& (value.equals(code) || value.equals(name))) {
							htmlStr.append(" selected");
						} else if (i == 0 && value != null
								&& !codeMap.containsKey(value)) {
							htmlStr.append(" selected");
						}
						htmlStr.append(">").append(name).append("</option>\n");

					}

					i++;
				}
			}
		} catch (Exception e) {

			// Any exception is logged and the options built up to that point are returned.
			logger.error(e);
		}
		return htmlStr.toString();
	}
	
	/**
	 * 获取超时时间下拉选项串
	 */
	public static String getOverTimeOptionsHTML() {
		StringBuffer htmlStr = new StringBuffer();
			// The blank placeholder comes first and stays the selected one, because no generated
			// option carries selected.
			htmlStr.append("<option value=\"\" selected>--请选择--</option>");
		try {
			Map codeMap = getMap("OVER_TIME");

			if (codeMap != null && codeMap.size() > 0) {
				int i = 0;
				Iterator iter = codeMap.keySet().iterator();
				while (iter.hasNext()) {
					String code = (String) iter.next();
					// Each OVER_TIME key is passed through DateUtil.dateIncreaseByHours, and the
					// result serves as both value and label; the map's values are never read.
					code = com.caltavex.ecallcenter.hollycc.util.DateUtil.dateIncreaseByHours(code);
					String name = code;
					if (code != null && code.length() > 0
							&& !"null".equals(code) && name != null
							&& name.length() > 0 && !"null".equals(name)) {
						htmlStr.append("<option value=\"").append(code)
								.append("\"");
						htmlStr.append(">").append(name).append("</option>\n");
					}

					i++;
				}
			}
		} catch (Exception e) {

			logger.error(e);
		}
		return htmlStr.toString();
	}
	
	/**
	 * 获取超时时间下拉选项串
	 */
	public static String getOverTimeOptionsHTML(String defaut) {
		StringBuffer htmlStr = new StringBuffer();
		// A non-empty default becomes the first, selected option, escaped through escapeHtml for
		// both value and label; otherwise the blank placeholder is selected.
		if(defaut != null && defaut.length() > 0) {
			String text = escapeHtml(defaut);
			htmlStr.append("<option value=\"").append(text).append("\" selected>").append(text).append("</option>");
		}else {
			htmlStr.append("<option value=\"\" selected>--请选择--</option>");
		}
		try {
			Map codeMap = getMap("OVER_TIME");

			if (codeMap != null && codeMap.size() > 0) {
				int i = 0;
				Iterator iter = codeMap.keySet().iterator();
				while (iter.hasNext()) {
					String code = (String) iter.next();
					// Generated entries are built as in the no-argument form and are never marked
					// selected.
					code = com.caltavex.ecallcenter.hollycc.util.DateUtil.dateIncreaseByHours(code);
					String name = code;
					if (code != null && code.length() > 0
							&& !"null".equals(code) && name != null
							&& name.length() > 0 && !"null".equals(name)) {
						htmlStr.append("<option value=\"").append(code)
								.append("\"");
						htmlStr.append(">").append(name).append("</option>\n");
					}

					i++;
				}
			}
		} catch (Exception e) {

			logger.error(e);
		}
		return htmlStr.toString();
	}
	/**
	 * Replaces &, <, >, double quote and single quote with entity references one character at a
	 * time, e.g. a<b becomes a&lt;b; s must not be null.
	 */
	private static String escapeHtml(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 获取下拉选项串
	 * 
	 * 
	 * 
	 * 
	 */
	public static String getOptionsHTML(String codeType, String value,
			boolean blankLine) {
		StringBuffer htmlStr = new StringBuffer();
		try {
			// checked records whether any entry got selected, which decides whether the trailing
			// blank option is selected.
			boolean checked = false;
			Map codeMap = getMap(codeType);

			if (codeMap != null && codeMap.size() > 0) {
				int i = 0;
				Iterator iter = codeMap.keySet().iterator();
				while (iter.hasNext()) {
					String code = (String) iter.next();
					String name = (String) codeMap.get(code);
					// Unlike the two-argument form, entries with a blank name are still rendered.
					if (code != null && code.length() > 0
							&& !"null".equals(code)) {
						htmlStr.append("<option value=\"").append(code)
								.append("\"");

						if (value != null
								&& (value.equals(code) || value.equals(name))) {
							htmlStr.append(" selected");
							checked = true;
						} else if (!blankLine && i == 0 && !codeMap.containsKey(value)) { // 不是不盲选，并且第一条不在指定的value值时就让第一条选中
							htmlStr.append(" selected");
							checked = true;
						}
						htmlStr.append(">").append(name).append("</option>\n");
					}

					i++;
				}
			}
			// With blankLine, a blank --请选择-- option is appended after the entries and is selected
			// only when nothing matched, e.g. value "Z" leaves every entry unselected and selects
			// the blank one.
			if (blankLine) {
				if (checked == false) {
					htmlStr.append("<option value=\"\" selected>--请选择--</option>");
				} else {
					htmlStr.append("<option value=\"\">--请选择--</option>");
				}
			}

		} catch (Exception e) {

			logger.error(e);
		}
		return htmlStr.toString();
	}

	/**
	 * 获取下拉选项串，字典不存在时从用户代码表读取
	 * 
	 * 
	 * 
	 * 
	 */
	public static String getOptionsHTMLIncUser(String codeType, String value,
			boolean blankLine) {
		StringBuffer htmlStr = new StringBuffer();

		Map codeMap = null;
		try {
			codeMap = getMap(codeType);
		} catch (DictionaryException e) {
			// When getMap throws DictionaryException, the code type is read from TBL_USER_CODE
			// instead: the query is registered under the name UserCode with setQl, and that name's
			// map is then read back with getMap.
			StringBuffer sql = new StringBuffer(
					"SELECT t.CODE_VALUE  CODE, t.CODE_NAME NAME");
			sql.append(" FROM TBL_USER_CODE t");
			sql.append(" where (t.is_valid='1' or t.is_valid is null )");
			// Single quotes in codeType are doubled before it is placed inside the SQL string
			// literal.
			sql.append(" and t.CODE_TYPE_ID = '").append(codeType == null ? null : codeType.replace("'", "''")).append("'");
			setQl("UserCode", sql.toString());
			codeMap = getMap("UserCode");
		} catch (Exception e) {
			// Any other lookup failure leaves codeMap null, which produces no entries.
			logger.error(e);
		}

		// Rendering here follows the three-argument getOptionsHTML, including the blankLine
		// handling.
		try {
			boolean checked = false;
			if (codeMap != null && codeMap.size() > 0) {
				int i = 0;
				Iterator iter = codeMap.keySet().iterator();
				while (iter.hasNext()) {
					String code = (String) iter.next();
					String name = (String) codeMap.get(code);
					if (code != null && code.length() > 0
							&& !"null".equals(code)) {
						htmlStr.append("<option value=\"").append(code)
								.append("\"");

						if (value != null
								&& (value.equals(code) || value.equals(name))) {
							htmlStr.append(" selected");
							checked = true;
						} else if (!blankLine && i == 0 && !codeMap.containsKey(value)) { // 不是不盲选，并且第一条不在指定的value值时就让第一条选中
							htmlStr.append(" selected");
							checked = true;
						}
						htmlStr.append(">").append(name).append("</option>\n");
					}

					i++;
				}
			}
			if (blankLine) {
				if (checked == false) {
					htmlStr.append("<option value=\"\" selected>--请选择--</option>");
				} else {
					htmlStr.append("<option value=\"\">--请选择--</option>");
				}
			}

		} catch (Exception e) {

			logger.error(e);
		}
		return htmlStr.toString();
	}
	/**
	 * Emits one script statement per entry, e.g. dicName dic with code A and name Apple gives
	 * dic.put('A','Apple'); plus a newline, skipping empty or "null" codes.
	 */
	public static String getDicsetStr(String codeType, String dicName) {
		StringBuffer DicsetStr = new StringBuffer();
		try {
			Map codeMap = getMap(codeType);
			if (codeMap != null && codeMap.size() > 0) {
				Iterator iter = codeMap.keySet().iterator();
				while (iter.hasNext()) {
					String code = (String) iter.next();
					String name = (String) codeMap.get(code);
					if (code != null && code.length() > 0
							&& !"null".equals(code)) {
						DicsetStr.append(dicName).append(".put('").append(code)
								.append("','").append(name).append("');\n");
					}
				}
			}
		} catch (Exception e) {
			logger.error(e);
		}
		return DicsetStr.toString();
	}

	/**
	 * 取所有数据字典
	 */
	@SuppressWarnings("unchecked")
	public static Map getAllDics() {
		// Each dictionary kind from getDics becomes an entry from code to name, with the code
		// standing in for a blank or "null" name; null is returned when there are no kinds.
		Set dicSet = getDics();
		Map dicMap = null;
		if (dicSet != null && dicSet.size() > 0) {
			dicMap = new HashMap();
			Iterator it = dicSet.iterator();
			while (it.hasNext()) {
				SimpleDictionaryKind kind = (SimpleDictionaryKind) it.next();
				String code = kind.getCode();
				String name = kind.getName();
				if (name == null || name.length() <= 0
						|| "null".equals(name)) {
					name = code;
				}
				dicMap.put(code, name);
			}
		}
		return dicMap;
	}

	/**
	 * Builds the same code-to-name map as getAllDics.
	 */
	public static Map getSelectDics() {
		Set dicSet = getDics();
		Map dicMap = null;
		if (dicSet != null && dicSet.size() > 0) {
			dicMap = new HashMap();
			Iterator it = dicSet.iterator();
			while (it.hasNext()) {
				SimpleDictionaryKind kind = (SimpleDictionaryKind) it.next();
				String code = kind.getCode();
				String name = kind.getName();
				if (name == null || name.length() <= 0
						|| "null".equals(name)) {
					name = code;
				}
				dicMap.put(code, name);
			}
		}
		return dicMap;
	}

	/**
	 * 根据关键字查询代码列表
	 * 
	 * @param key
	 *            关键字
	 * @param caseSensitive
	 *            是否区分大小写 0-不区分 1-区分
	 * @param wholeWord
	 *            是否全字匹配 0-否 1-是
	 * 
	 * @return 代码列表
	 */
	@SuppressWarnings("unchecked")
	public static List queryCode(String key, String caseSensitive, String wholeWord) {
		List dics = null;
		// Returns null, not an empty list, when there are no kinds or nothing matches.
		Set dicSet = getDics();
		if (dicSet != null && dicSet.size() > 0) {
			Iterator it = dicSet.iterator();
			while (it.hasNext()) {
				boolean match = false;
				SimpleDictionaryKind kind = (SimpleDictionaryKind) it.next();
				String code = kind.getCode();
				String name = kind.getName();
				if (name == null || name.length() <= 0
						|| "null".equals(name)) {
					name = code;
				}

				String lkey = key;
				String lcode = code;
				String lname = name;
				// Case-insensitive mode upper-cases the key, name and code before comparing.
				if ("0".equals(caseSensitive)) {
					lkey = lkey.toUpperCase();
					lname = lname == null ? "" : lname.toUpperCase();
					lcode = lcode.toUpperCase();
				}
				// Whole-word mode needs equality with the name or the code; otherwise a substring
				// is enough, e.g. key sex with caseSensitive 0 matches code USER_SEX.
				if ("1".equals(wholeWord)) {
					if (lkey.equals(lname) || lkey.equals(lcode)) {
						match = true;
					}
				} else {
					if (lname.indexOf(lkey) != -1 || lcode.indexOf(lkey) != -1) {
						match = true;
					}
				}
				if (match) {
					if (dics == null) {
						dics = new ArrayList();
					}
					// Each match is a map with keys code and name, where the name has already been
					// defaulted to the code.
					Map dicMap = new HashMap();
					dicMap.put("code", code);
					dicMap.put("name", name);
					dics.add(dicMap);
				}
			}
		}
		return dics;
	}

	/**
	 * 根据代码类型获取代码的名称
	 * 
	 * @param codeType
	 *            代码类型
	 * 
	 * @return 代码类型名称
	 */
	public static String getCodeTypeName(String codeType) {
		Set dicSet = getDics();
		if (dicSet != null && dicSet.size() > 0) {
			Iterator it = dicSet.iterator();
			while (it.hasNext()) {
				boolean match = false;
				SimpleDictionaryKind kind = (SimpleDictionaryKind) it.next();
				String code = kind.getCode();
				String name = kind.getName();
				// The first kind whose code equals codeType decides the result: its name if that
				// is non-blank and not "null", else its code.
				if (code.equals(codeType)) {
					if (name != null && name.length() > 0
							&& !"null".equals(name)) {
						match = true;
					}
					// 名称为空时返回代码本身
					if (match)
						return name;
					return code;
				}
			}
		}
		// An unknown codeType is returned unchanged.
		return codeType;
	}
}
