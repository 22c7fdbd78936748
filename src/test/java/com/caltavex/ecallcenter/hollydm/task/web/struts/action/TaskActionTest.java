/*
 * Seeds a running project through WorkBenchActionTest.project and then walks the monitor's task
 * pages: the assigned list, a sample's tasks, the press link taken from the list, the finished
 * list and the withdraw call. The withdraw is sent twice with the same URL, first while the
 * project runs and again after its state is set to stop in the database. The dictionary reload
 * between the two sends is what lets the second one see the stop.
 */
package com.caltavex.ecallcenter.hollydm.task.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.ecallcenter.hollydm.workbench.web.struts.action.WorkBenchActionTest;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** The task monitor of a project: its tasks by state, withdrawing one once the project stopped. */
public class TaskActionTest {

	@Test
	public void assignedTasksAreListedAndWithdrawn() {
		WebTest.Client c = WebTest.client();
		WorkBenchActionTest.project("p11mon", "13844440001");
		String list = c.get("/hollydm/monitor/task.do?method=queryAssignedTask&projectId=p11mon");
		assertTrue(list, list.contains("共 1 条") && list.contains("sample p11mon"));
		assertTrue(c.get("/hollydm/monitor/task.do?method=query&sampleId=p11mon-s1").contains("p11mon-t1"));
		// the agent is pressed from the list, and the list comes back
		String press = list.substring(list.indexOf("task.do?method=pressTask"), list.indexOf("\">催办")).replace("&amp;", "&");
		assertTrue(c.get("/hollydm/monitor/" + press).contains("sample p11mon"));
		// Pressing must leave exactly one MESSAGE row tied to the task id.
		assertEquals(1, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM MESSAGE WHERE BUSINESSID = 'p11mon-t1'"));
		assertTrue(c.get("/hollydm/monitor/task.do?method=queryFinishedTask&projectId=p11mon").contains("共 0 条"));
		String withdraw = "/hollydm/monitor/task.do?method=withdrawTask&sampleId=p11mon-s1&projectId=p11mon&target=queryAssignedTask";
		// not while the project runs
		assertTrue(c.get(withdraw).contains("不允许回收样本"));
		assertEquals("assigned", WebTest.jdbc().queryForObject("SELECT STATE FROM DM_SAMPLE WHERE ID = 'p11mon-s1'", String.class));
		WebTest.jdbc().update("UPDATE DM_PROJECT SET STATE = 'stop' WHERE ID = 'p11mon'");
		// The stop was written straight to the table, so without this reload the withdraw below
		// would still be judged against a running project.
		DictionaryUtil.reloadAll();
		c.get(withdraw);
		assertEquals("unassigned", WebTest.jdbc().queryForObject("SELECT STATE FROM DM_SAMPLE WHERE ID = 'p11mon-s1'", String.class));
		assertTrue(c.get("/hollydm/monitor/task.do?method=queryAssignedTask&projectId=p11mon").contains("共 0 条"));
	}
}
