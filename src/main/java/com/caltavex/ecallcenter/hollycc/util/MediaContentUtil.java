/*
 * Keeps fax, general and email files for a web app in local temporary directories picked by
 * contact direction, and copies them to FTP when the USE_FTP system parameter equals the
 * CC_YESORNO_YES constant. Uploaded streams are saved under generated IN/OUT-plus-millisecond
 * names and returned as a {directory, name} pair. The upload methods and the show and email
 * readers take that pair back. Before a file is streamed to the browser or opened as an email, its
 * local path must pass a canonical-path containment check. If the local copy is missing, it may be
 * fetched from FTP, but only when the remote path starts with a configured FTP directory. Email
 * files are changed only by loading them with EmailUtil, editing the EmailObject and saving it
 * back to the same file. Paths are usually joined by plain string concatenation, so directory
 * values are expected to end with a separator.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.system.exception.BusinessException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.BodyPart;
import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.upload.FormFile;

/**
 * 多媒体功能工具类
 */
public class MediaContentUtil {
	
	/**
	 * Shared logger; it records the failure details for showTempFile and showEmailContent.
	 */
	private static final Log log = LogFactory.getLog(MediaContentUtil.class);
	
	/**
	 * 在浏览器中打开的文件类型，否则提示下载保存
	 * @param fileName 文件名称
	 * @return
	 */
	private static String getContentDisposition(String fileName) {
		// Only a non-blank name containing a dot goes to the dictionary lookup; null, blank or
		// dotless names such as "readme" fall to the else branch.
		if (StringUtils.trimToNull(fileName) != null && fileName.indexOf(".") != -1) {
			// The index comes from the lower-cased name but the substring is taken from the
			// original, so "scan.TIF" yields "TIF" with its case kept.
			String fileFormat = fileName.substring(fileName.toLowerCase().lastIndexOf(".") + 1, fileName.length());
			// When the CC_MIME_INLINE_TYPE lookup hands back the extension itself, the result is
			// "attachement"; any other answer gives "inline". showTempFile puts the result
			// verbatim into the Content-Disposition header.
			return DictionaryUtil.getNameOrCode("CC_MIME_INLINE_TYPE", fileFormat).equals(
					fileFormat) ? "attachement" : "inline";
		} else {
			return "attachement";
		}
	}
	
	/**
	 * 将文用户上传的件保存到本地临时目录下
	 * @param is 文件流
	 * @param savePath 存放目录
	 * @param fileName 文件名称(保存后的文件名称为IN/OUT+毫秒+后缀)
	 * @param direction 方向(IN/OUT)
	 * @return 保存后的文件全名(数组长度为2，第一个值为文件路径，第二个值为文件名称)
	 * @throws Exception
	 */
	public static String[] saveTempFile(InputStream is, String savePath, String fileName, String direction) throws Exception {					
		// Only a direction equal to CC_DIRECTION_IN gives "IN"; every other value, null included,
		// gives "OUT".
		String newFilePrefix = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? "IN" : "OUT";
		// fileName must be non-null here; the suffix keeps its dot, so "a.b.pdf" gives ".pdf" and
		// a dotless name gives "".
		int suffixIndex = fileName.lastIndexOf(".");
		String newFileSuffix = suffixIndex > -1 ? fileName.substring(suffixIndex, fileName.length()) : "";
		// For example, direction IN, millis 12345 and "x.pdf" produce "IN12345.pdf".
		String newFile = newFilePrefix + DateUtil.getCurrentDateTime().getTime() + newFileSuffix; //新的文件路径(没有加目录)
		File saveDirectory = new File(savePath);
        // Creates the whole missing directory chain so the stream below can open its file.
        if (!saveDirectory.exists()) {
        	saveDirectory.mkdirs();
        }
        FileOutputStream fos = null;
		try {
            // savePath is concatenated directly with the new name, so it must end with a separator
            // for the file to land inside it.
            fos = new FileOutputStream(new File(savePath + newFile));
            byte[] b = new byte[8192];
            int bytesRead =-1;
            // Copies in 8 KB chunks until read reports end of stream with -1.
            while((bytesRead = is.read(b)) != -1){
            	fos.write(b, 0, bytesRead);
            } 
            // This pair is the form that uploadGeneral, uploadFax and deleteTempFile take back as
            // path and name.
            return new String[]{savePath, newFile};
        } catch(Exception e) {
        	// Any failure is rethrown as a plain Exception that keeps the original message and
        	// cause.
        	throw new Exception(e.getMessage(), e);
        } finally {
        	// Both streams are closed here whether the copy succeeded or not; the caller's input
        	// stream is closed too, so callers must not reuse it.
        	if(fos != null) {
        		fos.close();
        	}
        	if (is != null) {
        		is.close();
        	}
        }
	}
	
	/**
	 * 删除本地临时文件(未判断是否删除成功)
	 * @param filePath 文件路径
	 * @param fileName 文件名称
	 */
	public static void deleteTempFile(String filePath, String fileName) {
		// A null or blank path or name makes this a no-op; otherwise the two are concatenated, so
		// the path must end with a separator.
		if ((StringUtils.trimToNull(filePath) != null) && (StringUtils.trimToNull(fileName) != null)) {
			File tempFile = new File(filePath + fileName);
			if (tempFile.exists()) {
				tempFile.delete();
			}			
		}
	}
	
	/**
	 * 上传临时文件到服务器
	 * @param localFilePath 本地文件路径
	 * @param localFileName 本地文件名
	 * @param ftpPath 要上传的目标目录
	 * @param deleteAfterUpload 上传后是否删除本地文件
	 * @return 实际存放文件路径和文件名称
	 * @throws Exception
	 */
	public static String[] uploadTempFile(String localFilePath, String localFileName, String ftpPath, boolean deleteAfterUpload) throws Exception {
		// With FTP off, nothing moves and the local pair is returned, so callers store the local
		// location.
		if (!ConstantConfig.getProperty("CC_YESORNO_YES").equals(SysParamUtil.getSysParam("USE_FTP"))) {
			return new String[] {localFilePath, localFileName};
		}
		File tempFile = new File(localFilePath + localFileName);
		// The remote file keeps the local file's own name.
		boolean isSucc = FtpUtil.uploadFile(tempFile, ftpPath, tempFile.getName());
		// The local copy is removed only when the upload reported success and the caller asked for
		// deletion.
		if (isSucc && deleteAfterUpload) {
			tempFile.delete();	
		}
		// With FTP on, the returned pair names the FTP directory.
		return new String[] {ftpPath, localFileName};
	}
	
	/**
	 * 显示文件
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param localTempFilePath 本地临时文件路径
	 * @param filePath 服务器上的文件路径
	 * @param fileName 本地文件名
	 * @throws Exception
	 */
	public static void showTempFile(HttpServletRequest request, HttpServletResponse response, String localTempFilePath, String filePath, String fileName) throws Exception {
		// The requested name is joined to the temp directory, and the result is compared by
		// canonical path, so a name whose "../" steps out of the directory is sent to the error
		// page.
		File tempFile = new File(localTempFilePath + fileName);
		if (!isInsideDirectory(localTempFilePath, tempFile)) {
			log.error("Cause:文件路径不在临时目录中," + "Method:showTempFile(),Param{" + "localTempFilePath:"
					+ localTempFilePath + ",trueFilePath:" + filePath + ",fileName:" + fileName + "}");
			// Forwards to the shared error page with errorMsg set; the return keeps the method
			// from writing any bytes.
			String url = "./../../../hollycc/common/tip_pages/global_error.jsp";
			request.setAttribute("errorMsg", "未从服务器上找到传真文件");
			RequestDispatcher dispatcher = request.getRequestDispatcher(url);
			dispatcher.forward(request, response);
			return;
		}
		if (!tempFile.exists()) {
			// A local miss is fetched from FTP only when FTP is on and filePath has no ".." and
			// starts with one of the four configured fax or general FTP directories.
			if (!ConstantConfig.getProperty("CC_YESORNO_YES").equals(SysParamUtil.getSysParam("USE_FTP"))
					|| !isInsideFtpDirectory(filePath, new String[] {"FTP_FAX_IN_DIRECTORY", "FTP_FAX_OUT_DIRECTORY",
							"FTP_GENERAL_IN_DIRECTORY", "FTP_GENERAL_OUT_DIRECTORY"})) {
				log.error("Cause:未从服务器上找到文件," + "Method:showTempFile(),Param{" + "localTempFilePath:"
						+ localTempFilePath + ",trueFilePath:" + filePath + ",fileName:" + fileName + "}");
				String url = "./../../../hollycc/common/tip_pages/global_error.jsp";
				request.setAttribute("errorMsg", "未从服务器上找到传真文件");
				RequestDispatcher dispatcher = request.getRequestDispatcher(url);
				dispatcher.forward(request, response);
				return;
			}
			FtpUtil.downloadFile(localTempFilePath, fileName, filePath, fileName);
			// The File is rebuilt after the download, so the stream below opens the same local
			// path.
			tempFile = new File(localTempFilePath + fileName);
		}
		FileInputStream fis = null;
		OutputStream os = null;
		try {
			fis = new FileInputStream(tempFile);
			os = response.getOutputStream();
			// The servlet context guesses the MIME type from the file name; a null answer falls
			// back to application/x-msdownload below.
			String contentType = request.getSession().getServletContext()
					.getMimeType(fileName);
			String contentDisposition = getContentDisposition(fileName);
			// The name is URL-encoded as UTF-8, so "a b.pdf" is sent as "a+b.pdf".
			response.setHeader("Content-Disposition",contentDisposition + ";filename="
							+ URLEncoder.encode(fileName, "utf-8"));
			response.setContentType(contentType == null ? "application/x-msdownload"
					: contentType);			
		    byte[] b = new byte[8192];
		    int bytesRead =-1;
		    while((bytesRead = fis.read(b)) != -1){
		    	os.write(b, 0, bytesRead);
		    }
		} catch (Exception e) {
			// Read or write failures are logged and forwarded to the error page, with the
			// exception in the "error" request attribute.
			e.printStackTrace();
			log.error("Cause:显示文件内容异常");
			String url = "./../../../hollycc/common/tip_pages/global_error.jsp";
			request.setAttribute("errorMsg", "显示文件内容异常!");
			request.setAttribute("error", e);
			RequestDispatcher dispatcher = request.getRequestDispatcher(url);
			dispatcher.forward(request, response);
		} finally {
			// Both the file stream and the response output stream are closed on every path.
			if (fis != null) {
				fis.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}
	
	/**
	 * 保存通用文件，返回数组，长度为2，第一个值为文件的路径，第二个值为文件名称
	 * @param formFile FormFile对象
	 * @param request HttpServletRequest
	 * @param oldFilePath 要删除的旧文件的存放路径
	 * @param oldFileName 要删除的旧文件的文件名称
	 * @return String[]
	 * @throws Exception
	 */
	public static String[] saveGeneralTempFile(FormFile formFile, HttpServletRequest request, String oldFilePath, String oldFileName) throws Exception {
		// The direction request parameter picks LOCAL_GENERAL_IN_TEMP_DIRECTORY or
		// LOCAL_GENERAL_OUT_TEMP_DIRECTORY.
		String fileName = formFile.getFileName();
		String direction = request.getParameter("direction");
		String localGeneralTempDirectory = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? 
				SysParamUtil.getSysParam("LOCAL_GENERAL_IN_TEMP_DIRECTORY") : SysParamUtil.getSysParam("LOCAL_GENERAL_OUT_TEMP_DIRECTORY");
		// A blank upload name means nothing was chosen: null is returned and the old file is kept.
		// A real upload first deletes the file it replaces.
		if (StringUtils.trimToNull(fileName) != null) {
			//删除要替换的旧文件
			deleteTempFile(oldFilePath, oldFileName);
			return saveTempFile(formFile.getInputStream(), localGeneralTempDirectory, fileName, direction);
		}
		return null;
	}
	
	/**
	 * 保存传真文件，返回数组，长度为2，第一个值为文件的路径，第二个值为文件名称
	 * @param formFile FormFile对象
	 * @param request HttpServletRequest
	 * @param oldFilePath 要删除的旧文件的存放路径
	 * @param oldFileName 要删除的旧文件的文件名称
	 * @return String[]
	 * @throws Exception
	 */
	public static String[] saveFaxTempFile(FormFile formFile, HttpServletRequest request, String oldFilePath, String oldFileName) throws Exception {
		// Same flow as saveGeneralTempFile, but it uses the local fax temp directories.
		String fileName = formFile.getFileName();
		String direction = request.getParameter("direction");
		String localFaxTempDirectory = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? 
				SysParamUtil.getSysParam("LOCAL_FAX_IN_TEMP_DIRECTORY") : SysParamUtil.getSysParam("LOCAL_FAX_OUT_TEMP_DIRECTORY");
		if (StringUtils.trimToNull(fileName) != null) {
			//删除要替换的旧文件
			deleteTempFile(oldFilePath, oldFileName);
			return saveTempFile(formFile.getInputStream(), localFaxTempDirectory, fileName, direction);
		}
		return null;
	}
	
	/**
	 * 将通用本地临时文件上传到服务器
	 * @param filePath 文件路径
	 * @param fileName 文件名
	 * @param direction 联络方向
	 * @return 实际存放文件路径和文件名称
	 * @throws Exception
	 */
	public static String[] uploadGeneral(String filePath, String fileName, String direction) throws Exception {
		// Picks the general FTP directory by direction; uploadTempFile is told to delete the local
		// copy once the upload succeeds.
		String ftpPath = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? 
				SysParamUtil.getSysParam("FTP_GENERAL_IN_DIRECTORY") : SysParamUtil.getSysParam("FTP_GENERAL_OUT_DIRECTORY");
		return uploadTempFile(filePath, fileName, ftpPath, true);
	}
	
	/**
	 * 将传真本地临时文件上传到服务器
	 * @param filePath 文件路径
	 * @param fileName 文件名
	 * @param direction 联络方向
	 * @return 实际存放文件路径和文件名称
	 * @throws Exception
	 */
	public static String[] uploadFax(String filePath, String fileName, String direction) throws Exception {
		// Fax counterpart of uploadGeneral, using FTP_FAX_IN_DIRECTORY or FTP_FAX_OUT_DIRECTORY.
		String ftpPath = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? SysParamUtil.getSysParam("FTP_FAX_IN_DIRECTORY") : SysParamUtil.getSysParam("FTP_FAX_OUT_DIRECTORY");
		return uploadTempFile(filePath, fileName, ftpPath, true);
	}
	
	/**
	 * 显示传真
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws Exception
	 */
	public static void showFax(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// faxFilePath is the stored remote location; showTempFile uses it only when the local temp
		// copy is missing.
		String faxFileName = request.getParameter("faxFileName");
		String faxFilePath = request.getParameter("faxFilePath");
		String direction = request.getParameter("direction");
		String localTempDirectory = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? SysParamUtil.getSysParam("LOCAL_FAX_IN_TEMP_DIRECTORY") : SysParamUtil.getSysParam("LOCAL_FAX_OUT_TEMP_DIRECTORY");
		showTempFile(request, response, localTempDirectory, faxFilePath, faxFileName);
	}
	
	/**
	 * 显示通用文件
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws Exception
	 */
	public static void showGeneral(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Same flow as showFax, but with the general request parameters and temp directories.
		String generalFileName = request.getParameter("generalFileName");
		String generalFilePath = request.getParameter("generalFilePath");
		String direction = request.getParameter("direction");
		String localTempDirectory = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? SysParamUtil.getSysParam("LOCAL_GENERAL_IN_TEMP_DIRECTORY") : SysParamUtil.getSysParam("LOCAL_GENERAL_OUT_TEMP_DIRECTORY");
		showTempFile(request, response, localTempDirectory, generalFilePath, generalFileName);
	}
	
	/**
	 * 生成邮件文件并上传到Ftp
	 * @param emailFilePath Email文件路径
	 * @param emailFileName Email文件名称
	 * @param originAddr 发件人Email地址
	 * @param destAddr 收件人Email地址
	 * @param cc 抄送人(可为null)
	 * @param bcc 密送人地址(可为null)
	 * @param subject 邮件主题
	 * @param content 邮件内容
	 * @param upload 是否将邮件上传到Ftp
	 * @return 实际存放文件路径和文件名称
	 * @throws Exception
	 */
	public static String[] buildEmailFile(String emailFilePath, String emailFileName, String originAddr, String[] destAddr, String[] cc, String[] bcc, 
			String subject, String content, boolean upload) throws Exception {
		// The file is created if absent so that EmailUtil.getEmailObject has a file to load.
		File tempFile = new File(emailFilePath + emailFileName);
		if (!tempFile.exists()) {
			tempFile.createNewFile();
		}
		try {
			// The email is loaded, its sender, recipients, subject, send time and HTML body are
			// set, and it is written back to the same file.
			EmailObject emailObject = EmailUtil.getEmailObject(tempFile);
			emailObject.setFrom(originAddr);
			emailObject.setTo(destAddr);
			emailObject.setCc(cc);
			emailObject.setBcc(bcc);
			emailObject.setSubject(subject);
			emailObject.setSendDate(DateUtil.getCurrentDateTime());
			emailObject.setHtmlBody(content);
			EmailUtil.saveEmailObject(emailObject, tempFile);
			emailObject = null;
			// Uploading needs both the upload flag and USE_FTP set to the yes constant; otherwise
			// the local pair is returned.
			if (upload && ConstantConfig.getProperty("CC_YESORNO_YES").equals(
					SysParamUtil.getSysParam("USE_FTP"))) {
				String dateDirectory = DateUtil.dateToString(new Date(), "yyyyMMdd");
				// The FTP base is chosen by whether the file name contains "IN", not by a
				// direction value. Names from generateEmailKey begin with "IN" or "OUT" followed
				// by digits and ".eml", so "OUT123.eml" goes to the OUT directory.
				String ftpDirectory = emailFileName.indexOf("IN") > -1 ? SysParamUtil
						.getSysParam("FTP_EMAIL_IN_DIRECTORY")
						: SysParamUtil.getSysParam("FTP_EMAIL_OUT_DIRECTORY");
				// A yyyyMMdd folder and a separator are added, giving a path that
				// getDateDirectoryFromPath can later split.
				ftpDirectory += dateDirectory + File.separator;
				FtpUtil.uploadFile(tempFile, ftpDirectory, emailFileName);
				return new String[] {ftpDirectory, emailFileName};
			} else {
				return new String[] {emailFilePath, emailFileName};
			}
		} catch (Exception e) {
			// Any failure is rethrown with every argument, the content included, written into the
			// message.
			throw new Exception("Cause:生成邮件文件错误,"
					+ "Method:buildEmailFile,Param:{" + "emailFileName:"
					+ emailFileName + "," + "originAddr:"
					+ originAddr + ",destAddr:"
					+ ArrayUtils.toString(destAddr) + ",cc:"
					+ ArrayUtils.toString(cc) + "," + "bcc:"
					+ ArrayUtils.toString(bcc) + ",subject:" + subject
					+ ",content:" + content + "}", e);
		}
	}
	
	/**
	 * 上传邮件附件到邮件文件中
	 * @param formFile 文件对象
	 * @param request HttpServletRequest
	 * @param emailFilePath 邮件文件路径
	 * @param emailFileName 邮件文件名称
	 * @param direction IN/OUT
	 * @throws Exception
	 */
	public static void uploadEmailAttachement(FormFile formFile, HttpServletRequest request, String emailFilePath, String emailFileName, String direction) throws Exception {
		// Keeps only the text after the last platform separator, so a client-supplied full path is
		// cut down to its base name.
		String attachementFileName = formFile.getFileName().substring(formFile.getFileName().lastIndexOf(File.separator) + 1);
		InputStream is = null;
		is = formFile.getInputStream();
		// The overload below closes the stream once it has been copied.
		uploadEmailAttachement(is, emailFilePath, emailFileName, direction, attachementFileName);										
	}
	
	/**
	 * 上传邮件附件
	 * @param is 文件流
	 * @param emailFilePath 邮件文件路径
	 * @param emailFileName 邮件文件名称
	 * @param direction 方向(IN/OUT)
	 * @param attachementFileName 附件文件名称
	 * @throws Exception
	 */
	public static void uploadEmailAttachement(InputStream is, String emailFilePath, String emailFileName, String direction, String attachementFileName) throws Exception {
		FileOutputStream fos = null;
		// The attachment is first staged beside the email path under its own name, then added to
		// the email from there.
		File tempFile = new File(emailFilePath + attachementFileName);
		try {
            fos = new FileOutputStream(tempFile);
            int bytesRead =-1;
            byte[] buffer = new byte[8192];      
            while((bytesRead = is.read(buffer)) != -1){
            	fos.write(buffer,0,bytesRead); 
            }            
        } catch(Exception e) {
        	// A staging failure is wrapped in BusinessException; the email itself is not touched.
        	throw new BusinessException("Cause:上传邮件附件失败",e);
        } finally {
        	if(fos != null) {
        		fos.close();
        	}
        	if (is != null) {
        		is.close();
        	}
        }
        // The email file is resolved only after staging has finished; this may fetch it from FTP.
        File emailFile = getEmailFile(emailFilePath, emailFileName, direction);
        try {
        	EmailObject emailObject = EmailUtil.getEmailObject(emailFile);
			// addAttachement is given the staged file's full path, so staging must be complete
			// before this call.
			emailObject.addAttachement(emailFilePath + attachementFileName, attachementFileName);
			EmailUtil.saveEmailObject(emailObject, emailFile);
			emailObject = null;
        } catch (Exception e) {
        	throw new BusinessException(e.getMessage(), e);
        } finally {
        	// The staged copy is deleted whether or not the attachment was saved into the email.
        	tempFile.delete();
        }        
	}
	
	public static void triggerDeleteTempFiles(){
	}
	
	/**
	 * 获取邮件的附件
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public static void getEmailAttachementContent(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// The email and attachment are identified by request parameters.
		String emailFileName = request.getParameter("emailFileName");
		String emailFilePath = request.getParameter("emailFilePath");
		String direction = request.getParameter("direction");
		String attachementFileName = request.getParameter("attachementFileName");
		// Resolved outside the try block, so containment or FTP failures propagate to the caller
		// instead of reaching the error page.
		File tempFile = getEmailFile(emailFilePath, emailFileName, direction);
		OutputStream os = null;
		InputStream is = null;
		try {
			EmailObject emailObject = EmailUtil.getEmailObject(tempFile);
			BodyPart part = emailObject.getAttachmentContent(attachementFileName);
			// A missing attachment is turned into an exception, and the catch below shows it on
			// the error page.
			if (part == null) {
				throw new Exception("未找到该附件!");
			}
			// Every attachment is sent with the download content type, whatever its real type.
			response.setContentType("application/x-msdownload");
			os = response.getOutputStream();
			is = part.getInputStream();
			int bytesRead =-1;
	        byte[] readByte=new byte[8192];
	        while((bytesRead=is.read(readByte,0,8192))!=-1){
	        	os.write(readByte,0,bytesRead);				        	
	        }		                
	        emailObject = null;
		} catch (Exception e) {
			String url = "./../../../hollycc/common/tip_pages/global_error.jsp";
			request.setAttribute("errorMsg", "读取附件错误!");
			request.setAttribute("error", e);
			RequestDispatcher dispatcher = request.getRequestDispatcher(url);
			dispatcher.forward(request, response);
		} finally {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}
	
	/**
	 * 获取邮件文本主体，用于在前台编辑，第一个是主题，第二个是附件名称，第三个是邮件内容
	 * @param emailFilePath
	 * @param emailFileName
	 * @param direction
	 * @return
	 * @throws Exception
	 */
	public static String[] showEmailContent(String emailFilePath, String emailFileName, String direction) throws Exception {
		// Slots hold the subject, the attachment names as returned by getAttachementNameList, and
		// the body.
		String[] retArr = new String[3];
		File tempFile = getEmailFile(emailFilePath, emailFileName, direction);
		try {
			EmailObject emailObject = EmailUtil.getEmailObject(tempFile);
			retArr[0] = emailObject.getSubject();
			retArr[1] = emailObject.getAttachementNameList();
			// The HTML body is preferred; the plain body is used only when the HTML body is null.
			retArr[2] = emailObject.getHtmlBody() == null ? emailObject.getPlainBody() : emailObject.getHtmlBody();
			emailObject = null;
			return retArr;
		} catch (Exception e) {
			// The log records both path and name, while the thrown message carries only the name.
			log.error("Cause:读取邮件内容错误," + "Method:showEmailContent" + ",Param:{"
					+ "emailFilePath:" + emailFilePath + ",emailFileName:" + emailFileName + "}");
			throw new Exception("Cause:读取邮件内容错误," + "Method:showEmailContent" + ",Param:{"
					+ "emailFileName:" + emailFileName + "}");
		}
	}
	
	/**
	 * 从邮件文件中获取附件列表
	 * @param emailFilePath 邮件文件路径
	 * @param emailFileName 邮件文件名称
	 * @param direction IN/OUT方向
	 * @return
	 * @throws Exception
	 */
	public static List getEmailAttachmentList(String emailFilePath, String emailFileName, String direction) throws Exception {
		// Resolution happens outside the try, so its exceptions are not rewrapped below.
		File tempFile = getEmailFile(emailFilePath, emailFileName, direction);
		List retLs = new ArrayList();
		try {
			EmailObject emailObject = EmailUtil.getEmailObject(tempFile);
			retLs = emailObject.getAttachementList();
			emailObject = null;
			return retLs;
		} catch (Exception e) {
			throw new Exception("Cause:从邮件文件中获取附件列表错误,"
					+ "Method:getEmailAttachmentList," + "Param:{"
					+ "emailFilePath:" + emailFilePath + "," + "emailFileName:"
					+ emailFileName + "," + "direction:" + direction + "}");
		}
	}
	
	/**
	 * 从邮件文件中删除附件操作
	 * @param emailFilePath 邮件文件路径
	 * @param emailFileName 邮件文件名称
	 * @param attachementFileNameArr 附件名称数组
	 * @return List 删除后剩余的附件列表
	 * @throws Exception
	 */
	public static List deleteAttachment(String emailFilePath, String emailFileName, String[] attachementFileNameArr) throws Exception {
		// Built with the two-argument File constructor, so emailFilePath needs no trailing
		// separator. The file is read directly from this location without an FTP fetch.
		File emailFile = new File(emailFilePath, emailFileName);
		List retLs = new ArrayList();
		try {
			EmailObject emailObject = EmailUtil.getEmailObject(emailFile);
			// A null array removes nothing, but the email is still saved and its list returned.
			if (attachementFileNameArr != null) {
				for (int i = 0; i < attachementFileNameArr.length; i++) {
					emailObject.removeAttachement(attachementFileNameArr[i]);
				}	
			}
			// The list is read after all removals and before the save, so it reflects the
			// remaining attachments.
			retLs = emailObject.getAttachementList();
			EmailUtil.saveEmailObject(emailObject, emailFile);
			emailObject = null;
		} catch (Exception e) {
			throw new Exception("Cause:从邮件文件中删除附件错误,"
					+ "Method:deleteAttachment," + "Param:{" + "emailFilePath:"
					+ emailFilePath + "," + "emailFileName:" + emailFileName
					+ "," + "attachementFileNameArr:"
					+ ArrayUtils.toString(attachementFileNameArr) + "}");
		}
		return retLs;
	}
	
	/**
	 * 从路径中获取日期文件夹
	 * @param path
	 * @return
	 */
	private static String getDateDirectoryFromPath(String path) {
		// Null or blank paths have no date folder.
		if (StringUtils.trimToNull(path) == null) {
			return null;
		}
		// The last character is dropped as the trailing separator; for example, "/mail/in/d1/"
		// becomes "/mail/in/d1", which yields "d1".
		String noSeparator = path.substring(0, path.length() - 1);
		if (noSeparator.lastIndexOf(File.separator) > -1) {
			return noSeparator.substring(noSeparator.lastIndexOf(File.separator) + 1, noSeparator.length());
		}
		// A path with no remaining separator gives null.
		return null;
	}
	
	/**
	 * 获取本地操作邮件文件
	 * @param emailFilePath 实际邮件路径
	 * @param emailFileName 实际邮件文件名
	 * @param direction IN/OUT方向
	 * @return 本地文件
	 * @throws Exception
	 */
	private static File getEmailFile(String emailFilePath, String emailFileName, String direction) throws Exception {
		// The local copy mirrors the remote date folder. For example, remote "/ftp/out/d1/" with
		// "OUT5.eml" maps to LOCAL_EMAIL_OUT_TEMP_DIRECTORY + "d1/OUT5.eml".
		String dateDirectory = getDateDirectoryFromPath(emailFilePath);
		String localTempDirectory = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? SysParamUtil.getSysParam("LOCAL_EMAIL_IN_TEMP_DIRECTORY") :
			SysParamUtil.getSysParam("LOCAL_EMAIL_OUT_TEMP_DIRECTORY");
		String baseDirectory = localTempDirectory;
		if (StringUtils.trimToNull(dateDirectory) != null) {
			localTempDirectory += dateDirectory + File.separator;
		}
		File tempFile = new File(localTempDirectory + emailFileName);
		// Containment is checked against the base temp directory, not the dated folder, so any
		// date folder inside the base is accepted.
		if (!isInsideDirectory(baseDirectory, tempFile)) {
			throw new Exception("未从服务器上找到邮件文件(" + emailFileName + ")!");
		}
		if (!tempFile.exists()) {
			// A local miss is downloaded only when FTP is on and the remote path lies under one of
			// the two configured email FTP directories.
			if (!ConstantConfig.getProperty("CC_YESORNO_YES").equals(SysParamUtil.getSysParam("USE_FTP"))
					|| !isInsideFtpDirectory(emailFilePath, new String[] {"FTP_EMAIL_IN_DIRECTORY", "FTP_EMAIL_OUT_DIRECTORY"})) {
				throw new Exception("未从服务器上找到邮件文件(" + tempFile.getPath() + ")!");
			}
			FtpUtil.downloadFile(localTempDirectory, emailFileName, emailFilePath, emailFileName);
			tempFile = new File(localTempDirectory + emailFileName);
		}
		return tempFile;
	}
	
	public static boolean isInsideFtpDirectory(String path, String[] paramNames) {
		// Any path containing ".." is rejected before the prefix checks.
		if (path == null || path.indexOf("..") > -1) {
			return false;
		}
		for (int i = 0; i < paramNames.length; i++) {
			String dir = SysParamUtil.getSysParam(paramNames[i]);
			// Blank directory parameters are skipped; the first configured directory that prefixes
			// the path makes the result true.
			if (StringUtils.trimToNull(dir) != null && path.startsWith(dir)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断文件是否位于指定目录之下
	 * @param directory 目录
	 * @param file 文件
	 * @return 位于目录之下返回true
	 * @throws IOException
	 */
	private static boolean isInsideDirectory(String directory, File file) throws IOException {
		// Canonical paths resolve "." and ".." segments before the comparison.
		String base = new File(directory == null ? "" : directory).getCanonicalPath();
		// The trailing separator stops base "/tmp/in" from accepting "/tmp/inbox/x".
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	/**
	 * 创建邮件文件，并返回实际存放的文件路径和文件名称
	 * @return 实际存放的文件路径和对应的文件名称
	 * @throws Exception
	 */
	public static String[] generateEmailKey(String direction) throws Exception {
		// The file name uses the same IN/OUT-plus-millisecond scheme as saveTempFile, with a
		// ".eml" suffix.
		String pk = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? "IN" : "OUT";
		String fileName = pk + DateUtil.getCurrentDateTime().getTime() + ".eml";
		//先创建日期文件夹
		String dateDirectory = DateUtil.dateToString(new Date(), "yyyyMMdd");
		String localEmailTempDirectory = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ?
				SysParamUtil.getSysParam("LOCAL_EMAIL_IN_TEMP_DIRECTORY") : SysParamUtil.getSysParam("LOCAL_EMAIL_OUT_TEMP_DIRECTORY");
		// The dated folder is created before the empty email file that goes inside it.
		File tempDirectory = new File(localEmailTempDirectory + dateDirectory + File.separator);
		if (!tempDirectory.exists()) {
			tempDirectory.mkdirs();
		}
		File tempFile = new File(localEmailTempDirectory + dateDirectory + File.separator + fileName);
		if (!tempFile.exists()) {
			tempFile.createNewFile();
		}
		// The directory is returned with a trailing separator, the form that
		// getDateDirectoryFromPath and buildEmailFile's path concatenation expect.
		return new String[] {localEmailTempDirectory + dateDirectory + File.separator, fileName};
	}
	
	
}
