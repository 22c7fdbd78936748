/*
 * Saves incoming emails through the email-in action, each with a mail file reserved from the
 * new-mail page, then reads CC_CORE_MEDIAIN by subject to find the task ids. Two mails are saved,
 * one as a draft and one with no flag; they are then listed and shown, and the draft is edited in
 * place. A third mail, with every field empty except address, subject, the mail file inputs and
 * flag, checks that an empty body still writes its file.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** An incoming email typed in by the agent: kept as draft or taken to dealing, listed, shown, edited. */
public class EmailInActionTest {
	private static final String A = "/hollycc/channel/email/emailInAction.do";

	/**
	 * queryForObject fails unless exactly one row has the subject, so each test mail needs its own
	 * subject.
	 */
	private static String id(String subject) {
		return (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAIN where SUBJECT=?", new Object[] {subject}, String.class);
	}

	/** The new-mail page reserves a mail file: its path and name. */
	private static Matcher key(WebTest.Client c) {
		// The matcher is returned after a successful find, so callers can read group 1 for the
		// path and group 2 for the name.
		Matcher m = Pattern.compile("name=\"filePath\" value=\"([^\"]*)\".*name=\"fileName\" value=\"([^\"]*)\"", Pattern.DOTALL)
				.matcher(c.get("/hollycc/channel/email/emailIn_edit.jsp"));
		assertTrue(m.find());
		return m;
	}

	@Test
	public void emailInIsSavedListedAndDealt() {
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('C1', 'Ann')");
		WebTest.Client c = WebTest.client();
		// The page is fetched twice so that each mail is saved with the file its own page named.
		Matcher m = key(c), m2 = key(c);
		assertTrue(c.post(A, "method", "save", "callNo", "ann@example.com", "customerNo", "C1", "subject", "Draft mail",
				"receiveTime", "2020-01-01 10:00:00", "emailContent", "body one", "filePath", m.group(1), "fileName", m.group(2), "flag", "saveDraft").contains("操作成功"));
		String draft = id("Draft mail");
		// With no flag, the mail is taken to dealing and the reply names the new task id.
		String answer = c.post(A, "method", "save", "callNo", "bob@example.com", "customerNo", "C1", "subject", "Live mail",
				"receiveTime", "2020-01-02 10:00:00", "emailContent", "body two", "filePath", m2.group(1), "fileName", m2.group(2));
		String live = id("Live mail");
		assertTrue(answer, answer.contains(live));
		assertEquals("draft", WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_MEDIAIN where TASK_ID=?", new Object[] {draft}, String.class));
		// Email tasks are stored with CHANNEL_TYPE 3.
		assertEquals("3", WebTest.jdbc().queryForObject("select CHANNEL_TYPE from CC_CORE_MEDIAIN where TASK_ID=?", new Object[] {live}, String.class));
		// The saved body is written to the reserved file, whose full path is the path followed by
		// the name, so the file is not empty.
		assertTrue(new File(m.group(1) + m.group(2)).length() > 0);
		String undo = c.get(A + "?method=queryUndo");
		assertTrue(undo.contains(draft) && undo.contains(live));
		assertTrue(c.get(A + "?method=queryCustomerEmailIn&customerNo=C1").contains(live));
		assertTrue(c.get(A + "?method=detail&taskId=" + draft).contains("ann@example.com"));
		assertTrue(c.get(A + "?method=readyToEdit&taskId=" + draft).contains("Draft mail"));
		assertTrue(c.get(A + "?method=deal&taskId=" + live).contains("<td>" + live + "</td>"));
		// an edit of the draft keeps its task id
		assertTrue(c.post(A, "method", "save", "taskId", draft, "callNo", "ann@example.com", "subject", "Draft mail", "emailContent", "body one", "filePath", m.group(1),
				"fileName", m.group(2), "flag", "saveDraft").contains("操作成功"));
		// There are still two email rows, because saving with the draft's taskId updated that row
		// instead of inserting a new one.
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from CC_CORE_MEDIAIN where CHANNEL_TYPE='3'"));
		// Nothing has been completed, so the done list counts zero.
		assertTrue(c.get(A + "?method=queryDone").contains("共 0 条"));
		// a mail with an empty body and no attachment: every field of the page
		Matcher e = key(c);
		assertTrue(c.post(A, "method", "save", "taskId", "", "callNo", "cy@example.com", "customerNo", "", "subject", "Empty mail", "receiveTime", "",
				"cc", "", "emailContent", "", "filePath", e.group(1), "fileName", e.group(2), "flag", "saveDraft").contains("操作成功"));
		assertEquals("draft", WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_MEDIAIN where TASK_ID=?", new Object[] {id("Empty mail")}, String.class));
		// Even with an empty body, the reserved mail file is written with some content.
		assertTrue(new File(e.group(1) + e.group(2)).length() > 0);
	}
}
