/*
 * Shares one JavaMail session, created on first use from system parameters for SMTP and POP3 with
 * authentication on, and uses it to load EmailObject files and save them.
 */
package com.caltavex.ecallcenter.hollycc.util;

import java.io.File;
import java.util.Properties;

import javax.mail.Session;

public class EmailUtil
{    
    /**
     * Built by the first getEmailSession call and reused afterwards, so later changes to the mail
     * parameters do not reach this session.
     */
    private static Session mailSession = null;
    
    public static Session getEmailSession() 
    {
        if (mailSession == null)
        {            
            Properties p = new Properties();
            // Properties is a Hashtable, so a parameter that comes back null makes put throw
            // NullPointerException.
            p.put("mail.smtp.host", SysParamUtil.getSysParam("EMAIL_SMTP_SERVER"));
            p.put("mail.smtp.port", SysParamUtil.getSysParam("EMAIL_SMTP_PORT"));
            p.put("mail.pop3.host", SysParamUtil.getSysParam("EMAIL_POP3_SERVER"));
            p.put("mail.pop3.port", SysParamUtil.getSysParam("EMAIL_POP3_PORT"));
            p.put("mail.smtp.auth", "true");
            mailSession = Session.getInstance(p,new DefaultAuthenticator(SysParamUtil.getSysParam("EMAIL_USERNAME"),
            SysParamUtil.getSysParam("EMAIL_PASSWORD")));
        }
    	
        return mailSession;
    }
    
    public static EmailObject getEmailObject(File f) throws Exception 
    {
        return new EmailObject(getEmailSession(), f);  
    }
  
    public static void saveEmailObject(EmailObject emailObject, File f) throws Exception
    {
        emailObject.saveEmailObject(getEmailSession(), f);
    }
    
}
