/*
 * Declares persistence operations for Message records and for UserMessage records, which are keyed
 * by a customer number together with a message id. Both kinds can be added, updated, deleted,
 * fetched by key and queried with caller-supplied strings. Messages can also be deleted as a list
 * and read page by page.
 */
package com.caltavex.service.message.persist;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;

import java.util.List;

public interface MessageDAO {
	public void addMessage(Message message);
	
	public void addUserMessage(UserMessage userMessage);

	public void updateUserMessage(UserMessage userMessage);

	public void updateMessage(Message message);

	public void deleteMessage(String messageid);
	
	public void deleteUserMessage(UserMessage userMessage);
	
	public void deleteMessageForFacade(List messages);
	
	public List queryAllUser();
	
	public List queryUserMessage(String sql);
	
	public List queryMessage(String sql);

	public UserMessage getUserMessage(String customerno,String messageid);
	
	public Message getMessage(String messageid);
	
	public VOResult getPageResult(String hsql, int currentPage, int pageSize);
}
