package com.caltavex.business.opportunity.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** An opportunity of the light workflow: taken with its requirements, sent to a team, turned into an order. */
public class OpportunityActionTest {

	static Map ticket(String id) {
		return WebTest.jdbc().queryForMap("SELECT * FROM LIGHT_WORKFLOW_ABSTRACTTICKET T JOIN LW_OPPORTUNITY O ON O.TICKET_ID = T.TICKET_ID WHERE T.TICKET_ID = ?", new Object[] { id });
	}

	@Test
	public void opportunitiesAreSentAndTurnedIntoOrders() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		assertTrue(c.get("/business/opportunity.do?method=initOpportunity&forward=addOpportunity&workflowId=opportunityworkflow").contains("value=\"opportunityworkflow\""));
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "opportunityworkflow", "dealType", "DEAL", "topic", "p14 wait");
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "opportunityworkflow", "dealType", "DEAL",
				"topic", "p14 deal", "requireType", "pen", "requireType", "ink", "requireItem", "Pen", "requireItem", "Ink",
				"requireDescr", "", "requireDescr", "", "price", "10", "price", "3", "quantity", "2", "quantity", "5",
				"amount", "20", "amount", "15", "discount", "", "discount", "", "discountTotal", "1", "discountTotal", "0");
		String id = (String) db.queryForObject("SELECT TICKET_ID FROM LW_OPPORTUNITY WHERE TOPIC = 'p14 deal'", String.class);
		// without a sale team it waits to be sent
		assertEquals("opportunity_send", ticket(id).get("CURRENTSTAGE"));
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_REQUIREMENT WHERE OPPORTUNITYID = ?", new Object[] { id }));
		String list = c.get("/business/opportunity.do?method=list&listType=0&workflowId=opportunityworkflow&currentStage=opportunity_send");
		assertTrue(list, list.contains(id));
		// the page's deal form, answered by the list of the stage again
		String wait = (String) db.queryForObject("SELECT TICKET_ID FROM LW_OPPORTUNITY WHERE TOPIC = 'p14 wait'", String.class);
		list = c.post("/business/opportunity.do", "method", "deal", "workflowId", "opportunityworkflow", "currentStage", "opportunity_send", "listType", "0", "IDs", id, "saleValue", "team1", "deliveryValue", "");
		assertTrue(list, list.contains(wait) && !list.contains(id));
		Map row = ticket(id);
		assertEquals("team1", row.get("SALETEAM"));
		assertEquals("team1", row.get("BLANK6"));
		assertEquals("opportunity_assign", row.get("CURRENTSTAGE"));
		// its requirements become the lines of a new order
		String page = c.get("/business/orderForm.do?method=initOrderForm&forward=addOrderForm&workflowId=orderformworkflow&originType=0&originId=" + id);
		assertTrue(page, page.contains("Pen") && page.contains("Ink") && page.contains("35.0"));
		String order = (String) db.queryForObject("SELECT ORDERNO FROM BUSINESS_ORDER_ITEM WHERE PRODUCT = 'Ink'", String.class);
		assertTrue(page.contains(order));
	}

	@Test
	public void anOpportunityWithTeamAndManagerGoesStraightToTheManager() {
		WebTest.Client c = WebTest.client();
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "opportunityworkflow", "dealType", "DEAL",
				"topic", "p14 managed", "customerNo", "", "saleTeam", "team1", "saleManager", "man1",
				"requireItem", "Pen", "requireType", "pen", "requireDescr", "", "price", "10", "quantity", "2", "amount", "20", "discount", "", "discountTotal", "0");
		// the listeners after the save move it on, in the same transaction
		Map row = ticket((String) WebTest.jdbc().queryForObject("SELECT TICKET_ID FROM LW_OPPORTUNITY WHERE TOPIC = 'p14 managed'", String.class));
		assertEquals("opportunity_scout", row.get("CURRENTSTAGE"));
		assertEquals("man1", row.get("BLANK5"));
	}
}
