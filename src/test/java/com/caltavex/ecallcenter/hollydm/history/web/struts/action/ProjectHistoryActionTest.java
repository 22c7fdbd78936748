/*
 * Archives one ended project once for the whole class, then reads and edits the archive through
 * the history pages. The @BeforeClass method seeds project p11his through
 * WorkBenchActionTest.project and marks it end. It also adds a quota policy, a service call on its
 * task, a sample template, an operation module, a script and an extra user, then runs pigeonhole.
 * It stores the client and the archive task id in static fields that the tests read. The tests
 * check that the live rows are gone and that the ARC_ tables and the history screens hold them.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.ecallcenter.hollydm.workbench.web.struts.action.WorkBenchActionTest;
import com.caltavex.testsupport.WebTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** An ended project is archived (pigeonholed) and then read from the history pages. */
public class ProjectHistoryActionTest {

	/**
	 * Client shared by every test, set once in archive.
	 */
	static WebTest.Client c;

	/**
	 * Id of the succeeded archive task, read after pigeonhole.
	 */
	static String archiveTask;

	@BeforeClass
	public static void archive() {
		c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		// The tests below expect this call to leave sample p11his-s1, task p11his-t1 and the texts
		// "name p11his", "sample p11his" and "batch p11his".
		WorkBenchActionTest.project("p11his", "13855550001");
		db.update("UPDATE DM_PROJECT SET STATE = 'end' WHERE ID = 'p11his'");
		// A quota of 5 with 2 finished, which the archived quota pages later show and edit.
		db.update("INSERT INTO DM_POLICY (ID, TYPE, NAME, PROJECT_ID, NUM, FINISHED_NUM, IS_SATISFIED, IS_VALID) VALUES ('p11his-q', 'QUOTA', 'quota his', 'p11his', 5, 2, FALSE, TRUE)");
		// A service row of type O on task p11his-t1, expected afterwards in ARC_V_DM_SERVICE.
		db.update("INSERT INTO CC_SERVICE (SERVICE_ID, SERVICE_TYPE, CALLED_NO, DIALOUT_TASK_ID, REMARK) VALUES ('p11his-sv', 'O', '13855550001', 'p11his-t1', 'his call')");
		// Template DM_SAMPLE_1 supplies the field labels that the quota edit page shows, such as
		// the label for blank0.
		db.update("UPDATE DM_PROJECT SET SAMPLE_TEMPLATE_ID = 'DM_SAMPLE_1' WHERE ID = 'p11his'");
		c.post("/hollydm/project/project.do", "method", "addOperation", "projectId", "p11his", "moduleStr", "adviseTicket");
		c.post("/service/script/script.do", "method", "addScript", "script.scriptName", "his script", "script.scriptType", "questionnaire");
		db.update("INSERT INTO DM_PROJECT_SCRIPT (PROJECT_ID, SCRIPT_ID, IS_VALID) SELECT 'p11his', SCRIPT_ID, '1' FROM TBL_SCRIPT WHERE SCRIPT_NAME = 'his script'");
		// p11late is a valid employee who is not yet a member, so it can be added to the archived
		// project.
		db.update("INSERT INTO TBL_SYS_USERS (USER_ID, USER_NAME, USER_TYPE, SUBJECT_ID, STATUS, IS_VALID) VALUES ('p11late', 'Agent Late', 'employee', 'admin', '1', '1')");
		assertTrue(c.get("/hollydm/history/projectHistory.do?method=queryAll").contains("name p11his"));
		// pigeonhole takes the project id in flag, and its answer must report exactly one success.
		String done = c.post("/hollydm/history/projectHistory.do", "method", "pigeonhole", "flag", "p11his");
		assertTrue(done, done.contains("成功数为:1"));
		// queryForObject fails unless exactly one succeeded archive row exists for the project.
		archiveTask = (String) db.queryForObject("SELECT TASK_ID FROM DM_ARC_TASK_PROJECT WHERE PROJECT_ID = 'p11his' AND IS_SUCCEED = 'succeed'", String.class);
	}

	@Test
	public void theProjectMovesToTheArchive() {
		JdbcTemplate db = WebTest.jdbc();
		// The live project and sample rows are gone, while the task and the service are found in
		// the archive tables under their original ids.
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM DM_PROJECT WHERE ID = 'p11his'"));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM DM_SAMPLE WHERE PROJECT_ID = 'p11his'"));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM ARC_DM_TASK WHERE ID = 'p11his-t1' AND SAMPLE_ID = 'p11his-s1'"));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM ARC_V_DM_SERVICE WHERE SERVICE_ID = 'p11his-sv'"));
		assertTrue(c.get("/hollydm/history/projectHistory.do?method=showDetail&projectId=p11his").contains("name p11his"));
		assertTrue(c.get("/hollydm/history/projectHistory.do?method=getSucceedProjectList&taskid=" + archiveTask).contains("name p11his"));
	}

	@Test
	public void theArchiveTaskIsListedWithItsCounts() {
		// The archive task is in state end, so it lists under end, and the running list shows 0
		// entries.
		assertEquals("end", WebTest.jdbc().queryForObject("SELECT STATE FROM DM_ARC_BACKUP_TASK WHERE ID = ?", new Object[] { archiveTask }, String.class));
		String list = c.get("/hollydm/history/backupTask.do?method=queryBackupTask&state=end");
		assertTrue(list, list.contains(archiveTask));
		assertTrue(c.get("/hollydm/history/backupTask.do?method=queryBackupTask&state=running").contains("共 0 条"));
	}

	@Test
	public void archivedSamplesAndTheirTasksAreShown() {
		assertTrue(c.get("/hollydm/history/hisSample.do?method=queryAll&projectId=p11his").contains("sample p11his"));
		assertTrue(c.get("/hollydm/history/hisSample.do?method=showDetail&sampleId=p11his-s1").contains("p11his-t1"));
		assertTrue(c.get("/hollydm/history/hisSample.do?method=selectBatchNo&projectId=p11his").contains("batch p11his"));
		assertTrue(c.get("/hollydm/history/hisTask.do?method=query&sampleId=p11his-s1").contains("p11his-t1"));
		// the archived samples are exported on the query's conditions and by choice
		assertTrue(c.post("/hollydm/history/hisSample.do", "projectId", "p11his", "name", "sample p11his", "contact", "", "batchNo", "", "state", "", "method", "batchExportByCondition").contains("p11his-s1"));
		assertTrue(c.post("/hollydm/history/hisSample.do", "method", "batchExport", "tag", "p11his-s1").contains("p11his-s1"));
	}

	@Test
	public void theHistoryScreensActOnTheArchive() {
		JdbcTemplate db = WebTest.jdbc();
		String detail = c.get("/hollydm/history/projectHistory.do?method=showDetail&projectId=p11his");
		assertTrue(detail, detail.contains("hisTask.do?method=queryAssignedTask&amp;projectId=p11his"));
		assertTrue(c.get("/hollydm/history/hisTask.do?method=queryAssignedTask&projectId=p11his").contains("<td>p11his-s1</td>"));
		assertTrue(c.get("/hollydm/history/hisService.do?method=getScriptsByProject&projectId=p11his").contains("his script"));
		String operations = c.get("/hollydm/history/projectHistory.do?method=queryAllOperation&projectId=p11his");
		assertTrue(operations, operations.contains("<td>adviseTicket</td><td>建议单</td>"));
		// members: added to the archive, enabled there, and the page leads back to the history list
		String page = c.post("/hollydm/history/hisProjectMember.do", "method", "add", "projectId", "p11his", "userId", "p11late");
		assertTrue(page, page.contains("添加项目成员成功") && page.contains("/hollydm/history/hisProjectMember.do?method=queryAll&projectId=p11his"));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM ARC_DM_PROJECT_MEMBER WHERE PROJECT_ID = 'p11his' AND USER_ID = 'p11late'"));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM DM_PROJECT_MEMBER WHERE PROJECT_ID = 'p11his'"));
		// enable with valid=0 switches off admin's membership in the archive.
		assertTrue(c.get("/hollydm/history/hisProjectMember.do?method=enable&projectId=p11his&userId=admin&valid=0").contains("注销项目成员成功"));
		// quotas: the archived one is edited with the template's field names; nothing goes to the live policies
		String quota = c.get("/hollydm/history/hisQuotaPolicy.do?method=readyToUpdate&policyId=p11his-q&projectId=p11his");
		// The edit form shows the stored quota name and labels blank0 with the template's name for
		// that field.
		assertTrue(quota, quota.contains("value=\"quota his\"") && quota.contains("<option value=\"blank0\">年龄</option>"));
		c.post("/hollydm/history/hisQuotaPolicy.do", "method", "add", "policyId", "", "projectId", "p11his", "name", "late quota", "action", "1", "number", "2",
				"description", "", "field", "blank0", "operation", "=", "value", "30", "link", "", "prefix", "", "suffix", "");
		// The quota added on the history page leaves DM_POLICY without any row for the project.
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM DM_POLICY WHERE PROJECT_ID = 'p11his'"));
		assertTrue(c.get("/hollydm/history/hisTask.do?method=queryQuotaTask&quotaId=p11his-q&projectId=p11his").contains("共 "));
		// Deleting the archived quota answers with a page leading back to the quota list.
		assertTrue(c.get("/hollydm/history/hisQuotaPolicy.do?method=delete&policyId=p11his-q&projectId=p11his").contains("/hollydm/history/hisQuotaPolicy.do?method=queryAllQuota"));
	}

	@Test
	public void archivedMembersQuotasAndServicesAreShown() {
		String members = c.get("/hollydm/history/hisProjectMember.do?method=queryAll&projectId=p11his");
		// admin, the member, shows its employee's name
		assertTrue(members, members.contains("<td>admin</td><td>admin</td><td>系统管理员</td>"));
		assertTrue(c.get("/hollydm/history/hisQuotaPolicy.do?method=queryAllQuota&projectId=p11his").contains("quota his"));
		// The service detail shows the remark stored with the call.
		assertTrue(c.get("/hollydm/history/hisService.do?method=viewService&serviceId=p11his-sv").contains("his call"));
	}
}
