/*
 * Holds one e-mail as plain fields and converts it in both directions between those fields and a
 * JavaMail MimeMessage kept in a file. The only constructor reads the file into a MimeMessage and
 * passes it to buildEmailObject. That method fills the sender, recipient lists, dates, subject,
 * plain and HTML bodies and a map of attachment parts, and it walks nested multiparts through
 * parseMultipart. saveEmailObject works the other way: saveToMimeMessage rebuilds a multipart
 * message from the current fields, and saveEmailObject writes it out. Setters and the attachment
 * methods change the fields between these two steps, so the saved message is what was read plus
 * those edits.
 */
package com.caltavex.ecallcenter.hollycc.util;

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
 * 电子邮件信息类.
 */
class EmailObject
{

    /**
     * These constants are compared with a content type after its parameters are removed. The match
     * is exact and case-sensitive, so a body declared as TEXT/PLAIN fills neither body field.
     */
    private static final String CONTENTTYPE_PLAIN = "text/plain";
    
    private static final String CONTENTTYPE_HTML = "text/html";
    
    /**
     * Holds the first From address as text, in the form Address.toString gives. saveToMimeMessage
     * parses it back with InternetAddress and skips it when it is blank.
     */
    public String from;
    /**
     * Holds Address objects, not strings, and saveToMimeMessage casts each element to
     * InternetAddress. After buildEmailObject this may be a fixed-size list from Arrays.asList, so
     * replace it through setTo instead of adding to it.
     */
    public List to; // Address list

    public List cc; // Address list
    
    public List bcc; // Address list
    
    public String subject;

    public String htmlBody;

    public String plainBody; 

    public Date sendDate;
    
    /**
     * Filled when a message is parsed, but saveToMimeMessage never writes it back.
     */
    public Date receiveDate;
    
    /**
     * Keys are the file names found on each part, decoded when parsed. Values are the parts
     * themselves, which saveToMimeMessage attaches again unchanged.
     */
    public Map attachementMap; // file name -> BodyPart
    
    public Map inlineMap;


    /**
     * Parses the file as a MIME message with the given session and fills the fields through
     * buildEmailObject. The stream is closed in finally whether parsing succeeds or fails, and any
     * parsing failure is rethrown wrapped in a plain Exception.
     */
    public EmailObject(Session session, File f) throws Exception
    {
        // A missing file fails here, before any stream opens. This exception is thrown outside the
        // try, so it is not wrapped.
        if (!f.exists())
        {
            throw new Exception("\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!");
        }

        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(f);
            MimeMessage mimeMessage = new MimeMessage(session, fis);
            buildEmailObject(mimeMessage);
        }
        catch (Exception e)
        {
            throw new Exception(e);            
        }
        finally
        {
            if (fis != null)
            {
                fis.close();
            }
        }
        
    }
    
    /**
     * Writes the message built by saveToMimeMessage to the file. FileOutputStream truncates, so
     * earlier content is replaced. The stream is closed in finally, and failures are rethrown
     * wrapped.
     */
    public void saveEmailObject(Session session, File f) throws Exception  {
        if (!f.exists()) {
            f.createNewFile();
        }
        
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            saveToMimeMessage(session).writeTo(fos);
        }
        catch (Exception e)
        {
            throw new Exception(e);            
        }
        finally
        {
            if (fos != null)
            {
                fos.close();
            }
        }
    }

    /**
     * Resets the recipient lists and the attachment map first, then copies each header only when
     * the message has it. A header that is absent leaves the field's earlier value, which matters
     * when the same object is filled twice. Returns this.
     */
    public EmailObject buildEmailObject(MimeMessage mimeMessage) throws Exception
    {

        to = new ArrayList();
        cc = new ArrayList();
        bcc = new ArrayList();
        attachementMap = new HashMap();

        // from
        if (mimeMessage.getFrom() != null)
        {
            Address[] aFrom = mimeMessage.getFrom();
            // Only the first From address is kept. An empty array or a null first entry leaves
            // from unchanged.
            if ( aFrom.length > 0 && aFrom[0] != null )
            {
                this.from = aFrom[0].toString();
            }
        }

        // to
        if (mimeMessage.getRecipients(Message.RecipientType.TO) != null)
        {
            Address[] toArray = mimeMessage
                    .getRecipients(Message.RecipientType.TO);
            // Arrays.asList returns a fixed-size list backed by the array, and it replaces the
            // empty ArrayList made above. Calling add or remove on it throws
            // UnsupportedOperationException.
            this.to = Arrays.asList(toArray);
        }

        // cc
        if (mimeMessage.getRecipients(Message.RecipientType.CC) != null)
        {
            Address[] ccArray = mimeMessage
                    .getRecipients(Message.RecipientType.CC);
            this.cc = Arrays.asList(ccArray);
        }

        // bcc
        if (mimeMessage.getRecipients(Message.RecipientType.BCC) != null)
        {
            Address[] bccArray = mimeMessage
                    .getRecipients(Message.RecipientType.BCC);
            this.bcc = Arrays.asList(bccArray);
        }
        
        //接收日期,收件人看到的日期
        if (mimeMessage.getReceivedDate() != null)
        {
            this.receiveDate = mimeMessage.getReceivedDate();
        }        
        
        // 发送日期
        if (mimeMessage.getSentDate() != null)
        {
            this.sendDate = mimeMessage.getSentDate();
        }

        // 邮件主题
        if (mimeMessage.getSubject() != null)
        {
            this.subject = mimeMessage.getSubject();
        }

        //邮件体
        boolean isSingle = !mimeMessage.isMimeType("multipart/*");
        
        //只有邮件体
        if (isSingle)
        {
            String contentType = mimeMessage.getContentType();

            // 去掉类型后的参数，如 ;charset=GBK
            if( contentType != null && contentType.indexOf(";")>0 ) {
                // The indexOf value must be above zero, so a value that starts with a semicolon is
                // left whole and then matches neither constant.
                contentType = contentType.substring(0,contentType.indexOf(";"));
            }
            
            // A single body of any other type, such as an image, leaves both body fields unset.
            // For text types getContent returns a String, which is why the cast holds.
            if ( CONTENTTYPE_PLAIN.equals(contentType) ) 
            {
                this.plainBody = (String)mimeMessage.getContent();
            }
            else if ( CONTENTTYPE_HTML.equals(contentType) ) 
            {
                this.htmlBody = (String)mimeMessage.getContent();            
            }
        }

        //多部分邮件体
        else 
        {
            Multipart multipart = (Multipart)mimeMessage.getContent();
            parseMultipart(multipart);
        }
        
        mimeMessage = null;
        
        return this;
    }

    /**
     * Goes through each part in order. Parts whose disposition is exactly "attachment" go into
     * attachementMap, and nested alternative, mixed or related multiparts are walked recursively.
     * Any other text/plain or text/html leaf sets the matching body, so a later text part
     * overwrites an earlier one and the last one wins. Other multipart subtypes and non-text
     * leaves are dropped.
     */
    private void parseMultipart(Multipart multipart) throws Exception
    {
        for (int i = 0; i < multipart.getCount(); i++)
        {
            Part apart = multipart.getBodyPart(i);
            String disposition = apart.getDisposition();
            if (disposition != null && disposition.equals("attachment"))
            {
                if (disposition.equals("attachment")) 
                {
                    String fileName = apart.getFileName();
                    // The name is MIME-decoded before it becomes the key. A part with no file name
                    // is stored under null, and when two attachments have the same decoded name
                    // only the last part is kept.
                    attachementMap.put(fileName == null ? null : MimeUtility.decodeText(fileName), apart);
                }
            }         
            else if (apart.isMimeType("multipart/*")) {
                if ( apart.isMimeType("multipart/alternative") ) 
                {
                    Multipart bpart = (Multipart) apart.getContent();                
                    parseMultipart(bpart);
                }
                else if ( apart.isMimeType("multipart/mixed") )
                {
                    parseMultipart((Multipart)apart.getContent());
                }
                else if ( apart.isMimeType("multipart/related") )
                {
                    parseMultipart((Multipart)apart.getContent());
                }
            }
            else
            {                    
                // Removes parameters the same way as for a single body, so an inline text part
                // that carries a charset is still recognised.
                String contentType = apart.getContentType();
                
                // 去掉类型后的参数，如 ;charset=GBK
                if( contentType != null && contentType.indexOf(";")>0 ) {
                    contentType = contentType.substring(0,contentType.indexOf(";"));
                }
                    
                if ( CONTENTTYPE_PLAIN.equals(contentType) ) {
                    this.plainBody = (String)apart.getContent();
                }
                else if ( CONTENTTYPE_HTML.equals(contentType) ) {
                    this.htmlBody = (String)apart.getContent();            
                }
            }
        }
    }
    
    /**
     * Builds an InternetAddress array by casting each list element, so every element must be an
     * InternetAddress. Null entries stay null in the result, and a null input returns null.
     */
    private InternetAddress[] changeArrayType(Object[] strArr) throws Exception 
    {
        
        InternetAddress[] address = null;
        
        if ( strArr != null )
        {
            address = new InternetAddress[strArr.length];
            for (int i = 0; i < strArr.length; i++)
            {
                if (strArr[i] != null)
                {                
                        address[i] = (InternetAddress)strArr[i];
                    
                }
            }            
        }    
        
        return address;
    }
    
    /**
     * Builds a new message from the fields. A blank from or subject is skipped, and recipients are
     * added only when their list is non-empty. The body is always a multipart, even with no text
     * and no attachments. The method needs to, cc, bcc and attachementMap to be non-null;
     * construction ensures this unless a setter later puts null into attachementMap.
     */
    public Message saveToMimeMessage(Session session) throws Exception 
    {     
        Message mimeMessage = new MimeMessage(session);

        if (StringUtils.trimToNull(from) != null)
        {
            mimeMessage.setFrom(new InternetAddress(from));
        }

        if (to.size()>0)
        {
            Address[] toArray = changeArrayType(to.toArray());
            mimeMessage.addRecipients(Message.RecipientType.TO, toArray);
        }

        if (cc.size()>0)
        {
            Address[] ccArray = changeArrayType(cc.toArray());
            mimeMessage.addRecipients(Message.RecipientType.CC, ccArray);
        }
        
        if (bcc.size()>0)
        {
            Address[] bccArray = changeArrayType(bcc.toArray());
            mimeMessage.addRecipients(Message.RecipientType.BCC, bccArray);
        }

        if ( StringUtils.trimToNull(subject) != null )
        {
            mimeMessage.setSubject(subject);
        }

        if ( sendDate != null )
        {
            mimeMessage.setSentDate(sendDate);
        }

        
        // MimeMultipart defaults to subtype mixed. The HTML part, the plain part and then the
        // attachments are therefore added as siblings in that order, not as alternatives.
        Multipart multipart = new MimeMultipart();

        if ( StringUtils.trimToNull(htmlBody) != null )
        {
            BodyPart bodyPart = new MimeBodyPart();
            // Both bodies are declared as UTF-8, whatever charset they were read with.
            bodyPart.setContent(htmlBody, "text/html;charset=UTF-8");
            multipart.addBodyPart(bodyPart);                    
        }
                
        if ( StringUtils.trimToNull(plainBody) != null )
        {            
            BodyPart bodyPart = new MimeBodyPart();
            bodyPart.setContent(plainBody, "text/plain;charset=UTF-8");
            multipart.addBodyPart(bodyPart);                    
        }
        
        Iterator iter = this.attachementMap.values().iterator();      
        while ( iter.hasNext() )
        {
            BodyPart part = (BodyPart)iter.next();
            multipart.addBodyPart(part);        
        }        

        mimeMessage.setContent(multipart);        

        return mimeMessage;
    }
    
    
    public String getFrom()
    {        
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }


    public String getHtmlBody()
    {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody)
    {
        this.htmlBody = htmlBody;
    }

    public String getPlainBody()
    {
        return plainBody;
    }

    public void setPlainBody(String plainBody)
    {
        this.plainBody = plainBody;
    }

    public Date getReceiveDate()
    {
        return receiveDate;
    }

    public void setReceiveDate(Date receiveDate)
    {
        this.receiveDate = receiveDate;
    }

    public Date getSendDate()
    {
        return sendDate;
    }

    public void setSendDate(Date sendDate)
    {
        this.sendDate = sendDate;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public Map getAttachementMap()
    {
        return attachementMap;
    }

    public void setAttachementMap(Map attachementMap)
    {
        this.attachementMap = attachementMap;
    }

    public List getBcc()
    {
        return bcc;
    }

    /**
     * Replaces the list only for a non-null, non-empty array; otherwise the current list stays.
     * Null entries are skipped. InternetAddress throws on a malformed address, so a failure
     * partway through leaves a new list that is only partly filled.
     */
    public void setBcc(String[] bccArray) throws Exception
    {
        if (bccArray != null && bccArray.length != 0)
        {
            this.bcc = new ArrayList();
            for (int i = 0; i < bccArray.length; i++)
            {
                if (bccArray[i] != null)
                {
                    this.bcc.add(new InternetAddress(bccArray[i]));
                }
            }
        }

    }

    public List getCc()
    {
        return cc;
    }

    /**
     * Follows the same rules as setBcc: an empty or null array keeps the old list, null entries
     * are skipped, and a bad address stops partway.
     */
    public void setCc(String[] ccArray) throws Exception
    {
        if (ccArray != null && ccArray.length != 0)
        {
            this.cc = new ArrayList();
            for (int i = 0; i < ccArray.length; i++)
            {
                if (ccArray[i] != null)
                {
                    this.cc.add(new InternetAddress(ccArray[i]));
                }
            }
        }

    }

    public Map getInlineMap()
    {
        return inlineMap;
    }

    public void setInlineMap(Map inlineMap)
    {
        this.inlineMap = inlineMap;
    }

    public List getTo()
    {
        return to;
    }

    /**
     * Follows the same rules as setBcc, applied to the To list.
     */
    public void setTo(String[] toArray) throws Exception
    {
        if (toArray != null && toArray.length != 0)
        {
            this.to = new ArrayList();
            for (int i = 0; i < toArray.length; i++)
            {
                if (toArray[i] != null)
                {
                    this.to.add(new InternetAddress(toArray[i]));
                }
            }
        }
    }
    
    /**
     * Keys the part by the file name stored on it. A part added through the public overload is
     * therefore keyed by its encoded name, which equals the plain name only when encodeText left
     * it unchanged.
     */
    private void addAttachement(BodyPart bodypart) throws Exception
    {
        attachementMap.put(bodypart.getFileName(), bodypart);
    }
    
    /**
     * Attaches a disk file under a display name. FileDataSource only refers to the path, so the
     * file is read when the message is written.
     */
    public void addAttachement(String fileFullName, String fileName) throws Exception
    {
        MimeBodyPart mimeBodyPart = new MimeBodyPart();
        DataSource source = new FileDataSource(fileFullName);
        mimeBodyPart.setDataHandler(new DataHandler(source));
        // encodeText returns an ASCII name unchanged and turns any other name into a MIME encoded
        // word.
        mimeBodyPart.setFileName(MimeUtility.encodeText(fileName));
        addAttachement(mimeBodyPart);
    }
    
    /**
     * Removes the entry by its map key. A name that is not present is ignored.
     */
    public void removeAttachement(String fileName) throws Exception
    {
        attachementMap.remove(fileName);
    }
    
    /**
     * Returns null when no attachment has this key.
     */
    public BodyPart getAttachmentContent(String fileName) throws Exception
    {
        return (MimeBodyPart)attachementMap.get(fileName);
    }
    
    /**
     * Joins the keys with semicolons in HashMap iteration order; for example, keys a.txt and b.doc
     * give "a.txt;b.doc". An empty map gives "" and a null key appears as "null".
     */
    public String getAttachementNameList() throws Exception
    {
        Iterator iter = attachementMap.keySet().iterator();
        StringBuffer sb = new StringBuffer();
        while ( iter.hasNext() )
        {
            sb.append((String)iter.next()).append(";");
        }
        
        String retStr = sb.toString();
        // Drops the trailing semicolon that the loop leaves.
        return retStr.length()>0?retStr.substring(0,retStr.length()-1):"";
    }
    
    /**
     * Returns a new list, so changing the list does not change the map, but the parts in it are
     * the same objects.
     */
    public List getAttachementList() throws Exception
    {
        return new ArrayList(attachementMap.values());
    }
    

}
