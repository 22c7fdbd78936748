/*
 * Follows one recording mark through qualityMark.do, from opening to submission. Opening recording
 * qm1 creates a dispose row with status 2. A score posted to UpdateQualityMarkScore then shows up
 * in the total, and submitQualityMark sets status 3 and writes the mark result. The dispose id and
 * start time are read from the database and sent back in later requests, so each step depends on
 * the one before it.
 */
package com.caltavex.qcweb.qualityMark.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.testsupport.WebTest;

public class QualityMarkActionTest {

	@Test
	public void aRecordingIsMarkedOnTheQualityTemplateScoredAndSubmitted() {
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/qualityMark/qualityMark.do";
		String page = c.get(url + "?method=recordeQualityMark&recordeId=qm1&userCode=admin");
		assertTrue(page.contains("服务态度") && page.contains("业务准确"));
		// The page reports a maximum mark item level of 1.
		assertTrue(page.contains("<h3>maxMarkItemLevel</h3><p>1</p>"));
		JdbcTemplate db = WebTest.jdbc();
		// Opening the mark must leave exactly one dispose row for paper qm1, because queryForMap
		// expects a single row.
		Map d = db.queryForMap("select * from TBL_QC_PAPER_DISPOSE where PAPER_ID = 'qm1'");
		assertEquals("2", d.get("STATUS"));
		String id = (String) d.get("ID");
		// Gives item 01 five points, which the total page shows as 5.0.
		c.get("/qcweb/qualityMark/UpdateQualityMarkScore?point=5&markItemID=01&disposeID=" + id + "&templateID=QUALITY_TEMPLATE");
		assertTrue(c.get(url + "?method=showQualityTotalScore&planID=QUALITY_PLAN_ID&templateId=QUALITY_TEMPLATE&disposeID=" + id).contains("5.0"));
		// The start time read from the dispose row is sent back unchanged with the submission.
		c.post(url, "method", "submitQualityMark", "strQualityMarkType", "1", "memo", "clear voice", "dispose.id", id, "dispose.planId", "RECORDE_QUALITY_PLAN_ID",
				"dispose.paperId", "qm1", "dispose.agentCode", "admin", "dispose.startTiem", (String) d.get("START_TIEM"));
		assertEquals("3", db.queryForObject("select STATUS from TBL_QC_PAPER_DISPOSE where ID = ?", new Object[] { id }, String.class));
		Map r = db.queryForMap("select * from TBL_QC_QUALITY_MARK_RESULT where DISPOSE_ID = ?", new Object[] { id });
		assertEquals("clear voice", r.get("MEMO"));
		assertEquals(5, ((Number) r.get("TEMPLATE_SCORE")).intValue());
		// a finished recording mark is not opened again for marking
		assertTrue(c.get(url + "?method=recordeQualityMark&recordeId=qm1&userCode=admin").contains("QualityMarkWarn"));
		// A paper on the quality plan lets execQualityMark show the memo of the submitted dispose
		// with status 200.
		db.update("insert into TBL_QC_PAPER (ID, PLAN_ID, PLAN_NAME, AGENT_CODE, TARGET, REQUIRE_TIMES, FINISH_TIMES) values ('qmp', 'QUALITY_PLAN_ID', 'quality', 'ag1', 0, 1, 0)");
		assertTrue(c.get(url + "?method=execQualityMark&paperID=qmp&disposeId=" + id).contains("clear voice"));
		assertEquals(200, c.status());
		// Without a disposeId, execQualityMark for qm1 answers the error page.
		assertTrue(c.get(url + "?method=execQualityMark&paperID=qm1").contains("<h1>Error</h1>"));
	}
}
