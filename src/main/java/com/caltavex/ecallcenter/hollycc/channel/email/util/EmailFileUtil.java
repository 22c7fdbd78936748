/*
 * Stores mail messages as files on local disk and edits them by loading each one into an
 * EmailObject, changing it and saving it back, with every load and save using one shared mail
 * Session built from system parameters. A typical flow gets a directory and file name from
 * generateEmailKey, writes headers and HTML body with buildEmailFile, then reopens the same file
 * to add or remove attachments. Reads go through getEmailFile, which maps a stored path to the
 * local temp directory for the direction, keeps the file inside that directory, and pulls it from
 * FTP when no local copy exists and FTP is enabled. The MultiEmail variant of buildEmailFile
 * chains these steps for one recipient of a bulk mailing.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.util;

import com.caltavex.ecallcenter.hollycc.channel.email.model.DefaultAuthenticator;
import com.caltavex.ecallcenter.hollycc.channel.email.model.EmailObject;
import com.caltavex.ecallcenter.hollycc.channel.email.model.MultiEmail;
import com.caltavex.ecallcenter.hollycc.util.ConstantConfig;
import com.caltavex.ecallcenter.hollycc.util.DateUtil;
import com.caltavex.ecallcenter.hollycc.util.FileAccessUtil;
import com.caltavex.ecallcenter.hollycc.util.FtpUtil;
import com.caltavex.ecallcenter.hollycc.util.MediaContentUtil;
import com.caltavex.ecallcenter.hollycc.util.SysParamUtil;
import com.caltavex.service.system.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Session;
import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.struts.upload.FormFile;

/**
 * 
 * <pre>
 * E-mail文件处理工具类
 * (解析或处理E-mail的静态方法基本都在这里，包括创建文件，获取文件内容等。
 * 这些方法不应该单独给前台菜单使用，可以在service方法里包装成新的方法后对外)
 * </pre>
 */
public class EmailFileUtil {
    /**
     * Cached after the first getEmailSession call and reused by every read and write here; SMTP,
     * POP3 and login parameters are read only once, so later changes to them are not seen by this
     * session.
     */
    private static Session mailSession = null;

    public EmailFileUtil() {
        super();
    }

    /**
     * 
     * <pre>
     * 获取邮件获取Session
     * </pre>
     * 
     * @return
     */
    public static Session getEmailSession() {
        // Builds the session only while the cache is empty, with SMTP auth forced on and the
        // configured user name and password supplied through DefaultAuthenticator.
        if (mailSession == null) {
            Properties props = new Properties();
            props.put("mail.smtp.host", SysParamUtil.getSysParam("EMAIL_SMTP_SERVER"));
            props.put("mail.smtp.port", SysParamUtil.getSysParam("EMAIL_SMTP_PORT"));
            props.put("mail.pop3.host", SysParamUtil.getSysParam("EMAIL_POP3_SERVER"));
            props.put("mail.pop3.port", SysParamUtil.getSysParam("EMAIL_POP3_PORT"));
            props.put("mail.smtp.auth", "true");
            mailSession = Session.getInstance(props, new DefaultAuthenticator(
                    SysParamUtil.getSysParam("EMAIL_USERNAME"), SysParamUtil.getSysParam("EMAIL_PASSWORD")));
        }
        return mailSession;
    }

    /**
     * 
     * <pre>
     * 根据邮件文件获取邮件对象
     * </pre>
     * 
     * @param emailFile
     * @return
     * @throws Exception
     */
    private static EmailObject getEmailObject(File emailFile) throws Exception {
        // Parses the file through the shared session; buildEmailFile creates the file before
        // calling this, and the other callers get it from getEmailFile, which returns it only
        // after finding or downloading it.
        return new EmailObject(getEmailSession(), emailFile);
    }

    /**
     * 
     * <pre>
     * 保存邮件对象到文件
     * </pre>
     * 
     * @param emailObject
     * @param emailFile
     * @throws Exception
     */
    private static void saveEmailObject(EmailObject emailObject, File emailFile) throws Exception {
        emailObject.saveEmailObject(getEmailSession(), emailFile);
    }

    /**
     * 
     * <pre>
     * 创建邮件文件
     * </pre>
     * 
     * @param emailFilePath
     * @param emailFileName
     * @param originAddr
     * @param destAddr
     * @param cc
     * @param bcc
     * @param subject
     * @param content
     * @param upload 是否上传
     * @return 当上传时，返回邮件文件上传到服务器的地址；否则返回邮件文件存放的本地地址
     * @throws Exception
     */
    public static String[] buildEmailFile(String emailFilePath, String emailFileName, String originAddr,
            String[] destAddr, String[] cc, String[] bcc, String subject, String content, boolean upload)
            throws Exception {
        // The path is joined by plain concatenation, so emailFilePath must end with a separator,
        // e.g. "d:\email\out\20090401\" + "OUT<millis>.eml".
        File tempFile = new File(emailFilePath + emailFileName);
        try {
            // A missing file is created empty so EmailObject has something to open; an existing
            // file, such as one that already has attachments, is reused as it is.
            if (!tempFile.exists()) {
                // 新建文件
                tempFile.createNewFile();
            }
            EmailObject emailObject = EmailFileUtil.getEmailObject(tempFile);
            emailObject.setFrom(originAddr);
            emailObject.setTo(destAddr);
            emailObject.setCc(cc);
            emailObject.setBcc(bcc);
            emailObject.setSubject(subject);
            // The send date stored in the file is the time the file is built, not the time it is
            // actually sent.
            emailObject.setSendDate(DateUtil.getCurrentDateTime());
            emailObject.setHtmlBody(content);

            // Saved before any upload so the copy sent to FTP already holds the headers and body
            // set above.
            EmailFileUtil.saveEmailObject(emailObject, tempFile);
            emailObject = null;

            // 如果启用ftp，将邮件文件上传到ftp服务器上
            if (upload && (ConstantConfig.getProperty("CC_YESORNO_YES").equals(SysParamUtil.getSysParam("USE_FTP")))) {
                String dateDirectory = DateUtil.dateToString(new Date(), "yyyyMMdd");
                // Direction is taken from the file name: any name containing "IN" goes to the
                // inbound FTP directory, and names from generateEmailKey start with "IN" or "OUT".
                // A date folder is added, giving e.g. the outbound directory + "20090401" +
                // separator.
                String ftpDirectory = emailFileName.indexOf("IN") > -1 ? SysParamUtil
                        .getSysParam("FTP_EMAIL_IN_DIRECTORY") : SysParamUtil.getSysParam("FTP_EMAIL_OUT_DIRECTORY");
                ftpDirectory += dateDirectory + File.separator;
                FtpUtil.uploadFile(tempFile, ftpDirectory, emailFileName);
                // The returned directory ends with a date folder and a separator, the shape
                // getDateDirectoryFromPath expects when the file is read back later.
                return (new String[] { ftpDirectory, emailFileName });
            } else {
                return (new String[] { emailFilePath, emailFileName });
            }
        } catch (Exception e) {
            // The trace is printed and the same exception is rethrown unchanged.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 
     * <pre>
     * 上传本地附件到邮件文件中
     * </pre>
     * 
     * @param formFile
     * @param emailFilePath
     * @param emailFileName
     * @param direction
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public static List uploadEmailAttachement(FormFile formFile, String emailFilePath, String emailFileName,
            String direction) throws Exception {
        List retLs = null;
        // Removes any client-side folder part using the server's separator, e.g. on a Windows
        // server "C:\docs\a.pdf" becomes "a.pdf".
        String attachementFileName = formFile.getFileName().substring(
                formFile.getFileName().lastIndexOf(File.separator) + 1);
        InputStream is = formFile.getInputStream();
        File tempFile = null;
        FileOutputStream fos = null;
        int len = -1;
        byte[] buffReader = new byte[8 * 1024];
        // The upload is staged as a file named after the attachment inside emailFilePath, so
        // addAttachement can read it from disk; it is deleted again in the finally block near the
        // end.
        tempFile = new File(emailFilePath + attachementFileName);
        try {
            fos = new FileOutputStream(tempFile);
            // Copies the stream in 8 KB chunks until read returns -1.
            while ((len = is.read(buffReader)) != -1) {
                fos.write(buffReader, 0, len);
            }
        } catch (Exception e) {
            // Any copy failure is wrapped in a BusinessException with a fixed message; both
            // streams are closed in the finally block either way.
            throw new BusinessException("Cause:\u4e0a\u4f20\u90ae\u4ef6\u9644\u4ef6\u5931\u8d25", e);
        } finally {
            if (fos != null)
                fos.close();
            if (is != null)
                is.close();
        }
        // 组织邮件文件
        File emailFile = getEmailFile(emailFilePath, emailFileName, direction);
        try {
            EmailObject emailObject = EmailFileUtil.getEmailObject(emailFile);
            // The staged file must be fully written before this point, because the attachment is
            // read from that path.
            emailObject.addAttachement(emailFilePath + attachementFileName, attachementFileName);
            // 保存到文件
            EmailFileUtil.saveEmailObject(emailObject, emailFile);
            // The list is taken after the save, so it includes the new attachment.
            retLs = emailObject.getAttachementList();
            emailObject = null;
        } catch (Exception e) {
            throw new BusinessException(e.getMessage(), e);
        } finally {
            // The staged copy is removed whether or not attaching succeeded; the mail file itself
            // is kept.
            tempFile.delete();
        }
        return retLs;
    }
    
    /**
     * 
     * <pre>
     * 上传本地附件到邮件文件中
     * </pre>
     * 
     * @param is
     * @param filePath
     * @param fileName
     * @param direction
     * @param attachementFileName
     * @throws Exception
     */
    public static void uploadEmailAttachement(InputStream is, String filePath, String fileName,
            String direction, String attachementFileName) throws Exception {

        // Same steps as the FormFile variant, but the caller supplies the stream and the
        // attachment name; the stream is closed here and no list is returned.
        File tempFile = null;
        FileOutputStream fos = null;
        int len = -1;
        byte[] buffReader = new byte[8 * 1024];
        tempFile = new File(filePath + attachementFileName);
        try {
            fos = new FileOutputStream(tempFile);
            while ((len = is.read(buffReader)) != -1) {
                fos.write(buffReader, 0, len);
            }
        } catch (Exception e) {
            throw new BusinessException("Cause:\u4e0a\u4f20\u90ae\u4ef6\u9644\u4ef6\u5931\u8d25", e);
        } finally {
            if (fos != null)
                fos.close();
            if (is != null)
                is.close();
        }
        // 组织邮件文件
        File emailFile = getEmailFile(filePath, fileName, direction);
        try {
            EmailObject emailObject = EmailFileUtil.getEmailObject(emailFile);
            emailObject.addAttachement(filePath + attachementFileName, attachementFileName);
            // 保存到文件
            EmailFileUtil.saveEmailObject(emailObject, emailFile);
            emailObject = null;
        } catch (Exception e) {
            throw new BusinessException(e.getMessage(), e);
        } finally {
            tempFile.delete();
        }
    }

    /**
     * 
     * <pre>
     * 获取邮件附件内容
     * (请求参数：fileName，filePath，direction，attachementFileName)
     * </pre>
     * 
     * @param request
     * @param response
     * @throws Exception
     */
    public static void getEmailAttachementContent(HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // All four values come from request parameters; the mail file is resolved through
        // getEmailFile, which rejects names resolving outside the local temp directory.
        String emailFileName = request.getParameter("fileName");
        String emailFilePath = request.getParameter("filePath");
        String direction = request.getParameter("direction");
        String attachementFileName = request.getParameter("attachementFileName");
        // This call sits outside the try block, so if the file cannot be resolved the exception
        // goes to the caller instead of to the error page.
        File tempFile = getEmailFile(emailFilePath, emailFileName, direction);

        OutputStream os = null;
        InputStream is = null;
        try {
            EmailObject emailObject = EmailFileUtil.getEmailObject(tempFile);
            BodyPart part = emailObject.getAttachmentContent(attachementFileName);
            // A missing attachment is raised as an exception so that the catch block below sends
            // the user to the error page.
            if (part == null) {
                throw new Exception("\u672a\u627e\u5230\u8be5\u9644\u4ef6!");
            }
            // This content type makes the browser download the attachment instead of showing it.
            response.setContentType("application/x-msdownload");
            os = response.getOutputStream();
            is = part.getInputStream();
            int length = -1;
            byte[] readByte = new byte[8 * 1024];

            while ((length = is.read(readByte, 0, 8 * 1024)) != -1) {
                os.write(readByte, 0, length);
            }

            emailObject = null;
            // A successful copy returns here; the finally block still closes both streams.
            return;
        } catch (Exception e) {
            // Any failure while reading or streaming forwards to the shared error page, passing a
            // message and the exception as request attributes.
            String url = "/hollycc/common/tip_pages/global_error.jsp";
            request.setAttribute("errorMsg", "\u8bfb\u53d6\u9644\u4ef6\u9519\u8bef!");
            request.setAttribute("error", e);
            RequestDispatcher dispatcher = request.getRequestDispatcher(url);
            dispatcher.forward(request, response);
        } finally {
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }
    }

    /**
     * 
     * <pre>
     * 提取邮件标题、内容以及附件
     * 返回值String[]:
     * 0:邮件标题
     * 1:邮件附件列表
     * 2:邮件内容
     * </pre>
     * 
     * @param emailFilePath
     * @param emailFileName
     * @param direction 单子方向
     * @return
     * @throws Exception
     */
    public static String[] showEmailContent(String emailFilePath, String emailFileName, String direction)
            throws Exception {
        // Fixed layout: index 0 holds the subject, 1 the attachment names, 2 the body.
        String[] retArr = new String[3];
        File tempFile = getEmailFile(emailFilePath, emailFileName, direction);
        try {
            EmailObject emailObject = EmailFileUtil.getEmailObject(tempFile);
            retArr[0] = emailObject.getSubject();
            retArr[1] = emailObject.getAttachementNameList();
            // The HTML body is preferred; the plain text body is used only when there is no HTML
            // part.
            retArr[2] = (emailObject.getHtmlBody() == null ? emailObject.getPlainBody() : emailObject.getHtmlBody());
            emailObject = null;
            return retArr;
        } catch (Exception e) {
            // The message includes the file name so the failing mail can be identified.
            throw new Exception("Cause:\u8bfb\u53d6\u90ae\u4ef6\u5185\u5bb9\u9519\u8bef,Method:showEmailContent," + "Param:{emailFileName:" + emailFileName + "}");
        }
    }

    /**
     * 
     * <pre>
     * 根据邮件文件，获取邮件附件列表
     * </pre>
     * 
     * @param emailFilePath
     * @param emailFileName
     * @param direction
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public static List getEmailAttachmentList(String emailFilePath, String emailFileName, String direction)
            throws Exception {
        File tempFile = getEmailFile(emailFilePath, emailFileName, direction);
        List retLs = new ArrayList();
        try {
            EmailObject emailObject = EmailFileUtil.getEmailObject(tempFile);
            retLs = emailObject.getAttachementList();
            emailObject = null;
            return retLs;
        } catch (Exception e) {
            throw new Exception("Cause:\u4ece\u90ae\u4ef6\u6587\u4ef6\u4e2d\u83b7\u53d6\u9644\u4ef6\u5217\u8868\u9519\u8bef,Method:getEmailAttachmentList,"
                    + "Param:{emailFilePath:" + emailFilePath + ",emailFileName:" + emailFileName + ",direction:"
                    + direction + "}");
        }
    }

    /**
     * 
     * <pre>
     * 从邮件文件删除附件
     * </pre>
     * 
     * @param emailFilePath
     * @param emailFileName
     * @param attachementFileNameArr
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public static List deleteAttachment(String emailFilePath, String emailFileName, String[] attachementFileNameArr)
            throws Exception {
        // Unlike the other readers, this opens the file directly under emailFilePath with
        // File(parent, child), so no trailing separator is needed and no temp-directory mapping or
        // FTP download takes place.
        File emailFile = new File(emailFilePath, emailFileName);
        List retLs = new ArrayList();
        try {
            EmailObject emailObject = EmailFileUtil.getEmailObject(emailFile);
            // A null array removes nothing, but the file is still saved again and its current list
            // returned.
            if (attachementFileNameArr != null) {
                for (int i = 0; i < attachementFileNameArr.length; i++) {
                    emailObject.removeAttachement(attachementFileNameArr[i]);
                }
            }
            // Read after the removals, so the list returned shows what remains in the saved file.
            retLs = emailObject.getAttachementList();
            saveEmailObject(emailObject, emailFile);
            emailObject = null;
            return retLs;
        } catch (Exception e) {
            throw new Exception("Cause:\u4ece\u90ae\u4ef6\u6587\u4ef6\u4e2d\u5220\u9664\u9644\u4ef6\u9519\u8bef,Method:deleteAttachment," + "Param:{emailFilePath:" + emailFilePath
                    + ",emailFileName:" + emailFileName + ",attachementFileNameArr:"
                    + ArrayUtils.toString(attachementFileNameArr) + "}");
        }
    }

    /**
     * 
     * <pre>
     * 从本地目录路径中获取日期型目录
     * 如d:\email\in\20090401\
     * 则返回结果是"20090401"
     * </pre>
     * 
     * @param path
     * @return
     */
    private static String getDateDirectoryFromPath(String path) {
        // Null or blank paths return null, and getEmailFile then adds no date folder.
        if (StringUtils.trimToNull(path) == null) {
            return null;
        }
        // Drops the last character, which must be a trailing separator, e.g.
        // "d:\email\in\20090401\" becomes "d:\email\in\20090401" and the result is "20090401".
        String noSeparator = path.substring(0, path.length() - 1);
        // Backslash is tried before forward slash, so both Windows and Unix style paths work; a
        // path with neither separator returns null.
        if (noSeparator.lastIndexOf("\\") > -1) {
            return noSeparator.substring(noSeparator.lastIndexOf("\\") + 1, noSeparator.length());
        }
        if (noSeparator.lastIndexOf("/") > -1) {
            return noSeparator.substring(noSeparator.lastIndexOf("/") + 1, noSeparator.length());
        }
        return null;
    }

    /**
     * 
     * <pre>
     * 根据文件名提供邮件文件
     * </pre>
     * 
     * @param emailFilePath
     * @param emailFileName
     * @param direction
     * @return
     * @throws Exception
     */
    private static File getEmailFile(String emailFilePath, String emailFileName, String direction) throws Exception {
        // Any direction other than the configured inbound value, null included, selects the
        // outbound temp directory.
        String dateDirectory = getDateDirectoryFromPath(emailFilePath);
        String localTempDirectory = (ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? SysParamUtil
                .getSysParam("LOCAL_EMAIL_IN_TEMP_DIRECTORY") : SysParamUtil
                .getSysParam("LOCAL_EMAIL_OUT_TEMP_DIRECTORY"));
        // The base is captured before the date folder is added, so the containment check below
        // covers every date folder under it.
        File baseDirectory = new File(localTempDirectory == null ? "" : localTempDirectory);

        // The configured directory must end with a separator, since the date folder is added by
        // concatenation, e.g. in-temp + "20090401" + separator.
        if (StringUtils.trimToNull(dateDirectory) != null) {
            localTempDirectory += dateDirectory + File.separator;
        }
        File tempFile = new File(localTempDirectory + emailFileName);
        // Names such as "..\x" whose canonical path lands outside the base directory are rejected
        // before anything is read or downloaded.
        if (!isInsideDirectory(baseDirectory, tempFile)) {
            throw new Exception("Invalid email file path: " + emailFileName);
        }
        // 检查是否存在该文件，如果没有，则从数据服务器下载到本地临时文件路径中
        if (!tempFile.exists()) {
            // Downloads only when FTP is enabled and emailFilePath lies inside one of the two
            // configured FTP email directories; otherwise the exception names the local path that
            // was looked for.
            if (ConstantConfig.getProperty("CC_YESORNO_YES").equals(SysParamUtil.getSysParam("USE_FTP"))
                    && MediaContentUtil.isInsideFtpDirectory(emailFilePath, new String[] {"FTP_EMAIL_IN_DIRECTORY", "FTP_EMAIL_OUT_DIRECTORY"})) {
                // 从ftp服务器下载该文件
                FtpUtil.downloadFile(localTempDirectory, emailFileName, emailFilePath, emailFileName);
            } else {
                throw new Exception("\u672a\u4ece\u670d\u52a1\u5668\u4e0a\u627e\u5230\u90ae\u4ef6\u6587\u4ef6(" + tempFile.getPath() + ")!");
            }
            // Rebuilt from the same path after the download so the returned File refers to the
            // downloaded copy.
            tempFile = new File(localTempDirectory + emailFileName);
        }
        return tempFile;
    }

    /**
     * Compares canonical paths with a separator added to the base, so base "/tmp/in" does not
     * match "/tmp/inbox/a.eml" while "/tmp/in/a.eml" passes.
     */
    private static boolean isInsideDirectory(File baseDirectory, File file) throws IOException {
        String basePath = baseDirectory.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 
     * <pre>
     * 生成邮件关键字，返回值：String[]{path,邮件文件名}
     * </pre>
     * 
     * @param direction 单子方向
     * @return
     * @throws Exception
     */
    public static String[] generateEmailKey(String direction) throws Exception {
        // Names have the form "IN<millis>.eml" or "OUT<millis>.eml"; buildEmailFile relies on the
        // "IN" prefix to pick the FTP directory.
        String pk = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? "IN" : "OUT";
        String fileName = pk + DateUtil.getCurrentDateTime().getTime() + ".eml";
        String dateDirectory = DateUtil.dateToString(new Date(), "yyyyMMdd");
        String localEmailTempDirectory = ConstantConfig.getProperty("CC_DIRECTION_IN").equals(direction) ? SysParamUtil
                .getSysParam("LOCAL_EMAIL_IN_TEMP_DIRECTORY") : SysParamUtil
                .getSysParam("LOCAL_EMAIL_OUT_TEMP_DIRECTORY");
        // Creates the date folder, and any missing parents, before the empty mail file is created
        // inside it.
        File tempDirectory = new File(localEmailTempDirectory + dateDirectory + File.separator);
        if (!tempDirectory.exists()) {
            tempDirectory.mkdirs();
        }
        File tempFile = new File(localEmailTempDirectory + dateDirectory + File.separator + fileName);
        if (!tempFile.exists()) {
            tempFile.createNewFile();
        }
        // The returned path ends with the date folder and a separator, matching what
        // buildEmailFile and getDateDirectoryFromPath expect.
        return new String[] { localEmailTempDirectory + dateDirectory + File.separator, fileName };
    }

    /**
     * <pre>
     * 根据群发邮件创建邮件文件，启用ftp时上传
     * @param multiEmail
     * @param filePath
     * @param fileName
     * @param index
     * @return
     * @throws Exception
     * </pre>
     */
    public static String[] buildEmailFile(MultiEmail multiEmail, String filePath, String fileName, int index)
            throws Exception {
        // 编写附件
        int i = 0;
        // Attachments are written before the headers and body, so the mail file must already be
        // obtainable through getEmailFile, e.g. one made by generateEmailKey; each one is fetched
        // from the mailing's file store using its access protocol.
        if (multiEmail.getAttachementFileName() != null) {
            String attachementName = "";
            InputStream is = null;
            for (; i < multiEmail.getAttachementFileName().length; i++) {
                attachementName = multiEmail.getAttachementFileName()[i];
                is = FileAccessUtil.accessFileByInputStream(
                        multiEmail.fileStorePos,
                        attachementName,
                        multiEmail.fileAccessProtocol);
                try {
                    // Always filed under the outbound direction; the callee closes the stream.
                    uploadEmailAttachement(is, filePath, fileName,
                            ConstantConfig.getProperty("CC_DIRECTION_OUT"), attachementName);
                } catch (Exception e) {
                    throw new BusinessException(e.getMessage(), e);
                }
            }
        }

        // 编写正文
        StringBuffer bodyBuffer = new StringBuffer();
        // Any content type other than "plain" treats getBodyContent as the name of a stored file
        // whose bytes become the body; "plain" uses the text itself.
        if (!"plain".equals(multiEmail.getBodyContentType())) {
            InputStream is = FileAccessUtil.accessFileByInputStream(
                    multiEmail.fileStorePos,
                    multiEmail.getBodyContent(),
                    multiEmail.fileAccessProtocol);
            byte[] readBytes = new byte[8092];
            int num = -1;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                while ((num = is.read(readBytes)) != -1) {
                    bos.write(readBytes, 0, num);
                }
                // The bytes are decoded with the platform default charset.
                bodyBuffer.append(new String(bos.toByteArray()));
            } catch (Exception e) {
                throw new BusinessException(e.getMessage(), e);
            } finally {
                if (is != null)
                    is.close();
            }
        } else {
            bodyBuffer.append(multiEmail.getBodyContent());
        }

        try {
            // Builds a single-recipient mail: the sender is getCallNo, the recipient is
            // getCalledNo()[index], there is no cc or bcc, and upload is requested, so index must
            // be within the calledNo array.
            return buildEmailFile(filePath, fileName, multiEmail.getCallNo(), new String[] {
                    multiEmail.getCalledNo()[index] }, null, null, multiEmail.getSubject(),
                    bodyBuffer.toString(), true);
        } catch (Exception e) {
            throw new BusinessException(e.getMessage(), e);
        }
    }
}
