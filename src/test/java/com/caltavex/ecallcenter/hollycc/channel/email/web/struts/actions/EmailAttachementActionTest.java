/*
 * Reserves a mail file from the email edit page, then manages its attachments through two actions
 * that address it by path and name. The email attachment action takes filePath and fileName, and
 * the media content action takes emailFilePath and emailFileName. Files added through either
 * action are listed by the other. The test also reads a general file written under
 * target/media/general/in, checks a missing general file, and checks a mail file name that climbs
 * out of the mail folder.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Attachments of a mail being written, by the email page and by the media page: added, listed, removed. */
public class EmailAttachementActionTest {

	@Test
	public void attachmentsAreAddedListedAndDeleted() throws Exception {
		WebTest.Client c = WebTest.client();
		// DOTALL lets .* cross any line breaks between the two inputs. Group 1 is the path and
		// group 2 is the name.
		Matcher m = Pattern.compile("name=\"filePath\" value=\"([^\"]*)\".*name=\"fileName\" value=\"([^\"]*)\"", Pattern.DOTALL)
				.matcher(c.get("/hollycc/channel/email/emailOut_edit.jsp"));
		assertTrue(m.find());
		String path = m.group(1), name = m.group(2);
		String A = "/hollycc/channel/email/emailAttachementAction.do";
		c.postMultipart(A, new String[] {"method", "uploadAttachement", "filePath", path, "fileName", name, "direction", "O"},
				"attFile", "terms.txt", "read me".getBytes());
		// Each upload returns the full attachment list, so after the second upload both names
		// appear.
		String list = c.postMultipart(A, new String[] {"method", "uploadAttachement", "filePath", path, "fileName", name, "direction", "O"},
				"attFile", "prices.txt", "1,2,3".getBytes());
		assertTrue(list.contains("terms.txt") && list.contains("prices.txt"));
		assertTrue(c.get(A + "?method=getAttachementList&direction=O&filePath=" + path + "&fileName=" + name).contains("prices.txt"));
		// Deleting returns the list without the removed file.
		list = c.get(A + "?method=deleteAttachement&direction=O&deleteFile=terms.txt&filePath=" + path + "&fileName=" + name);
		assertFalse(list.contains("terms.txt"));
		String B = "/hollycc/media/in/mediaContentAction.do?direction=O&emailFilePath=" + path + "&emailFileName=" + name;
		c.postMultipart(B + "&method=uploadAttachement", new String[0], "formFile", "map.txt", "here".getBytes());
		list = c.get(B + "&method=getAttachementList");
		assertTrue(list.contains("map.txt") && list.contains("prices.txt"));
		// viewAttachement returns the file's bytes as they were uploaded, here exactly 1,2,3.
		assertEquals("1,2,3", c.get(B + "&method=viewAttachement&attachementFileName=prices.txt"));
		assertFalse(c.get(B + "&method=deleteAttachement&deleteFile=map.txt").contains("map.txt"));
		new File("target/media/general/in").mkdirs();
		Files.write(new File("target/media/general/in/memo.txt").toPath(), "note".getBytes());
		assertEquals("note", c.get("/hollycc/media/in/mediaContentAction.do?method=viewGeneral&direction=I&generalFileName=memo.txt"));
		assertTrue(c.get("/hollycc/media/in/mediaContentAction.do?method=viewGeneral&direction=I&generalFileName=none.txt").contains("未从服务器上找到"));
		// a mail file outside the mail folder is refused
		assertTrue(c.get(A + "?method=getAttachementList&direction=O&filePath=" + path + "&fileName=../../../../pom.xml").contains("错误"));
	}
}
