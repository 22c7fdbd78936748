/*
 * Holds one e-mail as plain fields and converts it both ways with JavaMail. Loading goes file →
 * MimeMessage → buildEmailObject, which copies the headers and, for multipart mail, calls
 * parseMultipart to sort parts into the text bodies and the attachment map. Saving goes
 * saveToMimeMessage → writeTo. The recipient lists and attachment map start null, so
 * buildEmailObject or the setters must fill them before saveToMimeMessage or the attachment
 * methods run. Attachments are kept as the BodyPart objects themselves, keyed by file name.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.commons.lang.StringUtils;

/**
 * Email服务实体类
 *
 */
public class EmailObject {

    /**
     * These are bare MIME types, compared with Content-Type after its parameters are cut off. The
     * match is exact and case-sensitive.
     */
    private static final String CONTENTTYPE_PLAIN = "text/plain";

    private static final String CONTENTTYPE_HTML = "text/html";

    public String from = null;          // 发件人

    /**
     * Holds Address objects, not strings: setTo parses strings into InternetAddress, and
     * saveToMimeMessage casts each element back to InternetAddress.
     */
    public List to = null;              // 收件人

    public List cc = null;              // 抄送人

    public List bcc = null;             // 密送人

    public String subject = null;       // 邮件主题

    public String htmlBody = null;      // 邮件返回html格式的内容

    public String plainBody = null;     // 邮件返回text格式的内容

    public Date sendDate = null;        // 邮件发送时间

    public Date receiveDate = null;     // 邮件接收时间

    /**
     * Keys come from part file names. They are decoded when a message is parsed, but stay in the
     * form set by addAttachement when added from disk, so lookups and removals must use the
     * matching form.
     */
    public Map attachementMap = null;   // 附件列表 附件名称（String）：附件内容（MimeBodyPart）

    public Map inlineMap = null;        // 内嵌文件列表

    /**
     * 从指定路径读取邮件内容构建邮件实体
     * 
     * @param session Email的会话对象
     * @param emlFile 邮件文件
     * @throws Exception
     */
    public EmailObject(Session session, File emlFile) throws Exception {

        // The existence check comes first, so a missing file fails with its own message instead of
        // an error from opening the stream.
        if (!emlFile.exists()) {
            throw new Exception("\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(emlFile);
            this.buildEmailObject(new MimeMessage(session, fis));

        } catch (Exception e) {
            // Any failure, including one from buildEmailObject, is rethrown wrapped, and the
            // finally block still closes the stream.
            throw new Exception(e);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    /**
     * 保存邮件实体内容
     * 
     * @param session Email的会话对象
     * @param emlFile 要保存邮件实体的文件
     * @throws Exception
     */
    public void saveEmailObject(Session session, File emlFile) throws Exception {

        // A missing file is created first. FileOutputStream then truncates, so an existing file is
        // fully replaced by the new message.
        if (!emlFile.exists()) {
            emlFile.createNewFile();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(emlFile);
            // The message is rebuilt from the current fields on every save. Fields that
            // saveToMimeMessage does not write, such as receiveDate, are not stored in the file.
            Message message = this.saveToMimeMessage(session);
            message.writeTo(fos);

        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * 根据指定的MimeMessage构建邮件实体
     * @param mimeMessage
     */
    public EmailObject buildEmailObject(MimeMessage mimeMessage) throws Exception {
        
        //创建收件人、抄送人、密送人对象
        to = new ArrayList();
        // The lists start empty, so an absent header still leaves a non-null list. A header that
        // is present replaces the list with Arrays.asList, a fixed-size view of the header array.
        cc = new ArrayList();
        bcc = new ArrayList();
        // Each build starts a fresh attachment map, so parts from an earlier message are dropped;
        // inlineMap is not reset here.
        attachementMap = new HashMap();
        
        //获取发件人
        if (null != mimeMessage.getFrom()) {
            Address[] aFrom = mimeMessage.getFrom();
            // Only the first From address is kept; any further senders are lost.
            if (aFrom.length > 0 && aFrom[0] != null){
                from = aFrom[0].toString();
            }
        }

        //获取收件人
        if (null != mimeMessage.getRecipients(MimeMessage.RecipientType.TO)) {
            Address[] toArray = mimeMessage.getRecipients(MimeMessage.RecipientType.TO);
            to = Arrays.asList(toArray);
        }

        //获取抄送人
        if (null != mimeMessage.getRecipients(MimeMessage.RecipientType.CC)) {
            Address[] ccArray = mimeMessage.getRecipients(MimeMessage.RecipientType.CC);
            cc = Arrays.asList(ccArray);
        }

        //获取密送人
        if (null != mimeMessage.getRecipients(MimeMessage.RecipientType.BCC)) {
            Address[] bccArray = mimeMessage.getRecipients(MimeMessage.RecipientType.BCC);
            bcc = Arrays.asList(bccArray);
        }

        //获取邮件的接收时间
        if (null != mimeMessage.getReceivedDate()) {
            receiveDate = mimeMessage.getReceivedDate();
        }

        //获取邮件的发送时间
        if (null != mimeMessage.getSentDate()) {
            sendDate = mimeMessage.getSentDate();
        }

        //获取邮件主题
        if (null != mimeMessage.getSubject()) {
            // getSubject returns the decoded text, so the field holds readable characters rather
            // than MIME encoded words.
            subject = mimeMessage.getSubject();
        }

        //设置邮件
        boolean isSingle = !mimeMessage.isMimeType("multipart/*");
        // A non-multipart message is taken as the whole plain or the whole HTML body. Any other
        // type leaves both body fields null.
        if (isSingle) {
            // 简单邮件处理
            String contentType = mimeMessage.getContentType();
            // Parameters are cut at the first semicolon, e.g. "text/html; charset=UTF-8" becomes
            // "text/html". The indexOf > 0 test leaves a value that starts with ";" unchanged.
            if (contentType != null && contentType.indexOf(";") > 0) {
                contentType = contentType.substring(0, contentType.indexOf(";"));
            }
            if (CONTENTTYPE_PLAIN.equals(contentType)) {
                plainBody = (String) mimeMessage.getContent();
            } else if (CONTENTTYPE_HTML.equals(contentType)) {
                htmlBody = (String) mimeMessage.getContent();
            }

        } else {

            // 邮件处理
            Multipart multipart = (Multipart) mimeMessage.getContent();
            this.parseMultipart(multipart);
        }
        mimeMessage = null;
        return this;
    }

    /**
     * 解析邮件（ multipart 方式）
     * @param multipart
     * @throws Exception
     */
    private void parseMultipart(Multipart multipart) throws Exception {
        
        // Parts are visited in order, and each text part overwrites the body field for its type,
        // so when several text/plain parts appear, the last one visited wins.
        for (int i = 0; i < multipart.getCount(); i++) {
            
            //先从BodyPart开始解析
            Part apart = multipart.getBodyPart(i);
            String disposition = apart.getDisposition();
            
            // Only parts marked as attachment go into the map. Inline or undispositioned parts
            // fall through to the multipart and text checks, so an inline image is neither stored
            // nor used as a body.
            if ((disposition != null && disposition.equals(Part.ATTACHMENT))) {
                // 带有附件的邮件处理
                if (disposition.equals(Part.ATTACHMENT)){
                    String fileName = apart.getFileName();
                    // File names are decoded from MIME encoded words. A part without a name is
                    // stored under the null key, and when two parts share a name only the later
                    // one is kept.
                    attachementMap.put(fileName != null ? MimeUtility.decodeText(fileName) : null, apart);
                }
                    
            //如果MIME类型嵌套，则递归调用此解析方法进行解析
            } else if (apart.isMimeType("multipart/*")) {
                
                // Only the alternative, mixed and related subtypes are descended into. Any other
                // multipart subtype is skipped together with everything inside it.
                if (apart.isMimeType("multipart/alternative")) {
                    Multipart bpart = (Multipart) apart.getContent();
                    this.parseMultipart(bpart);
                    
                } else if (apart.isMimeType("multipart/mixed")) {
                    Multipart bpart = (Multipart) apart.getContent();
                    this.parseMultipart(bpart);
                    
                } else if (apart.isMimeType("multipart/related")) {
                    Multipart bpart = (Multipart) apart.getContent();
                    this.parseMultipart(bpart);
                }

            } else {
                //获取邮件正文内容类型
                String contentType = apart.getContentType();
                
                if (contentType != null && contentType.indexOf(";") > 0) {
                    contentType = contentType.substring(0, contentType.indexOf(";"));
                }
                
                if (CONTENTTYPE_PLAIN.equals(contentType))
                    plainBody = (String) apart.getContent();
                else if (CONTENTTYPE_HTML.equals(contentType))
                    htmlBody = (String) apart.getContent();
            }
            
        }
    }

    /**
     * Copies list elements into the typed array that addRecipients needs. Each element must be an
     * InternetAddress or the cast throws; null elements stay null, and a null input gives null.
     */
    private InternetAddress[] changeArrayType(Object[] strArr) throws Exception {
        if (strArr != null) {
            InternetAddress[] address = new InternetAddress[strArr.length];
            for (int i = 0; i < strArr.length; i++) {
                if (strArr[i] != null) {
                    address[i] = (InternetAddress) strArr[i];
                }
            }
            return address;
        }
        return null;
    }

    /**
     * 根据当前的实体属性数值构建组装成MimeMessage
     * @throws Exception
     */
    public Message saveToMimeMessage(Session session) throws Exception {

        //创建邮件消息体
        Message mimeMessage = new MimeMessage(session);
        
        //邮件的发件人
        if (StringUtils.trimToNull(from) != null) {
            // A blank or whitespace-only sender is left unset. Otherwise the string is parsed, and
            // a malformed address throws.
            mimeMessage.setFrom(new InternetAddress(from));
        }

        //邮件的收件人
        if (to.size() > 0) {
            Address[] toArray = changeArrayType(to.toArray());
            mimeMessage.addRecipients(Message.RecipientType.TO, toArray);
        }

        //邮件的抄送人
        if (cc.size() > 0) {
            Address[] ccArray = changeArrayType(cc.toArray());
            mimeMessage.addRecipients(Message.RecipientType.CC, ccArray);
        }

        //邮件的密收人
        if (bcc.size() > 0) {
            Address[] bccArray = changeArrayType(bcc.toArray());
            mimeMessage.addRecipients(Message.RecipientType.BCC, bccArray);
        }

        //邮件的主题
        if (StringUtils.trimToNull(subject) != null) {
            // A blank subject writes no Subject header; otherwise the text is set as given,
            // surrounding spaces included.
            mimeMessage.setSubject(subject);
        }

        //邮件的发送日期
        if (sendDate != null) {
            mimeMessage.setSentDate(sendDate);
        }

        //创建邮件的正文信息
        Multipart multipart = new MimeMultipart();
        Multipart alternative = new MimeMultipart("alternative");

        //创建邮件的HTML格式的内容
        if (StringUtils.trimToNull(htmlBody) != null) {
            // The body is always multipart, even with one text part. HTML and plain text are
            // alternatives inside a nested multipart/alternative, plain text first, and
            // parseMultipart reads them back by content type.
            BodyPart bodyPart = new MimeBodyPart();
            bodyPart.setContent(htmlBody, CONTENTTYPE_HTML + ";charset=UTF-8");
            alternative.addBodyPart(bodyPart);
        }

        //创建邮件的由text格式的内容
        if (StringUtils.trimToNull(plainBody) != null) {
            BodyPart bodyPart = new MimeBodyPart();
            bodyPart.setContent(plainBody, CONTENTTYPE_PLAIN + ";charset=UTF-8");
            // The part is inserted at index 0 rather than appended, because the HTML part may
            // already be in the list.
            alternative.addBodyPart(bodyPart, 0);
        }
        // The alternative part is added only when at least one body exists. With no body and no
        // attachments, the message gets an empty multipart.
        if (alternative.getCount() > 0) {
            MimeBodyPart alternativePart = new MimeBodyPart();
            alternativePart.setContent(alternative);
            multipart.addBodyPart(alternativePart);
        }

        //创建邮件的附件信息
        Iterator iter = attachementMap.values().iterator();
        while (iter.hasNext()) {
            BodyPart m = (BodyPart) iter.next();
            multipart.addBodyPart(m);
        }

        mimeMessage.setContent(multipart);
        return mimeMessage;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

    public String getPlainBody() {
        return plainBody;
    }

    public void setPlainBody(String plainBody) {
        this.plainBody = plainBody;
    }

    public Date getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Map getAttachementMap() {
        return attachementMap;
    }

    public void setAttachementMap(Map attachementMap) {
        this.attachementMap = attachementMap;
    }

    public List getBcc() {
        return bcc;
    }

    /**
     * A null or empty array keeps the current list. Otherwise the list is replaced, null entries
     * are skipped, and each string is parsed into an InternetAddress, throwing on a malformed
     * address.
     */
    public void setBcc(String[] bccArray) throws Exception {
        if (bccArray == null || bccArray.length == 0)
            return;
        bcc = new ArrayList();
        for (int i = 0; i < bccArray.length; i++) {
            if (bccArray[i] != null) {
                bcc.add(new InternetAddress(bccArray[i]));
            }
        }
    }

    public List getCc() {
        return cc;
    }

    /**
     * Follows the same rules as setBcc.
     */
    public void setCc(String[] ccArray) throws Exception {
        if (ccArray == null || ccArray.length == 0)
            return;
        cc = new ArrayList();
        for (int i = 0; i < ccArray.length; i++) {
            if (ccArray[i] != null) {
                cc.add(new InternetAddress(ccArray[i]));
            }
        }
    }

    public Map getInlineMap() {
        return inlineMap;
    }

    public void setInlineMap(Map inlineMap) {
        this.inlineMap = inlineMap;
    }

    public List getTo() {
        return to;
    }

    /**
     * Follows the same rules as setBcc, e.g. an array of three with one null entry gives a
     * two-element list.
     */
    public void setTo(String[] toArray) throws Exception {
        if (toArray == null || toArray.length == 0)
            return;
        to = new ArrayList();
        for (int i = 0; i < toArray.length; i++) {
            if (toArray[i] != null) {
                to.add(new InternetAddress(toArray[i]));
            }
        }
    }

    /**
     * 增加附件BodyPart
     * @param bodypart
     * @throws Exception
     */
    private void addAttachement(BodyPart bodypart) throws Exception {
        // The key is the part's file name as set, which for the public overload is the encoded
        // form. attachementMap must already be non-null.
        attachementMap.put(bodypart.getFileName(), bodypart);
    }

    /**
     * 直接添加文件作为邮件的附件
     * 
     * @param fileFullName
     *            文件的全名称（包括路径）
     * @param fileName
     *            文件的名称（不包括路径）
     */
    public void addAttachement(String fileFullName, String fileName) throws Exception {
        BodyPart mimeBodyPart = new MimeBodyPart();
        // The file is not read here; FileDataSource opens it only when the message content is
        // written, so a bad path surfaces at save time.
        DataSource source = new FileDataSource(fileFullName);// 创建数据源
        mimeBodyPart.setDataHandler(new DataHandler(source));// 创建文件体
        // With a null charset, encodeText uses the default MIME charset. An all-ASCII name such as
        // report.pdf stays as it is; other names become a base64 encoded word, and that encoded
        // form becomes the map key.
        mimeBodyPart.setFileName(MimeUtility.encodeText(fileName, null, "B"));// 重新编码后加入到附件中
        addAttachement(mimeBodyPart);
    }

    /**
     * 去掉指定的Map attachement中的指定一个名字键
     * 
     * @param fileName
     * @throws Exception
     */
    public void removeAttachement(String fileName) throws Exception {
        // The name must match a stored key exactly; an unknown name changes nothing.
        attachementMap.remove(fileName);
    }

    /**
     * 返回指定名称的邮件附件内容
     * 
     * @param fileName
     * @return
     * @throws Exception
     */
    public BodyPart getAttachmentContent(String fileName) throws Exception {
        // Returns null for an unknown name. A stored part that is not a MimeBodyPart makes the
        // cast throw.
        return (MimeBodyPart) attachementMap.get(fileName);
    }

    /**
     * 取得邮件附件的名称列表，使用分号隔开
     * @return
     * @throws Exception
     */
    public String getAttachementNameList() throws Exception {
        // Joins the keys with ";" and drops the trailing one, e.g. keys a.txt and b.pdf give
        // "a.txt;b.pdf" in map order. No attachments give an empty string, and a null key appears
        // as "null".
        Iterator iter = attachementMap.keySet().iterator();
        StringBuffer sb = new StringBuffer();

        while (iter.hasNext()) {
            sb.append((String) iter.next()).append(";");
        }
        String retStr = sb.toString();
        return retStr.length() > 0 ? retStr.substring(0, retStr.length() - 1) : "";
    }

    /**
     * 取得MimeBodyPart邮件附件的列表
     * @return
     * @throws Exception
     */
    public List getAttachementList() throws Exception {
        // Returns a new list of the values, so changing the list does not change the map.
        return new ArrayList(attachementMap.values());
    }

}
