/*
 * Builds HQL text for paging queries over Question entities from two maps of field conditions.
 * fields gives equality tests for question.scriptId and question.questionType, and substring like
 * tests for any other key, while notEqualFields gives <> tests. getQueryCondition builds the row
 * query and getCountCondition builds the matching count(*) query. Both store their result in hql,
 * which getHql then returns. When isAll is false, both also limit rows to top-level questions,
 * whose parentQuestionId is null or '0'; when it is true, that limit is dropped.
 */
package com.caltavex.service.script.service.impl;

import com.caltavex.service.script.service.QueryCondition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 问题查询条件
 *
 */
public class QuestionQueryCondition implements QueryCondition {
	/**
	 * Last HQL text built by getCountCondition or getQueryCondition; it is null until one of them
	 * runs, and each call overwrites it.
	 */
	protected String hql;
	/**
	 * <pre>
	 * Field Instruction: 保存查询字段Map(等于比较)
	 * </pre>
	 */
	protected Map fields;
	
	/**
	 * <pre>
	 * Field Instruction: 保存查询字段Map(不等于比较)
	 * </pre>
	 */
	protected Map notEqualFields;
	/**
	 * Chooses between the top-level-only builders and the *All builders, which leave out the
	 * parentQuestionId restriction.
	 */
	protected boolean isAll = false;
	
	/**
	 * The not-equal map is kept by reference, so any later changes the caller makes to it show up
	 * in the next HQL built.
	 */
	public QuestionQueryCondition(boolean isAll, Map notEqualFields) {
		this.isAll = isAll;
		this.notEqualFields = notEqualFields;
	}
	
	/**
	 * Leaves isAll false and both maps null, so until addField is called the queries carry only
	 * the 1=1 and parent restriction.
	 */
	public QuestionQueryCondition() {
	
	}

	/**
	 * <pre>
	 * Method: 添加查询字段
	 * </pre>
	 * @param fieldName
	 *            字段名
	 * @param fieldValue
	 *            字段值
	 */
	public void addField(String fieldName, String fieldValue) {
		// The map is created on the first call; a repeated field name replaces the earlier value.
		if(fields != null) {
			fields.put(fieldName, fieldValue);
		} else {
			fields = new HashMap();
			fields.put(fieldName, fieldValue);
		}
	}

	/**
	 * 转义hql字符串常量中的单引号
	 */
	private static String escape(String value) {
		// Doubles each single quote so a value stays inside its quoted HQL literal, e.g. O'Neil
		// becomes O''Neil; null passes through and is later appended as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * hql统计条件
	 * @return String
	 */
	public String getCountCondition() {
			// Example with isAll false and fields {question.scriptId=S1}: select count(*) from
			// Question as question where 1=1 and question.scriptId='S1' and
			// (question.parentQuestionId is null  or question.parentQuestionId='0'). With several
			// fields, clause order follows HashMap iteration, so it is not fixed.
			if(!isAll) {
				StringBuffer querySql = new StringBuffer();
				querySql.append("select count(*) from Question as question where 1=1");
				if (fields != null && fields.size() > 0) {
					Set keySet = fields.keySet();
					Iterator iter = keySet.iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						// Values are cast to String, so a map holding any other type raises
						// ClassCastException; keys go into the HQL unchanged.
						String value = escape((String) fields.get(key));
						if(key.equals("question.scriptId")){
							querySql.append(" and ").append("question.scriptId").append("=").append("'").append(value).append("'");
						}else if(key.equals("question.questionType")){
							querySql.append(" and ").append("question.questionType").append("=").append("'").append(value).append("'");
						}else{
							// Any other key becomes a substring match, e.g.
							// question.questionContent=ab gives question.questionContent like
							// '%ab%'.
							querySql.append(" and ").append(key).append(" like ").append("'%").append(value).append("%'");
						}
						
					}
					
					// Both branches add the same top-level restriction and differ only by a
					// trailing space.
					querySql.append(" and (question.parentQuestionId is null  or question.parentQuestionId='0')");
				}else{
					querySql.append(" and (question.parentQuestionId is null  or question.parentQuestionId='0') ");
				}
				
				if (notEqualFields != null && notEqualFields.size() > 0) {
					if(querySql.indexOf("where") == -1){
						querySql.append(" where 1=1 ");
					}
					Set keySet = notEqualFields.keySet();
					Iterator iter = keySet.iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						String value = escape((String) notEqualFields.get(key));
						querySql.append(" and ").append(key).append(" <> ").append("'").append(value).append("'");
					}
				}
				hql = querySql.toString();
			} else {
				hql = getCountAllCondition();
			}
			
		return hql;
	}
	
	/**
	 * Same clauses as getCountCondition but without the parentQuestionId restriction, so child
	 * questions are counted too.
	 */
	private String getCountAllCondition() {
		StringBuffer querySql = new StringBuffer();
		querySql.append("select count(*) from Question as question where 1=1");
		if (fields != null && fields.size() > 0) {
			Set keySet = fields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escape((String) fields.get(key));
				if(key.equals("question.scriptId")){
					querySql.append(" and ").append("question.scriptId").append("=").append("'").append(value).append("'");
				}else if(key.equals("question.questionType")){
					querySql.append(" and ").append("question.questionType").append("=").append("'").append(value).append("'");
				}else{
					querySql.append(" and ").append(key).append(" like ").append("'%").append(value).append("%'");
				}
				
			}
		}
				
		
		if (notEqualFields != null && notEqualFields.size() > 0) {
			if(querySql.indexOf("where") == -1){
				querySql.append(" where 1=1 ");
			}
			Set keySet = notEqualFields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escape((String) notEqualFields.get(key));
				querySql.append(" and ").append(key).append(" <> ").append("'").append(value).append("'");
			}
		}
		return querySql.toString();
	}

	/**
	 * hql查询条件
	 * @return String
	 */
	public String getQueryCondition() {
			// Must build the same where clauses as getCountCondition so the count matches the rows
			// the paged query returns; keep the two in step when changing either.
			if(!isAll) {
				StringBuffer querySql = new StringBuffer("from Question as question where 1=1");
				if (fields != null && fields.size() > 0) {
					
					Set keySet = fields.keySet();
					Iterator iter = keySet.iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						String value = escape((String) fields.get(key));
						if(key.equals("question.scriptId")){
							querySql.append(" and ").append("question.scriptId").append("=").append("'").append(value).append("'");
						}else if(key.equals("question.questionType")){
							querySql.append(" and ").append("question.questionType").append("=").append("'").append(value).append("'");
						}else{
							querySql.append(" and ").append(key).append(" like ").append("'%").append(value).append("%'");
						}
					}
				
					querySql.append(" and (question.parentQuestionId is null  or question.parentQuestionId='0') ");
				}else{
					querySql.append(" and (question.parentQuestionId is null  or question.parentQuestionId='0') ");
				}
				if (notEqualFields != null && notEqualFields.size() > 0) {
					if(querySql.indexOf("where") == -1){
						querySql.append(" where 1=1 ");
					}
					Set keySet = notEqualFields.keySet();
					Iterator iter = keySet.iterator();
					while (iter.hasNext()) {
						String key = (String) iter.next();
						String value = escape((String) notEqualFields.get(key));
						querySql.append(" and ").append(key).append(" <> ").append("'").append(value).append("'");
					}
				}
				hql = querySql.toString();
			} else {
				hql = getQueryAllCondition();
			}
			
		return hql;
	}
	
	/**
	 * Row-query counterpart of getCountAllCondition, with no parent restriction.
	 */
	private String getQueryAllCondition() {
		StringBuffer querySql = new StringBuffer("from Question as question where 1=1");
		if (fields != null && fields.size() > 0) {
			
			Set keySet = fields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escape((String) fields.get(key));
				if(key.equals("question.scriptId")){
					querySql.append(" and ").append("question.scriptId").append("=").append("'").append(value).append("'");
				}else if(key.equals("question.questionType")){
					querySql.append(" and ").append("question.questionType").append("=").append("'").append(value).append("'");
				}else{
					querySql.append(" and ").append(key).append(" like ").append("'%").append(value).append("%'");
				}
			}
		}
				
		if (notEqualFields != null && notEqualFields.size() > 0) {
			if(querySql.indexOf("where") == -1){
				querySql.append(" where 1=1 ");
			}
			Set keySet = notEqualFields.keySet();
			Iterator iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value = escape((String) notEqualFields.get(key));
				querySql.append(" and ").append(key).append(" <> ").append("'").append(value).append("'");
			}
		}
		return querySql.toString();
	}
	/**
	 * @return Returns the hql.
	 */
	public String getHql() {
		// Returns whichever query was built last, count or row, rather than building a fresh one.
		return hql;
	}

}
