/*
 * Holds the self-check search filters as strings and turns them into a query over self-check
 * papers joined with quality plans. getCountSql puts a fixed select before the where clause that
 * getQuerryCondition builds from whichever filters are set. Each value from a caller passes
 * through escapeLiteral before being placed inside quotes.
 */
package com.caltavex.qcweb.selfverify.web;

public class SelfSearchCondition {
	//用户工号
	private String strUserCode = null;
	
	//座席工号
	private String strQualityCode = null;
	
	//质检计划ID（逗号分隔）
	private String strQualityPlanIds = null;
	
	//试卷状态
	private String strSelfPaperState =  null;

	//自检开始日期
	private String strSelfVerifyStartDate = null;
	
	//自检结束日期
	private String strSelfVerifyEndDate = null;
	
	/**
	 * <p>Description : 获取座席工号属性的值</p>
	 * @return
	 *
	 */
	public String getStrQualityCode() {
		return strQualityCode;
	}

	/**
	 * <p>Description : 设置 座席工号</p>
	 * @param strQualityCode the strQualityCode to set
	 *
	 */
	public void setStrQualityCode(String strQualityCode) {
		this.strQualityCode = strQualityCode;
	}

	/**
	 * <p>Description : 获取试卷的状态属性的值</p>
	 * @return
	 *
	 */
	public String getStrSelfPaperState() {
		return strSelfPaperState;
	}

	/**
	 * <p>Description : 设置试卷的状态</p>
	 * @param strSelfPaperState the strSelfPaperState to set
	 *
	 */
	public void setStrSelfPaperState(String strSelfPaperState) {
		this.strSelfPaperState = strSelfPaperState;
	}

	/**
	 * <p>Description : 获取开始自检日期属性的值</p>
	 * @return
	 *
	 */
	public String getStrSelfVerifyStartDate() {
		return strSelfVerifyStartDate;
	}

	/**
	 * <p>Description : 设置开始自检日期</p>
	 * @param strSelfVerifyStartDate the strSelfVerifyStartDate to set
	 *
	 */
	public void setStrSelfVerifyStartDate(String strSelfVerifyStartDate) {
		this.strSelfVerifyStartDate = strSelfVerifyStartDate;
	}

	/**
	 * <p>Description : 获取最后自检日期属性的值</p>
	 * @return
	 *
	 */
	public String getStrSelfVerifyEndDate() {
		return strSelfVerifyEndDate;
	}

	/**
	 * <p>Description : 设置最后自检日期</p>
	 * @param strSelfVerifyEndDate the strSelfVerifyEndDate to set
	 *
	 */
	public void setStrSelfVerifyEndDate(String strSelfVerifyEndDate) {
		this.strSelfVerifyEndDate = strSelfVerifyEndDate;
	}

	/**
	 * <p>Description : 获取质检计划ID属性的值</p>
	 * @return
	 *
	 */
	public String getStrQualityPlanIds() {
		return strQualityPlanIds;
	}

	/**
	 * <p>Description : 设置质检计划ID</p>
	 * @param strQualityPlanIds the strQualityPlanIds to set
	 *
	 */
	public void setStrQualityPlanIds(String strQualityPlanIds) {
		this.strQualityPlanIds = strQualityPlanIds;
	}
	
	/**
	 * 
	 * <p>Description : 获取查询的SQL语句</p>
	 * @return
	 *
	 */
	public String getCountSql(){
		// distinct is needed because TblQcPlan is also listed; when no date filter adds the
		// tqp.id=tqsp.planId join, each paper pairs with every plan row, and distinct folds those
		// repeats back into one paper.
		String strSql = "select distinct tqsp from TblQcSelfexamPaper as tqsp, TblQcPlan as tqp where 1=1 ";
		strSql += getQuerryCondition();
		return strSql;
	}
	
	/**
	 * 
	 * <p>Description : 获取查询条件</p>
	 * @return
	 *
	 */
	private String getQuerryCondition(){
		StringBuffer strQueryCondition = new StringBuffer("");
		// Each filter is added only when it is non-null and non-empty, which also keeps null away
		// from escapeLiteral.
		if(strUserCode != null && ! strUserCode.equals("")){
			strQueryCondition.append(" and tqsp.userCode='");
			strQueryCondition.append(escapeLiteral(strUserCode));
			strQueryCondition.append("'");
		}
		
		if(strQualityCode != null && ! strQualityCode.equals("")){
			strQueryCondition.append(" and tqsp.qualityCode='");
			strQueryCondition.append(escapeLiteral(strQualityCode));
			strQueryCondition.append("'");
		}
		
		//当状态为 空/null/activeted 时默认为(4和5)
		if(strSelfPaperState == null || strSelfPaperState.equals("") || strSelfPaperState.equals("activeted")){
			strQueryCondition.append(" and (tqsp.state='");
			strQueryCondition.append("4");
			strQueryCondition.append("' or tqsp.state='");
			strQueryCondition.append("5");
			strQueryCondition.append("')");
		}else {
			strQueryCondition.append(" and tqsp.state='");
			strQueryCondition.append(escapeLiteral(strSelfPaperState));
			strQueryCondition.append("'");
		}
		
		// The plan join is added only when at least one date is given, so the date columns are
		// tied to each paper's own plan.
		if((strSelfVerifyStartDate != null && ! strSelfVerifyStartDate.equals(""))
						||(strSelfVerifyEndDate != null && ! strSelfVerifyEndDate.equals(""))){
			strQueryCondition.append(" and tqp.id=tqsp.planId ");
			if(strSelfVerifyStartDate != null && ! strSelfVerifyStartDate.equals("")){
				// Dates are compared as text on their first 10 characters, so the order comes out
				// right only when both sides share a zero-padded form such as 2020-01-05; the
				// start bound checks the plan's startTime and the end bound its endDate.
				strQueryCondition.append(" and substr(tqp.startTime, 1, 10)>='");
				strQueryCondition.append(escapeLiteral(strSelfVerifyStartDate));
				strQueryCondition.append("'");				
			}
			
			if(strSelfVerifyEndDate != null && ! strSelfVerifyEndDate.equals("")){
				strQueryCondition.append(" and substr(tqp.endDate, 1, 10)<='");
				strQueryCondition.append(escapeLiteral(strSelfVerifyEndDate));
				strQueryCondition.append("'");				
			}			
		}
		
		//质检计划ID
		if(strQualityPlanIds != null && ! strQualityPlanIds.equals("")){
			// Values are not trimmed, so "p1, p2" searches for " p2" with a leading space. "p1,p2"
			// gives " and ( tqsp.planId='p1' or  tqsp.planId='p2')".
			String[] strQualityPlanId = strQualityPlanIds.split("\\,");
			int intLength = strQualityPlanId.length;
			// A string made only of commas, such as ",", splits to an empty array because split
			// drops trailing empty strings, and this check stops an empty " and ()" from being
			// appended.
			if(intLength > 0){
				strQueryCondition.append(" and (");
				for(int i = 0; i < intLength; i++){
					strQueryCondition.append(" tqsp.planId='");
					strQueryCondition.append(escapeLiteral(strQualityPlanId[i]));
					strQueryCondition.append("'");
					// " or " is placed between IDs and never after the last one.
					if(i != intLength - 1){
						strQueryCondition.append(" or ");
					}
				}
				strQueryCondition.append(")");
			}
		}
		return strQueryCondition.toString();
	}

	//转义字符串常量中的单引号
	private static String escapeLiteral(String strValue){
		// Doubling each single quote keeps a value inside its literal; for example O'Neil becomes
		// O''Neil. A null argument would throw, which is why every caller checks for null first.
		return strValue.replace("'", "''");
	}

	/**
	 * <p>Description : 获取用户工号属性的值</p>
	 * @return
	 *
	 */
	public String getStrUserCode() {
		return strUserCode;
	}

	/**
	 * <p>Description : 设置用户工号</p>
	 * @param strUserCode the strUserCode to set
	 *
	 */
	public void setStrUserCode(String strUserCode) {
		this.strUserCode = strUserCode;
	}
	
	
}
