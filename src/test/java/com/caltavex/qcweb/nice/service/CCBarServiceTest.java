/*
 * Calls the addRestReason operation of the CCBarServiceWS web service through an XFire client and
 * checks what lands in the CC_REST_REASON_LOG table. Each test calls WebTest.client() first, then
 * reads the static base field of WebTest through reflection and appends the service path with
 * ?wsdl to build the client. One test expects a log row for a complete request. The other expects
 * no new row and an XML reply that carries an error message.
 */
package com.caltavex.qcweb.nice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.codehaus.xfire.client.Client;
import org.dom4j.DocumentHelper;
import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class CCBarServiceTest {

	@Test
	public void logsARestReasonSentToTheWebService() throws Exception {
		WebTest.client();
		// The base address is read through reflection only after WebTest.client() has run.
		java.lang.reflect.Field f = WebTest.class.getDeclaredField("base");
		f.setAccessible(true);
		String base = (String) f.get(null);
		Client client = new Client(new URL(base + "/services/CCBarServiceWS?wsdl"));
		// One complete restinfo element for work number 8001. The count check below expects
		// exactly one log row for that number.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><xmlinfo><restinfo><workno>8001</workno><extNo>601</extNo>"
				+ "<restreason>lunch</restreason><createtime>2026-12-01 12:00:00</createtime><restlength>30</restlength></restinfo></xmlinfo>";
		System.out.println("WS " + client.invoke("addRestReason", new Object[] { xml })[0]);
		assertEquals(1, WebTest.jdbc().queryForInt("select count(*) from CC_REST_REASON_LOG where WORKNO = '8001'"));
	}

	@Test
	public void answersWholeXmlAndLogsNothingForABrokenRequest() throws Exception {
		WebTest.client();
		java.lang.reflect.Field f = WebTest.class.getDeclaredField("base");
		f.setAccessible(true);
		Client client = new Client(new URL((String) f.get(null) + "/services/CCBarServiceWS?wsdl"));
		// Counting every row before the call lets the later comparison hold whatever rows other
		// tests have left behind.
		int before = WebTest.jdbc().queryForInt("select count(*) from CC_REST_REASON_LOG");
		// The request is cut off after workno, so it is not well-formed XML.
		String reply = (String) client.invoke("addRestReason", new Object[] { "<xmlinfo><restinfo><workno>8002</workno>" })[0];
		assertEquals(before, WebTest.jdbc().queryForInt("select count(*) from CC_REST_REASON_LOG"));
		// The reply must itself parse as XML and hold a non-empty errormessage element somewhere
		// in its tree.
		assertTrue(reply, DocumentHelper.parseText(reply).valueOf("//errormessage").length() > 0);
	}
}
