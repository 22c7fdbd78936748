/*
 * Drives the QC pages through one shared web client and checks their effects by querying the
 * database directly. The first test takes a criterion from its editing version 0 through item
 * work, a refused and then an accepted release, a revision into version 1, and deletion. The
 * second test releases a criterion and makes it the default for the record purpose. It then grades
 * a seeded recording, submits and corrects the result, files and answers complaints, and releases
 * the result. Each test uses its own criterion title, because titles are the lookup keys for ids.
 */
package com.caltavex.service.qc.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** QC criteria, grading, results and complaints, through the running program. */
public class QcJobsTest {
	/**
	 * This client is created once in the class setup and reused by both tests, so its session
	 * state carries from one test to the next.
	 */
	static WebTest.Client c;
	static JdbcTemplate db;
	static final String CR = "/qc/QcCriterionAction.do";

	@BeforeClass
	public static void login() {
		c = WebTest.client();
		db = WebTest.jdbc();
	}

	/**
	 * Expects exactly one row with one string column. JdbcTemplate's queryForObject throws when no
	 * row or several rows come back, so callers depend on the looked-up titles, ids and contents
	 * being unique.
	 */
	static String str(String sql, String arg) {
		return (String) db.queryForObject(sql, new Object[] { arg }, String.class);
	}

	/** adds a criterion with one key item of 5 points and returns its id (version 0, editing) */
	static String criterionWithItem(String title) {
		// The title is later used to find the new id, so each caller must pass a title that no
		// other criterion uses.
		c.post(CR, "method", "addCriterion", "criterionTitle", title);
		String id = str("SELECT CRITERION_ID FROM TBL_QC_CRITERION WHERE CRITERION_TITLE=?", title);
		// Saves one item with level 1, which makes it a key item, worth 5 points into version 0,
		// the version that addCriterion creates.
		c.post(CR, "method", "saveItem", "criterionId", id, "version", "0", "subject", "greeting", "kind1", "1",
				"level", "1", "point", "5", "ids", "", "nowId", "", "nowDesc", "good", "nowPoint", "5", "XH", "new");
		return id;
	}

	/**
	 * Reads the status of one version. The tests expect 3 for a new version 0, 1 once released, 2
	 * for the editing copy, and 4 for version 0 and 0 for version 1 after deletion.
	 */
	static String status(String id, int version) {
		return (String) db.queryForObject("SELECT STATUS FROM TBL_QC_CRITERION WHERE CRITERION_ID=? AND VERSION=?",
				new Object[] { id, new Integer(version) }, String.class);
	}

	@Test
	public void criterionIsWrittenItemisedReleasedRevisedAndDeleted() {
		String id = criterionWithItem("Criterion A");
		// A freshly added criterion with an item stays in status 3 until it is released.
		assertEquals("3", status(id, 0));
		// Adding the same title again is refused, and the page carries the refusal text.
		assertTrue(c.post(CR, "method", "addCriterion", "criterionTitle", "Criterion A").contains("已经存在"));
		String items = c.get(CR + "?method=queryItemList&criterionId=" + id + "&version=0");
		assertTrue(items.contains("greeting"));
		String itemId = str("SELECT ITEM_ID FROM TBL_QC_CRITERION_ITEM WHERE CRITERION_ID=?", id);
		// Saving the item with kind1 also wrote exactly one type row for it.
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM TBL_QC_ITEM_TYPE WHERE ITEM_ID=?", new Object[] { itemId }));
		assertTrue(c.get(CR + "?method=editItem&itemId=" + itemId).contains("greeting"));
		assertTrue(c.get(CR + "?method=readyOrderItems&criterionId=" + id + "&version=0").contains(itemId));
		assertTrue(c.get(CR + "?method=readyItems&ids=" + itemId).contains(itemId + "~greeting"));
		// Both index pairs name the same item, and the item ends at 7, the index from the first
		// pair.
		c.get(CR + "?method=toOrderItems&itemId1=" + itemId + "&itemIndex1=7&itemId2=" + itemId + "&itemIndex2=3");
		assertEquals(7, db.queryForInt("SELECT KIND_ORDER FROM TBL_QC_CRITERION_ITEM WHERE ITEM_ID=?", new Object[] { itemId }));
		// Saves the criterion with total 5, which matches the single item's 5 points.
		c.post(CR, "method", "saveCriterion", "criterionId", id, "version", "0", "criterionTitle", "Criterion A", "status", "3", "total", "5");
		// the total must match the items' points before release
		assertTrue(c.post(CR, "method", "releaseCriterion", "criterionId", id, "version", "0", "criterionTitle", "Criterion A", "total", "4").contains("总分"));
		// The refused release leaves the status at 3.
		assertEquals("3", status(id, 0));
		// With total 5 the release goes through, and the status becomes 1.
		c.post(CR, "method", "releaseCriterion", "criterionId", id, "version", "0", "criterionTitle", "Criterion A", "total", "5", "measure", "1");
		assertEquals("1", status(id, 0));
		assertTrue(c.get(CR + "?method=toPreview&criterionId=" + id + "&version=0").contains("greeting"));
		String view = c.get(CR + "?method=viewCriterion&criterionId=" + id + "&version=0");
		// The view reports the same tally as the criterion model: one item worth 5 points.
		assertTrue(view, view.contains("Criterion A") && view.contains("items 1 score 5") && view.contains("greeting"));
		// editing a released criterion makes version 1 with a copy of the items
		c.get(CR + "?method=editCriterion&criterionId=" + id + "&version=0");
		// The new version 1 starts in status 2. The criterion now holds 2 item rows because each
		// version keeps its own copy.
		assertEquals("2", status(id, 1));
		assertEquals(2, db.queryForInt("SELECT COUNT(*) FROM TBL_QC_CRITERION_ITEM WHERE CRITERION_ID=?", new Object[] { id }));
		// Deleting the original item removes only version 0's copy, which leaves one row.
		c.get(CR + "?method=delItem&itemId=" + itemId + "&criterionId=" + id + "&version=0");
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM TBL_QC_CRITERION_ITEM WHERE CRITERION_ID=?", new Object[] { id }));
		// Deleting the criterion marks both versions rather than removing them: version 0 goes to
		// 4 and version 1 to 0.
		c.get(CR + "?method=delCriterion&criterionId=" + id);
		assertEquals("4", status(id, 0));
		assertEquals("0", status(id, 1));
		// Once a version is deleted, it can no longer be opened for editing.
		assertTrue(c.get(CR + "?method=editCriterion&criterionId=" + id + "&version=0").contains("不允许修改"));
	}

	@Test
	public void recordIsGradedSubmittedCorrectedComplainedAndReleased() {
		String id = criterionWithItem("Criterion B");
		c.post(CR, "method", "releaseCriterion", "criterionId", id, "version", "0", "criterionTitle", "Criterion B", "total", "5", "measure", "1");
		String itemId = str("SELECT ITEM_ID FROM TBL_QC_CRITERION_ITEM WHERE CRITERION_ID=?", id);
		// Seeds a recording with QC_NUM 0, so the later submit can be seen raising it to 1.
		db.update("INSERT INTO CC_SERVICE_RECORD (RECORD_ID, SERVICE_ID, AGENT_ID, FILE_NAME, QC_NUM) VALUES ('R-B', 'S-B', 'agent1', 'b.wav', 0)");
		// Calls the DWR bean as the page script would, which makes this criterion the default for
		// the record purpose.
		ScriptPages.dwr(c, "DefaultCriterionForDWR", "updateDefaultCriterion", new String[] { "string:record", "string:" + id });
		assertEquals(id, str("SELECT CRITERION_ID FROM TBL_QC_DEFAULT_CRITERION WHERE PURPOSE_ID=?", "record"));
		String G = "/qc/QcGradeAction.do";
		// the grade page offers the criteria to choose from, and its choice opens the chosen one
		String page = c.get(G + "?method=initGrade&generateId=R-B&targetUser=agent1&purposeId=record");
		// The option value next to the title is pulled from the select list and must equal the
		// criterion id.
		assertEquals(id, ScriptPages.find(page, "<option value=\"(\\w+)\"[^>]*>Criterion B"));
		assertTrue(c.get(G + "?method=changeGrade&generateId=R-B&targetUser=agent1&purposeId=record&criterionId=" + id).contains("greeting"));
		// An unknown recording id brings back the not-found text instead of a grade page.
		assertTrue(c.get(G + "?method=initGrade&generateId=none&purposeId=record").contains("录音记录不存在"));
		// A save request: one key item scored 5 under itemResult_<itemId>, a final result of 80,
		// an empty id for a new result, and status 0. The order of the tail matters because the
		// edits below count back from the end.
		String[] grade = { "generateId", "R-B", "targetAgent", "agent1", "purposeId", "record", "criterionId", id,
				"version", "0", "itemId", itemId, "itemLevel", "1", "key", "1", "blank1", "", "blank2", "", "blank3", "",
				"itemResult_" + itemId, "5", "finalResult", "80", "id", "", "status", "0", "method", "saveGrade" };
		c.post(G, grade);
		// Only one result exists for R-B at this point, so the single-row lookup finds the saved
		// one.
		String rid = str("SELECT ID FROM TBL_QC_RESULT WHERE GENERATE_ID=?", "R-B");
		assertEquals("5", str("SELECT ITEM_RESULT FROM TBL_QC_RESULT_ITEM WHERE RESULT_ID=?", rid));
		// Reopening the grade for this recording shows the saved result's id.
		assertTrue(c.get(G + "?method=changeGrade&generateId=R-B&criterionId=" + id).contains(rid));
		// Counting back from the end, length-5 is the id value, length-3 the status, length-1 the
		// method and length-9 the item score. These edits turn the save into a submit of the
		// stored result with status 1 and score 4.
		grade[grade.length - 5] = rid;
		grade[grade.length - 3] = "1";
		grade[grade.length - 1] = "submitGrade";
		grade[grade.length - 9] = "4";
		c.post(G, grade);
		// Submitting raises the recording's QC_NUM from 0 to 1.
		assertEquals(1, db.queryForInt("SELECT QC_NUM FROM CC_SERVICE_RECORD WHERE RECORD_ID='R-B'"));
		// the update replaces the result's items
		assertEquals("4", str("SELECT ITEM_RESULT FROM TBL_QC_RESULT_ITEM WHERE RESULT_ID=?", rid));
		// a second submit for the same recording is refused
		assertTrue(c.post(G, grade).contains("无法再次提交"));
		// The refused submit leaves QC_NUM at 1.
		assertEquals(1, db.queryForInt("SELECT QC_NUM FROM CC_SERVICE_RECORD WHERE RECORD_ID='R-B'"));
		page = c.get(G + "?method=readyToEditGrade&resultId=" + rid);
		assertTrue(page.contains(rid));
		// Captures the update time that a page shows, in the form yyyy-mm-dd hh:mm:ss, so the test
		// can send it back and compare it with what is stored.
		String time = "name=\"updateTime\" value=\"(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d)\"";
		c.post(G, "method", "updateFinalResult", "resultId", rid, "lastResult", rid, "updateTime", ScriptPages.find(page, time), "updateResult", "90");
		assertEquals("90", str("SELECT FINAL_RESULT FROM TBL_QC_RESULT WHERE ID=?", rid));
		// The time sent with the correction is stored on the version row written for that change.
		assertEquals(ScriptPages.find(page, time), str("SELECT UPDATE_TIME FROM TBL_QC_RESULT_VERSION WHERE RESULT_ID=?", rid));
		String Q = "/qc/QcComplaintAction.do";
		page = c.get(Q + "?method=viewResult&resultId=" + rid);
		// The complaint carries the time shown on the result page, and that time is stored with
		// it.
		c.post(Q, "method", "addComplaint", "resultId", rid, "content", "too strict", "updateTime", ScriptPages.find(page, time));
		String cid = str("SELECT ID FROM TBL_QC_COMPLAINT WHERE RESULT_ID=?", rid);
		assertEquals(ScriptPages.find(page, time), str("SELECT UPDATE_TIME FROM TBL_QC_COMPLAINT WHERE ID=?", cid));
		// a complaint on an unknown result is refused and not kept
		assertTrue(c.post(Q, "method", "addComplaint", "resultId", "NOSUCH", "content", "orphan").contains("NOSUCH"));
		// Nothing is stored for the unknown id.
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM TBL_QC_COMPLAINT WHERE RESULT_ID='NOSUCH'"));
		c.post(Q, "method", "updateComplaint", "id", cid, "resultId", rid, "content", "far too strict");
		c.post(Q, "method", "addReply", "resultId", rid, "content", "agreed");
		// The reply's id is found by its content, so that content must be unique in the table.
		c.post(Q, "method", "updateReply", "id", str("SELECT ID FROM TBL_QC_COMPLAINT WHERE CONTENT=?", "agreed"), "resultId", rid, "content", "agreed, 85");
		assertTrue(c.get(Q + "?method=viewResult&resultId=" + rid).contains("far too strict"));
		// The result row keeps the reply's latest text as its complaint content.
		assertEquals("agreed, 85", str("SELECT COMPLAINT_CONTENT FROM TBL_QC_RESULT WHERE ID=?", rid));
		String R = "/qc/QcResultAction.do";
		// The submitted result cannot be deleted, unlike the status 0 result further down.
		assertTrue(c.get(R + "?method=deleteResult&ids=" + rid).contains("无法删除"));
		c.get(R + "?method=releaseResult&ids=" + rid);
		// Releasing moves the result to status 2.
		assertEquals("2", str("SELECT STATUS FROM TBL_QC_RESULT WHERE ID=?", rid));
		assertTrue(c.get(R + "?method=viewResult&resultId=" + rid).contains("Criterion B"));
		assertTrue(c.get(R + "?method=queryResults&generateId=R-B").contains(rid));
		assertTrue(c.get(R + "?method=queryAgentResults&targetAgent=agent1").contains(rid));
		// Without a target agent, the page still answers with status 200.
		c.get(R + "?method=queryAgentResult");
		assertEquals(200, c.status());
		// a saved (status 0) result of the current user is deleted
		db.update("INSERT INTO TBL_QC_RESULT (ID, GENERATE_ID, QC_USER, STATUS) VALUES ('X0', 'R-B', 'admin', '0')");
		c.get(R + "?method=deleteResult&ids=X0");
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM TBL_QC_RESULT WHERE ID='X0'"));
		String js = ScriptPages.dwr(c, "DefaultCriterionForDWR", "getJsCriterion", new String[] { "string:" + id });
		// The script returned for the criterion includes its title.
		assertTrue(js, js.contains("Criterion B"));
	}
}
