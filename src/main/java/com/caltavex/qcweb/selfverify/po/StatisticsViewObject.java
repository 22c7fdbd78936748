/*
 * Plain holder for one row of combined-query statistics, keyed by plan ID, plan name and user
 * code, with counts for total, finished, not finished, in progress and overdue papers. It has no
 * logic beyond getters and setters.
 */
package com.caltavex.qcweb.selfverify.po;

/**
* <p>Title: 综合查询-统计实体</p>
* <p>Description:用来指定使用TblQcSelfexamPaper的哪几个属性</p>
*/
public class StatisticsViewObject {
	/**
	 * Every count is kept as a String, like the IDs, so callers must format and parse the numbers
	 * themselves; each field starts as null until its setter runs.
	 */
	private String finished;//完成数
	private String active;//未完成数
	private String planId;  //质检计划ID
	private String total;  //总数
	private String userCode;  //座席工号
	private String inDoing;  //进行中
	private String outTime;  //超时 
	private String planName;//名称
	
	
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getFinished() {
		return finished;
	}
	public void setFinished(String finished) {
		this.finished = finished;
	}
	public String getPlanId() {
		return planId;
	}
	public void setPlanId(String planId) {
		this.planId = planId;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getInDoing() {
		return inDoing;
	}
	public void setInDoing(String inDoing) {
		this.inDoing = inDoing;
	}
	public String getOutTime() {
		return outTime;
	}
	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}
	public String getPlanName() {
		return planName;
	}
	public void setPlanName(String planName) {
		this.planName = planName;
	}

}
