/*
 * Stores fax attachments in a local temp directory chosen by direction and, when FTP is enabled,
 * mirrors them to that direction's FTP folder. Writers put fax body text, a Struts upload or
 * MultiFax content in that directory under a generated name, and buildFaxFile(MultiFax) then hands
 * the file to uploadFileToFtp. Readers go through getFax, which keeps the requested name inside
 * the local temp directory and downloads it from FTP when the local copy is missing. showFax uses
 * getFax to show HTML or TIFF pages through copies in the web app's tempFaxFiles folder, and sends
 * any other type as a download. Any direction other than the CC_DIRECTION_IN value counts as
 * outbound.
 */
package com.caltavex.ecallcenter.hollycc.channel.fax.util;

import com.caltavex.ecallcenter.hollycc.channel.fax.model.MultiFax;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.FileAccessUtil;
import com.caltavex.ecallcenter.hollycc.util.FtpUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.service.system.exception.BusinessException;
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.JPEGEncodeParam;
import com.sun.media.jai.codec.TIFFDecodeParam;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.upload.FormFile;

/**
 * 类描述：传真附件操作类
 */
public class FaxFileUtil {
	
	/**
	 * 接收传真 响应时构建传真附件
	 * @param faxBodyContent 传真内容
	 * @param direction 传真进呼或出呼
	 * @param filePath 原有的传真附件保存的路径
	 * @param fileName 原有的传真附件的名称
	 * @return 是个数组,包括存储路径和文件名称
	 */
	public static String[] buildFaxFile(String faxBodyContent,String direction,String filePath,String fileName){
		
		// The old attachment is deleted only when both path and name are non-blank. Paths are
		// joined by plain concatenation, so filePath must end with a separator.
		File f = null;
		if (StringUtils.trimToNull(filePath) != null && StringUtils.trimToNull(fileName) != null) {
			f = new File(filePath + fileName);
			if (f.exists()) {
				f.delete();
			}
		}
		String localFaxTempDirectory = "";
		// Null or any non-inbound direction selects the outbound temp directory.
		if(ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction)){
			localFaxTempDirectory = SysParamUtil.getSysParam("LOCAL_FAX_IN_TEMP_DIRECTORY");
		}else{
			localFaxTempDirectory = SysParamUtil.getSysParam("LOCAL_FAX_OUT_TEMP_DIRECTORY");
		}
		// generateFaxFileName keeps only the extension of its argument, so ".htm" gives a name
		// like IN plus the timestamp plus ".htm".
		String newFileName = generateFaxFileName(".htm",direction);
		// The directory is created before opening the stream, so a missing temp directory does not
		// make the write fail.
		new File(localFaxTempDirectory).mkdirs();
		 f = new File(localFaxTempDirectory + newFileName);
		OutputStream os = null;
		try{
			os = new FileOutputStream(f);
			// Null content gives an empty file. getBytes uses the platform default charset.
			os.write(faxBodyContent == null?"".getBytes():faxBodyContent.getBytes());
		}catch(Exception e){
			e.printStackTrace();
			// A failed write returns null instead of the path pair, so callers must check for
			// null.
			return null;
		}finally{
			try{if(os != null){os.close();}}catch(Exception ex){}
		}
		String[] fileInfo ={localFaxTempDirectory,newFileName};
		return fileInfo;
	}
	/**
	 * 上传Fax文件到FTP
	 * @param filePath
	 * @param fileName
	 * @param direction
	 * @param deleteLocalFile
	 * @return
	 */
	public static String[] uploadFileToFtp(String filePath,String fileName,String direction,boolean deleteLocalFile){
		// With FTP off, the local pair comes back unchanged and the local file is kept whatever
		// deleteLocalFile says.
		if(!ConstantConfig.getProperty("CC_YESORNO_YES").equals(SysParamUtil.getSysParam("USE_FTP"))){
			//ftp未启用时，直接返回本地路径及文件名
			return new String[]{filePath,fileName};
		}
		String ftpPath = "";
		if(ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction)){//ftp文件夹路径
			ftpPath = SysParamUtil.getSysParam("FTP_FAX_IN_DIRECTORY");
		}else{
			ftpPath = SysParamUtil.getSysParam("FTP_FAX_OUT_DIRECTORY");
		}
		// 将文件传送到FTP上
		File f = new File(filePath + fileName);
		// An exception during upload ends the same as a false result: isSucc stays false.
		boolean isSucc = false;
		try {
			isSucc = FtpUtil.uploadFile(f, ftpPath, f.getName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 传到FTP上成功后是否删除本地临时目录下的文件
		if (isSucc && deleteLocalFile) {
			f.delete();
		}
		if (!isSucc) {
			return null;
		}
		// The pair now names the FTP folder. getFax later accepts only the two configured FTP fax
		// folders as a path.
		return new String[]{ftpPath,fileName};
	}
	
	/**
	 * 发送传真时,生成附件
	 * @param formFile Struts中文件域
	 * @param direction 传真进呼或出呼
	 * @param filePath 原有的传真附件保存的路径
	 * @param fileName 原有的传真附件的名称
	 * @return 是个数组,包括存储路径和文件名称
	 */
	public static String[] uploadFaxFile(FormFile formFile, String direction,
			String filePath, String fileName) throws BusinessException {
		// Only the extension of this client-supplied name survives; generateFaxFileName replaces
		// the rest.
		String newFileName = formFile.getFileName();

		String localFaxTempDirectory = "";
		if (ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction)) {
			// 本地临时目录
			localFaxTempDirectory = SysParamUtil
					.getSysParam("LOCAL_FAX_IN_TEMP_DIRECTORY");
		} else {
			localFaxTempDirectory = SysParamUtil
					.getSysParam("LOCAL_FAX_OUT_TEMP_DIRECTORY");
		}
		// 删除原有的临时文件
		if (StringUtils.trimToNull(fileName) != null
				&& StringUtils.trimToNull(filePath) != null) {
			// The previous attachment is removed only when both values are non-blank;
			// deleteTempFile repeats that check.
			deleteTempFile(filePath, fileName);
		}
		// Returns null if writing the upload fails.
		return saveFaxFile(formFile, localFaxTempDirectory, newFileName,
				direction);

	}
	/**
	 * 删除传真附件
	 * @param filePath 原有的传真附件保存的路径
	 * @param fileName 原有的传真附件的名称
	 */
	private static void deleteTempFile(String filePath, String fileName) {
		if (StringUtils.trimToNull(filePath) != null
				&& StringUtils.trimToNull(fileName) != null) {
			File f = new File(filePath + fileName);
			if (f.exists())
				f.delete();
		}
	}

	/**
	 * 生成fax附件名
	 * @param fileName 原有附件名
	 * @param direction 传真进呼或出呼
	 * @return
	 */
	private static String generateFaxFileName(String fileName,String direction) {
		//定义传真附件名称的前缀
		String newFilePrefix = "";
		// The IN or OUT prefix follows the same direction rule as the directory choice.
		if(ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction)){
			newFilePrefix = "IN";
		}else{
			newFilePrefix = "OUT";
		}
		//截取传真文件的后缀  如 .jpeg    
		String newFileSuffix = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."),
				fileName.length());
		String newFile = "";
		// Example: OUT, then the timestamp, then ".tif". Two calls with the same timestamp,
		// direction and extension give the same name, and FileOutputStream overwrites the earlier
		// file.
		newFile = newFilePrefix + DateUtil.getCurrentDateTime().getTime()+ newFileSuffix;
		return newFile;
	}
	/**
	 * 上传传真附件至指定目录
	 * @param formFile Struts中文件域
	 * @param savePath 本地临时目录
	 * @param fileName 原始附件文件名
	 * @param direction 传真进呼或出呼
	 * @return   返回本地临时目录及传真附件名称
	 */
	private static String[] saveFaxFile(FormFile formFile, String savePath,
			String fileName, String direction) {
		// 生成Fax的最新名
		String newFile = generateFaxFileName(fileName, direction);
		File f = new File(savePath);
		// 如果文件夹不存在就创建一个，可创建多层目录文件夹，而mkdir只能创建一层目录文件夹
		if (!f.exists()) {
			// mkdirs creates any missing parent directories as well.
			f.mkdirs();
		}
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			// savePath and newFile are concatenated, so savePath needs a trailing separator.
			fos = new FileOutputStream(new File(savePath + newFile));
			is = formFile.getInputStream();
			// Copies in 8 KB blocks until read returns -1.
			byte[] b = new byte[8 * 1024];
			int bytesRead = -1;
			while ((bytesRead = is.read(b)) != -1) {
				fos.write(b, 0, bytesRead);
			}
			// Returning inside try still runs the finally block, which closes both streams.
			return new String[] { savePath, newFile };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获取传真文件
	 * @param faxFilePath 传真附件的路径
	 * @param faxFileName 传真附件的名称
	 * @param direction 传真进呼或出呼
	 * @return 传真附件文件
	 */
	public static File getFax(String faxFilePath,String faxFileName,String direction)throws BusinessException{
		String localTempDirectory = "";
		if(ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction)){
			// 本地临时目录
			localTempDirectory = SysParamUtil.getSysParam("LOCAL_FAX_IN_TEMP_DIRECTORY");
		}else{
			localTempDirectory = SysParamUtil.getSysParam("LOCAL_FAX_OUT_TEMP_DIRECTORY");
		}
		// inside stays false if canonicalising throws, so an IOException also ends as the
		// not-found BusinessException.
		boolean inside = false;
		try{
			// A name that resolves outside the temp directory is refused with the same message as
			// a missing file, before any FTP access.
			inside = isInsideDirectory(localTempDirectory, faxFileName);
		}catch(IOException e){
			e.printStackTrace();
		}
		if(!inside){
			throw new BusinessException("未从服务器上找到传真文件");
		}
		File tempFile = new File(localTempDirectory + faxFileName);
		if(!tempFile.exists()){
			// A missing local copy falls back to FTP only when FTP is enabled.
			if(!ConstantConfig.getProperty("CC_YESORNO_YES").equals(SysParamUtil.getSysParam("USE_FTP"))){
				throw new BusinessException("未从服务器上找到传真文件");
			}
			// The path must equal one of the two configured FTP fax folders exactly, whatever the
			// direction.
			if(faxFilePath == null || !(faxFilePath.equals(SysParamUtil.getSysParam("FTP_FAX_IN_DIRECTORY"))
					|| faxFilePath.equals(SysParamUtil.getSysParam("FTP_FAX_OUT_DIRECTORY")))){
				throw new BusinessException("未从服务器上找到传真文件");
			}
			try{
				// The download lands in the local temp directory under the same name, so later
				// calls find it locally.
				FtpUtil.downloadFile(localTempDirectory, faxFileName, faxFilePath, faxFileName);
			}catch(Exception e){
				e.printStackTrace();
				throw new BusinessException("未从服务器上找到传真文件");
			}
			// Existence is not checked again here; callers test exists() themselves.
			tempFile = new File(localTempDirectory + faxFileName);
		}
		return tempFile;
		
	}
	/**
	 * 判断文件是否位于指定目录下
	 * @param directory 目录
	 * @param fileName 文件名称
	 * @return 位于目录下时返回true
	 */
	private static boolean isInsideDirectory(String directory, String fileName) throws IOException {
		// Appending "x" and taking the parent gives the directory that concatenation really writes
		// into. "/tmp/fax/" gives "/tmp/fax". "/tmp/fax" gives "/tmp", because "/tmp/fax"+name
		// lands in "/tmp".
		File base = new File(directory + "x").getAbsoluteFile().getParentFile().getCanonicalFile();
		File target = new File(directory + fileName).getCanonicalFile();
		String basePath = base.getPath();
		// The trailing separator stops a sibling such as "/tmp/fax2/a" from passing a prefix test
		// against "/tmp/fax".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		// Canonical paths resolve ".." first: a name of "../x" under "/tmp/fax/" becomes "/tmp/x",
		// which fails the test.
		return target.getPath().startsWith(basePath);
	}
	/**
	 * 显示传真附件内容
	 * @param request
	 * @param response
	 */
	public static void showFax(HttpServletRequest request, HttpServletResponse response) {
		String filePath = request.getParameter("filePath");
		String fileName = request.getParameter("fileName");
		String direction = request.getParameter("direction");
		String forward = null;
		File f = null;
		// Any failure in getFax forwards to the global error page and returns early.
		try{
			f = getFax(filePath,fileName,direction);
		}catch(Exception e){
			e.printStackTrace();
			forward = "/hollycc/common/tip_pages/global_error.jsp";
			request.setAttribute("errorMsg", "未从服务器找到传真文件!");
			request.setAttribute("error", e);
			RequestDispatcher dispatcher = request.getRequestDispatcher(forward);
			try {
				dispatcher.forward(request, response);
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
			return;
		}
		//获得存放临时文件的目录
		String tempDirectory = null;
		// The copies sit under the web root, so the container JSPs can reference them as
		// /tempFaxFiles/...
		tempDirectory=request.getSession().getServletContext().getRealPath("/");
		File tempDir = null;
		tempDir = new File(tempDirectory + File.separator +"tempFaxFiles");
		if(!tempDir.exists()){
		tempDir.mkdirs();	
		}
		// If f is missing, for example after an FTP download that produced nothing, forward stays
		// unset and no response body is written.
		if (f.exists()) {
			// "IN123.tif" gives prefix "IN123" and suffix ".TIF" after upper-casing. A name with
			// no dot gives an empty suffix, which goes to the download branch.
			int dotIndex = fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf(".");
			String fileSuffix = fileName.substring(dotIndex);
			String filePrefix = fileName.substring(0, dotIndex);
			fileSuffix = fileSuffix.toUpperCase();
			// A non-blank flag sends every type to the download branch.
			String flag = request.getParameter("flag");
			// 若是htm(html)文件，如果flag为空，则放在特定的文件页面中浏览
			if ((".HTM".equals(fileSuffix) || ".HTML".equals(fileSuffix))
					&& StringUtils.trimToNull(flag) == null) {
				//在应用服务器目录下生成临时文件
				
				File tempFile = new File(tempDir + File.separator + fileName);
				// An existing copy is served as it is and is not refreshed from f.
				if(!tempFile.exists()){
					FileOutputStream fos = null;
					FileInputStream fis = null;
					try {
						tempFile.createNewFile();			
						fos = new FileOutputStream(tempFile);
						fis = new FileInputStream(f);
						byte[] b = new byte[8*1024];
						int bytesRead = -1;
						while ((bytesRead = fis.read(b)) != -1) {
							fos.write(b, 0, bytesRead);
						}
				
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (fos != null)
								fos.close();
							if (fis != null)
								fis.close();
						} catch (Exception ex2) {
							ex2.printStackTrace();
						}
					}
				}
				request.setAttribute("html_path", "/tempFaxFiles/" + tempFile.getName());
				forward = "/hollycc/fax/common/fax_html_container.jsp";
			} else if((".TIF".equals(fileSuffix) || ".TIFF".equals(fileSuffix))
					&& StringUtils.trimToNull(flag) == null){//tif文件，如果flag为空，则转为jpeg在特定的文件页面浏览
				String imageNum = request.getParameter("imageNum");
				int  tiffPageNum = 0;
				int totalNum = 0;
				// imageNum is a 1-based page number and defaults to 1.
				if(StringUtils.trimToNull(imageNum)==null){
					tiffPageNum = 1;
				}else{
					tiffPageNum = Integer.parseInt(imageNum);
				}
                // One cached JPEG per page; page 2 of "IN123.tif" becomes "IN123_2.JPEG".
                File tempFile = new File(tempDir + File.separator + filePrefix +"_"+ tiffPageNum + ".JPEG");
				ImageDecoder dec = null;
				FileSeekableStream seekableStream = null;
				try{				
					seekableStream = new FileSeekableStream(f);
					TIFFDecodeParam param = null;
					// The decoder is opened even when the JPEG is cached, because totalNum is
					// needed for paging. If opening fails, totalNum stays 0.
					dec = ImageCodec.createImageDecoder("tiff", seekableStream, param);
					totalNum = dec.getNumPages();
				}catch(Exception ex1){
					ex1.printStackTrace();
				}
                if(!tempFile.exists()){
				
					
					OutputStream os = null;
					try{
						tempFile.createNewFile();
						// The decoder counts pages from 0, so page 1 is index 0.
						RenderedImage op = dec.decodeAsRenderedImage(tiffPageNum-1);
						os = new FileOutputStream(tempFile);
						JPEGEncodeParam encodeparam = null;
						ImageEncoder enc = ImageCodec.createImageEncoder("JPEG", os, encodeparam);
						enc.encode(op);						
					}catch(Exception e){
						e.printStackTrace();
					}finally{
						try{
							if(os != null)os.close();
						}catch(Exception e1){}
					}
				}
				try{
					if(seekableStream != null)seekableStream.close();
				}catch(Exception e2){}
				// These attributes let the JPEG container page build its previous and next links.
				request.setAttribute("currentNum", String.valueOf(tiffPageNum));
				request.setAttribute("totalNum", String.valueOf(totalNum));
				request.setAttribute("fileName", fileName);
				request.setAttribute("filePath", filePath);
				request.setAttribute("direction", direction);
				request.setAttribute("jpeg_path", "/tempFaxFiles/" + tempFile.getName());
				forward = "/hollycc/fax/common/fax_jpeg_container.jsp";		
			} else {
				// 非处理文件，直接以附件形式让用户下载
				InputStream is = null;
				OutputStream os = null;
				try {
					is = new FileInputStream(f);
					os = response.getOutputStream();
					// Only a generic download content type is set; no file name header is sent.
					response.setContentType("application/x-msdownload");
					byte[] b = new byte[8 * 1024];
					int bytesRead = -1;
					while ((bytesRead = is.read(b)) != -1) {
						os.write(b, 0, bytesRead);
					}
					os.close();
					// The early return skips the forward; the error case leaves forward set.
					return ;
				} catch (Exception e) {
					e.printStackTrace();
					forward = "/hollycc/common/tip_pages/global_error.jsp";
					request.setAttribute("errorMsg", "显示文件内容异常!");
					request.setAttribute("error", e);
				} finally {
					try {
						if (is != null)
							is.close();
						if (os != null)
							os.close();
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}
			}
		
			// Forwards only when a branch picked a page.
			if (StringUtils.trimToNull(forward) != null) {
				RequestDispatcher dispatcher = request.getRequestDispatcher(forward);
				try {
					dispatcher.forward(request, response);
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		
	}
				
	}
	/**
	 * 显示接收传真时，附件文本内容
	 * @param filePath
	 * @param fileName
	 * @param direction
	 */
	public static String showOnlineFaxContent(String filePath,String fileName,String direction){
		// getFax throws when the file is not found, so null here means only that a fetch left no
		// file.
		File f = getFax(filePath,fileName,direction);
		if(!f.exists()){
			return null;
		}
		InputStream is = null;
		try{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			is = new FileInputStream(f);
			byte[] b = new byte[8*1024];
			int bytesRead = 0;
			while ((bytesRead = is.read(b)) != -1) {
				bos.write(b,0,bytesRead);
			}
			// Decodes with the platform default charset.
			return new String(bos.toByteArray());
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try {
				if (is != null)
					is.close();
			} catch (Exception ex2) {
				ex2.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 删除显示在线传真附件内容时，临时生成的附件
	 * @param filePath
	 * @param fileName
	 * @param direction
	 */
	public static void deleteTempeditFile(String filePath,String fileName,String direction){
		// Deletes only the local temp copy, which may have just been fetched from FTP; this method
		// does not touch the FTP copy.
		File f = getFax(filePath,fileName,direction);
		if(f.exists()){
			f.delete();
		}
	}
	
	/**
	 * 发送传真时,生成附件
	 * @return 是个数组,包括存储路径和文件名称
	 */
	public static String[] buildFaxFile(MultiFax multiFax){
		InputStream is = null;
		try{			
			//不是系统上已有附件的情况，可能是用户在操作界面上输入内容，也以文件形式存放
			if(!multiFax.isNoContentFile)
				is = FileAccessUtil.accessFileByInputStream(multiFax.getFileStorePos(),
						multiFax.getFileName(), multiFax.getFileAccessProtocol());
			else{
				// Inline content is Base64-decoded only when contentEncode is exactly "base64";
				// otherwise its bytes are used as they are.
				if("base64".equals(multiFax.getContentEncode())){//是BASE64编码的
					is = new ByteArrayInputStream(Base64.decodeBase64(multiFax.getFaxContent()));
				}else{
					is = new ByteArrayInputStream(multiFax.getFaxContent());
				}
			}
			// Always outbound; the new name keeps only the extension of the MultiFax file name.
			String newFileName = generateFaxFileName(multiFax.getFileName(),
					ConstantConfig.getProperty("CC_DIRECTION_OUT"));
			
			String localFaxTempDirectory = SysParamUtil
					.getSysParam("LOCAL_FAX_OUT_TEMP_DIRECTORY");
			// Unlike the other writers, this does not create the directory. A missing one makes
			// createNewFile throw, which reaches the outer catch and returns null.
			File faxTempFile = new File(localFaxTempDirectory + newFileName);
			if(!faxTempFile.exists()){
				faxTempFile.createNewFile();
			}
			OutputStream os = null;
			try{
				os = new FileOutputStream(faxTempFile);
			
				byte[] b = new byte[8*1024];
				int bytesRead = -1;
				while ((bytesRead = is.read(b)) != -1) {
					os.write(b, 0, bytesRead);
				}
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}finally{
				try {
					if (os != null) {
						os.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (Exception ex2) {
				}
			}
			// The local file is deleted after a successful upload. The result is the FTP pair, the
			// local pair when FTP is off, or null.
			return FaxFileUtil.uploadFileToFtp(localFaxTempDirectory,
					newFileName, ConstantConfig
					.getProperty("CC_DIRECTION_OUT"), true);

		}catch(Exception e){
			e.printStackTrace();
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex2) {
			}
		}
		return null;
	}
}
