package com.caltavex.business.orderform.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** An order form of the light workflow: taken with its items, assigned to a department, consigned to a deliverer. */
public class OrderFormActionTest {

	static final String F = "/business/orderForm.do";

	static Map ticket(String id) {
		return WebTest.jdbc().queryForMap("SELECT * FROM LIGHT_WORKFLOW_ABSTRACTTICKET T JOIN LW_ORDER_FORM O ON O.TICKET_ID = T.TICKET_ID WHERE T.TICKET_ID = ?", new Object[] { id });
	}

	@Test
	public void ordersAreAssignedAndConsigned() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		assertTrue(c.get(F + "?method=readyToAdd&workflowId=orderformworkflow").contains("name=\"workflowId\" value=\"orderformworkflow\""));
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "createTicket", "workflowId", "orderformworkflow", "dealType", "DEAL",
				"subscriber", "p14-cust", "productType", "t1", "productType", "t1", "productId", "p1", "productId", "p2",
				"product", "Pen", "product", "Ink", "price", "10", "price", "3", "discountPrice", "", "discountPrice", "",
				"quantity", "2", "quantity", "", "discount", "", "discount", "", "amount", "20", "amount", "");
		String id = (String) db.queryForObject("SELECT TICKET_ID FROM LW_ORDER_FORM WHERE SUBSCRIBER = 'p14-cust'", String.class);
		assertTrue(id, id.startsWith("-orderForm"));
		assertEquals("order_assign", ticket(id).get("CURRENTSTAGE"));
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM BUSINESS_ORDER_ITEM WHERE ORDERNO = ?", new Object[] { id }));
		String list = c.get(F + "?method=list&listType=0&workflowId=orderformworkflow&currentStage=order_assign");
		assertTrue(list, list.contains(id));
		c.post(F, "method", "deal", "IDs", id, "currentStage", "order_assign", "deliveryValue", "dept1");
		Map row = ticket(id);
		assertEquals("dept1", row.get("DELIVERYDEPT"));
		assertEquals("dept1", row.get("BLANK6"));
		assertEquals("order_consign", row.get("CURRENTSTAGE"));
		// consigned within the user's own department only (the administrator has none)
		list = c.get(F + "?method=list&listType=0&workflowId=orderformworkflow&currentStage=order_consign");
		assertTrue(list, list.contains("<table") && !list.contains(id));
		c.post(F, "method", "deal", "IDs", id, "currentStage", "order_consign", "deliveryValue", "man1");
		row = ticket(id);
		assertEquals("man1", row.get("DELIVERYMAN"));
		assertEquals("0", row.get("ISDISPATCH"));
		assertNotNull(row.get("DISPATCHTIME"));
		assertEquals("order_receive_confirm", row.get("CURRENTSTAGE"));
		// confirmed as neither paid nor received: the workflow's listener closes it
		c.post("/service/lightworkflow/ticketDealAction.do", "method", "actionTicket", "ticketId", id, "actionId", "orderformworkflow.order_receive_confirm.deal",
				"step", row.get("STEP_NO").toString(), "workflowId", "orderformworkflow", "dealType", "DEAL", "isPaid", "0", "isReceived", "0");
		row = ticket(id);
		assertEquals("ticket_close", row.get("CURRENTSTAGE"));
		assertEquals("1", row.get("RUNSTATE"));
	}
}
