/*
 * Drives one published questionnaire through two remote-call entry points. First a real run is
 * started from script.do, its call record id is scraped from the page and passed to
 * ScriptTransAjax.toFirstQuestion. Then a test run is started from scriptTransTest.do and its id
 * is passed to ScriptTestAjax. The last check expects the test run to leave no row in
 * TBL_SCRIPT_CALLRECORD.
 */
package com.caltavex.service.script.util;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class ScriptTransAjaxTest {

	@Test
	public void thePageRunsAScriptThroughDwrAndATestRunLeavesNoRecordBehind() {
		WebTest.Client c = WebTest.client();
		// The test reads the new script id from id[0] once questionnaire returns.
		String[] id = new String[1];
		ScriptPages.questionnaire(c, id);
		c.get(S + "script.do?method=publishScript&scriptId=" + id[0]);
		String page = c.get(S + "script.do?method=readyToTrans&scriptId=" + id[0] + "&domainType=project&domainValue=D1&calledObjectType=sample&callObjectValue=1392");
		String cr = ScriptPages.find(page, "name=\"callrecordId\" value=\"(\\w+)\"");
		String reply = ScriptPages.dwr(c, "ScriptTransAjax", "toFirstQuestion", new String[] { "string:" + cr });
		assertTrue(reply, reply.contains("transHtml") && reply.contains("Drinks tea"));

		page = c.get(S + "scriptTransTest.do?method=readyToTrans&scriptId=" + id[0]);
		// Unlike the \w+ pattern for the real run, the test-run id pattern also accepts hyphens.
		String test = ScriptPages.find(page, "name=\"callrecordId\" value=\"([\\w-]+)\"");
		reply = ScriptPages.dwr(c, "ScriptTestAjax", "toFirstQuestion", new String[] { "string:" + test });
		assertTrue(reply, reply.contains("Drinks tea"));
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_CALLRECORD where CALLRECORD_ID=?", new Object[] { test }));
	}
}
