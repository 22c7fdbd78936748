/*
 * Hands JavaMail the same user name and password, built once in the constructor, whenever a mail
 * session asks for authentication.
 */
package com.caltavex.ecallcenter.hollycc.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * 
 * <p>Title:默认验证</p>
 * 
 */

class DefaultAuthenticator extends Authenticator {
	
	private PasswordAuthentication pas;
	
	public DefaultAuthenticator(String userName,String password){
		pas= new PasswordAuthentication(userName,password);
	}
		
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return pas;
	}

}
