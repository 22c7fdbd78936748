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
		return dispose.getId();
	}

	@Test
	public void aFinishedMarkOpensAnAppealTheAgentSeesAndTheSchedulerConfirmsWhenOverdue() {
		String dispose = finishMark("ap1", "3");
		JdbcTemplate db = WebTest.jdbc();
		String appeal = (String) db.queryForObject("select APPEAL_ID from TBL_QC_APPEAL where DISPOSE_ID = ?", new Object[] { dispose }, String.class);
		assertEquals(1, db.queryForInt("select count(*) from JBPM_TASKINSTANCE t, TBL_QC_APPEAL a where t.PROCINST_ = a.PROCESS_ID"
				+ " and a.APPEAL_ID = ? and t.NAME_ = 'TConfirm' and t.ACTORID_ = ?", new Object[] { appeal, WebTest.ADMIN_CODE }));

		WebTest.Client c = WebTest.client();
		assertTrue(c.get("/qcweb/appeal/qcAppeal.do?method=appealList").contains(appeal));
		assertTrue(c.get("/qcweb/appeal/qcAppeal.do?method=appealDetail&appealId=" + appeal).contains("disposeId=" + dispose));

		db.update("update JBPM_TASKINSTANCE set DUEDATE_ = sysdate - 1 where END_ is null");
		((AppealManageScheduler) WebTest.bean("AppealManageScheduler")).finishNotConfirmTask();
		assertEquals("confirm", db.queryForObject("select IS_SUCCESS from TBL_QC_APPEAL where APPEAL_ID = ?", new Object[] { appeal }, String.class));
	}

	@Test
	public void aMarkStillInProgressOpensNoAppeal() {
		String dispose = finishMark("ap2", "2");
		assertEquals(0, WebTest.jdbc().queryForInt("select count(*) from TBL_QC_APPEAL where DISPOSE_ID = ?", new Object[] { dispose }));
	}
}
