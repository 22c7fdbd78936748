package com.caltavex.webservice;

import static org.junit.Assert.assertTrue;

import com.caltavex.testsupport.WebTest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.junit.Test;

/** The blacklist and work time checks, called as SOAP over HTTP. */
public class HollyServicesTest {

	static String call(String operation, String argument) throws Exception {
		ContextHandler.Context sc = (ContextHandler.Context) WebTest.context().getServletContext();
		int port = ((ServerConnector) sc.getContextHandler().getServer().getConnectors()[0]).getLocalPort();
		HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/services/WorkTimeWS").openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		con.setRequestProperty("SOAPAction", "\"\"");
		con.getOutputStream().write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<ns:" + operation + " xmlns:ns=\"http://webservice.caltavex.com\"><ns:in0>" + argument + "</ns:in0></ns:"
				+ operation + "></soap:Body></soap:Envelope>").getBytes("UTF-8"));
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) out.write(b);
		return out.toString("UTF-8");
	}

	@Test
	public void blacklistedNumbersAreToldApart() throws Exception {
		WebTest.jdbc().update("INSERT INTO CC_BLACKLIST (BLACKLIST_ID, DOMAIN_TYPE, CONTENT, STATUS) VALUES ('p14.ws', 'ALL', '55501234', '1')");
		assertTrue(call("checkBlack", "55501234").contains(">Y<"));
		assertTrue(call("checkBlack", "55500000").contains(">N<"));
		assertTrue(call("checkBlack", " ").contains(">N<"));
		String workTime = call("checkWorkTime", "");
		assertTrue(workTime, workTime.contains(">Y<") || workTime.contains(">N<"));
	}
}
