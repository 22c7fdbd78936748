/*
 * Checks the QC statistics pages on WorkloadActionTest.seed data, where qc1 has one finished
 * dispose on a paper of agent ag1; a second test covers a plan with a QC user and no papers.
 */
package com.caltavex.qcweb.workload.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class QcStatisticsActionTest {

	@Test
	public void countsAQcsMarksAndAnAgentsPapersAndAsksForAUserCodeFirst() {
		WorkloadActionTest.seed("qs1");
		WebTest.Client c = WebTest.client();
		assertTrue(c.get("/qcweb/workload/qcStatistics.do?method=execDefault").contains("userCode"));
		// An empty user code lists no plan, and qc1 lists the seeded plan.
		assertFalse(c.post("/qcweb/workload/qcStatistics.do", "method", "qcWorkQuery", "userCode", "").contains("plan-qs1"));
		assertTrue(c.post("/qcweb/workload/qcStatistics.do", "method", "qcWorkQuery", "userCode", "qc1").contains("plan-qs1"));
		assertTrue(c.post("/qcweb/workload/qcStatistics.do", "method", "getQcAgentQueryList", "userCode", "ag1").contains("qs1"));
		assertTrue(c.get("/qcweb/workload/qcStatistics.do?method=statisticsInPlan&planID=qs1&userCode=qc1").contains("finishedPapers=1"));
	}

	@Test
	public void aQcOfAPlanWithoutPapersYetGetsHisStatistics() {
		WebTest.jdbc().update("insert into TBL_QC_PLAN (ID, PLAN_NAME, TYPE, STATUS, START_TIME, END_DATE, ALARM_LINE) values ('qs2', 'plan-qs2', '0', '1', '2025-01-06', '2099-12-31', 0)");
		WebTest.jdbc().update("insert into TBL_PLAN_QCUSERS (ROW_ID, PLAN_ID, USER_CODE) values ('qs2', 'qs2', 'qc1')");
		String page = WebTest.client().get("/qcweb/workload/qcStatistics.do?method=statisticsInPlan&planID=qs2&userCode=qc1");
		// The plan has no papers yet still reports papers=0 and the QC role 质检员.
		assertTrue(page, page.contains("papers=0") && page.contains("role=质检员"));
	}
}
