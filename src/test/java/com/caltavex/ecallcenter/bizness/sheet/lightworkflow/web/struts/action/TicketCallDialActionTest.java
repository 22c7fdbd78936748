package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.lightworkflow.web.struts.action.DefaultTicketActionTest;
import com.caltavex.testsupport.WebTest;

import java.util.Map;

import org.junit.Test;

/** A ticket called back from the stage that has an outbound job; a closed ticket has none. */
public class TicketCallDialActionTest {
	private static final String URL = "/ecallcenter/bizness/ticketCallDialAction.do?method=ticketCallBack&callObjectType=1&maxCount=3&ticketId=";

	@Test
	public void callBackOfATicket() {
		WebTest.Client c = WebTest.client();
		String id = DefaultTicketActionTest.create(c, "call me back");
		c.get(URL + id + "&contact=&contactNumber=5550199");
		Map task = WebTest.jdbc().queryForMap("select * from DM_JOB_TASK where BUSINESS_ID = ?", new Object[] { id });
		assertEquals("ticketCallBack", task.get("JOB_ID"));
		assertEquals("5550101", task.get("CALL_NO"));

		String closed = DefaultTicketActionTest.create(c, "closed before call");
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "actionTicket", "ticketId", closed, "workflowId", "adviseworkflow",
				"actionId", "adviseworkflow.advise_deal.deal", "step", "2", "dealType", "DEAL");
		assertTrue(c.get(URL + closed + "&contact=Bo&contactNumber=5550198").contains("此阶段暂时没有外拨"));
	}
}
