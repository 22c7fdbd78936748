/*
 * Tests the sample pages of sample.do, kept in S: adding, querying, assigning, withdrawing and
 * deleting samples, either one by one or by query conditions, and the refusal of a repeated
 * contact. It also covers imports from an Excel file, from another project or from the customers,
 * and locating a sample from an incoming call. templated makes a project with the seeded
 * DM_SAMPLE_1 template, whose fields include blank0. Results are checked both in the returned
 * pages and by counting DM_SAMPLE and DM_TASK rows.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.ecallcenter.hollydm.workbench.web.struts.action.WorkBenchActionTest;
import com.caltavex.testsupport.WebTest;

import org.junit.Test;

public class SampleActionTest {

	private static final String S = "/hollydm/project/sample.do";

	@Test
	public void addAssignWithdrawAndDeleteSamples() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Samples");
		c.post(S, "method", "add", "projectId", id, "name", "Ann", "contact1", "82000001", "maxDial", "3");
		// The second sample has two contacts, and the query page must show the second contact as
		// well.
		c.post(S, "method", "add", "projectId", id, "name", "Bob", "contact1", "82000002", "contact2", "82000003", "maxDial", "3");
		String page = c.get(S + "?method=queryAll&projectId=" + id);
		assertTrue(page, page.contains("Ann") && page.contains("82000003"));
		// number 1 asks for one sample for admin. The checks below need only at least one assigned
		// sample, and exactly one task row for each assigned sample.
		page = c.post(S, "method", "assignSample", "projectId", id, "userId", "admin;", "name", "", "number", "1");
		assertTrue(page, page.contains("成功分配"));
		Object[] p = { id };
		int assigned = DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and STATE='assigned' and ALLOCATEE_ID='admin'", p);
		assertTrue(assigned > 0);
		// Each assigned sample must have one DM_TASK row, so the count of tasks joined to this
		// project's samples equals the count of assigned samples.
		assertEquals(assigned, DmData.count("select count(*) from DM_TASK t, DM_SAMPLE s where t.SAMPLE_ID=s.ID and s.PROJECT_ID=?", p));
		// min(ID) picks one assigned sample, which is then passed as tag, the id list taken by the
		// batch actions.
		String sid = (String) WebTest.jdbc().queryForObject("select min(ID) from DM_SAMPLE where PROJECT_ID=? and STATE='assigned'", p, String.class);
		c.post(S, "method", "batchWithDraw", "projectId", id, "tag", sid);
		assertEquals(0, DmData.count("select count(*) from DM_SAMPLE where ID=? and STATE='assigned'", new Object[] { sid }));
		// The withdrawn sample is then deleted, so of the two samples one remains.
		c.post(S, "method", "batchDelete", "projectId", id, "tag", sid);
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", p));
	}

	@Test
	public void aSampleWithTheSameNumberTwiceIsRefused() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Twice");
		// Both contacts carry the same number, so the add is refused and no sample row is written.
		String page = c.post(S, "method", "add", "projectId", id, "name", "Cy", "contact1", "83000001", "contact2", "83000001", "maxDial", "3");
		assertTrue(page, page.contains("重复的联系"));
		assertEquals(0, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", new Object[] { id }));
	}

	/** A project with the seeded sample template, as its template page sets it. */
	private static String templated(WebTest.Client c, String name) {
		String id = DmData.project(c, name);
		// This posts the seeded template the way the template page does, which gives the project
		// the extra fields that the import tests map to.
		c.post("/hollydm/project/project.do", "method", "setSampleTemplate", "projectId", id, "templateId", "DM_SAMPLE_1");
		return id;
	}

	@Test
	public void anExcelFileIsImportedThroughTheImportSourcePages() throws Exception {
		WebTest.Client c = WebTest.client();
		String id = templated(c, "P10 Source File");
		assertTrue(c.get("/hollydm/project/project.do?method=manageSample&projectId=" + id).contains("value=\"selectImportSource\""));
		String page = c.get(S + "?method=selectImportSource&projectId=" + id + "&importStyle=0");
		assertTrue(page, page.contains("action=\"fileUpload.do\""));
		// The third column has no default field, so the upload page offers it as 2:blank0 under
		// the template's label for blank0.
		byte[] file = FileUploadActionTest.xls(new String[][] { { "Who", "Phone", "Age" }, { "Ann", "87200001", "31" }, { "Bob", "87200002", "42" } });
		page = c.postMultipart("/hollydm/project/fileUpload.do", new String[] { "projectId", id }, "file", "p10src.xls", file);
		assertTrue(page, page.contains("年龄") && page.contains("value=\"2:blank0\""));
		// relations are sent in this order, and setSampleOrder must answer with them joined by
		// semicolons in the same order. That joined value is then posted as matchPattern.
		page = c.post(S, "method", "setSampleOrder", "importStyle", "0", "script", "p10src.xls", "srcId", "p10src.xls", "destId", id,
				"relations", "2:blank0", "relations", "0:name", "relations", "1:phoneNum1");
		assertTrue(page, page.contains("value=\"2:blank0;0:name;1:phoneNum1\""));
		c.post(S, "method", "importSample", "importStyle", "0", "destId", id, "matchPattern", "2:blank0;0:name;1:phoneNum1");
		// The second data row must be stored with its third column, 42, in BLANK0.
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and NAME='Bob' and BLANK0='42'", new Object[] { id }));
	}

	@Test
	public void anotherProjectOrTheCustomersAreChosenAsImportSource() {
		WebTest.Client c = WebTest.client();
		String src = templated(c, "P10 Source Project");
		String id = templated(c, "P10 Source Dest");
		// importStyle chooses the source: 0 for a file, 1 for another project and 2 for the
		// customers, as the form each page offers shows.
		String page = c.get(S + "?method=selectImportSource&projectId=" + id + "&importStyle=1");
		assertTrue(page, page.contains("value=\"chooseProjectMatchingPattern\""));
		// For a project source, the mapping page proposes pairs with the same name on both sides,
		// such as blank0:blank0.
		page = c.post(S, "method", "chooseProjectMatchingPattern", "destId", id, "srcId", src);
		assertTrue(page, page.contains("value=\"chooseProjectSample\"") && page.contains("value=\"blank0:blank0\""));
		page = c.post(S, "method", "chooseProjectSample", "importStyle", "1", "script", "", "srcId", src, "destId", id, "relations", "name:name", "relations", "blank0:blank0");
		assertTrue(page, page.contains("<option value=\"blank0\">年龄</option>"));
		// field, operation and value form one condition on the source samples. The answer must
		// show a query limited to the source project id, with the quote either plain or escaped as
		// &#39;.
		page = c.post(S, "method", "setSampleOrder", "importStyle", "1", "srcId", src, "destId", id, "matchPattern", "name:name;blank0:blank0",
				"field", "blank0", "operation", "=", "value", "31", "link", "", "prefix", "", "suffix", "");
		assertTrue(page, page.contains("s.projectId = &#39;" + src) || page.contains("s.projectId = '" + src));
		page = c.get(S + "?method=selectImportSource&projectId=" + id + "&importStyle=2");
		assertTrue(page, page.contains("value=\"chooseCustomerMatchingPattern\""));
		// srcId 1 names the customer source, whose fields appear as option values of the form
		// 1,customerLevel.
		page = c.post(S, "method", "chooseCustomerMatchingPattern", "destId", id, "srcId", "1");
		assertTrue(page, page.contains("value=\"chooseCustomer\"") && page.contains("value=\"customerName:name\""));
		page = c.post(S, "method", "chooseCustomer", "importStyle", "2", "script", "", "srcId", "1", "destId", id, "relations", "customerName:name");
		assertTrue(page, page.contains("<option value=\"1,customerLevel\">"));
		// A condition on a customer field must produce a query over Customer.
		page = c.post(S, "method", "setSampleOrder", "importStyle", "2", "srcId", "1", "destId", id, "matchPattern", "customerName:name",
				"dataObjectItem", "1,customerLevel", "condOper", "=", "condValue", "9");
		assertTrue(page, page.contains("from Customer t where"));
	}

	@Test
	public void theSamplesOfAnotherProjectThatMeetTheConditionAreImported() {
		WebTest.Client c = WebTest.client();
		String src = templated(c, "P10 Import Source");
		String id = templated(c, "P10 Import Dest");
		c.post(S, "method", "add", "projectId", src, "name", "Ann", "contact1", "82200001", "maxDial", "3");
		c.post(S, "method", "add", "projectId", src, "name", "Bob", "contact1", "82200002", "maxDial", "3");
		// The condition on name selects one of the two source samples. The answer offers
		// importSample and has no script field.
		String page = c.post(S, "method", "setSampleOrder", "importStyle", "1", "srcId", src, "destId", id, "matchPattern", "name:name",
				"field", "name", "operation", "=", "value", "Ann", "link", "", "prefix", "", "suffix", "");
		assertTrue(page, page.contains("value=\"importSample\"") && !page.contains("name=\"script\""));
		// importSample carries no condition of its own, yet only one sample is copied, so the
		// condition chosen in setSampleOrder must be kept between the two requests.
		c.post(S, "method", "importSample", "importStyle", "1", "destId", id, "matchPattern", "name:name");
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", new Object[] { id }));
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and NAME='Ann'", new Object[] { id }));
	}

	@Test
	public void samplesAreChangedOnTheQueryConditions() {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Conditions");
		c.post(S, "method", "add", "projectId", id, "name", "Cal", "contact1", "82100001", "maxDial", "3");
		c.post(S, "method", "add", "projectId", id, "name", "Dee", "contact1", "82100002", "maxDial", "3");
		String page = c.get(S + "?method=queryAll&projectId=" + id);
		assertTrue(page, page.contains("value=\"updateCallNum\"") && page.contains("value=\"batchDeleteByCondition\""));
		// Every condition except the name is posted empty, so only the matching sample's MAX_DIAL
		// is set to the dialNum of 7.
		c.post(S, "projectId", id, "name", "Cal", "contact", "", "batchNo", "", "state", "", "allocateeId", "", "dialNum", "7", "method", "updateCallNum");
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and NAME='Cal' and MAX_DIAL=7", new Object[] { id }));
		// An export by the other name must list only that sample's number.
		page = c.post(S, "projectId", id, "name", "Dee", "contact", "", "batchNo", "", "state", "", "allocateeId", "", "dialNum", "", "method", "batchExportByCondition");
		assertTrue(page, page.contains("82100002") && !page.contains("82100001"));
		// Both samples are assigned first, so the withdraw below has an assigned sample to return
		// to unassigned.
		c.post(S, "method", "assignSample", "projectId", id, "userId", "admin;", "name", "", "number", "2");
		c.post(S, "projectId", id, "name", "Dee", "contact", "", "batchNo", "", "state", "", "allocateeId", "", "dialNum", "", "method", "batchWithDrawByCondition");
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and NAME='Dee' and STATE='unassigned'", new Object[] { id }));
		c.post(S, "projectId", id, "name", "Dee", "contact", "", "batchNo", "", "state", "", "allocateeId", "", "dialNum", "", "method", "batchDeleteByCondition");
		assertEquals(0, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and NAME='Dee'", new Object[] { id }));
	}

	@Test
	public void anIncomingCallLocatesItsSample() {
		WebTest.Client c = WebTest.client();
		// The checks below expect this call to give a project named name p10loc, and a sample
		// named sample p10loc with id p10loc-s1 and this number.
		WorkBenchActionTest.project("p10loc", "13877770001");
		// The call-in page must link to locateSample with the caller's number.
		String page = c.get("/hollydm/workbench/workBenchAction.do?method=onCallIn&callNo=13877770001&calledNo=1000&agentId=admin&callId=p10loc");
		assertTrue(page, page.contains("/hollydm/project/sample.do?method=locateSample&amp;callNo=13877770001"));
		page = c.get(S + "?method=locateSample&callNo=13877770001");
		assertTrue(page, page.contains("sample p10loc") && page.contains("<option value=\"p10loc\">name p10loc</option>"));
		page = c.post(S, "method", "locateSampleQuery", "projectId", "0", "name", "sample p10loc", "contact", "");
		assertTrue(page, page.contains("<td>p10loc-s1</td>"));
	}
}
