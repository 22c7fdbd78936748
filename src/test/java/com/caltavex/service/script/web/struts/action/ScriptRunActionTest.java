/*
 * Drives scriptRun.do the way an agent would. start opens a run and returns its first question.
 * next reads the call record, question and previous answer ids from the hidden fields of the
 * current page and posts one answer, so each call works on the page the call before returned. The
 * tests check the stored record and answers after finish, that a used script cannot be deleted,
 * and that a Goto control jumps only when its condition matches.
 */
package com.caltavex.service.script.web.struts.action;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class ScriptRunActionTest {

	private static final String RUN = S + "scriptRun.do";

	/**
	 * Scrapes the new call record id from the readyToRun page (callRecordId with a capital R here)
	 * and returns the first question page for it. Each test passes a different phone as
	 * callObjectValue.
	 */
	private static String start(WebTest.Client c, String id, String phone) {
		String page = c.get(RUN + "?method=readyToRun&scriptId=" + id + "&domainType=project&domainValue=P1&calledObjectType=sample&callObjectValue=" + phone);
		String cr = ScriptPages.find(page, "name=\"callRecordId\" value=\"(\\w+)\"");
		return c.get(RUN + "?method=readyToFirstQuestion&scriptId=" + id + "&callRecordId=" + cr);
	}

	/**
	 * preAnswerId may be empty, hence \w* in its pattern; the answer goes under a parameter named
	 * by the question id.
	 */
	private static String next(WebTest.Client c, String page, String value) {
		String cr = ScriptPages.find(page, "name=\"callRecordId\" value=\"(\\w+)\"");
		String q = ScriptPages.find(page, "name=\"questionId\" value=\"(\\w+)\"");
		String pre = ScriptPages.find(page, "name=\"preAnswerId\" value=\"(\\w*)\"");
		return c.post(RUN, "method", "readyToNextQuestion", "callRecordId", cr, "questionId", q, "preAnswerId", pre, q, value);
	}

	@Test
	public void anAgentAnswersTheQuestionsInTurnAndFinishesTheCall() {
		WebTest.Client c = WebTest.client();
		String[] id = new String[1];
		String design = ScriptPages.questionnaire(c, id);
		c.get(S + "script.do?method=publishScript&scriptId=" + id[0]);
		String tea = ScriptPages.questionId(design, "Drinks tea");

		String page = start(c, id[0], "13800000001");
		assertTrue(page, page.contains("Drinks tea"));
		// Yes leads on to Which tea, and the free-text answer Green then leads to Drinks coffee.
		page = next(c, page, ScriptPages.optionId(page, tea, "Yes"));
		assertTrue(page, page.contains("Which tea"));
		page = next(c, page, "Green");
		assertTrue(page, page.contains("Drinks coffee"));
		String cr = ScriptPages.find(page, "name=\"callRecordId\" value=\"(\\w+)\"");
		// isFinish 1 with result 01 should mark the record complete, and the Green answer must be
		// stored under this call record.
		c.post(RUN, "method", "finish", "scriptId", id[0], "callRecordId", cr, "calledResult", "01", "remark", "fine", "isFinish", "1");

		Map rec = WebTest.jdbc().queryForMap("select STATUS, CALLED_RESULT from TBL_SCRIPT_CALLRECORD where CALLRECORD_ID=?", new Object[] { cr });
		assertEquals("complete", rec.get("STATUS"));
		assertEquals("01", rec.get("CALLED_RESULT"));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_ANSWER where CALLRECORD_ID=? and ANSWER_CONTENT='Green'", new Object[] { cr }));
		page = c.get(RUN + "?method=viewCallRecord&scriptId=" + id[0] + "&callRecordId=" + cr);
		assertTrue(page, page.contains("Green"));
		// A script with a finished call behind it must be refused deletion and stay in TBL_SCRIPT.
		page = c.get(S + "script.do?method=deleteScript&scriptId=" + id[0]);
		assertTrue(page, page.contains("不能被删除"));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT where SCRIPT_ID=?", new Object[] { id[0] }));
	}

	@Test
	public void aGotoControlSkipsToItsTargetOnlyWhenItsConditionHolds() {
		WebTest.Client c = WebTest.client();
		String[] id = new String[1];
		String design = ScriptPages.questionnaire(c, id);
		String tea = ScriptPages.questionId(design, "Drinks tea");
		String coffee = ScriptPages.questionId(design, "Drinks coffee");
		c.get(S + "scriptControl.do?method=readyToAdd&scriptId=" + id[0]);
		// The Goto control jumps from Drinks tea to Drinks coffee when the answer equals the No
		// option id; it is added before the script is published.
		c.post(S + "scriptControl.do", "method", "add", "control.scriptId", id[0], "control.controlAction", "Goto", "control.validateQuestionId", tea,
				"control.desQuestionId", coffee, "questionId", tea, "Operator", "=", "comparisonValue", ScriptPages.optionId(design, tea, "No"));
		c.get(S + "script.do?method=publishScript&scriptId=" + id[0]);

		String page = start(c, id[0], "13800000002");
		page = next(c, page, ScriptPages.optionId(page, tea, "No"));
		assertTrue(page, page.contains("Drinks coffee"));
		// A second run with another phone answers Yes, so the condition fails and the normal order
		// reaches Which tea.
		page = start(c, id[0], "13800000003");
		page = next(c, page, ScriptPages.optionId(page, tea, "Yes"));
		assertFalse(page, page.contains("Drinks coffee"));
		assertTrue(page, page.contains("Which tea"));
	}
}
