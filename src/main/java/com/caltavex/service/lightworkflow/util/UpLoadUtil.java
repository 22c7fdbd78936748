/*
 * Stores, serves and deletes ticket attachments under a per-ticket directory below a configured
 * root, and records each upload through the file upload manager. Upload writes the file first and
 * then adds the record. Delete removes the file first and then the record. Download streams the
 * file back or forwards to an error page. Ticket ids and file names are cut down to their last
 * path part before they are joined onto the root.
 */
package com.caltavex.service.lightworkflow.util;

import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.model.FileUpload;
import com.caltavex.service.lightworkflow.service.FileUploadManager;
import com.caltavex.service.lightworkflow.web.struts.form.UpLoadForm;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * <p>
 * Description:[工单附件上传、下载、删除类]<br>
 * </p>
 */
public class UpLoadUtil {
    /**
     * Read once when the class loads; a missing property leaves it null, and paths then begin with
     * "null".
     */
    static String attachmentPath = ConstantConfig
	    .getProperty("WORKFLOW_UPFILES_PATH");

    /**
     * * 上传文件
     * 
     * @param form
     * @param request
     * @throws IOException
     */
    public void uploadAttachment(ActionForm form, HttpServletRequest request)
	    throws IOException {
	UpLoadForm hff = (UpLoadForm) form;
	FormFile file = hff.getFormFile();
	if (file == null) {
	    // A form without a file does nothing and adds no record.
	    return;
	}
	String fname = file.getFileName();// 上传文件名
	if (fname != null) {
	    // 只保留文件名,防止路径穿越
	    fname = new File(fname).getName();
	}

	InputStream streamIn = file.getInputStream();// 把文件读入
	String ticketId = request.getParameter("ticketId");
	// Only the last path part of the ticket id is used as the directory name; a null id
	// concatenates as the text "null".
	String ticketDir = ticketId == null ? null : new File(ticketId).getName();
	String fullPath = attachmentPath + File.separator + ticketDir;// 在服务器上创建一个相应的的文件路径
	// The directory must exist before the FileOutputStream opens, or opening fails.
	checkDir(fullPath);

	// The stored name is the client's name; a name already taken in that ticket directory gets a
	// number in front (1.name, 2.name, ...), so no upload overwrites another.
	String nfname = fname;
	for (int i = 1; new File(fullPath + File.separator + nfname).isFile(); i++) {
	    nfname = i + "." + fname;
	}

	File nFile = new File(fullPath + File.separator + nfname);

	OutputStream streamOut = null;
	try {
	    // The name was chosen as free by the loop above, so this does not overwrite an existing
	    // file.
	    streamOut = new FileOutputStream(nFile);// 把文件放到指定目录
	    byte buffer[] = new byte[8192];
	    int bytesRead;
	    while ((bytesRead = streamIn.read(buffer, 0, buffer.length)) != -1) {
		streamOut.write(buffer, 0, bytesRead);
	    }
	} finally {
	    // The nested finally blocks make sure the output stream, the input stream and the form
	    // file's temporary data are each released, even when an earlier close throws.
	    try {
		if (streamOut != null) {
		    streamOut.close();
		}
	    } finally {
		try {
		    streamIn.close();
		} finally {
		    file.destroy();
		}
	    }
	}

	FileUpload fileUpload = new FileUpload();
	// The id joins the raw ticket id and the current time from DateUtil.
	fileUpload.setFileId(ticketId + "-" + DateUtil.getCurrentTime());
	fileUpload.setFileName(nfname);
	// Stores the full path, while delAttachment rebuilds the path from ticket id and file name
	// instead of using this value.
	fileUpload.setServerFileName(fullPath + File.separator + nfname);
	fileUpload.setTicketId(ticketId);
	FileUploadManager manager = (FileUploadManager) DefaultBeanFactory
		.getBean("lightworkflow.fileUploadManager");
	fileUpload.setUploadTime(DateUtil.getCurrentTime());
	fileUpload.setUploadUser(LoginUtil.getUserId());
	// The record is added only after the copy finished; an I/O error above skips it.
	manager.add(fileUpload);

    }

    /**
     * * 删除服务器上文件
     * 
     * @param ticketId
     * @param fileName
     * @param fileId
     * @throws Exception
     */
    public void delAttachment(String ticketId, String fileName, String fileId)
	    throws Exception {

	// Both parts are cut to their last path part, as at upload, so the path matches how the file
	// was stored.
	String ticketDir = ticketId == null ? null : new File(ticketId).getName();
	String fname = fileName == null ? null : new File(fileName).getName();
	String fullPath = attachmentPath + File.separator + ticketDir
		+ File.separator + fname;
	// File.delete reports failure only through its return value, which is not read, so a missing
	// file still lets the record below be deleted.
	deleteFile(fullPath);
	FileUploadManager manager = (FileUploadManager) DefaultBeanFactory
		.getBean("lightworkflow.fileUploadManager");
	manager.delete(fileId);
    }

    public void showAttachmentFile(HttpServletRequest request,
	    HttpServletResponse response) throws ServletException, IOException {

	// defaultString turns a missing parameter into "", because new File(null) would throw
	// NullPointerException.
	String fileName = StringUtils.defaultString(request
		.getParameter("fileName")); // 前台传过来的文件名,如：1.label3.JPG
	fileName = new File(fileName).getName(); // 只保留文件名,防止路径穿越
	String ticketId = request.getParameter("ticketId"); // 前台传过来的工单号
	if (ticketId != null) {
	    ticketId = new File(ticketId).getName();
	}
	String fullPath = attachmentPath + File.separator + ticketId
		+ File.separator + fileName;// 在服务器上创建一个相应的的文件路径
	File file = new File(fullPath);

	// A blank name or a missing file forwards to the error page and writes nothing to the
	// response.
	if (StringUtils.isBlank(fileName) || !file.exists()) {
	    request.setAttribute("error", "服务器上无相应文件！");
	    String url = "/tools/callboard/error.jsp";
	    RequestDispatcher dispatcher = request.getRequestDispatcher(url);
	    dispatcher.forward(request, response);
	    return;
	}

	// This content type makes browsers offer the file as a download instead of showing it.
	response.setContentType("application/x-msdownload");// 定义输出类型
	InputStream is = null;
	ServletOutputStream os = null;
	try {
	    is = new FileInputStream(file);// 把文件读入
	    os = response.getOutputStream();// 取得输出流
	    byte buffer[] = new byte[8192];
	    int bytesRead;
	    while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
		os.write(buffer, 0, bytesRead);
	    }
	    // Streams are closed inside the try; on an exception they are closed in the catch instead,
	    // with close errors swallowed.
	    os.close();
	    is.close();
	} catch (Exception e) {
	    try {
		if (is != null) {
		    is.close();
		    is = null;
		}
		if (os != null) {
		    os.close();
		    os = null;

		}
	    } catch (Exception e1) {
	    }
	    // After streaming failed the request is forwarded to the same error page as for a missing
	    // file.
	    request.setAttribute("error", "查看工单附件错误！");
	    e.printStackTrace();
	    String url = "/tools/callboard/error.jsp";
	    RequestDispatcher dispatcher = request.getRequestDispatcher(url);
	    dispatcher.forward(request, response);
	}

    }

    private void checkDir(String path) { // 如果目录路径不存在就重新创建
	File file = new File(path);
	if (!file.exists()) // 如果这个文件路径不存在
	{
	    // mkdirs also creates any missing parent directories, such as the root itself.
	    file.mkdirs(); // 就创建这个文件路径
	}
    }

    /**
     * * 查询工单的附件列表 *@param ticketId 工单号 *@return @throws Exception
     */
    public static List getFileNamesByTicketId(String ticketId) throws Exception {

	FileUploadManager manager = (FileUploadManager) DefaultBeanFactory
		.getBean("lightworkflow.fileUploadManager");
	// The list comes from the manager's stored records, not from scanning the directory.
	return manager.query(ticketId);
    }

    /**
     * * 获取目录下的文件名 *@param fullDir 目录路径 *@return @throws Exception
     */
    private static List getFileNames(String fullDir) throws Exception {

	File tmpFolder = new File(fullDir);

	// listFiles returns null when the path is not a readable directory; len then stays 0 and an
	// empty list is returned.
	File[] files = tmpFolder.listFiles();

	List fileNames = new ArrayList();
	int len = 0;
	if (files != null) {
	    len = files.length;
	}
	for (int i = 0; i < len; i++) {
	    // Subdirectories are left out, so only plain file names are listed.
	    if (files[i].isFile()) {
		fileNames.add(files[i].getName());
	    }
	}
	return fileNames;
    }

    /**
     * * 删除文件 *@param fullPath *@throws Exception
     */
    private static void deleteFile(String fullPath) throws Exception {

	File aFile = new File(fullPath);

	aFile.delete();
    }

    /**
     * * 批量删除文件 *@param path *@param fileNames *@throws Exception
     */
    private static void deleteFiles(String path, String[] fileNames)
	    throws Exception {
	// A null array deletes nothing; each name is joined onto path as given, without being cut down
	// to its last part.
	if (fileNames != null) {
	    int len = fileNames.length;

	    for (int i = 0; i < len; i++) {
		String fullName = path + File.separator + fileNames[i];
		deleteFile(fullName);
	    }
	}
    }
}
