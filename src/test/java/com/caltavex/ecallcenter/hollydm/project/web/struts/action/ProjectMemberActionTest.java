/*
 * Checks the project member pages. Users and an employee are written straight into TBL_SYS_USERS
 * and TBL_SYS_EMPLOYEES with MERGE keyed by id, so reruns update the same rows instead of failing.
 * projectMember.do then adds, lists, offers and deletes members, and DM_PROJECT_MEMBER is counted
 * after each step. The second test follows the picker flow, where several userId fields in one
 * post add several members, and then opens the member tree page.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class ProjectMemberActionTest {

	@Test
	public void addListAndDeleteMembers() {
		WebTest.Client c = WebTest.client();
		// The agent user's SUBJECT_ID names this employee, and the member list is expected to show
		// the employee name rather than the user name.
		WebTest.jdbc().update("MERGE INTO TBL_SYS_EMPLOYEES (EMPLOYEE_ID, EMPLOYEE_CODE, EMPLOYEE_NAME) KEY (EMPLOYEE_ID) VALUES ('p10emp', 'E10', 'Agent Ten')");
		WebTest.jdbc().update("MERGE INTO TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID, SUBJECT_ID) KEY (USER_ID) VALUES ('p10agent', 'Agent', 'x', '1', '1', 'p10emp')");
		// A user who is never added to the project, used to show that the picker offers
		// non-members and hides members.
		WebTest.jdbc().update("MERGE INTO TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID) KEY (USER_ID) VALUES ('p10other', 'Other', 'x', '1', '1')");
		String id = DmData.project(c, "P10 Members");
		c.post("/hollydm/project/projectMember.do", "method", "add", "projectId", id, "userId", "p10agent");
		String q = "select count(*) from DM_PROJECT_MEMBER where PROJECT_ID=? and USER_ID=?";
		assertEquals(1, DmData.count(q, new Object[] { id, "p10agent" }));
		// The second add of the same user must be refused with the duplicate-member message.
		String page = c.post("/hollydm/project/projectMember.do", "method", "add", "projectId", id, "userId", "p10agent");
		assertTrue(page, page.contains("项目成员已经存在"));
		assertTrue(c.get("/hollydm/project/projectMember.do?method=queryAll&projectId=" + id).contains("Agent Ten"));
		String pick = c.get("/hollydm/project/projectMember.do?method=readyToAdd&projectId=" + id);
		assertTrue(pick, pick.contains("value=\"p10other\"") && !pick.contains("value=\"p10agent\""));
		// The delete is sent with isWithdraw=false, and the count below shows that the member row
		// is gone.
		c.get("/hollydm/project/projectMember.do?method=delete&isWithdraw=false&projectId=" + id + "&userId=p10agent");
		assertEquals(0, DmData.count(q, new Object[] { id, "p10agent" }));
	}

	@Test
	public void membersChosenInThePickerAreAddedTogether() {
		WebTest.Client c = WebTest.client();
		WebTest.jdbc().update("MERGE INTO TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID) KEY (USER_ID) VALUES ('p10pick1', 'Pick One', 'x', '1', '1')");
		WebTest.jdbc().update("MERGE INTO TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID) KEY (USER_ID) VALUES ('p10pick2', 'Pick Two', 'x', '1', '1')");
		String id = DmData.project(c, "P10 Picker");
		// the member form has no user field of its own: the picker adds one userId field per chosen user
		String list = c.get("/hollydm/project/projectMember.do?method=queryAll&projectId=" + id);
		assertTrue(list, list.contains("<form name=\"members\"") && !list.contains("name=\"userId\""));
		String pick = c.get("/hollydm/project/projectMember.do?method=readyToAdd&projectId=" + id);
		assertTrue(pick, pick.contains("value=\"p10pick1\"") && pick.contains("value=\"p10pick2\"") && pick.contains("forms['members']"));
		// userId is repeated, so one request carries both chosen users and must add both of them.
		String page = c.post("/hollydm/project/projectMember.do", "method", "add", "projectId", id, "userId", "p10pick1", "userId", "p10pick2");
		assertTrue(page, page.contains("添加项目成员成功"));
		assertEquals(2, DmData.count("select count(*) from DM_PROJECT_MEMBER where PROJECT_ID=? and USER_ID like 'p10pick%'", new Object[] { id }));
		String tree = c.get("/hollydm/project/projectMember.do?method=getMemberTree&projectId=" + id);
		assertTrue(tree, tree.contains("<p>默认用户组: ") && !tree.contains("@"));
	}
}
