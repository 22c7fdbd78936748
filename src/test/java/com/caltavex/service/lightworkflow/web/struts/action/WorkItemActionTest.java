/*
 * Seeds the work item tables directly with JDBC and reads them back through the work item action's
 * pages. The waiting list is checked per workflow; then a real ticket from
 * DefaultTicketActionTest.create gives a completed item a history row to point at, whose id the
 * history page and its linked step page must show.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Work items waiting for the user, and the completed work items of a ticket. */
public class WorkItemActionTest {
	private static final String URL = "/service/lightworkflow/workItemAction.do";

	@Test
	public void itemsWaitingForTheUser() {
		WebTest.Client c = WebTest.client();
		// Every seeded item is in adviseworkflow's advise_deal stage with STATUS 1; only id,
		// entity id and creation time vary.
		String item = "insert into LIGHTWORKFLOW_ITEM (ID, WORKFLOWID, STAGEID, ENTITY_TYPE, ENTITY_ID, STATUS, WORKITEM_CREATE_TIME) values (?,'adviseworkflow','adviseworkflow.advise_deal','AdviseTicket',?,'1',?)";
		String user = "insert into LIGHTWORKFLOW_WORKITEM_USER (ID, WORKITEMID, USERID, STATUS) values (?,?,?,'1')";
		WebTest.jdbc().update(item, new Object[] { "wi1", "E-one", "2026-01-01 10:00:00" });
		WebTest.jdbc().update(item, new Object[] { "wi2", "E-two", "2026-01-02 10:00:00" });
		WebTest.jdbc().update(user, new Object[] { "wu1", "wi1", "admin" });
		WebTest.jdbc().update(user, new Object[] { "wu2", "wi2", "admin" });
		// wi2 is shared with a second user and must still appear in the list.
		WebTest.jdbc().update(user, new Object[] { "wu3", "wi2", "someone" });
		String page = c.get(URL + "?method=workItemList&listType=0&workflowId=adviseworkflow");
		assertTrue(page, page.contains("E-one") && page.contains("E-two"));
		assertFalse(c.get(URL + "?method=workItemList&listType=0&workflowId=consultworkflow").contains("E-one"));

		String done = DefaultTicketActionTest.create(c, "work item advice");
		// queryForObject needs exactly one row; a fresh ticket has just its creation row.
		String history = (String) WebTest.jdbc().queryForObject("select TICKET_HISTORY_ID from LIGHT_WORKFLOW_HISTORYTICKET where TICKET_ID = ?", new Object[] { done }, String.class);
		// ENTITY_ID is the ticket id, tying the completed item to listHistoryTicket for that
		// ticket; its user row links the history row through ENTITYHISTORYID.
		WebTest.jdbc().update("insert into LIGHTWORKFLOW_ITEM_COMPLETED (ID, WORKFLOWID, STAGEID, ENTITY_ID, STATUS) values ('wc1','adviseworkflow','adviseworkflow.advise_accept',?,'3')", new Object[] { done });
		WebTest.jdbc().update("insert into LIGHTWF_WI_USER_COMPLETED (ID, WORKITEMID, USERID, STATUS, COMPLETETIME, ENTITYHISTORYID) values ('wcu1','wc1','admin','2','2026-01-03 09:00:00',?)", new Object[] { history });
		page = c.get(URL + "?method=listHistoryTicket&ticketId=" + done);
		assertTrue(page, page.contains("adviseworkflow.advise_accept") && page.contains("2026-01-03 09:00:00"));
		// the step page of a stage that has no process action shows the history row
		page = c.get("/service/lightworkflow/" + DefaultTicketActionTest.find(page, "href=\"(workItemAction.do\\?method=getHistoryTicketPage[^\"]*)\""));
		assertTrue(page, page.contains(history + " advise_accept create"));
	}
}
