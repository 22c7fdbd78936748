/*
 * Looks up message text in a Properties object set from outside, keyed by the decimal form of an
 * int code.
 */
package com.caltavex.ecallcenter.hollydm.dial.util;

import java.util.Properties;

public class ListenMessageUtil {
	Properties messages;

	/**
	 * Code 12 is looked up as "12"; an unknown code yields null, and setMessages must run before
	 * this call.
	 */
	public String getErrorMessage(int key) {
		return messages.getProperty(String.valueOf(key));
	}

	public Properties getMessages() {
		return messages;
	}

	public void setMessages(Properties messages) {
		this.messages = messages;
	}
}
