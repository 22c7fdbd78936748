/*
 * Opens a ticket's action page, finds the callback link and follows it, then checks the outbound
 * job task written to DM_JOB_TASK for that ticket. Advice and consult tickets both get a task
 * under the ticketCallBack job. For a ticket already dealt at its dealing stage, the dial page
 * reports no outbound job.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.lightworkflow.web.struts.action.DefaultTicketActionTest;
import com.caltavex.testsupport.WebTest;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** A ticket (advice or consult) called back from the stage that has an outbound job, through the dial page; a closed ticket has none. */
public class TicketCallDialActionTest {

	/**
	 * The link is pulled from the HTML with a regular expression, and &amp; is turned back into &
	 * so the query string survives the second request; the assertion prints the page if no link is
	 * found.
	 */
	private static String callBack(WebTest.Client c, String id) {
		String view = c.get("/service/lightworkflow/ticketDealAction.do?method=getTicketAction&ticketId=" + id);
		Matcher m = Pattern.compile("href=\"(/ecallcenter/bizness/ticketCallDialAction.do\\?method=ticketCallBack[^\"]*)\"").matcher(view);
		assertTrue(view, m.find());
		return c.get(m.group(1).replace("&amp;", "&"));
	}

	@Test
	public void callBackOfATicket() {
		WebTest.Client c = WebTest.client();
		String id = DefaultTicketActionTest.create(c, "call me back");
		String dial = callBack(c, id);
		Map task = WebTest.jdbc().queryForMap("select * from DM_JOB_TASK where BUSINESS_ID = ?", new Object[] { id });
		assertEquals("ticketCallBack", task.get("JOB_ID"));
		assertEquals("5550101", task.get("CALL_NO"));
		assertTrue(dial, dial.contains("(ticketCallBack)") && dial.contains((String) task.get("TASK_ID")));

		String consult = DefaultTicketActionTest.create(c, "consultworkflow", "consult call back");
		assertTrue(callBack(c, consult).contains("(ticketCallBack)"));
		// TIKET_ID holds the stage the callback belongs to, here the consult workflow's dealing
		// stage.
		assertEquals("consult_deal", WebTest.jdbc().queryForObject("select TIKET_ID from DM_JOB_TASK where BUSINESS_ID = ?", new Object[] { consult }, String.class));

		String closed = DefaultTicketActionTest.create(c, "closed before call");
		// The ticket is dealt at advise_deal with step "2" before the callback is asked for.
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "actionTicket", "ticketId", closed, "workflowId", "adviseworkflow",
				"actionId", "adviseworkflow.advise_deal.deal", "step", "2", "dealType", "DEAL");
		assertTrue(callBack(c, closed).contains("此阶段暂时没有外拨"));
	}
}
