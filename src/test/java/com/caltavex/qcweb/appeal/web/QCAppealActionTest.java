/*
 * finishMark seeds a plan and a paper by JDBC and saves a dispose through the HibernateResult
 * bean, and the tests check what that save starts. For status 3 it starts an appeal row and a jBPM
 * process with a TConfirm task for the administrator; for status 2 it starts nothing. From there
 * the tests follow the appeal through several paths. One is the agent's list and detail pages;
 * another is the agent's appeal on the task page, which hands a TMonitor task to the chosen
 * monitor. The last two are the scheduler confirming an overdue task, and the deletion of the mark
 * removing the process and its tasks.
 */
package com.caltavex.qcweb.appeal.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.qcweb.appeal.scheduler.AppealManageScheduler;
import com.caltavex.qcweb.result.HibernateResult;
import com.caltavex.qcweb.result.po.TblQcPaperDispose;
import com.caltavex.testsupport.WebTest;

public class QCAppealActionTest {

	/**
	 * The paper's agent is the administrator while the dispose's agent code is qc1; the tests
	 * expect the TConfirm task to go to the administrator, the paper's agent.
	 */
	private static String finishMark(String plan, String status) {
		JdbcTemplate db = WebTest.jdbc();
		db.update("insert into TBL_QC_PLAN (ID, PLAN_NAME, TYPE, STATUS, ALARM_LINE) values (?, ?, '0', '1', 0)", new Object[] { plan, plan });
		db.update("insert into TBL_QC_PAPER (ID, PLAN_ID, AGENT_CODE, TARGET, REQUIRE_TIMES, FINISH_TIMES) values (?, ?, ?, 0, 1, 0)",
				new Object[] { plan, plan, WebTest.ADMIN_CODE });
		TblQcPaperDispose dispose = new TblQcPaperDispose();
		dispose.setPlanId(plan);
		dispose.setPaperId(plan);
		dispose.setAgentCode("qc1");
		dispose.setStatus(status);
		((HibernateResult) WebTest.bean("HibernateResult")).addDispose(dispose);
		// The id is read after addDispose, once the save has set it on the object.
		return dispose.getId();
	}

	@Test
	public void aFinishedMarkOpensAnAppealTheAgentSeesAndTheSchedulerConfirmsWhenOverdue() {
		String dispose = finishMark("ap1", "3");
		JdbcTemplate db = WebTest.jdbc();
		String appeal = (String) db.queryForObject("select APPEAL_ID from TBL_QC_APPEAL where DISPOSE_ID = ?", new Object[] { dispose }, String.class);
		// Exactly one TConfirm task of this appeal's process must be assigned to the
		// administrator.
		assertEquals(1, db.queryForInt("select count(*) from JBPM_TASKINSTANCE t, TBL_QC_APPEAL a where t.PROCINST_ = a.PROCESS_ID"
				+ " and a.APPEAL_ID = ? and t.NAME_ = 'TConfirm' and t.ACTORID_ = ?", new Object[] { appeal, WebTest.ADMIN_CODE }));

		WebTest.Client c = WebTest.client();
		assertTrue(c.get("/qcweb/appeal/qcAppeal.do?method=appealList").contains(appeal));
		assertTrue(c.get("/qcweb/appeal/qcAppeal.do?method=appealDetail&appealId=" + appeal).contains("disposeId=" + dispose));

		// Moves the due date of every open task to one day before the database's current time, so
		// the scheduler treats them as overdue. This also touches open tasks left by other tests.
		db.update("update JBPM_TASKINSTANCE set DUEDATE_ = sysdate - 1 where END_ is null");
		((AppealManageScheduler) WebTest.bean("AppealManageScheduler")).finishNotConfirmTask();
		// After the scheduler run, the overdue appeal must be marked confirm.
		assertEquals("confirm", db.queryForObject("select IS_SUCCESS from TBL_QC_APPEAL where APPEAL_ID = ?", new Object[] { appeal }, String.class));
	}

	@Test
	public void aMarkStillInProgressOpensNoAppeal() {
		String dispose = finishMark("ap2", "2");
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_QC_APPEAL where DISPOSE_ID = ?", new Object[] { dispose }));
	}

	/** the open task of the appeal process of the mark: process id, task id */
	private static long[] openTask(String dispose, String name) {
		// queryForMap requires exactly one open task with that name for the dispose. The ids come
		// back as Number and are widened to long.
		java.util.Map t = WebTest.jdbc().queryForMap("select t.PROCINST_, t.ID_ from JBPM_TASKINSTANCE t, TBL_QC_APPEAL a where t.PROCINST_ = a.PROCESS_ID"
				+ " and a.DISPOSE_ID = ? and t.NAME_ = ? and t.END_ is null", new Object[] { dispose, name });
		return new long[] { ((Number) t.get("PROCINST_")).longValue(), ((Number) t.get("ID_")).longValue() };
	}

	@Test
	public void theAgentAppealsOnTheTaskPageAndTheMonitorGetsTheAppeal() {
		String dispose = finishMark("ap3", "3");
		long[] task = openTask(dispose, "TConfirm");
		String appeal = (String) WebTest.jdbc().queryForObject("select APPEAL_ID from TBL_QC_APPEAL where DISPOSE_ID = ?", new Object[] { dispose }, String.class);
		WebTest.Client c = WebTest.client();
		String page = c.get("/qcweb/appeal/qcAppeal.do?method=showTask&pdname=appeal&tkname=TConfirm&procId=" + task[0] + "&tkId=" + task[1]);
		assertTrue(page, page.contains("name=\"appealId\" value=\"" + appeal + "\"") && page.contains("name=\"tkId\" value=\"" + task[1] + "\""));
		// Posts the appeal transition with the administrator as monitor. Afterwards the open task
		// is TMonitor, and its actor must be that monitor.
		c.post("/qcweb/appeal/qcAppeal.do", "method", "dealTask", "pdname", "appeal", "tkname", "TConfirm", "procId", "" + task[0], "tkId", "" + task[1],
				"appealId", appeal, "appealContent", "the score is wrong", "monitorCode", WebTest.ADMIN_CODE, "transaction", "appeal");
		JdbcTemplate db = WebTest.jdbc();
		assertEquals("the score is wrong", db.queryForObject("select APPEAL_CONTENT from TBL_QC_APPEAL where APPEAL_ID = ?", new Object[] { appeal }, String.class));
		// The id is boxed as a Long because the query takes its arguments as an Object array.
		assertEquals(WebTest.ADMIN_CODE, db.queryForObject("select ACTORID_ from JBPM_TASKINSTANCE where ID_ = ?", new Object[] { new Long(openTask(dispose, "TMonitor")[1]) }, String.class));
	}

	@Test
	public void deletingAMarkedResultRemovesItsAppealProcess() {
		String dispose = finishMark("ap4", "3");
		long[] task = openTask(dispose, "TConfirm");
		// Deletes the mark through the web action, using template t1 as the seeded marks do.
		WebTest.client().get("/qcweb/result/deleteOrModifyMarkResult.do?method=deleteMarkResult&templateId=t1&disposeId=" + dispose);
		JdbcTemplate db = WebTest.jdbc();
		assertEquals(0, db.queryForInt("select count(*) from TBL_QC_PAPER_DISPOSE where ID = ?", new Object[] { dispose }));
		// Both the jBPM process instance and its task must be gone, not only the dispose row.
		assertEquals(0, db.queryForInt("select count(*) from JBPM_PROCESSINSTANCE where ID_ = ?", new Object[] { new Long(task[0]) }));
		assertEquals(0, db.queryForInt("select count(*) from JBPM_TASKINSTANCE where ID_ = ?", new Object[] { new Long(task[1]) }));
	}
}
