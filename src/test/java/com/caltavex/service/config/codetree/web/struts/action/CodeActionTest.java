/*
 * Builds a code tree for type p3.area through /config/code.do and checks the CC_CODETREE rows, the
 * tree and option pages and DictionaryUtil along the way. Adding the type creates a root code
 * whose value is the type id, and the children get CODE_DESC order numbers starting at 1, which a
 * move changes. A code is then disabled through its detail page, and finally a sheet built in
 * memory with jxl imports a child under South.
 */
package com.caltavex.service.config.codetree.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.testsupport.WebTest;

import java.io.ByteArrayOutputStream;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Tree codes through the running program. */
public class CodeActionTest {

	static final String A = "/config/code.do";

	/**
	 * Looks up a code id by value within p3.area; Spring's queryForObject throws when no row
	 * matches or more than one does.
	 */
	static String id(JdbcTemplate db, String value) {
		return (String) db.queryForObject("SELECT CODE_ID FROM CC_CODETREE WHERE CODE_TYPE_ID='p3.area' AND CODE_VALUE=?",
				new Object[] { value }, String.class);
	}

	/**
	 * CODE_DESC holds the order among siblings that the test checks after adds and moves.
	 */
	static int desc(JdbcTemplate db, String value) {
		return db.queryForInt("SELECT CODE_DESC FROM CC_CODETREE WHERE CODE_TYPE_ID='p3.area' AND CODE_VALUE=?",
				new Object[] { value });
	}

	@Test
	public void treeCodesAreAddedMovedValidatedAndImported() throws Exception {
		WebTest.Client c = WebTest.client();
		JdbcTemplate db = WebTest.jdbc();
		c.post(A, "method", "addCodeType", "codeTypeId", "p3.area", "name", "Area");
		assertTrue(c.post(A, "method", "addCodeType", "codeTypeId", "p3.area", "name", "Area").contains("已经存在"));
		assertTrue(c.get(A + "?method=queryCodeType&codeTypeId=p3.area").contains("Area") && c.get(A + "?method=queryCodeType").contains("备注<input name=\"remark\""));
		// The root of the new type is the code whose value is the type id itself.
		String root = id(db, "p3.area");
		c.post(A, "method", "addCode", "parentId", root, "codeTypeId", "p3.area", "codeValue", "N", "codeName", "North");
		c.post(A, "method", "addCode", "parentId", root, "codeTypeId", "p3.area", "codeValue", "S", "codeName", "South");
		assertTrue(c.post(A, "method", "addCode", "parentId", root, "codeTypeId", "p3.area", "codeValue", "S", "codeName", "X")
				.contains("已经存在"));
		// N, added first, gets order 1 and S, added second, gets 2.
		assertEquals(1, desc(db, "N"));
		assertEquals(2, desc(db, "S"));
		String tree = c.get(A + "?method=queryCodeForTree&codeTypeId=p3.area");
		assertTrue(tree.indexOf("North") > 0 && tree.indexOf("North") < tree.indexOf("South"));
		assertEquals("North", DictionaryUtil.getName("p3.area", "N"));
		// South moves before North
		c.post(A, "method", "updateCode", "codeId", id(db, "S"), "codeValue", "S", "codeName", "South", "nextCodeId", id(db, "N"));
		assertEquals(1, desc(db, "S"));
		assertEquals(2, desc(db, "N"));
		// The ajax answer lists the children as id~name, joined by ^, in their new order.
		assertEquals(id(db, "S") + "~South^" + id(db, "N") + "~North", c.get(A + "?method=getChildrenOptionsByAjax&codeId=" + root));
		// the detail page's 停用 calls the step in the background, then shows the code again
		String detail = c.get(A + "?method=detailCode&codeId=" + id(db, "N"));
		// The regex takes the URL of the page's background GET so the test can call it directly.
		java.util.regex.Matcher call = java.util.regex.Pattern.compile("open\\('GET', '([^']*)'").matcher(detail);
		assertTrue(detail, call.find() && detail.contains("<a href=\"code.do?method=detailCode&codeId=" + id(db, "N") + "\""));
		c.get("/config/" + call.group(1));
		assertTrue(c.get(A + "?method=detailCode&codeId=" + id(db, "N")).contains("有效：0"));
		// Once disabled, the code drops out of the dictionary and its name lookup gives null.
		assertEquals(null, DictionaryUtil.getName("p3.area", "N"));
		// an Excel sheet adds a child of South: value, name, parent value, remark, order
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		WritableWorkbook wb = Workbook.createWorkbook(bytes);
		WritableSheet sheet = wb.createSheet("codes", 0);
		// Cells go into row 1, leaving row 0 for headers; the empty remark and order are written
		// as empty labels.
		String[] row = { "S1", "South One", "S", "", "" };
		for (int i = 0; i < row.length; i++) {
			sheet.addCell(new Label(i, 1, row[i]));
		}
		wb.write();
		wb.close();
		assertTrue(c.postMultipart(A + "?method=importExcel&codeType=p3.area", new String[0], "excelFile", "codes.xls",
				bytes.toByteArray()).contains("导入成功"));
		assertTrue(c.get(A + "?method=detailCode&codeId=" + id(db, "S1")).contains("South One"));
		assertEquals(id(db, "S1") + "~South One", c.get(A + "?method=getChildrenOptionsByAjax&codeId=" + id(db, "S")));
		// a file name without an extension is read as well; a file that is no sheet is reported as failed
		assertTrue(c.postMultipart(A + "?method=importExcel&codeType=p3.area", new String[0], "excelFile", "codes", bytes.toByteArray()).contains("导入成功"));
		assertTrue(c.postMultipart(A + "?method=importExcel&codeType=p3.area", new String[0], "excelFile", "codes.csv", "S2,South Two,S,,".getBytes("UTF-8"))
				.contains("导入失败"));
	}
}
