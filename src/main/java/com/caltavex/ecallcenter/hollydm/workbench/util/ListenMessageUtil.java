/*
 * Looks up message text by integer code in a Properties table; setMessages must run before
 * getErrorMessage, which reads the field directly.
 */
package com.caltavex.ecallcenter.hollydm.workbench.util;

import java.util.Properties;

public class ListenMessageUtil {
	Properties messages;
	
	/**
	 * 获得错误消息
	 * @param key
	 * @return
	 */
	public String getErrorMessage(int key){
		// The code is turned into its decimal string, so 404 reads key "404"; a key that is absent
		// gives null.
		return messages.getProperty(String.valueOf(key));
	}

	/**
	 * 获得错误消息加载信息
	 * @return
	 */
	public Properties getMessages() {
		return messages;
	}

	/**
	 * 设置需要加载错误消息
	 * @param messages
	 */
	public void setMessages(Properties messages) {
		this.messages = messages;
	}
	
}
