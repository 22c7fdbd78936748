/*
 * Builds a SQL query over Tbl_Qc_Paper left-joined to Tbl_Qc_Paper_Dispose for one plan, narrowed
 * by the optional filters held in its fields. Setters store the filter values, then getFullSql
 * turns each non-empty one into an extra and-clause, passing every embedded value through quote
 * first.
 */
package com.caltavex.qcweb.workload.web;

public class PlanAllQualityPaperSearchCondition {
	private String strUserCode = null;
	private String strQualityCode = null;
	private String nick = null;
	private String nickName = null;
	private String strQualityPaperState = null;
	private String strStartDateTimeSD = null;
	private String strStartDateTimeED = null;
	private String strEndDateTimeSD = null;
	private String strEndDateTimeED = null;
	
	// 转义单引号, 防止拼接进SQL字面量时被注入
	private static String quote(String value) {
		// Returns null for null input; otherwise each single quote is doubled, so a'b becomes a''b
		// and the text stays inside the surrounding quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	public String getFullSql(String planId){
		StringBuffer sbSQL = new StringBuffer();
		sbSQL.append("select Tbl_Qc_Paper.AGENT_CODE, Tbl_Qc_Paper_Dispose.QC_USER_CODE, Tbl_Qc_Paper_Dispose.START_TIEM, Tbl_Qc_Paper_Dispose.END_TIME, Tbl_Qc_Paper.QUALITY_STATUS");
		sbSQL.append(" from Tbl_Qc_Paper left join Tbl_Qc_Paper_Dispose ");
		sbSQL.append(" on Tbl_Qc_Paper.id=Tbl_Qc_Paper_Dispose.PAPER_ID");
		sbSQL.append(" where Tbl_Qc_Paper.plan_ID='");
		// planId goes in without a check, and quote passes null through, so a null planId yields
		// plan_ID='null' in the text.
		sbSQL.append(quote(planId));
		sbSQL.append("'");
		
		// Each filter is added only when non-null and non-empty; with strUserCode set to A1 and
		// nothing else, the query gains and Tbl_Qc_Paper.AGENT_CODE='A1'.
		if(strUserCode != null && !strUserCode.equals("")){
			sbSQL.append(" and Tbl_Qc_Paper.AGENT_CODE='");
			sbSQL.append(quote(strUserCode));
			sbSQL.append("' ");
		}
		if(strQualityCode != null && !strQualityCode.equals("")){
			// This condition is on the outer-joined dispose table, so papers without a dispose row
			// drop out of the result whenever this filter is set.
			sbSQL.append(" and Tbl_Qc_Paper_Dispose.QC_USER_CODE='");
			sbSQL.append(quote(strQualityCode));
			sbSQL.append("' ");
		}
		// The value all means no state filter, the same as leaving the field empty.
		if(strQualityPaperState != null && !strQualityPaperState.equals("") && !strQualityPaperState.equals("all")){
			sbSQL.append(" and Tbl_Qc_Paper.QUALITY_STATUS='");
			sbSQL.append(quote(strQualityPaperState));
			sbSQL.append("' ");
		}
		if(strStartDateTimeSD != null && !strStartDateTimeSD.equals("")){
			// substr with 1 and 10 keeps the first ten characters of the stored time, so the
			// bounds compare as text against that prefix; both ends are inclusive, so equal SD and
			// ED values keep only rows whose prefix matches that value.
			sbSQL.append(" and substr(Tbl_Qc_Paper_Dispose.START_TIEM, 1, 10)>='");
			sbSQL.append(quote(strStartDateTimeSD));
			sbSQL.append("' ");
		}
		if(strStartDateTimeED != null && !strStartDateTimeED.equals("")){
			sbSQL.append(" and substr(Tbl_Qc_Paper_Dispose.START_TIEM, 1, 10)<='");
			sbSQL.append(quote(strStartDateTimeED));
			sbSQL.append("' ");
		}
		// The end-time pair works the same way on END_TIME.
		if(strEndDateTimeSD != null && !strEndDateTimeSD.equals("")){
			sbSQL.append(" and substr(Tbl_Qc_Paper_Dispose.END_TIME, 1, 10)>='");
			sbSQL.append(quote(strEndDateTimeSD));
			sbSQL.append("' ");
		}
		
		if(strEndDateTimeED != null && !strEndDateTimeED.equals("")){
			sbSQL.append(" and substr(Tbl_Qc_Paper_Dispose.END_TIME, 1, 10)<='");
			sbSQL.append(quote(strEndDateTimeED));
			sbSQL.append("' ");
		}
		
		// Only the SQL text is returned; running it is up to the caller.
		return sbSQL.toString();
	}

	public String getStrUserCode() {
		return strUserCode;
	}

	public void setStrUserCode(String strUserCode) {
		this.strUserCode = strUserCode;
	}

	public String getStrQualityCode() {
		return strQualityCode;
	}

	public void setStrQualityCode(String strQualityCode) {
		this.strQualityCode = strQualityCode;
	}

	public String getStrQualityPaperState() {
		return strQualityPaperState;
	}

	public void setStrQualityPaperState(String strQualityPaperState) {
		this.strQualityPaperState = strQualityPaperState;
	}

	public String getStrStartDateTimeSD() {
		return strStartDateTimeSD;
	}

	public void setStrStartDateTimeSD(String strStartDateTimeSD) {
		this.strStartDateTimeSD = strStartDateTimeSD;
	}

	public String getStrStartDateTimeED() {
		return strStartDateTimeED;
	}

	public void setStrStartDateTimeED(String strStartDateTimeED) {
		this.strStartDateTimeED = strStartDateTimeED;
	}

	public String getStrEndDateTimeSD() {
		return strEndDateTimeSD;
	}

	public void setStrEndDateTimeSD(String strEndDateTimeSD) {
		this.strEndDateTimeSD = strEndDateTimeSD;
	}

	public String getStrEndDateTimeED() {
		return strEndDateTimeED;
	}

	public void setStrEndDateTimeED(String strEndDateTimeED) {
		this.strEndDateTimeED = strEndDateTimeED;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
