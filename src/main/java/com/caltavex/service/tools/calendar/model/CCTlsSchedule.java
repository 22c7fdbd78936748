/*
 * Serializable value object for one calendar schedule entry of a user, holding start and end times
 * as text plus reminder and duration settings. Identity rests on scheduleId alone: equals,
 * hashCode and toString use only that field, so two entries with the same id compare equal
 * whatever their other fields hold. The date and hour accessors cut startTime and endTime at fixed
 * character positions, and cloneSelf gives a shallow copy without a checked exception.
 */
package com.caltavex.service.tools.calendar.model;

import com.caltavex.service.tools.calendar.exception.CalException;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class CCTlsSchedule implements Serializable, Cloneable {
	private static final long serialVersionUID = 4089397291763317277L;
	private String scheduleId;
	private String userId;
	private String startTime;
	private String endTime;
	private String subject;
	private String cont;
	private String isHint;
	private String isFinish;
	private Integer ahead;
	private String aheadUnit;
	private Integer continuance;
	private String continuanceUnit;
	private String hintTime;

	/**
	 * Shallow copy from Object.clone; every field is a String or Integer, both immutable, so the
	 * copy shares no changeable state with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public CCTlsSchedule cloneSelf() {
		try {
			return (CCTlsSchedule) this.clone();
		} catch (Exception e) {
			// Only the fixed message is kept here; the original CloneNotSupportedException is not
			// passed on as the cause.
			throw new CalException("调用日程表值对象CCTlsSchedule的clone()方法时出错");
		}
	}

	/**
	 * Returns characters 0 to 9, the date part of a "yyyy-MM-dd HH:mm" value; text shorter than
	 * ten characters gives "", and a null startTime throws NullPointerException.
	 */
	public String getStartDate() {
		if (this.getStartTime().length() < 10) {
			return "";
		} else {
			return this.getStartTime().substring(0, 10);
		}
	}

	/**
	 * Takes characters 11 to 15, the HH:mm part of "yyyy-MM-dd HH:mm", skipping the separator at
	 * position 10; text shorter than sixteen characters gives "".
	 */
	public String getStartHour() {
		if (this.getStartTime().length() < 16) {
			return "";
		} else {
			return this.getStartTime().substring(11, 16);
		}
	}

	/**
	 * Same slicing as getStartDate, applied to endTime.
	 */
	public String getEndDate() {
		if (this.getEndTime().length() < 10) {
			return "";
		} else {
			return this.getEndTime().substring(0, 10);
		}
	}

	/**
	 * Same slicing as getStartHour, applied to endTime.
	 */
	public String getEndHour() {
		if (this.getEndTime().length() < 16) {
			return "";
		} else {
			return this.getEndTime().substring(11, 16);
		}
	}

	public void setAhead(Integer Ahead) {
		this.ahead = Ahead;
	}

	public Integer getAhead() {
		return this.ahead;
	}

	public void setAheadUnit(String AheadUnit) {
		this.aheadUnit = AheadUnit;
	}

	public String getAheadUnit() {
		return this.aheadUnit;
	}

	public void setIsHint(String IsHint) {
		this.isHint = IsHint;
	}

	public String getIsHint() {
		return this.isHint;
	}

	public void setScheduleId(String ScheduleId) {
		this.scheduleId = ScheduleId;
	}

	public String getScheduleId() {
		return this.scheduleId;
	}

	public void setSubject(String Subject) {
		this.subject = Subject;
	}

	public String getSubject() {
		return this.subject;
	}

	public void setHintTime(String HintTime) {
		this.hintTime = HintTime;
	}

	public String getHintTime() {
		return this.hintTime;
	}

	public void setIsFinish(String IsFinish) {
		this.isFinish = IsFinish;
	}

	public String getIsFinish() {
		return this.isFinish;
	}

	public void setStartTime(String StartTime) {
		this.startTime = StartTime;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public void setContinuance(Integer Continuance) {
		this.continuance = Continuance;
	}

	public Integer getContinuance() {
		return this.continuance;
	}

	public void setEndTime(String EndTime) {
		this.endTime = EndTime;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public void setContinuanceUnit(String ContinuanceUnit) {
		this.continuanceUnit = ContinuanceUnit;
	}

	public String getContinuanceUnit() {
		return this.continuanceUnit;
	}

	public void setCont(String Cont) {
		this.cont = Cont;
	}

	public String getCont() {
		return this.cont;
	}

	public void setUserId(String UserId) {
		this.userId = UserId;
	}

	public String getUserId() {
		return this.userId;
	}

	public String toString() {
		ToStringBuilder toStringBuilder = new ToStringBuilder(this).append("scheduleId", getScheduleId());

		return toStringBuilder.toString();
	}

	/**
	 * Compares only scheduleId; two entries whose ids are both null compare equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof CCTlsSchedule)) {
			return false;
		}

		CCTlsSchedule castOther = (CCTlsSchedule) other;

		EqualsBuilder equalsBuilder = new EqualsBuilder().append(this.getScheduleId(), castOther.getScheduleId());

		return equalsBuilder.isEquals();
	}

	/**
	 * Hashes only scheduleId, which keeps it consistent with equals.
	 */
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder().append(getScheduleId());

		return hashCodeBuilder.toHashCode();
	}
}
