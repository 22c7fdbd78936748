/*
 * Starts an embedded Apache FtpServer on a free port with one user whose home directory holds a
 * small recording. It then points the program's own FtpServer client at that server to connect,
 * download into a temporary directory, list, stop, and reconnect with a wrong password, which must
 * throw FtpLoginException. The two classes share a simple name, so the embedded server's class is
 * written fully qualified.
 */
package com.caltavex.qcweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;

/** The recording download over FTP, against Apache FtpServer on this machine. */
public class FtpServerTest {

	@Test
	public void downloadsAndListsARecordingAndRefusesAWrongPassword() throws Exception {
		File home = Files.createTempDirectory("ftphome").toFile();
		File local = Files.createTempDirectory("ftplocal").toFile();
		Files.write(new File(home, "rec.wav").toPath(), "voice".getBytes());
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		// Port 0 lets the system choose a free port; the real port is read back from the listener
		// once the server has started.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("qc");
		user.setPassword("qc");
		user.setHomeDirectory(home.getPath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		org.apache.ftpserver.FtpServer server = factory.createServer();
		server.start();
		try {
			FtpServer ftp = new FtpServer();
			// initFtp runs first, so the port, path and directory assigned next replace any values
			// it set.
			ftp.initFtp();
			ftp.downloadPort = factory.getListener("default").getPort();
			ftp.downloadpath = "/";
			ftp.localFileDir = local.getPath() + "/";
			ftp.connectDownloadServer();
			assertTrue(ftp.downloadFile("rec.wav"));
			assertEquals("voice", new String(Files.readAllBytes(new File(local, "rec.wav").toPath())));
			assertTrue(ftp.getFileList().toString().contains("rec.wav"));
			// The session is stopped before the password is changed, so the next connect has to
			// log in from scratch.
			ftp.stop("");
			ftp.downloadPassword = "wrong";
			try {
				ftp.connectDownloadServer();
				fail();
			} catch (FtpServer.FtpLoginException expected) {
			}
		} finally {
			// Stopping the server in finally keeps a failed assertion from leaving it listening.
			server.stop();
		}
	}
}
