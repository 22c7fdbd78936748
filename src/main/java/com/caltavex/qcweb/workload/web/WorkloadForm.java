/*
 * Struts form bean carrying the paging, filter and plan context that WorkloadAction hands to the
 * workload queries. per and cur size and choose the result page, starting at 10 rows and page 1.
 * planStaut, planType and the date strings hold the filters. planId, role and alarmLine pick one
 * plan and go back to its views. today narrows a query only while an action has it set. A
 * PlanAllQualityPaperSearchCondition is created with each form and can be replaced through its
 * setter.
 */
package com.caltavex.qcweb.workload.web;

import org.apache.struts.action.ActionForm;

/**
 * 工作量统计Form
 */
public class WorkloadForm extends ActionForm {
	/**
	 * Built in the constructor, so getSearCondition returns null only after setSearCondition has
	 * been given null.
	 */
	private PlanAllQualityPaperSearchCondition searCondition=null;
	
	/**
	 * 查询结果每页显示记录数
	 */	
	private int per=10;
	/**
	 * 查询结果页码
	 */
	private int cur=1;
	/**
	 * A second page number that also starts at 1 and is kept apart from cur.
	 */
	private int tcur = 1;
	/**
	 * 方案状态
	 */
	private String planStaut = "";
	/**
	 * 方案类型
	 */
	private String planType = "";
	/**
	 * 方案生效时间
	 */
	private String startDate = "";
	/**
	 * 方案结束时间
	 */
	private String endDate = "";
	
	private String userCode = "";
	private String role = "";
	private String planId = "";
	/**
	 * Kept as text and copied unchanged into the request by the per-plan actions.
	 */
	private String alarmLine = "";
	
	String method;
	/**
	 * 是否只查询当天数据
	 */
	private boolean today = false;
	
	public WorkloadForm()
	{
		if(searCondition==null)
		{
			searCondition=new PlanAllQualityPaperSearchCondition();
		}
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public int getCur() {
		return cur;
	}
	public void setCur(int cur) {
		this.cur = cur;
	}
	public int getPer() {
		return per;
	}
	public void setPer(int per) {
		this.per = per;
	}
	public String getPlanId() {
		return planId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getPlanStaut() {
		return planStaut;
	}
	public void setPlanStaut(String planStaut) {
		this.planStaut = planStaut;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getAlarmLine() {
		return alarmLine;
	}
	public void setAlarmLine(String alarmLine) {
		this.alarmLine = alarmLine;
	}
	public PlanAllQualityPaperSearchCondition getSearCondition() {
		return searCondition;
	}
	
	public void setSearCondition(PlanAllQualityPaperSearchCondition sc) 
	{
		this.searCondition=sc;
	}
	public boolean getToday() {
		return today;
	}
	/**
	 * WorkloadAction turns this on only around its today queries and sets it back to false
	 * afterwards.
	 */
	public void setToday(boolean today) {
		this.today = today;
	}
	public int getTcur() {
		return tcur;
	}
	public void setTcur(int tcur) {
		this.tcur = tcur;
	}
	public String getPlanType() {
		return planType;
	}
	public void setPlanType(String planType) {
		this.planType = planType;
	}
}
