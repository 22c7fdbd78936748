/*
 * Boots src/main/webapp under embedded Jetty on a loopback port the first time any accessor needs
 * it. The db.url system property points the application at an in-memory H2 database in Oracle
 * mode, and the server then stays up for the rest of the JVM. Tests reach the data in two ways:
 * jdbc() wraps the application's own dataSource bean, and Client works over HTTP. Each Client
 * holds its own cookie jar, so one instance acts as one browser session. client() logs that
 * session in with the admin code and password, while anonymous() skips the login.
 */
package com.caltavex.testsupport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the real web application once per JVM (embedded Jetty, the same web.xml,
 * H2 in memory) and acts as a browser on it.
 */
public class WebTest {

	public static final String ADMIN_CODE = "admin";
	public static final String ADMIN_PASSWORD = "admin";

	/**
	 * server doubles as the started-once flag that start() checks. base is the http origin that
	 * Client puts in front of relative paths.
	 */
	private static Server server;
	private static WebAppContext webapp;
	private static String base;

	/**
	 * Synchronized, so test threads calling in at the same time cannot start two servers.
	 */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		// Set before server.start() so that it is in place while the web application starts.
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open. The
		// INIT statement adds a USER_SEQUENCES view over H2's sequence table, standing in for the
		// Oracle dictionary view of that name, which H2 lacks.
		System.setProperty("db.url", "jdbc:h2:mem:ecallcenter;MODE=Oracle;DB_CLOSE_DELAY=-1;"
				+ "INIT=CREATE VIEW IF NOT EXISTS USER_SEQUENCES AS SELECT SEQUENCE_NAME FROM INFORMATION_SCHEMA.SEQUENCES");
		try {
			server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			// Port 0 lets the operating system pick a free port; the port it actually chose is
			// read back after start.
			connector.setPort(0);
			server.addConnector(connector);
			// Puts annotation scanning before JettyWebXmlConfiguration in the server-wide
			// configuration list, so annotated servlets and listeners are picked up alongside
			// web.xml.
			Configuration.ClassList classes = Configuration.ClassList.setServerDefault(server);
			classes.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
					"org.eclipse.jetty.annotations.AnnotationConfiguration");
			webapp = new WebAppContext("src/main/webapp", "/");
			// The web application's class loader asks the test classpath first, so test and main
			// classes are shared with the code running here.
			webapp.setParentLoaderPriority(true);
			// A failure while the application starts is thrown out of server.start(), so the catch
			// below reports it instead of leaving a context that cannot be used.
			webapp.setThrowUnavailableOnStartupException(true);
			// Limits the container-side jars and folders scanned for TLDs and annotations to the
			// struts, jstl and apache-jsp jars plus class folders.
			webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
					".*/struts-[^/]*\\.jar$|.*/jstl-[^/]*\\.jar$|.*/apache-jsp-[^/]*\\.jar$|.*/test-classes/?|.*/classes/?");
			server.setHandler(webapp);
			server.start();
			base = "http://127.0.0.1:" + connector.getLocalPort();
		} catch (Exception e) {
			throw new RuntimeException("web application did not start", e);
		}
	}

	/** A browser session logged in as the seeded administrator. */
	public static Client client() {
		Client c = anonymous();
		// send follows the login's redirects and keeps the cookies they set, so the returned
		// Client carries the session. The login's result is not checked here.
		c.post("/login/login.do", "method", "login", "userCode", ADMIN_CODE, "password", ADMIN_PASSWORD);
		return c;
	}

	/** A browser session that has not logged in. */
	public static Client anonymous() {
		start();
		return new Client();
	}

	public static WebApplicationContext context() {
		start();
		// Spring's getRequiredWebApplicationContext throws IllegalStateException when no root
		// context is registered.
		return WebApplicationContextUtils.getRequiredWebApplicationContext(webapp.getServletContext());
	}

	public static Object bean(String id) {
		return context().getBean(id);
	}

	public static JdbcTemplate jdbc() {
		// A new template on each call, always over the same DataSource, so every caller sees the
		// same in-memory database.
		return new JdbcTemplate((javax.sql.DataSource) bean("dataSource"));
	}

	public static class Client {
		/**
		 * Cookie name to value only; path, domain and expiry are dropped, and a later Set-Cookie
		 * with the same name replaces the earlier value.
		 */
		private final Map cookies = new HashMap();
		/**
		 * The status of the last response in a redirect chain, not of the first request.
		 */
		private int status;

		public int status() {
			return status;
		}

		/** The session id of this browser session (DWR calls send it). */
		public String sessionId() {
			return (String) cookies.get("JSESSIONID");
		}

		public String get(String path) {
			return send(path, null, null);
		}

		/** Posts name/value pairs, form-encoded. */
		public String post(String path, String... pairs) {
			StringBuffer body = new StringBuffer();
			try {
				// Reads the pairs two at a time, so a trailing name without a value is dropped:
				// ("a","1","b") gives "a=1".
				for (int i = 0; i + 1 < pairs.length; i += 2) {
					if (body.length() > 0) body.append('&');
					body.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
				}
				return send(path, "application/x-www-form-urlencoded", body.toString().getBytes("UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}

		/** Posts a multipart form with the fields and one file. */
		public String postMultipart(String path, String[] pairs, String fileField, String fileName, byte[] content) {
			try {
				// Field names and values go into the parts unencoded, and the file bytes are
				// copied as they are.
				String boundary = "----webtest" + System.nanoTime();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int i = 0; i + 1 < pairs.length; i += 2) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n"
							+ pairs[i + 1] + "\r\n").getBytes("UTF-8"));
				}
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
						+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(content);
				out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
				return send(path, "multipart/form-data; boundary=" + boundary, out.toByteArray());
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}

		private String send(String path, String contentType, byte[] body) {
			try {
				// At most 10 requests in all. Each 3xx response that has a Location replaces path
				// and clears body, so the redirect is followed as a GET. Ten hops without a final
				// answer throw an exception.
				for (int hops = 0; hops < 10; hops++) {
					// An absolute Location is used as given; any other path is put after base.
					URL url = new URL(path.startsWith("http") ? path : base + path);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					// Redirects are followed by hand so that cookies set on a redirect response
					// are stored and sent on the next hop.
					con.setInstanceFollowRedirects(false);
					con.setRequestProperty("Cookie", cookieHeader());
					if (body != null) {
						con.setRequestMethod("POST");
						con.setDoOutput(true);
						con.setRequestProperty("Content-Type", contentType);
						OutputStream out = con.getOutputStream();
						out.write(body);
						out.close();
					}
					status = con.getResponseCode();
					keepCookies(con);
					// Responses of 400 and above are read from the error stream; read turns a null
					// stream into an empty string.
					String text = read(status >= 400 ? con.getErrorStream() : con.getInputStream());
					if (status >= 300 && status < 400 && con.getHeaderField("Location") != null) {
						path = con.getHeaderField("Location");
						body = null;
						continue;
					}
					return text;
				}
				throw new IllegalStateException("too many redirects: " + path);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}

		private String cookieHeader() {
			StringBuffer s = new StringBuffer();
			for (Iterator it = cookies.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				if (s.length() > 0) s.append("; ");
				s.append(e.getKey()).append('=').append(e.getValue());
			}
			return s.toString();
		}

		private void keepCookies(HttpURLConnection con) {
			List set = (List) con.getHeaderFields().get("Set-Cookie");
			for (int i = 0; set != null && i < set.size(); i++) {
				// Keeps only the name=value part before the first ';', so "JSESSIONID=abc; Path=/"
				// stores JSESSIONID → abc.
				String pair = ((String) set.get(i)).split(";")[0];
				int eq = pair.indexOf('=');
				cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}

		private static String read(InputStream in) throws java.io.IOException {
			if (in == null) return "";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// The body is decoded as UTF-8 whatever charset the response declares.
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		}
	}
}
