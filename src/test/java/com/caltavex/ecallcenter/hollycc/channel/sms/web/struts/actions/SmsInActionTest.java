/*
 * Covers incoming SMS in two ways. In the first test a message file is dropped into CMPPAPI.INBOX,
 * and the SMS proxy job, run directly because the channel timer is cancelled, turns it into a
 * CC_CORE_MEDIAIN row waiting for routing. An agent then saves a typed message as a draft, finds
 * it on the lists and pages, and saves it again, after which it is being dealt with. The second
 * test shows that a draft saved with an empty customer number takes the customer whose contact row
 * matches the sender's number.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aiismg.jcmppapi.CMPPAPI;

import com.caltavex.ecallcenter.hollycc.channel.sms.service.impl.SmsProxyImpl;
import com.caltavex.testsupport.WebTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Incoming SMS: one received from the gateway (a file in its inbox), one typed in by the agent; listed, shown, edited; a draft typed in with the customer left empty gets the sender's customer. */
public class SmsInActionTest {
	private static final String A = "/hollycc/channel/sms/smsInAction.do";

	@Test
	public void smsInIsReceivedSavedAndListed() throws Exception {
		((java.util.Timer) WebTest.bean("cc.channelTimer")).cancel(); // the test runs the send/receive jobs itself
		// C4 exists from the start, so the customer list and the deal page below both find it.
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('C4', 'Dan')");
		// a message arrives from outside the program as a file in the gateway stand-in's inbox
		Files.write(new File(CMPPAPI.INBOX, "m1.txt").toPath(), "13900000009\n10658000\nCC\nplease call me\n".getBytes("UTF-8"));
		((SmsProxyImpl) WebTest.bean("cc.smsproxy")).executeJob();
		assertEquals("waitRout", WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_MEDIAIN where CALL_NO='13900000009' and SUBJECT='please call me'", String.class));
		WebTest.Client c = WebTest.client();
		c.post(A, "method", "save", "callNo", "13900000010", "customerNo", "C4", "subject", "typed sms", "flag", "saveDraft");
		String id = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAIN where CALL_NO='13900000010'", String.class);
		assertTrue(c.get(A + "?method=queryUndo").contains(id));
		assertTrue(c.get(A + "?method=queryCustomerSmsIn&customerNo=C4").contains(id));
		assertTrue(c.get(A + "?method=detail&taskId=" + id).contains("13900000010"));
		assertTrue(c.get(A + "?method=readyToEdit&taskId=" + id).contains("typed sms"));
		assertTrue(c.get(A + "?method=deal&taskId=" + id).contains("<td>" + id + "</td>"));
		// A save with the taskId and no flag moves the task to dealing, which the next check
		// reads.
		String answer = c.post(A, "method", "save", "taskId", id, "callNo", "13900000010", "customerNo", "C4", "subject", "typed sms");
		assertTrue(answer, answer.contains(id));
		assertEquals("dealing", WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_MEDIAIN where TASK_ID=?", new Object[] {id}, String.class));
		assertTrue(c.get(A + "?method=queryDone").contains("共"));
	}

	@Test
	public void aDraftWithNoCustomerGetsTheSendersCustomer() {
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('C9', 'Eve')");
		// The contact row ties number 13900000020 to C9 under channel type '4'.
		WebTest.jdbc().update("insert into TBL_CUSTOMER_CONTACT (contact_id, customer_no, channel_type, contact_code) values ('C9T', 'C9', '4', '13900000020')");
		// Every field is posted, and customerNo, taskId and receiveTime are left empty.
		WebTest.client().post(A, "method", "save", "taskId", "", "callNo", "13900000020", "customerNo", "", "subject", "who am i", "receiveTime", "", "flag", "saveDraft");
		assertEquals("C9", WebTest.jdbc().queryForObject("select CUSTOMER_NO from CC_CORE_MEDIAIN where CALL_NO='13900000020'", String.class));
	}
}
