/*
 * Moves single files between a local directory and FTP servers using Apache Commons Net, with
 * server settings read from a classpath properties file. Callers run initFtp first, then
 * connectUploadServer or connectDownloadServer (or connect), which replace the shared aftp client.
 * downloadFile, uploadFile and the listing methods all work through that client, and stop(String)
 * disconnects it. Local paths join localFileDir and the file name by plain concatenation, and
 * remote paths are built from uploadpath or downloadpath the same way. Progress and failures are
 * printed to standard output, and the last connection outcome is kept in statusMessage.
 */
package com.caltavex.qcweb;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import java.io.OutputStream;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpServer {
	/**
	 * The one live FTP session; each connect method overwrites it, so transfers and listings go to
	 * whichever server was connected last.
	 */
	public  FTPClient aftp;
	public DataOutputStream outputs;
	public InputStream ins;
	public OutputStream outs;
	/**
	 * Last byte read, shared by uploadFile and showFileContents.
	 */
	public int ch;
	/**
	 * Outcome text of the latest connect attempt, whether it succeeded or failed.
	 */
	public String statusMessage;
	public String uploadHostName;
	public String uploadpath;
	public String uploadUserName;
	public String uploadPassword;
	public int uploadPort; 
	
	public String downloadHostName;
	public String downloadpath;
	public String downloadUserName;
	public String downloadPassword;
	public int downloadPort;
	
	/**
	 * Prefix for local paths; it is joined to file names without a separator, so it must end with
	 * one.
	 */
	public String localFileDir;
	
    
	/**
	 * Sample run: load settings, connect to the download server, fetch test.txt into localFileDir
	 * and disconnect; any failure prints only its message.
	 */
	public static void main(String[] args) {

		try {
			FtpServer ft = new FtpServer();
 
			ft.initFtp();
			ft.connectDownloadServer();
			
			ft.downloadFile("test.txt");
  
			ft.stop(ft.localFileDir);
 
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}

		return;

	}

	public void initFtp() throws Exception{

		Properties prop = new Properties(); // 实例化Properties对象
		InputStream is; 
		try {          
			is = this.getClass().getResourceAsStream("ftp.Properties");
			// A missing file ends setup with a message-less Exception before any field is set.
			if(is == null) {
				throw new Exception();
			}
			try {
				prop.load(is);// 加载输入流
			} finally {
				is.close();
			}
			uploadHostName = prop.getProperty("upload_ip");
			uploadpath = prop.getProperty("upload_RWFileDir");
			// A missing or non-numeric port makes Integer.valueOf throw NumberFormatException,
			// leaving the upload host and path set and every later field unset.
			uploadPort = Integer.valueOf(prop.getProperty("upload_port"));
			uploadUserName = prop.getProperty("upload_user_name");
			uploadPassword = prop.getProperty("upload_password");
			localFileDir = prop.getProperty("Local_file_dir");
			
			downloadHostName = prop.getProperty("download_ip");
			downloadpath = prop.getProperty("download_RWFileDir");
			downloadPort = Integer.valueOf(prop.getProperty("download_port"));
			downloadUserName = prop.getProperty("download_user_name");
			downloadPassword = prop.getProperty("download_password");
		} catch (Exception e) {
			throw e;
		}
	}
 
	
	/**
	 * 连接文件服务器
	 * 
	 */
	public FTPClient connect(String hostName,int port,String userName,String passWord) {
		// Overwrites uploadHostName, so a later connectUploadServer targets this host instead of
		// the configured one.
		this.uploadHostName = hostName;
		System.out.println("正在连接" + hostName + "，请等待.....");
		try {
			aftp = new FTPClient(); aftp.connect(uploadHostName, port);
			// A refused login is raised as FtpLoginException so it reaches its own branch with a
			// credentials message.
			if (!aftp.login(userName,passWord)) throw new FtpLoginException();
			// Binary mode keeps bytes unchanged in both directions; under the default ASCII type
			// the server may rewrite line endings.
			aftp.setFileType(FTP.BINARY_FILE_TYPE);
			statusMessage = "连接主机:" + hostName + "成功!";
    		System.out.println(statusMessage);
		} catch (FtpLoginException e) {
			statusMessage = "登陆主机:" + hostName + "失败!请检查用户名或密码是否正确：" + e;
			System.out.println(statusMessage);
		} catch (IOException e) {
			statusMessage = "连接主机:" + hostName + "失败!请检查端口是否正确：" + e;
			System.out.println(statusMessage);
		} catch (SecurityException e) {
			statusMessage = "无权限与主机:" + hostName + "连接!请检查是否有访问权限：" + e;
			System.out.println(statusMessage);
		}
		// Errors are swallowed here: the returned client may be unconnected or not logged in, and
		// only statusMessage tells which.
		return aftp;
	}
	
	/**
	 * 连接文件服务器
	 * @throws FtpLoginException 
	 * @throws IOException 
	 * @throws SecurityException 
	 * 
	 */
	public void connectUploadServer() throws Exception {
		System.out.println("正在连接" + this.uploadHostName + "，请等待.....");
		try {
			// Needs initFtp to have filled the upload host, port and credentials.
			aftp = new FTPClient(); aftp.connect(uploadHostName, uploadPort);
			if (!aftp.login(uploadUserName,uploadPassword)) throw new FtpLoginException();
			aftp.setFileType(FTP.BINARY_FILE_TYPE);
			statusMessage = "连接主机:" + uploadHostName + "成功!";
    		System.out.println(statusMessage);
		} catch (FtpLoginException e) {
			statusMessage = "登陆主机:" + uploadHostName + "失败!请检查用户名或密码是否正确：" + e;
			System.out.println(statusMessage);
			// Unlike connect, each branch rethrows after recording the reason, so the caller sees
			// the failure.
			throw e;
		} catch (IOException e) {
			statusMessage = "连接主机:" + uploadHostName + "失败!请检查端口是否正确：" + e;
			System.out.println(statusMessage);
			throw e;
		} catch (SecurityException e) {
			statusMessage = "无权限与主机:" + uploadHostName + "连接!请检查是否有访问权限：" + e;
			System.out.println(statusMessage);
			throw e;
		}
		return ;
	}	
	
	/**
	 * 连接文件服务器
	 * @throws FtpLoginException 
	 * @throws IOException 
	 * @throws SecurityException 
	 * 
	 */
	public void connectDownloadServer() throws Exception {
		System.out.println("正在连接" + this.downloadHostName + "，请等待.....");
		try {
			// Same steps as connectUploadServer with the download settings; needs initFtp first.
			aftp = new FTPClient(); aftp.connect(downloadHostName, downloadPort);
			if (!aftp.login(downloadUserName,downloadPassword)) throw new FtpLoginException();
			aftp.setFileType(FTP.BINARY_FILE_TYPE);
			statusMessage = "连接主机:" + downloadHostName + "成功!";
    		System.out.println(statusMessage);
		} catch (FtpLoginException e) {
			statusMessage = "登陆主机:" + downloadHostName + "失败!请检查用户名或密码是否正确：" + e;
			System.out.println(statusMessage);
			throw e;
		} catch (IOException e) {
			statusMessage = "连接主机:" + downloadHostName + "失败!请检查端口是否正确：" + e;
			System.out.println(statusMessage);
			throw e;
		} catch (SecurityException e) {
			statusMessage = "无权限与主机:" + downloadHostName + "连接!请检查是否有访问权限：" + e;
			System.out.println(statusMessage);
			throw e;
		}
		return ;
	}	

	/** Kept from the applet this class was: does nothing; stop(String) closes the connection. */
	public void stop() {
	}

	/**
	 * 关闭到文件服务器的连接
	 * 
	 * @param RWFileDir
	 * @throws                     Exception
	 */
	public void stop(String RWFileDir) throws Exception {
		String String2 = "";

		try {
			// Null when no connect method has run, in which case nothing happens.
			if (aftp != null) {
				aftp.disconnect();
			}
		} catch (IOException e) {
			throw e;
		}

	}

	/**
	 * 获取文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return
	 * @throws             Exception
	 */
	public boolean downloadFile(String fileName) throws Exception { 
		boolean result = true;
		String String2 = "";

		// With no client the method returns false without touching the disk; otherwise it returns
		// true or throws.
		if (aftp != null) {
			System.out.println("正在下载文件" + fileName  + ",请等待....");

			System.out.println("localFileDir = " + localFileDir);
			System.out.println("downloadpath = " + downloadpath);
			String localfile = localFileDir + fileName;
			System.out.println("pathEndWith = " + downloadpath.endsWith("\\/"));
			// Appends the slash to the field itself, so later calls see the normalised path; e.g.
			// /data becomes /data/ and test.txt is fetched as /data/test.txt.
			if (!downloadpath.endsWith("/")) {
				downloadpath = downloadpath + "/";
			}			
			String ftpfile = downloadpath + fileName;
			
			RandomAccessFile getFile = null;
			InputStream fget = null;
			try {
				// Mode rw opens or creates the local file, and writing starts at offset 0.
				getFile = new RandomAccessFile(localfile, "rw");
				getFile.seek(0);
				System.out.println("ftpfile = " + ftpfile);
				fget = aftp.retrieveFileStream(ftpfile);
				// A null stream means the server refused the transfer; its reply text becomes the
				// exception message.
				if (fget == null) {
					throw new IOException(aftp.getReplyString());
				}
				DataInputStream puts = new DataInputStream(fget);

				int ch;
				while ((ch = puts.read()) >= 0) {
					// 写入下载的数据
					getFile.write(ch);
				}
				// completePendingCommand must follow closing the data stream to read the server's
				// transfer-complete reply; without it the next command would read that reply
				// instead.
				fget.close(); aftp.completePendingCommand();

				getFile.close();
				String2 = "下载" + fileName + "文件到" + localfile + "目录成功!";
				System.out.println(String2);
			} catch (IOException e) {
				// Both handles are closed on failure before the exception is passed on.
				if (getFile != null) getFile.close();
				if (fget != null) fget.close();
				String2 = "下载" + fileName + "文件到" + localfile + "目录失败!" + e;
				System.out.println(String2);
				result = false;
				throw e;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 上传文件
	 * 
	 * @param filepathname
	 *            文件名
	 * @return
	 * @throws             Exception
	 */

	public boolean uploadFile(String filepathname) throws Exception {

		boolean result = true;
		String String2 = "";

		if (aftp != null) {
			System.out.println("正在上传文件" + filepathname + ",请等待....");
			RandomAccessFile sendFile = null;
			try {
				// Remote and local names use the same filepathname, and uploadpath gets no
				// trailing slash added here, unlike downloadpath.
				String path =  uploadpath + filepathname;

				String localFileName = localFileDir + filepathname;
				sendFile = new RandomAccessFile(localFileName,"r");
				sendFile.seek(0);

				// Opens the STOR data stream; the loop below copies the local file one byte at a
				// time until the file pointer reaches its length.
				outs = aftp.storeFileStream(path);
				outputs = new DataOutputStream(outs);
				while (sendFile.getFilePointer() < sendFile.length()) {
					ch = sendFile.read();
					outputs.write(ch);
				}
				// As in downloadFile, the pending STOR reply is read only after the data stream
				// closes.
				outs.close(); aftp.completePendingCommand();
				sendFile.close();
				String2 = "上传" + filepathname + "文件成功!";
				System.out.println(String2);

			} catch (IOException e) {
				if (sendFile != null) sendFile.close();
				if (outs != null) outs.close();
				String2 = "上传" + filepathname + "文件失败!" + e;
				System.out.println(String2);
				result = false;
				throw e;
			}
		} else {
			result = false;
		}

		return result;
	}

	public void rename(String oldName, String newName) {

		File oldf = new File(oldName);

		File newf = new File(newName);

	}

	public static void deleFile(String RWFileDir) {
		// Works on the subunsubfromsp subfolder of the given directory, with a backslash
		// separator.
		String sdir = RWFileDir + "subunsubfromsp\\";
		File fdir = new File(sdir);
		String FileName = "";
		int j;
		// The count is taken once; each pass lists the folder again and deletes its first entry,
		// so N passes remove N files when every delete succeeds.
		j = fdir.list().length;
		System.out.println(sdir + "目录下要删除的文件数：" + fdir.list().length);
		for (int i = 0; i < j; i++) {
			FileName = RWFileDir + "subunsubfromsp\\" + fdir.list()[0];
			File file = new File(FileName);
			file.delete();
			System.out.println("已经成功删除" + FileName + "文件！");
		}
	}

	public void showFileContents(String strdir) {

		StringBuffer buf = new StringBuffer();

		try {
			// Moves the session's working directory, which stays changed for later getFileList
			// calls.
			aftp.changeWorkingDirectory(strdir);
			ins =  list(aftp.listFiles());
			// Each byte of the listing becomes one char before printing.
			while ((ch = ins.read()) >= 0) {
				buf.append((char) ch);
			}
			System.out.println(buf.toString());
			ins.close();
		} catch (IOException ex) {
			System.out.println(ex);
		}

	}

	public ArrayList getFileList() throws IOException {
		// Lists the session's current working directory, one raw LIST line per entry.
		BufferedReader dr = new BufferedReader(new InputStreamReader(list(aftp.listFiles())));
		ArrayList al = new ArrayList();
		String s = "";
		while ((s = dr.readLine()) != null) {
				al.add(s);
		}

		return al;
	}
	public ArrayList getNameList(String RWFileDir) throws IOException {
		BufferedReader dr = new BufferedReader(new InputStreamReader(list(aftp.listNames(RWFileDir))));
		ArrayList al = new ArrayList();
		String s = "";
		while ((s = dr.readLine()) != null) {
			al.add(s);
			// After storing the name, any line over 13 characters loses its first 13 characters
			// and the remainder is deleted as a local file path; e.g. a 20-character line leaves a
			// 7-character path.
			if (s.length() > 13) {
			s = s.substring(13, s.length());
				isFile(s);
				File fileDelF = new File(s);
				fileDelF.delete();
			}
		}

		return al;
	}

	/**
	 * 测试是否是目录
	 * 
	 * @param line
	 * @return
	 */

	public boolean isDir(String line) {

		// True when the first space-separated token, the permission field of a LIST line, contains
		// a d anywhere; e.g. drwxr-xr-x gives true and -rw-r--r-- gives false.
		if (((String) this.parseLine(line).get(0)).indexOf("d") != -1) {
			return true;
		}

		return false;

	}

	/**
	 * 测试是否是文件
	 * 
	 * @param line
	 * @return
	 */
	public boolean isFile(String line) {
		return !isDir(line);
	}

	private ArrayList parseLine(String line) {
		ArrayList s1 = new ArrayList();
		StringTokenizer st = new StringTokenizer(line, " ");
		while (st.hasMoreTokens()) {
			s1.add(st.nextToken());
		}
		return s1;
	}

	/** Lines of a LIST (FTPFile prints its raw line) or NLST reply, as a stream. */
	private static InputStream list(Object[] lines) {
		StringBuffer b = new StringBuffer();
		// A null array yields an empty stream rather than an error.
		for (int i = 0; lines != null && i < lines.length; i++)
			b.append(lines[i]).append('\n');
		// getBytes uses the platform charset, matching the InputStreamReader default used by the
		// readers above.
		return new java.io.ByteArrayInputStream(b.toString().getBytes());
	}

	/** Failed FTP login. */
	public static class FtpLoginException extends IOException {
	}
}
