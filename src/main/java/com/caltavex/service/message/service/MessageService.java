package com.caltavex.service.message.service;

import com.caltavex.service.system.security.model.User;

import java.util.Collection;

/**
 * Each send or delete returns an int result. Overloads address recipients as User objects,
 * customer number arrays, a single User or a single customer number.
 */
public interface MessageService {

	/**
	 * expirationDate is a long rather than a Date object.
	 */
	public int batchSendMessage(String title, String content,
			String channel, String topic, String priority, Collection users,
			long expirationDate);

	public int batchSendMessage(String title, String content,
			String channel, String topic, String priority, String[] customernos,
			long expirationDate);

	public int sendMessage(String title, String content,
			String channel, String topic, String priority, User user,
			long expirationDate);

	public int sendMessage(String customerno, String title, String content,
			String channel, String topic, String priority,
			long expirationDate);
	
	/**
	 * 删除消息
	 */
	public int deleteMessage(String topic);

}
