/*
 * Drives the booking action over HTTP through one WebTest client and checks the CC_BOOKING table
 * after each call. Two bookings with different target numbers are added, listed, shown,
 * rescheduled and executed into an outgoing call task, and then the second is cancelled. The steps
 * must run in this order, because each one reads rows that earlier steps wrote.
 */
package com.caltavex.ecallcenter.hollycc.booking.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class BookingActionTest {

	private static final String URL = "/hollycc/booking/bookingAction.do";

	/**
	 * Posts an AddBooking form and reads the new row back by its target number. Each call
	 * therefore needs an address that no other row has, since queryForObject expects exactly one
	 * row.
	 */
	private static String add(WebTest.Client c, String addr) {
		c.post(URL, "method", "AddBooking", "bookingType", "1", "targetAddr", addr, "customerNo", "P9C", "planBeginTime",
				"2031-01-01 10:00:00", "planEndTime", "", "remark", "回电");
		return (String) WebTest.jdbc().queryForObject("select BOOKING_ID from CC_BOOKING where TARGET_ADDR=?", new Object[] { addr }, String.class);
	}

	private static String status(String id) {
		return (String) WebTest.jdbc().queryForObject("select STATUS from CC_BOOKING where BOOKING_ID=?", new Object[] { id }, String.class);
	}

	@Test
	public void bookingsAreMadeChangedExecutedAndCancelled() {
		WebTest.Client c = WebTest.client();
		String first = add(c, "13900000901");
		String second = add(c, "13900000902");
		// The filter 1390000090 is a prefix of both numbers, so both rows are listed. After the
		// cancel near the end, the same query reports one row.
		String undo = c.get(URL + "?method=queryUndo&targetAddr=1390000090");
		assertTrue(undo, undo.contains("13900000901") && undo.contains("13900000902"));
		assertTrue(c.get(URL + "?method=detail&bookingId=" + first).contains("P9C"));
		c.post(URL, "method", "updateBooking", "bookingId", first, "targetAddr", "13900000903", "planBeginTime", "2031-01-02 09:00:00",
				"planEndTime", "", "remark", "改期");
		assertEquals("2031-01-02 09:00:00", WebTest.jdbc().queryForObject("select PLAN_BEGIN_TIME from CC_BOOKING where BOOKING_ID=?",
				new Object[] { first }, String.class));
		String executed = c.get(URL + "?method=executeBooking&bookingId=" + first);
		// Executing stores the new call-out task id in EXECUTE_ENTITY_NO. That task must dial the
		// address set by the update, 13900000903, not the one the booking was made with.
		String taskId = (String) WebTest.jdbc().queryForObject("select EXECUTE_ENTITY_NO from CC_BOOKING where BOOKING_ID=?",
				new Object[] { first }, String.class);
		assertTrue(executed, executed.contains(taskId));
		assertEquals("13900000903", WebTest.jdbc().queryForObject("select CALLED_NO from CC_CORE_CALLOUT where TASK_ID=?",
				new Object[] { taskId }, String.class));
		c.get(URL + "?method=cancelBooking&bookingId=" + second);
		assertEquals("cancel", status(second));
		// A cancelled booking can no longer be executed, and the page shows the status error text
		// instead.
		assertTrue(c.get(URL + "?method=executeBooking&bookingId=" + second).contains("不能执行预约，状态不对"));
		assertTrue(c.get(URL + "?method=queryUndo&targetAddr=1390000090").contains("共 1 条"));
	}
}
