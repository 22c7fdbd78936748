/*
 * Exercises the workload pages on seed data: a plan with QC qc1, one paper of ag1 that needs two
 * marks and has one, and one finished dispose stamped now. Tests change START_TIME after seeding
 * to fix the date range they query, while the dispose times follow the database clock so the today
 * lists find them.
 */
package com.caltavex.qcweb.workload.web;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.testsupport.WebTest;

public class WorkloadActionTest {

	/** a running plan with one QC, one paper of agent ag1 and one finished mark (dispose) */
	public static void seed(String plan) {
		JdbcTemplate db = WebTest.jdbc();
		db.update("insert into TBL_QC_PLAN (ID, PLAN_NAME, TYPE, STATUS, START_TIME, END_DATE, ALARM_LINE) values (?, ?, '0', '1', '2026-01-05', '2099-12-31', 0)",
				new Object[] { plan, "plan-" + plan });
		db.update("insert into TBL_PLAN_QCUSERS (ROW_ID, PLAN_ID, USER_CODE) values (?, ?, 'qc1')", new Object[] { plan, plan });
		// REQUIRE_TIMES 2 with FINISH_TIMES 1 leaves the paper half marked.
		db.update("insert into TBL_QC_PAPER (ID, PLAN_ID, AGENT_CODE, TARGET, REQUIRE_TIMES, FINISH_TIMES, QUALITY_STATUS) values (?, ?, 'ag1', 0, 2, 1, '1')", new Object[] { plan, plan });
		// to_char(sysdate) stores the current database time as text in the same format as the
		// other time columns, so lists limited to today include this row.
		db.update("insert into TBL_QC_PAPER_DISPOSE (ID, PLAN_ID, PAPER_ID, QC_USER_CODE, STATUS, START_TIEM, END_TIME) values (?, ?, ?, 'qc1', '3', to_char(sysdate, 'YYYY-MM-DD HH24:MI:SS'), to_char(sysdate, 'YYYY-MM-DD HH24:MI:SS'))",
				new Object[] { "d" + plan, plan, plan });
	}

	@Test
	public void showsThePlansWorkloadPerDayPerQcAndItsFinishedMarks() {
		seed("wl1");
		WebTest.jdbc().update("update TBL_QC_PLAN set START_TIME = '2025-05-05' where ID = 'wl1'");
		WebTest.Client c = WebTest.client();
		assertTrue(c.get("/qcweb/workload/workload.do?method=execDefault").contains("countList"));
		assertTrue(c.get("/qcweb/workload/workload.do?method=QueryPlanWorkloadForm").contains("planStaut"));
		assertTrue(c.post("/qcweb/workload/workload.do", "method", "QueryPlanWorkloadList", "planStaut", "1", "startDate", "2025-05-05", "endDate", "2025-05-05").contains("plan-wl1"));
		assertTrue(c.get("/qcweb/workload/workload.do?method=todayPlanList&per=1000").contains("plan-wl1"));
		assertTrue(c.get("/qcweb/workload/workload.do?method=dayWorkInPlan&planId=wl1&role=QC").contains("qc1"));
		assertTrue(c.get("/qcweb/workload/workload.do?method=queryPlanQcStatistics&planId=wl1&role=QC").contains("qc1"));
		assertTrue(c.get("/qcweb/workload/workload.do?method=resultList&planId=wl1&role=QC&userCode=qc1").contains("dwl1"));
		assertTrue(c.get("/qcweb/workload/workload.do?method=todayResultList&planId=wl1&role=AGENT&userCode=ag1").contains("dwl1"));
		assertTrue(c.get("/qcweb/workload/workload.do?method=getPlanAllQualityPaperList&planId=wl1").contains("ag1"));
	}

	@Test
	public void anEndedPlanCountsItsOwnWorkingDaysAndAPlanWithoutPapersStillShowsItsStatistics() {
		seed("wl2");
		// The plan now starts on a Monday and ends that Friday, so planDays and nowDays both come
		// to 5.
		WebTest.jdbc().update("update TBL_QC_PLAN set START_TIME = '2025-01-06', END_DATE = '2025-01-10' where ID = 'wl2'");
		WebTest.jdbc().update("insert into TBL_QC_PLAN (ID, PLAN_NAME, TYPE, STATUS, START_TIME, END_DATE, ALARM_LINE) values ('wl3', 'plan-wl3', '0', '1', '2025-01-06', '2099-12-31', 0)");
		WebTest.jdbc().update("insert into TBL_PLAN_QCUSERS (ROW_ID, PLAN_ID, USER_CODE) values ('wl3', 'wl3', 'qc1')");
		WebTest.Client c = WebTest.client();
		String page = c.get("/qcweb/workload/workload.do?method=queryPlanQcStatistics&planId=wl2&role=QC");
		assertTrue(page, page.contains("<h3>planDays</h3><p>5</p>") && page.contains("<h3>nowDays</h3><p>5</p>"));
		page = c.get("/qcweb/workload/workload.do?method=queryPlanQcStatistics&planId=wl3&role=QC");
		// wl3 has a QC user and no papers, so disposals per QC come to 0.0.
		assertTrue(page, page.contains("plan-wl3") && page.contains("<h3>disposePerQC</h3><p>0.0</p>"));
	}
}
