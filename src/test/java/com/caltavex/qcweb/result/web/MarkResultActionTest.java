/*
 * Reuses DeleteOrModifyMarkResultActionTest.seed and reshapes its paper to test MarkResult.do. In
 * the first test an inspector marks paper mr1: QCMark opens a new dispose at status 2, and later
 * requests use that dispose id read from the database. update then finishes the dispose at status
 * 3 and writes the final paper score, and modifyMark with updateModify rewrites the memo and
 * score. The second test marks a verify paper through the administrator's own dispose amv1. Scores
 * are set directly in TBL_ITEM_TREE between requests, so the totals reflect what the actions read
 * back.
 */
package com.caltavex.qcweb.result.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.caltavex.testsupport.WebTest;

public class MarkResultActionTest {

	@Test
	public void aQcMarksAPaperScoresItSubmitsAndModifiesTheMark() {
		DeleteOrModifyMarkResultActionTest.seed("mr1");
		JdbcTemplate db = WebTest.jdbc();
		// Resets the seeded paper to in progress with no finished mark.
		db.update("update TBL_QC_PAPER set QUALITY_STATUS = '1', FINISH_TIMES = 0, QUALITY_TYPE = '0' where ID = 'mr1'");
		// One leaf comment type, polite, used by the comment tree and by upDataComment.
		db.update("insert into TBL_QC_COMMENT_TYPE (COMMENT_ID, COMMENT_CONTENT, COMMENT_TYPE, IS_LEAF, NOTE_LEVEL) values ('cmr1', 'polite', '0', '1', 1)");
		WebTest.Client c = WebTest.client();
		String url = "/qcweb/result/MarkResult.do?method=";
		assertTrue(c.get(url + "QCMark&paperID=mr1&planID=mr1&templateID=t1").contains("greeting"));
		// The seeded dispose dmr1 has status 3, so the only status 2 row is the one QCMark just
		// opened.
		String id = (String) db.queryForObject("select ID from TBL_QC_PAPER_DISPOSE where PAPER_ID = 'mr1' and STATUS = '2'", String.class);
		// Sets the item score directly, and the total page shows it as 6.0.
		db.update("update TBL_ITEM_TREE set SCORE = 6 where DISPOSE_ID = ?", new Object[] { id });
		assertTrue(c.get(url + "totalScord&planID=mr1&disposeID=" + id).contains("6.0"));
		assertTrue(c.get(url + "commentTree&planID=mr1&disposeID=" + id).contains("polite"));
		assertTrue(c.get(url + "fatalTree&planID=mr1&disposeID=" + id).contains("content=服务禁语"));
		// upDataComment ties comment cmr1 to the dispose in TBL_QC_PAPER_COMMMENT.
		c.get(url + "upDataComment&commentType=cmr1&planID=mr1&disposeID=" + id);
		assertEquals(1, db.queryForInt("select count(*) from TBL_QC_PAPER_COMMMENT where DISPOSE_ID = ? and COMMENT_ID = 'cmr1'", new Object[] { id }));
		// setDisposeTime fills TIME_MARK, and for an unknown dispose id it answers the error page.
		c.get(url + "setDisposeTime&disposeID=" + id);
		assertTrue(db.queryForObject("select TIME_MARK from TBL_QC_PAPER_DISPOSE where ID = ?", new Object[] { id }, String.class) != null);
		assertTrue(c.get(url + "setDisposeTime&disposeID=none").contains("<h1>Error</h1>"));

		// update closes the dispose with memo good and sets paper QUALITY_STATUS to 2. It also
		// copies the item total of 6 to TBL_FINAL_PAPER_RESULT.
		c.post("/qcweb/result/MarkResult.do", "method", "update", "dispose.id", id, "dispose.memo", "good", "planID", "mr1", "paperID", "mr1");
		Map d = db.queryForMap("select * from TBL_QC_PAPER_DISPOSE where ID = ?", new Object[] { id });
		assertEquals("3", d.get("STATUS"));
		assertEquals("good", d.get("MEMO"));
		assertEquals("2", db.queryForObject("select QUALITY_STATUS from TBL_QC_PAPER where ID = 'mr1'", String.class));
		assertEquals(6, db.queryForInt("select SCORE from TBL_FINAL_PAPER_RESULT where PAPER_ID = 'mr1'"));

		assertTrue(c.get(url + "modifyMark&disposeID=" + id).contains("QCModifyMark"));
		// The item score is raised to 9 before updateModify, so the final result moves from 6 to
		// 9.
		db.update("update TBL_ITEM_TREE set SCORE = 9 where DISPOSE_ID = ?", new Object[] { id });
		c.post("/qcweb/result/MarkResult.do", "method", "updateModify", "dispose.id", id, "dispose.memo", "better");
		assertEquals("better", db.queryForObject("select MEMO from TBL_QC_PAPER_DISPOSE where ID = ?", new Object[] { id }, String.class));
		assertEquals(9, db.queryForInt("select SCORE from TBL_FINAL_PAPER_RESULT where PAPER_ID = 'mr1'"));
	}

	@Test
	public void theAdministratorOfAVerifyPaperMarksItThroughHisOwnDispose() {
		DeleteOrModifyMarkResultActionTest.seed("mv1");
		JdbcTemplate db = WebTest.jdbc();
		// Paper type 2 marks mv1 as the verify paper.
		db.update("update TBL_QC_PAPER set PAPER_TYPE = '2', QUALITY_TYPE = '0' where ID = 'mv1'");
		// The administrator's own dispose amv1, at status 2 with dispose type 2.
		db.update("insert into TBL_QC_PAPER_DISPOSE (ID, PLAN_ID, PAPER_ID, QC_USER_CODE, STATUS, DISPOSE_TYPE) values ('amv1', 'mv1', 'mv1', 'admin', '2', '2')");
		WebTest.Client c = WebTest.client();
		assertTrue(c.get("/qcweb/result/MarkResult.do?method=verifyPaperAdministratorMark&paperID=mv1&planID=mv1&templateID=t1&strIsVerifyPaper=true&verifyPaperAdminDisposeId=amv1")
				.contains("greeting"));
		// Opening the paper builds one item-tree row for amv1, from the single leaf i1.
		assertEquals(1, db.queryForInt("select count(*) from TBL_ITEM_TREE where DISPOSE_ID = 'amv1'"));
		// updateforOuter closes amv1 at status 3 and writes one dispose result for it.
		c.post("/qcweb/result/MarkResult.do", "method", "updateforOuter", "dispose.id", "amv1", "dispose.memo", "checked", "planID", "mv1", "paperID", "mv1");
		assertEquals("3", db.queryForObject("select STATUS from TBL_QC_PAPER_DISPOSE where ID = 'amv1'", String.class));
		assertEquals(1, db.queryForInt("select count(*) from TBL_QC_DISPOSE_RESULT where DISPOSE_ID = 'amv1'"));
	}
}
