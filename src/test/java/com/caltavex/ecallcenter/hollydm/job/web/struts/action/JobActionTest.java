/*
 * Tests the job and task pages of outbound jobs over HTTP, checking both the pages and the DM_JOB
 * and DM_JOB_TASK rows they change, and checks that VCallRecord compares by field values. The job
 * and task helpers post a form, then read the generated id back by name, or by job and number.
 * Names and numbers must therefore be unique in the database, or queryForObject throws.
 */
package com.caltavex.ecallcenter.hollydm.job.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.ecallcenter.hollydm.job.model.VCallRecord;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Outbound jobs (campaigns bound to a business) and their call tasks. */
public class JobActionTest {

	/**
	 * Creates a valid job that uses the blacklist and is bound to the outbound business, then
	 * returns its id looked up by name.
	 */
	static String job(WebTest.Client c, String name) {
		c.post("/hollydm/job/job.do", "method", "addJob", "jobName", name, "contactChannel", "1", "isValid", "1",
				"useBlackList", "1", "bizOperations", "dm.jobBusiness.outbound");
		return (String) WebTest.jdbc().queryForObject("SELECT JOB_ID FROM DM_JOB WHERE JOB_NAME = ?", new Object[] { name }, String.class);
	}

	static String task(WebTest.Client c, String jobId, String callNo) {
		c.post("/hollydm/job/task.do", "method", "addTask", "jobId", jobId, "callNo", callNo);
		return (String) WebTest.jdbc().queryForObject("SELECT TASK_ID FROM DM_JOB_TASK WHERE JOB_ID = ? AND CALL_NO = ?",
				new Object[] { jobId, callNo }, String.class);
	}

	@Test
	public void jobsAreAddedListedChangedAndInvalidated() {
		WebTest.Client c = WebTest.client();
		assertTrue(c.get("/hollydm/job/job.do?method=readyToAddJob").contains("<option value=\"dm.jobBusiness.outbound\">"));
		String a = job(c, "p11 job a");
		job(c, "p11 job b");
		// %20 encodes the space, and the name search matches both jobs through their shared
		// prefix.
		String list = c.get("/hollydm/job/job.do?method=queryJobs&jobName=p11%20job");
		assertTrue(list, list.contains("p11 job a") && list.contains("p11 job b") && list.contains("外拨业务"));
		assertTrue(c.post("/hollydm/job/job.do", "method", "updateJob", "jobId", a, "jobName", "p11 job a2").contains("更新外拨活动成功"));
		assertTrue(c.get("/hollydm/job/job.do?method=showJob&jobId=" + a).contains("p11 job a2"));
		// The list's invalidate link carries _lastMethod=queryJobs, with & escaped as &amp;.
		// Following it returns the list showing the renamed job and sets IS_VALID to '0'.
		assertTrue(list, list.contains("method=invalidateJob&amp;jobId=" + a + "&amp;_lastMethod=queryJobs"));
		assertTrue(c.get("/hollydm/job/job.do?method=invalidateJob&jobId=" + a + "&_lastMethod=queryJobs").contains("p11 job a2"));
		assertEquals("0", WebTest.jdbc().queryForObject("SELECT IS_VALID FROM DM_JOB WHERE JOB_ID = ?", new Object[] { a }, String.class));
		// a quote in the search is taken as text
		assertTrue(c.get("/hollydm/job/job.do?method=queryJobs&jobName=p11%27").contains("共 0 条"));
	}

	@Test
	public void tasksAreAddedAssignedWithdrawnAndDeleted() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		String jobId = job(c, "p11 job tasks");
		String t1 = task(c, jobId, "13911110001");
		String t2 = task(c, jobId, "13911110002");
		String list = c.get("/hollydm/job/task.do?method=queryJobTasks&jobId=" + jobId);
		assertTrue(list, list.contains("共 2 条") && list.contains("<select name=\"dispatchMode\"><option value=\"agent\">"));
		assertTrue(c.get("/hollydm/job/task.do?method=queryTodialJobTasks").contains("系统中不存在任何外拨活动"));
		// Both ids go in one comma-separated taskIds value. Assigning them to agent admin moves
		// them to waitdeal, and withdrawing t2 returns it to unallocate.
		c.post("/hollydm/job/task.do", "method", "assingJobTask", "jobId", jobId, "taskIds", t1 + "," + t2, "dispatchMode", "agent", "dispatchee", "admin");
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM DM_JOB_TASK WHERE JOB_ID = ? AND TASK_STATUS = 'waitdeal' AND DISPATCHEE = 'admin'", new Object[] { jobId }));
		c.post("/hollydm/job/task.do", "method", "withdrawJobTask", "jobId", jobId, "taskIds", t2);
		assertEquals("unallocate", db.queryForObject("SELECT TASK_STATUS FROM DM_JOB_TASK WHERE TASK_ID = ?", new Object[] { t2 }, String.class));
		assertTrue(c.get("/hollydm/job/task.do?method=showDetailTask&taskId=" + t1).contains("13911110001"));
		// deleteTask answers with the job's task list, which now has 1 entry.
		assertTrue(c.get("/hollydm/job/task.do?method=deleteTask&taskId=" + t2 + "&jobId=" + jobId + "&_lastMethod=queryJobTasks").contains("共 1 条"));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM DM_JOB_TASK WHERE JOB_ID = ?", new Object[] { jobId }));
	}

	/**
	 * Builds a record with a fixed script id and status, so two built records differ only if their
	 * ids differ.
	 */
	static VCallRecord callRecord(String id) {
		VCallRecord r = new VCallRecord();
		r.setCallRecordId(id);
		r.setScriptId("p11 script");
		r.setStatus("1");
		return r;
	}

	@Test
	public void twoCallRecordsWithTheSameFieldsAreEqual() {
		assertEquals(callRecord("p11cr"), callRecord("p11cr"));
		// Equal records must also give equal hash codes.
		assertEquals(callRecord("p11cr").hashCode(), callRecord("p11cr").hashCode());
	}
}
