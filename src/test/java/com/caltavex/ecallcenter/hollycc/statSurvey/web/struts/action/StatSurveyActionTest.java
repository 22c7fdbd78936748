/*
 * Inserts two survey answers straight into CC_STAT_SURVEY, then lists them on the default page and
 * filters them by number and start time. A number with quotes must match no row.
 */
package com.caltavex.ecallcenter.hollycc.statSurvey.web.struts.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class StatSurveyActionTest {

	private static final String URL = "/hollycc/statSurvey/statSurveyAction.do";

	/**
	 * The SERVICE_ID is "S" plus the handle, and the agent is always p9agent.
	 */
	private static void answer(String handle, String callNo, String result, String time) {
		WebTest.jdbc().update("insert into CC_STAT_SURVEY (HANDLE, SERVICE_ID, AGENT_WORK_NO, CALL_NO, SURVEY_RESULT, SURVEY_TIME) values (?,?,?,?,?,?)",
				new Object[] { handle, "S" + handle, "p9agent", callNo, result, time });
	}

	@Test
	public void surveyAnswersAreListedAndFiltered() {
		answer("P9H1", "13900000931", "1", "2031-05-01 10:00:00");
		answer("P9H2", "13900000932", "3", "2031-05-02 10:00:00");
		WebTest.Client c = WebTest.client();
		String all = c.get(URL + "?method=execDefault&pagesize=1000");
		assertTrue(all, all.contains("13900000931") && all.contains("13900000932"));
		// "1390000093" matches both numbers; a start at noon on May 1 drops the first answer at
		// 10:00 and keeps the one on May 2.
		String one = c.post(URL, "method", "execQueryList", "callNo", "1390000093", "statBeginTime", "2031-05-01 12:00:00");
		assertTrue(one, one.contains("13900000932") && !one.contains("13900000931"));
		// The quoted text is taken as a value, so the page counts 0 rows.
		assertTrue(c.post(URL, "method", "execQueryList", "callNo", "x' or '1'='1").contains("共 0 条"));
	}
}
