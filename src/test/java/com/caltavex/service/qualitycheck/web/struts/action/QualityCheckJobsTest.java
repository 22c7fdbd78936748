package com.caltavex.service.qualitycheck.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Quality-check templets, tasks, scores and places, through the running program. */
public class QualityCheckJobsTest {

	static String str(JdbcTemplate db, String sql, String arg) {
		return (String) db.queryForObject(sql, new Object[] { arg }, String.class);
	}

	@Test
	public void templetTaskAndScoreLifeCycle() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		String T = "/qualitycheck/QcTempletAction.do", K = "/qualitycheck/QcTaskAction.do", S = "/qualitycheck/QcScoreAction.do";
		c.post(T, "method", "createOrUpdateQcTemplet", "templet_name", "T1", "is_close", "Y", "total_score", "10",
				"para_name", "p1", "para_type", "0", "para_score", "", "init_score", "5");
		String tid = str(db, "SELECT TEMPLET_ID FROM CC_QC_TEMPLET WHERE TEMPLET_NAME=?", "T1");
		assertEquals("0", str(db, "SELECT PARA_SCORE FROM CC_QC_TEMPLET_PARA WHERE TEMPLET_ID=?", tid));
		// a drop-down parameter without its score range is refused, and nothing is saved
		c.post(T, "method", "createOrUpdateQcTemplet", "templet_name", "T2", "is_close", "Y", "total_score", "10",
				"para_name", "p2", "para_type", "1", "para_score", "", "init_score", "5");
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM CC_QC_TEMPLET WHERE TEMPLET_NAME='T2'"));
		// an item row left without a name fails the save, and the templet's own change is not kept either
		c.post(T, "method", "createOrUpdateQcTemplet", "templet_id", tid, "templet_name", "T3", "is_close", "Y", "total_score", "10",
				"para_name", "p1", "para_type", "0", "para_score", "0", "init_score", "5", "para_name", "", "para_type", "0", "para_score", "", "init_score", "0");
		assertEquals("T1", str(db, "SELECT TEMPLET_NAME FROM CC_QC_TEMPLET WHERE TEMPLET_ID=?", tid));
		assertTrue(c.get(T + "?method=displayQcTemplet&templet_id=" + tid).contains("p1"));
		assertTrue(c.get(T + "?method=toUpdateQcTemplet&templet_id=" + tid).contains("T1"));

		assertTrue(c.get(K + "?method=readyToAddTask").contains("T1"));
		String[] task = { "method", "createOrUpdateQcTask", "task_code", "", "task_name", "K1", "is_select", "Y",
				"is_close", "Y", "templet_select", tid, "start_time", "2000-01-01", "end_time", "2999-12-31" };
		c.post(K, task);
		c.post(K, task);
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM CC_QC_SCORE_TASK WHERE SCORE_TASK_NAME='K1'"));
		String code = str(db, "SELECT SCORE_TASK_CODE FROM CC_QC_SCORE_TASK WHERE SCORE_TASK_NAME=?", "K1");
		assertTrue(c.get(K + "?method=displayQcTask&task_code=" + code).contains("K1"));
		assertTrue(c.get(K + "?method=toUpdateQcTask&task_code=" + code).contains("K1"));

		db.update("INSERT INTO CC_SERVICE_RECORD (RECORD_ID, SERVICE_ID, AGENT_ID, QC_NUM) VALUES ('R-Q', 'S-Q', 'agent1', 0)");
		assertTrue(c.get(S + "?method=readyToScore&qcContType=record&qcContIndex=R-Q&beanName=recordBO&targetuseid=agent1&templet_id=" + tid).contains("p1"));
		assertTrue(c.get(S + "?method=getTemplet&templetId=" + tid).contains("p1"));
		c.post(S, "method", "createOrUpdateQcScore", "templet_id", tid, "templet_name", "T1", "score_code", code,
				"target_use_id", "agent1", "qcContType", "record", "qcContIndex", "R-Q", "beanName", "recordBO",
				"score_time", "2020-01-01", "para_name", "p1", "score_id", "", "score", "4", "remark", "ok");
		assertEquals(1, db.queryForInt("SELECT QC_NUM FROM CC_SERVICE_RECORD WHERE RECORD_ID='R-Q'"));
		assertTrue(c.get(S + "?method=displayQcScore&qcContentType=record&qcContentIndex=R-Q").contains("ok"));
		assertTrue(c.get("/qualitycheck/QcPlaceAction.do?method=readyPlace").contains("T1"));
		assertTrue(c.post("/qualitycheck/QcPlaceAction.do", "method", "queryTotalScore", "scorecode", code,
				"placeorder", "desc", "templet_select", tid).contains("agent1"));
		// a task or templet in use by a score is neither closed nor deleted
		c.get(K + "?method=closeQcTask&task_code=" + code);
		assertEquals("Y", str(db, "SELECT IS_CLOSE FROM CC_QC_SCORE_TASK WHERE SCORE_TASK_CODE=?", code));
		c.get(T + "?method=deleteQcTemplet&templet_id=" + tid);
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM CC_QC_TEMPLET WHERE TEMPLET_NAME='T1'"));
		c.get(S + "?method=deleteQcScore&templet_id=" + str(db, "SELECT SCORE_ID FROM CC_QC_SCORE WHERE TEMPLET_ID=?", tid));
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM CC_QC_SCORE"));
		c.get(K + "?method=closeQcTask&task_code=" + code);
		assertEquals("N", str(db, "SELECT IS_CLOSE FROM CC_QC_SCORE_TASK WHERE SCORE_TASK_CODE=?", code));

		// a default templet can be neither closed nor deleted
		ScriptPages.dwr(c, "DefaultTempletBeanForDWR", "updateDefaultTemplet", new String[] { "string:record", "string:" + tid });
		assertEquals(tid, str(db, "SELECT TEMPLET_ID FROM CC_QC_DEFAULT_TEMPLET WHERE SCORE_CONT_TYPE=?", "record"));
		c.get(T + "?method=closeQcTemplet&templet_id=" + tid);
		assertEquals("Y", str(db, "SELECT IS_VALID FROM CC_QC_TEMPLET WHERE TEMPLET_ID=?", tid));
		ScriptPages.dwr(c, "DefaultTempletBeanForDWR", "updateDefaultTemplet", new String[] { "string:record", "string:" });
		c.get(T + "?method=closeQcTemplet&templet_id=" + tid);
		assertEquals("N", str(db, "SELECT IS_VALID FROM CC_QC_TEMPLET WHERE TEMPLET_ID=?", tid));
		c.get(T + "?method=deleteQcTemplet&templet_id=" + tid);
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM CC_QC_TEMPLET_PARA"));
	}
}
