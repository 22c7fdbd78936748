package com.caltavex.service.script;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.caltavex.testsupport.WebTest;

/** The steps a script designer takes on the pages, shared by the call script tests. */
public class ScriptPages {

	public static final String S = "/service/script/";

	public static String find(String page, String regex) {
		Matcher m = Pattern.compile(regex).matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	/** Adds a script of the type ("questionnaire" or "form") and returns its id. */
	public static String newScript(WebTest.Client c, String name, String type) {
		c.get(S + "script.do?method=readyToAddScript");
		return find(c.post(S + "script.do", "method", "addScript", "script.scriptName", name, "script.scriptType", type), "script (\\d+)");
	}

	public static String preview(WebTest.Client c, String scriptId) {
		return c.get(S + "script.do?method=previewScript&scriptId=" + scriptId);
	}

	/** Adds a question (or, with action "property", a form field) to the default group, options as "value" or "value=description"; returns the preview page. */
	public static String addQuestion(WebTest.Client c, String action, String scriptId, String type, String view, String content, String[] options) {
		String group = find(preview(c, scriptId), "questionGroupId=(\\w+)");
		c.get(S + action + ".do?method=readyToAdd&scriptId=" + scriptId + "&questionGroupId=" + group);
		List p = new ArrayList();
		String[] fields = { "method", "add", "question.scriptId", scriptId, "question.questionGroupId", group, "question.questionType", type,
				"question.viewType", view, "question.questionContent", content };
		for (int i = 0; i < fields.length; i++) p.add(fields[i]);
		for (int i = 0; i < options.length; i++) {
			String[] vd = (options[i] + "=").split("=", -1);
			String[] o = { "option_id", "", "option_value", vd[0], "option_desc", vd[1], "mark_value", String.valueOf(i + 1), "has_memo", "0", "option_access", "" };
			for (int j = 0; j < o.length; j++) p.add(o[j]);
		}
		return c.post(S + action + ".do", (String[]) p.toArray(new String[0]));
	}

	/** A script with the questions "Drinks tea" (Yes/No), "Which tea" and "Drinks coffee" (Yes/No); returns the last preview page. */
	public static String questionnaire(WebTest.Client c, String[] id) {
		id[0] = newScript(c, "Run " + System.nanoTime(), "questionnaire");
		addQuestion(c, "question", id[0], "Single_choice", "RADIO", "Drinks tea", new String[] { "Yes", "No" });
		addQuestion(c, "question", id[0], "blank", "TEXT", "Which tea", new String[0]);
		return addQuestion(c, "question", id[0], "Single_choice", "RADIO", "Drinks coffee", new String[] { "Yes", "No" });
	}

	/** Calls a DWR class as the page's script does (plain call, with the session id). */
	public static String dwr(WebTest.Client c, String script, String method, String[] params) {
		String session = c.sessionId();
		List p = new ArrayList();
		String[] head = { "callCount", "1", "page", S, "httpSessionId", session, "scriptSessionId", "", "c0-scriptName", script,
				"c0-methodName", method, "c0-id", "0", "batchId", "0" };
		for (int i = 0; i < head.length; i++) p.add(head[i]);
		for (int i = 0; i < params.length; i++) {
			p.add("c0-param" + i);
			p.add(params[i]);
		}
		return c.post("/dwr/call/plaincall/" + script + "." + method + ".dwr", (String[]) p.toArray(new String[0]));
	}

	public static String questionId(String page, String content) {
		return find(page, "id=\"q_(\\w+)\"><b>\\w*</b> " + content);
	}

	public static String optionId(String page, String questionId, String option) {
		return find(page, "name=\"" + questionId + "\" value=\"(\\w+)\"[^>]*> " + option);
	}
}
