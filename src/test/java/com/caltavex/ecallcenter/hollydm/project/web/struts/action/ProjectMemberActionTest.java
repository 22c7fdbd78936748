package com.caltavex.ecallcenter.hollydm.project.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class ProjectMemberActionTest {

	@Test
	public void addListAndDeleteMembers() {
		WebTest.Client c = WebTest.client();
		WebTest.jdbc().update("MERGE INTO TBL_SYS_EMPLOYEES (EMPLOYEE_ID, EMPLOYEE_CODE, EMPLOYEE_NAME) KEY (EMPLOYEE_ID) VALUES ('p10emp', 'E10', 'Agent Ten')");
		WebTest.jdbc().update("MERGE INTO TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID, SUBJECT_ID) KEY (USER_ID) VALUES ('p10agent', 'Agent', 'x', '1', '1', 'p10emp')");
		WebTest.jdbc().update("MERGE INTO TBL_SYS_USERS (USER_ID, USER_NAME, PASSWORD, STATUS, IS_VALID) KEY (USER_ID) VALUES ('p10other', 'Other', 'x', '1', '1')");
		String id = DmData.project(c, "P10 Members");
		c.post("/hollydm/project/projectMember.do", "method", "add", "projectId", id, "userId", "p10agent");
		String q = "select count(*) from DM_PROJECT_MEMBER where PROJECT_ID=? and USER_ID=?";
		assertEquals(1, DmData.count(q, new Object[] { id, "p10agent" }));
		String page = c.post("/hollydm/project/projectMember.do", "method", "add", "projectId", id, "userId", "p10agent");
		assertTrue(page, page.contains("项目成员已经存在"));
		assertTrue(c.get("/hollydm/project/projectMember.do?method=queryAll&projectId=" + id).contains("Agent Ten"));
		String pick = c.get("/hollydm/project/projectMember.do?method=readyToAdd&projectId=" + id);
		assertTrue(pick, pick.contains("value=\"p10other\"") && !pick.contains("value=\"p10agent\""));
		c.get("/hollydm/project/projectMember.do?method=delete&isWithdraw=false&projectId=" + id + "&userId=p10agent");
		assertEquals(0, DmData.count(q, new Object[] { id, "p10agent" }));
	}
}
