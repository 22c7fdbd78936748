/*
 * Uploads a text template with ${name} and ${phone} placeholders for a project. The test expects
 * the response to ask for both variables, and DM_PROJECT to store the subject and a file name made
 * of the project id plus the upload's .txt extension.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class TemplateUploadActionTest {

	@Test
	public void uploadedTemplateAsksForItsVariables() throws Exception {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Media");
		String page = c.postMultipart("/hollydm/project/templateUpload.do", new String[] { "projectId", id, "templateSubject", "Hello" },
				"file", "letter.txt", "Dear ${name}, call ${phone}".getBytes("UTF-8"));
		assertTrue(page, page.contains("name") && page.contains("phone") && page.contains("setTemplateVariable"));
		assertEquals(1, DmData.count("select count(*) from DM_PROJECT where ID=? and TEMPLATE_FILE_NAME=? and TEMPLATE_SUBJECT='Hello'",
				new Object[] { id, id + ".txt" }));
	}
}
