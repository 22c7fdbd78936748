/*
 * Creates and publishes a form script with one text field, opens a call on it, and drives the
 * form's DWR bean the way the page script does. It loads the first page, saves an answer and stops
 * the call, checking the database after each write.
 */
package com.caltavex.service.script.util;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class FormScriptTransAjaxTest {

	/**
	 * Builds a plain DWR call to FormScriptTransAjax. The fixed head names the session and method,
	 * and the parameters and any referenced objects from more are appended after it.
	 */
	private static String call(WebTest.Client c, String method, String[] more) {
		String[] head = { "callCount", "1", "page", S, "httpSessionId", c.sessionId(), "scriptSessionId", "", "c0-scriptName", "FormScriptTransAjax",
				"c0-methodName", method, "c0-id", "0", "batchId", "0" };
		String[] all = new String[head.length + more.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(more, 0, all, head.length, more.length);
		return c.post("/dwr/call/plaincall/FormScriptTransAjax." + method + ".dwr", all);
	}

	@Test
	public void theFormPageSavesItsFieldsAndStopsTheCallThroughDwr() {
		WebTest.Client c = WebTest.client();
		String id = ScriptPages.newScript(c, "Dwr form " + System.nanoTime(), "form");
		String design = ScriptPages.addQuestion(c, "property", id, "blank", "TEXT", "Customer name", new String[0]);
		// The field's input name is the question id that answers are saved under.
		String name = ScriptPages.find(design, "Customer name</td><td><input type=\"text\" name=\"(\\w+)\"");
		c.get(S + "script.do?method=publishScript&scriptId=" + id);
		// The transaction page hands out the call record id in a hidden input, and each later call
		// is tied to it.
		String page = c.get(S + "script.do?method=readyToTrans&scriptId=" + id + "&domainType=project&domainValue=F2&calledObjectType=sample&callObjectValue=1395");
		String cr = ScriptPages.find(page, "name=\"callrecordId\" value=\"(\\w+)\"");
		assertTrue(call(c, "toFirstQuestion", new String[] { "c0-param0", "string:tab1", "c0-param1", "string:" + cr }).contains("Customer name"));

		// The answer list is passed as DWR references: e1 and e2 are the strings, e3 is an object
		// joining them as questionId and answerContent, and param0 is an array holding e3.
		String reply = call(c, "saveOnly", new String[] { "c0-e1", "string:" + name, "c0-e2", "string:Bob",
				"c0-e3", "Object_Object:{questionId:reference:c0-e1, answerContent:reference:c0-e2}", "c0-param0", "Array:[reference:c0-e3]",
				"c0-param1", "string:" + cr });
		assertEquals(reply, 1, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_ANSWER where CALLRECORD_ID=? and ANSWER_CONTENT='Bob'", new Object[] { cr }));
		// Stopping with these values returns the script to run next and marks the call record
		// complete.
		reply = call(c, "stop", new String[] { "c0-param0", "string:01", "c0-param1", "string:done", "c0-param2", "string:1", "c0-param3", "string:project",
				"c0-param4", "string:" + cr });
		assertTrue(reply, reply.contains("jsImplPath:\"/hollydm/workbench/script_stop.js\""));
		assertEquals("complete", WebTest.jdbc().queryForObject("select STATUS from TBL_SCRIPT_CALLRECORD where CALLRECORD_ID=?", new Object[] { cr }, String.class));
	}
}
