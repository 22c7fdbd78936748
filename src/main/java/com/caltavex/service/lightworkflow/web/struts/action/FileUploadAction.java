/*
 * Stores uploaded ticket files in an "upload" directory built from the classpath root of
 * LightWorkflowConfigParse, and records their metadata through FileUploadManager. The same
 * handlers list, delete and stream those files back. The disk name is a timestamp, a random UUID
 * and the original suffix. The stored record links the ticket, the original name and that disk
 * name. Delete and download rebuild the directory path with the same expression used on upload and
 * append the stored server name, so the three path expressions must stay identical.
 */
package com.caltavex.service.lightworkflow.web.struts.action;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.model.FileUpload;
import com.caltavex.service.lightworkflow.service.FileUploadManager;
import com.caltavex.service.lightworkflow.web.struts.form.FileForm;
import com.caltavex.service.lightworkflow.xmlparse.LightWorkflowConfigParse;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.upload.FormFile;

/**
 * 文件传输功能的Action
 */
public class FileUploadAction extends DispatchAction{

	public ActionForward uploadFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		FileUploadManager manager = (FileUploadManager)DefaultBeanFactory.getBean("lightworkflow.fileUploadManager");
		FileForm fileForm = (FileForm)form;
		FormFile formFile = fileForm.getFormFile();
		// Any client-side path is dropped up to the last backslash, so "C:\docs\a.txt" becomes
		// "a.txt". The fileName parameter must be present.
		String fileName = request.getParameter("fileName").substring(request.getParameter("fileName").lastIndexOf("\\") + 1);
		// The suffix is the text after the last dot. A name with no dot gives lastIndexOf -1, plus
		// 1 is 0, so "readme" is its own suffix.
		String fileSuffix = fileName.substring(fileName.lastIndexOf(".") + 1);
		OutputStream os = null;
		InputStream is = null;
		URL url = LightWorkflowConfigParse.class.getResource("/");
		String path = url.getFile().substring(0, url.getFile().indexOf("")) + "upload";
		// Colons are replaced so the time can sit in a file name; a "12:05:09" part becomes
		// "12-05-09".
		String currentTime = DateUtil.getCurrentTime().replaceAll(":", "-");
		File fileDirectory = new File(path);
		// The directory is created on the first upload.
		if(!fileDirectory.exists()){
			fileDirectory.mkdirs();
		}
		// The name starts with File.separator so it can be appended straight to the directory
		// path. The UUID keeps two uploads in the same second apart.
		String serverFileName = new StringBuffer(File.separator).append(currentTime).append("-").append(UUID.randomUUID())
		.append(".").append(fileSuffix).toString();
		try {
				os = new FileOutputStream(new File(fileDirectory.getPath() + serverFileName));
				int readBytes = -1;
				byte[] buffer = new byte[8192];
				is = formFile.getInputStream();
				// The file is copied in 8 KB chunks until read returns -1.
				while(( readBytes = is.read(buffer)) != - 1){
					os.write(buffer, 0, readBytes);
				}
				os.flush();
				os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			request.setAttribute("msg", "文件上传失败！");
			return mapping.findForward("error");
		} catch (IOException e) {
			e.printStackTrace();
			request.setAttribute("msg", "文件上传失败！");
			return mapping.findForward("error");
		} finally {
			// The finally block closes both streams on every path. destroy() releases the upload's
			// temporary data even if closing fails.
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				formFile.destroy();
			}
		}
		
		// Metadata is saved only after the copy succeeds. A failed copy returns earlier, so no
		// record points at a missing file.
		FileUpload file = new FileUpload();
		file.setFileName(fileName);
		file.setServerFileName(serverFileName);
		file.setTicketId(request.getParameter("ticketId"));
		file.setRemark(request.getParameter("remark"));
		file.setUploadTime(DateUtil.getCurrentTime());
		file.setUploadUser(LoginUtil.getUserId());
		manager.add(file);
		
		request.setAttribute("file", file);
		request.setAttribute("msg", "");
		
		return mapping.findForward("success");
	}
	
	/**
	 * 根据ticketId查找该单上传的所有文件
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward list(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String ticketId = request.getParameter("ticketId");
		FileUploadManager manager = (FileUploadManager)DefaultBeanFactory.getBean("lightworkflow.fileUploadManager");
		request.setAttribute("list", manager.query(ticketId));
		
		return mapping.findForward("list");
	}
	
	/**
	 * 根据主键fileId删除上传文件
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		FileUploadManager manager = (FileUploadManager)DefaultBeanFactory.getBean("lightworkflow.fileUploadManager");
		String fileId = request.getParameter("fileId");
		FileUpload file = manager.get(fileId);//获取该上传文件的全部信息
		URL url = LightWorkflowConfigParse.class.getResource("/");
		String path = url.getFile().substring(0, url.getFile().indexOf("")) + "upload";
		// fileId must match a stored record. The disk file is removed only if present, and the
		// record is deleted either way.
		File f = new File(path + file.getServerFileName());
		if(f.exists()){
			f.delete();
		}
		manager.delete(fileId);//删除上传文件
		
		// The page is redrawn through list(), which reads ticketId from this same request, so
		// delete requests must carry ticketId too.
		return list(mapping, form, request, response);
	}
	
	/**
	 * 根据fileId实现文件下载
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 */
	public ActionForward downLoadFile(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response){
		String fileId = request.getParameter("fileId");
		FileUploadManager manager = (FileUploadManager)DefaultBeanFactory.getBean("lightworkflow.fileUploadManager");
		FileUpload file = manager.get(fileId);//获取该上传文件的全部信息
		
		String fileName = file.getFileName();
		String fileEnd = fileName.substring(fileName.lastIndexOf(".") + 1);//获取文件后缀
		/******** 以下代码用于设置response的contentType与fileEnd之间的关系**************/
		response.setContentType("application/x-msdownload");
		if("bmp".equals(fileEnd.toLowerCase())){
			response.setContentType("image/bmp");
		}else if("gif".equals(fileEnd.toLowerCase())){
			response.setContentType("image/gif");
		}else if("jpeg".equals(fileEnd.toLowerCase())){
			response.setContentType("image/jpeg");
		}else if("tiff".equals(fileEnd.toLowerCase())){
			response.setContentType("image/tiff");
		}else if("".equals(fileEnd.toLowerCase())){
			response.setContentType("");
		}else if("".equals(fileEnd.toLowerCase())){
			response.setContentType("");
		}else if("html".equals(fileEnd.toLowerCase())){
			response.setContentType("text/html");
		}else if("txt".equals(fileEnd.toLowerCase())){
			response.setContentType("text/plain");
		}else if("xml".equals(fileEnd.toLowerCase())){
			response.setContentType("text/xml");
		}else if("pdf".equals(fileEnd.toLowerCase())){
			response.setContentType("application/pdf");
		}else if("doc".equals(fileEnd.toLowerCase())){
			response.setContentType("application/msword");
		}else if("".equals(fileEnd.toLowerCase()) || "csv".equals(fileEnd.toLowerCase())){
			response.setContentType("application/vnd.ms-excel");
		}else if("".equals(fileEnd.toLowerCase())){
			response.setContentType("application/vnd.ms-powerpoint");
		}
		
		String temp = file.getFileName();//获取传输的上传文件的文件名
		String currentFileName = "";
		try {
			currentFileName = new String(new String(temp).getBytes(""), "ISO8859_1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		response.setHeader("Content-Disposition", "attachement;filename=" + currentFileName);
		URL url = LightWorkflowConfigParse.class.getResource("/");
		String path = url.getFile().substring(0, url.getFile().indexOf("")) + "upload";
		
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(path + file.getServerFileName());
			os = response.getOutputStream();
			int readBytes = -1;
			byte[] buffer = new byte[8192];
			while((readBytes = is.read(buffer)) != -1){
				os.write(buffer, 0, readBytes);
			}
			is.close();
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Returning null tells Struts the response is already written, so no forward runs. I/O
		// errors are only printed, so the client may get a partial body.
		return null;
	}
	
}
