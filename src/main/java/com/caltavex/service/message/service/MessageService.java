package com.caltavex.service.message.service;

import com.caltavex.service.system.security.model.User;

import java.util.Collection;

/**
 * Each send or delete returns an int result. Overloads address recipients as User objects,
 * login name arrays, a single User or a single login name.
 */
public interface MessageService {

	/**
	 * timeout is in seconds (0: the message does not expire).
	 */
	public int batchSendMessage(String channelID, String title,
			String url, String content, String businessId, Collection users,
			long timeout);

	public int batchSendMessage(String channelID, String title,
			String url, String content, String businessId, String[] loginNames,
			long timeout);

	public int sendMessage(String channelID, String title,
			String url, String content, String businessId, User user,
			long timeout);

	public int sendMessage(String channelID, String title, String url,
			String content, String businessId, String loginName,
			long timeout);
	
	/**
	 * 删除消息
	 */
	public int deleteMessage(String businessId);

}
