package com.caltavex.service.message.service.impl;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.message.model.Channel;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.service.ChannelManager;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageListQuery {
	/*
	 * 获得用户的消息
	 */
	public Collection getMessages(String inputbox) {
		MessageManager databaseManager = (MessageManager) DefaultBeanFactory
				.getBean("message.databaseManager");
		inputbox = StringUtil.killNull(inputbox);
		if (inputbox.length() > 1) {
			Map messages = databaseManager.queryMessage(inputbox);
			return (messages.values());
		}

		// 获得登陆用户
		String loginname = StringUtil.killNull(LoginUtil.getLoginName());
		if (loginname.equals("")) {
			loginname = "system";
		}
		StringBuffer buf = new StringBuffer(
				"select  message  from com.caltavex.service.message.model.UserMessage as usermessage ");
		buf.append(",com.caltavex.service.message.model.Message as message  ");
		buf.append(" where usermessage.readstatus =0  ");
		buf.append(" and usermessage.id.messageid=message.messageid  ");
		Map messages = databaseManager.queryMessage(buf.toString());
		Set entries = messages.entrySet();
		Iterator entryIt = entries.iterator();
		List list = new ArrayList();
		Message msg = null;
		Map.Entry objentry;
		StringBuffer bufmessage = new StringBuffer(" ");
		while (entryIt.hasNext()) {
			objentry = (Map.Entry) entryIt.next();
			msg = (Message) objentry.getValue();
			String channelid = StringUtil.killNull(msg.getChannelid());
			String messageid = StringUtil.killNull(msg.getMessageid());
			String messagetopic = StringUtil.killNull(msg.getMessagetopic());
			String messagebody = StringUtil.killNull(msg.getMessagebody());
			String enddate = StringUtil.killNull(msg.getEnddate());
			String keyword = StringUtil.killNull(msg.getKeyword());
			String messageurl = StringUtil.killNull(msg.getMessageurl());
			String attachementname = StringUtil.killNull(msg
					.getAttachementname());
			String begindate = StringUtil.killNull(msg.getBegindate());
			String createdate = StringUtil.killNull(msg.getCreatedate());
			String creater = StringUtil.killNull(msg.getCreater());
			msg.setMessageid(messageid);
			msg.setMessagetopic(messagetopic);
			msg.setMessagebody(messagebody);
			msg.setEnddate(enddate);
			msg.setBegindate(begindate);
			msg.setKeyword(keyword);
			msg.setMessageurl(messageurl);
			msg.setAttachementname(attachementname);
			msg.setCreatedate(createdate);
			msg.setCreater(creater);
			// 渠道
			bufmessage.append("<tr align=\"center\" onClick=\"clickItemTr()\"> ");
			ChannelManager channelManager = (ChannelManager) DefaultBeanFactory
					.getBean("message.channelManager");
			// 单引号转义，防止HQL注入
			String channelhql = "select channel from com.caltavex.service.message.model.Channel as channel where channel.channelid='"
					+ channelid.replace("'", "''") + "'";
			List listchannel = channelManager.queryChannel(channelhql);
			Iterator channelIt = listchannel.iterator();
			String channelname = null;
			if (channelIt.hasNext()) {
				Channel channel = (Channel) channelIt.next();
				channelname = StringUtil.killNull(channel.getChannelname());
			}
			msg.setChannelid(channelname);
			list.add(msg);
		}

		return (list);

	}

	/*
	 * 获得渠道值
	 */
	public Collection getChannel() {
		ChannelManager channelManager = (ChannelManager) DefaultBeanFactory
				.getBean("message.channelManager");
		String channelhql = "select channel from com.caltavex.service.message.model.Channel as channel";
		List listchannel = channelManager.queryChannel(channelhql);
		return (listchannel);

	}

}
