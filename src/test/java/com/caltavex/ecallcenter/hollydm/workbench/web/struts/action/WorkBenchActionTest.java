/*
 * Drives the workbench action over HTTP through WebTest clients, against rows seeded by project:
 * one project, its membership, one assigned sample and one undialed task, all keyed by the given
 * project id. The tests cover the listing pages, the pre-dial check through check, a full dial
 * from processOnDialing to finishTask, blacklisting, the refusals for an exhausted sample and a
 * stopped project, and an inbound call. Each test uses its own project id and phone number, so
 * rows left by one test do not collide with another's. project is public static because the
 * monitor's task test seeds its data with it as well.
 */
package com.caltavex.ecallcenter.hollydm.workbench.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** The agent's workbench: projects, tasks to dial, the checks before a dial, the dial and its end. */
public class WorkBenchActionTest {

	/** A running voice project p with the administrator as member and sample p-s1 (phone, batch "batch p") assigned to him with task p-t1. */
	public static void project(String p, String phone) {
		JdbcTemplate db = WebTest.jdbc();
		// The project starts in state running with manual dialing; tests that need it stopped
		// update STATE afterwards and then reload the dictionaries.
		db.update("INSERT INTO DM_PROJECT (ID, NAME, STATE, CHANNEL_TYPE, IS_VALID, TYPE, DIAL_TYPE, CREATE_TIME, DEADLINE_TIME, MAX_DIAL, DIALER_DURING_TIME)"
				+ " VALUES (?, ?, 'running', '1', '1', '1', 'manual', '2026-01-01 00:00:00', '2030-01-01 00:00:00', 3, 0)", new Object[] { p, "name " + p });
		db.update("INSERT INTO DM_PROJECT_MEMBER (PROJECT_ID, USER_ID, IS_VALID) VALUES (?, 'admin', '1')", new Object[] { p });
		// The sample allows three dials and starts at zero. The dialling test expects one dial to
		// bring DIAL_COUNT to 1, and the refusal test sets it to 3 to reach the limit.
		db.update("INSERT INTO DM_SAMPLE (ID, NAME, PHONE_NUM_1, IS_VALID1, STATE, PROJECT_ID, ALLOCATEE_ID, MAX_DIAL, DIAL_COUNT, ORD, SOURCE, DEADLINE_TIME, BATCH_NO)"
				+ " VALUES (?, ?, ?, '1', 'assigned', ?, 'admin', 3, 0, 1, 'source_normal', '2030-01-01 00:00:00', ?)", new Object[] { p + "-s1", "sample " + p, phone, p, "batch " + p });
		db.update("INSERT INTO DM_TASK (ID, SAMPLE_ID, STATE, ALLOCATEE_ID, TYPE, ORD, CREATE_TIME) VALUES (?, ?, 'undialed', 'admin', 'normal', 1, '2026-01-01 09:00:00')", new Object[] { p + "-t1", p + "-s1" });
		// the project dictionaries are read once and kept; these rows came in behind the program's back
		DictionaryUtil.reloadAll();
	}

	/**
	 * Posts the pre-dial check for sample p-s1 of project p with projectType 1 and returns the
	 * trimmed reply. The tests expect "false" when nothing blocks the dial, and a message text
	 * when something does.
	 */
	static String check(WebTest.Client c, String p, String phone) {
		return c.post("/hollydm/workbench/workBenchAction.do", "method", "doCheckOnDial", "projectId", p, "sampleId", p + "-s1", "calledNo", phone, "projectType", "1").trim();
	}

	@Test
	public void theAgentSeesHisProjectsAndTheirTasks() {
		WebTest.Client c = WebTest.client();
		project("p11wb1", "13833330001");
		assertTrue(c.get("/hollydm/workbench/workBenchAction.do?method=showProjectListForMain").contains("name p11wb1"));
		String tasks = c.get("/hollydm/workbench/workBenchAction.do?method=queryStayTasks&projectId=p11wb1&projectType=1");
		assertTrue(tasks, tasks.contains("sample p11wb1") && tasks.contains("13833330001"));
		assertTrue(c.get("/hollydm/workbench/workBenchAction.do?method=showSampleDetails&projectId=p11wb1&sampleId=p11wb1-s1").contains("13833330001"));
	}

	@Test
	public void aSampleIsDialledAndFinished() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		project("p11wb2", "13833330002");
		// The check answers "false" for a running project whose sample has dials left and is on no
		// blacklist.
		assertEquals("false", check(c, "p11wb2", "13833330002"));
		// The reply is expected to start with "sid:", followed by the service id up to the first
		// semicolon. That id is what ties the later record update and finishTask to this call.
		String sid = c.post("/hollydm/workbench/workBenchAction.do", "method", "processOnDialing", "projectId", "p11wb2", "sampleId", "p11wb2-s1", "taskId", "p11wb2-t1", "callingno", "13833330002");
		assertTrue(sid, sid.startsWith("sid:"));
		// Example: a reply of "sid:abc;x" gives "abc", because the substring starts after the
		// four-character prefix and stops before the semicolon.
		String serviceId = sid.substring(4, sid.indexOf(';'));
		assertEquals(1, db.queryForInt("SELECT DIAL_COUNT FROM DM_SAMPLE WHERE ID = 'p11wb2-s1'"));
		assertTrue(c.get("/hollydm/workbench/workBenchAction.do?method=getCurrentServiceRecord&projectId=p11wb2&sampleId=p11wb2-s1&callingno=13833330002").contains(serviceId));
		// Records the call as connected and stores a remark, which is read back from CC_SERVICE
		// once the task is finished.
		c.post("/hollydm/workbench/workBenchAction.do", "method", "updateServiceRecord", "serviceId", serviceId, "taskId", "p11wb2-t1", "sampleId", "p11wb2-s1", "isConnect", "true", "callOffFlag", "1", "remark", "talked");
		// finishTask must answer "true" and move both the task and its sample to finished.
		assertEquals("true", c.post("/hollydm/workbench/workBenchAction.do", "method", "finishTask", "serviceId", serviceId, "taskId", "p11wb2-t1", "sampleId", "p11wb2-s1", "projectId", "p11wb2").trim());
		assertEquals("finished", db.queryForObject("SELECT STATE FROM DM_TASK WHERE ID = 'p11wb2-t1'", String.class));
		assertEquals("finished", db.queryForObject("SELECT STATE FROM DM_SAMPLE WHERE ID = 'p11wb2-s1'", String.class));
		assertEquals("talked", db.queryForObject("SELECT REMARK FROM CC_SERVICE WHERE SERVICE_ID = ?", new Object[] { serviceId }, String.class));
		// the finished sample is among the agent's dialed and closed tasks
		String dialed = c.get("/hollydm/workbench/workBenchAction.do?method=queryDialedTasks&projectId=p11wb2&projectType=1");
		assertTrue(dialed, dialed.contains("sample p11wb2") && dialed.contains("共 1 条"));
	}

	@Test
	public void aNumberBlacklistedForTheProjectInvalidatesTheSample() {
		WebTest.Client c = WebTest.client();
		project("p11wb3", "13833330003");
		// The blacklist row is scoped to this project by DOMAIN_TYPE PROJECT and DOMAIN p11wb3. It
		// holds the sample's phone as content type 1, with status 1.
		WebTest.jdbc().update("INSERT INTO CC_BLACKLIST (BLACKLIST_ID, DOMAIN_TYPE, DOMAIN, CONTENT_TYPE, CONTENT, STATUS) VALUES ('p11wb3-b', 'PROJECT', 'p11wb3', '1', '13833330003', '1')");
		assertEquals("该号码在本项目的黑名单中，不能外拨！", check(c, "p11wb3", "13833330003"));
		// The refused check must also mark the sample invalid and record the blacklist id that
		// caused it. queryForObject throws when no row matches, so this line also asserts the
		// IS_VALID1 flag.
		assertEquals("p11wb3-b", WebTest.jdbc().queryForObject("SELECT INVALID_OBJECT_ID FROM DM_SAMPLE WHERE ID = 'p11wb3-s1' AND IS_VALID1 = '0'", String.class));
	}

	@Test
	public void aStoppedProjectOrAnExhaustedSampleIsNotDialled() {
		WebTest.Client c = WebTest.client();
		project("p11wb4", "13833330004");
		// Three dials used out of the sample's maximum of three is enough for a refusal.
		WebTest.jdbc().update("UPDATE DM_SAMPLE SET DIAL_COUNT = 3 WHERE ID = 'p11wb4-s1'");
		assertEquals("样本已超过最大拨打次数，不能外拨！", check(c, "p11wb4", "13833330004"));
		// With both conditions now true, the reply expected after the reload is the
		// stopped-project message rather than the dial-count one.
		WebTest.jdbc().update("UPDATE DM_PROJECT SET STATE = 'stop' WHERE ID = 'p11wb4'");
		DictionaryUtil.reloadAll();
		assertEquals("项目已经停止，不能外拨！", check(c, "p11wb4", "13833330004"));
	}

	@Test
	public void aNumberIsAppliedForTheBlacklist() {
		WebTest.Client c = WebTest.client();
		project("p11wb5", "13833330005");
		String page = c.get("/hollydm/workbench/workBenchAction.do?method=readyToRegisterBlackList&projectId=p11wb5&callingno=13833330005");
		assertTrue(page, page.contains("value=\"13833330005\"") && page.contains("<option value=\"1\">电话</option>"));
		// The application is stored with status 0, unlike the status 1 of the blacklist rows
		// seeded directly in the other tests.
		page = c.post("/hollydm/workbench/workBenchAction.do", "method", "registerBlackList", "domainType", "PROJECT", "domain", "p11wb5", "contentType", "1", "content", "13833330005", "reason", "asked");
		assertTrue(page, page.contains("电话[13833330005]成功申请加入"));
		assertEquals("0", WebTest.jdbc().queryForObject("SELECT STATUS FROM CC_BLACKLIST WHERE CONTENT = '13833330005'", String.class));
		// a task of a project without a default script is not executed
		assertTrue(c.get("/hollydm/workbench/workBenchAction.do?method=execTaskMain&projectId=p11wb5&sampleId=p11wb5-s1&projectType=1").contains("项目没有指定默认脚本"));
	}

	@Test
	public void aCallForAnOpenSampleIsTakenWithTheCallersNumber() {
		WebTest.Client c = WebTest.client();
		project("p11wb6", "13833330006");
		// newScript returns the new script's id. That id is then added to the project and made its
		// default, in that order.
		String script = ScriptPages.newScript(c, "p11wb6 script", "questionnaire");
		c.get("/hollydm/project/project.do?projectId=p11wb6&method=addScript&scriptId=" + script);
		c.get("/hollydm/project/project.do?projectId=p11wb6&method=setDefaultScript&scriptId=" + script);
		// The call comes in from a number other than the sample's stored phone. The page must
		// carry the sample id together with the caller's number, not the stored one.
		String page = c.get("/hollydm/workbench/workBenchAction.do?method=onCallIn&callNo=13833330066&calledNo=95500&agentId=admin&callId=p11wb6&sampleId=p11wb6-s1");
		assertTrue(page, page.contains("sampleId=p11wb6-s1") && page.contains("callingno=13833330066"));
	}
}
