/*
 * Builds and runs command lines for the Nice playback toolkit executable. PlayCall starts playback
 * and returns at once, and SaveCall writes the call as a wav file into a directory and waits for
 * the tool to exit. Both methods take every value as a parameter and read none of the instance
 * fields, which the constructors and accessors only store and return. Each id passes checkArgument
 * before it is joined into the /seg argument.
 */
package com.caltavex.qcweb.nice.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;

public class NiceRecordUtil{
	
	private String hostName;
	private String hostPort;
	private String userName;
	private String password;
	private String recordDir;
	private String filePerfix;
	
	private String callId;
	private String userId;
	private String siteId;

	public NiceRecordUtil(String hostName, String hostPort, String userName,
			String password, String recordDir, String callId, String userId,
			String siteId) {
		super();
		this.hostName = hostName;
		this.hostPort = hostPort;
		this.userName = userName;
		this.password = password;
		this.recordDir = recordDir;
		this.callId = callId;
		this.userId = userId;
		this.siteId = siteId;
	}

	public NiceRecordUtil(String hostName, String hostPort, String userName,
			String password, String callId, String userId, String siteId) {
		super();
		this.hostName = hostName;
		this.hostPort = hostPort;
		this.userName = userName;
		this.password = password;
		this.callId = callId;
		this.userId = userId;
		this.siteId = siteId;
	}

	public NiceRecordUtil() {
		super();
	}
	
	/**
	 * Starts the tool without waiting for it or reading its output, so the returned buffer is
	 * always empty. Only a rejected id or a failure to start the process throws.
	 */
	public  StringBuffer playCall(String hostName,String hostPort,String userName,String password,
			String callId,String userId,String siteId) throws Exception{
		StringBuffer msg=new StringBuffer();
		checkArgument("callId", callId);
		checkArgument("siteId", siteId);
		checkArgument("userId", userId);
		StringBuffer playTransParam = new StringBuffer("PlayCall");
		playTransParam.append(" /un="+userName+" /pwd="+password);
		playTransParam.append(" /url="+hostName+":"+hostPort);
		// The segment joins the three ids with colons: callId 1001, siteId 5 and userId 7 give
		// /seg=1001:5:7.
		playTransParam.append(" /seg="+callId+":"+siteId+":"+userId);
		String command="C:\\Program Files\\Nice Systems\\Nice Playback Toolkit\\Nice.Uniform.PlayBackToolKit.exe "+playTransParam.toString();
		System.out.println(command.replace(" /pwd="+password, " /pwd=******"));
		Runtime.getRuntime().exec(command);
		return msg;
	}
	
	
	public StringBuffer saveCall(String hostName,String hostPort,String userName,String password,
			String recordDir,String filePrefix,String callId,String userId,String siteId) throws Exception{
		  StringBuffer msg=new StringBuffer();
		  checkArgument("callId", callId);
		  checkArgument("siteId", siteId);
		  checkArgument("userId", userId);
		  // A double quote would end the quoted /fp value early, so it is rejected. A null prefix
		  // passes here and is then left out of the command by the blank check further down.
		  if (filePrefix != null && filePrefix.indexOf('"') >= 0){
			  throw new IllegalArgumentException("Invalid filePrefix: " + filePrefix);
		  }
		  StringBuffer playTransParam = new StringBuffer("SaveCall");
		  // Creates the target directory and any missing parents before the tool is asked to write
		  // there.
		  File f = new File(recordDir);
		  if (!f.exists()){
			  f.mkdirs();
		  }  
		  playTransParam.append(" /un="+userName+" /pwd="+password);
		  playTransParam.append(" /url="+hostName+":"+hostPort);
		  playTransParam.append(" /seg="+callId+":"+siteId+":"+userId);
		  playTransParam.append(" /dir=\""+recordDir+"\""); 
		  if (!"".equals(StringUtils.trimToEmpty(filePrefix))){
			  playTransParam.append(" /fp=\""+filePrefix+"\"");  
		  }
		  playTransParam.append(" /ft=\"wav\"");  
		  String command=" C:\\Program Files\\Nice Systems\\Nice Playback Toolkit\\Nice.Uniform.PlayBackToolKit.exe "+playTransParam.toString();
		  Process process = Runtime.getRuntime().exec(command);
		  // Closing stdin tells the tool that no input will follow. Stdout and then stderr are
		  // read to the end before waitFor, so the child is not left blocked on a full pipe.
		  process.getOutputStream().close();
		  drain(process.getInputStream());
		  drain(process.getErrorStream());
		  // A nonzero exit code such as 2 surfaces as IOException "SaveCall failed, exit code 2".
		  if (process.waitFor() != 0) {
			  throw new IOException("SaveCall failed, exit code " + process.exitValue());
		  }
		return msg;
	}

	/**
	 * Reads and discards 1024-byte chunks until end of stream, then closes the stream even if a
	 * read throws.
	 */
	private static void drain(InputStream in) throws IOException {
		try {
			byte[] buf = new byte[1024];
			while (in.read(buf) != -1) {
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Null is accepted as it is, and any whitespace or double quote throws
	 * IllegalArgumentException naming the argument. For example, callId "10 01" fails with
	 * "Invalid callId: 10 01", which keeps each id inside its single /seg token.
	 */
	private static void checkArgument(String name, String value) {
		if (value == null) {
			return;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isWhitespace(c) || c == '"') {
				throw new IllegalArgumentException("Invalid " + name + ": " + value);
			}
		}
	}


	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostPort() {
		return hostPort;
	}

	public void setHostPort(String hostPort) {
		this.hostPort = hostPort;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRecordDir() {
		return recordDir;
	}

	public void setRecordDir(String recordDir) {
		this.recordDir = recordDir;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFilePerfix() {
		return filePerfix;
	}

	public void setFilePerfix(String filePerfix) {
		this.filePerfix = filePerfix;
	}	
	
	
	
}
