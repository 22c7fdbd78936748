/*
 * Drives the call-out action over HTTP, saving two calls with different flags and reading
 * CC_CORE_CALLOUT by called number to get their ids. saveDraft keeps the first call as a draft.
 * saveToDeal takes the second through dealing to completion. The draft is finally cancelled
 * through dropCallOut.
 */
package com.caltavex.ecallcenter.hollycc.channel.call.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Outgoing calls: a draft and one taken to dealing; listed, shown, dialled, completed, and one cancelled. */
public class CallOutActionTest {
	private static final String A = "/hollycc/channel/call/callOutAction.do";

	/**
	 * Looks up a task by called number. queryForObject expects exactly one row, so a called number
	 * must not repeat across saves.
	 */
	private static String id(String calledNo) {
		return (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_CALLOUT where CALLED_NO=?", new Object[] {calledNo}, String.class);
	}

	private static String status(String id) {
		return (String) WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_CALLOUT where TASK_ID=?", new Object[] {id}, String.class);
	}

	@Test
	public void callOutIsSavedDialledCompletedAndCancelled() {
		WebTest.Client c = WebTest.client();
		c.post(A, "method", "save", "calledNo", "02011110000", "customerNo", "C8", "callOutType", "task", "flag", "saveDraft");
		String draft = id("02011110000");
		assertEquals("draft", status(draft));
		c.post(A, "method", "save", "calledNo", "02022220000", "callOutType", "task", "flag", "saveToDeal");
		String live = id("02022220000");
		assertTrue(c.get(A + "?method=detail&taskId=" + draft).contains("02011110000"));
		assertTrue(c.get(A + "?method=readyToEdit&taskId=" + draft).contains("02011110000"));
		// dropCallOut with operation=edit shows the draft, while operation=cancel later changes
		// its status.
		assertTrue(c.get(A + "?method=dropCallOut&operation=edit&taskId=" + draft).contains("02011110000"));
		assertTrue(c.get(A + "?method=queryCustomerCallOut&customerNo=C8").contains(draft));
		assertTrue(c.get(A + "?method=deal&taskId=" + live).contains("02022220000"));
		assertTrue(c.get(A + "?method=readyToDeal&taskId=" + live).contains(live));
		assertTrue(c.get(A + "?method=dealWithOutCall&taskId=" + live).contains(live));
		assertTrue(c.get(A + "?method=callOutAnswer&taskId=" + live + "&calledNo=02022220000").contains("02022220000"));
		assertTrue(c.get(A + "?method=queryUndo").contains("共"));
		// Completing the live call ends it as naturalEnd.
		c.get(A + "?method=completeTask&taskId=" + live);
		assertEquals("naturalEnd", status(live));
		assertTrue(c.get(A + "?method=queryDone").contains("共"));
		c.get(A + "?method=dropCallOut&operation=cancel&taskId=" + draft);
		// The test checks only that the draft status is gone, not which status the cancel sets.
		assertTrue(!"draft".equals(status(draft)));
		// This IVR log row has no START_TIME, and the page must still show its ANI.
		WebTest.jdbc().update("insert into TBL_IVR_LOG (HANDLE, ANI, CALLED_NO) values ('H2', '02033330000', '8001')");
		assertTrue(c.get(A + "?method=getIvrLog&ivrLogId=H2").contains("02033330000"));
	}
}
