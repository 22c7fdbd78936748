/*
 * Integration tests that drive the opportunity screens over HTTP with WebTest's client and check
 * the results in the database through JdbcTemplate. Each test gives its tickets distinct topics
 * and finds their ids by topic; queryForObject throws if none or several rows match. Creating a
 * ticket posts createTicket with repeated requirement fields, one value per row. stagePage and
 * customer are shared helpers: one opens a stage's page the way the list's deal link does, the
 * other adds a customer with one phone.
 */
package com.caltavex.business.opportunity.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** An opportunity of the light workflow: taken with its requirements, sent to a team, turned into an order. */
public class OpportunityActionTest {

	static Map ticket(String id) {
		// Joins the base ticket row with its opportunity row, so stage and opportunity columns
		// come back in one map keyed by column name; queryForMap throws when no row matches.
		return WebTest.jdbc().queryForMap("SELECT * FROM LIGHT_WORKFLOW_ABSTRACTTICKET T JOIN LW_OPPORTUNITY O ON O.TICKET_ID = T.TICKET_ID WHERE T.TICKET_ID = ?", new Object[] { id });
	}

	@Test
	public void opportunitiesAreSentAndTurnedIntoOrders() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		// The add page must carry the workflow id as a field value.
		assertTrue(c.get("/business/opportunity.do?method=initOpportunity&forward=addOpportunity&workflowId=opportunityworkflow").contains("value=\"opportunityworkflow\""));
		// A ticket with no requirements or sale team; it later shows that dealing one ticket
		// leaves others in the stage's list.
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "opportunityworkflow", "dealType", "DEAL", "topic", "p14 wait");
		// Repeated names carry two requirement rows, read in order: Pen at 10 x 2 = 20 and Ink at
		// 3 x 5 = 15, with blank descriptions and discounts.
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "opportunityworkflow", "dealType", "DEAL",
				"topic", "p14 deal", "requireType", "pen", "requireType", "ink", "requireItem", "Pen", "requireItem", "Ink",
				"requireDescr", "", "requireDescr", "", "price", "10", "price", "3", "quantity", "2", "quantity", "5",
				"amount", "20", "amount", "15", "discount", "", "discount", "", "discountTotal", "1", "discountTotal", "0");
		String id = (String) db.queryForObject("SELECT TICKET_ID FROM LW_OPPORTUNITY WHERE TOPIC = 'p14 deal'", String.class);
		// without a sale team it waits to be sent
		assertEquals("opportunity_send", ticket(id).get("CURRENTSTAGE"));
		// One BUSINESS_REQUIREMENT row per submitted requirement, linked by OPPORTUNITYID.
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_REQUIREMENT WHERE OPPORTUNITYID = ?", new Object[] { id }));
		// The new ticket must appear in the list filtered to its current stage.
		String list = c.get("/business/opportunity.do?method=list&listType=0&workflowId=opportunityworkflow&currentStage=opportunity_send");
		assertTrue(list, list.contains(id));
		// the page's deal form, answered by the list of the stage again
		String wait = (String) db.queryForObject("SELECT TICKET_ID FROM LW_OPPORTUNITY WHERE TOPIC = 'p14 wait'", String.class);
		// Deals only the ticket named in IDs, setting team1 as sale team with an empty delivery
		// value; the response is the stage's list again.
		list = c.post("/business/opportunity.do", "method", "deal", "workflowId", "opportunityworkflow", "currentStage", "opportunity_send", "listType", "0", "IDs", id, "saleValue", "team1", "deliveryValue", "");
		// The waiting ticket remains listed while the dealt one has left the stage.
		assertTrue(list, list.contains(wait) && !list.contains(id));
		Map row = ticket(id);
		assertEquals("team1", row.get("SALETEAM"));
		// The team is also written to BLANK6 alongside SALETEAM.
		assertEquals("team1", row.get("BLANK6"));
		// Having a team moves the ticket from opportunity_send to opportunity_assign.
		assertEquals("opportunity_assign", row.get("CURRENTSTAGE"));
		// its requirements become the lines of a new order
		String page = c.get("/business/orderForm.do?method=initOrderForm&forward=addOrderForm&workflowId=orderformworkflow&originType=0&originId=" + id);
		// The order form shows both items and the total 20 + 15 = 35.0.
		assertTrue(page, page.contains("Pen") && page.contains("Ink") && page.contains("35.0"));
		// By this point an order item for Ink exists in the database, and the page must show its
		// order number.
		String order = (String) db.queryForObject("SELECT ORDERNO FROM BUSINESS_ORDER_ITEM WHERE PRODUCT = 'Ink'", String.class);
		assertTrue(page.contains(order));
	}

	@Test
	public void anOpportunityWithTeamAndManagerGoesStraightToTheManager() {
		WebTest.Client c = WebTest.client();
		// Team and manager are given at creation, with one requirement, Pen at 10 x 2 = 20, and an
		// empty customer.
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "opportunityworkflow", "dealType", "DEAL",
				"topic", "p14 managed", "customerNo", "", "saleTeam", "team1", "saleManager", "man1",
				"requireItem", "Pen", "requireType", "pen", "requireDescr", "", "price", "10", "quantity", "2", "amount", "20", "discount", "", "discountTotal", "0");
		// the listeners after the save move it on, in the same transaction
		Map row = ticket((String) WebTest.jdbc().queryForObject("SELECT TICKET_ID FROM LW_OPPORTUNITY WHERE TOPIC = 'p14 managed'", String.class));
		// With both team and manager set it passes send and assign and is in opportunity_scout
		// right after creation.
		assertEquals("opportunity_scout", row.get("CURRENTSTAGE"));
		// The manager is recorded in BLANK5.
		assertEquals("man1", row.get("BLANK5"));
	}

	@Test
	public void theListOfEveryStageOpensWithoutAStage() {
		WebTest.Client c = WebTest.client();
		// A ticket with only a topic, then listed without a currentStage parameter.
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "opportunityworkflow", "dealType", "DEAL", "topic", "p14 any stage");
		String id = (String) WebTest.jdbc().queryForObject("SELECT TICKET_ID FROM LW_OPPORTUNITY WHERE TOPIC = 'p14 any stage'", String.class);
		// Without currentStage the list covers every stage, so the new ticket is included whatever
		// stage it reached.
		String list = c.get("/business/opportunity.do?method=list&listType=0&workflowId=opportunityworkflow");
		assertTrue(list, list.contains(id));
	}

	/** The stage's page as the ticket list's deal link opens it: the deal link, then the action's link. */
	public static String stagePage(WebTest.Client c, String id, String action) {
		// The ticket's current STEP_NO goes into both links, so the page is for the step the
		// ticket is at now.
		String step = String.valueOf(WebTest.jdbc().queryForInt("SELECT STEP_NO FROM LIGHT_WORKFLOW_ABSTRACTTICKET WHERE TICKET_ID = ?", new Object[] { id }));
		String deal = c.get("/service/lightworkflow/ticketDealAction.do?method=doDealAction&ticketId=" + id + "&step=" + step);
		String link = "ticketDealAction.do?method=readyActionTicket&ticketId=" + id + "&step=" + step + "&actionId=" + action;
		// Fails the calling test when the deal page has no link for this action at the current
		// step.
		assertTrue(deal, deal.contains(link));
		// The link is relative to the lightworkflow path, so that path is prefixed before
		// following it.
		return c.get("/service/lightworkflow/" + link);
	}

	/** A customer with one phone number, added through the customer page. */
	public static String customer(WebTest.Client c, String name, String phone) {
		// Adds a customer of type 1 with one default contact number on channel 1.
		c.post("/service/customer/customerAction.do", "method", "add", "customerName", name, "customerType", "1", "customerStatus", "1", "contactCode", phone, "channelType", "1", "isDefault", "1");
		// The customer number is read back by name, so names must be unique across tests.
		return (String) WebTest.jdbc().queryForObject("SELECT CUSTOMER_NO FROM TBL_CUSTOMER WHERE CUSTOMER_NAME = ?", new Object[] { name }, String.class);
	}

	@Test
	public void theScoutSeesTheRequirementsAndContactsAndSendsItBack() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		// Created first so the ticket can refer to its number and the scout page can show its
		// phone.
		String customer = customer(c, "p14 scout", "5550141");
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "opportunityworkflow", "dealType", "DEAL",
				"topic", "p14 scout", "customerNo", customer, "saleTeam", "team1", "saleManager", "admin", "requireItem", "Pen", "requireType", "pen",
				"requireDescr", "", "price", "10", "quantity", "2", "amount", "20", "discount", "", "discountTotal", "0");
		String id = (String) db.queryForObject("SELECT TICKET_ID FROM LW_OPPORTUNITY WHERE TOPIC = 'p14 scout'", String.class);
		// With team1 and admin as manager the ticket starts in opportunity_scout.
		assertEquals("opportunity_scout", ticket(id).get("CURRENTSTAGE"));
		// Opens the scout stage's deal action through the same links a user follows.
		String page = stagePage(c, id, "opportunityworkflow.opportunity_scout.deal");
		// Existing requirements and the customer's phone appear as plain cells, the historyStage
		// field is present, and existing rows have no requireItem input.
		assertTrue(page, page.contains("<td>Pen</td>") && page.contains("<td>5550141</td>") && page.contains("name=\"historyStage\"")
				&& !page.contains("name=\"requireItem\""));
		// The ticket's current step is sent back with each post of this action.
		String step = String.valueOf(ticket(id).get("STEP_NO"));
		// Fields shared by both posts of the scout action; each post appends its own requirement,
		// historyStage and dealType values.
		String[] fields = { "method", "actionTicket", "ticketId", id, "actionId", "opportunityworkflow.opportunity_scout.deal",
				"step", step, "workflowId", "opportunityworkflow", "stage", "", "description", "", "contact", "", "contactNumber", "",
				"topic", "p14 scout", "customerNo", customer, "opportunityType", "", "descr", "", "saleTeam", "team1", "saleManager", "admin" };
		// saved as the page renders it: the new requirement's row comes only from the page's link
		c.post("/service/lightworkflow/ticketDealAction.do", (String[]) ArrayUtils.addAll(fields, new String[] { "historyStage", "", "dealType", "SAVE" }));
		// A SAVE without requirement fields keeps the single existing requirement.
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_REQUIREMENT WHERE OPPORTUNITYID = ?", new Object[] { id }));
		// The link as rendered in HTML with &amp; separators; with newItem=1 the page offers an
		// empty requirement row.
		String link = "?method=readyActionTicket&amp;ticketId=" + id + "&amp;step=" + step + "&amp;actionId=opportunityworkflow.opportunity_scout.deal&amp;newItem=1";
		assertTrue(page, page.contains("<a href=\"" + link + "\">"));
		// The entities are turned back into & to follow the link.
		page = c.get("/service/lightworkflow/ticketDealAction.do" + link.replace("&amp;", "&"));
		// The new row's amount and discountTotal inputs are marked required.
		assertTrue(page, page.contains("<input name=\"amount\" required/>") && page.contains("<input name=\"discountTotal\" required/>"));
		// Adds Ink at 3 x 5 = 15 and deals with historyStage opportunity_send, sending the ticket
		// back to that stage.
		c.post("/service/lightworkflow/ticketDealAction.do", (String[]) ArrayUtils.addAll(fields, new String[] { "requireItem", "Ink", "requireType", "ink", "requireDescr", "",
				"price", "3", "quantity", "5", "amount", "15", "discount", "", "discountTotal", "0", "historyStage", "opportunity_send", "dealType", "DEAL" }));
		Map row = ticket(id);
		// Dealing with historyStage opportunity_send returns the ticket to that stage.
		assertEquals("opportunity_send", row.get("CURRENTSTAGE"));
		// The customer given at creation is kept through the deal.
		assertEquals(customer, row.get("CUSTOMERNO"));
		// The new Ink row is stored next to Pen, making two.
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_REQUIREMENT WHERE OPPORTUNITYID = ?", new Object[] { id }));
		// an order started from it takes both requirements
		page = c.get("/business/orderForm.do?method=initOrderForm&forward=addOrderForm&workflowId=orderformworkflow&originType=0&originId=" + id);
		// The order takes both rows, totalling 20 + 15 = 35.0 after the 总金额 label.
		assertTrue(page, page.contains("<td>Pen</td>") && page.contains("<td>Ink</td>") && page.contains("总金额 35.0"));
	}
}
