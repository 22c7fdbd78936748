/*
 * Drives the project pages end to end through a web test client. Each test creates projects with
 * DmData.project, calls project.do with a method parameter, and checks both the returned page text
 * and the DM_PROJECT, DM_SAMPLE and DM_TASK rows through JDBC. The tests cover query, update,
 * detail and delete, and the refusals for a duplicate name and for start-up without a template.
 * They also cover adding and removing business operations, the state path from design through
 * running and stop to end, and the removal of a deleted project's samples and their tasks.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.service.script.ScriptPages;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class ProjectActionTest {

	@Test
	public void addQueryUpdateAndDeleteProjects() {
		WebTest.Client c = WebTest.client();
		// Only the first id is kept for later steps. Both names share the prefix Qry, so the
		// single query with name=Qry is expected to return both projects.
		String a = DmData.project(c, "Qry Alpha");
		DmData.project(c, "Qry Beta");
		String page = c.get("/hollydm/project/project.do?method=query&name=Qry");
		assertTrue(page, page.contains("Qry Alpha") && page.contains("Qry Beta"));
		// The update raises maxDial from 3 to 5, and the count below checks that the stored row
		// changed, not only the page.
		c.post("/hollydm/project/project.do", "method", "update", "projectId", a, "name", "P10 Alpha2", "type", "1",
				"maxDial", "5", "channelType", "1");
		assertEquals(1, DmData.count("select count(*) from DM_PROJECT where ID=? and MAX_DIAL=5", new Object[] { a }));
		assertTrue(c.get("/hollydm/project/project.do?method=showDetail&projectId=" + a).contains("P10 Alpha2"));
		c.get("/hollydm/project/project.do?method=delete&projectId=" + a);
		// Delete is checked through IS_VALID='1' rather than through the row's absence, so this
		// assertion holds whether the row is removed or only marked invalid.
		assertEquals(0, DmData.count("select count(*) from DM_PROJECT where ID=? and IS_VALID='1'", new Object[] { a }));
	}

	@Test
	public void sameNameAndStartWithoutTemplateAreRefused() {
		WebTest.Client c = WebTest.client();
		// The second add below reuses this exact name, so the first project must exist before the
		// refusal can be seen.
		String id = DmData.project(c, "P10 Twin");
		String page = c.post("/hollydm/project/project.do", "method", "add", "name", "P10 Twin", "type", "1", "maxDial",
				"3", "channelType", "1");
		assertTrue(page, page.contains("已存在同名的项目"));
		// No sample template has been set on this project, so start-up is refused and the state
		// must still be design.
		page = c.get("/hollydm/project/project.do?method=startup&projectId=" + id);
		assertTrue(page, page.contains("项目启动前必须指定"));
		assertEquals(1, DmData.count("select count(*) from DM_PROJECT where ID=? and STATE='design'", new Object[] { id }));
	}

	@Test
	public void operationsJoinAndLeaveAProject() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Ops");
		// the operation modules are the seeded ones
		c.post("/hollydm/project/project.do", "method", "addOperation", "projectId", id, "moduleStr", "adviseTicket;consultTicket");
		String page = c.get("/hollydm/project/project.do?method=queryAllOperation&projectId=" + id);
		assertTrue(page, page.contains("建议单") && page.contains("咨询单"));
		// Removing one module must leave the other listed: the check below needs one name gone and
		// the other still present.
		c.get("/hollydm/project/project.do?method=deleteOperation&projectId=" + id + "&moduleId=adviseTicket");
		page = c.get("/hollydm/project/project.do?method=queryAllOperation&projectId=" + id);
		assertTrue(page, !page.contains("建议单") && page.contains("咨询单"));
	}

	@Test
	public void aProjectWithTemplateAndDefaultScriptRunsStopsAndEnds() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Running");
		// Shared prefix for the steps below: each step appends only its method name and its extra
		// parameters.
		String p = "/hollydm/project/project.do?projectId=" + id + "&method=";
		String script = ScriptPages.newScript(c, "P10 script", "questionnaire");
		// The template, the script and the default script are all set before startup, because
		// startup without a template is refused.
		c.get(p + "setSampleTemplate&templateId=DM_SAMPLE");
		c.get(p + "addScript&scriptId=" + script);
		c.get(p + "setDefaultScript&scriptId=" + script);
		assertTrue(c.get(p + "startup").contains("项目启动成功"));
		String page = c.get("/hollydm/project/project.do?method=getCurrentUserRunningProject");
		assertTrue(page, page.contains("<td>P10 Running</td><td>1</td><td>电话</td><td>预览外呼</td>"));
		// end is refused while the project is running. It succeeds only after stop, so the
		// stop-then-end order is needed to reach STATE='end'.
		assertTrue(c.get(p + "end").contains("该状态下不能执行该操作"));
		c.get(p + "stop");
		c.get(p + "end");
		assertEquals(1, DmData.count("select count(*) from DM_PROJECT where ID=? and STATE='end'", new Object[] { id }));
	}

	@Test
	public void aDeletedProjectTakesTheTasksOfItsSamplesAlong() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Gone");
		c.post("/hollydm/project/sample.do", "method", "add", "projectId", id, "name", "Gus", "contact1", "85000001", "maxDial", "3");
		// userId is a semicolon-terminated list of users and number is how many samples to assign.
		// The one assigned sample gets the DM_TASK row that the delete must later remove.
		c.post("/hollydm/project/sample.do", "method", "assignSample", "projectId", id, "name", "", "userId", "admin;", "number", "1");
		String sid = (String) WebTest.jdbc().queryForObject("select ID from DM_SAMPLE where PROJECT_ID=?", new Object[] { id }, String.class);
		assertEquals(1, DmData.count("select count(*) from DM_TASK where SAMPLE_ID=?", new Object[] { sid }));
		// The query page must offer the delete link for this project id before that link is
		// followed.
		assertTrue(c.get("/hollydm/project/project.do?method=query&name=P10%20Gone").contains("project.do?method=delete&projectId=" + id));
		String page = c.get("/hollydm/project/project.do?method=delete&projectId=" + id);
		assertTrue(page, page.contains("删除项目成功"));
		assertEquals(0, DmData.count("select count(*) from DM_TASK where SAMPLE_ID=?", new Object[] { sid }));
		assertEquals(0, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", new Object[] { id }));
	}
}
