package com.caltavex.ecallcenter.hollycc.channel.batchsend.web.struts.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import org.junit.Test;

/** Batch send of one SMS: numbers typed in, one removed, sent; sending with nobody chosen is refused. */
public class BatchSendActionTest {
	private static final String A = "/hollycc/channel/batchsend/batchSendAction.do";

	@Test
	public void smsIsBatchSentToTheChosenNumbers() {
		WebTest.Client c = WebTest.client();
		assertTrue(c.get(A + "?method=readyToAdd&channel=4").contains("手工输入"));
		assertTrue(c.get(A + "?method=readyToSend&channel=4").contains("完全没有发送人"));
		c.get(A + "?method=readyToAddCustomer&extractorType=manual&channel=4");
		c.postMultipart(A, new String[] {"method", "addCustomerExtractor", "extractorType", "manual", "channel", "4", "manualNo", "13300000001"},
				"formFile", "", new byte[0]);
		String page = c.postMultipart(A, new String[] {"method", "addCustomerExtractor", "extractorType", "manual", "channel", "4",
				"manualNo", "13300000001", "manualNo", "13300000002", "manualNo", "13300000003"}, "formFile", "", new byte[0]);
		assertTrue(page.contains("13300000003"));
		c.get(A + "?method=deleteEntity&extractorType=manual&channel=4&key=13300000003");
		assertTrue(c.get(A + "?method=backToAdd&channel=4").contains("手工输入"));
		assertTrue(c.get(A + "?method=readyToSend&channel=4").contains("batchSendMedia"));
		c.postMultipart(A, new String[] {"method", "batchSendMedia", "channel", "4", "subject", "sale starts"}, "formFile", "", new byte[0]);
		assertEquals(2, WebTest.jdbc().queryForInt("select count(*) from CC_CORE_MEDIAOUT where SUBJECT='sale starts' and CHANNEL_TYPE='4'"));
		assertTrue(c.get(A + "?method=clearAllCustomer&channel=4").contains("手工输入"));
	}
}
