/*
 * Saves two faxes typed online as drafts, each a multipart post whose file part is empty. The
 * first is then checked for its status and fax channel type, found on the lists and pages, and
 * refused by deal until its customer exists. Finally it is saved to wait for sending.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** An outgoing fax typed online: saved as draft, listed, shown, then queued to send. */
public class FaxOutActionTest {
	private static final String A = "/hollycc/channel/fax/faxOutAction.do";

	private static String status(String id) {
		return (String) WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_MEDIAOUT where TASK_ID=?", new Object[] {id}, String.class);
	}

	@Test
	public void faxOutIsSavedListedAndQueued() {
		new java.io.File("target/media/fax/out").mkdirs(); // the LOCAL_FAX_OUT_TEMP_DIRECTORY setting
		WebTest.Client c = WebTest.client();
		// In online mode the text travels in faxContent; the file part is still sent, with an
		// empty name and zero bytes.
		c.postMultipart(A, new String[] {"method", "save", "calledNo", "80090001", "customerNo", "C6", "subject", "Price list",
				"editMode", "online", "faxContent", "prices follow", "flag", "saveDraft"}, "formFile", "", new byte[0]);
		// A second draft with no customer, so the undo list can be seen to hold both.
		c.postMultipart(A, new String[] {"method", "save", "calledNo", "80090002", "subject", "Second fax",
				"editMode", "online", "faxContent", "more", "flag", "saveDraft"}, "formFile", "", new byte[0]);
		String id = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAOUT where SUBJECT='Price list'", String.class);
		assertEquals("draft", status(id));
		// CHANNEL_TYPE "2" is what a fax-out row carries.
		assertEquals("2", WebTest.jdbc().queryForObject("select CHANNEL_TYPE from CC_CORE_MEDIAOUT where TASK_ID=?", new Object[] {id}, String.class));
		String undo = c.get(A + "?method=queryUndo");
		assertTrue(undo.contains(id) && undo.contains("80090002"));
		assertTrue(c.get(A + "?method=queryCustomerFaxOut&customerNo=C6").contains(id));
		assertTrue(c.get(A + "?method=detail&taskId=" + id).contains("80090001"));
		assertTrue(c.get(A + "?method=readyToEdit&taskId=" + id).contains("Price list"));
		// a task whose customer is unknown is not dealt
		assertTrue(c.get(A + "?method=deal&taskId=" + id).contains("未找到客户"));
		// Once C6 is in TBL_CUSTOMER, the same deal request shows the task.
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('C6', 'Cy')");
		assertTrue(c.get(A + "?method=deal&taskId=" + id).contains("<td>" + id + "</td>"));
		// The taskId makes this an update of the draft, and saveToDeal moves it to waitSend.
		c.postMultipart(A, new String[] {"method", "save", "taskId", id, "calledNo", "80090001", "subject", "Price list",
				"editMode", "online", "faxContent", "prices follow", "flag", "saveToDeal"}, "formFile", "", new byte[0]);
		assertEquals("waitSend", status(id));
		assertTrue(c.get(A + "?method=queryDone").contains("共"));
	}
}
