package com.caltavex.qcweb.nice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Properties;

import org.codehaus.xfire.client.Client;
import org.junit.Test;

import com.caltavex.stubs.nice.RecordSystemStandIn;
import com.caltavex.testsupport.WebTest;

public class QualityRecordWSTest {

	@Test
	public void storesAnUploadedRecordingUnderTheRecordingSystemsInteractionId() throws Exception {
		WebTest.client();
		Field f = WebTest.class.getDeclaredField("base");
		f.setAccessible(true);
		String base = (String) f.get(null);
		Field p = WebTest.bean("constants").getClass().getDeclaredField("properties");
		p.setAccessible(true);
		((Properties) p.get(WebTest.bean("constants"))).setProperty("NICE_WS_URL", base + "/services/RecordSystem?wsdl");
		int id = RecordSystemStandIn.record(1, 601);
		Client client = new Client(new URL(base + "/services/QualityRecordWS?wsdl"));
		String xml = "<xmlinfo><datasource><tenantid>t1</tenantid><dsname>ds1</dsname></datasource><recordinfo><switchid>1</switchid><extno>%s</extno>"
				+ "<workno>8001</workno><filename>r.wav</filename><callno>5550</callno><calledno>601</calledno>"
				+ "<starttime>2026-12-01 10:00:00</starttime><endtime>2026-12-01 10:01:00</endtime></recordinfo></xmlinfo>";
		String reply = (String) client.invoke("getInteractionID", new Object[] { String.format(xml, "601") })[0];
		assertTrue(reply, reply.contains("<interactionid>" + id + "<"));
		assertEquals("r.wav", WebTest.jdbc().queryForObject("select RECORD_FILE from TBL_QUALITY_RECORD where ACCEPT_CALL_ID = ?", new Object[] { "" + id }, String.class));
		reply = (String) client.invoke("getInteractionID", new Object[] { String.format(xml, "x") })[0];
		assertTrue(reply, reply.contains("<interactionid>null<"));
	}
}
