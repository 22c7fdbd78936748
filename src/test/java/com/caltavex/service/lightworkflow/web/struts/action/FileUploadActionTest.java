/*
 * Posts multipart uploads to the file action with the shared client and checks the result in
 * LIGHTWF_FILE_UPLOAD and in the stored copies under the upload directory. File ids are looked up
 * by FILENAME or TICKETID with queryForObject, which needs exactly one row, so each test deletes
 * what it uploads.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Files kept for a ticket: uploaded, listed, downloaded and deleted with their stored copy. */
public class FileUploadActionTest {
	private static final String URL = "/service/lightworkflow/fileUploadAction.do";

	@Test
	public void filesOfATicket() {
		WebTest.Client c = WebTest.client();
		// fileName carries a Windows path, yet the row is later found by FILENAME plan.txt, so
		// only the last part of the path is stored.
		c.postMultipart(URL, new String[] { "method", "uploadFile", "ticketId", "T-files", "fileName", "C:\\docs\\plan.txt", "remark", "the plan" },
				"formFile", "plan.txt", "hello plan".getBytes());
		c.postMultipart(URL, new String[] { "method", "uploadFile", "ticketId", "T-files", "fileName", "list.csv", "remark", "" },
				"formFile", "list.csv", "a;b".getBytes());
		String list = c.get(URL + "?method=list&ticketId=T-files");
		assertTrue(list, list.contains("plan.txt") && list.contains("list.csv") && list.contains("the plan"));
		String planId = (String) WebTest.jdbc().queryForObject("select FILE_ID from LIGHTWF_FILE_UPLOAD where FILENAME = 'plan.txt'", String.class);
		assertEquals("hello plan", c.get(URL + "?method=downLoadFile&fileId=" + planId));
		String stored = (String) WebTest.jdbc().queryForObject("select SERVERFILENAME from LIGHTWF_FILE_UPLOAD where FILE_ID = ?", new Object[] { planId }, String.class);
		// The stored copy is upload followed by SERVERFILENAME, relative to the working directory;
		// delete must remove it along with the row.
		assertTrue(new java.io.File("upload" + stored).exists());
		list = c.get(URL + "?method=delete&fileId=" + planId + "&ticketId=T-files");
		assertFalse(list, list.contains("plan.txt"));
		assertFalse(new java.io.File("upload" + stored).exists());
		String csvId = (String) WebTest.jdbc().queryForObject("select FILE_ID from LIGHTWF_FILE_UPLOAD where FILENAME = 'list.csv'", String.class);
		assertFalse(c.get(URL + "?method=delete&fileId=" + csvId + "&ticketId=T-files").contains("list.csv"));
	}

	/** Three uploads within a second: at least two of them share the second, yet each keeps its own content. */
	@Test
	public void filesOfOneSecondKeepTheirContent() {
		WebTest.Client c = WebTest.client();
		// Posted back to back, so at least two uploads share a second; the loop below downloads
		// each by name and expects its own body.
		for (int i = 1; i <= 3; i++) {
			c.postMultipart(URL, new String[] { "method", "uploadFile", "ticketId", "T-second", "fileName", "part" + i + ".txt", "remark", "" },
					"formFile", "part" + i + ".txt", ("part " + i).getBytes());
		}
		for (int i = 1; i <= 3; i++) {
			String id = (String) WebTest.jdbc().queryForObject("select FILE_ID from LIGHTWF_FILE_UPLOAD where FILENAME = ?", new Object[] { "part" + i + ".txt" }, String.class);
			assertEquals("part " + i, c.get(URL + "?method=downLoadFile&fileId=" + id));
			c.get(URL + "?method=delete&fileId=" + id + "&ticketId=T-second");
		}
	}

	/** A file above the in-memory limit goes through a temporary file, which the upload removes. */
	@Test
	public void uploadLeavesNoTemporaryFile() {
		// The container's temporary directory comes from the standard
		// javax.servlet.context.tempdir attribute; its entries are listed before the upload.
		java.io.File temp = (java.io.File) WebTest.context().getServletContext().getAttribute("javax.servlet.context.tempdir");
		java.util.List before = java.util.Arrays.asList(temp.list());
		WebTest.Client c = WebTest.client();
		c.postMultipart(URL, new String[] { "method", "uploadFile", "ticketId", "T-big", "fileName", "big.bin", "remark", "" },
				"formFile", "big.bin", new byte[300 * 1024]);
		String[] after = temp.list();
		for (int i = 0; i < after.length; i++) {
			// A new entry fails the test only if it starts with upload_; other new files are
			// tolerated.
			assertTrue(after[i], before.contains(after[i]) || !after[i].startsWith("upload_"));
		}
		String id = (String) WebTest.jdbc().queryForObject("select FILE_ID from LIGHTWF_FILE_UPLOAD where TICKETID = 'T-big'", String.class);
		// The body must come back 307200 long, so the spooled content reached the stored copy in
		// full.
		assertEquals(300 * 1024, c.get(URL + "?method=downLoadFile&fileId=" + id).length());
		c.get(URL + "?method=delete&fileId=" + id + "&ticketId=T-big");
	}
}
