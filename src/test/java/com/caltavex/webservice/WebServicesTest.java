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

	static String call(String service, String namespace, String operation, String argument) throws Exception {
		ContextHandler.Context sc = (ContextHandler.Context) WebTest.context().getServletContext();
		int port = ((ServerConnector) sc.getContextHandler().getServer().getConnectors()[0]).getLocalPort();
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/services/" + service).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		con.setRequestProperty("SOAPAction", "\"\"");
		argument = argument.replaceAll("&", "&amp;").replaceAll("<", "&lt;");
		con.getOutputStream().write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + operation + " xmlns:ns=\"" + namespace + "\"><ns:in0>" + argument + "</ns:in0></ns:"
				+ operation + "></soap:Body></soap:Envelope>").getBytes("UTF-8"));
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) out.write(b);
		return out.toString("UTF-8");
	}

	static String holly(String operation, String argument) throws Exception {
		return call("WorkTimeWS", "http://webservice.caltavex.com", operation, argument);
	}

	@Test
	public void blacklistedNumbersAreToldApart() throws Exception {
		WebTest.jdbc().update("INSERT INTO CC_BLACKLIST (BLACKLIST_ID, DOMAIN_TYPE, CONTENT, STATUS) VALUES ('p14.ws', 'ALL', '55501234', '1')");
		assertTrue(holly("checkBlack", "55501234").contains(">Y<"));
		assertTrue(holly("checkBlack", "55500000").contains(">N<"));
		assertTrue(holly("checkBlack", " ").contains(">N<"));
		String workTime = holly("checkWorkTime", "");
		assertTrue(workTime, workTime.contains(">Y<") || workTime.contains(">N<"));
	}

	@Test
	public void aTenantSetsTheUsersOfASkillGroup() throws Exception {
		String ns = "http://tenant.webservice.caltavex.com";
		String users = "<skillinfo skillid=\"p14-sg\" skilllevel=\"2\"><userinfo><userid>u1</userid></userinfo><userinfo><userid>u2</userid></userinfo></skillinfo>";
		call("TenantService", ns, "updateSkillGroupUsers", "<xmlinfo><datasource><tenantid>t1</tenantid><dsname>ds1</dsname></datasource>" + users + "</xmlinfo>");
		assertEquals(2, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM CC_SYS_USER_SKILLGROUP WHERE SKILL_GROUP_ID = 'p14-sg' AND SKILL_GROUP_LEVEL_ID = 2"));
		// without the tenant's data source nothing changes
		String reply = call("TenantService", ns, "updateSkillGroupUsers", "<xmlinfo><skillinfo skillid=\"p14-sg\" skilllevel=\"1\"><userinfo><userid>u3</userid></userinfo></skillinfo></xmlinfo>");
		assertTrue(reply, reply.contains("数据源解析错误"));
		assertEquals(2, WebTest.jdbc().queryForInt("SELECT COUNT(*) FROM CC_SYS_USER_SKILLGROUP WHERE SKILL_GROUP_ID = 'p14-sg'"));
	}
}
