package com.caltavex.service.lightworkflow.service.impl;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.caltavex.service.lightworkflow.web.struts.action.DefaultTicketActionTest;
import com.caltavex.testsupport.WebTest;

/** The reminder run of the timer: a ticket due within the window brings its handler a message; one due later does not. */
public class TicketAwakeTimerTest {

	@Test
	public void ticketDueSoonIsReminded() {
		WebTest.Client c = WebTest.client();
		String soon = DefaultTicketActionTest.create(c, "awake soon " + System.nanoTime());
		String later = DefaultTicketActionTest.create(c, "awake later " + System.nanoTime());
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sql = "update LIGHT_WORKFLOW_ABSTRACTTICKET set CURRENTSTAGEOVERTIME = ?, CURRENTUSERID = 'admin',"
				+ " CONTROLSTATE = '0', RUNSTATE = '0' where TICKET_ID = ?";
		WebTest.jdbc().update(sql, new Object[] { f.format(new Date(System.currentTimeMillis() + 120000)), soon });
		WebTest.jdbc().update(sql, new Object[] { f.format(new Date(System.currentTimeMillis() + 3600000)), later });
		((TicketAwakeManagerImpl) WebTest.bean("lightWorkflow.ticketAwakeManager")).sentTicketAwake();
		String count = "select count(*) from MESSAGE where BUSINESSID = ?";
		assertEquals(1, WebTest.jdbc().queryForInt(count, new Object[] { soon }));
		assertEquals(0, WebTest.jdbc().queryForInt(count, new Object[] { later }));
	}
}
