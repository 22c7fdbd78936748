/*
 * Declares one String-returning getUserMessage method and a BEAN_ID constant.
 */
package com.caltavex.service.message.service;

public interface UserMessageManager
{

	String BEAN_ID = "message.userMessage";
	public String getUserMessage();


}
