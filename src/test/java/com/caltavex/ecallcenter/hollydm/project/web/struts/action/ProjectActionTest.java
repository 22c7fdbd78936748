package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class ProjectActionTest {

	@Test
	public void addAndQueryProjects() {
		WebTest.Client c = WebTest.client();
		c.post("/hollydm/project/project.do", "method", "add", "name", "P10 Alpha", "type", "1", "maxDial", "3",
				"channelType", "1", "dialType", "preview", "deadlineTime", "2030-01-01 00:00:00");
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from DM_PROJECT where NAME='P10 Alpha'"));
		String page = c.get("/hollydm/project/project.do?method=queryAll");
		assertTrue(page, page.contains("P10 Alpha"));
	}
}
