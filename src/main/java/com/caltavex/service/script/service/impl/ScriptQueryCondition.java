/*
 * Builds HQL strings for querying Script entities from two maps of conditions: matching fields and
 * not-equal fields. getCountCondition and getQueryCondition build the same where clause; the query
 * form also appends an ORDER BY on scriptId. Each stores its output in hql, which getHql returns.
 * Values are escaped by doubling single quotes, while keys are copied into the HQL as they are.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.service.QueryCondition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Description: 查询条件对象，键值对
 * 
 */
public class ScriptQueryCondition implements QueryCondition {
	/**
	 * The last string built; null until one of the two getters has run.
	 */
	protected String hql;
	/**
	 * Keys are property paths such as "script.statusId"; both maps are created on the first add.
	 */
	protected Map fields;
	
	protected Map notEqualFields;

	/**
	 * 添加查询条件
	 * 
	 * @param fieldName 字段名称
	 * @param fieldValue 字段值
	 */
	public void addField(String fieldName, String fieldValue) {
		// Adding a name that is already present replaces its earlier value.
		if (fields != null) {
			fields.put(fieldName, fieldValue);
		} else {
			fields = new HashMap();
			fields.put(fieldName, fieldValue);
		}
	}

	/**
	 * 添加不等于查询条件
	 * 
	 * @param fieldName 字段名称
	 * @param fieldValue 字段值
	 */
	public void addNotEqualField(String fieldName, String fieldValue) {
		if (notEqualFields != null) {
			notEqualFields.put(fieldName, fieldValue);
		} else {
			notEqualFields = new HashMap();
			notEqualFields.put(fieldName, fieldValue);
		}
	}
	
	/**
	 * 得到统计hql
	 */
	public String getCountCondition() {
		StringBuffer querySql = new StringBuffer();
		querySql.append("select count(*) from Script as script ");
		if (fields != null && fields.size() > 0) {
			// Adds " where 1=1 " once, so every condition after it can start with " and "; the
			// not-equal block finds "where" already present when fields were added.
			if (querySql.indexOf("where") == -1) {
				querySql.append(" where 1=1 ");
			}
			Set keySet = fields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escapeValue((String) fields.get(key));
				// Key handling: createTimeB becomes createTime >= value; createTimeE appends "
				// 23:59:59" so the whole end day is included; statusId is an exact match; any
				// other key is a substring match, e.g. "script.name"="abc" gives " and script.name
				// like '%abc%'".
				if (key.equals("script.createTimeB")) {
					querySql.append(" and ")
							.append("script.createTime")
							.append(">='").append(value).append("'");
				}else if(key.equals("script.createTimeE")){
					querySql.append(" and ")
							.append("script.createTime")
							.append("<='").append(value).append(" 23:59:59").append("'");
				}else if (key.equals("script.statusId")) {
					querySql.append(" and ").append(key).append(" ='").append(
							value).append("'");
				} else {
					querySql.append(" and ").append(key).append(" like '%")
							.append(value).append("%'");
				}
			}
		}
		
		// Each not-equal entry adds " and key <> 'value'" after the field conditions.
		if (notEqualFields != null && notEqualFields.size() > 0) {
			if (querySql.indexOf("where") == -1) {
				querySql.append(" where 1=1 ");
			}
			Set keySet = notEqualFields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escapeValue((String) notEqualFields.get(key));
				querySql.append(" and ").append(key).append(" <> '").append(
						value).append("'");
			}
		}
		// HashMap iteration order decides the order of the clauses; as they are all joined by
		// "and", the order does not change which rows match.
		hql = querySql.toString();
		return hql;
	}

	/**
	 * 得到条件hql
	 */
	public String getQueryCondition() {
		// Repeats the count condition's clause building but without "select count(*)".
		StringBuffer querySql = new StringBuffer("from Script as script ");
		if (fields != null && fields.size() > 0) {
			if (querySql.indexOf("where") == -1) {
				querySql.append(" where 1=1 ");
			}
			Set keySet = fields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escapeValue((String) fields.get(key));
				if (key.equals("script.createTimeB")) {
					querySql.append(" and ")
							.append("script.createTime")
							.append(">='").append(value).append("'");
				}else if(key.equals("script.createTimeE")){
					querySql.append(" and ")
							.append("script.createTime")
							.append("<='").append(value).append(" 23:59:59").append("'");
				}else if (key.equals("script.statusId")) {
					querySql.append(" and ").append(key).append(" ='").append(
							value).append("'");
				}else {
					querySql.append(" and ").append(key).append(" like '%")
							.append(value).append("%'");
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
				String value = escapeValue((String) notEqualFields.get(key));
				querySql.append(" and ").append(key).append(" <> '").append(
						value).append("'");
			}
		}
		querySql.append("ORDER BY script.scriptId DESC");
		hql = querySql.toString();

		return hql;
	}

	/**
	 * 转义值中的单引号，防止hql注入
	 */
	private static String escapeValue(String value) {
		// Doubles each quote so a value cannot end the literal: O'Brien becomes O''Brien. A null
		// value stays null, which StringBuffer.append writes as the text "null".
		return value == null ? null : value.replace("'", "''");
	}

	public String getHql() {
		return this.hql;
	}
}
