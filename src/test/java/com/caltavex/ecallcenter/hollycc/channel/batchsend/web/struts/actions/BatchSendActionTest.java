/*
 * Drives the batch send action through a series of posts from one WebTest client, whose chosen
 * recipients persist from request to request. readyToAddCustomer picks the extractor type,
 * addCustomerExtractor adds recipients under that type, readyToSend shows the send form, and
 * batchSendMedia writes one CC_CORE_MEDIAOUT row per recipient. The channel parameter is 4 for SMS
 * and 3 for email. Every multipart post carries a formFile part, which is empty unless a sheet is
 * uploaded. Several tests end with clearAllCustomer, which empties the chosen list.
 */
package com.caltavex.ecallcenter.hollycc.channel.batchsend.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavex.ccextension.email.MutiEmailUtil;
import com.caltavex.testsupport.WebTest;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

/** Batch send of one SMS: numbers typed in, one removed, sent; sending with nobody chosen is refused. Batch send of an email with the mail file its page names; chosen customers are listed by their fields; a sheet is uploaded whatever its file name; an uploaded file that is no sheet is not reported as sent. */
public class BatchSendActionTest {
	private static final String A = "/hollycc/channel/batchsend/batchSendAction.do";

	@Test
	public void smsIsBatchSentToTheChosenNumbers() {
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(A + "?method=readyToAdd&channel=4").contains("手工输入"));
		// Before anyone is chosen, readyToSend shows the no-recipient message instead of the send
		// form.
		assertTrue(c.get(A + "?method=readyToSend&channel=4").contains("完全没有发送人"));
		c.get(A + "?method=readyToAddCustomer&extractorType=manual&channel=4");
		c.postMultipart(A, new String[] {"method", "addCustomerExtractor", "extractorType", "manual", "channel", "4", "manualNo", "13300000001"},
				"formFile", "", new byte[0]);
		// This post repeats 13300000001 alongside two new numbers, and the returned list includes
		// 13300000003, which is then deleted by its key.
		String page = c.postMultipart(A, new String[] {"method", "addCustomerExtractor", "extractorType", "manual", "channel", "4",
				"manualNo", "13300000001", "manualNo", "13300000002", "manualNo", "13300000003"}, "formFile", "", new byte[0]);
		assertTrue(page.contains("13300000003"));
		c.get(A + "?method=deleteEntity&extractorType=manual&channel=4&key=13300000003");
		assertTrue(c.get(A + "?method=backToAdd&channel=4").contains("手工输入"));
		assertTrue(c.get(A + "?method=readyToSend&channel=4").contains("batchSendMedia"));
		c.postMultipart(A, new String[] {"method", "batchSendMedia", "channel", "4", "subject", "sale starts"}, "formFile", "", new byte[0]);
		// Two rows are expected. 13300000001 was posted twice but is sent once, and 13300000003
		// was deleted, leaving 13300000001 and 13300000002.
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from CC_CORE_MEDIAOUT where SUBJECT='sale starts' and CHANNEL_TYPE='4'"));
		assertTrue(c.get(A + "?method=clearAllCustomer&channel=4").contains("手工输入"));
	}

	/**
	 * Reads the value of a named input from a page. The test fails, showing the page text, when no
	 * such input is found.
	 */
	private static String field(String page, String name) {
		Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	@Test
	public void emailIsBatchSentFromItsMailFile() throws Exception {
		((java.util.Timer) WebTest.bean("cc.channelTimer")).cancel(); // the test runs the send job itself
		WebTest.Client c = WebTest.client();
		c.get(A + "?method=readyToAddCustomer&extractorType=manual&channel=3");
		c.postMultipart(A, new String[] {"method", "addCustomerExtractor", "extractorType", "manual", "channel", "3", "manualNo", "bea@example.com"},
				"formFile", "", new byte[0]);
		String page = c.get(A + "?method=readyToSend&channel=3");
		// readyToSend reserves a mail file and names it in the filePath and fileName inputs. The
		// send post hands both back, and the task row is then looked up by that same path and
		// name.
		String path = field(page, "filePath"), name = field(page, "fileName");
		c.postMultipart(A, new String[] {"method", "batchSendMedia", "channel", "3", "subject", "batch mail", "emailContent", "hello",
				"faxContent", "", "editMode", "text", "filePath", path, "fileName", name}, "formFile", "", new byte[0]);
		String id = (String) WebTest.jdbc().queryForObject("select TASK_ID from CC_CORE_MEDIAOUT where SUBJECT='batch mail' and FILE_PATH=? and FILE_NAME=?",
				new Object[] {path, name}, String.class);
		// A GreenMail SMTP server on its test setup receives the mail sent for this one task. It
		// is stopped in finally, so a failed assertion still shuts it down.
		GreenMail mail = new GreenMail(ServerSetupTest.SMTP);
		mail.start();
		try {
			((MutiEmailUtil) WebTest.bean("cc.mutiEmailUtil")).sendSingleMailByTaskId(id);
			assertEquals("batch mail", mail.getReceivedMessages()[0].getSubject());
		} finally {
			mail.stop();
		}
		// Once the mail is sent, the task's status is naturalEnd.
		assertEquals("naturalEnd", WebTest.jdbc().queryForObject("select TASK_STATUS from CC_CORE_MEDIAOUT where TASK_ID=?", new Object[] {id}, String.class));
	}

	@Test
	public void chosenCustomersAreListedByTheirFields() {
		WebTest.jdbc().update("insert into TBL_CUSTOMER (customer_no, customer_name) values ('P8B1', 'Bea Batch')");
		WebTest.Client c = WebTest.client();
		c.get(A + "?method=readyToAddCustomer&extractorType=customer&channel=4");
		String page = c.postMultipart(A, new String[] {"method", "addCustomerExtractor", "extractorType", "customer", "channel", "4",
				"manualNo", "", "customerNos", "P8B1", "groupNos", ""}, "formFile", "", new byte[0]);
		// Customers chosen by number are listed with their fields, so the page shows the name
		// stored in TBL_CUSTOMER.
		assertTrue(page, page.contains("customerName=Bea Batch"));
		c.get(A + "?method=clearAllCustomer&channel=4");
	}

	@Test
	public void aSheetWhoseNameHasNoDotIsUploadedTwice() throws Exception {
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		// The jxl workbook is written into memory so that its bytes can be posted as the upload.
		WritableWorkbook book = Workbook.createWorkbook(xls);
		WritableSheet sheet = book.createSheet("numbers", 0);
		sheet.addCell(new Label(0, 0, "短信")); // the column named as the channel's send page
		sheet.addCell(new Label(0, 1, "13300000021"));
		book.write();
		book.close();
		WebTest.Client c = WebTest.client();
		c.get(A + "?method=readyToAddCustomer&extractorType=upload&channel=4");
		String[] form = {"method", "addCustomerExtractor", "extractorType", "upload", "channel", "4", "manualNo", "", "customerNos", "", "groupNos", ""};
		// The same sheet is uploaded twice under a name with no dot. The second upload is listed
		// as numbers(1), so both uploads stay in the list.
		c.postMultipart(A, form, "formFile", "numbers", xls.toByteArray());
		String page = c.postMultipart(A, form, "formFile", "numbers", xls.toByteArray());
		assertTrue(page, page.contains("<td>numbers</td>") && page.contains("<td>numbers(1)</td>"));
		c.get(A + "?method=clearAllCustomer&channel=4");
	}

	@Test
	public void anUploadedFileThatIsNoSheetIsNotReportedAsSent() throws Exception {
		WebTest.Client c = WebTest.client();
		c.get(A + "?method=readyToAddCustomer&extractorType=upload&channel=4");
		// A CSV file with the same header and one number is posted as the upload. It is not an
		// Excel sheet, so the later send must not report success.
		c.postMultipart(A, new String[] {"method", "addCustomerExtractor", "extractorType", "upload", "channel", "4", "manualNo", "", "customerNos", "", "groupNos", ""},
				"formFile", "numbers.csv", "短信\n13300000041\n".getBytes("UTF-8"));
		c.get(A + "?method=readyToSend&channel=4");
		String page = c.postMultipart(A, new String[] {"method", "batchSendMedia", "channel", "4", "subject", "csv sent", "emailContent", "",
				"faxContent", "", "editMode", "text"}, "formFile", "", new byte[0]);
		// Only the absence of the success text is checked.
		assertFalse(page, page.contains("发送成功"));
	}
}
