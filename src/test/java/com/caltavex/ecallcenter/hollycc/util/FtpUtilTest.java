/*
 * Starts Apache FtpServer on a free port, with user cc whose home is a temporary directory, and
 * points the FTP_SERVER_PORT parameter at it. A fax file goes up through FtpUtil and comes back
 * through FileAccessUtil, and both times its bytes must match exactly. The old port and
 * FtpUtil._instance are restored in finally, and the server is stopped.
 */
package com.caltavex.ecallcenter.hollycc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

import com.caltavex.testsupport.WebTest;

/** Channel files kept on the FTP server (USE_FTP=1), against Apache FtpServer on this machine. */
public class FtpUtilTest {

	@Test
	public void aFaxFileComesBackFromTheServerByteForByte() throws Exception {
		File home = Files.createTempDirectory("ftphome").toFile();
		new File(home, "fax/out").mkdirs();
		File fax = File.createTempFile("fax", ".tif");
		// Holds CR and LF bytes, so any change to line endings in transfer would fail the byte
		// comparison.
		byte[] bytes = { 'I', 'I', 42, 0, '\n', 1, '\r', '\n', 2, '\n' };
		Files.write(fax.toPath(), bytes);
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		// Port 0 lets the system pick a free port; the real one is read from the listener below.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("cc");
		user.setPassword("cc");
		user.setHomeDirectory(home.getPath());
		// WritePermission lets the user store files.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		org.apache.ftpserver.FtpServer server = factory.createServer();
		server.start();
		// The old port is kept and written back in finally.
		String port = (String) WebTest.jdbc().queryForObject("select PARA_VALUE from CC_SYS_PARAM where PARA_ID='FTP_SERVER_PORT'", String.class);
		WebTest.jdbc().update("update CC_SYS_PARAM set PARA_VALUE=? where PARA_ID='FTP_SERVER_PORT'",
				new Object[] { String.valueOf(factory.getListener("default").getPort()) });
		try {
			// Cleared before each use so that no instance made with another port setting is used.
			FtpUtil._instance = null;
			assertTrue(FtpUtil.uploadFile(fax, "/fax/out/", fax.getName()));
			assertArrayEquals(bytes, Files.readAllBytes(new File(home, "fax/out/" + fax.getName()).toPath()));
			FtpUtil._instance = null; // a fresh pool, as after a restart
			InputStream in = FileAccessUtil.accessFileByInputStream("/fax/out/", fax.getName(), "ftp");
			ByteArrayOutputStream back = new ByteArrayOutputStream();
			// Reads one byte at a time until read returns -1.
			for (int b; (b = in.read()) != -1;) {
				back.write(b);
			}
			assertArrayEquals(bytes, back.toByteArray());
		} finally {
			// Cleared again so later tests do not reuse an instance bound to this server.
			FtpUtil._instance = null;
			WebTest.jdbc().update("update CC_SYS_PARAM set PARA_VALUE=? where PARA_ID='FTP_SERVER_PORT'", new Object[] { port });
			server.stop();
		}
	}
}
