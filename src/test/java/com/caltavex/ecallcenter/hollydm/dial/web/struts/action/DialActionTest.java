/*
 * Drives the dial pages of outbound jobs over HTTP and checks both the pages they return and the
 * rows they leave in DM_JOB_TASK and CC_BLACKLIST. The static helpers job and task create a job or
 * a task through the job pages, then read the generated id back by name, or by job and number.
 * Each test therefore needs a job name, and a number within a job, that no other row shares.
 * Blacklist entries are written straight into the table to set up the checks that
 * readyToSingleDial and doCheckOnDial make.
 */
package com.caltavex.ecallcenter.hollydm.dial.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Dialling the tasks of a job, with the blacklist check of the job. */
public class DialActionTest {

	/**
	 * Creates a valid job with contact channel 1 and the given blacklist flag ("1" uses it, "0"
	 * does not, as the tests show), then returns its JOB_ID. Spring's queryForObject throws unless
	 * exactly one row has the name, so a repeated name breaks the lookup.
	 */
	static String job(WebTest.Client c, String name, String useBlackList) {
		c.post("/hollydm/job/job.do", "method", "addJob", "jobName", name, "contactChannel", "1", "isValid", "1", "useBlackList", useBlackList);
		return (String) WebTest.jdbc().queryForObject("SELECT JOB_ID FROM DM_JOB WHERE JOB_NAME = ?", new Object[] { name }, String.class);
	}

	/**
	 * Adds a task for the number to the job and returns its TASK_ID, found by job and number
	 * together, so the same number added twice to one job would make the lookup fail.
	 */
	static String task(WebTest.Client c, String jobId, String callNo) {
		c.post("/hollydm/job/task.do", "method", "addTask", "jobId", jobId, "callNo", callNo);
		return (String) WebTest.jdbc().queryForObject("SELECT TASK_ID FROM DM_JOB_TASK WHERE JOB_ID = ? AND CALL_NO = ?", new Object[] { jobId, callNo }, String.class);
	}

	/**
	 * Inserts an active entry (STATUS '1') of content type 1 without going through the pages.
	 * domainType sets the scope: for PROJECT, domain holds the job id; for OUT and ALL the tests
	 * pass an empty domain.
	 */
	static void blacklist(String id, String domainType, String domain, String content) {
		WebTest.jdbc().update("INSERT INTO CC_BLACKLIST (BLACKLIST_ID, DOMAIN_TYPE, DOMAIN, CONTENT_TYPE, CONTENT, STATUS) VALUES (?, ?, ?, '1', ?, '1')",
				new Object[] { id, domainType, domain, content });
	}

	@Test
	public void aTaskIsDialledFinishedAndRolledBack() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		String jobId = job(c, "p11 dial", "1");
		String t = task(c, jobId, "13922220001");
		// Opening the single-dial page shows the job name, the number and the job id as the hidden
		// projectId, and leaves admin in the task's LAST_USER.
		String page = c.get("/hollydm/dial/dialAction.do?method=readyToSingleDial&jobTaskId=" + t);
		assertTrue(page, page.contains("p11 dial") && page.contains("13922220001") && page.contains("name=\"projectId\" value=\"" + jobId + "\""));
		assertEquals("admin", db.queryForObject("SELECT LAST_USER FROM DM_JOB_TASK WHERE TASK_ID = ?", new Object[] { t }, String.class));
		// doCheckOnDial answers the plain text false for a number that is not blacklisted, and a
		// message naming the scope when it is. trim removes whitespace around the response body.
		assertEquals("false", c.post("/hollydm/dial/dialAction.do", "method", "doCheckOnDial", "taskId", t, "calledNo", "13922220001", "jobId", jobId).trim());
		// finishTask answers true and sets TASK_STATUS to finished. rollBackTask is only required
		// to echo the task id in its response.
		assertEquals("true", c.post("/hollydm/dial/dialAction.do", "method", "finishTask", "taskId", t, "jobId", jobId, "remark", "ok").trim());
		assertEquals("finished", db.queryForObject("SELECT TASK_STATUS FROM DM_JOB_TASK WHERE TASK_ID = ?", new Object[] { t }, String.class));
		assertTrue(c.post("/hollydm/dial/dialAction.do", "method", "rollBackTask", "taskId", t).contains(t));
		// the number is applied for the job's blacklist from the dial page
		page = c.post("/hollydm/dial/dialAction.do", "method", "readyToRegisterBlackList", "taskId", t, "projectId", jobId, "callingno", "13922220001");
		// The registration form offers content type 1 (phone) and carries the job id as the domain
		// value.
		assertTrue(page, page.contains("<option value=\"1\">电话</option>") && page.contains("value=\"" + jobId + "\""));
		c.post("/hollydm/dial/dialAction.do", "method", "registerBlackList", "domainType", "PROJECT", "domain", jobId, "contentType", "1", "content", "13922220001", "reason", "asked");
		// The registered entry is stored with STATUS '0', unlike the '1' that the blacklist helper
		// writes.
		assertEquals("0", db.queryForObject("SELECT STATUS FROM CC_BLACKLIST WHERE DOMAIN = ? AND CONTENT = '13922220001'", new Object[] { jobId }, String.class));
	}

	@Test
	public void aBlacklistedNumberEndsItsTaskWhenTheJobUsesTheBlacklist() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		// An OUT entry with an empty domain is enough to stop the number for a job whose
		// useBlackList is 1. The dial page shows the blacklist message and marks the task finished
		// instead of opening it.
		blacklist("p11-out", "OUT", "", "13922220002");
		String t = task(c, job(c, "p11 dial black", "1"), "13922220002");
		assertTrue(c.get("/hollydm/dial/dialAction.do?method=readyToSingleDial&jobTaskId=" + t).contains("拨打号码在黑名单中"));
		assertEquals("finished", db.queryForObject("SELECT TASK_STATUS FROM DM_JOB_TASK WHERE TASK_ID = ?", new Object[] { t }, String.class));
		// a job without the blacklist dials it
		String free = task(c, job(c, "p11 dial free", "0"), "13922220002");
		assertTrue(c.get("/hollydm/dial/dialAction.do?method=readyToSingleDial&jobTaskId=" + free).contains("外拨任务执行"));
	}

	@Test
	public void theDialCheckNamesTheBlacklistDomain() {
		WebTest.Client c = WebTest.client();
		String jobId = job(c, "p11 dial check", "1");
		// A PROJECT entry applies only to the job id in its domain, so under the job id "other"
		// the same number gets false. An ALL entry is matched for this job without any domain. The
		// two messages differ by scope: this job's blacklist versus the global one.
		blacklist("p11-job", "PROJECT", jobId, "13922220003");
		blacklist("p11-all", "ALL", "", "13922220004");
		assertEquals("该号码在本活动的黑名单中，不能外拨！", c.post("/hollydm/dial/dialAction.do", "method", "doCheckOnDial", "calledNo", "13922220003", "jobId", jobId).trim());
		assertEquals("false", c.post("/hollydm/dial/dialAction.do", "method", "doCheckOnDial", "calledNo", "13922220003", "jobId", "other").trim());
		assertEquals("该号码在全局黑名单中，不能外拨！", c.post("/hollydm/dial/dialAction.do", "method", "doCheckOnDial", "calledNo", "13922220004", "jobId", jobId).trim());
	}

	@Test
	public void aNumberIsAppliedForTheGlobalBlacklistWithoutADomain() {
		WebTest.Client c = WebTest.client();
		String jobId = job(c, "p11 dial global", "1");
		String page = c.post("/hollydm/dial/dialAction.do", "method", "readyToRegisterBlackList", "projectId", jobId, "callingno", "13922220006");
		assertTrue(page, page.contains("name=\"domainType\" value=\"ALL\"/>\n全局<input type=\"hidden\" name=\"domain\" value=\"\"/>"));
		c.post("/hollydm/dial/dialAction.do", "method", "registerBlackList", "domainType", "ALL", "domain", "", "contentType", "1", "content", "13922220006", "reason", "all", "serviceId", "");
		assertEquals(1, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM CC_BLACKLIST WHERE DOMAIN_TYPE = 'ALL' AND CONTENT = '13922220006' AND DOMAIN IS NULL"));
	}

	@Test
	public void anInvalidJobIsNotDialled() {
		WebTest.Client c = WebTest.client();
		String jobId = job(c, "p11 dial invalid", "0");
		String t = task(c, jobId, "13922220005");
		// Once the job is invalidated, the dial page shows the invalid-job message instead of the
		// task.
		c.get("/hollydm/job/job.do?method=invalidateJob&jobId=" + jobId);
		assertTrue(c.get("/hollydm/dial/dialAction.do?method=readyToSingleDial&jobTaskId=" + t).contains("外拨业务已经失效"));
	}

	@Test
	public void aTaskOfAnInvalidJobIsLeftUntouchedUntilTheJobIsValidAgain() {
		WebTest.Client c = WebTest.client();
		String jobId = job(c, "p11 dial again", "0");
		String t = task(c, jobId, "13922220007");
		c.get("/hollydm/job/job.do?method=invalidateJob&jobId=" + jobId + "&_lastMethod=queryJobs");
		String dial = "/hollydm/dial/dialAction.do?method=readyToSingleDial&jobTaskId=" + t;
		// The task list links to the dial page with a relative ../dial/ path and with & escaped as
		// &amp; in the HTML, so the expected link is rewritten into that form before searching.
		assertTrue(c.get("/hollydm/job/task.do?method=queryJobTasks&jobId=" + jobId).contains(dial.replace("/hollydm/dial/", "../dial/").replace("&", "&amp;")));
		assertTrue(c.get(dial).contains("外拨业务已经失效"));
		// The refused dial does not claim the task, so LAST_USER stays null. After validateJob,
		// the same URL opens the task and sets LAST_USER to admin.
		assertEquals(0, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM DM_JOB_TASK WHERE TASK_ID = ? AND LAST_USER IS NOT NULL", new Object[] { t }));
		c.get("/hollydm/job/job.do?method=validateJob&jobId=" + jobId + "&_lastMethod=queryJobs");
		assertTrue(c.get(dial).contains("13922220007"));
		assertEquals("admin", WebTest.jdbc().queryForObject("SELECT LAST_USER FROM DM_JOB_TASK WHERE TASK_ID = ?", new Object[] { t }, String.class));
	}
}
