/*
 * Drives one outgoing email task through the email-out action over HTTP, checking its
 * CC_CORE_MEDIAOUT row between the steps. The task is saved as a draft, then found on the list,
 * detail, edit and deal pages. It is saved again to wait for sending, and then sent through the
 * mail utility bean to a GreenMail SMTP server, after which it must be naturally ended and on the
 * done list. The channel timer is cancelled first, so no background job sends the task before the
 * test does. Last, a draft with an empty body is saved using the file location that the edit page
 * hands out.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.ccextension.email.MutiEmailUtil;
import com.caltavex.testsupport.WebTest;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

/** An outgoing email: saved as draft, then sent; the sender hands it to the SMTP server on this machine. */
public class EmailOutActionTest {
	/**
	 * Every request goes to this action, and the method parameter picks the handler.
	 */
	private static final String A = "/hollycc/channel/email/emailOutAction.do";

	/**
	 * queryForObject needs exactly one row for the id; with none or several it throws instead of
	 * returning null.
	 */
	private static String status(String id) {
		return (String) WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_MEDIAOUT where TASK_ID=?", new Object[] {id}, String.class);
	}

	@Test
	public void emailOutIsSavedListedAndSent() throws Exception {
		((java.util.Timer) WebTest.bean("cc.channelTimer")).cancel(); // the test runs the send/receive jobs itself
		WebTest.Client c = WebTest.client();
		String dir = "target/media/email/out/test/";
		// Created before the first save so that the directory named as filePath exists.
		new File(dir).mkdirs();
		c.post(A, "method", "save", "calledNo", "ann@example.com", "customerNo", "C2", "subject", "Offer", "emailContent", "<p>hi</p>",
				"filePath", dir, "fileName", "OUT1.eml", "flag", "saveDraft");
		// The id is found by subject, so 'Offer' must match a single row.
		String id = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAOUT where SUBJECT='Offer'", String.class);
		assertEquals("draft", status(id));
		assertTrue(c.get(A + "?method=queryUndo").contains(id));
		assertTrue(c.get(A + "?method=detail&taskId=" + id).contains("ann@example.com"));
		assertTrue(c.get(A + "?method=readyToEdit&taskId=" + id).contains("Offer"));
		// Customer C2 is only inserted here, before the deal page is asked for; the list, detail
		// and edit pages above work without it.
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('C2', 'Cy')");
		assertTrue(c.get(A + "?method=deal&taskId=" + id).contains("<td>" + id + "</td>"));
		assertTrue(c.get(A + "?method=queryCustomerEmailOut&customerNo=C2").contains(id));
		// Sending the taskId makes this save update the same row, and the saveToDeal flag moves it
		// from draft to waitSend.
		c.post(A, "method", "save", "taskId", id, "calledNo", "ann@example.com", "subject", "Offer", "emailContent", "<p>hi</p>",
				"filePath", dir, "fileName", "OUT1.eml", "flag", "saveToDeal");
		assertEquals("waitSend", status(id));
		// ServerSetupTest.SMTP is GreenMail's SMTP setup on its test port; the mailbox registered
		// below is service@localhost with password 'service'.
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP);
		mail.setUser("service@localhost", "service@localhost", "service");
		mail.start();
		try {
			((MutiEmailUtil) WebTest.bean("cc.mutiEmailUtil")).sendSingleMailByTaskId(id);
			MimeMessage[] got = mail.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("Offer", got[0].getSubject());
		} finally {
			// Stopped in finally so the port is released even when an assertion fails.
			mail.stop();
		}
		assertEquals("naturalEnd", status(id));
		assertTrue(c.get(A + "?method=queryDone").contains(id));
		// a mail with an empty body and no attachment: every field of the page, with the mail file it reserves
		Matcher e = Pattern.compile("name=\"filePath\" value=\"([^\"]*)\".*name=\"fileName\" value=\"([^\"]*)\"", Pattern.DOTALL)
				.matcher(c.get("/hollycc/channel/email/emailOut_edit.jsp"));
		assertTrue(e.find());
		// Every field of the page is posted, the unused ones as empty strings, and the reply must
		// carry the success text.
		assertTrue(c.post(A, "method", "save", "taskId", "", "calledNo", "cy@example.com", "customerNo", "", "subject", "Empty offer", "bcc", "",
				"emailContent", "", "planBeginTime", "", "filePath", e.group(1), "fileName", e.group(2), "callOutType", "", "flag", "saveDraft").contains("操作成功"));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from CC_CORE_MEDIAOUT where SUBJECT='Empty offer'"));
		// The file reserved by the edit page is written even though the body is empty.
		assertTrue(new File(e.group(1) + e.group(2)).length() > 0);
	}
}
