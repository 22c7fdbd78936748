/*
 * Serves message prompts to the logged-in user. It asks the injected MessageManager for the
 * messages due for a prompt and either returns their count or returns them filtered by channel.
 * Each message it returns is then marked as read for the current login name. setMm must have been
 * called before receive or receiveMessage, while queryUserMessage gets its own manager from
 * DefaultBeanFactory.
 */
package com.caltavex.service.message.util;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.message.service.UserMessageManager;
import com.caltavex.service.system.security.util.LoginUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageReceiverAjax {

	private MessageManager mm;
	
    /**
     * 获取消息条数
     * @return 待提示消息条数
     */
    public String receive(){
    	// Only the size of the prompt map is used, returned as text, e.g. "4".
    	Map msgs = this.getMm().queryMessageForPrompt();
    	return String.valueOf(msgs.size());
    }

    
    public List receiveMessage(String channels){
    	List result = new ArrayList();
    	
    	Map msgs = this.getMm().queryMessageForPrompt();
    	if(msgs == null){
    		return result;
    	}
    	
    	// A null or "*" value keeps every channel. Otherwise it is a list of channel ids, so "3,
    	// 7|9" keeps channels 3, 7 and 9.
    	if(channels == null || "*".equals(channels)){
    		result.addAll(msgs.values());
    	}else{
    		Iterator iter = msgs.values().iterator();
    		while(iter.hasNext()){
    			Message m = (Message)iter.next();
    			if(hasChannel(channels, String.valueOf(m.getChannelid()))){
    				result.add(m);
    			}
    		}
    	}
    	
    	// 更新消息已读状态
		Iterator iter = result.iterator();
		// Only the messages being returned are marked. The UserMessage for the login name and
		// message gets read status 1 and the current time, and is saved back.
		while (iter.hasNext()) {
			Message m = (Message) iter.next();
			UserMessage userMessage = null;
			// 获取登陆用户
			String loginname = StringUtil.killNull(LoginUtil.getLoginName());
			userMessage = this.getMm().getUserMessage(loginname, m.getMessageid());
			userMessage.setReadstatus(new Integer(1));
			Calendar calendar = Calendar.getInstance();// 当前时间
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			userMessage.setReaddate(formatter.format(calendar.getTime()));
			this.getMm().updateUserMessage(userMessage);
		}
    	return result;
    }
    
    /*
     * 获得消息
     */
    public String queryUserMessage() {
    	UserMessageManager manager = (UserMessageManager) DefaultBeanFactory
				.getBean("message.userMessage");
    	String message = manager.getUserMessage();
    	return (message);
 	}

	public MessageManager getMm() {
		return mm;
	}

	public void setMm(MessageManager mm) {
		this.mm = mm;
	}

	private static boolean hasChannel(String channels, String channelid) {
		// Splits on runs of whitespace, commas, semicolons or pipes, so "3,,7" gives 3 and 7.
		// Matching is exact text, so "07" does not match channel 7.
		String[] ids = channels.split("[\\s,;|]+");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i].equals(channelid)) {
				return true;
			}
		}
		return false;
	}
    
    
}
