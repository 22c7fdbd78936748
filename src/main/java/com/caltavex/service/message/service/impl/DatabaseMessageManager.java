/*
 * Stores messages in the Message table with one UserMessage row per recipient, and mirrors each
 * change into per-user message caches through MessageCacheUtil. It also serves the current user's
 * active messages. The add paths stamp the creation time and creator, save the Message, update the
 * cache, then insert UserMessage rows with readstatus 0. The scheduled and facade delete paths
 * clear caches and remove both Message and UserMessage rows. queryMessageForPrompt reads the cache
 * first and falls back to a database query that also fills the cache. Times are kept as
 * fixed-width "yyyy-MM-dd HH:mm:ss" strings, so string comparison follows time order; messageDAO
 * must be set before use.
 */
package com.caltavex.service.message.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserInfo;
import com.caltavex.service.message.model.UserMessage;
import com.caltavex.service.message.model.UserMessageKey;
import com.caltavex.service.message.persist.MessageDAO;
import com.caltavex.service.message.service.Cache.MessageCacheUtil;
import com.caltavex.service.system.security.util.LoginUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 基于数据库的消息管理器实现类 <br>
 * <p>继承消息管理器的抽象实现类,实现其业务逻辑</p>
 * 
 */

public class DatabaseMessageManager extends AbstractMessageManager {

    /**
     * <p>Title: 新建消息，发送给loginIds组中的所有用户(不群发)</p>
     * <p>Description: </p>
     * @param message message消息
     * @param loginIds String类型数组的接收消息用户的ID数组 
     */
    public void addMessageByUser(Message message, String[] loginIds){
        // The creator is the current login name, passed through StringUtil.killNull before it is
        // stored.
        String nowUserId = StringUtil.killNull(LoginUtil.getLoginName());

        // newMsg refers to the caller's object, not a copy, so the caller's Message also receives
        // the creation date and creator set below.
        Message newMsg =  message;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");   
        newMsg.setCreatedate(formatter.format(calendar.getTime()));
        newMsg.setCreater(nowUserId);
            //保存message表
        messageDAO.addMessage(newMsg);
        // The cache is told about the message right after the Message row is saved, using the id
        // the message holds at that point, and before any UserMessage row exists.
        MessageCacheUtil.informMany(loginIds, newMsg.getMessageid(), newMsg);            
            //插入新用户数据
        for(int i = 0;i<loginIds.length;i++){
            // Adds one unread row per login id (readstatus 0, the value the prompt query selects),
            // keyed by the pair of login id and message id; two ids give two rows.
            UserMessage userMessage = new UserMessage();
            UserMessageKey pk = new UserMessageKey();
            pk.setCustomerno(loginIds[i]);
            pk.setMessageid(newMsg.getMessageid());
            userMessage.setId(pk);
            userMessage.setReadstatus(new Integer(0));
            //设置User_Message表
            messageDAO.addUserMessage(userMessage);           
        }        
    }
    private Log logger = LogFactory.getLog(DatabaseMessageManager.class);

    /**
     * <p>Title: 新建消息，使该消息针对所有用户（群发）</p>
     * <p>Description: 
     * 向Message表加入消息，并为所有用户在UserMessage表中加入未读记录。
     * </p>
     * @param messages List类型的消息
     */ 
    public void addMessage(List messages) {                
        // Users are loaded once and reused for every message, so 2 messages and 3 users give 2
        // Message rows and 6 UserMessage rows.
        List userList = messageDAO.queryAllUser();
        Iterator it = messages.iterator();
        List newMessages =new ArrayList();
        String nowUserId=StringUtil.killNull(LoginUtil.getLoginName());
            // The calendar is read once, so every message in the batch gets the same creation
            // timestamp.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");   
        while(it.hasNext()){
            Message message = (Message)it.next();
            message.setCreatedate(formatter.format(calendar.getTime()));
            message.setCreater(nowUserId);            
            //保存message表
            messageDAO.addMessage(message);           
            // informEveryone runs after the Message row is saved and before its UserMessage rows
            // are inserted.
            MessageCacheUtil.informEveryone(message.getMessageid(), message);
            Iterator userIt = userList.iterator();
            while(userIt.hasNext()){                
                UserInfo user = (UserInfo)userIt.next();
                UserMessage userMessage = null;
                userMessage = new UserMessage();
                UserMessageKey pk = new UserMessageKey();
                pk.setCustomerno(user.getCustomerno());
                pk.setMessageid(message.getMessageid());
                userMessage.setId(pk);
                userMessage.setReadstatus(new Integer(0));
                //设置User_Message表
                messageDAO.addUserMessage(userMessage);                            
            }            
        }          
    }
    
    /**
     * <p>Title: 新建消息，发送给loginIds组中的所有用户(不群发)</p>
     * <p>Description: 
     * 保存message表，并针对具体用户在User_Message表中增加记录。
     * <p/> 
     * @param messages List类型的接收消息 
     * @param loginIds String类型数组的接收消息用户的ID数组 
     */    
    public void addMessage(List messages, String[] loginIds) {
        Iterator it = messages.iterator();
        String nowUserId=StringUtil.killNull(LoginUtil.getLoginName());
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");   
        while(it.hasNext()){
            Message message = (Message)it.next();
            message.setCreatedate(formatter.format(calendar.getTime()));
            message.setCreater(nowUserId);            
            //保存message表
            messageDAO.addMessage(message);            
            // Only the given login ids are informed; the same id array is reused for each message
            // in the list.
            MessageCacheUtil.informMany(loginIds, message.getMessageid(), message);
            //插入新用户数据
            for(int i = 0;i<loginIds.length;i++){
                // Uses the same row layout as addMessageByUser: one unread UserMessage per login
                // id per message.
                UserMessage userMessage = new UserMessage();
                UserMessageKey pk = new UserMessageKey();
                pk.setCustomerno(loginIds[i]);
                pk.setMessageid(message.getMessageid());
                userMessage.setId(pk);
                userMessage.setReadstatus(new Integer(0));
                //设置User_Message表
                messageDAO.addUserMessage(userMessage);
                
            }
        }        
    }
    /**
     * 用于Quartz任务<br/>
     * 从所有用户的缓存中移除给出的消息。
     * @param messages List消息集合
     */
    public void deleteMessageForQuartz(List messages) {
        // Touches only the caches; no table row is removed here.
        MessageCacheUtil.abandonFromEveryone(messages);
    }

    /**
     * 用于Quartz任务<br/>
     * 查询已过期或状态大于0的消息，从缓存中移除后在Message表中删除。
     */
    public void deleteMessageForQuartz() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
        // Current time in the stored format; with fixed-width strings, enddate <= dateStr selects
        // messages whose end time has been reached.
        String dateStr = formatter.format(calendar.getTime());
        StringBuffer querySQL = new StringBuffer("select message from com.caltavex.service.message.model.Message as message ");
        querySQL.append(" where message.enddate <='"+dateStr+"'");
        // Either condition selects a message, so a message with a future end date is still removed
        // if its messagestatus is above 0.
        querySQL.append(" or message.messagestatus>0");
        List messages = messageDAO.queryMessage(querySQL.toString());
        if (logger.isDebugEnabled()) {
            logger.debug("deleteMessageForQuartz() -  : StringBuffer querySQL="+querySQL);
        }
        // Caches are cleared for the whole batch before any row is deleted.
        deleteMessageForQuartz(messages);
        Iterator it = messages.iterator();
        while(it.hasNext()){
            Message message = (Message)it.next();
            String messageId = message.getMessageid();
            // Its User_Message rows are deleted first, then the Message row by id.
            StringBuffer userMsgQuery = new StringBuffer("select usermessage from com.caltavex.service.message.model.UserMessage as usermessage ");
            // escapeQueryValue doubles single quotes, so an id containing ' stays inside the
            // string literal.
            userMsgQuery.append(" where usermessage.id.messageid='"+escapeQueryValue(messageId)+"'");
            messageDAO.deleteMessageForFacade(messageDAO.queryUserMessage(userMsgQuery.toString()));
            messageDAO.deleteMessage(messageId);
            logger.debug("message id is "+messageId+"\n");
        }
    }

    /**
     * <p>Title: 删除消息</p>
     * <p>Description: 
     * 通过组消息删除方法完成删除。
     * <p/>
     * @param messages List类型用于删除消息的参数 
     */
    public void deleteMessage(List messages) {
        // Handled the same way as deleteMessageForFacade: each list element is a Message or a
        // message id.
        deleteMessageForFacade(messages);       
    }    

    /**
     * <p>Title: 删除一条用户-消息内容</p>
     * <p>Description: 
     * 根据给出的消息内容，完成UserMessage对象的删除操作，并将缓存清空
     * <p/>
     * @param userMessage UserMessage需要删除的对象
     */
    public void deleteUserMessage(UserMessage userMessage) {
//      删除缓存中数据 
        MessageCacheUtil.abandonFromOne(userMessage.getId().getCustomerno(), userMessage.getId().getMessageid());
//      删除数据库中数据
        messageDAO.deleteUserMessage(userMessage);
    }    
    
    /**
     * <p>Title: 删除组消息</p>
     * <p>Description: 
     * 根据给出的消息内容，完成对组消息的删除
     * <p/>
     * @param messages List类型的组消息
     */
    public void deleteMessageForFacade(List messages) {
        // Each element is either a Message, matched by business id or message id, or any other
        // object, whose String.valueOf form is used as a message id; a null element becomes the
        // text "null".
        Iterator it = messages.iterator();
        Message m;
        while(it.hasNext()){
            Object o = it.next();
            StringBuffer msgQuery = null;
            if(o instanceof Message){
                m = (Message)o;
                msgQuery = new StringBuffer("select message from com.caltavex.service.message.model.Message as message");
                // A non-empty business id wins over the message id, so one element can match
                // several messages. For example, an element with business id B and message id M
                // selects every message with business id B, whatever its id.
                if(m.getBusinessid()!=null&&!"".equals(m.getBusinessid())){
                    msgQuery.append(" where message.businessid='"+escapeQueryValue(m.getBusinessid())+"'");                    
                }else{
                    msgQuery.append(" where message.messageid='"+escapeQueryValue(m.getMessageid())+"'");
                }
            }else{
                msgQuery = new StringBuffer("select message from com.caltavex.service.message.model.Message as message");
                msgQuery.append(" where message.messageid='"+escapeQueryValue(o)+"'");
            }
            // The Message query is run through queryUserMessage, which forwards it to
            // MessageDAO.queryUserMessage; the loop below casts each result to Message.
            List list = queryUserMessage(msgQuery.toString());
            Iterator msgIt = list.iterator();
            while(msgIt.hasNext()){
                Message msg = (Message)msgIt.next();
                // For each matched message, the Message row is deleted first, then
                // abandonFromEveryone is called, and then its UserMessage rows are looked up by
                // message id and deleted.
                messageDAO.deleteMessage(msg.getMessageid());
                MessageCacheUtil.abandonFromEveryone(msg.getMessageid());
                StringBuffer userMsgQuery = new StringBuffer("select usermessage from com.caltavex.service.message.model.UserMessage as usermessage ");            
                userMsgQuery.append(" where usermessage.id.messageid='"+escapeQueryValue(msg.getMessageid())+"'");
                List userMsgList = messageDAO.queryUserMessage(userMsgQuery.toString()); 

                //删除该消息的所有用户-消息记录
                messageDAO.deleteMessageForFacade(userMsgList);
            }
        }
    }

    /**
     * <p>Title: 更新UserMessage</p>
     * <p>Description: </p>
     * @param userMessage UserMessage
     */
    public void updateUserMessage(UserMessage userMessage) {
        // The row is updated first, then this message is dropped from that one user's cache entry.
        messageDAO.updateUserMessage(userMessage);
        MessageCacheUtil.abandonFromOne(userMessage.getId().getCustomerno(), userMessage.getId().getMessageid());
    }

    /**
     * <p>Title: 更新一个或一组Message</p>
     * <p>Description: 
     * 只是更新缓存中和Message中的标题，内容等信息，未牵涉到广播范围和阅读与否的状态内容 
     * <p/>
     * @param messages List类型的消息
     */
    public void updateMessage(List messages) {
        // For each message the cache is updated before the table, so a failing DAO update leaves
        // the new copy in the cache.
        Iterator it = messages.iterator();
        while(it.hasNext()){
            Message message=(Message)it.next();
            //更新缓存中的消息            
            MessageCacheUtil.informEveryoneWeak(message.getMessageid(), message);
            //更新message表部分字段 
            messageDAO.updateMessage(message);
        }        
    }
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#queryMessage(java.lang.String)
    */
    public Map queryMessage(String messageQuery) {
       // Results become a HashMap keyed by message id; a repeated id keeps the last message, and
       // the map has no order.
       List list = messageDAO.queryMessage(messageQuery);
       Map map = new HashMap();
       for(int i =0; i<list.size(); i++){
           Message message = (Message)list.get(i);
           map.put(message.getMessageid(), message);
       }
        return map;
    }    

    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#getPageResult(java.lang.String, int, int)
    */
    public VOResult getPageResult(String queryString ,int currentPage ,int rows) {
        VOResult vo = messageDAO.getPageResult(queryString, currentPage, rows);
        return vo;
    }

    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#queryUserMessage(java.lang.String)
    */
    public List queryUserMessage(String messageQuery) {
        List list = messageDAO.queryUserMessage(messageQuery);        
        return  list;
    }

    /**
     * 获取当前登录用户的未读消息，优先从缓存读取，缓存中没有该用户时从数据库读取并建立缓存
     * @return 消息id到消息的Map
     */
    private Map queryMessageForPromptInternal(){
        String loginName = StringUtil.killNull(LoginUtil.getLoginName());
        // There are three outcomes. A non-null cached map is returned as is. A null map for a user
        // the cache already knows gives a new empty map. An unknown user triggers the database
        // load below.
        Map result = MessageCacheUtil.getMessages(loginName);         
        if(result!=null){
            //表明缓存中有数据信息
            return result;
        }else{
            boolean isExist = MessageCacheUtil.exists(loginName);                        
            if(isExist){
//              缓存中已有该用户但没有消息，返回空Map
                return new HashMap();
            }else{
//              缓存中没有该用户，从数据库读取
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
                // The query keeps this user's unread rows whose message satisfies begindate <= now
                // < enddate, all compared as formatted strings.
                String curTime = formatter.format(calendar.getTime());
                
                    StringBuffer query = new StringBuffer();
                    query.append("select message from " +
                            UserMessage.class.getName() + " as usermessage ");                    
                    query.append(",com.caltavex.service.message.model.Message as message  ");
                    query.append(" where usermessage.readstatus =0 ");
                    query.append("and usermessage.id.customerno='"+escapeQueryValue(loginName)+"'");
                    query.append(" and usermessage.id.messageid=message.messageid ");
                    query.append(" and message.begindate <= '"+curTime+"'");
                    query.append(" and message.enddate > '"+curTime+"'");
                result = queryMessage(query.toString());
                //建立缓存中该用户的节点，并放入读取的消息
                MessageCacheUtil.createNode(loginName);
                MessageCacheUtil.exists(loginName);
                // Each loaded message is added to the user's node; the same map is then returned
                // to the caller.
                Iterator iter = result.values().iterator();
                Message m = null;
                while(iter.hasNext()){
                    m = (Message)iter.next();
                    MessageCacheUtil.informOne(loginName, m.getMessageid(), m);                        
                }
            }
        }
        return result;
    }
    
    /* (non-Javadoc)
    * @see com.caltavex.service.message.service.MessageManager#queryMessageForPrompt()
    */    
    public Map queryMessageForPrompt() {
        //数据库查询或缓存中的消息
                    Map temp = queryMessageForPromptInternal();                                        
                    //只保留当前处于有效期内的消息
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
                    // The date window is checked here because the cached branch of
                    // queryMessageForPromptInternal returns messages without checking their dates.
                    String curTime = formatter.format(calendar.getTime());
                    Map last = new HashMap();
                    Iterator iter = temp.entrySet().iterator();
                    Map.Entry entry;
                    Message message;
                    while(iter.hasNext()){
                        entry = (Map.Entry)iter.next();
                        message = (Message)entry.getValue();
                        // Keeps messages with begindate <= curTime < enddate by string comparison.
                        // A message whose begin equals curTime is kept, and one whose end equals
                        // curTime is dropped. A null begin or end date makes compareTo throw
                        // NullPointerException.
                        if(curTime.compareTo(message.getEnddate())<0&&
                                curTime.compareTo(message.getBegindate())>=0){
                            last.put(entry.getKey(), entry.getValue());                            
                        }                        
                    }                    
        // A new map is returned, so the cached map is never filtered in place.
        return last;        
    }
    
    /**
     * @see com.caltavex.service.message.service.MessageManager#getUserMessage(java.lang.String, java.lang.String)
     */
    public UserMessage getUserMessage(String loginName, String messageId){
        return messageDAO.getUserMessage(loginName, messageId);
    }
    
    /**
     * @see com.caltavex.service.message.service.MessageManager#getMessage(java.lang.String)
     */
    public Message getMessage(String messageId){
        return messageDAO.getMessage(messageId);
    }

    /**
     * 转义查询语句中字符串常量里的单引号
     */
    private static String escapeQueryValue(Object value){
        // String.valueOf turns null into "null"; each single quote is doubled, so a'b becomes a''b
        // and stays inside the quoted literal.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * @return 返回 messageDAO。
     */
    public MessageDAO getMessageDAO() {
        return messageDAO;
    }

    /**
     * @param messageDAO 要设置的 messageDAO。
     */
    public void setMessageDAO(MessageDAO messageDAO) {
        this.messageDAO = messageDAO;
    }

    /**
     * 消息数据接口类
     */
    private MessageDAO messageDAO;
}
