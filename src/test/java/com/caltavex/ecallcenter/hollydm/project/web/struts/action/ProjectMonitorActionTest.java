/*
 * Exercises the project monitor pages after samples are added and assigned through sample.do. The
 * monitor page sums the samples and gives one row per agent, and it offers export links for each
 * kind of sample. The task monitor lists the projects that have tasks for a given user and dial
 * type. Two tests create initiative projects directly, because DmData.project makes preview
 * projects; they then look up the new id by name.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class ProjectMonitorActionTest {

	@Test
	public void monitorCountsTheSamplesOfAProject() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Monitor");
		// Two added samples, neither assigned, give the summary of 2 in total and 2 unassigned
		// that is checked below.
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "M1", "contact1", "81000001", "maxDial", "3");
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "M2", "contact1", "81000002", "maxDial", "3");
		String page = c.get("/hollydm/project/projectMonitor.do?method=monitor&projectId=" + id);
		assertTrue(page, page.contains("样本总数 2 未分配 2"));
		assertEquals(200, c.status());
		assertTrue(c.get("/hollydm/project/projectMonitor.do?method=quotaMonitor&projectId=" + id).contains("配额监控"));
	}

	@Test
	public void theMonitorExportsEachKindOfSampleAndMonitorsTheAutomaticTasks() {
		WebTest.Client c = WebTest.client();
		// dialType initiative is needed here: the monitor must offer it as an option, and the task
		// monitor is queried with it.
		c.post("/hollydm/project/project.do", "method", "add", "name", "P10 Auto Monitor", "type", "1", "maxDial", "3",
				"channelType", "1", "dialType", "initiative", "deadlineTime", "2030-01-01 00:00:00");
		String id = (String) WebTest.jdbc().queryForObject("select ID from DM_PROJECT where NAME='P10 Auto Monitor'", String.class);
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "M3", "contact1", "81000003", "maxDial", "3");
		c.post("/hollydm/project/sample.do", "method", "assignSample", "projectId", id, "name", "", "userId", "admin;", "number", "1");
		String page = c.get("/hollydm/project/projectMonitor.do?method=monitor&projectId=" + id);
		// Links in the page are HTML-escaped, so the expected href uses &amp;, while the request
		// on the next line uses a plain &.
		assertTrue(page, page.contains("projectMonitor.do?method=exportSamples&amp;projectId=" + id + "&amp;batchNo=&amp;flag=NotDial") && page.contains("<option value=\"initiative\">"));
		assertTrue(c.get("/hollydm/project/projectMonitor.do?method=exportSamples&projectId=" + id + "&batchNo=&flag=NotDial").contains("<td>M3</td>"));
		// The one sample was assigned to admin above, so admin's task monitor for initiative
		// projects must list this project.
		page = c.post("/hollydm/project/projectMonitor.do", "method", "taskMonitor", "userId", "admin", "timeFrom", "", "timeTo", "", "dialType", "initiative");
		assertTrue(page, page.contains("<td>P10 Auto Monitor</td>"));
	}

	@Test
	public void eachAgentsRowCountsHisOwnUndialledSamples() {
		WebTest.Client c = WebTest.client();
		c.post("/hollydm/project/project.do", "method", "add", "name", "P10 Two Agents", "type", "1", "maxDial", "3",
				"channelType", "1", "dialType", "initiative", "deadlineTime", "2030-01-01 00:00:00");
		String id = (String) WebTest.jdbc().queryForObject("select ID from DM_PROJECT where NAME='P10 Two Agents'", String.class);
		for (int i = 1; i <= 3; i++)
			c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "A" + i, "contact1", "8110000" + i, "maxDial", "3");
		// Three samples are split between two users given as admin;p10agent;. The rows below
		// expect admin to get 2 and p10agent to get 1.
		c.post("/hollydm/project/sample.do", "method", "assignSample", "projectId", id, "name", "", "userId", "admin;p10agent;", "number", "3");
		String page = c.get("/hollydm/project/projectMonitor.do?method=monitor&projectId=" + id);
		// Each agent's row must count only that agent's samples: 2 for admin here and 1 for
		// p10agent below.
		assertTrue(page, page.contains("<tr><td>admin</td><td>2</td><td>0</td><td>0</td><td>0</td><td>0</td><td>0</td><td>0</td><td>2</td></tr>"));
		assertTrue(page, page.contains("<tr><td>p10agent</td><td>1</td><td>0</td><td>0</td><td>0</td><td>0</td><td>0</td><td>0</td><td>1</td></tr>"));
	}
}
