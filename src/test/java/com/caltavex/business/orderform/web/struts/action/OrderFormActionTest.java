/*
 * Drives an order form through the light workflow over HTTP and checks each stage in the database.
 * A ticket is created through the shared ticket action, then moved on with the order form action's
 * deal method or the ticket action's actionTicket method. After each step the joined ticket and
 * order form row is read back. Each test finds its ticket by the subscriber it was created with,
 * so those subscriber values must stay distinct.
 */
package com.caltavex.business.orderform.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caltavex.business.opportunity.web.struts.action.OpportunityActionTest;
import com.caltavex.testsupport.WebTest;

import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** An order form of the light workflow: taken with its items, assigned to a department, consigned to a deliverer. */
public class OrderFormActionTest {

	/**
	 * Path of the order form action; the list and deal requests below go to it.
	 */
	static final String F = "/business/orderForm.do";

	/**
	 * Joins the generic ticket row with its order form row, so one map holds CURRENTSTAGE, STEP_NO
	 * and the delivery fields; queryForMap expects exactly one row.
	 */
	static Map ticket(String id) {
		return WebTest.jdbc().queryForMap("SELECT * FROM LIGHT_WORKFLOW_ABSTRACTTICKET T JOIN LW_ORDER_FORM O ON O.TICKET_ID = T.TICKET_ID WHERE T.TICKET_ID = ?", new Object[] { id });
	}

	@Test
	public void ordersAreAssignedAndConsigned() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		assertTrue(c.get(F + "?method=readyToAdd&workflowId=orderformworkflow").contains("name=\"workflowId\" value=\"orderformworkflow\""));
		// Repeated parameter names form parallel arrays, one entry per order item: the first item
		// is two Pen at 10 with amount 20, and the second, Ink at 3, has empty quantity, discount
		// and amount. The empty slots are still sent so every array keeps the same length and
		// stays aligned by index.
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "orderformworkflow", "dealType", "DEAL",
				"subscriber", "p14-cust", "productType", "t1", "productType", "t1", "productId", "p1", "productId", "p2",
				"product", "Pen", "product", "Ink", "price", "10", "price", "3", "discountPrice", "", "discountPrice", "",
				"quantity", "2", "quantity", "", "discount", "", "discount", "", "amount", "20", "amount", "");
		String id = (String) db.queryForObject("SELECT TICKET_ID FROM LW_ORDER_FORM WHERE SUBSCRIBER = 'p14-cust'", String.class);
		assertTrue(id, id.endsWith("-orderForm"));
		assertEquals("order_assign", ticket(id).get("CURRENTSTAGE"));
		// Both items are expected under the ticket id as order number, including the one with a
		// blank quantity.
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_ORDER_ITEM WHERE ORDERNO = ?", new Object[] { id }));
		String list = c.get(F + "?method=list&listType=0&workflowId=orderformworkflow&currentStage=order_assign");
		assertTrue(list, list.contains(id));
		// Assigning at order_assign writes the delivery value into both DELIVERYDEPT and BLANK6
		// and moves the ticket to order_consign.
		c.post(F, "method", "deal", "IDs", id, "currentStage", "order_assign", "deliveryValue", "dept1");
		Map row = ticket(id);
		assertEquals("dept1", row.get("DELIVERYDEPT"));
		assertEquals("dept1", row.get("BLANK6"));
		assertEquals("order_consign", row.get("CURRENTSTAGE"));
		// consigned within the user's own department only (the administrator has none)
		list = c.get(F + "?method=list&listType=0&workflowId=orderformworkflow&currentStage=order_consign");
		// The page must still render its table, so an empty result cannot pass as an error page.
		assertTrue(list, list.contains("<table") && !list.contains(id));
		// Consigning sets the deliverer, marks the order not yet dispatched with "0" and stamps
		// DISPATCHTIME.
		c.post(F, "method", "deal", "IDs", id, "currentStage", "order_consign", "deliveryValue", "man1");
		row = ticket(id);
		assertEquals("man1", row.get("DELIVERYMAN"));
		assertEquals("0", row.get("ISDISPATCH"));
		assertNotNull(row.get("DISPATCHTIME"));
		assertEquals("order_receive_confirm", row.get("CURRENTSTAGE"));
		// confirmed as neither paid nor received: the workflow's listener closes it
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "actionTicket", "ticketId", id, "actionId", "orderformworkflow.order_receive_confirm.deal",
				"step", row.get("STEP_NO").toString(), "workflowId", "orderformworkflow", "dealType", "DEAL", "isPaid", "0", "isReceived", "0");
		// The step sent back is the STEP_NO just read. With both answers "0" the ticket closes
		// here with RUNSTATE 1, whereas the last test leaves isPaid empty and goes on to
		// order_pay_confirm instead.
		row = ticket(id);
		assertEquals("ticket_close", row.get("CURRENTSTAGE"));
		assertEquals("1", row.get("RUNSTATE"));
	}

	@Test
	public void theListOfEveryStageOpensWithoutAStage() {
		WebTest.Client c = WebTest.client();
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "orderformworkflow", "dealType", "DEAL",
				"subscriber", "p14-any", "product", "Pen", "price", "10", "quantity", "2", "amount", "20");
		String id = (String) WebTest.jdbc().queryForObject("SELECT TICKET_ID FROM LW_ORDER_FORM WHERE SUBSCRIBER = 'p14-any'", String.class);
		// Without currentStage the list spans every stage, so a fresh ticket still at its first
		// stage appears.
		String list = c.get(F + "?method=list&listType=0&workflowId=orderformworkflow");
		assertTrue(list, list.contains(id));
	}

	/**
	 * Posts the full confirmation form for the ticket's current stage, reading STEP_NO fresh each
	 * time so the step matches the stage reached; received and paid carry the two answers, and an
	 * empty string leaves an answer unset.
	 */
	static void confirm(WebTest.Client c, String id, String action, String customer, String received, String paid) {
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "actionTicket", "ticketId", id, "actionId", action,
				"step", ticket(id).get("STEP_NO").toString(), "workflowId", "orderformworkflow", "originType", "", "originId", "",
				"description", "", "contact", "", "contactNumber", "", "subscriber", customer, "receiptor", "Rita", "receiptorTel", "5550142",
				"address", "1 Road", "deliveryDept", "dept1", "isDispatch", "0", "isReceived", received, "isPaid", paid, "paidConfirmPerson", "", "dealType", "DEAL");
	}

	@Test
	public void theConfirmationPagesShowTheItemsAndTheNumbersToCall() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		// The customer shares the receiver's phone, which the confirmation page is expected to
		// show as the number to call.
		String customer = OpportunityActionTest.customer(c, "p14 buyer", "5550142");
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "orderformworkflow", "dealType", "DEAL",
				"subscriber", customer, "receiptor", "Rita", "receiptorTel", "5550142", "address", "1 Road", "productType", "t1", "productId", "p9",
				"product", "Lamp", "price", "30", "discountPrice", "", "quantity", "1", "discount", "", "amount", "30");
		String id = (String) db.queryForObject("SELECT TICKET_ID FROM LW_ORDER_FORM WHERE SUBSCRIBER = ?", new Object[] { customer }, String.class);
		c.post(F, "method", "deal", "IDs", id, "currentStage", "order_assign", "deliveryValue", "dept1");
		c.post(F, "method", "deal", "IDs", id, "currentStage", "order_consign", "deliveryValue", "man1");
		String page = OpportunityActionTest.stagePage(c, id, "orderformworkflow.order_receive_confirm.deal");
		assertTrue(page, page.contains("<td>Lamp</td>") && page.contains("<td>5550142</td>") && page.contains("外呼号码：5550142"));
		assertTrue(page, page.contains("name=\"isDispatch\"><option value=\"\"></option><option value=\"0\" selected>"));
		// Received "0" with paid empty leads to order_pay_confirm; paid "0" at that stage then
		// closes the ticket.
		confirm(c, id, "orderformworkflow.order_receive_confirm.deal", customer, "0", "");
		Map row = ticket(id);
		assertEquals("order_pay_confirm", row.get("CURRENTSTAGE"));
		assertEquals("0", row.get("ISDISPATCH"));
		assertEquals("Rita", row.get("RECEIPTOR"));
		page = OpportunityActionTest.stagePage(c, id, "orderformworkflow.order_pay_confirm.deal");
		assertTrue(page, page.contains("<td>Lamp</td>") && page.contains("name=\"isPaid\""));
		confirm(c, id, "orderformworkflow.order_pay_confirm.deal", customer, "0", "0");
		assertEquals("ticket_close", ticket(id).get("CURRENTSTAGE"));
	}
}
