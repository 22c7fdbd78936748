/*
 * Follows a business sheet taken during an inbound call. Each test stores a customer, saves a
 * draft call for it and opens the call's task. Accepting a business for that task writes a
 * CC_BIZNESS_LINK row, and its BIZNESSID becomes the new ticket's initTicketId, tying ticket, call
 * and customer together. The first test reads the link back through each query page. The second
 * shows that an unknown business type gets the not-found message.
 */
package com.caltavex.ecallcenter.bizness.base.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.util.Map;

import org.junit.Test;

/** A business sheet accepted from a call: linked to the task, listed, shown, queried; an unknown business is refused. */
public class BiznessActionTest {
	private static final String URL = "/ecallcenter/bizness/biznessAction.do";
	private static final String CALL = "/hollycc/channel/call/callInAction.do";

	@Test
	public void sheetAcceptedFromACall() {
		WebTest.Client c = WebTest.client();
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('CB1', 'Bea')");
		// saveDraft stores the call so its TASK_ID can be read back by call number before the task
		// is dealt with.
		c.post(CALL, "method", "save", "callNo", "01055500001", "customerNo", "CB1", "startTime", "2020-01-01 09:00:00", "flag", "saveDraft");
		String task = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_CALLIN where CALL_NO = '01055500001'", String.class);
		c.get(CALL + "?method=deal&taskId=" + task);

		// The accept form must submit to createTicket and carry the sheet id recorded in the link
		// row.
		String form = c.get(URL + "?method=accept&biznessId=adviseTicket&taskId=" + task + "&taskType=call_in");
		assertTrue(form, form.contains("createTicket"));
		Map link = WebTest.jdbc().queryForMap("select * from CC_BIZNESS_LINK where TASKID = ? and BIZNESSTYPE = 'adviseTicket'", new Object[] { task });
		String sheet = (String) link.get("BIZNESSID");
		assertTrue(form, form.contains("value=\"" + sheet + "\""));
		assertEquals("CB1", link.get("CUSTOMERNO"));
		// initTicketId reuses the sheet id, so the created ticket is the one the link already
		// names.
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "adviseworkflow", "initTicketId", sheet,
				"dealType", "DEAL", "description", "accepted from a call");

		String linkId = (String) link.get("LINK_ID");
		assertTrue(c.get(URL + "?method=queryBiznessLink&taskId=" + task + "&taskType=call_in").contains(linkId));
		assertTrue(c.get(URL + "?method=customerBiznessList&customerNo=CB1").contains(linkId));
		assertTrue(c.get(URL + "?method=biznessLinkDetail&biznessLinkId=" + linkId).contains(task));
		assertTrue(c.get(URL + "?method=biznessDetail&biznessType=adviseTicket&biznessNo=" + sheet).contains("accepted from a call"));
		// Once the ticket exists, the query by type is expected to list the sheet as completed.
		assertTrue(c.get(URL + "?method=biznessQuery&biznessType=adviseTicket").contains("completed"));
		// No recording is tied to the sheet, so the page gives the no-recording message.
		assertTrue(c.get(URL + "?method=getBiznessRelativeRecord&biznessType=adviseTicket&biznessId=" + sheet).contains("未找到关联录音记录"));
		// the call, an inbound phone call, is in the customer's consultation history
		String service = (String) WebTest.jdbc().queryForObject("select SERVICE_ID from CC_SERVICE where TASK_ID = ?", new Object[] { task }, String.class);
		// The CC_SERVICE row for the call's task is the entry expected in the history list.
		assertTrue(c.get(URL + "?method=consultationHistoryList&customerNo=CB1").contains(service));
	}

	@Test
	public void unknownBusinessHasNoAddress() {
		WebTest.Client c = WebTest.client();
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('CB2', 'Cy')");
		c.post(CALL, "method", "save", "callNo", "01055500002", "customerNo", "CB2", "startTime", "2020-01-01 09:00:00", "flag", "saveDraft");
		String task = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_CALLIN where CALL_NO = '01055500002'", String.class);
		c.get(CALL + "?method=deal&taskId=" + task);
		// An unknown biznessId has no address to forward to, so the page says the call address was
		// not found.
		String page = c.get(URL + "?method=accept&biznessId=nosuch&taskId=" + task + "&taskType=call_in");
		assertTrue(page, page.contains("未找到调用地址"));
		// the page of the global forward ok tells the message, not a success
		page = c.get(URL + "?method=biznessDetail&biznessType=nosuch&biznessNo=1");
		assertTrue(page, page.contains("未找到调用地址") && !page.contains("Success"));
	}
}
