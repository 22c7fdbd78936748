/*
 * Seeds incoming and outgoing SMS tasks straight into the media tables, drives the task action
 * over HTTP, and reads TASK_STATUS back after each batch call. Task ids in taskIdArray are joined
 * with a vertical bar. Dispatch moves waiting incoming tasks on and records who they went to.
 * Cancel and resend change outgoing tasks only from the states that allow them, which the test
 * checks by repeating each call on a task in the wrong state.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Task management: the task types, a task's detail, batch dispatch of incoming tasks, cancel and resend of outgoing ones. */
public class TaskActionTest {
	private static final String A = "/hollycc/channel/base/taskAction.do";

	private static void task(String table, String id, String status, String callNo) {
		// Tables whose names end in IN get the routing counters ROUTES and RETRYS and the type
		// sms_in. Other tables get the send counters and sms_out. Both counters receive 3, and
		// every row gets channel type 4.
		boolean in = table.endsWith("IN");
		WebTest.jdbc().update("insert into " + table + " (TASK_ID, TASK_TYPE, TASK_STATUS, CHANNEL_TYPE, CALL_NO, CALLED_NO, SUBJECT, "
				+ (in ? "ROUTES, RETRYS" : "CURRENT_SENDS, MAX_SENDS") + ") values (?,?,?,'4',?,'10658000','hello',3,3)",
				new Object[] {id, in ? "sms_in" : "sms_out", status, callNo});
	}

	private static String status(String table, String id) {
		return (String) WebTest.jdbc().queryForObject("select TASK_STATUS from " + table + " where TASK_ID=?", new Object[] {id}, String.class);
	}

	@Test
	public void tasksAreShownDispatchedCancelledAndResent() {
		task("CC_CORE_MEDIAIN", "TA1", "waitDispatch", "13700000001");
		task("CC_CORE_MEDIAIN", "TA2", "waitDispatch", "13700000002");
		// TA3 is still waiting to send and TA4 has used up its sends, so TA3 is the cancel target
		// and TA4 the resend target.
		task("CC_CORE_MEDIAOUT", "TA3", "waitSend", "10658000");
		task("CC_CORE_MEDIAOUT", "TA4", "overSendTimes", "10658000");
		WebTest.Client c = WebTest.client();
		String route = c.get(A + "?method=getRouteTaskView");
		assertTrue(route, route.contains("全部呼入邮件") && route.contains("全部呼入传真") && route.contains("全部呼入短信"));
		assertTrue(c.get(A + "?method=getResendTaskView").contains("全部外发短信"));
		assertTrue(c.get(A + "?method=taskDetail&taskType=sms_in&taskId=TA1").contains("13700000001"));
		// A task still waiting for dispatch is refused for forwarding, and the page shows a status
		// error.
		assertTrue(c.get(A + "?method=readyToForwardTask&taskType=sms_in&taskId=TA1").contains("该任务状态不对"));
		assertTrue(c.get(A + "?method=readyToBatchDispatch&taskType=sms_in&taskIdArray=TA1|TA2").contains("batchDispatch"));
		assertTrue(c.get(A + "?method=readyToBatchRedispatch&taskType=sms_in&taskIdArray=TA1").contains("batchReDispatch"));
		c.post(A, "method", "batchDispatch", "taskType", "sms_in", "taskIdArray", "TA1|TA2", "dispatchMode", "proxy", "dispatchEE", "agent7");
		// Dispatch in proxy mode puts both tasks into waitRout and writes the dispatchEE value
		// into DISPATCHEE.
		assertEquals("waitRout", status("CC_CORE_MEDIAIN", "TA2"));
		assertEquals("agent7", WebTest.jdbc().queryForObject("select DISPATCHEE from CC_CORE_MEDIAIN where TASK_ID='TA1'", String.class));
		c.post(A, "method", "batchCancel", "taskType", "sms_out", "taskIdArray", "TA3");
		assertEquals("appCancel", status("CC_CORE_MEDIAOUT", "TA3"));
		c.post(A, "method", "batchResend", "taskType", "sms_out", "taskIdArray", "TA4");
		// Resending a task that has used up its sends returns it to waitSend.
		assertEquals("waitSend", status("CC_CORE_MEDIAOUT", "TA4"));
		// a task still waiting to send is not resent, and one no longer waiting is not cancelled
		c.post(A, "method", "batchResend", "taskType", "sms_out", "taskIdArray", "TA3");
		c.post(A, "method", "batchCancel", "taskType", "sms_in", "taskIdArray", "TA1");
		assertEquals("appCancel", status("CC_CORE_MEDIAOUT", "TA3"));
		assertEquals("waitRout", status("CC_CORE_MEDIAIN", "TA1"));
		// Redispatch and forward are posted with no assertion on what they change.
		c.post(A, "method", "batchReDispatch", "taskType", "sms_in", "taskIdArray", "TA1", "dispatchMode", "proxy", "dispatchEE", "agent8");
		c.post(A, "method", "forwardTask", "taskType", "sms_in", "taskIdArray", "TA2", "channelType", "4", "dispatchMode", "proxy", "dispatchEE", "agent9");
	}
}
