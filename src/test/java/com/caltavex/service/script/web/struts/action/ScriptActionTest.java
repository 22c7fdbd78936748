package com.caltavex.service.script.web.struts.action;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class ScriptActionTest {

	private static int count(String sql, String arg) {
		return WebTest.jdbc().queryForInt(sql, new Object[] { arg });
	}

	@Test
	public void aDesignerBuildsPublishesCopiesAndStopsAScript() {
		WebTest.Client c = WebTest.client();
		String name = "Tea " + System.nanoTime();
		String id = ScriptPages.newScript(c, name, "questionnaire");
		c.get(S + "script.do?method=readyToAddScript");
		String again = c.post(S + "script.do", "method", "addScript", "script.scriptName", name, "script.scriptType", "questionnaire");
		assertTrue(again, again.contains("存在相同的脚本名称"));
		assertEquals(1, count("select count(*) from TBL_SCRIPT where SCRIPT_NAME=?", name));

		String page = ScriptPages.addQuestion(c, "question", id, "Single_choice", "RADIO", "Do you like tea", new String[] { "Yes", "No" });
		assertTrue(page, page.contains("Do you like tea") && page.contains("> No"));
		assertEquals(2, count("select count(*) from TBL_SCRIPT_QUESTION_OPTION o, TBL_SCRIPT_QUESTION q where o.QUESTION_ID=q.QUESTION_ID and q.SCRIPT_ID=?", id));

		c.get(S + "script.do?method=publishScript&scriptId=" + id);
		assertEquals(1, count("select count(*) from TBL_SCRIPT where STATUS_ID='Release' and SCRIPT_ID=?", id));
		String list = c.post(S + "script.do", "method", "queryPublishedScript", "scriptName", name);
		assertTrue(list, list.contains(id));

		c.get(S + "script.do?method=copyScript&scriptId=" + id);
		assertEquals(1, count("select count(*) from TBL_SCRIPT where STATUS_ID='Design' and SCRIPT_NAME like ?", name.substring(0, 12) + "%"));
		c.get(S + "script.do?method=stopScript&scriptId=" + id);
		assertEquals(1, count("select count(*) from TBL_SCRIPT where STATUS_ID='Abort' and SCRIPT_ID=?", id));
	}

	@Test
	public void groupsAreAddedRenamedAndDeletedAndDeletingAScriptRemovesIt() {
		WebTest.Client c = WebTest.client();
		String id = ScriptPages.newScript(c, "Groups " + System.nanoTime(), "questionnaire");
		c.get(S + "questionGroup.do?method=readyToAdd&scriptId=" + id);
		String page = c.post(S + "questionGroup.do", "method", "add", "questionGroup.groupCode", "Habits", "questionGroup.sequenceNo", "1");
		assertTrue(page, page.contains("Habits"));
		String group = ScriptPages.find(page, "<h4>Habits <a href=\"questionGroup.do\\?method=readyToUpdate&questionGroupId=(\\w+)");
		c.get(S + "questionGroup.do?method=readyToUpdate&questionGroupId=" + group);
		page = c.post(S + "questionGroup.do", "method", "update", "questionGroup.groupCode", "Daily habits");
		assertTrue(page, page.contains("Daily habits"));
		page = c.get(S + "questionGroup.do?method=delete&scriptId=" + id + "&questionGroupId=" + group);
		assertFalse(page, page.contains("Daily habits"));

		String cake = ScriptPages.questionId(ScriptPages.addQuestion(c, "question", id, "Single_choice", "RADIO", "Likes cake", new String[] { "Yes", "No" }), "Likes cake");
		c.get(S + "script.do?method=deleteScript&scriptId=" + id);
		assertEquals(0, count("select count(*) from TBL_SCRIPT where SCRIPT_ID=?", id));
		assertEquals(0, count("select count(*) from TBL_SCRIPT_QUESTION where SCRIPT_ID=?", id));
		assertEquals(0, count("select count(*) from TBL_SCRIPT_QUESTION_OPTION where QUESTION_ID=?", cake));

		String[] other = new String[1];
		String design = ScriptPages.questionnaire(c, other);
		String tea = ScriptPages.questionId(design, "Drinks tea");
		c.get(S + "script.do?method=publishScript&scriptId=" + other[0]);
		page = c.get(S + "script.do?method=readyToTrans&scriptId=" + other[0] + "&domainType=project&domainValue=T2&calledObjectType=sample&callObjectValue=1396");
		String cr = ScriptPages.find(page, "name=\"callrecordId\" value=\"(\\w+)\"");
		page = c.get(S + "scriptTrans.do?method=toFirstQuestion&callrecordId=" + cr);
		page = c.post(S + "scriptTrans.do", "method", "toNextQuestion", "callrecordId", cr, "questionId", tea, tea, ScriptPages.optionId(page, tea, "Yes"));
		assertTrue(page, page.contains("Which tea"));
	}

	@Test
	public void aScriptsInfoIsUpdatedFromItsFormAndItsListStepsShowTheirPages() {
		WebTest.Client c = WebTest.client();
		String id = ScriptPages.newScript(c, "Info " + System.nanoTime(), "questionnaire");
		String form = c.get(S + "script.do?method=readyToUpdateScriptInfo&scriptId=" + id);
		String name = "Renamed " + System.nanoTime();
		String page = c.post(S + "script.do", "method", "updateScriptInfo", "script.scriptId", id, "scriptId", ScriptPages.find(form, "name=\"scriptId\" value=\"(\\w+)\""),
				"script.scriptName", name, "script.scriptDesc", "", "script.scriptType", "questionnaire", "script.transStop", "0");
		assertTrue(page, page.contains("<h3>" + name + "</h3>"));
		assertEquals(1, count("select count(*) from TBL_SCRIPT where SCRIPT_NAME=?", name));

		String[] lists = { "property.do?method=list", "question.do?method=list", "scriptControl.do?method=list", "formScriptControl.do?method=list",
				"scriptRun.do?method=listCallRecord", "scriptPreview.do?method=listCallRecord" };
		for (int i = 0; i < lists.length; i++) {
			assertTrue(lists[i], c.get(S + lists[i] + "&scriptId=" + id).contains("<form"));
		}
	}

	@Test
	public void resultCodesOfAScriptAreSetFromTheSharedDefaults() {
		WebTest.Client c = WebTest.client();
		String id = ScriptPages.newScript(c, "Codes " + System.nanoTime(), "questionnaire");
		String page = c.get(S + "script.do?method=readyToSetResultCode&scriptId=" + id);
		assertTrue(page, page.contains("value=\"01\""));
		c.post(S + "script.do", "method", "setResultCode", "scriptId", id, "codeId", "01", "codeName", "Done", "isValid", "1", "isSuccess", "1",
				"codeId", "09", "codeName", "Call back", "isValid", "1", "isSuccess", "0");
		String type = (String) WebTest.jdbc().queryForObject("select RESULT_CODE from TBL_SCRIPT where SCRIPT_ID=?", new Object[] { id }, String.class);
		assertFalse("SCRIPT.RESULT_CODE".equals(type));
		assertEquals(2, count("select count(*) from TBL_SCRIPT_RESULT_CODE where CODE_TYPE=?", type));
		c.post(S + "script.do", "method", "setResultCode", "scriptId", id, "codeId", "09", "codeName", "Later", "isValid", "1", "isSuccess", "0");
		assertEquals(1, count("select count(*) from TBL_SCRIPT_RESULT_CODE where CODE_NAME='Later' and CODE_TYPE=?", type));
		assertEquals(1, count("select count(*) from TBL_SCRIPT_RESULT_CODE where CODE_TYPE=?", type));
	}
}
