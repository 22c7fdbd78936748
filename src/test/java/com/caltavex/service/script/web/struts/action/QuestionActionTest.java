/*
 * Exercises question.do on the sample questionnaire. The steps are ordering, renaming a
 * single-choice question while keeping one option, refusing a change of question type, adding a
 * child under a Multi_Item question, and deleting a question together with its options. A second
 * test opens the edit page, then publishes the script and starts a run before saving, and expects
 * the update to be refused with both options kept. Option counts come straight from
 * TBL_SCRIPT_QUESTION_OPTION.
 */
package com.caltavex.service.script.web.struts.action;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class QuestionActionTest {

	/**
	 * Counts the option rows of one question; a count of 0 after a delete shows the options were
	 * removed with it.
	 */
	private static int options(String questionId) {
		return WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_QUESTION_OPTION where QUESTION_ID=?", new Object[] { questionId });
	}

	@Test
	public void aQuestionIsEditedGetsChildrenAndIsDeleted() {
		WebTest.Client c = WebTest.client();
		String[] id = new String[1];
		String page = ScriptPages.questionnaire(c, id);
		String tea = ScriptPages.questionId(page, "Drinks tea");
		String order = c.get(S + "question.do?method=readyToOrder&scriptId=" + id[0] + "&questionGroupId=" + ScriptPages.find(page, "questionGroupId=(\\w+)"));
		assertTrue(order, order.contains("Which tea"));

		c.get(S + "question.do?method=readyToUpdate&questionId=" + tea);
		// Only the Yes option is posted back, so the saved question is expected to keep just one
		// option.
		page = c.post(S + "question.do", "method", "update", "questionType", "Single_choice", "question.questionContent", "Likes tea",
				"option_id", ScriptPages.optionId(page, tea, "Yes"), "option_value", "Yes", "option_desc", "", "mark_value", "3", "has_memo", "0");
		assertTrue(page, page.contains("Likes tea"));
		assertEquals(1, options(tea));
		// This post names no question; it follows the readyToUpdate call above and switches the
		// type from Single_choice to blank, which the page is expected to refuse.
		page = c.post(S + "question.do", "method", "update", "questionType", "blank", "question.questionContent", "Tea kind");
		assertTrue(page, page.contains("不能变更话题类型"));

		page = ScriptPages.addQuestion(c, "question", id[0], "Multi_Item", "TEXT", "About you", new String[0]);
		// The parent id is scraped from the new child link that the added Multi_Item question
		// shows on the returned page.
		String parent = ScriptPages.find(page, "questionId=(\\w+)&questionGroupId=\\w*\">new child");
		c.get(S + "question.do?method=readyToAddChild&scriptId=" + id[0] + "&questionId=" + parent);
		c.post(S + "question.do", "method", "add", "question.scriptId", id[0], "question.parentQuestionId", parent, "question.questionType", "blank",
				"question.viewType", "TEXT", "question.questionContent", "Your age");
		page = c.get(S + "question.do?method=listChild&parentQuestionId=" + parent);
		assertTrue(page, page.contains("Your age"));

		page = c.get(S + "question.do?method=delete&scriptId=" + id[0] + "&questionId=" + tea);
		assertFalse(page, page.contains("Likes tea"));
		assertEquals(0, options(tea));
	}

	@Test
	public void theOptionsOfAQuestionInAUsedScriptAreNotAllRemoved() {
		WebTest.Client c = WebTest.client();
		String[] id = new String[1];
		String tea = ScriptPages.questionId(ScriptPages.questionnaire(c, id), "Drinks tea");
		c.get(S + "question.do?method=readyToUpdate&questionId=" + tea);
		// the script is used (a run starts) while the question's edit page is open
		c.get(S + "script.do?method=publishScript&scriptId=" + id[0]);
		c.get(S + "script.do?method=readyToTrans&scriptId=" + id[0] + "&domainType=project&domainValue=F2&calledObjectType=sample&callObjectValue=1395");
		// The post sends no option fields. Because the script now has a run, the page is expected
		// to refuse it and keep both options.
		String page = c.post(S + "question.do", "method", "update", "questionType", "Single_choice", "question.questionContent", "Drinks tea");
		assertTrue(page, page.contains("话题选项不允许删除"));
		assertEquals(2, options(tea));
	}
}
