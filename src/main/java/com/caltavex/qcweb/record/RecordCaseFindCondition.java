package com.caltavex.qcweb.record;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Filter values for recording-case queries. getSql and getCountSql both build their filters in
 * getQuerryCondition, so a page of rows and its total count always use the same filters.
 */
public class RecordCaseFindCondition {

	private String id;//采集id
	private String callInNO;//呼入电话号码
	private String businessNO;// 手机号码
	private String acceptAgent;//接听坐席
	private String acceptAgentLeft;
	private String acceptAgentRight;
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private String lengthLeft;
	private String lengthRight;
	private String ivr = "";//满意度结果
	private String type;//案例类型,多个类型用逗号分开
	
	/**
	 * Defaults give a whole-day time window and a date range from three days ago through today, so
	 * the range covers four calendar days inclusive.
	 */
	public RecordCaseFindCondition(){
		this.startTime = "00:00:00";
		this.endTime = "23:59:59";
		this.acceptAgentLeft = "";
		this.acceptAgentRight = "";
		Calendar curDate  = new GregorianCalendar();
		// The pattern starts with a space, and delete(0, 1) removes that leading space from each
		// formatted date.
		SimpleDateFormat simpleFormate = new SimpleDateFormat(" yyyy-MM-dd");
		StringBuffer str2 = new StringBuffer(simpleFormate.format(curDate.getTime()));
		str2.delete(0, 1);
		this.endDate = str2.toString();
		// Calendar rolls over months and years, so on the 2nd of a month the start date falls in
		// the previous month.
		curDate.add(Calendar.DATE, -3);
		str2 = new StringBuffer(simpleFormate.format(curDate.getTime()));
		str2.delete(0, 1);
		this.startDate = str2.toString();
	}
	
	/**
	 * @return the acceptAgent
	 */
	public String getAcceptAgent() {
		return acceptAgent;
	}
	/**
	 * @param acceptAgent the acceptAgent to set
	 */
	public void setAcceptAgent(String acceptAgent) {
		this.acceptAgent = acceptAgent;
	}
	/**
	 * @return the callInNO
	 */
	public String getCallInNO() {
		return callInNO;
	}
	/**
	 * @param callInNO the callInNO to set
	 */
	public void setCallInNO(String callInNO) {
		this.callInNO = callInNO;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}
	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	/**
	 * @return the ivr
	 */
	public String getIvr() {
		return ivr;
	}
	/**
	 * @param ivr the ivr to set
	 */
	public void setIvr(String ivr) {
		this.ivr = ivr;
	}
	/**
	 * @return the lengthLeft
	 */
	public String getLengthLeft() {
		return lengthLeft;
	}
	/**
	 * @param lengthLeft the lengthLeft to set
	 */
	public void setLengthLeft(String lengthLeft) {
		this.lengthLeft = lengthLeft;
	}
	/**
	 * @return the lengthRight
	 */
	public String getLengthRight() {
		return lengthRight;
	}
	/**
	 * @param lengthRight the lengthRight to set
	 */
	public void setLengthRight(String lengthRight) {
		this.lengthRight = lengthRight;
	}
	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * @return the businessNO
	 */
	public String getBusinessNO() {
		return businessNO;
	}
	/**
	 * @param businessNO the businessNO to set
	 */
	public void setBusinessNO(String businessNO) {
		this.businessNO = businessNO;
	}
	
	/**
	 * 根据查询条件组装SQL条件,每个条件都以关键字 and 开头
	 * @return 组装好的sql查询条件
	 */
	private String getQuerryCondition(){
		// Every fragment starts with "and" and ends with a space, because getSql appends it to a
		// where clause that already holds one condition. With no filters set, the result is "".
		String cndSql = "";
		
		if(id!=null&&!id.equals("")){
			cndSql = cndSql + "and ml.acceptCallId='" + escapeLiteral(id) +"' ";
		}
		
		if(acceptAgentLeft!=null&&!acceptAgentLeft.equals("")){
			// Agent codes are compared as strings, so bounds are lexical: "100" sorts before "99".
			cndSql = cndSql + "and ml.acceptAgentCode>='" + escapeLiteral(acceptAgentLeft) +"' ";
		}
		
		if(acceptAgentRight!=null&&!acceptAgentRight.equals("")){
			cndSql = cndSql + "and ml.acceptAgentCode<='" + escapeLiteral(acceptAgentRight) +"' ";
		}
		
		if(callInNO!=null&&!callInNO.equals("")){
			cndSql = cndSql + "and ml.callinTeleNo='" + escapeLiteral(callInNO) +"' ";
		}
		
		if(businessNO!=null&&!businessNO.equals("")){
			cndSql = cndSql + "and ml.mobileTeleNo='" + escapeLiteral(businessNO.trim())+"' ";
		}
		
		// Both "" and "all" mean no satisfaction filter.
		if(ivr!=null && !ivr.equals("") && !ivr.equals("all")){
			cndSql = cndSql + "and ml.satisfactionResult='" + escapeLiteral(ivr)+"' ";
		}
		
		if(startDate!=null&&!startDate.equals("")){
			// Only the first 10 characters of startTime are matched against the date, and
			// substr(...,12,8) takes the 8-character time part. Date and time are filtered
			// separately: 08:00:00 to 18:00:00 over three days matches daytime calls on each day,
			// not one continuous span.
			cndSql = cndSql + "and substr(ml.startTime,1,10)>='" + escapeLiteral(startDate)+"' ";
		}
		
		if(endDate!=null&&!endDate.equals("")){
			cndSql = cndSql + "and substr(ml.startTime,1,10)<='" + escapeLiteral(endDate)+"' ";
		}
		
		if(startTime!=null&&!startTime.equals("")){
			cndSql = cndSql + "and substr(ml.startTime,12,8)>='" + escapeLiteral(startTime) + "' ";
		}
		
		if(endTime!=null&&!endTime.equals("")){
			cndSql = cndSql + "and substr(ml.startTime,12,8)<='" + escapeLiteral(endTime)+"' ";
		}
		
		// Types are split on commas and OR-ed inside parentheses so the group does not bind to the
		// preceding ANDs. "A,B" gives "and (ml.typeId='A' or ml.typeId='B' )".
		if(type!=null && !type.equals("")){
			String[] types = type.split(",");
			cndSql = cndSql +"and (ml.typeId='"+escapeLiteral(types[0])+"' ";
			for(int i=1;i<types.length;i++){
				cndSql = cndSql + "or ml.typeId='"+escapeLiteral(types[i])+"' ";
			}
			cndSql = cndSql + ") ";
		}
		
		if(lengthLeft!=null&&!lengthLeft.equals("")){
			// to_number on both sides makes this a numeric comparison, so 9 < 10. Non-numeric
			// input makes the database conversion fail.
			cndSql = cndSql + "and to_number(ml.length)>=to_number('" + escapeLiteral(lengthLeft) +"') ";
		}
		
		if(lengthRight!=null&&!lengthRight.equals("")){
			cndSql = cndSql + "and to_number(ml.length)<=to_number('" + escapeLiteral(lengthRight) +"') ";
		}
		
		return cndSql;
	}
	
	private static String escapeLiteral(String value){
		// Doubling single quotes keeps an embedded quote inside the SQL literal, so a'b becomes
		// a''b. Null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 组装查询的sql,按开始时间倒序排列
	 * @return 组装好的sql
	 */
	public String getSql(){
		
		// Rows whose callinTeleNo is '10010' are excluded. getCountSql repeats the same base
		// condition, so the two must change together.
		String sql = "select ml from TblQcRecordCases ml where ml.callinTeleNo<>'10010' ";
		sql = sql + getQuerryCondition();
		// This works because the condition text ends with a space.
		sql += "order by ml.startTime desc";
		return sql;
	}
	
	/**
	 * 获得查询总记录数的sql
	 * @return 组装好的sql
	 */
	public String getCountSql(){
		
		String sql = "select count(ml) from TblQcRecordCases ml where ml.callinTeleNo<>'10010' ";
		sql = sql + getQuerryCondition();
		return sql;
	}
	/**
	 * @return the acceptAgentLeft
	 */
	public String getAcceptAgentLeft() {
		return acceptAgentLeft;
	}
	/**
	 * @param acceptAgentLeft the acceptAgentLeft to set
	 */
	public void setAcceptAgentLeft(String acceptAgentLeft) {
		this.acceptAgentLeft = acceptAgentLeft;
	}
	/**
	 * @return the acceptAgentRight
	 */
	public String getAcceptAgentRight() {
		return acceptAgentRight;
	}
	/**
	 * @param acceptAgentRight the acceptAgentRight to set
	 */
	public void setAcceptAgentRight(String acceptAgentRight) {
		this.acceptAgentRight = acceptAgentRight;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
}
