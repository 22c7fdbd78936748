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

	static WebTest.Client c;

	static String archiveTask;

	@BeforeClass
	public static void archive() {
		c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		WorkBenchActionTest.project("p11his", "13855550001");
		db.update("UPDATE DM_PROJECT SET STATE = 'end' WHERE ID = 'p11his'");
		db.update("INSERT INTO DM_POLICY (ID, TYPE, NAME, PROJECT_ID, NUM, FINISHED_NUM, IS_SATISFIED, IS_VALID) VALUES ('p11his-q', 'QUOTA', 'quota his', 'p11his', 5, 2, FALSE, TRUE)");
		db.update("INSERT INTO CC_SERVICE (SERVICE_ID, SERVICE_TYPE, CALLED_NO, DIALOUT_TASK_ID, REMARK) VALUES ('p11his-sv', 'O', '13855550001', 'p11his-t1', 'his call')");
		assertTrue(c.get("/hollydm/history/projectHistory.do?method=queryAll").contains("name p11his"));
		String done = c.post("/hollydm/history/projectHistory.do", "method", "pigeonhole", "flag", "p11his");
		assertTrue(done, done.contains("成功数为:1"));
		archiveTask = (String) db.queryForObject("SELECT TASK_ID FROM DM_ARC_TASK_PROJECT WHERE PROJECT_ID = 'p11his' AND IS_SUCCEED = 'succeed'", String.class);
	}

	@Test
	public void theProjectMovesToTheArchive() {
		JdbcTemplate db = WebTest.jdbc();
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM DM_PROJECT WHERE ID = 'p11his'"));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM DM_SAMPLE WHERE PROJECT_ID = 'p11his'"));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM ARC_DM_TASK WHERE ID = 'p11his-t1' AND SAMPLE_ID = 'p11his-s1'"));
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM ARC_V_DM_SERVICE WHERE SERVICE_ID = 'p11his-sv'"));
		assertTrue(c.get("/hollydm/history/projectHistory.do?method=showDetail&projectId=p11his").contains("name p11his"));
		assertTrue(c.get("/hollydm/history/projectHistory.do?method=getSucceedProjectList&taskid=" + archiveTask).contains("name p11his"));
	}

	@Test
	public void theArchiveTaskIsListedWithItsCounts() {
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
	}

	@Test
	public void archivedMembersQuotasAndServicesAreShown() {
		String members = c.get("/hollydm/history/hisProjectMember.do?method=queryAll&projectId=p11his");
		// admin, the member, shows its employee's name
		assertTrue(members, members.contains("<td>admin</td><td>admin</td><td>系统管理员</td>"));
		assertTrue(c.get("/hollydm/history/hisQuotaPolicy.do?method=queryAllQuota&projectId=p11his").contains("quota his"));
		assertTrue(c.get("/hollydm/history/hisService.do?method=viewService&serviceId=p11his-sv").contains("his call"));
	}
}
