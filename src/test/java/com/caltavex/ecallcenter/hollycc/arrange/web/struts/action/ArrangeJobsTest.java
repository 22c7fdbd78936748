/*
 * Drives shift scheduling through three actions. Shifts have open and close times, groups repeat
 * shifts over a day cycle and hold agents, and arrangements lay a group's cycle or one agent's
 * chosen shifts onto dates. Results are checked from page text and from the CC_ARR_ tables.
 * Several tests check overlap rules, where a close time past 24:00 runs into the next day, and
 * that a shift in use by a group resists editing and invalidation. The last two follow a signed-in
 * shift until sign-out or the end of the HTTP session.
 */
package com.caltavex.ecallcenter.hollycc.arrange.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class ArrangeJobsTest {

	private static final String TIME = "/hollycc/arrange/ArrTimeAction.do";
	private static final String GROUP = "/hollycc/arrange/ArrClassGroupAction.do";
	private static final String ARRANGE = "/hollycc/arrange/ArrangeAction.do";

	/**
	 * Posts one shift with HH:MM times, where a close time such as 26:00 ends on the next day;
	 * late and early allowances are fixed at 5 and 10, and the result page is returned.
	 */
	private static String addTime(WebTest.Client c, String id, String name, String open, String close) {
		return c.post(TIME, "method", "execAddArrTime", "workClassID", id, "workClassName", name, "openTime", open,
				"closeTime", close, "lateTimeLength", "5", "advnTimeLength", "10");
	}

	/**
	 * Posts a two-day cycle (redate 2) with the shift ids for day one and day two as D0 and D1;
	 * the group's name is its id followed by 组.
	 */
	private static String addGroup(WebTest.Client c, String id, String day1, String day2) {
		return c.post(GROUP, "method", "execAddClassGroup", "classGroupID", id, "classGroupName", id + "组", "redate", "2",
				"D0", day1, "D1", day2);
	}

	/**
	 * Counts rows for a query with one bound parameter.
	 */
	private static int count(String sql, Object arg) {
		return WebTest.jdbc().queryForInt(sql, new Object[] { arg });
	}

	@Test
	public void shiftsAreAddedListedEditedAndInvalidated() {
		WebTest.Client c = WebTest.client();
		assertTrue(addTime(c, "P9T1", "P9早班", "08:00", "17:00").contains("班次增加成功"));
		assertTrue(addTime(c, "P9T2", "P9晚班", "16:00", "25:00").contains("班次增加成功"));
		// The same name and times as P9T1 under a new id are refused as a duplicate.
		assertTrue(addTime(c, "P9T3", "P9早班", "08:00", "17:00").contains("添加班次重复"));
		// pagesize 100 keeps the new shifts on the first page.
		String list = c.get(TIME + "?method=execDefault&pagesize=100");
		assertTrue(list, list.contains("P9早班") && list.contains("P9晚班"));
		assertTrue(c.get(TIME + "?method=readyToEditArrTime&arrTimeID=P9T1").contains("value=\"08:00\""));
		assertTrue(c.post(TIME, "method", "execEditArrTime", "workClassID", "P9T1", "workClassName", "P9白班", "openTime", "09:00",
				"closeTime", "18:00", "lateTimeLength", "5", "advnTimeLength", "10").contains("班次修改成功"));
		// The edit moves the stored open time from 08:00 to 09:00.
		assertEquals("09:00", WebTest.jdbc().queryForObject("select OPEN_TIME from CC_ARR_TIME where WORK_TIME_ID='P9T1'", String.class));
		assertTrue(c.get(TIME + "?method=execIsValidChange&worktimeid=P9T2&isvalid=0").contains("班次失效成功"));
		// An invalidated shift drops out of the selection list.
		assertFalse(c.get(TIME + "?method=execSelectQuery").contains("P9晚班"));
	}

	@Test
	public void aShiftInUseCannotBeEditedOrInvalidated() {
		WebTest.Client c = WebTest.client();
		addTime(c, "P9U1", "P9U1", "08:00", "17:00");
		addGroup(c, "P9UG", "P9U1", "P9U1");
		// Once a group uses the shift, both the edit form and invalidation answer that it is in
		// use, and the shift stays valid.
		assertTrue(c.get(TIME + "?method=readyToEditArrTime&arrTimeID=P9U1").contains("该班次已被使用"));
		assertTrue(c.get(TIME + "?method=execIsValidChange&worktimeid=P9U1&isvalid=0").contains("该班次已被使用"));
		assertEquals(1, count("select count(*) from CC_ARR_TIME where WORK_TIME_ID=? and IS_VALID='1'", "P9U1"));
	}

	@Test
	public void shiftGroupsAreEditedAndGetTheirAgents() {
		WebTest.Client c = WebTest.client();
		addTime(c, "P9G1", "P9G1", "08:00", "17:00");
		// An empty shift for day two is refused.
		assertTrue(addGroup(c, "P9GA", "P9G1", "").contains("增加班次不能为空"));
		addGroup(c, "P9GA", "P9G1", "P9G1");
		// There is one CC_ARR_CLASSGROUPTIME row per day of the two-day cycle, even when both days
		// hold the same shift.
		assertEquals(2, count("select count(*) from CC_ARR_CLASSGROUPTIME where CLS_GRP_ID=?", "P9GA"));
		assertTrue(c.get(GROUP + "?method=execDefault&pagesize=100").contains("P9GA组"));
		// Cutting redate to 1 with only D0 leaves a one-day cycle, so the detail page no longer
		// shows day 2.
		c.post(GROUP, "method", "execUpdateClassGroup", "classGroupID", "P9GA", "classGroupName", "P9新名", "redate", "1", "D0", "P9G1");
		String group = c.get(GROUP + "?method=execgetClassGroup&forward=detail&classGroupId=P9GA");
		assertTrue(group, group.contains("P9新名") && !group.contains("第2天"));
		WebTest.jdbc().update("insert into TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS) values ('p9agent', 'P9座席', 'x', '1')");
		// The candidate list offers agents not yet in the group. After adding, the agent leaves
		// that list and shows among the members, and deleting it removes it from the returned
		// member page.
		assertTrue(c.get(GROUP + "?method=execqueryUser&classGroupId=P9GA").contains("value=\"p9agent\""));
		c.post(GROUP, "method", "execaddUser", "classGroupId", "P9GA", "userId", "p9agent");
		assertFalse(c.get(GROUP + "?method=execqueryUser&classGroupId=P9GA").contains("p9agent"));
		assertTrue(c.get(GROUP + "?method=execqueryClassGroupUser&classGroupId=P9GA").contains("<td>p9agent</td>"));
		assertFalse(c.get(GROUP + "?method=execdeleteClassGroupUser&classGroupId=P9GA&userId=p9agent").contains("<td>p9agent</td>"));
		c.post(GROUP, "method", "execaddUser", "classGroupId", "P9GA", "userId", "p9agent");
		// Invalidating the group removes its members and sets IS_VALID to 0 rather than deleting
		// the group row.
		c.get(GROUP + "?method=execChangeIsValid&classgroupid=P9GA&isvalid=0");
		assertEquals(0, count("select count(*) from CC_ARR_CLASSGROUP_USER where CLASSGROUP_ID=?", "P9GA"));
		assertEquals(1, count("select count(*) from CC_ARR_CLASSGROUP where CLS_GRP_ID=? and IS_VALID='0'", "P9GA"));
	}

	@Test
	public void aNightShiftMayNotRunIntoTheNextDaysFirstShift() {
		WebTest.Client c = WebTest.client();
		// 20:00 to 26:00 ends at 02:00 of the next day, overlapping the 01:00 start of P9N2 on day
		// two of the cycle, so the whole group is refused and not stored.
		addTime(c, "P9N1", "P9夜班", "20:00", "26:00");
		addTime(c, "P9N2", "P9凌晨班", "01:00", "09:00");
		assertTrue(addGroup(c, "P9NG", "P9N1", "P9N2").contains("增加班次冲突"));
		assertEquals(0, count("select count(*) from CC_ARR_CLASSGROUP where CLS_GRP_ID=?", "P9NG"));
	}

	@Test
	public void shiftsAreToldApartByTheirWholeNamesAndIds() {
		WebTest.Client c = WebTest.client();
		addTime(c, "P9W1", "P9W1", "08:00", "17:00");
		// P9W differs from P9W1 by one character yet is not a duplicate: names are compared whole.
		assertTrue(addTime(c, "P9W3", "P9W", "08:00", "17:00").contains("班次增加成功"));
		addTime(c, "P9W11", "P9W11", "09:00", "18:00");
		addTime(c, "P9W2", "P9W2", "10:00", "19:00");
		addGroup(c, "P9WG", "P9W11", "P9W11");
		// P9W11 is now in use by a group and an arrangement. P9W1 must not count as in use just
		// because its id is a prefix of P9W11, so it can still be edited and invalidated, and
		// P9W11's arrangement remains.
		c.post(ARRANGE, "method", "execupdateUserArrangeTimes", "year", "2032", "month", "6", "day", "1", "userId", "admin",
				"arrTimes", "P9W11", "userIds", "admin");
		assertTrue(c.get(TIME + "?method=readyToEditArrTime&arrTimeID=P9W1").contains("value=\"08:00\""));
		assertTrue(c.get(TIME + "?method=execIsValidChange&worktimeid=P9W1&isvalid=0").contains("班次失效成功"));
		assertTrue(c.get(TIME + "?method=execIsValidChange&worktimeid=P9W2&isvalid=0").contains("班次失效成功"));
		assertEquals(1, count("select count(*) from CC_ARR_ARRANGE where USER_ID='admin' and TIME_ID='P9W11' and ARR_DATE=?", "2032-06-01"));
	}

	@Test
	public void aNightShiftIsCheckedAgainstEveryShiftOfTheNextDay() {
		WebTest.Client c = WebTest.client();
		addTime(c, "P9XN", "P9XN", "20:00", "26:00");
		addTime(c, "P9XA", "P9XA", "01:00", "09:00");
		addTime(c, "P9XB", "P9XB", "08:00", "17:00");
		// The second day gets two shifts joined with | before the night shift is tried on the day
		// before.
		c.post(ARRANGE, "method", "execupdateUserArrangeTimes", "year", "2032", "month", "7", "day", "2", "userId", "admin",
				"arrTimes", "P9XA|P9XB", "userIds", "admin");
		// The night shift ends at 02:00 of the next day and overlaps P9XA's 01:00 start, so the
		// adjustment is refused and nothing is written for its day.
		assertTrue(c.post(ARRANGE, "method", "execupdateUserArrangeTimes", "year", "2032", "month", "7", "day", "1", "userId", "admin",
				"arrTimes", "P9XN", "userIds", "admin").contains("调整排班冲突"));
		assertEquals(0, count("select count(*) from CC_ARR_ARRANGE where USER_ID='admin' and ARR_DATE=?", "2032-07-01"));
	}

	@Test
	public void aGroupIsArrangedQueriedAdjustedAndCancelled() {
		WebTest.Client c = WebTest.client();
		addTime(c, "P9A1", "P9A1", "08:00", "17:00");
		addTime(c, "P9A2", "P9A2", "13:00", "22:00");
		addGroup(c, "P9AG", "P9A1", "P9A2");
		c.post(GROUP, "method", "execaddUser", "classGroupId", "P9AG", "userId", "admin");
		// baseTime is empty; the range covers four days inclusive, giving one row per day for the
		// single member, 4 in all.
		assertTrue(c.post(ARRANGE, "method", "addArrange", "arrangeId", "P9LOG", "classGroupId", "P9AG", "baseTime", "",
				"startTime", "2031-03-03", "closeTime", "2031-03-06").contains("生成排班成功"));
		assertEquals(4, count("select count(*) from CC_ARR_ARRANGE where CLS_GRP_ID=?", "P9AG"));
		String month = c.get(ARRANGE + "?method=execqueryArrange&year=2031&month=3&classGroupId=P9AG");
		// With the two-day cycle the four days alternate P9A1, P9A2, P9A1, P9A2.
		assertTrue(month, month.contains("<td>P9A1</td><td>P9A2</td><td>P9A1</td><td>P9A2</td>"));
		assertTrue(c.get(ARRANGE + "?method=execgetArrange&date=2031-03-03&userId=admin&timeId=P9A1").contains("value=\"P9AG\""));
		// A close time of 01:00 with isNextDay 1 is stored as 25:00, that is 24 hours added.
		c.post(ARRANGE, "method", "execupdateArrange", "arrDate", "2031-03-03", "userId", "admin", "timeId", "P9A1", "classGroupId", "P9AG",
				"isAuto", "1", "memo", "P9调休", "closeTime", "01:00", "isNextDay", "1");
		assertEquals(1, count("select count(*) from CC_ARR_ARRANGE where MEMO='P9调休' and CLOSE_TIME=?", "25:00"));
		// The second day of the range gets both shifts, and its cell shows them joined with | in
		// either order.
		month = c.post(ARRANGE, "method", "execupdateArrangeTimes", "year", "2031", "month", "3", "day", "4", "userId", "admin",
				"arrTimes", "P9A1|P9A2", "classGroupId", "P9AG");
		assertTrue(month, month.contains("<td>P9A1</td><td>P9A1|P9A2</td>") || month.contains("<td>P9A1</td><td>P9A2|P9A1</td>"));
		// Arranging the group again over a day already inside the arranged range is expected to
		// fail.
		assertTrue(c.post(ARRANGE, "method", "addArrange", "arrangeId", "P9LOG2", "classGroupId", "P9AG", "baseTime", "",
				"startTime", "2031-03-05", "closeTime", "2031-03-05").contains("排班失败"));
		// Agents are found by part of their user name.
		assertTrue(c.post(ARRANGE, "method", "execqueryUser", "userName", "系统管理").contains("value=\"admin\""));
		month = c.post(ARRANGE, "method", "execqueryUserArrange", "year", "2031", "month", "3", "userIds", "admin");
		assertTrue(month, month.contains("<td>admin</td>") && month.contains("P9A2"));
		assertTrue(c.get(ARRANGE + "?method=execgetUserArrange&date=2031-03-03&userId=admin&timeId=P9A1").contains("value=\"P9调休\""));
		// Adjusting one agent's day leaves exactly one row for that shift and date.
		month = c.post(ARRANGE, "method", "execupdateUserArrangeTimes", "year", "2031", "month", "3", "day", "6", "userId", "admin",
				"arrTimes", "P9A1", "userIds", "admin");
		assertTrue(month, month.contains("<td>admin</td>"));
		assertEquals(1, count("select count(*) from CC_ARR_ARRANGE where USER_ID='admin' and TIME_ID='P9A1' and ARR_DATE=?", "2031-03-06"));
		assertTrue(c.get(ARRANGE + "?method=execqueryArrangeForUpdate&year=2031&month=3&classGroupId=P9AG").contains("<td>admin</td>"));
		assertTrue(c.get(ARRANGE + "?method=execqueryArrangeForUser&year=2031&month=3&userId=admin").contains("<td>admin</td>"));
		assertTrue(c.get(ARRANGE + "?method=execdeleteArrange&logId=P9LOG").contains("取消排班成功"));
		// execDefault with the arrange fields also creates an arrangement, here two days long.
		c.post(ARRANGE, "method", "execDefault", "arrangeId", "P9LOG3", "classGroupId", "P9AG", "baseTime", "",
				"startTime", "2031-04-01", "closeTime", "2031-04-02");
		assertEquals(2, count("select count(*) from CC_ARR_ARRANGE where USER_ID='admin' and ARR_DATE like ?", "2031-04-%"));
		// After the cancel none of admin's rows for that month remain, including the day adjusted
		// by hand, and the log row is flagged IS_CANCEL 1 rather than deleted.
		assertEquals(0, count("select count(*) from CC_ARR_ARRANGE where USER_ID='admin' and ARR_DATE like ?", "2031-03-%"));
		assertEquals(1, count("select count(*) from CC_ARR_LOG where ID=? and IS_CANCEL='1'", "P9LOG"));
	}

	@Test
	public void anAdjustedDayTakesTheGroupTheAgentIsInNow() {
		WebTest.Client c = WebTest.client();
		addTime(c, "P9M1", "P9M1", "08:00", "17:00");
		addGroup(c, "P9MA", "P9M1", "P9M1");
		addGroup(c, "P9MB", "P9M1", "P9M1");
		WebTest.jdbc().update("insert into TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS) values ('p9mover', 'P9调动', 'x', '1')");
		// The same adjustment is posted twice, before and after the agent moves from P9MA to P9MB.
		String[] day = { "method", "execupdateUserArrangeTimes", "year", "2031", "month", "5", "day", "6", "userId", "p9mover",
				"arrTimes", "P9M1", "userIds", "p9mover" };
		String group = "select CLS_GRP_ID from CC_ARR_ARRANGE where USER_ID='p9mover' and ARR_DATE='2031-05-06'";
		c.post(GROUP, "method", "execaddUser", "classGroupId", "P9MA", "userId", "p9mover");
		c.post(ARRANGE, day);
		assertEquals("P9MA", WebTest.jdbc().queryForObject(group, String.class));
		c.get(GROUP + "?method=execdeleteClassGroupUser&classGroupId=P9MA&userId=p9mover");
		c.post(GROUP, "method", "execaddUser", "classGroupId", "P9MB", "userId", "p9mover");
		c.post(ARRANGE, day);
		// The row takes the group the agent is in when the request is posted, not the group stored
		// before.
		assertEquals("P9MB", WebTest.jdbc().queryForObject(group, String.class));
	}

	@Test
	public void anAgentSignsInAndOutOfAShift() {
		WebTest.Client c = WebTest.client();
		// The shift spans the whole day, so signing in works at any time of the run.
		addTime(c, "P9S1", "P9签到班", "00:00", "23:59");
		assertTrue(c.get(ARRANGE + "?method=execquerySigninArrTime").contains("P9签到班"));
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		// Signing in creates today's row with OPEN_TIME set and CLOSE_TIME empty; signing out then
		// fills CLOSE_TIME.
		c.post(ARRANGE, "method", "execSignIn", "SIGNINDATE", today, "SIGNINTIME", "P9S1");
		String where = "from CC_ARR_ARRANGE where USER_ID='admin' and TIME_ID='P9S1' and ARR_DATE=?";
		assertEquals(1, count("select count(*) " + where + " and OPEN_TIME is not null and CLOSE_TIME is null", today));
		c.get(ARRANGE + "?method=execSignOut");
		assertEquals(1, count("select count(*) " + where + " and CLOSE_TIME is not null", today));
	}

	@Test
	public void theShiftIsClosedWhenTheAgentsSessionEnds() {
		WebTest.Client c = WebTest.client();
		addTime(c, "P9S2", "P9会话班", "00:00", "23:59");
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		c.post(ARRANGE, "method", "execSignIn", "SIGNINDATE", today, "SIGNINTIME", "P9S2");
		String where = "from CC_ARR_ARRANGE where USER_ID='admin' and TIME_ID='P9S2' and ARR_DATE=?";
		assertEquals(1, count("select count(*) " + where + " and CLOSE_TIME is null", today));
		// Reaches the Jetty context behind the servlet context so the session can be ended
		// directly.
		org.eclipse.jetty.servlet.ServletContextHandler app = (org.eclipse.jetty.servlet.ServletContextHandler)
				org.eclipse.jetty.server.handler.ContextHandler.getContextHandler(WebTest.context().getServletContext());
		// Everything from the first dot of the client's session id is dropped, leaving the id the
		// session handler looks up; invalidating that session is expected to close the open shift.
		app.getSessionHandler().getSession(c.sessionId().replaceAll("\\..*", "")).invalidate();
		assertEquals(1, count("select count(*) " + where + " and CLOSE_TIME is not null", today));
	}
}
