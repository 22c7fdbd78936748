/*
 * Serializable row of plan workload figures: plan id, name and type, day counts and two state
 * values as text, and dayWork, rate and alarmLine as numbers. It holds values only; no figure is
 * computed here.
 */
package com.caltavex.qcweb.workload.po;

import java.io.Serializable;

public class PlanWorkloadInfo implements Serializable {

	private String planID;

	public String getPlanID() {
		return planID;
	}

	public void setPlanID(String planID) {
		this.planID = planID;
	}

	private String planName;

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	private String planType;

	public String getPlanType() {
		return planType;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	/**
	 * planDays and nowDays are Strings, as are state0 and state2, so arithmetic on them needs
	 * parsing first.
	 */
	private String planDays;

	public String getPlanDays() {
		return planDays;
	}

	public void setPlanDays(String planDays) {
		this.planDays = planDays;
	}

	private String nowDays;

	public String getNowDays() {
		return nowDays;
	}

	public void setNowDays(String nowDays) {
		this.nowDays = nowDays;
	}

	private String state0;

	public String getState0() {
		return state0;
	}

	public void setState0(String state0) {
		this.state0 = state0;
	}

	private String state2;

	public String getState2() {
		return state2;
	}

	public void setState2(String state2) {
		this.state2 = state2;
	}

	/**
	 * Primitive int, like rate: 0 when never set.
	 */
	private int dayWork;

	public int getDayWork() {
		return dayWork;
	}

	public void setDayWork(int dayWork) {
		this.dayWork = dayWork;
	}

	private int rate;

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	/**
	 * Boxed Integer, unlike dayWork and rate: null means unset, and unboxing null in a comparison
	 * throws NullPointerException.
	 */
	private Integer alarmLine;

	public Integer getAlarmLine() {
		return alarmLine;
	}

	public void setAlarmLine(Integer alarmLine) {
		this.alarmLine = alarmLine;
	}
}
