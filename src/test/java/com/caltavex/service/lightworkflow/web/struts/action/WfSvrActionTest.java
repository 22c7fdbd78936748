package com.caltavex.service.lightworkflow.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.io.File;

import org.junit.Test;

/** The workflow designer's files: listed, read, checked by name and id, saved, a name's markup characters escaped in the list, one holding "xml" listed and found whole; malformed XML leaves a saved file as it was and is answered failure; a file that is not there is read as an empty reply; a path in a name is refused. */
public class WfSvrActionTest {
	private static final String URL = "/service/lightworkflow/wfSvrAction.do";
	private static final File SAVED = new File("src/main/webapp/service/lightworkflow/wfDesigner/wfConf/p4test.xml");
	private static final File MARKUP = new File(SAVED.getParentFile(), "R&D <new>.xml");
	private static final File XML_IN_NAME = new File(SAVED.getParentFile(), "p4xmltest.xml");

	@Test
	public void designerFiles() {
		WebTest.Client c = WebTest.client();
		String names = c.get(URL + "?method=getWfNameList");
		assertTrue(names, names.contains("data=\"adviseworkflow.xml\"") && names.contains("data=\"campaignworkflow.xml\""));
		assertTrue(c.get(URL + "?method=readXML&workflowName=adviseworkflow.xml").contains("<workflow id=\"adviseworkflow\""));
		assertEquals("same", c.get(URL + "?method=checkWfFileName&fileName=adviseworkflow"));
		assertEquals("notSame", c.get(URL + "?method=checkWfFileName&fileName=p4test"));
		assertEquals("otherExist", c.get(URL + "?method=checkWfId&wfName=p4test&wfId=adviseworkflow"));
		try {
			assertEquals("success", c.post(URL, "method", "saveWF", "fileName", "p4test", "workflow", "<workflow id=\"p4test\" name=\"t\"/>"));
			assertTrue(SAVED.exists());
			assertEquals("itselfExist", c.get(URL + "?method=checkWfId&wfName=p4test&wfId=p4test"));
			assertEquals("failure", c.post(URL, "method", "saveWF", "fileName", "p4test", "workflow", "<workflow id=\"p4test\" name=\"t\">"));
			assertTrue(c.get(URL + "?method=readXML&workflowName=p4test.xml").contains("<workflow id=\"p4test\""));
			assertEquals("", c.get(URL + "?method=readXML&workflowName=p4gone.xml"));
			c.post(URL, "method", "saveWF", "fileName", "../p4test", "workflow", "<workflow id=\"x\"/>");
			assertTrue(!new File(SAVED.getParentFile().getParentFile(), "p4test.xml").exists());
			c.post(URL, "method", "saveWF", "fileName", "R&D <new>", "workflow", "<workflow id=\"rd\" name=\"t\"/>");
			c.post(URL, "method", "saveWF", "fileName", "p4xmltest", "workflow", "<workflow id=\"p4xmltest\" name=\"t\"/>");
			String list = c.get(URL + "?method=getWfNameList");
			assertTrue(list, list.contains("<item label=\"R&amp;D &lt;new&gt;\" data=\"R&amp;D &lt;new&gt;.xml\" />")
					&& list.contains("<item label=\"p4xmltest\" data=\"p4xmltest.xml\" />"));
			assertEquals("same", c.get(URL + "?method=checkWfFileName&fileName=p4xmltest"));
			assertEquals("itselfExist", c.get(URL + "?method=checkWfId&wfName=p4xmltest&wfId=p4xmltest"));
		} finally {
			SAVED.delete();
			MARKUP.delete();
			XML_IN_NAME.delete();
		}
	}
}
