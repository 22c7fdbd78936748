/*
 * Declares the service-level operations on messages and on per-customer UserMessage records.
 * Message writes take lists of messages, and addMessage and addMessageByUser also take a String
 * array, userArr. queryMessage and queryMessageForPrompt return a Map rather than a List.
 * UserMessage records are fetched by customer number and message id, then updated or deleted one
 * at a time.
 */
package com.caltavex.service.message.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;

import java.util.List;
import java.util.Map;

public interface MessageManager {
	public void deleteMessage(List messages);

	public void addMessage(List messages);
	
	public void addMessage(List messages, String[] userArr);
	
	public void addMessageByUser(Message message, String[] userArr);

	public void deleteMessageForFacade(List messages);

	public Map queryMessage(String messageQuery);

	public void updateMessage(List messages);

	public void deleteMessageForQuartz(List messages);

	public UserMessage getUserMessage(String customerno, String messageid);

	public Message getMessage(String messageid);
	
	public void addUserMessage(UserMessage userMessage);
	
	public List queryUserMessage(String sql);

	public void updateUserMessage(UserMessage userMessage);
	
	public void deleteUserMessage(UserMessage userMessage);

	public VOResult getPageResult(String hsql, int currentPage, int pageSize);
	
	public Map queryMessageForPrompt();
}
