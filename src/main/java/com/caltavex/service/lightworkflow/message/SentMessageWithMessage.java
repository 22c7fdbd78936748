/*
 * Builds in-site reminder Message objects for tickets nearing their timeout and passes them to the
 * message manager. process makes one message for a single ticket, addressed to the nicknames of
 * all the given users. processList makes one message per user, each linking to a history-list
 * query for a time range and workflow. Message bodies come from messageTypeMap through
 * getMessageBodyByType. Both setters must be called before either method runs, because both fields
 * are dereferenced directly.
 */
package com.caltavex.service.lightworkflow.message;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.SentMessageProvider;
import com.caltavex.service.lightworkflow.util.LightworkflowDictionaryUtil;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.system.security.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 依赖消息组件，消息提醒发送通知
 *
 */
public class SentMessageWithMessage implements SentMessageProvider{


	/**
	 * 消息管理器
	 */
	private MessageManager messageManager = null;
	
	/**
	 * 消息不同阶段消息体内容
	 */
	private Map messageTypeMap = null;

	/**
	 * @return the messageTypeMap
	 */
	public Map getMessageTypeMap() {
		return messageTypeMap;
	}

	/**
	 * @param messageTypeMap the messageTypeMap to set
	 */
	public void setMessageTypeMap(Map messageTypeMap) {
		this.messageTypeMap = messageTypeMap;
	}

	/**
	 * @return the messageManager
	 */
	public MessageManager getMessageManager() {
		return messageManager;
	}

	/**
	 * @param messageManager the messageManager to set
	 */
	public void setMessageManager(MessageManager messageManager) {
		this.messageManager = messageManager;
	}
	
	/**
	 * 发送消息失败时，true多个消息组件使用只提交运行有效的content，
	 * 错误消息不进行提交；false，出现错误时，错误传递，回滚事务
	 */
	public boolean ignoreException(){
		return true;
	}
	
	/**
	 * 
	 * 依据消息类型处理消息体
	 * @param messageType
	 * @return
	 */
	public String getMessageBodyByType(String messageType){
		String  messageBody = null; 
		// Returns null when the type has no entry or maps to an empty string. For example, with a
		// map holding only "a" and a call with "b", null is returned and the caller leaves the
		// body unset. Values must be Strings for the cast to succeed.
		if(messageTypeMap.get(messageType)!=null&&!"".equals((String)messageTypeMap.get(messageType))){
			messageBody = (String)messageTypeMap.get(messageType);
		}
		return messageBody;
	}
	
	/**
	 * 单据消息提醒
	 */
	public void process(AbstractTicket ticket, String messageType, Set users)  throws LightworkflowException{
		if(users==null||users.size()<=0){
			return;
		}
		//本处发送消息提醒
		User  user = null;
		// The array is sized to users.size() and filled in iterator order, so index ends exactly
		// at the array length.
		String[]  userNicknames = new String[users.size()];
		int index = 0;
		Iterator iter = users.iterator();
		while(iter.hasNext()){
			user = (User)iter.next();
			userNicknames[index] = user.getNickname();
			index ++;
		}
		// One Message goes to all recipients; it is wrapped in a one-element list because
		// addMessage takes a list.
		Message message = new Message();
		List messages = new ArrayList();
		message.setChannelid("ticket");
		// The topic is the ticket id, then "编号", then the workflow's dictionary name or code from
		// the "lightworkflow.workflow" dictionary, then "即将超时通知".
		message.setMessagetopic(
				new StringBuilder().append(ticket.getTicketId()).append("编号").
				append(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())).
				append("即将超时通知").
				toString());
		// When no body is configured for the type, the body stays unset but the message is still
		// sent with its topic.
		if(getMessageBodyByType(messageType)!=null){
			message.setMessagebody(
					new StringBuilder().append(ticket.getTicketId()).append("编号的").
					append(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", ticket.getWorkflowId())).
					append(getMessageBodyByType(messageType)).
					toString());
		}
		//傀儡路径，用于解决消息组件和工作流关联
		StringBuffer sb = new StringBuffer();
		// The link carries ticketId and step as query parameters, appended without URL encoding,
		// so opening the message leads to the ticket's current step.
		sb.append("/service/lightworkflow/ticketDealAction.do?method=doDealAction&ticketId=");
		sb.append(ticket.getTicketId());
		sb.append("&step=");
		sb.append(ticket.getStep());
		
		message.setMessageurl(sb.toString());
		// The message's validity window is the current stage's start time to its timeout time, as
		// taken from the ticket.
		message.setBegindate(ticket.getCurrentStageStartTime());
		message.setEnddate(ticket.getCurrentStageOverTime());
		message.setCreater("ticket");
		message.setBusinessid(ticket.getTicketId());
		// Both methods tag their messages with type 9 and creater "ticket". Keep these the same if
		// either method changes.
		message.setMessagetype(new Integer(9));
		messages.add(message);
		messageManager.addMessage(messages,userNicknames);
	}

	/**
	 * 历史单据消息提醒
	 */
	public void processList(String timeBeginStr, String timeEndStr,
			String messageType, Set users, String workflowId)  throws LightworkflowException{

		if(users==null||users.size()<=0){
			return;
		}
		//本处发送消息提醒
		User  user = null;
		// There is a single slot, overwritten on each pass, so every addMessageByUser call targets
		// exactly one user.
		String[]  userNicknames = new String[1];
		int index = 0;
		Iterator iter = users.iterator();
		while(iter.hasNext()){
			user = (User)iter.next();
			
			userNicknames[0] = user.getNickname();
			
			
			String userId = user.getUserId();
			// A null user id becomes "", so the link ends with "userId=" instead of "userId=null".
			if(userId==null){
				userId = "";
			}
			
			
			// A new Message is built per user because each link carries that user's own id.
			Message message = new Message();
			message.setChannelid("ticket");

			message.setMessagetopic(
					new StringBuilder().append(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowId)).
					append("即将超时通知").toString());
			if(getMessageBodyByType(messageType)!=null){
				message.setMessagebody(
						new StringBuilder().append(LightworkflowDictionaryUtil.getNameOrCode("lightworkflow.workflow", workflowId)).
						append(getMessageBodyByType(messageType)).toString());
			}
			//傀儡路径，用于解决消息组件和工作流关联
			StringBuffer sb = new StringBuffer();
			// The history link passes the raw time-range strings, the workflow id and the user id
			// as query parameters, all appended without encoding.
			sb.append("/service/lightworkflow/ticketHistoryAction.do?method=getHistoryTicketsList&timeBeginStr=");
			sb.append(timeBeginStr);
			sb.append("&timeEndStr=").append(timeEndStr);
			sb.append("&workflowId=").append(workflowId);
			sb.append("&userId=").append(userId);
			
			message.setMessageurl(sb.toString());
			// Begin and end dates reuse the same strings that were passed in as the query range.
			message.setBegindate(timeBeginStr);
			message.setEnddate(timeEndStr);
			message.setCreater("ticket");
			message.setBusinessid(workflowId);
			message.setMessagetype(new Integer(9));
			messageManager.addMessageByUser(message,userNicknames);
			index ++;
		}
	}
}
