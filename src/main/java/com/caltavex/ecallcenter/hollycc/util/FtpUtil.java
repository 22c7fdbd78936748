/*
 * Moves files to and from an FTP server through a fixed-size pool of logged-in FTPClient
 * connections held by a lazily created singleton. Pool size, server address, credentials, wait
 * rounds and the file-name encoding all come from SysParamUtil system parameters. Each public
 * static method borrows a client with getConnection, changes to the root and then to the requested
 * directory, and does one binary transfer or one listing. It then hands the client back with
 * releaseConnection in a finally block. A client counts as free exactly while statusMap holds it
 * with the value "ready".
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.service.system.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/***
 * FTP工具类
 * */
public class FtpUtil {
	
	/**
	 * Pool sized by FTP_MAX_CONNECTION; after construction only the null check in getConnection
	 * reads the array, since borrowing goes through statusMap.
	 */
	private FTPClient[] client = null;
	
	/**
	 * getConnection removes a client's key to check it out and releaseConnection puts it back;
	 * both do so while holding synchronObj.
	 */
	private Map statusMap = new HashMap();
	
	/**
	 * Lock for the pool and the monitor getConnection waits on between scans.
	 */
	private Object synchronObj = new Object();
	
	/**
	 * Set by newInstance on the first successful construction; it stays null if the constructor
	 * throws, so the next call tries again.
	 */
	public static FtpUtil _instance = null;

	/**
	 * Opens and logs in every pooled connection eagerly; any failure leaves the constructor as a
	 * BusinessException, which must be unchecked since no throws clause declares it.
	 */
	public FtpUtil() {
		initClientPool();
	}
	
	private void initClientPool(){
		client = new FTPClient[Integer
				.parseInt(SysParamUtil.getSysParam("FTP_MAX_CONNECTION"))];
		// FTP_MAX_CONNECTION is parsed again for each check, and a non-numeric value throws
		// NumberFormatException. If one connection fails, the clients connected before it are
		// already marked ready.
		for (int i = 0; i < Integer.parseInt(SysParamUtil.getSysParam("FTP_MAX_CONNECTION")); i++) {
			client[i] = new FTPClient();
			connectFtp(client[i]);
		}
	}
	
	/**
	 * 连接FTP服务器
	 */
	private void connectFtp(FTPClient client) throws BusinessException {
		try {
			client.connect(SysParamUtil.getSysParam("FTP_SERVER_ADDRESS"), Integer
					.parseInt(SysParamUtil.getSysParam("FTP_SERVER_PORT")));
			// The boolean from login is not read; a rejected login is caught by the reply-code
			// check below, since that reply is not a 2xx code.
			client.login(SysParamUtil.getSysParam("FTP_CLIENT_USERNAME"), SysParamUtil.getSysParam("FTP_CLIENT_PASSWORD"));
			
			// 检测连接是否成功
			int replyCode = client.getReplyCode();
			if (!FTPReply.isPositiveCompletion(replyCode)) {
				throw new IOException();
			}
			// 1024 * 1024 * 16 = 16,777,216 bytes.
			client.setBufferSize(1024 * 1024 * 16);
		} catch (IOException e) {
			throw new BusinessException("Cause:连接ftp失败,"
					+ "Method:connectFtp()", e);
		}
		// Reached only when connect, login and the reply check succeed, so a failed connection is
		// never offered as ready.
		statusMap.put(client, "ready");
	}

	/**
	 * Hands out one free client, testing it with NOOP first and reconnecting it if the server
	 * answers badly or the call fails. Throws an unchecked BusinessException when no client
	 * becomes free.
	 */
	private FTPClient getConnection() {
		synchronized (synchronObj) {

			if (client == null) {
				initClientPool();
			}
			// Each round scans statusMap once and then waits up to 2 seconds. With
			// FTP_CLIENT_UNGETWAIT = 3 a caller gives up after three scans and about 6 seconds;
			// with 0 or less it fails at once.
			for (int i = 0; i < Integer.parseInt(SysParamUtil.getSysParam("FTP_CLIENT_UNGETWAIT")); i++) {
				for (Iterator iter = statusMap.keySet().iterator(); iter
						.hasNext();) {
					FTPClient currentClient = (FTPClient) iter.next();
					String status = (String) statusMap.get(currentClient);
					// Removing the entry marks the client as in use; releaseConnection, or a failed
					// reconnect below, puts it back as "ready". Removal goes through the iterator
					// so the key set can change during the loop.
					if ("ready".equals(status)) {
						iter.remove();
						try {
							currentClient.noop();

							int replyCode = currentClient.getReplyCode();
							// Any reply outside 2xx, such as 421, leads to a fresh connect and
							// login on the same client object.
							if (!FTPReply.isPositiveCompletion(replyCode)
									|| replyCode == 421) {
								connectFtp(currentClient);
							}
						} catch (Exception e) {
							// If the reconnect also fails, the client is put back as ready so a
							// later caller can retry it, and the exception leaves getConnection.
							try {
								connectFtp(currentClient);
							} catch (RuntimeException re) {
								statusMap.put(currentClient, "ready");
								throw re;
							}
						}
						// connectFtp marks the client ready again on success, so the entry is
						// removed once more to keep this client checked out.
						statusMap.remove(currentClient);
						return currentClient;
					}
				}
				// wait releases synchronObj while sleeping, letting releaseConnection run in other
				// threads; an interrupt is swallowed and the next round starts.
				try {
					synchronObj.wait(2000);
				} catch (Exception e) {

				}
			}
		}
		throw new BusinessException(
				"Cause:不能正常得到ftp客户端引用,"
						+ "Method:getConnection()");
	}

	/**
	 * Makes the client free again; putting a client that is already ready just overwrites the same
	 * entry.
	 */
	private void releaseConnection(FTPClient client) {
		synchronized (synchronObj) {
			statusMap.put(client, "ready");
		}
	}
	
	/**
	 * Synchronized so concurrent first calls build only one pool.
	 */
	public static synchronized FtpUtil newInstance() {
		if(_instance == null)
		{
			_instance = new FtpUtil();
		}
		return _instance;
	}
	
	/**
	 * 上传文件
	 * @param f  本地文件 
	 * @param directory 上传至FTP某个目录，如果目录不存在则自动创建
	 * @param fileName 文件名
	 * */
	public static boolean uploadFile(File f, String directory, String fileName) throws Exception {
		FTPClient client = newInstance().getConnection();
		try {
			// A blank directory becomes ".", which after the change to the root below means the
			// root itself.
			if(StringUtils.trimToNull(directory)==null)
			{
				directory = ".";
			}
			// Going to the root first makes directory resolve from the root rather than from
			// wherever the pooled client was left by its last user.
			client.changeWorkingDirectory("/");
			boolean dirExists=client.changeWorkingDirectory(directory);
	        if(!dirExists)
	        {
	        	// makeDirectory creates one level. The results of it and of the second change are
	        	// not read; if both fail, the client stays in the root and the file goes there.
	        	client.makeDirectory(directory);
				client.changeWorkingDirectory(directory);
	        }
	        // This check runs after the directory step, so a missing local file can still leave a
	        // new empty directory on the server.
	        if(f == null || !f.exists())
			{
				return false;
			}
			if(StringUtils.trimToNull(fileName)==null)
			{
				fileName = f.getName();
			}
			FileInputStream fis = new FileInputStream(f);
			try {
				client.setFileType(FTP.BINARY_FILE_TYPE);
				// The name is turned into bytes in the platform default charset and those bytes
				// are decoded as FTP_DATA_ENCODING before being sent. The finally closes the local
				// stream even when the store throws.
				if(!client.storeFile(new String(fileName.getBytes(),SysParamUtil.getSysParam("FTP_DATA_ENCODING")), fis))
				{
					return false;
				}
			} finally {
				fis.close();
			}
		} catch (IOException e) {
			// Both catch branches wrap the cause with the parameters in the message; the finally
			// returns the client in every case, including the early false returns.
			throw new Exception("Cause:上传指定文件失败,Method:uploadFile(),Param:{File:"+f.getName()+",directory:"+directory+",fileName:"+fileName, e);
		} catch (Exception ef) {
			throw new Exception("Cause:上传指定文件失败,Method:uploadFile(),Param:{File:"+f.getName()+",directory:"+directory+",fileName:"+fileName, ef);
		}finally{
			newInstance().releaseConnection(client);
		}
		return true;
	}
	/**
	 * 上传文件
	 * @param is  输入流 
	 * @param directory 上传至FTP某个目录，如果目录不存在则自动创建
	 * @param fileName 文件名
	 * */
	public static boolean uploadFile(InputStream is, String directory, String fileName) throws Exception {
		FTPClient client = newInstance().getConnection();
		try {
			if(StringUtils.trimToNull(directory)==null)
			{
				directory = ".";
			}
			client.changeWorkingDirectory("/");
			boolean dirExists=client.changeWorkingDirectory(directory);
	        if(!dirExists)
	        {
	        	client.makeDirectory(directory);
				client.changeWorkingDirectory(directory);
	        }
			// Unlike the File overload there is no default name: a blank fileName returns false
			// and leaves the stream open.
			if(StringUtils.trimToNull(fileName)==null)
			{
				return false;
			}
			client.setFileType(FTP.BINARY_FILE_TYPE);
			boolean stored = client.storeFile(new String(fileName.getBytes(),SysParamUtil.getSysParam("FTP_DATA_ENCODING")), is);
			// The caller's stream is closed here after the store attempt, whether it stored or
			// not.
			is.close();
			if(!stored)
			{
				return false;
			}
		} catch (IOException e) {
			throw new BusinessException("Cause:上传指定文件失败,Method:uploadFile(),Param:{InputStream: is,Directory:"+directory+",FileName:"+fileName, e);
		} catch (Exception ef) {
			throw new BusinessException("Cause:上传指定文件失败,Method:uploadFile(),Param:{InputStream: is,Directory:"+directory+",FileName:"+fileName, ef);
		}finally{
			newInstance().releaseConnection(client);
		}
		return true;
	}
	
	/**
	 * 从FTP服务器下载文件
	 * 
	 * @param os
	 * @param directory
	 * @param fileName
	 */
	public static OutputStream downloadFile(OutputStream os, String directory, String fileName) throws Exception {
		FTPClient client = newInstance().getConnection();
		try {
			// Unlike the uploads, a missing directory is not created; the exception thrown is
			// caught below and wrapped again.
			client.setFileType(FTP.BINARY_FILE_TYPE);
			if(StringUtils.trimToNull(directory)==null)
			{
				directory = ".";
			}
			client.changeWorkingDirectory("/");
			boolean dirExists=client.changeWorkingDirectory(directory);
	        if(!dirExists)
	        {
	        	throw new Exception("Cause:文件夹不存在,Method:downloadFile(),Param:{OutputStream: os,Directory:"+directory+",FileName:"+fileName);
	        }
			if(os == null || StringUtils.trimToNull(fileName)==null)
			{
				return null;
			}
			boolean retrieved = client.retrieveFile(new String(fileName.getBytes(),SysParamUtil.getSysParam("FTP_DATA_ENCODING")), os);
			// The caller's stream is closed after retrieval, and the same, now closed, stream is
			// returned.
			os.close();
			if(!retrieved)
			{
				throw new Exception("Cause:下载指定文件失败,Method:downloadFile(),Param:{OutputStream: os,Directory:"+directory+",FileName:"+fileName);
			}
			return os;
		} catch (IOException e) {
			throw new Exception("Cause:下载指定文件失败,Method:downloadFile(),Param:{OutputStream: os,Directory:"+directory+",FileName:"+fileName, e);
		} catch (Exception ef) {
			throw new Exception("Cause:下载指定文件失败,Method:downloadFile(),Param:{OutputStream: os,Directory:"+directory+",FileName:"+fileName, ef);
		}finally{
			newInstance().releaseConnection(client);
		}
	}
	/**
	 * 从FTP服务器下载文件
	 * 
	 * @param tempFileProperty
	 * @param directory
	 * @param fileName
	 */
	public static File downloadFile(Map tempFileProperty, String directory, String fileName) throws Exception {
		FTPClient client = newInstance().getConnection();
			try {
			client.setFileType(FTP.BINARY_FILE_TYPE);
			if(StringUtils.trimToNull(directory)==null)
			{
				directory = ".";
			}
			client.changeWorkingDirectory("/");
			boolean dirExists=client.changeWorkingDirectory(directory);
	        if(!dirExists)
	        {
	        	throw new Exception("Cause:文件夹不存在,Method:downloadFile(),Param:{Map:tempFileProperty,Directory:"+directory+",FileName:"+fileName);
	        }
			// tempFileProperty must give the local folder under "FilePath" and the file name under
			// "FileName"; a blank value returns null.
			if(StringUtils.trimToNull(fileName)==null || tempFileProperty == null)
			{
				return null;
			}
			String localFilePath = (String)tempFileProperty.get("FilePath");
			String localFileName = (String)tempFileProperty.get("FileName");
			if(StringUtils.trimToNull(localFilePath)==null ||StringUtils.trimToNull(localFileName)==null )
			{
				return null;
			}
			// Example: FilePath "/tmp" and FileName "a.txt" give "/tmp/a.txt" where the separator
			// is "/".
			if(!localFilePath.endsWith(File.separator))
			{
				localFilePath += File.separator;
			}
			File f = new File(localFilePath+localFileName);
			if(!f.exists())
			{
				f.createNewFile();
			}
			// FileOutputStream truncates an existing file; if retrieval fails, the local file
			// stays as written and an exception is thrown.
			FileOutputStream fos = new FileOutputStream(f);
			boolean retrieved;
			try {
				retrieved = client.retrieveFile(new String(fileName.getBytes(),SysParamUtil.getSysParam("FTP_DATA_ENCODING")), fos);
			} finally {
				fos.close();
			}
			if(!retrieved)
			{
				throw new Exception("Cause:下载指定文件失败,Method:downloadFile(),Param:{Map:tempFileProperty,Directory:"+directory+",FileName:"+fileName);
			}
			return f;
		} catch (IOException e) {
			throw new Exception("Cause:下载指定文件失败,Method:downloadFile(),Param:{Map:tempFileProperty,Directory:"+directory+",FileName:"+fileName, e);
		} catch (Exception ef) {
			throw new Exception("Cause:下载指定文件失败,Method:downloadFile(),Param:{Map:tempFileProperty,Directory:"+directory+",FileName:"+fileName, ef);
		}finally{
			newInstance().releaseConnection(client);
		}
	}
	/**
	 * 从FTP服务器下载文件
	 * 
	 * @param localFilePath
	 * @param localFileName
	 * @param directory
	 * @param fileName
	 */
	public static File downloadFile(String localFilePath, String localFileName, String directory, String fileName) throws Exception{
		// Packs the local folder and name under the keys the Map overload reads.
		Map map = new HashMap();
		map.put("FilePath", localFilePath);
		map.put("FileName", localFileName);
		return downloadFile(map, directory, fileName);
	}
	
	/**
	 * 获得指定文件夹下文件列表
	 * @param directory 欲获取文件列表的文件夹
	 * @param propertyMap 未使用
	 */
	public static FTPFile[] getFileList(String directory, final Map propertyMap) throws Exception {
		FTPClient client = newInstance().getConnection();
		try {
			if(StringUtils.trimToNull(directory)==null)
			{
				directory = ".";
			}
			client.changeWorkingDirectory("/");
			// A missing directory yields null rather than an exception, so callers must tell null
			// apart from an empty array.
			boolean dirExists=client.changeWorkingDirectory(directory);
	        if(!dirExists)
	        {
	        	return null;
	        }
			FTPFile[] files = client.listFiles();
			return files;
		} catch (IOException e) {
			// Only IOException is wrapped here; other exceptions pass through unchanged.
			throw new BusinessException("Cause:获得指定文件夹文件列表失败,Method:getFileList(),Param:{Directory:"+directory+",Map:propertyMap", e);
		}finally{
			newInstance().releaseConnection(client);
		}
	}
	
	public static boolean checkFileExists(String directory, String fileName) throws Exception {
	    FTPClient client = newInstance().getConnection();
	    try {
			if(StringUtils.trimToNull(directory)==null)
			{
				directory = ".";
			}
			client.changeWorkingDirectory("/");
	        // A missing directory throws, and the catch below turns it into a BusinessException
	        // carrying only the message.
	        if(!client.changeWorkingDirectory(directory))
	        {
	        	throw new Exception("未找到同名目录!");
	        }
			// fileName is passed without the FTP_DATA_ENCODING conversion the transfer methods
			// apply; a null or empty listing means false.
			FTPFile[] ftpFiles = client.listFiles(fileName);
			if(ftpFiles == null || ftpFiles.length == 0)
			{
				return false;
			}else{
				return true;
			}
		} catch (Exception e) {
			throw new BusinessException(e.getMessage());
		}finally{
			newInstance().releaseConnection(client);
		}
	}
	public static void main(String[] args)throws Exception {
	}
	
	
	/**
	 * ftp获得指定文件的输入流
	 */
	public static InputStream downloadFile(String directory, String fileName) throws Exception {
	    FTPClient client = newInstance().getConnection();
	    try {
			if(StringUtils.trimToNull(directory)==null)
			{
				directory = ".";
			}
			client.changeWorkingDirectory("/");
	        if(!client.changeWorkingDirectory(directory))
	        {
	        	// This exception is not an IOException, so it reaches the caller as a plain
	        	// Exception.
	        	throw new Exception("未找到同名目录!");
	        }
	        client.setFileType(FTP.BINARY_FILE_TYPE);
	        // The whole file is read before the client goes back to the pool.
	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        // The name is sent without the FTP_DATA_ENCODING conversion; a failed retrieval
	        // returns null instead of throwing.
	        if(!client.retrieveFile(fileName, bos))
	        {
	        	return null;
	        }
	        return new ByteArrayInputStream(bos.toByteArray());
		} catch (IOException e) {
			// Only the message of the IOException is kept, not its cause.
			throw new BusinessException(e.getMessage());
		}finally{
			newInstance().releaseConnection(client);
		}
	}
}
