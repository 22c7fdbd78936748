/*
 * Implements MessageDAO on top of HibernateBaseDAOImpl: single-record writes, deletes and lookups
 * go through the inherited create, update, delete and get helpers, and query strings are passed
 * through unchanged. Message records are keyed by messageid alone, while UserMessage records use a
 * composite UserMessageKey of customer number and message id. Deleting a list of messages is the
 * one path that calls the Spring HibernateTemplate directly.
 */
package com.caltavex.service.message.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;
import com.caltavex.service.message.model.UserMessageKey;
import com.caltavex.service.message.persist.MessageDAO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageDAOHibernate extends HibernateBaseDAOImpl implements
		MessageDAO {
	private static final Log logger = LogFactory
			.getLog(MessageDAOHibernate.class);

	public void addMessage(Message message) {
		create(message);
	}

	public void addUserMessage(UserMessage userMessage) {
		create(userMessage);
	}

	public void updateMessage(Message message) {
		update(message);
	}

	public void updateUserMessage(UserMessage userMessage) {
		update(userMessage);
	}

	public void deleteMessage(String messageid) {
		delete(Message.class, messageid);
	}

	public void deleteUserMessage(UserMessage userMessage) {
		delete(userMessage);
	}

	/**
	 * HibernateTemplate.deleteAll deletes every entity in the collection in one call, so the list
	 * must hold entity objects rather than message ids.
	 */
	public void deleteMessageForFacade(List messages) {
		this.getHibernateTemplate().deleteAll(messages);
	}

	public List queryAllUser() {
		// The query has no condition, so the result holds every UserInfo entity.
		String hql="select user from com.caltavex.service.message.model.UserInfo as user ";
		return query(hql);
	}

	public List queryUserMessage(String whereStr) {
		return query(whereStr);
	}

	public List queryMessage(String whereStr) {
		return query(whereStr);
	}

	public UserMessage getUserMessage(String customerno, String messageid) {
		// UserMessage is looked up by this composite key object, so both the customer number and
		// the message id must be set before get is called.
		UserMessageKey pkUserMessage = new UserMessageKey();
		pkUserMessage.setCustomerno(customerno);
		pkUserMessage.setMessageid(messageid);
		Object obj = get(UserMessage.class, pkUserMessage);
		return (UserMessage) obj;
	}

	public Message getMessage(String messageid) {
		Object obj = get(Message.class, messageid);
		return (Message) obj;
	}

	@Override
	public VOResult getPageResult(String hsql, int currentPage, int pageSize) {
		return findPageResult(hsql, currentPage, pageSize);
	}

}
