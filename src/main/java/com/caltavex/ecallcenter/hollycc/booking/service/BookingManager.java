package com.caltavex.ecallcenter.hollycc.booking.service;

import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.common.commonmanager.CommonManager;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.system.exception.BusinessException;

import java.util.List;

/**
 * <p>Description: 预约信息管理</p>
 */
public interface BookingManager extends CommonManager{
	
	/*
	 * 接口BEAN ID
	 */
	static final String BEAN_ID="cc.BookingManager";

	/**
	 * 根据预约id查询预约信息.
	 */
	Booking getBooking(String bookingID);
	/**
	 * 增加预约信息.
	 */
	void addBooking(Booking booking);
	
	/**
	 * 根据任务id查询预约信息.
	 */
	Booking getBookingByTaskId(String taskID);
	
	/**
	 * 修改预约信息对象.
	 */
	void updateBooking(Booking booking, boolean isRepublishMessage);
	
	/**
	 * 查询预约信息.
	 * @param hql
	 * @param beginPage
	 * @param pageSize
	 * @return VOResult
	 */
	VOResult queryBooking(String hql, int beginPage, int pageSize);
	
	/**
	 * 取消预约.
	 */
	void cancelBooking(String bookingID);
	
	/**
	 * 取消预约任务，不回呼.
	 */
	void cancelBookingNoCallBack(String bookingID);
	
	/**
	 * 结束预约任务.
	 */
	void finishBooking(String bookingID);
	
	/**
	 * 执行预约任务<br>
	 * @param bookingID 预约对象id
	 */
	public String executeBooking(String bookingID) throws BusinessException;

	/**
	 * 获取预约扩展条目的配置
	 */
	List getBookingExtendParamConfig();
}
