/*
 * Publishes the sample questionnaire and a second Cake script, links both to project RC1 through
 * DM_PROJECT_SCRIPT, and starts a run of the first. It then follows the change script link and the
 * link that names the second script. The test expects a new call record for the same called object
 * on the other script, CALLED_RESULT 6 on the old record, and one operation log entry for the old
 * record.
 */
package com.caltavex.service.script.web.struts.action;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class ScriptRunChangeActionTest {

	@Test
	public void anAgentSwitchesToAnotherScriptOfTheProjectDuringACall() {
		WebTest.Client c = WebTest.client();
		String[] id = new String[1];
		ScriptPages.questionnaire(c, id);
		String other = ScriptPages.newScript(c, "Cake " + System.nanoTime(), "questionnaire");
		ScriptPages.addQuestion(c, "question", other, "blank", "TEXT", "Likes cake", new String[0]);
		String[] both = { id[0], other };
		for (int i = 0; i < 2; i++) {
			c.get(S + "script.do?method=publishScript&scriptId=" + both[i]);
			// Each script is linked to RC1, the same project the run below names as domainValue.
			WebTest.jdbc().update("insert into DM_PROJECT_SCRIPT (PROJECT_ID, SCRIPT_ID, IS_VALID) values ('RC1', ?, '1')", new Object[] { both[i] });
		}
		String page = c.get(S + "scriptRun.do?method=readyToRun&scriptId=" + id[0] + "&domainType=project&domainValue=RC1&calledObjectType=sample&callObjectValue=1394");
		String cr = ScriptPages.find(page, "name=\"callRecordId\" value=\"(\\w+)\"");

		// Links in the HTML carry &amp; between their parameters, so it is turned back into &
		// before the request is made.
		page = c.get(S + ScriptPages.find(page, "href=\"(scriptRunChange.do[^\"]*)\">change script").replaceAll("&amp;", "&"));
		String link = ScriptPages.find(page, "href=\"(scriptRunChange.do[^\"]*scriptId=" + other + "[^\"]*)\"").replaceAll("&amp;", "&");
		page = c.get(S + link);
		String next = ScriptPages.find(page, "name=\"callRecordId\" value=\"(\\w+)\"");
		assertEquals(other, WebTest.jdbc().queryForObject("select SCRIPT_ID from TBL_SCRIPT_CALLRECORD where CALLED_OBJECT='1394' and CALLRECORD_ID=?",
				new Object[] { next }, String.class));
		assertEquals("6", WebTest.jdbc().queryForObject("select CALLED_RESULT from TBL_SCRIPT_CALLRECORD where CALLRECORD_ID=?", new Object[] { cr }, String.class));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from CC_LOG_OPERATION where OBJECT_ID=? and MEMO like '切换执行脚本%'",
				new Object[] { cr }));
	}
}
