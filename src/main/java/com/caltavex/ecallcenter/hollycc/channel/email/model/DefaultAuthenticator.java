/*
 * Supplies one fixed user name and password to JavaMail. The pair is wrapped once at construction
 * and handed back whenever a session asks this authenticator for credentials.
 */
package com.caltavex.ecallcenter.hollycc.channel.email.model;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Email 认证机制
 *
 */
public class DefaultAuthenticator extends Authenticator {

    private PasswordAuthentication authentication;

    /**
     * 构造函数，需要给定用户名与密码
     * @param user
     * @param password
     */
    public DefaultAuthenticator(String user, String password) {
        authentication = new PasswordAuthentication(user, password);
    }

    /*
     * (non-Javadoc)
     * @see javax.mail.Authenticator#getPasswordAuthentication()
     */
    protected PasswordAuthentication getPasswordAuthentication() {
        // The same instance is returned on every request, so the credentials cannot change after
        // construction.
        return authentication;
    }

}
