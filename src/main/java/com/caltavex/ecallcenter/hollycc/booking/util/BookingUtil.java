/*
 * Two static helpers over the cc.BookingManager bean: one reads the undo count for
 * 'statobject.booking', the other copies a task's called number onto the booking for that task.
 */
package com.caltavex.ecallcenter.hollycc.booking.util;

import com.caltavex.ecallcenter.hollycc.booking.model.Booking;
import com.caltavex.ecallcenter.hollycc.booking.service.BookingManager;
import com.caltavex.ecallcenter.hollycc.channel.base.model.Task;
import com.caltavex.ecallcenter.hollycc.workstat.service.Statisticsable;
import com.caltavex.framework.DefaultBeanFactory;

public class BookingUtil {

	/**
	 * 获取当前用户未完成的预约数量
	 * @return
	 */
	public static int getPersonalUndo() {
		Statisticsable bookingManager=(Statisticsable)DefaultBeanFactory.getBean("cc.BookingManager");
		return bookingManager.getUndoNum("statobject.booking",null);
	}
	
	/**
	 * 根据任务的被叫号码更新对应预约的目标地址
	 * @param task
	 */
	public static void updateBooking(Task task){
		BookingManager bookingManager=(BookingManager)DefaultBeanFactory.getBean("cc.BookingManager");
		Booking booking = bookingManager.getBookingByTaskId(task.getTaskId());
		
		// A task with no booking is left alone; otherwise the booking's target address is replaced
		// and saved.
		if (booking != null) {
			booking.setTargetAddr(task.getCalledNo());
			bookingManager.saveOrUpdate(booking);
		}
	}
	
}
