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
		assertFalse(c.post("/qcweb/workload/qcStatistics.do", "method", "qcWorkQuery", "userCode", "").contains("plan-qs1"));
		assertTrue(c.post("/qcweb/workload/qcStatistics.do", "method", "qcWorkQuery", "userCode", "qc1").contains("plan-qs1"));
		assertTrue(c.post("/qcweb/workload/qcStatistics.do", "method", "getQcAgentQueryList", "userCode", "ag1").contains("qs1"));
		assertTrue(c.get("/qcweb/workload/qcStatistics.do?method=statisticsInPlan&planID=qs1&userCode=qc1").contains("finishedPapers=1"));
	}
}
