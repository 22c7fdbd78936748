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
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "M1", "contact1", "81000001", "maxDial", "3");
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "M2", "contact1", "81000002", "maxDial", "3");
		String page = c.get("/hollydm/project/projectMonitor.do?method=monitor&projectId=" + id);
		assertTrue(page, page.contains("样本总数 2 未分配 2"));
		assertEquals(200, c.status());
		assertTrue(c.get("/hollydm/project/projectMonitor.do?method=quotaMonitor&projectId=" + id).contains("配额监控"));
	}
}
