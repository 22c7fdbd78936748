/*
 * Creates two tickets with the shared helper and one personal consult ticket, and sets a hasten
 * deadline on a stage of each. It runs the awake manager once by hand and counts the MESSAGE rows
 * written for each ticket. Two deadlines lie two minutes ahead and one lies an hour ahead, so only
 * the first two may be reminded.
 */
package com.caltavex.service.lightworkflow.service.impl;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import com.caltavex.service.lightworkflow.web.struts.action.DefaultTicketActionTest;
import com.caltavex.testsupport.WebTest;

/** The reminder run of the timer: a personal and a role ticket whose stage is due within the window bring their handlers a message with its text; one due later does not. */
public class TicketAwakeTimerTest {
	private static final String URL = "/service/lightworkflow/ticketDealAction.do";

	/**
	 * Sets the stage's due time to inMillis from now, formatted to the second.
	 */
	private static void hasten(WebTest.Client c, String id, String stage, long inMillis) {
		String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + inMillis));
		c.post(URL, "method", "doHastenTicketAction", "ticketId", id, "stageName", stage, "dateTime", dateTime, "comment", "");
	}

	@Test
	public void ticketDueSoonIsReminded() {
		WebTest.Client c = WebTest.client();
		// System.nanoTime makes each description unique, so reruns do not collide.
		String role = DefaultTicketActionTest.create(c, "awake role " + System.nanoTime());
		String later = DefaultTicketActionTest.create(c, "awake later " + System.nanoTime());
		String personal = "awake personal " + System.nanoTime();
		c.post(URL, "method", "createTicket", "initTicketId", "", "requestReplyTime", "2030-01-01 00:00:00", "workflowId", "consultworkflow",
				"startStage", "", "description", personal, "contact", "Ann", "contactNumber", "5550101", "adviseContent", "",
				"campaignTopic", "", "isOver", "", "dealType", "SAVE");
		// The unique description is used to read back the generated id of the personal ticket.
		personal = (String) WebTest.jdbc().queryForObject("select TICKET_ID from LIGHT_WORKFLOW_ABSTRACTTICKET where DESCR = ?", new Object[] { personal }, String.class);
		// 120000 ms puts the deadline two minutes ahead; 3600000 ms below puts it an hour ahead.
		hasten(c, role, "advise_deal", 120000);
		hasten(c, personal, "consult_accept", 120000);
		hasten(c, later, "advise_deal", 3600000);
		((TicketAwakeManagerImpl) WebTest.bean("lightWorkflow.ticketAwakeManager")).sentTicketAwake();
		String count = "select count(*) from MESSAGE where BUSINESSID = ? and MESSAGEBODY like '%将在5分钟内超时%'";
		assertEquals(1, WebTest.jdbc().queryForInt(count, new Object[] { role }));
		assertEquals(1, WebTest.jdbc().queryForInt(count, new Object[] { personal }));
		// The later ticket gets no message of any text.
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from MESSAGE where BUSINESSID = ?", new Object[] { later }));
	}
}
