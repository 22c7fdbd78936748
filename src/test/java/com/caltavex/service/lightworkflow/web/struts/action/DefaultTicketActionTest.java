package com.caltavex.service.lightworkflow.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.util.Map;

import org.junit.Test;

/** A ticket of the light workflow: created, listed, dealt with to its end, commented; a stale step is refused. */
public class DefaultTicketActionTest {
	private static final String URL = "/service/lightworkflow/ticketDealAction.do";

	public static String create(WebTest.Client c, String description) {
		String form = c.get(URL + "?method=readyCreateTicket&workflowId=adviseworkflow");
		assertTrue(form, form.contains("createTicket"));
		c.post(URL, "method", "createTicket", "workflowId", "adviseworkflow", "dealType", "DEAL", "description", description,
				"contact", "Ann", "contactNumber", "5550101");
		return (String) WebTest.jdbc().queryForObject("select TICKET_ID from LIGHT_WORKFLOW_ABSTRACTTICKET where DESCR = ?",
				new Object[] { description }, String.class);
	}

	@Test
	public void ticketRunsThroughItsStages() {
		WebTest.Client c = WebTest.client();
		String id = create(c, "first advice");
		String other = create(c, "second advice");
		Map row = WebTest.jdbc().queryForMap("select * from LIGHT_WORKFLOW_ABSTRACTTICKET where TICKET_ID = ?", new Object[] { id });
		assertEquals("advise_deal", row.get("CURRENTSTAGE"));
		assertEquals(2, ((Number) row.get("STEP_NO")).intValue());
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from LIGHT_WORKFLOW_HISTORYTICKET where TICKET_ID = ?", new Object[] { id }));

		String list = c.get(URL + "?method=listForDeal&listType=0&workflowId=adviseworkflow");
		assertTrue(list, list.contains(id));

		String stage = c.get(URL + "?method=doDealAction&ticketId=" + id + "&step=2");
		assertTrue(stage, stage.contains("actionId=adviseworkflow.advise_deal.deal"));
		String page = c.get(URL + "?method=readyActionTicket&ticketId=" + id + "&actionId=adviseworkflow.advise_deal.deal");
		assertTrue(page, page.contains("actionTicket"));
		c.post(URL, "method", "actionTicket", "ticketId", id, "workflowId", "adviseworkflow", "actionId", "adviseworkflow.advise_deal.deal", "step", "2", "dealType", "DEAL");
		row = WebTest.jdbc().queryForMap("select * from LIGHT_WORKFLOW_ABSTRACTTICKET where TICKET_ID = ?", new Object[] { id });
		assertEquals("ticket_close", row.get("CURRENTSTAGE"));
		assertEquals("1", row.get("RUNSTATE"));
		String history = c.get(URL + "?method=listHistoryTicket&ticketId=" + id);
		assertTrue(history, history.contains("advise_deal"));

		c.post(URL, "method", "doAddCommentsAction", "ticketId", other, "returnComments", "2026-01-01 10:00#%#admin#%#called back");
		assertTrue(c.get(URL + "?method=listComment&ticketId=" + other).contains("called back"));
		// a finished ticket takes no more comments
		assertTrue(c.post(URL, "method", "doAddCommentsAction", "ticketId", id, "returnComments", "t#%#admin#%#late").contains("已是完成状态"));
	}

	@Test
	public void staleStepIsRefused() {
		WebTest.Client c = WebTest.client();
		String id = create(c, "stale advice");
		String page = c.post(URL, "method", "actionTicket", "ticketId", id, "actionId", "adviseworkflow.advise_deal.deal", "step", "1", "dealType", "DEAL");
		assertTrue(page, page.contains("失败"));
		assertEquals("advise_deal", WebTest.jdbc().queryForObject("select CURRENTSTAGE from LIGHT_WORKFLOW_ABSTRACTTICKET where TICKET_ID = ?", new Object[] { id }, String.class));
	}
}
