/*
 * Holds the search criteria for quality recordings and turns them into query text. getSql lists
 * the matching TblQualityRecord rows and getCountSql counts them, both using the condition built
 * by getQuerryCondition. Most criteria add a clause only when non-null and non-empty, so an unset
 * criterion does not filter; ivr and isVerify also skip the value 'all'.
 */
package com.caltavex.qcweb.verifyPaper.web;

public class VerifyRecordFindCondition {
	/**
	 * The date and time defaults match the field initializers; agentCode and isVerify start empty,
	 * so they add no clause until set.
	 */
	public VerifyRecordFindCondition(){
		this.startTime="00:00:00";
		this.endTime="23:59:59";
		this.agentCode="";
		this.isVerify="";
	}
	
	private String callInNO;    //主叫号码
	private String businessNO;  //手机业务号
	private String calledNo;    //被叫号码
	private String acceptAgent; //接听座席工号
	private String agentCode;   //接听座席工号
	private String startDate="";     //开始时间
	private String endDate="";       //结束时间
	private String startTime = "00:00:00"; //开始具体时间
	private String endTime = "23:59:59";     //结束具体时间
	private String id;     //工单号码
	private String lengthLeft;  //时长左区间
	private String lengthRight; //时长右区间
	private String ivr="";  //IVR满意度
	private String type;//质检类型
	private String isVerify; //是否申诉
	public String getAcceptAgent() {
		return acceptAgent;
	}
	public void setAcceptAgent(String acceptAgent) {
		this.acceptAgent = acceptAgent;
	}
	public String getCallInNO() {
		return callInNO;
	}
	public void setCallInNO(String callInNO) {
		this.callInNO = callInNO;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getIvr() {
		return ivr;
	}
	public void setIvr(String ivr) {
		this.ivr = ivr;
	}
	public String getLengthLeft() {
		return lengthLeft;
	}
	public void setLengthLeft(String lengthLeft) {
		this.lengthLeft = lengthLeft;
	}
	public String getLengthRight() {
		return lengthRight;
	}
	public void setLengthRight(String lengthRight) {
		this.lengthRight = lengthRight;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getBusinessNO() {
		return businessNO;
	}
	public void setBusinessNO(String businessNO) {
		this.businessNO = businessNO;
	}
	// 转义单引号，防止拼接进查询语句的值破坏字符串字面量
	private static String escape(String value){
		// For example, a'b becomes a''b, which stays inside the quoted literal.
		return value.replace("'", "''");
	}
	private String getQuerryCondition(){
		// The always-true ' 2>1 ' lets every later clause start with 'and' and keeps the WHERE
		// clause valid when no criterion is set.
		StringBuffer cndSql=new StringBuffer(" 2>1 ");
		if(id!=null&&!id.equals("")){
			cndSql.append("and ml.acceptCallId='");
			cndSql.append(escape(this.id));
			cndSql.append("' ");
		}
		if(agentCode!=null&&!agentCode.equals("")){
			cndSql.append("and ml.acceptAgentCode='");
			cndSql.append(escape(this.agentCode));
			cndSql.append("' ");
		}
		if(callInNO!=null&&!callInNO.equals("")){
			cndSql.append("and ml.callinTeleNo='");
			cndSql.append(escape(this.callInNO));
			cndSql.append("' ");
		}
		if(businessNO!=null&&!businessNO.equals("")){
			cndSql.append("and ml.mobileTeleNo='");
			// The phone numbers here and in calledNo are trimmed before escaping, while id,
			// agentCode and callInNO are used as entered.
			cndSql.append(escape(this.businessNO.trim()));
			cndSql.append("' ");
		}
		if(calledNo!=null&&!calledNo.equals("")){
			cndSql.append("and ml.calledNo='");
			cndSql.append(escape(this.calledNo.trim()));
			cndSql.append("' ");
		}
		// 'all' and the empty default both mean no satisfaction filter.
		if(ivr!=null&&!ivr.equals("")&&!ivr.equals("all")){
			cndSql.append("and ml.satisfactionResult='");
			cndSql.append(escape(this.ivr));
			cndSql.append("' ");
		}
		// The time range is added only when all four parts are present. Date and time are joined
		// with a space, so start date D and end date E with the default times give between 'D
		// 00:00:00' and 'E 23:59:59', covering both whole days.
		if(startDate!=null&&!startDate.equals("")&&endDate!=null&&!endDate.equals("")&&startTime!=null&&!startTime.equals("")&&endTime!=null&&!endTime.equals("")){
			cndSql.append("and ml.startTime between '");
			cndSql.append(escape(startDate.trim()+" "+startTime.trim()));
			cndSql.append("' and '");
			cndSql.append(escape(endDate.trim()+" "+endTime.trim()));
			cndSql.append("' ");
		}
		if(lengthLeft!=null&&!lengthLeft.equals("")){
			// Both sides go through to_number, so lengths compare as numbers rather than text,
			// e.g. '9' is below '10'. Each bound is inclusive.
			cndSql.append("and to_number(ml.length)>=to_number('");
			cndSql.append(escape(this.lengthLeft));
			cndSql.append("') ");
		}
		if(lengthRight!=null&&!lengthRight.equals("")){
			cndSql.append("and to_number(ml.length)<=to_number('");
			cndSql.append(escape(this.lengthRight));
			cndSql.append("') ");
		}
		if(isVerify!=null&&!isVerify.equals("")&&!isVerify.equals("all")){
			// The value '0' also matches rows whose isVerify column is null.
			if(isVerify.equals("0")){
				cndSql.append(" and (ml.isVerify='");
				cndSql.append(this.isVerify);
				cndSql.append("' or (ml.isVerify is null)) ");
			}
			else{
				cndSql.append(" and ml.isVerify='");
				cndSql.append(escape(this.isVerify));
				cndSql.append("' ");
			}
		}
		
	return cndSql.toString();
	}
	public String getSql(){
		String sql="select ml from TblQualityRecord ml where ";
		sql+=this.getQuerryCondition();
		System.out.println("$$$$sql = "+sql);
		
		return sql;
	}
	/**
	 * Uses the same condition as getSql, so the count matches the listed rows.
	 */
	public String getCountSql(){
		String sql="select count(ml) from TblQualityRecord ml where ";
		sql+=this.getQuerryCondition();
		
		return sql;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCalledNo() {
		return calledNo;
	}
	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getIsVerify() {
		return isVerify;
	}
	public void setIsVerify(String isVerify) {
		this.isVerify = isVerify;
	}	
}
