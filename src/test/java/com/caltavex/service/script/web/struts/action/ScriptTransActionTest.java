/*
 * Covers the script.do readyToTrans entry and the scriptTrans.do and formScriptTrans.do pages that
 * a run moves through. A questionnaire run is refused until published, answers Yes, is stopped
 * unfinished with a remark, and its view page shows the answer. A run opened from the workbench
 * page is stopped as finished, and its reply loads a script that refers to window.opener. A form
 * script stores a typed field value and a result code.
 */
package com.caltavex.service.script.web.struts.action;

import static com.caltavex.service.script.ScriptPages.S;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

public class ScriptTransActionTest {

	/**
	 * Reads the status, result and remark of one call record; queryForMap throws unless exactly
	 * one row matches.
	 */
	private static Map record(String cr) {
		return WebTest.jdbc().queryForMap("select STATUS, CALLED_RESULT, REMARK from TBL_SCRIPT_CALLRECORD where CALLRECORD_ID=?", new Object[] { cr });
	}

	@Test
	public void aQuestionnaireRunsQuestionByQuestionUntilTheAgentStopsIt() {
		WebTest.Client c = WebTest.client();
		String[] id = new String[1];
		String design = ScriptPages.questionnaire(c, id);
		String tea = ScriptPages.questionId(design, "Drinks tea");
		String page = c.get(S + "script.do?method=readyToTrans&scriptId=" + id[0] + "&domainType=project&domainValue=T1&calledObjectType=sample&callObjectValue=1390");
		// Before the script is published, the page is expected to show this message and no run.
		assertTrue(page, page.contains("未发布"));
		c.get(S + "script.do?method=publishScript&scriptId=" + id[0]);

		page = c.get(S + "script.do?method=readyToTrans&scriptId=" + id[0] + "&domainType=project&domainValue=T1&calledObjectType=sample&callObjectValue=1390");
		String cr = ScriptPages.find(page, "name=\"callrecordId\" value=\"(\\w+)\"");
		page = c.get(S + "scriptTrans.do?method=toFirstQuestion&callrecordId=" + cr);
		assertTrue(page, page.contains("Drinks tea"));
		page = c.post(S + "scriptTrans.do", "method", "toNextQuestion", "callrecordId", cr, "questionId", tea, tea, ScriptPages.optionId(page, tea, "Yes"));
		assertTrue(page, page.contains("Which tea"));
		// isFinish 0 stops the run without finishing it; the remark busy must appear on the reply
		// and result 02 in the record.
		page = c.post(S + "scriptTrans.do", "method", "stop", "callrecordId", cr, "calledResult", "02", "remark", "busy", "isFinish", "0", "domainType", "project");
		assertTrue(page, page.contains("busy"));
		assertEquals("02", record(cr).get("CALLED_RESULT"));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_ANSWER where CALLRECORD_ID=? and QUESTION_ID=?", new Object[] { cr, tea }));
		page = c.get(S + "scriptTrans.do?method=viewCallrecord&callRecordId=" + cr);
		// The view lists the question with its chosen option marked as [x] Yes.
		assertTrue(page, page.contains("Drinks tea [x] Yes"));
	}

	@Test
	public void aRunStartedFromTheWorkbenchIsMarkedFinishedOnStopAndLeadsBackToTheWorkbench() {
		WebTest.Client c = WebTest.client();
		String[] id = new String[1];
		String tea = ScriptPages.questionId(ScriptPages.questionnaire(c, id), "Drinks tea");
		c.get(S + "script.do?method=publishScript&scriptId=" + id[0]);
		// The workbench entry names project W1, sample 1397 and the script; the run page is
		// reached through the link that the workbench page targets at script.
		String page = c.get("/hollydm/workbench/workBenchAction.do?method=enterExecMain&projectId=W1&sampleId=1397&taskId=1&scriptId=" + id[0]);
		page = c.get(ScriptPages.find(page, "target=\"script\" href=\"([^\"]*)\"").replaceAll("&amp;", "&"));
		String cr = ScriptPages.find(page, "name=\"callrecordId\" value=\"(\\w+)\"");
		page = c.get(S + "scriptTrans.do?method=toFirstQuestion&callrecordId=" + cr);
		// toTransStop posts the last answer, No, and returns the stop form, whose isFinish select
		// is read for the value of its finished option.
		page = c.post(S + "scriptTrans.do", "method", "toTransStop", "callrecordId", cr, "questionId", tea, tea, ScriptPages.optionId(page, tea, "No"));
		String finished = ScriptPages.find(page, "<select name=\"isFinish\">.*<option value=\"(\\w+)\">finished</option>");
		page = c.post(S + "scriptTrans.do", "method", "stop", "callrecordId", cr, "calledResult", "01", "remark", "", "isFinish", finished);
		assertEquals("complete", record(cr).get("STATUS"));
		// The stop reply loads an external script, and its text must refer to window.opener.
		String js = ScriptPages.find(page, "<script src=\"([^\"]+)\"></script>");
		assertTrue(js, c.get(js).contains("window.opener"));
	}

	@Test
	public void aFormScriptIsFilledInAndItsFieldsAreSaved() {
		WebTest.Client c = WebTest.client();
		String id = ScriptPages.newScript(c, "Form " + System.nanoTime(), "form");
		String design = ScriptPages.addQuestion(c, "property", id, "blank", "TEXT", "Customer name", new String[0]);
		// The options are given as M=Male and F=Female; the run page later has to show Female as
		// an option's text.
		ScriptPages.addQuestion(c, "property", id, "Single_choice", "SELECT", "Gender", new String[] { "M=Male", "F=Female" });
		// Form fields are posted under their input name, which is scraped from the design page
		// next to the Customer name label.
		String name = ScriptPages.find(design, "Customer name</td><td><input type=\"text\" name=\"(\\w+)\"");
		c.get(S + "script.do?method=publishScript&scriptId=" + id);

		String page = c.get(S + "script.do?method=readyToTrans&scriptId=" + id + "&domainType=project&domainValue=F1&calledObjectType=sample&callObjectValue=1391");
		String cr = ScriptPages.find(page, "name=\"callrecordId\" value=\"(\\w+)\"");
		page = c.get(S + "formScriptTrans.do?method=toFirstQuestion&callrecordId=" + cr);
		assertTrue(page, page.contains("name=\"" + name + "\""));
		// The Alice answer must be stored under this call record before the stop below.
		page = c.post(S + "formScriptTrans.do", "method", "toNextQuestion", "callrecordId", cr, "questionId", name, name, "Alice");
		assertTrue(page, page.contains(">Female</option>"));
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from TBL_SCRIPT_ANSWER where CALLRECORD_ID=? and ANSWER_CONTENT='Alice'", new Object[] { cr }));
		c.post(S + "formScriptTrans.do", "method", "stop", "callrecordId", cr, "calledResult", "01", "remark", "done", "isFinish", "1", "domainType", "project");
		assertEquals("01", record(cr).get("CALLED_RESULT"));
	}
}
