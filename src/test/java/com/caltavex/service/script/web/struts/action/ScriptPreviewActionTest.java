/*
 * Checks that scriptPreview.do can run an unpublished questionnaire. An empty script is refused,
 * the sample one starts at Drinks tea, answering No still leads to Which tea, and showDetail lists
 * the answer. TBL_SCRIPT_ANSWER, however, gets no row for that question.
 */
package com.caltavex.service.script.web.struts.action;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class ScriptPreviewActionTest {

	private static final String P = S + "scriptPreview.do";

	@Test
	public void aDesignerTriesAnUnpublishedScriptWithoutStoringAnswers() {
		WebTest.Client c = WebTest.client();
		String empty = ScriptPages.newScript(c, "Empty " + System.nanoTime(), "questionnaire");
		// A script created with no questions is expected to give this message instead of a first
		// question.
		assertTrue(c.get(P + "?method=readyToRun&scriptId=" + empty).contains("没有配置可执行的有效话题"));

		String[] id = new String[1];
		String design = ScriptPages.questionnaire(c, id);
		String tea = ScriptPages.questionId(design, "Drinks tea");
		c.get(P + "?method=readyToRun&scriptId=" + id[0]);
		// The same fixed call record id is passed at every step of the preview.
		String page = c.get(P + "?method=readyToFirstQuestion&scriptId=" + id[0] + "&callRecordId=Test_Call_Record_ID");
		assertTrue(page, page.contains("Drinks tea"));
		page = c.post(P, "method", "readyToNextQuestion", "scriptId", id[0], "callRecordId", "Test_Call_Record_ID", "questionId", tea, "preAnswerId", "",
				tea, ScriptPages.optionId(page, tea, "No"));
		assertTrue(page, page.contains("Which tea"));
		page = c.get(P + "?method=showDetail&scriptId=" + id[0] + "&callRecordId=Test_Call_Record_ID");
		assertTrue(page, page.contains(tea + ": No"));
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_ANSWER where QUESTION_ID=?", new Object[] { tea }));
	}
}
