package com.caltavex.ecallcenter.hollycc.booking.service;

import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.service.system.exception.BusinessException;

/**
 * <p>Description: 预约任务执行接口，想接收预约执行通知的模块实现这个接口</p>
 */
public interface BookingExecutor {
	
	/**
	 * 预约执行通知，接收预约数据对象。<br>
	 * @param booking 预约数据对象。
	 */
	public String executeBooking(Booking booking) throws BusinessException;
	
	/**
	 * 通知取消执行预约数据对象。<br>
	 * @param taskId 需要取消的执行对象的ID（即executeBooking返回的任务ID）。
	 */
	public void cancelExecuteBooking(String taskId) throws BusinessException;
	
	/**
	 * 注册预约管理器。<br>
	 * @param	bookingManager 预约管理器。
	 */
	public void registerBookingManager(BookingManager bookingManager) throws BusinessException;
}
