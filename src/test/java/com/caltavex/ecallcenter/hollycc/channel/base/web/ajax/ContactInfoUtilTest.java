/*
 * Calls ContactInfoUtil.getContactInfo through the DWR helper with a task id and a task type, and
 * checks the text it returns. The first test seeds a customer with contacts on channel types 1, 3
 * and 4 and a call-in task bound to that customer. The second test creates a task through the IVR
 * servlet with no customer behind it.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.web.ajax;

import static org.junit.Assert.assertTrue;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** The contact ways of a task's customer, by channel, with the number the task came from. */
public class ContactInfoUtilTest {

	@Test
	public void contactsOfTheTaskCustomerAreGivenByChannel() {
		WebTest.start();
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('CU9', 'Nine')");
		String contact = "insert into TBL_CUSTOMER_CONTACT (contact_id, customer_no, channel_type, contact_code) values (?, 'CU9', ?, ?)";
		WebTest.jdbc().update(contact, new Object[] {"K1", "1", "02155550000"});
		WebTest.jdbc().update(contact, new Object[] {"K2", "3", "nine@example.com"});
		WebTest.jdbc().update(contact, new Object[] {"K3", "4", "13855550000"});
		WebTest.jdbc().update("insert into CC_CORE_CALLIN (TASK_ID, TASK_TYPE, CALL_NO, CUSTOMER_NO) values ('CI9', 'call_in', '02155550001', 'CU9')");
		String info = ScriptPages.dwr(WebTest.client(), "ContactInfoUtil", "getContactInfo", new String[] { "string:CI9", "string:call_in" });
		// The reply keys each contact by channel: type 1 shows as phone, 3 as email and 4 as sms.
		// The callno entry carries the task's own CALL_NO, 02155550001, which differs from the
		// stored phone contact 02155550000.
		assertTrue(info, info.contains("callno:\"02155550001\"") && info.contains("phone:\"02155550000\""));
		assertTrue(info, info.contains("email:\"nine@example.com\"") && info.contains("sms:\"13855550000\""));
	}

	@Test
	public void anUnknownCallerGivesTheNumberItCameFrom() {
		WebTest.Client ivr = WebTest.anonymous();
		// The IVR servlet answers with text starting with Y once it has stored the incoming media.
		// The task id is then read back by the caller's number.
		assertTrue(ivr.get("/ivrservices/HollyIVRServlet?method=ivrIn&call_no=02177770000&called_no=8001&mediain_time=2020-01-01%2010:00:00"
				+ "&file_path=/ivr/&file_name=u.wav").startsWith("Y"));
		String id = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAIN where CALL_NO='02177770000'", String.class);
		String info = ScriptPages.dwr(WebTest.client(), "ContactInfoUtil", "getContactInfo", new String[] { "string:" + id, "string:ivr_in" });
		// With no customer behind the task, the braces hold only the callno entry.
		assertTrue(info, info.contains("{callno:\"02177770000\"}"));
	}
}
