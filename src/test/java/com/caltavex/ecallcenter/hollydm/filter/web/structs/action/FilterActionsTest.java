/*
 * Exercises the filter module's policy, filter-resource and original-resource actions through HTTP
 * posts and gets, then checks their tables with DmData.count and the JDBC template. Rows are found
 * again by their names, so each test uses its own prefix (F10, R10, B11, T13 and so on). The
 * longest test follows the sampling path: original resources go into an import batch, a policy
 * excludes a filter resource, and executeFilter copies the matching resources into a project as
 * samples. A repeat run is then refused, and undoing the task from the policy's task list removes
 * the samples again. Links built by the pages are extracted with regular expressions and followed,
 * so the tests rely on the exact href markup.
 */
package com.caltavex.ecallcenter.hollydm.filter.web.structs.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Filter policies, filter resources and original resources, through their pages. */
public class FilterActionsTest {

	/**
	 * Path prefix shared by the three filter actions.
	 */
	private static final String F = "/hollydm/filter/";

	@Test
	public void filterPolicyKeepsItsModulesAndConditionsUntilDeleted() {
		WebTest.Client c = WebTest.client();
		// The first policy carries one module, excludeBlackList, and one condition, sent as the
		// link, prefix, field, operation, value and suffix parameters. The second policy carries
		// neither.
		c.post(F + "filPolicyAction.do", "method", "addPolicy", "name", "F10 One", "templateId", "T10", "description", "d",
				"excludeBlackList", "1", "conditionFlag", "1", "link", "", "prefix", "", "field", "name", "operation", "like",
				"value", "A", "suffix", "");
		c.post(F + "filPolicyAction.do", "method", "addPolicy", "name", "F10 Two", "templateId", "T10", "description", "");
		// queryPolicy matches on part of the name, so F10 lists both policies.
		String page = c.post(F + "filPolicyAction.do", "method", "queryPolicy", "name", "F10");
		assertTrue(page, page.contains("F10 One") && page.contains("F10 Two"));
		String pid = (String) WebTest.jdbc().queryForObject("select POLICY_ID from DM_FIL_POLICY where NAME='F10 One'", String.class);
		Object[] p = { pid };
		assertEquals(1, DmData.count("select count(*) from DM_POLICY_ITEM where POLICY_ID=? and MODULE_ID='excludeBlackList'", p));
		assertEquals(1, DmData.count("select count(*) from DM_FIL_CONDITION where POLICY_ID=?", p));
		// deletePolicy removes the policy row together with its module items.
		c.get(F + "filPolicyAction.do?method=deletePolicy&policyId=" + pid);
		assertEquals(0, DmData.count("select count(*) from DM_FIL_POLICY where POLICY_ID=?", p));
		assertEquals(0, DmData.count("select count(*) from DM_POLICY_ITEM where POLICY_ID=?", p));
	}

	@Test
	public void filterResourcesAreAddedInvalidatedAndDeleted() {
		WebTest.Client c = WebTest.client();
		// typeValueBack sets the resource's type on add. queryRes filters by that type as
		// typeValue, together with template and name.
		c.post(F + "filResAction.do", "method", "addRes", "name", "R10 Ann", "contact1", "85000001", "templateId", "T10", "typeValueBack", "1");
		c.post(F + "filResAction.do", "method", "addRes", "name", "R10 Bob", "contact1", "85000002", "templateId", "T10", "typeValueBack", "1");
		String page = c.post(F + "filResAction.do", "method", "queryRes", "templateId", "T10", "typeValue", "1", "name", "R10");
		assertTrue(page, page.contains("R10 Ann") && page.contains("85000002"));
		String id = (String) WebTest.jdbc().queryForObject("select ID from DM_FIL_RES_SAMPLE where NAME='R10 Ann'", String.class);
		// invalidRes keeps the row but sets STATE to '0'; deleteRes then removes the row entirely.
		c.get(F + "filResAction.do?method=invalidRes&sampleId=" + id);
		assertEquals(1, DmData.count("select count(*) from DM_FIL_RES_SAMPLE where ID=? and STATE='0'", new Object[] { id }));
		c.get(F + "filResAction.do?method=deleteRes&sampleId=" + id);
		assertEquals(0, DmData.count("select count(*) from DM_FIL_RES_SAMPLE where ID=?", new Object[] { id }));
	}

	@Test
	public void originalResourcesAreListedByBatchAndDeletedByBatch() {
		WebTest.Client c = WebTest.client();
		// The batch row is inserted directly so that resources added with batchId B10 have a
		// batch. deleteBatchRes then removes both the batch's resources and the batch row.
		WebTest.jdbc().update("insert into DM_IMPORT_BATCH (BATCH_NO, TEMPLATE_ID, ALL_SAMPLES, SUCC_SAMPLES, FAIL_SAMPLES) values ('B10', 'T10', 2, 2, 0)");
		c.post(F + "oriResAction.do", "method", "addRes", "name", "O10 Ann", "contact1", "86000001", "templateId", "T10", "batchId", "B10");
		c.post(F + "oriResAction.do", "method", "addRes", "name", "O10 Bob", "contact1", "86000002", "templateId", "T10", "batchId", "B10");
		String page = c.post(F + "oriResAction.do", "method", "queryRes", "batchNo", "B10");
		assertTrue(page, page.contains("O10 Ann") && page.contains("O10 Bob"));
		c.post(F + "oriResAction.do", "method", "deleteBatchRes", "templateId", "T10", "selectOne", "B10");
		assertEquals(0, DmData.count("select count(*) from DM_ORI_RES_SAMPLE where BATCH_NO=?", new Object[] { "B10" }));
		assertEquals(0, DmData.count("select count(*) from DM_IMPORT_BATCH where BATCH_NO=?", new Object[] { "B10" }));
	}

	@Test
	public void executingAPolicySamplesTheMatchingResourcesIntoTheProjectOnce() {
		WebTest.Client c = WebTest.client();
		String project = DmData.project(c, "P10 Filtered");
		WebTest.jdbc().update("insert into DM_IMPORT_BATCH (BATCH_NO, TEMPLATE_ID, ALL_SAMPLES, SUCC_SAMPLES, FAIL_SAMPLES) values ('B11', 'T11', 3, 3, 0)");
		// With BATCH_TYPE set to dm_orisample, the batch page below lists B11 as a checkbox for
		// template T11.
		WebTest.jdbc().update("update DM_IMPORT_BATCH set BATCH_TYPE = 'dm_orisample' where BATCH_NO = 'B11'");
		// The project, the batch, the resources and the policy all share template T11.
		c.post("/hollydm/project/project.do", "method", "setSampleTemplate", "projectId", project, "templateId", "T11");
		String[][] res = { { "Ann", "88000001" }, { "Amy", "88000002" }, { "Bob", "88000003" } };
		for (int i = 0; i < res.length; i++) {
			c.post(F + "oriResAction.do", "method", "addRes", "name", res[i][0], "contact1", res[i][1], "templateId", "T11", "batchId", "B11");
		}
		// Amy is also a filter resource of type 2, the type the policy excludes through
		// excludeFilRes and typeValue 2.
		c.post(F + "filResAction.do", "method", "addRes", "name", "Amy", "contact1", "88000002", "templateId", "T11", "typeValueBack", "2");
		// Worked case: the condition name like A matches Ann and Amy. Excluding the type 2 filter
		// resource drops Amy, leaving only Ann of the three.
		c.post(F + "filPolicyAction.do", "method", "addPolicy", "name", "F11", "templateId", "T11", "description", "",
				"excludeFilRes", "1", "typeValue", "2", "conditionFlag", "1", "link", "", "prefix", "", "field", "name",
				"operation", "like", "value", "A", "suffix", "");
		String pid = (String) WebTest.jdbc().queryForObject("select POLICY_ID from DM_FIL_POLICY where NAME='F11'", String.class);
		// the import batches of the template are chosen, then the policy and the project
		String page = c.get(F + "oriResAction.do?method=queryImportBatchs&templateId=T11");
		assertTrue(page, page.contains("value=\"readyToFilterFromBatchs\"") && page.contains("<input type=\"checkbox\" name=\"selectOne\" value=\"B11\">"));
		page = c.post(F + "filPolicyAction.do", "method", "readyToFilterFromBatchs", "templateId", "T11", "selectOne", "B11");
		assertTrue(page, page.contains("<option value=\"" + pid + "\">F11</option>") && page.contains("<input type=\"hidden\" name=\"selectOne\" value=\"B11\">")
				&& page.contains("<option value=\"" + project + "\">"));
		page = c.post(F + "filPolicyAction.do", "method", "executeFilter", "policyId", pid, "selectOne", "B11", "templateId", "T11", "name", "", "description", "", "projectId", project);
		assertTrue(page, page.contains("执行筛号成功"));
		// Of the 3 resources in B11, exactly 1 becomes an unassigned sample in the project. The
		// filter task records ALL_SAMPLES 3 and SUCC_SAMPLES 1.
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and NAME='Ann' and STATE='unassigned'", new Object[] { project }));
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", new Object[] { project }));
		assertEquals(1, DmData.count("select count(*) from DM_FIL_TASK where POLICY_ID=? and ALL_SAMPLES=3 and SUCC_SAMPLES=1", new Object[] { pid }));
		// Running the same batch into the same project a second time is refused with a message.
		page = c.post(F + "filPolicyAction.do", "method", "executeFilter", "policyId", pid, "projectId", project, "selectOne", "B11");
		assertTrue(page, page.contains("此批资源已被抽样到此项目中"));
		// the task is undone from the policy's task list
		page = c.get(F + "filPolicyAction.do?method=queryPolicyTask&policyId=" + pid + "&templateId=T11");
		String task = (String) WebTest.jdbc().queryForObject("select TASK_ID from DM_FIL_TASK where POLICY_ID=? and SUCC_SAMPLES=1", new Object[] { pid }, String.class);
		// The undo link is matched by its taskId and followed exactly as written, including any
		// further parameters the page appends after it.
		java.util.regex.Matcher undo = java.util.regex.Pattern.compile("href=\"(filPolicyAction.do\\?method=backupPolicyTask&taskId=" + task + "&[^\"]*)\"").matcher(page);
		assertTrue(page, undo.find());
		assertTrue(c.get(F + undo.group(1)).contains("撤销任务成功"));
		assertEquals(0, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", new Object[] { project }));
	}

	@Test
	public void aPolicyWhoseFilterResourceTypeIsLeftEmptyShowsItsDetail() {
		WebTest.Client c = WebTest.client();
		// excludeFilRes is sent with an empty typeValue and an empty condition. The policy is
		// still saved, and its detail page lists the module.
		c.post(F + "filPolicyAction.do", "method", "addPolicy", "policyId", "", "name", "F12 Blank", "templateId", "T12", "description", "",
				"excludeFilRes", "1", "typeValue", "", "link", "", "prefix", "", "field", "", "operation", "", "value", "", "suffix", "");
		String page = c.post(F + "filPolicyAction.do", "method", "queryPolicy", "name", "F12", "templateId", "", "createTimeFrom", "", "createTimeTo", "");
		// The detail link is taken from the list page rather than built, so it carries whatever
		// parameters the list writes.
		java.util.regex.Matcher detail = java.util.regex.Pattern.compile("href=\"(filPolicyAction.do\\?method=showPolicy&[^\"]*)\"").matcher(page);
		assertTrue(page, detail.find());
		page = c.get(F + detail.group(1));
		assertTrue(page, page.contains("F12 Blank") && page.contains("<td>excludeFilRes</td>"));
	}

	@Test
	public void aSamplingRunWithNoBatchChosenLeavesATaskWhoseSamplesOpen() {
		WebTest.Client c = WebTest.client();
		String project = DmData.project(c, "P13 No Batch");
		c.post("/hollydm/project/project.do", "method", "setSampleTemplate", "projectId", project, "templateId", "T13");
		c.post(F + "filPolicyAction.do", "method", "addPolicy", "policyId", "", "name", "F13", "templateId", "T13", "description", "",
				"typeValue", "", "link", "", "prefix", "", "field", "", "operation", "", "value", "", "suffix", "");
		String pid = (String) WebTest.jdbc().queryForObject("select POLICY_ID from DM_FIL_POLICY where NAME='F13'", String.class);
		// the import batches page is sent with no batch ticked
		String page = c.post(F + "filPolicyAction.do", "method", "readyToFilterFromBatchs", "templateId", "T13");
		assertTrue(page, page.contains("<option value=\"" + pid + "\">F13</option>") && !page.contains("name=\"selectOne\""));
		// executeFilter runs without any batch. The resulting task can still be opened from the
		// policy's task list, which shows its samples on a single page (1/1).
		c.post(F + "filPolicyAction.do", "method", "executeFilter", "policyId", pid, "templateId", "T13", "name", "", "description", "", "projectId", project);
		page = c.get(F + "filPolicyAction.do?method=queryPolicyTask&policyId=" + pid + "&templateId=T13");
		java.util.regex.Matcher all = java.util.regex.Pattern.compile("href=\"(filPolicyAction.do\\?method=queryTaskAllSamples&[^\"]*)\"").matcher(page);
		assertTrue(page, all.find());
		page = c.get(F + all.group(1));
		assertTrue(page, page.contains("任务样本") && page.contains("第 1/1 页"));
	}
}
