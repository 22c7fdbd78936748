/*
 * Posts attachments to the upload action, with ticketId on the query string and method as a
 * multipart field, and checks the files under target/attachments/ticketId and their rows in
 * LIGHTWF_FILE_UPLOAD.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.io.File;

import org.junit.Test;

/** Attachments of a ticket, kept under WORKFLOW_UPFILES_PATH/ticketId; a name with a path keeps only its last part. */
public class UpLoadActionTest {
	private static final String URL = "/service/lightworkflow/uploadAction.do";

	@Test
	public void attachmentsOfATicket() {
		WebTest.Client c = WebTest.client();
		c.postMultipart(URL + "?ticketId=T-att", new String[] { "method", "uploadAttachment" }, "formFile", "note.txt", "n1".getBytes());
		// The name ../../evil.txt lands as evil.txt inside the ticket's folder, as the next checks
		// show.
		String page = c.postMultipart(URL + "?ticketId=T-att", new String[] { "method", "uploadAttachment" }, "formFile", "../../evil.txt", "n2".getBytes());
		assertTrue(page, page.contains("note.txt") && page.contains("evil.txt"));
		assertTrue(new File("target/attachments/T-att/note.txt").exists());
		assertTrue(new File("target/attachments/T-att/evil.txt").exists());
		String id = (String) WebTest.jdbc().queryForObject("select FILE_ID from LIGHTWF_FILE_UPLOAD where TICKETID = 'T-att' and FILENAME = 'note.txt'", String.class);
		// delAttachment takes fileName for the disk copy and fileId for the row; the one row left
		// afterwards is evil.txt's.
		page = c.get(URL + "?method=delAttachment&ticketId=T-att&fileName=note.txt&fileId=" + id);
		assertFalse(page, page.contains("note.txt"));
		assertFalse(new File("target/attachments/T-att/note.txt").exists());
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from LIGHTWF_FILE_UPLOAD where TICKETID = 'T-att'"));
	}

	@Test
	public void sameNameTwiceKeepsBothFiles() throws Exception {
		WebTest.Client c = WebTest.client();
		// A ticket id unique per run, since this test leaves same.txt on disk.
		String t = "T-twice" + System.currentTimeMillis();
		c.postMultipart(URL + "?ticketId=" + t, new String[] { "method", "uploadAttachment" }, "formFile", "same.txt", "first".getBytes());
		// same.txt already exists in the folder, so this copy is saved as 1.same.txt and the first
		// keeps its content.
		String page = c.postMultipart(URL + "?ticketId=" + t, new String[] { "method", "uploadAttachment" }, "formFile", "same.txt", "second".getBytes());
		assertTrue(page, page.contains("1.same.txt"));
		assertEquals("first", new String(java.nio.file.Files.readAllBytes(new File("target/attachments/" + t + "/same.txt").toPath())));
		assertEquals("second", new String(java.nio.file.Files.readAllBytes(new File("target/attachments/" + t + "/1.same.txt").toPath())));
		String id = (String) WebTest.jdbc().queryForObject("select FILE_ID from LIGHTWF_FILE_UPLOAD where TICKETID = ? and FILENAME = '1.same.txt'", new Object[] { t }, String.class);
		// Deleting the renamed copy leaves the original in place.
		c.get(URL + "?method=delAttachment&ticketId=" + t + "&fileName=1.same.txt&fileId=" + id);
		assertTrue(new File("target/attachments/" + t + "/same.txt").exists());
	}
}
