/*
 * Drives the customer DWR endpoint against the running test application. A customer and a
 * stakeholder are first created through the Struts forms, and their generated keys are read back
 * with JDBC. The DWR calls are then sent through ScriptPages with typed string arguments. The
 * first test depends on the order list, expire, list again, delete, because each step checks the
 * database state the one before left. The second test needs only the seeded basic customer type
 * and the contact-person stakeholder type.
 */
package com.caltavex.service.customer.web.dwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class CustomerAjaxTest {

	@Test
	public void theCustomerPageListsExpiresAndDeletesStakeholdersThroughDwr() {
		WebTest.Client c = WebTest.client();
		c.post("/service/customer/customerAction.do", "method", "add", "customerName", "Ajax Corp", "customerType", "1", "customerStatus", "1",
				"contactCode", "5550606", "channelType", "1");
		// The customer number is generated on the server, so it is read back by the unique test
		// name.
		String no = (String) WebTest.jdbc().queryForObject("select customer_no from TBL_CUSTOMER where customer_name='Ajax Corp'", String.class);
		c.post("/service/customer/stakeholderAction.do", "method", "add", "STAKEHOLDER.customerNo", no, "STAKEHOLDER.stakeholderName", "Finn Ajax",
				"STAKEHOLDER.stakeholderType", "T1", "domainType", "area", "domainValue", "south");
		String sql = "select stakeholder_no from TBL_STAKEHOLDER where customer_no=? and stakeholder_status=?";
		// Status 1 picks the newly added stakeholder; after expiring, the same query with status 0
		// must find the same number.
		String sh = (String) WebTest.jdbc().queryForObject(sql, new Object[] { no, "1" }, String.class);

		// Arguments use DWR's typed form; this array is reused for both listing calls, and its
		// last argument is an empty string.
		String[] info = { "string:" + no, "string:T1", "string:modify", "string:" };
		String reply = ScriptPages.dwr(c, "CustomerAjax", "getStakeholderInfo", info);
		// Listing type T1 must show T11 but not T12, and must offer update and delete calls for
		// the row.
		assertTrue(reply, reply.contains("T11") && !reply.contains("T12"));
		assertTrue(reply, reply.contains("updateStakeholder(") && reply.contains("deleteStakeholder("));
		ScriptPages.dwr(c, "CustomerAjax", "expireStakeholder", new String[] { "string:" + sh, "string:" + no, "string:T1", "string:" });
		assertEquals(sh, WebTest.jdbc().queryForObject(sql, new Object[] { no, "0" }, String.class));
		reply = ScriptPages.dwr(c, "CustomerAjax", "getStakeholderInfo", info);
		// Once expired, the stakeholder no longer comes back in the listing, so the reply carries
		// no stakeholder block.
		assertTrue(reply, !reply.contains("stakeholderInfoHTML"));
		reply = ScriptPages.dwr(c, "CustomerAjax", "deleteStakeholder", new String[] { "string:" + sh, "string:" + no, "string:T1", "string:" });
		assertTrue(reply, reply.contains("msgStr"));
		// Deleting removes the row itself, not only its status.
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_STAKEHOLDER where stakeholder_no=?", new Object[] { sh }));
	}

	@Test
	public void theSeededBasicCustomerAndContactPersonGiveAddForms() {
		WebTest.Client c = WebTest.client();
		String reply = ScriptPages.dwr(c, "CustomerAjax", "readyToAdd", new String[] { "string:1" });
		assertTrue(reply, reply.contains("customerHTML") && reply.contains("CUSTOMER.customerName"));
		reply = ScriptPages.dwr(c, "CustomerAjax", "readyToAddStakeholder", new String[] { "string:LINKMAN", "string:" });
		assertTrue(reply, reply.contains("stakeholderHTML") && reply.contains("STAKEHOLDER.stakeholderName"));
	}
}
