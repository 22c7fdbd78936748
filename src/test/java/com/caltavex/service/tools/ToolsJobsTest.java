/*
 * Runs the bulletin board, calendar and call board pages through the test client and checks each
 * step in their tables. A BBS reply raises the reply count of its parent, and a delete only flags
 * the topic. A schedule is checked through the week and portal views, a date format check, an
 * update and its removal. A call board notice gets an attachment, is published to the default user
 * group, withdrawn, published again and marked invalid.
 */
package com.caltavex.service.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** BBS, calendar and call board, through the running program. */
public class ToolsJobsTest {

	/**
	 * Returns the single String that a one-argument query yields; JdbcTemplate throws unless there
	 * is exactly one row, so the titles and subjects looked up here must be unique in their
	 * tables.
	 */
	static String str(JdbcTemplate db, String sql, String arg) {
		return (String) db.queryForObject(sql, new Object[] { arg }, String.class);
	}

	@Test
	public void bbsTopicIsPostedAnsweredFoundAndDeleted() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		String B = "/tools/bbs/BbsAction.do";
		c.post(B, "method", "createBbs", "forwardTarget", "bbsNew", "bbsType", "1", "title", "Hello", "remark", "first");
		String id = str(db, "SELECT BBS_ID FROM TBL_BBS WHERE TITLE=?", "Hello");
		// Posting with parentBbsId makes a reply: it gets LEVEL_NO 2, and the topic's RE_COUNT
		// becomes 1.
		c.post(B, "method", "createBbs", "forwardTarget", "bbsNew", "parentBbsId", id, "title", "Re", "remark", "second");
		assertEquals(2, db.queryForInt("SELECT LEVEL_NO FROM TBL_BBS WHERE TITLE='Re'"));
		assertEquals(1, db.queryForInt("SELECT RE_COUNT FROM TBL_BBS WHERE TITLE='Hello'"));
		String page = c.get(B + "?method=displayBbs&bbsId=" + id);
		assertTrue(page.contains("first") && page.contains("second"));
		assertTrue(c.post(B, "method", "findPageResult", "title", "Hello").contains(id));
		// An unknown id is expected to show the not-found text.
		assertTrue(c.get(B + "?method=displayBbs&bbsId=none").contains("找不到"));
		// deleteBbs keeps the row and sets IS_DELETE to Y, and the search then leaves the topic
		// out.
		c.post(B, "method", "deleteBbs", "bbsId", id);
		assertEquals("Y", str(db, "SELECT IS_DELETE FROM TBL_BBS WHERE BBS_ID=?", id));
		assertFalse(c.post(B, "method", "findPageResult", "title", "Hello").contains(id));
	}

	@Test
	public void scheduleIsCreatedShownChangedAndDeleted() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		String C = "/CalendarAction.do";
		assertTrue(c.get(C + "?method=entrance&forwardTarget=addSchedule").contains("createSchedule"));
		c.post(C, "method", "createSchedule", "start_time", "2030-01-07 09:00:00", "end_time", "2030-01-07 10:00:00",
				"subject", "Meet", "cont", "agenda");
		String id = str(db, "SELECT SCHEDULE_ID FROM CC_TLS_SCHEDULE WHERE SUBJECT=?", "Meet");
		// A schedule created without a hint flag is stored with IS_HINT N.
		assertEquals("N", str(db, "SELECT IS_HINT FROM CC_TLS_SCHEDULE WHERE SCHEDULE_ID=?", id));
		// Slashes in startDate get the format message; the next call uses dashes and a day two
		// days after the meeting, and the week shown must include the meeting's day.
		assertTrue(c.get(C + "?method=showAsCalendar&startDate=2030/01/08").contains("格式不正确"));
		String week = c.get(C + "?method=showAsCalendar&startDate=2030-01-09");
		assertTrue(week, week.contains("2030-01-07") && week.contains("Meet"));
		assertTrue(c.get(C + "?method=findCalendarInPortalPage&startDate=2030-01-07").contains("Meet"));
		assertTrue(c.get(C + "?method=displaySchedule&forwardTarget=schedule&scheduleId=" + id).contains("agenda"));
		// The update sends the times and subject again along with is_finish, here making the
		// meeting end an hour later.
		c.post(C, "method", "updateSchedule", "schedule_id", id, "start_time", "2030-01-07 09:00:00",
				"end_time", "2030-01-07 11:00:00", "subject", "Meet", "is_finish", "Y");
		assertEquals("Y", str(db, "SELECT IS_FINISH FROM CC_TLS_SCHEDULE WHERE SCHEDULE_ID=?", id));
		c.get(C + "?method=deleteSchedule&scheduleId=" + id);
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM CC_TLS_SCHEDULE WHERE SUBJECT='Meet'"));
	}

	@Test
	public void callBoardIsPostedWithAttachmentReleasedAndWithdrawn() {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		String A = "/tools/callboard/CallBoardAction.do";
		assertTrue(c.get(A + "?method=toAddCallBoard").contains("默认用户组"));
		// The attachment is uploaded under the id CB1 before the notice itself is added with that
		// id.
		c.postMultipart(A + "?method=uploadAttachment&callBoardId=CB1", new String[0], "formFile", "a.txt", "hi".getBytes());
		assertTrue(c.get(A + "?method=getAttachFiles&callBoardId=CB1").contains("a.txt"));
		c.post(A, "method", "addCallBoard", "callBoardId", "CB1", "createTime", "2030-01-07 09:00:00", "topic", "Notice",
				"content", "text", "userGroups", "default");
		assertEquals("default", str(db, "SELECT USER_GROUP_ID FROM CC_CALLBOARD_USERGROUP WHERE CALL_BOARD_ID=?", "CB1"));
		assertTrue(c.get(A + "?method=showDefault&searchTopic=Notice").contains("CB1"));
		assertTrue(c.get(A + "?method=findCallBoardInPortalPage&startDate=2030-01-07").contains("Notice"));
		String info = c.get(A + "?method=showCallBoard&callBoardId=CB1");
		assertTrue(info.contains("text") && info.contains("a.txt"));
		assertTrue(c.get(A + "?method=showCallBoardForMsg&callBoardId=CB1").contains("Notice"));
		c.get(A + "?method=delAttachment&callBoardId=CB1&fileName=a.txt");
		assertFalse(c.get(A + "?method=getAttachFiles&callBoardId=CB1").contains("a.txt"));
		// Withdrawing from the only group must leave CC_CALLBOARD_USERGROUP empty, so the table
		// can hold no links of any other notice.
		c.get(A + "?method=unRelease&callBoardId=CB1&userGroupId=default");
		assertEquals(0, db.queryForInt("SELECT COUNT(*) FROM CC_CALLBOARD_USERGROUP"));
		assertTrue(c.get(A + "?method=toRelease&callBoardId=CB1").contains("默认用户组"));
		c.post(A, "method", "release", "callBoardId", "CB1", "userGroups", "default");
		assertEquals(1, db.queryForInt("SELECT COUNT(*) FROM CC_CALLBOARD_USERGROUP"));
		// Deleting only sets IS_VALID to 0, and showDefault then stops listing CB1.
		c.get(A + "?method=delCallBoard&callBoardId=CB1");
		assertEquals("0", str(db, "SELECT IS_VALID FROM CC_CALLBOARD WHERE ID=?", "CB1"));
		assertFalse(c.get(A + "?method=showDefault").contains("CB1"));
	}
}
