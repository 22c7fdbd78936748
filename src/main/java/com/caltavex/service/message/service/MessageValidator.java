/*
 * Checks whether a message topic or a channel id exists.
 */
package com.caltavex.service.message.service;

public interface MessageValidator {
	/*检查消息主题（是否存在）*/
	public boolean isTopicValid(String topic);
	/*检查消息通道（是否存在）*/
	public boolean isChannelValid(String channelId);
	
}
