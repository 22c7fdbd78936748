/*
 * Builds the query text for counting and listing plans whose status is '1' and type is '0',
 * optionally limited to a start-date range taken from the two bounds.
 */
package com.caltavex.qcweb.verifyPaper.web;

public class VerifyPlanListCondition {
	private String strStartDate_left="";
	private String strStartDate_right="";
	public String getStrStartDate_left(){
		return strStartDate_left;
	}
	public void setStrStartDate_left(String strStartDate_left){
		this.strStartDate_left=strStartDate_left;
	}
	public String getStrStartDate_right(){
		return strStartDate_right;
	}
	public void setStrStartDate_right(String strStartDate_right){
		this.strStartDate_right=strStartDate_right;
	}
	/**
	 * The count and page queries share the same condition, so the total matches the rows paged
	 * through.
	 */
	public String getCountSQL(){
		StringBuffer strCountSQL=new StringBuffer("select count(tqp) from TblQcPlan tqp where tqp.status='1' and tqp.type='0' ");
		strCountSQL.append(this.getQueryCondition());
		return strCountSQL.toString();
	}
	public String getCurrentPageSQL(){
		StringBuffer sb=new StringBuffer("select tqp from TblQcPlan tqp where tqp.status='1' and tqp.type='0' ");
		sb.append(this.getQueryCondition());
		return sb.toString();
	}
	// 转义单引号，防止拼接进查询语句的值破坏字符串字面量
	private static String escape(String value){
		// For example, a'b becomes a''b.
		return value.replace("'", "''");
	}
	/**
	 * Each non-empty bound compares the first ten characters of startTime with the trimmed bound
	 * as strings, which orders correctly for yyyy-MM-dd values. Both ends are inclusive, so equal
	 * left and right bounds match that whole day.
	 */
	private String getQueryCondition(){
		StringBuffer sb=new StringBuffer();
		if (!strStartDate_left.equals("")){
			sb.append(" and substr(tqp.startTime,1,10)>='");
			sb.append(escape(this.strStartDate_left.trim()));
			sb.append("'");
		}
		if (!strStartDate_right.equals("")){
			sb.append(" and substr(tqp.startTime,1,10)<='");
			sb.append(escape(this.strStartDate_right.trim()));
			sb.append("'");
		}
		return sb.toString();
	}
}
