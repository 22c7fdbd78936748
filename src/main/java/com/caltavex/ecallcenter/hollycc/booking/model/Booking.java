/*
 * Carries one booking as string properties exposed through getter and setter pairs, and is marked
 * Serializable. No setter checks or converts its argument, so codes, times and the extension
 * string are stored exactly as passed, null included. Any rule linking status, executeEntityNo and
 * endTime, such as setting an end time when the status changes, has to be kept by the caller,
 * because nothing here enforces it.
 */
package com.caltavex.ecallcenter.hollycc.booking.model;

import java.io.Serializable;

/**
 * 预约
 */
public class Booking implements Serializable {

	/** 预约ID */
	private String bookingId;

	/** 预约类型（媒体类型，决定执行者） */
	private String bookingType;

	/** 状态（CC.BOOKING.STATUS.*） */
	private String status;

	/** 目标地址（电话、邮箱、传真号） */
	private String targetAddr;

	/** 客户编码 */
	private String customerNo;

	/** 服务ID */
	private String serviceId;

	/** 预约开始时间 */
	private String planBeginTime;

	/** 预约结束时间 */
	private String planEndTime;

	/** 备注 */
	private String remark;

	/** 扩展字段（key=value&...） */
	private String extendParam;

	/** 创建人 */
	private String creater;

	/** 创建时间 */
	private String createTime;

	/** 执行人 */
	private String executeUserId;

	/** 执行实体编号（执行时生成的任务ID） */
	private String executeEntityNo;

	/** 完成或取消时间 */
	private String endTime;

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getBookingType() {
		return bookingType;
	}

	public void setBookingType(String bookingType) {
		this.bookingType = bookingType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTargetAddr() {
		return targetAddr;
	}

	public void setTargetAddr(String targetAddr) {
		this.targetAddr = targetAddr;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getPlanBeginTime() {
		return planBeginTime;
	}

	/**
	 * Begin and end plan times are independent strings; nothing here checks that the end comes
	 * after the begin or that either follows a date format.
	 */
	public void setPlanBeginTime(String planBeginTime) {
		this.planBeginTime = planBeginTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getExtendParam() {
		return extendParam;
	}

	/**
	 * Kept as one raw string and not split into key/value pairs here, so a caller that needs a
	 * single parameter must parse the whole string itself.
	 */
	public void setExtendParam(String extendParam) {
		this.extendParam = extendParam;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getExecuteUserId() {
		return executeUserId;
	}

	public void setExecuteUserId(String executeUserId) {
		this.executeUserId = executeUserId;
	}

	public String getExecuteEntityNo() {
		return executeEntityNo;
	}

	/**
	 * Stored without regard to status, so a booking can hold an entity number whatever its status
	 * string says.
	 */
	public void setExecuteEntityNo(String executeEntityNo) {
		this.executeEntityNo = executeEntityNo;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
