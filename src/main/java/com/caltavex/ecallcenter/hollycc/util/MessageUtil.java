/*
 * Publishes and removes messages through the message manager bean, which is fetched from
 * DefaultBeanFactory on every call. The two task methods compute an end date by adding a
 * configured number of seconds to the message's begin date, or to the current time when there is
 * none. They then pass a one-element user array to publishMessage. cancelMessage and
 * deleteChannelMessage build HQL with single quotes doubled by escapeHql, query the matching rows
 * and delete them.
 */
package com.caltavex.ecallcenter.hollycc.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;
import com.caltavex.service.message.service.MessageManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageUtil {
	
	/**
	 * 发布消息
	 * @param message	消息对象
	 * @param userArray	coti的用户nicke数组
	 */
	public static void publishMessage(Message message, String[] userArray) throws Exception {
		MessageManager manager = (MessageManager)DefaultBeanFactory.getBean("message.messageManager");
		// addMessage takes a list of messages, so the single message is wrapped in a one-element
		// list; every user in userArray receives it.
		List messageList = new ArrayList();
		messageList.add(message);		
		manager.addMessage(messageList, userArray);			
	}

	/**
	 * 发布任务内消息。
	 * @param message
	 */
	public void publishInTaskMessage(Message message,String user) throws Exception{
		//计算消息的是否有效时间
		Calendar gDate = (Calendar) new GregorianCalendar(); 
		DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A missing or non-numeric INTASK_MESSAGE_DURE_TIME makes parseInt throw
		// NumberFormatException before anything is published.
		String strseconds = SysParamUtil.getSysParam("INTASK_MESSAGE_DURE_TIME");
		int seconds = Integer.parseInt(strseconds);
		
		// With no begin date the calendar keeps the current time, so the message expires that many
		// seconds from now.
		if (message.getBegindate() != null) {
			gDate.setTime(df2.parse(message.getBegindate()));
		}
		// For example, a begin time of 10:00:00 and a parameter of 300 give an end date of
		// 10:05:00; negative values move it earlier.
		gDate.add(Calendar.SECOND,seconds);
		
		// The end date is set before publishing so the stored message carries it.
		message.setEnddate(df2.format(gDate.getTime()));			
		
		String[] userArray = new String[1];
		userArray[0] = user;
		publishMessage(message, userArray);
		
		// The pattern yields 19 characters for a four-digit year; this check runs after publishing
		// and only logs.
		if(message.getEnddate().length()>19){
			Log logger = LogFactory.getLog(this.getClass());
			logger.error("endDate Error   gDate:" + gDate.toString()+".beginDate:"+message.getBegindate() +".endDate:"+ message.getEnddate()+".strseconds:"+strseconds);
		}		
	}
	
	/**
	 * 发布任务外消息。
	 * @param message
	 */	
	public void publishOutTaskMessage(Message message, String user) throws Exception{
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");					
		Calendar gDate = Calendar.getInstance();	
		
		// Same computation as the in-task method but driven by OUTTASK_MESSAGE_DURE_TIME and
		// Calendar.getInstance().
		int seconds = Integer.parseInt(SysParamUtil.getSysParam("OUTTASK_MESSAGE_DURE_TIME"));
		
		if (message.getBegindate() != null) {
			gDate.setTime(df.parse(message.getBegindate()));
		}
		gDate.add(Calendar.SECOND,seconds);
		message.setEnddate(df.format(gDate.getTime()));	
		
		String[] userArray = new String[1];
		userArray[0] = user;
		
		//发布消息
		publishMessage(message, userArray);
	}
	
	/**
	cancelMessage(撤消已处理消息)
	1、 根据userid及业务标识(businessid)获取消息，并根据查询条件获取用户相应的展示消息数据
	2、 根据UserMessage数据对象删除留存数据
	*/
	public static void cancelMessage(String businessId, String user ) throws Exception {
		// A null user returns at once, with no query and no deletion.
		if (user == null){
			return;
		}else{
			// Quotes are doubled, so a value a'b becomes 'a''b' inside the HQL literal.
			String query = "select um from UserMessage um, Message m where um.id.messageid = m.messageid and m.businessid = '"+escapeHql(businessId)+"' and um.id.customerno = '"+escapeHql(user.toString())+"'";
			MessageManager manager = (MessageManager)DefaultBeanFactory.getBean("message.messageManager");
			List userMessages = manager.queryUserMessage(query);		
			if(userMessages != null) {
				Iterator iter = userMessages.iterator();
				while(iter.hasNext()) {
					UserMessage userMessage = (UserMessage) iter.next();
					// Only the per-user UserMessage rows are deleted here; the Message rows they
					// point to are not touched by this method.
					manager.deleteUserMessage(userMessage);
				}
			}
		}
	}
	
	/**删除消息管道中的消息
	 * 
	 * @param channelId
	 * @param biznessId
	 */
	public static void deleteChannelMessage(String channelId,String biznessId)throws Exception{
		StringBuffer hql = new StringBuffer();
		hql.append("from Message t ");
		hql.append("where t.channelid='"+escapeHql(channelId)+"' ");
		hql.append("and t.businessid = '"+escapeHql(biznessId)+"'");
		MessageManager manager = (MessageManager)DefaultBeanFactory.getBean("message.messageManager");
		Map messageMap = manager.queryMessage(hql.toString());
		if(messageMap!=null){
			// The map's values are copied into a new list because deleteMessageForFacade takes a
			// list of messages.
			manager.deleteMessageForFacade(new ArrayList(messageMap.values()));
		}
	}
	
	/** 转义HQL字符串常量中的单引号 */
	private static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
