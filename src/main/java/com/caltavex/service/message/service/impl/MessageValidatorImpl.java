/*
 * Checks whether a message topic or a channel name is still unused by querying the database
 * through managers fetched from DefaultBeanFactory. Each check builds an HQL string around the
 * escaped value and returns true only when its query finds nothing.
 */
package com.caltavex.service.message.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.message.service.ChannelManager;
import com.caltavex.service.message.service.MessageManager;

import java.util.List;
import java.util.Map;

public class MessageValidatorImpl {
	public boolean isTopicValid(String messagetopic) {
		MessageManager messageManager = (MessageManager) DefaultBeanFactory
				.getBean("message.databaseManager");
		String hql = "select message from com.caltavex.service.message.model.Message as message  where message.messagetopic='"
				+ escapeQuote(messagetopic) + "'";

		// A single match is enough to return false, which marks the topic as already taken.
		Map messages = messageManager.queryMessage(hql);
		if (messages.size() > 0) {
			return false;
		} else
			return true;

	}

	public boolean isChannelValid(String channelname) {
		ChannelManager channelManager = (ChannelManager) DefaultBeanFactory
				.getBean("message.channelManager");
		// The escaped name is used with like but no % is added around it, so it is compared as the
		// whole name.
		String hql = "select channel from com.caltavex.service.message.model.Channel as channel  where channel.channelname like '"
				+ escapeQuote(channelname) + "'";

		List messages = channelManager.queryChannel(hql);
		if (messages.size() > 0) {
			return false;
		} else
			return true;
	}

	// 单引号转义，防止HQL注入
	private static String escapeQuote(String value) {
		// Doubles each single quote, as HQL string literals require, so O'Neil becomes O''Neil; a
		// null value stays null.
		return value == null ? null : value.replace("'", "''");
	}

}
