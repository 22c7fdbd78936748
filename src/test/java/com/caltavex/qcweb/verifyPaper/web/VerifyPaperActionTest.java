/*
 * Builds a verify paper end to end: seed data, a recording not yet verified and admin as a QC user
 * of the plan, then the pick lists, creation and the marker page. Creation must add one paper of
 * type 2, one dispose per QC user, a paper-to-record link, and must mark the recording as
 * verified.
 */
package com.caltavex.qcweb.verifyPaper.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.qcweb.result.web.DeleteOrModifyMarkResultActionTest;
import com.caltavex.testsupport.WebTest;

public class VerifyPaperActionTest {

	@Test
	public void anAdministratorPicksARecordingAndQcsAndCreatesAVerifyPaperToMark() {
		DeleteOrModifyMarkResultActionTest.seed("vp1");
		JdbcTemplate db = WebTest.jdbc();
		db.update("insert into TBL_QUALITY_RECORD (ACCEPT_CALL_ID, ACCEPT_AGENT_CODE, ACCEPT_CALL_FLAG, START_TIME, IS_VERIFY) values ('vpr1', 'ag1', '0', '2025-07-02 10:00:00', '0')");
		db.update("insert into TBL_PLAN_QCUSERS (ROW_ID, PLAN_ID, USER_CODE) values ('vp1', 'vp1', 'admin')");
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/verifyPaper/verifyPaper.do";
		assertTrue(c.post(url, "method", "getRecordList", "cnd.startDate", "2025-07-02", "cnd.endDate", "2025-07-02").contains("vpr1"));
		assertTrue(c.post(url, "method", "getVerifyPaperPlanList", "planCnd.strStartDate_left", "2026-01-05", "planCnd.strStartDate_right", "2026-01-05").contains("plan-vp1"));
		// Each QC user code in the answer is followed by #.
		assertTrue(c.post(url, "method", "getQCUserCodeList", "strPlanId", "vp1").contains("admin#"));
		// Without an agent code the template list answers with the error page.
		assertTrue(c.post(url, "method", "getQCTemplateList", "strPlanId", "vp1", "strAgentCode", "").contains("<h1>Error</h1>"));
		assertTrue(c.post(url, "method", "getVerifyTypeCheck").contains("strVerifyPaperType"));
		// strPrefSeldRecdList holds a record id, then = and the comma-separated fields of that
		// recording.
		String page = c.post(url, "method", "createVerifyPaper", "strPlanId", "vp1", "strAgentCode", "ag1", "strTemplateId", "t1", "strQcUserCodes", "qc1",
				"strVerifyPaperType", "2", "strPrefSeldRecdList", "vpr1=a,b,c,d,2025-07-02 10:00:00,2025-07-02 10:01:00,60,1");
		Map paper = db.queryForMap("select * from TBL_QC_PAPER where PLAN_ID = 'vp1' and PAPER_TYPE = '2'");
		assertEquals(2, ((Number) paper.get("REQUIRE_TIMES")).intValue()); // qc1 and the administrator
		String id = (String) paper.get("ID");
		assertTrue(page.contains(id));
		// Two disposes, one for qc1 and one for admin, match REQUIRE_TIMES of 2.
		assertEquals(2, db.queryForInt("select count(*) from TBL_QC_PAPER_DISPOSE where PAPER_ID = ?", new Object[] { id }));
		assertEquals("vpr1", db.queryForObject("select RECORD_ID from TBL_PAPER_RECORD where PAPER_ID = ?", new Object[] { id }, String.class));
		assertEquals("1", db.queryForObject("select IS_VERIFY from TBL_QUALITY_RECORD where ACCEPT_CALL_ID = 'vpr1'", String.class));
		// admin's dispose id is passed to the marker page as the administrator's dispose.
		String admin = (String) db.queryForObject("select ID from TBL_QC_PAPER_DISPOSE where PAPER_ID = ? and QC_USER_CODE = 'admin'", new Object[] { id }, String.class);
		c.post(url, "method", "showVerifyPaperMarker", "strPlanId", "vp1", "strAgentCode", "ag1", "strTemplateId", "t1", "strQcUserCodes", "qc1", "strVerifyPaperType", "2",
				"strVerifyPaperId", id, "strVerifyPaperAdminDisposeId", admin);
		assertEquals(200, c.status());
	}
}
