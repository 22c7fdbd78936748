/*
 * Uploads a TIFF made in memory to the fax-in action as a multipart form, then finds the new
 * CC_CORE_MEDIAIN row by its subject. The row must point to a stored file of the uploaded size and
 * keep the uploaded file name. The fax is then listed, shown and dealt, marked done and failed,
 * and refused when no id is given. Its file is fetched back through the media content action, and
 * the task is saved once more.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

/** An incoming fax with its TIFF file: saved, listed, shown, marked done or failed, and the file served back. */
public class FaxInActionTest {
	private static final String A = "/hollycc/channel/fax/faxInAction.do";

	/**
	 * Returns the first row with that subject as a column-to-value map; with no row, get(0)
	 * throws.
	 */
	private static Map row(String subject) {
		return (Map) WebTest.jdbc().queryForList("select * from CC_CORE_MEDIAIN where SUBJECT=?", new Object[] {subject}).get(0);
	}

	@Test
	public void faxInIsUploadedListedAndMarked() throws Exception {
		ByteArrayOutputStream tif = new ByteArrayOutputStream();
		// A 40 by 20 black-and-white image is written as TIFF so that the upload carries real
		// image bytes.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_BYTE_BINARY), "tiff", tif);
		WebTest.Client c = WebTest.client();
		c.postMultipart(A, new String[] {"method", "save", "callNo", "80080001", "customerNo", "C5", "subject", "Fax one",
				"editMode", "uploadfile", "flag", "saveDraft"}, "formFile", "order.tif", tif.toByteArray());
		Map fax = row("Fax one");
		String id = (String) fax.get("TASK_ID");
		File file = new File((String) fax.get("FILE_PATH"), (String) fax.get("FILE_NAME"));
		// The stored file, found from FILE_PATH and FILE_NAME, has exactly as many bytes as were
		// uploaded.
		assertEquals(tif.size(), file.length());
		assertEquals("order.tif", fax.get("TRUE_NAME"));
		assertTrue(c.get(A + "?method=queryUndo").contains(id));
		assertTrue(c.get(A + "?method=queryCustomerFaxIn&customerNo=C5").contains(id));
		assertTrue(c.get(A + "?method=detail&taskId=" + id).contains("80080001"));
		assertTrue(c.get(A + "?method=readyToEdit&taskId=" + id).contains("Fax one"));
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('C5', 'Cy')");
		assertTrue(c.get(A + "?method=deal&taskId=" + id).contains("<td>" + id + "</td>"));
		// success sets STATUS to "1", and failure right after sets it back to "0", so a mark can
		// be reversed.
		c.get(A + "?method=success&taskId=" + id);
		assertEquals("1", row("Fax one").get("STATUS"));
		c.get(A + "?method=failure&taskId=" + id);
		assertEquals("0", row("Fax one").get("STATUS"));
		// Without a taskId, the reply has the empty-id message and no success text.
		String refused = c.get(A + "?method=failure");
		assertTrue(refused, refused.contains("指定id为空") && !refused.contains("操作成功"));
		String served = c.get("/hollycc/media/in/mediaContentAction.do?method=viewFax&direction=I&faxFilePath=" + fax.get("FILE_PATH")
				+ "&faxFileName=" + fax.get("FILE_NAME"));
		assertEquals(200, c.status());
		assertTrue(served.length() > 0);
		// A save with the taskId and no flag answers with a page that contains the id.
		String answer = c.post(A, "method", "save", "taskId", id, "callNo", "80080001", "subject", "Fax one");
		assertTrue(answer, answer.contains(id));
		assertTrue(c.get(A + "?method=queryDone").contains("共"));
	}
}
