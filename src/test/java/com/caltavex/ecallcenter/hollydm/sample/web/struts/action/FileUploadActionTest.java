/*
 * Imports samples from Excel files built in memory. xls writes a one-sheet workbook, the file is
 * posted to fileUpload.do, and the response proposes a column-to-field mapping. sample.do then
 * runs setSampleOrder and importSample with that same mapping, and DM_SAMPLE is counted
 * afterwards. The steps follow the pages' order: upload, then setSampleOrder, then importSample.
 * SampleActionTest reuses xls for its own file import.
 */
package com.caltavex.ecallcenter.hollydm.sample.web.struts.action;

import static org.junit.Assert.*;

import com.caltavex.ecallcenter.hollydm.project.DmData;
import com.caltavex.ecallcenter.hollydm.workbench.web.struts.action.WorkBenchActionTest;
import com.caltavex.testsupport.WebTest;

import java.io.ByteArrayOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class FileUploadActionTest {

	/**
	 * Every cell is written as a string cell. Row i and column j become the sheet row and cell
	 * index, cast to short as these HSSF calls take them.
	 */
	static byte[] xls(String[][] rows) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet s = wb.createSheet("s");
		for (int i = 0; i < rows.length; i++) {
			HSSFRow r = s.createRow((short) i);
			for (int j = 0; j < rows[i].length; j++) {
				r.createCell((short) j).setCellValue(rows[i][j]);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	@Test
	public void uploadedExcelIsMappedAndImportedAsSamples() throws Exception {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Import");
		// The first row is the header. The upload page is expected to propose column 0 as name and
		// column 1 as phoneNum1, the same pairs sent next.
		byte[] file = xls(new String[][] { { "Who", "Phone" }, { "Ann", "87000001" }, { "Bob", "87000002" } });
		String page = c.postMultipart("/hollydm/project/fileUpload.do", new String[] { "projectId", id }, "file", "p10.xls", file);
		assertTrue(page, page.contains("Who") && page.contains("0:name") && page.contains("1:phoneNum1"));
		// relations is repeated once per column. importSample then gets the same pairs joined with
		// semicolons as matchPattern.
		c.post("/hollydm/project/sample.do", "method", "setSampleOrder", "importStyle", "0", "script", "p10.xls", "srcId", "p10.xls", "destId", id,
				"relations", "0:name", "relations", "1:phoneNum1");
		c.post("/hollydm/project/sample.do", "method", "importSample", "importStyle", "0", "destId", id, "matchPattern", "0:name;1:phoneNum1");
		assertEquals(2, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and PHONE_NUM_1 like '8700000%'", new Object[] { id }));
		// the import batches of the project, beside a project whose id is not a number
		WorkBenchActionTest.project("p10imp", "13800000010");
		// The newest batch number of this project must be listed together with its count of 2
		// imported samples.
		String batch = (String) WebTest.jdbc().queryForObject("select max(BATCH_NO) from DM_SAMPLE where PROJECT_ID=?", new Object[] { id }, String.class);
		page = c.get("/hollydm/project/sample.do?method=selectBatchNo&projectId=" + id);
		assertTrue(page, page.contains("<td>" + batch + "</td><td>2</td>"));
	}

	@Test
	public void aNameWithAnApostropheIsImported() throws Exception {
		WebTest.Client c = WebTest.client();
		String id = DmData.project(c, "P10 Apostrophe");
		// One cell holds an apostrophe, which must survive the import. The count query doubles the
		// quote, as SQL string quoting requires, and the total of 2 shows that neither row was
		// lost.
		byte[] file = xls(new String[][] { { "Who", "Phone" }, { "Dan O'Neil", "87100001" }, { "Eve", "87100002" } });
		c.postMultipart("/hollydm/project/fileUpload.do", new String[] { "projectId", id }, "file", "p10o.xls", file);
		c.post("/hollydm/project/sample.do", "method", "setSampleOrder", "importStyle", "0", "script", "p10o.xls", "srcId", "p10o.xls", "destId", id,
				"relations", "0:name", "relations", "1:phoneNum1");
		c.post("/hollydm/project/sample.do", "method", "importSample", "importStyle", "0", "destId", id, "matchPattern", "0:name;1:phoneNum1");
		assertEquals(1, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=? and NAME='Dan O''Neil'", new Object[] { id }));
		assertEquals(2, DmData.count("select count(*) from DM_SAMPLE where PROJECT_ID=?", new Object[] { id }));
	}
}
