/*
 * Exercises the campaign action with base tickets made by DefaultTicketActionTest.create. Two
 * campaigns are added under one ticket, listed, opened for update and changed, and the results are
 * checked against LW_CAMPAIGN. The second test locks the ticket through the ticket manager post
 * before listing its campaigns. It then asks for a ticket id made unknown by appending a digit.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Campaigns planned under a ticket: added, listed, changed; none are shown while the ticket is locked, and an unknown ticket gives the message page. */
public class CampaignActionTest {
	private static final String URL = "/service/lightworkflow/campaignAction.do";

	@Test
	public void campaignsOfATicket() {
		WebTest.Client c = WebTest.client();
		String id = DefaultTicketActionTest.create(c, "campaign base");
		c.post(URL, "method", "add", "ticketId", id, "campaignTopic", "spring call", "descr", "d1", "planedStart", "2026-03-01", "planedStop", "2026-03-31");
		// A campaign may be saved with an empty planned stop.
		c.post(URL, "method", "add", "ticketId", id, "campaignTopic", "autumn call", "descr", "d2", "planedStart", "2026-09-01", "planedStop", "");
		String list = c.get(URL + "?method=listCampaign&ticketId=" + id);
		assertTrue(list, list.contains("spring call") && list.contains("autumn call"));
		String cid = (String) WebTest.jdbc().queryForObject("select CAMPAIGNID from LW_CAMPAIGN where CAMPAIGNTOPIC = 'spring call'", String.class);
		// preeUpdate fills the form with the stored planned stop.
		assertTrue(c.get(URL + "?method=preeUpdate&campaignId=" + cid).contains("2026-03-31"));
		c.post(URL, "method", "update", "campaignId", cid, "campaignTopic", "spring recall", "descr", "d1", "planedStart", "2026-03-02", "planedStop", "2026-03-30");
		assertEquals("spring recall", WebTest.jdbc().queryForObject("select CAMPAIGNTOPIC from LW_CAMPAIGN where CAMPAIGNID = ?", new Object[] { cid }, String.class));
		// The update changes the campaign in place, so the ticket still has two.
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from LW_CAMPAIGN where BASETICKETID = ?", new Object[] { id }));
		// The advise workflow's ticket list includes the base ticket.
		String tickets = c.get(URL + "?method=list&listType=0&workflowId=adviseworkflow");
		assertTrue(tickets, tickets.contains(id));
	}

	@Test
	public void lockedOrUnknownTicketListsNoCampaign() {
		WebTest.Client c = WebTest.client();
		String id = DefaultTicketActionTest.create(c, "locked base");
		c.post(URL, "method", "add", "ticketId", id, "campaignTopic", "hidden call", "descr", "", "planedStart", "", "planedStop", "");
		// Moves the control state from 0 to 1; the next query confirms the stored value.
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "ticketManager", "__ticketId", id, "__currentControlState", "0",
				"__newControlState", "1", "__step", "2");
		assertEquals("1", WebTest.jdbc().queryForObject("select CONTROLSTATE from LIGHT_WORKFLOW_ABSTRACTTICKET where TICKET_ID = ?", new Object[] { id }, String.class));
		String page = c.get(URL + "?method=listCampaign&ticketId=" + id);
		assertFalse(page, page.contains("hidden call"));
		// Appending 0 gives an id no ticket has, and the reply is the bare message page.
		String missing = c.get(URL + "?method=listCampaign&ticketId=" + id + "0");
		assertTrue(missing, missing.contains("<html><body><p>"));
	}
}
