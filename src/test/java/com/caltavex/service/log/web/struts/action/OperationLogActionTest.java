/*
 * Writes one entry with OperationLogUtil.log and reads it on the detail page by the id stored in
 * CC_LOG_OPERATION; without an id the page shows an error.
 */
package com.caltavex.service.log.web.struts.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.caltavex.service.log.util.OperationLogUtil;
import com.caltavex.testsupport.WebTest;

public class OperationLogActionTest {

	@Test
	public void anOperationWrittenToTheLogIsShownInDetail() {
		WebTest.start();
		OperationLogUtil.log(String.class, "OBJ-42", "update", "changed the title");
		String id = (String) WebTest.jdbc().queryForObject(
				"select OPERATION_LOG_ID from CC_LOG_OPERATION where OBJECT_ID = ?", new Object[] { "OBJ-42" }, String.class);
		String page = WebTest.client().get("/service/log/operationLogAction.do?method=operationLogDetail&operationLogId=" + id);
		// The object shows as the class name and object id joined by a space.
		assertTrue(page, page.contains("changed the title") && page.contains("java.lang.String OBJ-42"));
	}

	@Test
	public void withoutAnIdTheErrorPageIsShown() {
		String page = WebTest.client().get("/service/log/operationLogAction.do?method=operationLogDetail");
		assertTrue(page, page.contains("Error"));
	}
}
