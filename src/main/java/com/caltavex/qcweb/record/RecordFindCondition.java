package com.caltavex.qcweb.record;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.lang.StringUtils;

/**
 * Filter values for recording queries. getSql and getCountSql share getQuerryCondition, so rows
 * and count always match.
 */
public class RecordFindCondition {

	private String id;//采集id
	private String callInNO;//呼入电话号码
	private String businessNO;// 手机号码
	private String calledNo; //被叫
	private String acceptAgent;//接听坐席
	private String acceptAgentLeft;
	private String acceptAgentRight;
	private String startDate = "";
	private String endDate = "";
	private String startTime = "00:00:00";
	private String endTime = "23:59:59";
	private String lengthLeft;
	private String lengthRight;
	private String ivr;//满意度结果
	private String type;//录音类型
	
	//坐席昵称
	private String nickName;
	private String strUserCode;
	//分机号码
	private String ext;
	// 业务编号
	private String businessId;
	// 业务类型
	private String businessType;
	
	private String pageSize;
	private String pageNum;
	private String isPerfect;
	
	private String flag;
	
	/**
	 * This constructor keeps the field defaults: startDate and endDate stay "", so no time-range
	 * filter is added. ivr and the agent bounds stay null, so those filters are skipped as well.
	 */
	public RecordFindCondition(String flag){
		this.flag = flag;
	}
	
	/**
	 * The default range is today only, from 00:00:00 through 23:59:59.
	 */
	public RecordFindCondition(){
		this.ivr = "";
		this.startTime = "00:00:00";
		this.endTime = "23:59:59";
		this.acceptAgentLeft = "";
		this.acceptAgentRight = "";
		Calendar curDate  = new GregorianCalendar();
		SimpleDateFormat simpleFormate = new SimpleDateFormat("yyyy-MM-dd");
		StringBuffer str2 = new StringBuffer(simpleFormate.format(curDate.getTime()));
		this.endDate = str2.toString();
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
		//先放一个恒成立的条件,后面的条件都可以直接以and开头
		StringBuffer cndSql = new StringBuffer(" 2>1 ");
		
		//录音的好评差评
		if(isPerfect!=null&&!isPerfect.equals("")){
			cndSql.append("and ml.isGood='");
			cndSql.append(escapeLiteral(isPerfect));
			cndSql.append("' ");
		}
		
		// 分机判断
		if(ext!=null&&!ext.equals("")){
			cndSql.append("and ml.extentionNo='");
			cndSql.append(escapeLiteral(ext));
			cndSql.append("' ");
		}
		
		// 业务编号判断
		if(businessId!=null&&!businessId.equals("")){
			cndSql.append("and ml.businessId='");
			cndSql.append(escapeLiteral(businessId));
			cndSql.append("' ");
		}	
		
		// 业务类型判断
		if(businessType!=null&&!businessType.equals("")){
			cndSql.append("and ml.businessType='");
			cndSql.append(escapeLiteral(businessType));
			cndSql.append("' ");
		}
		
		if(id!=null&&!id.equals("")){
			cndSql.append("and ml.acceptCallId='");
			cndSql.append(escapeLiteral(id));
			cndSql.append("' ");
		}
		
		if(acceptAgentLeft!=null&&!acceptAgentLeft.equals("")){
			// Agent codes are compared as strings, so the range is lexical.
			cndSql.append("and ml.acceptAgentCode>='");
			cndSql.append(escapeLiteral(acceptAgentLeft));
			cndSql.append("' ");
		}
		
		if(acceptAgentRight!=null&&!acceptAgentRight.equals("")){
			cndSql.append("and ml.acceptAgentCode<='");
			cndSql.append(escapeLiteral(acceptAgentRight));
			cndSql.append("' ");
		}
	
		// This exact match is AND-ed with the agent range above, so both must hold.
		if(strUserCode!=null&&!strUserCode.equals("")){
			cndSql.append("and ml.acceptAgentCode='");
			cndSql.append(escapeLiteral(StringUtils.trimToEmpty(strUserCode)));
			cndSql.append("' ");
		}
		
		if(callInNO!=null && !callInNO.equals("")){
			// There is only a leading '%', so this is a suffix match: 1234 matches 0101234 but not
			// 12345. escapeLiteral only doubles quotes, so any '%' or '_' in the input also acts
			// as a wildcard.
			cndSql.append("and ml.callinTeleNo like '%");
			cndSql.append(escapeLiteral(callInNO));
			cndSql.append("' ");
		}
		
		if(businessNO!=null&&!businessNO.equals("")){
			cndSql.append("and ml.mobileTeleNo='");
			cndSql.append(escapeLiteral(businessNO.trim()));
			cndSql.append("' ");
		}
		
		if(calledNo!=null&&!calledNo.equals("")){
			cndSql.append("and ml.calledNo like '%");
			cndSql.append(escapeLiteral(calledNo.trim()));
			cndSql.append("' ");
		}
		
		// Both "" and "all" mean no satisfaction filter.
		if(ivr!=null && !ivr.equals("") && !ivr.equals("all")){
			cndSql.append("and ml.satisfactionResult='");
			cndSql.append(escapeLiteral(ivr));
			cndSql.append("' ");
		}
		
		// The range applies only when all four parts are non-empty; a date given on its own
		// filters nothing. Date and time join into one "yyyy-MM-dd HH:mm:ss" string, so this is
		// one continuous span, inclusive at both ends.
		if(startDate!=null&&!startDate.equals("")&&endDate!=null&&!endDate.equals("")&&startTime!=null&&!startTime.equals("")&&endTime!=null&&!endTime.equals("")){
			cndSql.append("and ml.startTime between '");
			cndSql.append(escapeLiteral(startDate.trim()+" "+startTime.trim()));
			cndSql.append("' and '");
			cndSql.append(escapeLiteral(endDate.trim()+" "+endTime.trim()));
			cndSql.append("' ");
		}
		
		if(lengthLeft!=null&&!lengthLeft.equals("")){
			// to_number makes this a numeric comparison, so 9 < 10. Non-numeric input makes the
			// database conversion fail.
			cndSql.append("and to_number(ml.length)>=to_number('");
			cndSql.append(escapeLiteral(lengthLeft));
			cndSql.append("') ");
		}
		
		if(lengthRight!=null&&!lengthRight.equals("")){
			cndSql.append("and to_number(ml.length)<=to_number('");
			cndSql.append(escapeLiteral(lengthRight));
			cndSql.append("') ");
		}
		
		return cndSql.toString();
	}
	
	private static String escapeLiteral(String value){
		// Doubling single quotes keeps an embedded quote inside the literal, so a'b becomes a''b.
		// Null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 组装查询的sql,按开始时间倒序排列
	 * @return 组装好的sql
	 */
	public String getSql(){
		
		// There is no base condition here; the condition text supplies " 2>1 " right after
		// "where".
		String sql = "select ml from TblQualityRecord ml where ";
		sql = sql + getQuerryCondition();
		// This relies on the condition text ending with a space.
		sql += "order by ml.startTime desc";
		System.out.println("$$$$sql = "+sql);
		return sql;
	}
	
	/**
	 * 获得查询总记录数的sql
	 * @return 组装好的sql
	 */
	public String getCountSql(){
		
		// This uses the same conditions as getSql but without the ordering, so the total matches
		// the paged rows.
		String sql = "select count(ml) from TblQualityRecord ml where ";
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

	/**
	 * @return the calledNo
	 */
	public String getCalledNo() {
		return calledNo;
	}

	/**
	 * @param calledNo the calledNo to set
	 */
	public void setCalledNo(String calledNo) {
		this.calledNo = calledNo;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @return the strUserCode
	 */
	public String getStrUserCode() {
		return strUserCode;
	}

	/**
	 * @param strUserCode the strUserCode to set
	 */
	public void setStrUserCode(String strUserCode) {
		this.strUserCode = strUserCode;
	}

	/**
	 * @return the businessType
	 */
	public String getBusinessType() {
		return businessType;
	}

	/**
	 * @param businessType the businessType to set
	 */
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	/**
	 * @return the ext
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * @param ext the ext to set
	 */
	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return the businessId
	 */
	public String getBusinessId() {
		return businessId;
	}

	/**
	 * @param businessId the businessId to set
	 */
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**
	 * @return the flag
	 */
	public String getFlag() {
		return flag;
	}

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIsPerfect() {
		return isPerfect;
	}

	public void setIsPerfect(String isPerfect) {
		this.isPerfect = isPerfect;
	}
	
}
