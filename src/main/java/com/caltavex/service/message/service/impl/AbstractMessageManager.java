/*
 * Supplies do-nothing bodies for a set of MessageManager operations, so a concrete manager
 * overrides only the ones it needs. Each void method here ignores its arguments. queryMessage,
 * queryUserMessage and getPageResult return null. DatabaseMessageManager extends this class and
 * replaces most of these bodies; any method a subclass leaves alone silently does nothing.
 */
package com.caltavex.service.message.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.message.model.UserMessage;
import com.caltavex.service.message.service.MessageManager;

import java.util.List;
import java.util.Map;

/**
 * 消息管理器抽象实现类 <br>
 * <p>消息管理器抽象实现类,构造消息管理器的抽象实现,未完全实现消息管理器的业务逻辑,用户
 * 可以根据需求进行扩展 </p>
 * 
 */

public abstract class AbstractMessageManager implements MessageManager {
    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.MessageManager#deleteMessage(java.util.List)
     */
    public void deleteMessage(List message) {
        
    }
    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.MessageManager#addMessage(java.util.List)
     */
    public void addMessage(List message) {
        
    }
    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.MessageManager#addMessage(java.util.List, java.lang.String[])
     */
    public void addMessage(List message, String[] ids) {
        
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#addUserMessage(com.caltavex.service.message.model.UserMessage)
    */
    public void addUserMessage(UserMessage message) {
        
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#queryMessage(java.lang.String)
    */
    public Map queryMessage(String messageQuery) {
        
        // Returns null, not an empty Map, so callers must check for null when a subclass keeps
        // this body; DatabaseMessageManager overrides it with a map built from DAO results.
        return null;
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#updateMessage(java.util.List)
    */
    public void updateMessage(List message) {
        
    }
    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.MessageManager#deleteMessageForQuartz()
     */
    public void deleteMessageForQuartz() {
        
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#deleteUserMessage(com.caltavex.service.message.model.UserMessage)
    */
    public void deleteUserMessage(UserMessage userMessage) {
        
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#queryUserMessage(java.lang.String)
    */
    public List queryUserMessage(String messageQuery) {      
        // Also returns null for the user-message list; DatabaseMessageManager overrides it to
        // forward the query string to MessageDAO.queryUserMessage.
        return null;
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#updateUserMessage(com.caltavex.service.message.model.UserMessage)
    */
    public void updateUserMessage(UserMessage userMessage) {
        
    }
    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.MessageManager#deleteMessageForFacade(java.util.List)
     */
    public void deleteMessageForFacade(List messages) {
        
    }
    /* (non-Javadoc)
     * @see com.caltavex.service.message.service.MessageManager#deleteMessageForQuartz(java.util.List)
     */
    public void deleteMessageForQuartz(List messages) {
        
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#getPageResult(java.lang.String, int, int)
    */
    public VOResult getPageResult(String queryString ,int currentPage ,int rows) {
        
        // Gives a null page result unless overridden; DatabaseMessageManager passes the same query
        // string, page number and row count straight to MessageDAO.getPageResult.
        return null;
    }

}
