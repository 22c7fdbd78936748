package com.caltavex.qcweb.record;

import java.io.Serializable;

/**
 * Where the recording files are served by FTP; the pages build the link to a recording from it.
 * Set in the Spring context (bean recordeFTPServerInfo).
 */
public class RecordeFTPServerInfo implements Serializable {

	private String ip;

	private int port = 21;

	private String userName;

	private String password;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
