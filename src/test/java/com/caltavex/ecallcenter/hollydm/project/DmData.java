package com.caltavex.ecallcenter.hollydm.project;

import com.caltavex.testsupport.WebTest;

/** Test data of the outbound marketing tests: projects made through the project pages. */
public class DmData {

	/** Adds a preview voice project of that name and gives its id. */
	public static String project(WebTest.Client c, String name) {
		c.post("/hollydm/project/project.do", "method", "add", "name", name, "type", "1", "maxDial", "3",
				"channelType", "1", "dialType", "preview", "deadlineTime", "2030-01-01 00:00:00");
		return (String) WebTest.jdbc().queryForObject("select ID from DM_PROJECT where NAME=?", new Object[] { name },
				String.class);
	}

	public static int count(String sql, Object[] args) {
		return WebTest.jdbc().queryForInt(sql, args);
	}
}
