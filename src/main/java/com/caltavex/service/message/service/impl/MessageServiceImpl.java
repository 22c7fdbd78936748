package com.caltavex.service.message.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.message.service.MessageService;
import com.caltavex.service.message.util.MessageConstants;
import com.caltavex.service.system.security.model.User;
import com.caltavex.service.system.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 消息发布后台服务，用于实现消息的外部发布
 */
public class MessageServiceImpl implements MessageService
{
    
    /** MessageManager的引用 */
    private MessageManager messageManager = null;
    
    /** 日志 */
    private static final Log logger = LogFactory.getLog(MessageServiceImpl.class);
    
    /**
     * 群发消息，适用用户
     * 
     * @param channelID 频道编号
     * @param title 消息标题
     * @param url 消息链接
     * @param content 消息内容
     * @param businessId 业务编号
     * @param users 接收用户集合
     * @param timeout 延时消息，单位：s，不小于0，0表示不过期
     * @return 0:发送成功 -1参数非法 -2其他非法
     */
    public int batchSendMessage(String channelID, String title, String url,
            String content, String businessId, Collection users, long timeout)
    {
        String [] loginNames = (String [])null;
        if(users != null)
        {
            loginNames = new String [users.size()];
            int i = 0;
            Iterator iter = users.iterator();
            while (iter.hasNext())
            {
                loginNames[i] = ((User)iter.next()).getNickname();
                i++;
            }
        }
        return batchSendMessage(channelID, title, url, content, businessId,
                loginNames, timeout);
    }
    
    /**
     * 群发消息，适用用户
     * 
     * @param channelID 频道编号
     * @param title 消息标题
     * @param url 消息链接
     * @param content 消息内容
     * @param businessId 业务编号
     * @param loginNames 用户登录名
     * @param timeout 延时消息，单位：s，不小于0，0表示不过期
     * @return 0:发送成功 -1参数非法 -2其他非法
     */
    public int batchSendMessage(String channelID, String title, String url,
            String content, String businessId, String[] loginNames, long timeout)
    {
        // 参数check
        if(channelID == null || "".equals(channelID.trim()))
        {
            return -1;
        }
        if(title == null || "".equals(title.trim()))
        {
            return -1;
        }
        if(businessId == null || "".equals(businessId.trim()))
        {
            return -1;
        }
        if(loginNames != null && loginNames.length == 0)
        {
            return -1;
        }
        if(timeout < 0)
        {
            return -1;
        }
        
        // 封装Manager对象
        MessageManager mm = getMessageManager();
        
        // 生成消息对象
        Message message = new Message();
        message.setMessagetopic(title);
        message.setMessagebody(content);
        message.setMessageurl(url);
        message.setMessagetype(new Integer(MessageConstants.SYSTEM_MESSAGE));
        message.setChannelid(channelID);
        message.setBusinessid(businessId);
        Calendar calendar = Calendar.getInstance();
        String endTime = null;
        long endTimeLong = calendar.getTimeInMillis() + timeout * 1000;
        if(timeout == 0)
        {
            endTime = "2100-01-01 00:00:00";
        }
        else
        {
            endTime = DateUtil.getCurrentDate(new Date(endTimeLong));
        }
        String begintime = DateUtil.getCurrentTime();
        message.setBegindate(begintime);
        message.setEnddate(endTime);
        List list = new ArrayList();
        list.add(message);
        try
        {
            if(loginNames == null)
            {
                mm.addMessage(list);
            }
            else
            {
                mm.addMessage(list, loginNames);
            }
            return 0;
        } catch (Exception e) {
            logger.error("发送消息失败", e);
        }
        return -2;
    }
    
    /**
     * 发送消息，适用用户
     * 
     * @param channelID 频道编号
     * @param title 消息标题
     * @param url 消息链接
     * @param content 消息内容
     * @param businessId 业务编号
     * @param user 接收用户
     * @param timeout 延时消息，单位：s，不小于0，0表示不过期
     * @return 0:发送成功 -1参数非法 -2其他非法
     */
    public int sendMessage(String channelID, String title, String url,
            String content, String businessId, User user, long timeout)
    {
        if(user == null)
        {
            return -1;
        }
        return sendMessage(channelID, title, url, content, businessId, user
                .getNickname(), timeout);
    }
    
    /**
     * 发送消息，适用用户
     * 
     * @param channelID 频道编号
     * @param title 消息标题
     * @param url 消息链接
     * @param content 消息内容
     * @param businessId 业务编号
     * @param loginName 用户登录名
     * @param timeout 延时消息，单位：s，不小于0，0表示不过期
     * @return 0:发送成功 -1参数非法 -2其他非法
     */
    public int sendMessage(String channelID, String title, String url,
            String content, String businessId, String loginName, long timeout)
    {
        if(loginName == null || "".equals(loginName.trim()))
        {
            return -1;
        }
        return batchSendMessage(channelID, title, url, content, businessId, 
                new String[]{loginName}, timeout);
    }
    
    /**
     * 删除消息
     * 
     * @param businessId 业务编号
     * @return 0:删除成功 -2删除失败
     */
    public int deleteMessage(String businessId)
    {
        try
        {
            Message message = new Message();
            message.setBusinessid(businessId);
            List list = new ArrayList();
            list.add(message);
            getMessageManager().deleteMessage(list);
            return 0;
        } catch (Exception e) {
            logger.error("删除消息失败", e);
        }
        return -2;
    }
    
    public MessageManager getMessageManager()
    {
        if (messageManager != null)
        {
            return messageManager;
        }
        else
        {
            return (MessageManager) DefaultBeanFactory
                    .getBean("message.databaseManager");
        }
    }
    
    public void setMessageManager(MessageManager messageManager)
    {
        this.messageManager = messageManager;
    }
}
