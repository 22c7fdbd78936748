/*
 * Builds HQL query strings over the CallRecord entity from two maps of conditions: fields, matched
 * with like (except two date keys that bound callRecord.endTime), and notEqualFields, matched with
 * <>. Callers fill the maps through the setters or the add methods, then call getCountCondition or
 * getQueryCondition. The two builders write the same where clause and differ only in the leading
 * select count(*). Each stores its result in hql, which getHql returns. Conditions follow the
 * map's iteration order, which a HashMap does not fix.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.service.QueryCondition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CallRecordMonitorCondition implements QueryCondition {

	/**
	 * Holds the string last built by getCountCondition or getQueryCondition; null until one of
	 * them runs.
	 */
	protected String hql;
	/**
	 * Maps a property path to the text it must contain, except the keys callRecord.endDateB and
	 * callRecord.endDateE, which set a range on callRecord.endTime.
	 */
	protected Map fields;
	protected Map notEqualFields;

	public Map getFields() {
		return fields;
	}

	public void setFields(Map fields) {
		this.fields = fields;
	}

	public Map getNotEqualFields() {
		return notEqualFields;
	}

	public void setNotEqualFields(Map notEqualFields) {
		this.notEqualFields = notEqualFields;
	}

	/**
	 * Creates the HashMap on first use; adding the same name again replaces its earlier value.
	 */
	public void addField(String fieldName, String fieldValue) {
		if (fields != null)
			fields.put(fieldName, fieldValue);
		else {
			fields = new HashMap();
			fields.put(fieldName, fieldValue);
		}
	}

	public void addNotEqualField(String fieldName, String fieldValue) {
		if (notEqualFields != null)
			notEqualFields.put(fieldName, fieldValue);
		else {
			notEqualFields = new HashMap();
			notEqualFields.put(fieldName, fieldValue);
		}
	}

	/**
	 * 转义字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// For example O'Neil becomes O''Neil, so the value stays one quoted literal; a null value
		// stays null, and the builders then append it as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 校验字段名为属性路径（如 callRecord.name）
	 */
	private static String propertyPath(String key) {
		if (key == null || key.length() == 0)
			throw new IllegalArgumentException("Invalid field name: " + key);
		// The -1 limit keeps trailing empty parts, so "a." and "a..b" are refused, while
		// "callRecord.name" passes because each part is a Java identifier.
		String[] parts = key.split("\\.", -1);
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0)))
				throw new IllegalArgumentException("Invalid field name: " + key);
			for (int j = 1; j < part.length(); j++) {
				if (!Character.isJavaIdentifierPart(part.charAt(j)))
					throw new IllegalArgumentException("Invalid field name: " + key);
			}
		}
		return key;
	}

	public String getCountCondition() {
		StringBuffer querySql = new StringBuffer();
		querySql.append("select count(*) from CallRecord as callRecord ");

		if (fields != null && fields.size() > 0) {
			// Adds " where 1=1 " once, so every later condition can begin with " and " whether or
			// not it is the first.
			if (querySql.indexOf("where") == -1) {
				querySql.append(" where 1=1 ");
			}
			Set keySet = fields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escapeSql((String) fields.get(key));
				// The two date keys are not properties; they map onto callRecord.endTime, and the
				// end value gets " 23:59:59" added, so a date-only value D gives endTime<='D
				// 23:59:59' and takes in the whole day.
				if (key.equals("callRecord.endDateB")) {
					querySql.append(" and ").append("callRecord.endTime").append(">='").append(value).append("'");
				} else if (key.equals("callRecord.endDateE")) {
					querySql.append(" and ").append("callRecord.endTime").append("<='").append(value).append(" 23:59:59").append("'");
			    } else {
					// Gives a contains match: key callRecord.name with value ab yields "and
					// callRecord.name like '%ab%'"; a % or _ in the value still acts as a
					// wildcard.
					querySql.append(" and ").append(propertyPath(key)).append(" like '%").append(value).append("%'");
				}
			}
		}
		
		if (notEqualFields != null && notEqualFields.size() > 0) {
			if (querySql.indexOf("where") == -1) {
				querySql.append(" where 1=1 ");
			}
			Set keySet = notEqualFields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escapeSql((String) notEqualFields.get(key));
				querySql.append(" and ").append(propertyPath(key)).append(" <> '").append(value).append("'");
			}
		}

		// Overwrites hql, so getHql reflects whichever builder ran last.
		hql = querySql.toString();
		return hql;
	}

	/**
	 * Writes the same conditions as getCountCondition, but the query returns the matching entities
	 * rather than their count.
	 */
	public String getQueryCondition() {
		StringBuffer querySql = new StringBuffer("from CallRecord as callRecord ");

		if (fields != null && fields.size() > 0) {
			if (querySql.indexOf("where") == -1) {
				querySql.append(" where 1=1 ");
			}
			Set keySet = fields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escapeSql((String) fields.get(key));
				if (key.equals("callRecord.endDateB")) {
					querySql.append(" and ").append("callRecord.endTime").append(">='").append(value).append("'");
				} else if (key.equals("callRecord.endDateE")) {
					querySql.append(" and ").append("callRecord.endTime").append("<='").append(value).append(" 23:59:59").append("'");
				} else {
					querySql.append(" and ").append(propertyPath(key)).append(" like '%").append(value).append("%'");
				}
			}
		}
		
		if (notEqualFields != null && notEqualFields.size() > 0) {
			if (querySql.indexOf("where") == -1) {
				querySql.append(" where 1=1 ");
			}
			Set keySet = notEqualFields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escapeSql((String) notEqualFields.get(key));
				querySql.append(" and ").append(propertyPath(key)).append(" <> '").append(value).append("'");
			}
		}

		hql = querySql.toString();
		return hql;
	}

	/**
	 * Returns null until one of the two builders has run.
	 */
	public String getHql() {
		return hql;
	}

}
