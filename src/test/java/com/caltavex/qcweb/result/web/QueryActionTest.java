/*
 * Walks query.do over the seeded mark qa1 and checks each page for an id, name or value the seed
 * wrote. The pages cover the plan list, query, result, mark, plan, paper and dispose details, the
 * select lists and the export. The test then files an appeal. Every step is a GET with the method
 * and ids in the query string.
 */
package com.caltavex.qcweb.result.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class QueryActionTest {

	@Test
	public void findsAMarkedPaperAndShowsItsPlanMarksAndDetailsAndTheAgentAppeals() {
		DeleteOrModifyMarkResultActionTest.seed("qa1");
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/result/query.do?method=";
		// A range of one day, the plan's start day, still lists plan-qa1.
		assertTrue(c.get(url + "getPlans&planStartDate=2026-01-05&planEndDate=2026-01-05").contains("plan-qa1"));
		assertTrue(c.get(url + "goToQuery&planId=qa1").contains("qa1"));
		assertTrue(c.get(url + "queryForm&planId=qa1").contains("plan-qa1"));
		// The result links to the seeded dispose dqa1, which is d plus the plan id.
		assertTrue(c.get(url + "query&planId=qa1&agentCode=ag1").contains("disposeId=dqa1"));
		assertTrue(c.get(url + "resultDetail&paperId=qa1").contains("plan-qa1"));
		String mark = c.get(url + "QCMarkDetail&disposeId=dqa1&templateId=t1");
		assertTrue(mark.contains("greeting") && mark.contains("well done"));
		assertTrue(c.get(url + "exportQCMarkDetail&disposeId=dqa1&templateId=t1").contains("greeting"));
		assertTrue(c.get(url + "planDetail&planId=qa1").contains("plan-qa1"));
		assertTrue(c.get(url + "paperDetail&paperId=qa1").contains("disposeBrief"));
		// The dispose detail shows the seeded start time.
		assertTrue(c.get(url + "disposeDetail&disposeId=dqa1&qcCode=admin").contains("startTime=2026-03-02 10:00:00"));
		assertTrue(c.get(url + "selectPlan&planName=plan-qa1").contains("id=qa1"));
		assertTrue(c.get(url + "selectTemplate&planId=qa1").contains("templateid=t1"));
		assertEquals(200, c.status());
		// appeal sets IS_CONFIRM to Y on the dispose.
		c.get(url + "appeal&disposeId=dqa1");
		assertEquals("Y", WebTest.jdbc().queryForObject("select IS_CONFIRM from TBL_QC_PAPER_DISPOSE where ID = 'dqa1'", String.class));
	}
}
