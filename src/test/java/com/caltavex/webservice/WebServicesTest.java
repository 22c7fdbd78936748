/*
 * Posts hand-built SOAP 1.1 envelopes to the application's services and checks both the raw XML
 * reply and, through WebTest.jdbc(), the rows each operation leaves behind. call() wraps its
 * arguments as ns:in0, ns:in1 and so on, in order, inside the operation element. All tests share
 * the one in-memory database and use fixed ids with a p14 prefix. Rows they write stay for any
 * later test in the same JVM.
 */
package com.caltavex.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.junit.Test;

/** The web services at /services/*, called as SOAP over HTTP. */
public class WebServicesTest {

	static String call(String service, String namespace, String operation, String... arguments) throws Exception {
		// WebTest.context() also starts the server if it is not yet running. Casting to Jetty's
		// ContextHandler.Context gives a way to reach the server and its port.
		ContextHandler.Context sc = (ContextHandler.Context) WebTest.context().getServletContext();
		// The first connector is the one WebTest added; after start it reports the port actually
		// bound.
		int port = ((ServerConnector) sc.getContextHandler().getServer().getConnectors()[0]).getLocalPort();
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/services/" + service).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		// An empty quoted SOAPAction header, which SOAP 1.1 over HTTP expects to be present.
		con.setRequestProperty("SOAPAction", "\"\"");
		StringBuffer in = new StringBuffer();
		for (int i = 0; i < arguments.length; i++) {
			// '&' is escaped before '<', since the other order would turn the &lt; it writes into
			// &amp;lt;. For example, "a<b&c" becomes "a&lt;b&amp;c". This lets XML arguments such
			// as <xmlinfo> travel as text.
			in.append("<ns:in" + i + ">" + arguments[i].replaceAll("&", "&amp;").replaceAll("<", "&lt;") + "</ns:in" + i + ">");
		}
		con.getOutputStream().write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + operation + " xmlns:ns=\"" + namespace + "\">" + in + "</ns:"
				+ operation + "></soap:Body></soap:Envelope>").getBytes("UTF-8"));
		// Replies of 400 and above, such as a SOAP fault, are read from the error stream so the
		// tests can inspect them.
		InputStream reply = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = reply.read()) >= 0;) out.write(b);
		return out.toString("UTF-8");
	}

	/**
	 * Calls WorkTimeWS, in its namespace, with one argument.
	 */
	static String holly(String operation, String argument) throws Exception {
		return call("WorkTimeWS", "http://webservice.caltavex.com", operation, argument);
	}

	@Test
	public void blacklistedNumbersAreToldApart() throws Exception {
		// A blacklist entry for this number, active with STATUS '1' and domain ALL. The assertions
		// expect Y only for this number, and N for another number and for a blank one.
		WebTest.jdbc().update("INSERT INTO CC_BLACKLIST (BLACKLIST_ID, DOMAIN_TYPE, CONTENT, STATUS) VALUES ('p14.ws', 'ALL', '55501234', '1')");
		assertTrue(holly("checkBlack", "55501234").contains(">Y<"));
		assertTrue(holly("checkBlack", "55500000").contains(">N<"));
		assertTrue(holly("checkBlack", " ").contains(">N<"));
		String workTime = holly("checkWorkTime", "");
		// The work-time answer depends on when the test runs, so either Y or N passes.
		assertTrue(workTime, workTime.contains(">Y<") || workTime.contains(">N<"));
	}

	@Test
	public void aTenantSetsTheUsersOfASkillGroup() throws Exception {
		String ns = "http://tenant.webservice.caltavex.com";
		String users = "<skillinfo skillid=\"p14-sg\" skilllevel=\"2\"><userinfo><userid>u1</userid></userinfo><userinfo><userid>u2</userid></userinfo></skillinfo>";
		// With the tenant's data source given, both listed users are put into group p14-sg at
		// level 2.
		call("TenantService", ns, "updateSkillGroupUsers", "<xmlinfo><datasource><tenantid>t1</tenantid><dsname>ds1</dsname></datasource>" + users + "</xmlinfo>");
		assertEquals(2, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM CC_SYS_USER_SKILLGROUP WHERE SKILL_GROUP_ID = 'p14-sg' AND SKILL_GROUP_LEVEL_ID = 2"));
		// without the tenant's data source nothing changes
		String reply = call("TenantService", ns, "updateSkillGroupUsers", "<xmlinfo><skillinfo skillid=\"p14-sg\" skilllevel=\"1\"><userinfo><userid>u3</userid></userinfo></skillinfo></xmlinfo>");
		assertTrue(reply, reply.contains("数据源解析错误"));
		// The count over the whole group, at any level, stays 2, so u3 was not added.
		assertEquals(2, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM CC_SYS_USER_SKILLGROUP WHERE SKILL_GROUP_ID = 'p14-sg'"));
	}

	@Test
	public void messagesArePublishedToAUserAndDeleted() throws Exception {
		String ns = "http://service.message.service.caltavex.com";
		// channel, title, url, content, business id, login name, seconds to live (0: never ends)
		String sent = call("MessageService", ns, "sendMessage1", "ch1", "p14 通知", "", "正文", "p14-msg", "admin", "0");
		// A ">0<" value in the reply marks success.
		assertTrue(sent, sent.contains(">0<"));
		assertEquals(1, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM MESSAGE M JOIN USER_MESSAGE U ON U.MESSAGEID = M.MESSAGEID WHERE M.BUSINESSID = 'p14-msg' AND M.MESSAGETOPIC = 'p14 通知' AND U.CUSTOMERNO = 'admin'"));
		// A blank title is answered with -1.
		assertTrue(call("MessageService", ns, "sendMessage1", "ch1", " ", "", "正文", "p14-msg", "admin", "0").contains(">-1<"));
		// deleteMessage takes the business id and leaves no MESSAGE row for it.
		assertTrue(call("MessageService", ns, "deleteMessage", "p14-msg").contains(">0<"));
		assertEquals(0, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM MESSAGE WHERE BUSINESSID = 'p14-msg'"));
	}

	@Test
	public void aTenantsAccountGivesItsAgentsTheirRoleAndDepartment() throws Exception {
		String reply = call("TenantService", "http://tenant.webservice.caltavex.com", "accountForTenant", "<xmlinfo><datasource><tenantid>t1</tenantid><dsname>ds1</dsname></datasource>"
				+ "<skillinfo skillid=\"p14-ta\" skilllevel=\"1\" skillname=\"租户组\" skillcapa=\"\" skillchannel=\"1\"><userinfo><userid>p14t1</userid><username>Tina</username>"
				+ "<gender>f</gender><aicworkno>8101</aicworkno><loginname>tina</loginname><pwd>pw</pwd></userinfo></skillinfo>"
				+ "<businessinfo><funcinfo><funcid>p14f</funcid></funcinfo></businessinfo></xmlinfo>");
		// An empty errormessage element means success; the inner reply may come back as escaped
		// text or as markup, so both forms are accepted.
		assertTrue(reply, reply.contains("&lt;errormessage>&lt;/errormessage>") || reply.contains("<errormessage></errormessage>"));
		// The tenant's user gets role 'agent' and department 'tenant', neither of which appears in
		// the request.
		assertEquals("agent", WebTest.jdbc().queryForObject("SELECT ROLE_ID FROM TBL_SYS_ROLE_ASSIGN WHERE USER_CODE = 'p14t1'", String.class));
		assertEquals("tenant", WebTest.jdbc().queryForObject("SELECT E.DEPT_ID FROM TBL_SYS_EMPLOYEES E JOIN TBL_SYS_USERS U ON U.SUBJECT_ID = E.EMPLOYEE_ID WHERE U.USER_ID = 'p14t1'", String.class));
	}

	@Test
	public void aTenantsUpdateDisablesTheUsersItNoLongerLists() throws Exception {
		String ns = "http://tenant.webservice.caltavex.com";
		String head = "<xmlinfo><datasource><tenantid>t1</tenantid><dsname>ds1</dsname></datasource><skillinfo skillid=\"p14-tu\" skilllevel=\"1\" skillname=\"组\" skillcapa=\"\" skillchannel=\"1\">";
		String ann = "<userinfo><userid>p14u1</userid><username>Ann</username><gender>f</gender><aicworkno>8201</aicworkno><loginname>ann</loginname><pwd>pw</pwd></userinfo>";
		String bob = "<userinfo><userid>p14u2</userid><username>Bob</username><gender>m</gender><aicworkno>8202</aicworkno><loginname>bob</loginname><pwd>pw</pwd></userinfo>";
		String tail = "</skillinfo><businessinfo><funcinfo><funcid>p14f</funcid></funcinfo></businessinfo></xmlinfo>";
		// Creates Ann and Bob. The updateTenant below lists only Ann, so Bob's status is expected
		// to be 0 and his role assignment removed.
		call("TenantService", ns, "accountForTenant", head + ann + bob + tail);
		String reply = call("TenantService", ns, "updateTenant", head + ann + tail);
		assertTrue(reply, reply.contains("&lt;errormessage>&lt;/errormessage>"));
		assertEquals("0", WebTest.jdbc().queryForObject("SELECT STATUS FROM TBL_SYS_USERS WHERE USER_ID = 'p14u2'", String.class));
		assertEquals(0, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM TBL_SYS_ROLE_ASSIGN WHERE USER_CODE = 'p14u2'"));
		// Listing Bob again sets his status back to 1.
		call("TenantService", ns, "updateTenant", head + ann + bob + tail);
		assertEquals("1", WebTest.jdbc().queryForObject("SELECT STATUS FROM TBL_SYS_USERS WHERE USER_ID = 'p14u2'", String.class));
	}
}
