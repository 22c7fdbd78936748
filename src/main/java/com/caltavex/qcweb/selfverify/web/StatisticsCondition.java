package com.caltavex.qcweb.selfverify.web;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 
 * @description 统计回访查询条件
 */
public class StatisticsCondition {
	
	private String planId;// 计划ID
	private String planBeginTime;// 计划开始时间
	private String planEndTime;// 计划结束时间
	private String personBeginTime;// 个人开始时间
	private String personEndTime;// 个人结束时间

	private String userCode;// 工号 - 单个工号查询

	private String userCodeLeft;// 工号左边
	private String userCodeRight;// 工号右边

	private int currentPage = 1;// 当前页
	private int perPage = 10; // 每页记录数

	public StatisticsCondition() {
		this.userCode = "";
		Calendar nowday = new GregorianCalendar();
		SimpleDateFormat simpleFormate = new SimpleDateFormat(" yyyy-MM-dd");
		StringBuffer s = new StringBuffer(simpleFormate
				.format(nowday.getTime()));
		s.delete(0, 1);
		this.planEndTime = s.toString();

		nowday.add(Calendar.MONTH, -1);
		s = new StringBuffer(simpleFormate.format(nowday.getTime()));
		s.delete(0, 1);
		this.planBeginTime = s.toString();
	}

	/**
	 * @return 返回 personBeginTime。
	 */
	public String getPersonBeginTime() {
		return personBeginTime;
	}

	/**
	 * @param personBeginTime
	 *            要设置的 personBeginTime。
	 */
	public void setPersonBeginTime(String personBeginTime) {
		this.personBeginTime = personBeginTime;
	}

	/**
	 * @return 返回 personEndTime。
	 */
	public String getPersonEndTime() {
		return personEndTime;
	}

	/**
	 * @param personEndTime
	 *            要设置的 personEndTime。
	 */
	public void setPersonEndTime(String personEndTime) {
		this.personEndTime = personEndTime;
	}

	/**
	 * @return 返回 planBeginTime。
	 */
	public String getPlanBeginTime() {
		return planBeginTime;
	}

	/**
	 * @param planBeginTime
	 *            要设置的 planBeginTime。
	 */
	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}

	/**
	 * @return 返回 planEndTime。
	 */
	public String getPlanEndTime() {
		return planEndTime;
	}

	/**
	 * @param planEndTime
	 *            要设置的 planEndTime。
	 */
	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	/**
	 * @return 返回 planId。
	 */
	public String getPlanId() {
		return planId;
	}

	/**
	 * @param planId
	 *            要设置的 planId。
	 */
	public void setPlanId(String planId) {
		this.planId = planId;
	}

	/**
	 * @return 返回 currentPage。
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * @param currentPage
	 *            要设置的 currentPage。
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * @return 返回 perPage。
	 */
	public int getPerPage() {
		return perPage;
	}

	/**
	 * @param perPage
	 *            要设置的 perPage。
	 */
	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}
	
	
	

	/**
	 * @return 返回 userCode。
	 */
	public String getUserCode() {
		return userCode;
	}

	/**
	 * @param userCode
	 *            要设置的 userCode。
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * @return 返回 userCodeLeft。
	 */
	public String getUserCodeLeft() {
		return userCodeLeft;
	}

	/**
	 * @param userCodeLeft
	 *            要设置的 userCodeLeft。
	 */
	public void setUserCodeLeft(String userCodeLeft) {
		this.userCodeLeft = userCodeLeft;
	}

	/**
	 * @return 返回 userCodeRight。
	 */
	public String getUserCodeRight() {
		return userCodeRight;
	}

	/**
	 * @param userCodeRight
	 *            要设置的 userCodeRight。
	 */
	public void setUserCodeRight(String userCodeRight) {
		this.userCodeRight = userCodeRight;
	}
}
