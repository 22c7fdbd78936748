/*
 * Saves outgoing SMS tasks, runs the SMS proxy job once by hand, and reads what the gateway
 * recorded in CMPPAPI.SENT. The first test has one draft and three messages to send. The two with
 * the same text both get it, and the full-width text goes out half-width. The sent tasks end
 * naturally and the draft is never sent. The second test sends to one number twice in a batch, and
 * every task in the batch must end naturally with a yen sign unchanged.
 */
package com.caltavex.ecallcenter.hollycc.channel.sms.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import aiismg.jcmppapi.CMPPAPI;

import com.caltavex.ecallcenter.hollycc.channel.sms.service.impl.SmsProxyImpl;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Outgoing SMS: a draft and two messages to send; the proxy sends the same text to both numbers in one batch, a number met twice in another batch, and a sign such as ￥ as it is. */
public class SmsOutActionTest {
	private static final String A = "/hollycc/channel/sms/smsOutAction.do";

	/**
	 * Looks up the status by called number, so each number here must belong to one row.
	 */
	private static String status(String calledNo) {
		return (String) WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_MEDIAOUT where CALLED_NO=?", new Object[] {calledNo}, String.class);
	}

	/** The text the gateway sent to the number, or null. */
	private static String text(String calledNo) {
		for (int i = 0; i < CMPPAPI.SENT.size(); i++) {
			String[] m = (String[]) CMPPAPI.SENT.get(i);
			if (m[2].equals(calledNo)) {
				return m[3];
			}
		}
		return null;
	}

	@Test
	public void smsOutIsSavedListedAndSent() throws Exception {
		((java.util.Timer) WebTest.bean("cc.channelTimer")).cancel(); // the test runs the send/receive jobs itself
		WebTest.Client c = WebTest.client();
		c.post(A, "method", "save", "calledNo", "13800000000", "customerNo", "C3", "subject", "draft text", "flag", "saveDraft");
		c.post(A, "method", "save", "calledNo", "13800000001", "subject", "your code 42", "flag", "saveToDeal");
		c.post(A, "method", "save", "calledNo", "13800000002", "subject", "your code 42", "flag", "saveToDeal");
		// The subject is written in full-width letters.
		c.post(A, "method", "save", "calledNo", "13800000003", "subject", "ＯＫ", "flag", "saveToDeal");
		assertEquals("draft", status("13800000000"));
		assertEquals("waitSend", status("13800000001"));
		String id = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAOUT where CALLED_NO='13800000000'", String.class);
		assertTrue(c.get(A + "?method=queryUndo").contains(id));
		assertTrue(c.get(A + "?method=queryCustomerSmsOut&customerNo=C3").contains(id));
		assertTrue(c.get(A + "?method=detail&taskId=" + id).contains("13800000000"));
		assertTrue(c.get(A + "?method=readyToEdit&taskId=" + id).contains("draft text"));
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('C3', 'Cy')");
		assertTrue(c.get(A + "?method=deal&taskId=" + id).contains("<td>" + id + "</td>"));
		((SmsProxyImpl) WebTest.bean("cc.smsproxy")).executeJob();
		// Both numbers got the same text, though the job may send them together.
		assertEquals("your code 42", text("13800000001"));
		assertEquals("your code 42", text("13800000002"));
		// full-width letters go out half-width
		assertEquals("OK", text("13800000003"));
		// The draft was not sent.
		assertEquals(null, text("13800000000"));
		assertEquals("naturalEnd", status("13800000001"));
		assertEquals("naturalEnd", status("13800000002"));
		// After the deal page and the job, the draft is dealing, not draft.
		assertEquals("dealing", status("13800000000"));
		assertTrue(c.get(A + "?method=queryDone").contains("13800000002"));
	}

	@Test
	public void aNumberTwiceInOneBatchEndsBothTasksAndSignsAreKept() throws Exception {
		((java.util.Timer) WebTest.bean("cc.channelTimer")).cancel(); // the test runs the send job itself
		WebTest.Client c = WebTest.client();
		// 13800000012 appears twice, as two separate tasks.
		String[] no = {"13800000011", "13800000012", "13800000012", "13800000013"};
		String[] text = {"meet at 9", "meet at 9", "meet at 9", "总价￥5"};
		for (int i = 0; i < no.length; i++) {
			c.post(A, "method", "save", "taskId", "", "calledNo", no[i], "customerNo", "", "subject", text[i], "planBeginTime", "",
					"callOutType", "", "flag", "saveToDeal");
		}
		((SmsProxyImpl) WebTest.bean("cc.smsproxy")).executeJob();
		// The underscore matches one character, so the pattern covers 13800000011 to 13800000013
		// and none of the first test's numbers; a count of 0 means that both tasks for 13800000012
		// ended too.
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from CC_CORE_MEDIAOUT where CALLED_NO like '1380000001_' and TASK_STATUS<>'naturalEnd'"));
		assertEquals("总价￥5", text("13800000013"));
	}
}
