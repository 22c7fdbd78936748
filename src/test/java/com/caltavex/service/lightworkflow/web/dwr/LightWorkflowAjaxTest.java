/*
 * Calls LightWorkflowAjax over DWR in two ways. addStatTimeCond is sent by a raw post to the
 * plain-call endpoint as an anonymous client. The work statistics go through ScriptPages with a
 * logged-in client. The count test reads the open count before and after creating one advise
 * ticket, so it holds whatever tickets earlier tests left.
 */
package com.caltavex.service.lightworkflow.web.dwr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.lightworkflow.web.struts.action.DefaultTicketActionTest;
import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** The statistics page's DWR call that bounds a query view's list by a period; an unknown period gives no bounds. */
public class LightWorkflowAjaxTest {

	/**
	 * The list URL is sent URL-encoded, and the reply must carry it decoded.
	 */
	private static String call(String period) {
		return WebTest.anonymous().post("/dwr/call/plaincall/LightWorkflowAjax.addStatTimeCond.dwr", "callCount", "1", "page", "/x",
				"httpSessionId", "", "scriptSessionId", "", "c0-scriptName", "LightWorkflowAjax", "c0-methodName", "addStatTimeCond",
				"c0-id", "0", "c0-param0", "string:list.do%3Fid%3D1", "c0-param1", "string:tickets", "c0-param2", "string:" + period,
				"batchId", "0");
	}

	@Test
	public void boundsByPeriod() {
		String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
		String reply = call("THIS_YEAR");
		// THIS_YEAR bounds the desiredDate of the tickets object from the first second of the
		// current year up to its last day.
		assertTrue(reply, reply.contains("list.do?id=1&dataObjectItem=tickets,desiredDate&condOper=>=&condValue=" + year + "-01-01 00:00:00"));
		assertTrue(reply, reply.contains("condOper=<=&condValue=" + year + "-12-31"));
		// An unknown period gives null as the bound value.
		assertTrue(call("NEVER").contains("condValue=null"));
	}

	/**
	 * Pulls the number that follows the adviseworkflow call with argument 0 out of the escaped
	 * script reply; answers 0 when no number is shown.
	 */
	private static int open(String reply) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("adviseworkflow\\(\\\\\"0\\\\\"\\);\\\\'> (\\d+)").matcher(reply);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	@Test
	public void countsTheNewTicketsOfEachWorkflowAndStage() {
		WebTest.Client c = WebTest.client();
		String[] args = { "string:adviseworkflow", "string:ticket" };
		int before = open(ScriptPages.dwr(c, "LightWorkflowAjax", "getWorkStat", args));
		DefaultTicketActionTest.create(c, "counted advice");
		// Exactly one more open ticket after creating one.
		assertEquals(before + 1, open(ScriptPages.dwr(c, "LightWorkflowAjax", "getWorkStat", args)));
		String reply = ScriptPages.dwr(c, "LightWorkflowAjax", "getWorkStatGrpByStage", args);
		// The grouped reply must show the same count in the cell after the stage label.
		assertTrue(reply, reply.contains("\\u5904\\u7406</td>\\n<td width=20% class=t_d >" + (before + 1) + "<"));
	}
}
