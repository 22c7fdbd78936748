/*
 * Validates lists of Message objects, fills in their channel and dates, and hands them to the
 * "message.databaseManager" bean to add or delete. Each of the three notifyMessages variants
 * rejects a null or empty list and checks that the first element is a Message. It then resolves a
 * channel id by channel name through the "message.channelManager" bean, stamps each message, and
 * dispatches on the action type. The no-argument variant reads the messages, actionType and
 * messageChannel fields, which default to an empty list, "add" and "sheet". The list variant uses
 * its own messages parameter with those two fields, and the static variant uses channel "sheet",
 * sets level 2 and takes the action type as a parameter.
 */
package com.caltavex.service.message.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.exception.BaseRuntimeException;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.message.model.Channel;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.ChannelManager;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.message.util.MessageConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 处理消息的一个统一类 <br>
 * 表单、意见、邮件，任务等产生的消息，统一由本类处理 ，消息增加删除的处理统一，
 * 可以根据需要调用 {@link #notifyMessages(List messages,String[] ids) notifyMessages(List messages,String[] ids)} 。
 * 
 */

public class MessageFacade {
    /**
     * 连接日志
     */
    private static final Log logger = LogFactory.getLog(MessageFacade.class);

    /**
     * 构造函数
     */
    public MessageFacade() {
        super();
        // Starts with an empty list, so calling notifyMessages() before setMessages throws the
        // "Message don't allow null" exception.
        messages=new ArrayList();
    }// end of constructor.

    /**
     * 构造函数
     * @param messages List类型的消息
     */
    public MessageFacade(List messages) {
        super();
        // The list is kept by reference; notifyMessages later changes the caller's Message objects
        // in place.
        this.messages = messages;
    }// end of constructor.
    
    /**
     * 构造函数
     * @param messages List类型的消息
     * @param actionType 传入消息的操作类型
     */
    public MessageFacade(List messages,String actionType) {
        super();
        this.messages = messages;
        // Replaces the default "add"; any value other than "add" or "delete", including null,
        // makes notifyMessages throw.
        this.actionType = actionType;
    }// end of constructor.

    /**
     * @return 返回 messages。
     */
    public List getMessages() {
        return messages;
    }

    /**
     * @param messages
     *            要设置的 messages。
     */
    public void setMessages(List messages) {
        this.messages = messages;
    }
    

    /**
     * @return 返回 actionType。
     */
    public String getActionType() {
        return actionType;
    }
    /**
     * @param actionType
     *            要设置的 actionType。
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
    /**
     * @return 返回 messageChannel。
     */
    public String getMessageChannel() {
        return messageChannel;
    }

    /**
     * @param messageChannel
     *            要设置的 messageChannel。
     */
    public void setMessageType(String messageChannel) {
        // Sets messageChannel, the channel name that both instance notifyMessages methods look up.
        this.messageChannel = messageChannel;
    }
    
    /**
     * 消息保存到数据库或从数据库删除 <br>
     * <p>1.保存信息到数据库里，消息面向所有用户 ;<br> 
     * 2.整个消息为一个处理过程 ;<br>
     * 3.保存消息任务交给消息管理器 ;<br>
     * 4.消息面向指定用户的方法为: {@link #notifyMessages(List messages,String[] ids) notifyMessages(List messages,String[] ids)};</p>
     */
    public void notifyMessages() {
        if (logger.isDebugEnabled()) {
            logger.debug("notifyMessages(List,String[]) - start"); //$NON-NLS-1$
        }       
        // This check comes first, so a null list fails with a BaseRuntimeException rather than a
        // NullPointerException at get(0).
        if(messages==null||messages.size()==0){
            logger.error(" Message don't allow null");
            throw (new BaseRuntimeException("Message don't allow null "));
        }
        
        // Only the first element is type-checked; a later non-Message element fails with
        // ClassCastException in the loop, after the earlier elements have been stamped.
        if((messages.get(0) instanceof Message)){
            Iterator it= messages.iterator();
            Message message=null;
            //获取渠道id
            ChannelManager channelManager=(ChannelManager)DefaultBeanFactory
            .getBean("message.channelManager");
            // messageChannel is escaped before it goes into the quoted name literal; a null name
            // becomes the text "null".
            String query="select channel from com.caltavex.service.message.model.Channel as channel " +
            		"where channel.channelname='"+escapeQueryValue(messageChannel)+"'";
            List list=channelManager.queryChannel(query);
            // The first matching channel is used; an empty result makes get(0) throw
            // IndexOutOfBoundsException before any message is changed.
            String channelid=((Channel)list.get(0)).getChannelid();
            
            while (it.hasNext()) {
                message=(Message) it.next();
                message.setChannelid(channelid);
    
                //获取当前系统的时间
                Calendar calendar=Calendar.getInstance();
                SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");   
                // The creation date is set in both add and delete mode, before the action type is
                // checked.
                message.setCreatedate(formatter.format(calendar.getTime()));
                
                if(StringUtil.killNull(message.getBegindate()).length()==0){//如果开始时间为空,自动将开始时间设为当前时间
                    message.setBegindate(formatter.format(calendar.getTime()));
                }
                
                if(StringUtil.killNull(message.getEnddate()).length()==0){//如果结束时间为空，自动将结束时间设为90天后的时间
                    // The calendar is advanced only after createdate and begindate are formatted,
                    // so a message with neither date gets begin = now and end = now plus
                    // MessageConstants.TIME_TO_LIVE days. Because each message gets a fresh
                    // calendar, these additions never add up across messages.
                    calendar.add(Calendar.DATE, MessageConstants.TIME_TO_LIVE);
                    message.setEnddate(formatter.format(calendar.getTime()));
                }
            }
        }else{
            throw (new BaseRuntimeException("Input parameter must be com.caltavex.service.message.model.Message ")); 
        }
        
        // Add mode calls addMessage(messages) with no recipient ids; delete mode passes the
        // stamped messages to deleteMessageForFacade.
        if(actionType!=null&&actionType.equals("add")){
            MessageManager databaseManager=(MessageManager) DefaultBeanFactory
            .getBean("message.databaseManager");
            databaseManager.addMessage(messages);       
        }else if(actionType!=null&&actionType.equals("delete")){
            MessageManager databaseManager=(MessageManager) DefaultBeanFactory
            .getBean("message.databaseManager");
            databaseManager.deleteMessageForFacade(messages);  
        }else{
            // An unknown action type is rejected only after every message has already been
            // stamped.
            throw (new BaseRuntimeException("Input parameter TYPE must be add or delete ")); 
        }        
    }

    /**
     * 调用Database消息管理器对消息进行多用户的处理
     * @param messages List类型的消息
     * @param ids 接收消息的用户的ID
     */
    public void notifyMessages(List messages,String[] ids) {
        // The parameter messages hides the field, so this method validates and sends the list it
        // is given, not the one set on the facade; actionType and messageChannel still come from
        // the fields.
        if(messages==null||messages.size()==0){
            logger.error(" Message don't allow null");
             throw (new BaseRuntimeException("Message don't allow null "));
        }
        if((messages.get(0) instanceof Message)){
            Iterator it= messages.iterator();
            Message message=null;          
//          获取渠道id
            ChannelManager channelManager=(ChannelManager)DefaultBeanFactory
            .getBean("message.channelManager");
            String query="select channel from com.caltavex.service.message.model.Channel as channel " +
                    "where channel.channelname='"+escapeQueryValue(messageChannel)+"'";
            List list=channelManager.queryChannel(query);
            // Uses the same first-match rule as notifyMessages().
            String channelid=((Channel)list.get(0)).getChannelid();

            while (it.hasNext()) {
                message=(Message) it.next();
                message.setChannelid(channelid);
                //获取当前系统的时间
                Calendar calendar=Calendar.getInstance();
                SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");   
                message.setCreatedate(formatter.format(calendar.getTime()));
                
                if(StringUtil.killNull(message.getBegindate()).length()==0){//如果开始时间为空,自动将开始时间设为当前时间
                    message.setBegindate(formatter.format(calendar.getTime()));
                }
                
                if(StringUtil.killNull(message.getEnddate()).length()==0){//如果结束时间为空，自动将结束时间设为90天后的时间
                    // Applies the same end-date default, counted from this message's own calendar.
                    calendar.add(Calendar.DATE, MessageConstants.TIME_TO_LIVE);
                    message.setEnddate(formatter.format(calendar.getTime()));
                }
            }
        }else{
            throw (new BaseRuntimeException("Input parameter must be com.caltavex.service.message.model.Message ")); 
        }
        
        if(actionType!=null&&actionType.equals("add")){            
            MessageManager databaseManager=(MessageManager) DefaultBeanFactory
            .getBean("message.databaseManager");
            // A null or empty id array falls back to the same addMessage(messages) call that
            // notifyMessages() makes in add mode.
            if(ids!=null&&ids.length>0){
                //发送给指定用户
                databaseManager.addMessage(messages, ids);
            }else{
                databaseManager.addMessage(messages);
            }                
        }else if(actionType!=null&&actionType.equals("delete")){
            MessageManager databaseManager=(MessageManager) DefaultBeanFactory
            .getBean("message.databaseManager");
            // ids is not used in delete mode; the whole list goes to deleteMessageForFacade.
            databaseManager.deleteMessageForFacade(messages);
        }else{
            throw (new BaseRuntimeException("Input parameter TYPE must be add or delete ")); 
        } 
    }
    /** 
     * 调用Database消息处理机制对消息进行通知
     * @param messages
     *            待处理消息的消息
     * @param type
     *            对消息的处理类型（增加、删除）
     */
    public static void notifyMessages(List messages, String type) {
        // Being static, this variant cannot read the instance fields, so the channel name is fixed
        // and the action comes from type.
        if (logger.isDebugEnabled()) {
            logger.debug("notifyMessages(List, String) - start"); //$NON-NLS-1$
        }
        if(messages==null||messages.size()==0){
            logger.error(" Message don't allow null");
             throw (new BaseRuntimeException("Message don't allow null "));
        }
        if((messages.get(0) instanceof Message)){
            Iterator it= messages.iterator();
            Message message=null;
//          获取渠道id
            ChannelManager channelManager=(ChannelManager)DefaultBeanFactory
            .getBean("message.channelManager");
            String query="select channel from com.caltavex.service.message.model.Channel as channel " +
            		"where channel.channelname='sheet'";
            // The fixed name 'sheet' needs no escaping; as in the instance methods, only the first
            // match is used.
            List list=channelManager.queryChannel(query);
            String channelid=((Channel)list.get(0)).getChannelid();
            while (it.hasNext()) {
                message=(Message) it.next();
                // Besides the channel id, each message here is forced to level 2, overwriting any
                // level the caller set.
                message.setChannelid(channelid);
                //设置每条信息的信息级别为2级
                message.setMessagelevel(new Integer(2));  
                //获取当前系统的时间
                Calendar calendar=Calendar.getInstance();
                SimpleDateFormat  formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");   
                message.setCreatedate(formatter.format(calendar.getTime()));
                
                if(StringUtil.killNull(message.getBegindate()).length()==0){//如果开始时间为空,自动将开始时间设为当前时间
                    message.setBegindate(formatter.format(calendar.getTime()));
                }
                
                if(StringUtil.killNull(message.getEnddate()).length()==0){//如果结束时间为空，自动将结束时间设为90天后的时间
                    calendar.add(Calendar.DATE, MessageConstants.TIME_TO_LIVE);
                    message.setEnddate(formatter.format(calendar.getTime()));
                }
            }
        }else{
            throw (new BaseRuntimeException("Input parameter must be com.caltavex.service.message.model.Message ")); 
        }
        
        // type plays the role of actionType: "add" calls addMessage without ids, "delete" calls
        // deleteMessageForFacade, and anything else throws.
        if(type!=null&&type.equals("add")){
            MessageManager databaseManager=(MessageManager) DefaultBeanFactory
            .getBean("message.databaseManager");
            databaseManager.addMessage(messages);       
        }else if(type!=null&&type.equals("delete")){
            MessageManager databaseManager=(MessageManager) DefaultBeanFactory
            .getBean("message.databaseManager");
            databaseManager.deleteMessageForFacade(messages);  
        }else{
            throw (new BaseRuntimeException("Input parameter TYPE must be add or delete ")); 
        }        
    }

    /**
     * 转义查询语句中字符串常量里的单引号
     */
    private static String escapeQueryValue(String value){
        // String.valueOf maps null to "null"; each single quote is doubled, so a'b becomes a''b
        // inside the quoted channel name.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 接收信息的集合
     */
    private List messages;
    /**
     * 接收信息集合的操作类型
     */
    private String actionType="add";
    /**
     * 消息的渠道
     */
    private String messageChannel = "sheet";

}
