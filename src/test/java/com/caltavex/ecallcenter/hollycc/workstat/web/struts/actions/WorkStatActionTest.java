/*
 * Adds a booking for the logged-in agent, then checks that the single and all-task undone counts
 * each rose by one. It also checks that the completed lists name outbound calls and bookings over
 * a wide date range. The second test runs only when the light workflow bean exists and reads the
 * ticket history pages.
 */
package com.caltavex.ecallcenter.hollycc.workstat.web.struts.actions;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class WorkStatActionTest {

	private static final String URL = "/hollycc/workstat/workStatAction.do";

	@Test
	public void theAgentsWorkIsCounted() {
		WebTest.Client c = WebTest.client();
		// Waiting bookings are counted first, so the expected total is that count plus one
		// whatever rows are already there; with 3 waiting, the page must show "预约: 4".
		int waiting = WebTest.jdbc().queryForInt("select count(*) from CC_BOOKING where STATUS='wait' and EXECUTE_USER_ID='admin'");
		c.post("/hollycc/booking/bookingAction.do", "method", "AddBooking", "bookingType", "1", "targetAddr", "13900000941",
				"customerNo", "P9C", "planBeginTime", "2031-01-01 10:00:00", "planEndTime", "", "remark", "");
		String undo = c.get(URL + "?method=getSingleUndoNum&statObjectId=statobject.booking");
		assertTrue(undo, undo.contains("预约: " + (waiting + 1)));
		assertTrue(c.get(URL + "?method=getAllUndoNum&type=task").contains("<td>预约</td><td>" + (waiting + 1) + "</td>"));
		// The range from 2000 to 2099 covers every row.
		String done = c.get(URL + "?method=getAllCompleteNum&type=task&startTime=2000-01-01&endTime=2099-01-01");
		assertTrue(done, done.contains("<td>外呼电话</td>") && done.contains("<td>预约</td>"));
		assertTrue(c.get(URL + "?method=getSingleCompleteNum&statObjectId=statobject.callout&startTime=2000-01-01&endTime=2099-01-01")
				.contains("外呼电话: "));
	}

	@Test
	public void theAgentsTicketHistoryIsCounted() {
		// needs the light workflow in the build
		org.junit.Assume.assumeTrue(WebTest.context().containsBean("lightWorkflow.ticketManager"));
		WebTest.Client c = WebTest.client();
		// Workflow "w" has no tickets, so the pages show only the header and a count of 0.
		assertTrue(c.get(URL + "?method=getTicketHistory&workflowId=w&startTime=2000-01-01&endTime=2099-01-01").contains("<th>环节</th>"));
		assertTrue(c.get(URL + "?method=getTicketHistoryByType&workflowId=w&startTime=2000-01-01&endTime=2099-01-01").contains("共 0 条"));
	}
}
