/*
 * Drives the call-in action over HTTP and reads CC_CORE_CALLIN back by calling number to find the
 * task ids it created. The first test covers a call answered from the phone bar and one saved as a
 * draft, then lists, shows and completes them and reads an IVR log row. The second test reads the
 * default flag from the edit page and saves a new call with it.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Incoming calls: one answered from the phone bar, one typed in; listed, shown, completed; its IVR log shown. */
public class CallInActionTest {
	private static final String A = "/hollycc/channel/call/callInAction.do";

	private static String status(String id) {
		return (String) WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_CALLIN where TASK_ID=?", new Object[] {id}, String.class);
	}

	@Test
	public void callInIsAnsweredSavedListedAndCompleted() {
		WebTest.Client c = WebTest.client();
		// callInAnswer creates a task for the calling number, and the page it returns names that
		// task id.
		String answered = c.get(A + "?method=callInAnswer&callNo=01012345678&calledNo=8001");
		String first = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_CALLIN where CALL_NO='01012345678'", String.class);
		assertTrue(answered, answered.contains(first));
		c.post(A, "method", "save", "callNo", "01087654321", "customerNo", "C7", "startTime", "2020-01-01 09:00:00", "flag", "saveDraft");
		String id = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_CALLIN where CALL_NO='01087654321'", String.class);
		assertTrue(c.get(A + "?method=detail&taskId=" + id).contains("01087654321"));
		assertTrue(c.get(A + "?method=readyToEdit&taskId=" + id).contains("2020-01-01 09:00:00"));
		assertTrue(c.get(A + "?method=queryCustomerCallIn&customerNo=C7").contains(id));
		assertTrue(c.get(A + "?method=deal&taskId=" + first).contains(first));
		assertTrue(c.get(A + "?method=queryUndo").contains("共"));
		// Completing the answered call shows the success message and sets the status to
		// naturalEnd.
		assertTrue(c.get(A + "?method=completeTask&taskId=" + first).contains("您的操作成功结束"));
		assertEquals("naturalEnd", status(first));
		assertTrue(c.get(A + "?method=queryDone").contains("共"));
		// The IVR log is looked up by its HANDLE, here H1.
		WebTest.jdbc().update("insert into TBL_IVR_LOG (HANDLE, ANI, CALLED_NO, START_TIME) values ('H1', '01099990000', '8001', '2020-01-01 08:59:00')");
		assertTrue(c.get(A + "?method=getIvrLog&ivrLogId=H1").contains("01099990000"));
	}

	@Test
	public void aNewCallInIsSavedAndDealtWithThePagesDefaultChoice() {
		WebTest.Client c = WebTest.client();
		// The first option of the flag select is the page's default. The test posts that value
		// instead of naming a flag, and expects the call to be taken to dealing.
		Matcher flag = Pattern.compile("<select name=\"flag\"><option value=\"([^\"]*)\"").matcher(c.get(A + "?method=readyToEdit"));
		assertTrue(flag.find());
		// An empty taskId makes save create a new row, which is then found by its calling number.
		String page = c.post(A, "method", "save", "taskId", "", "callNo", "01066660000", "customerNo", "0", "startTime", "2020-01-02 09:00:00",
				"endTime", "", "flag", flag.group(1));
		String id = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_CALLIN where CALL_NO='01066660000'", String.class);
		assertEquals("dealing", status(id));
		assertTrue(page, page.contains(id));
	}
}
