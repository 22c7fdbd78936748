/*
 * Drives QualityRecordWS operations through XFire clients against the running application and
 * checks the replies and the TBL_QUALITY_RECORD rows. base reads the WebTest base URL through
 * reflection after WebTest.client() has run. call joins that URL with a service name and ?wsdl,
 * invokes one operation with a single XML string and returns the first result as a String. The
 * first test records a call through CCBarServiceWS and then asks for its interaction id by
 * extension. The second inserts a row directly and queries by start time.
 */
package com.caltavex.qcweb.nice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Properties;

import org.codehaus.xfire.client.Client;
import org.junit.Test;

import com.caltavex.testsupport.WebTest;

public class QualityRecordWSTest {

	/**
	 * Data source element placed in every request, naming tenant t1 and data source ds1.
	 */
	private static final String SOURCE = "<datasource><tenantid>t1</tenantid><dsname>ds1</dsname></datasource>";

	private static String base() throws Exception {
		WebTest.client();
		Field f = WebTest.class.getDeclaredField("base");
		f.setAccessible(true);
		return (String) f.get(null);
	}

	private static String call(String service, String operation, String xml) throws Exception {
		return (String) new Client(new URL(base() + "/services/" + service + "?wsdl")).invoke(operation, new Object[] { xml })[0];
	}

	@Test
	public void answersTheInteractionOfTheCallLastRecordedAtAStation() throws Exception {
		// Through reflection on the properties field of the constants bean, NICE_WS_URL is pointed
		// at this application's own RecordSystem service before any call is made.
		Field p = WebTest.bean("constants").getClass().getDeclaredField("properties");
		p.setAccessible(true);
		((Properties) p.get(WebTest.bean("constants"))).setProperty("NICE_WS_URL", base() + "/services/RecordSystem?wsdl");
		// Records a call with preference 7301 on extension 601 for user 8001. The assertions below
		// expect 7301 back both as the interaction id and as the ACCEPT_CALL_ID of the stored row.
		call("CCBarServiceWS", "addRecord", "<xmlinfo>" + SOURCE + "<recordinfo><preference>7301</preference><extno>601</extno><userid>8001</userid>"
				+ "<filename>r.wav</filename><callno>5550</callno><calledno>601</calledno><starttime>2026-12-01 10:00:00</starttime>"
				+ "<endtime>2026-12-01 10:01:00</endtime></recordinfo></xmlinfo>");
		// The %s slot takes the extension, so the same request is sent once for extension 601 and
		// once for the unknown extension x.
		String xml = "<xmlinfo>" + SOURCE + "<recordinfo><switchid>1</switchid><extno>%s</extno><workno>8001</workno><filename>r.wav</filename>"
				+ "<starttime>2026-12-01 10:00:00</starttime><endtime>2026-12-01 10:01:00</endtime></recordinfo></xmlinfo>";
		String reply = call("QualityRecordWS", "getInteractionID", String.format(xml, "601"));
		assertTrue(reply, reply.contains("<interactionid>7301<"));
		assertEquals("r.wav", WebTest.jdbc().queryForObject("select RECORD_FILE from TBL_QUALITY_RECORD where ACCEPT_CALL_ID = '7301'", String.class));
		reply = call("QualityRecordWS", "getInteractionID", String.format(xml, "x"));
		// For an extension with no recording the reply still comes back, with the text null as the
		// interaction id.
		assertTrue(reply, reply.contains("<interactionid>null<"));
	}

	@Test
	public void findsTheRecordingsThatStartAfterAGivenTime() throws Exception {
		WebTest.jdbc().update("insert into TBL_QUALITY_RECORD (ACCEPT_CALL_ID, ACCEPT_AGENT_CODE, START_TIME, END_TIME) values ('qt1', 'a1', '2026-11-05 09:00:00', '2026-11-05 09:02:00')");
		// Only the start time changes between the two queries, and the end time stays at 23:00.
		String query = "<xmlinfo>" + SOURCE + "<serviceinfo><pagesize>10</pagesize><pagenum>1</pagenum><starttime>%s</starttime>"
				+ "<endtime>2026-11-05 23:00:00</endtime></serviceinfo></xmlinfo>";
		// The inserted row starts at 09:00. A query from 08:59 lists it as recordid qt1, and a
		// query from 09:01 leaves it out.
		assertTrue(call("QualityRecordWS", "queryQualityRecord", String.format(query, "2026-11-05 08:59:00")).contains("recordid=\"qt1\""));
		assertTrue(!call("QualityRecordWS", "queryQualityRecord", String.format(query, "2026-11-05 09:01:00")).contains("qt1"));
	}
}
