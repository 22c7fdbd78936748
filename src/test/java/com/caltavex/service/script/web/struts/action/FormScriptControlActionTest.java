/*
 * Builds a form script with a free-text Title field and a Gender select, then adds a Set control
 * through formScriptControl.do that targets Title with the value Mr when Gender equals the Male
 * option. The test checks that the control is stored with one condition, appears on the order page
 * and the detail page, and is deleted. Every id is read back from the database by its content, so
 * each step depends on the rows the one before created.
 */
package com.caltavex.service.script.web.struts.action;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class FormScriptControlActionTest {

	/**
	 * Binds the one argument and returns the single value as a String; JdbcTemplate throws unless
	 * exactly one row matches, so the contents and values looked up here must be unique within the
	 * script.
	 */
	private static String one(String sql, String arg) {
		return (String) WebTest.jdbc().queryForObject(sql, new Object[] { arg }, String.class);
	}

	@Test
	public void aLinkBetweenFormFieldsIsAddedShownAndDeleted() {
		WebTest.Client c = WebTest.client();
		String id = ScriptPages.newScript(c, "Linked " + System.nanoTime(), "form");
		ScriptPages.addQuestion(c, "property", id, "blank", "TEXT", "Title", new String[0]);
		ScriptPages.addQuestion(c, "property", id, "Single_choice", "SELECT", "Gender", new String[] { "Male", "Female" });
		// The script id is written into the SQL and only the content is bound, so this one query
		// finds both fields of this script.
		String q = "select QUESTION_ID from TBL_SCRIPT_QUESTION where SCRIPT_ID='" + id + "' and QUESTION_CONTENT=?";
		String title = one(q, "Title"), gender = one(q, "Gender");
		String male = one("select OPTION_ID from TBL_SCRIPT_QUESTION_OPTION where OPTION_VALUE='Male' and QUESTION_ID=?", gender);

		assertTrue(c.get(S + "formScriptControl.do?method=readyToAdd&scriptId=" + id).contains("设置答案"));
		// The condition is posted as questionId, Operator and comparisonValue, with the Male
		// option id as the value compared, not its text.
		c.post(S + "formScriptControl.do", "method", "add", "control.scriptId", id, "control.controlAction", "Set", "control.validateQuestionId", gender,
				"control.desQuestionId", title, "control.desValue", "Mr", "questionId", gender, "Operator", "=", "comparisonValue", male);
		String control = one("select CONTROL_ID from TBL_SCRIPT_CONTROL where DES_VALUE='Mr' and SCRIPT_ID=?", id);
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_CONTROL_CONDITION where SCRIPT_CONTROL_ID=?", new Object[] { control }));
		assertTrue(c.get(S + "formScriptControl.do?method=readyToOrder&scriptId=" + id).contains(control));
		assertTrue(c.get(S + "formScriptControl.do?method=showDetail&controlId=" + control).contains("value=\"Mr\""));

		c.get(S + "formScriptControl.do?method=delete&scriptId=" + id + "&controlId=" + control);
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_CONTROL where SCRIPT_ID=?", new Object[] { id }));
	}
}
