/*
 * Handles the message screens' requests, each chosen by method name: deleting a message or one
 * user's link to it, adding and updating messages, paged queries for the user and publisher views,
 * marking a message read, and building the pending-prompt fragment. Every handler fetches the
 * message manager, and the channel manager where it is needed, by bean name on each call. It then
 * forwards to a named mapping, or returns null when it has written the response itself. Queries
 * are HQL strings assembled by concatenation. The static LongConverter registration means empty
 * form values copy into Long fields as null when BeanUtils.copyProperties runs in the add and
 * update handlers.
 */
package com.caltavex.service.message.web.struts;

import com.caltavex.framework.cache.CacheDepthUtil;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.framework.util.StringUtil;
import com.caltavex.framework.web.struts.DispatchActionSupport;
import com.caltavex.service.message.model.Channel;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;
import com.caltavex.service.message.service.ChannelManager;
import com.caltavex.service.message.service.MessageManager;
import com.caltavex.service.message.util.MessageConstants;
import com.caltavex.service.message.web.struts.form.MessageForm;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.web.PageArgument;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.oro.text.perl.Perl5Util;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 消息处理。
 */
public class MessageAction extends DispatchActionSupport {
    /**
     * Used for error logging in queryCacheMessage and addMessage; the debug output in the other
     * handlers goes through the inherited logger instead.
     */
    private final Log log = LogFactory.getLog(MessageAction.class);
    static{//注册long类型的转换
        //支持如果传递值是空字符串，则转换为null值
        //这里处理和String不一样，按理说当为""时，应该转换为""，但是保持系统中一致性，全部处理为null值
        ConvertUtils.register(new LongConverter(null), Long.class);
    }

    /**
     * 根据ID删除消息
     */
    public ActionForward deleteMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	String messageId = StringUtil.killNull(request.getParameter("messageid"));
        if (logger.isDebugEnabled()) {
            logger.debug("deleteMessage(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) -  : messageID=" + messageId);
        }

        // deleteMessage takes a list of ids, so the single id from the request is wrapped in a
        // one-element list.
        List list = new ArrayList();
        list.add(messageId);
        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
        databaseManager.deleteMessage(list);

        //Add the success info for delete to the request.
        saveMessages(request, messages);
        // Returns to the agent query view; deletePublishMessage does the same deletion but returns
        // to the admin view.
        return mapping.findForward("agentQueryMessage");
    }

    /**
     * 取消消息阅读，删除管理员和客户有关联消息，但不删除消息本身
     */
    public ActionForward deleteUserMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	String messageId = StringUtil.killNull(request.getParameter("messageid"));
    	String customerNo = StringUtil.killNull(request.getParameter("customerno"));

        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
        StringBuffer messageQuery = new StringBuffer("select usermessage from ");
        messageQuery.append(UserMessage.class.getName());
        messageQuery.append(" as usermessage ");
        // Doubling single quotes keeps a quote in a request value from ending the HQL literal,
        // e.g. O'Neil is written as 'O''Neil'.
        messageQuery.append(" where usermessage.id.customerno=" + "'" + StringUtils.replace(customerNo, "'", "''") + "'");
        messageQuery.append(" and usermessage.id.messageid=" + "'" + StringUtils.replace(messageId, "'", "''") + "'");
        List userMsgList = databaseManager.queryUserMessage(messageQuery.toString());
        // Only the first matching link is deleted; a null or empty result deletes nothing, but the
        // success messages are still saved and the same view is returned.
        if (userMsgList != null && !userMsgList.isEmpty()) {
            UserMessage userMessage = (UserMessage) userMsgList.get(0);
            databaseManager.deleteUserMessage(userMessage);
        }

        //Add the success info for delete to the request.
        saveMessages(request, messages);
        return mapping.findForward("agentQueryMessage");
    }

    /**
     * 根据ID更新消息
     */
    public ActionForward updateMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        MessageForm messageForm = (MessageForm) form;
        Message messageBean = new Message();
        // Copies the form's properties onto a fresh Message by name; with the converter registered
        // above, an empty string for a Long property arrives as null rather than failing
        // conversion.
        BeanUtils.copyProperties(messageBean, messageForm);

        if (logger.isDebugEnabled()) {
            logger.debug("updateMessage(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) -  : Message messageBean=" + messageBean);
        }
        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
        List list = new ArrayList();
        list.add(messageBean);
        databaseManager.updateMessage(list);
        // Forwards to the same mapping as addMessage, so add and update end on the same page.
        return mapping.findForward("addMessage");
    }

    /**
     * 消息阅读状态
     */
    public ActionForward updateMessageStatus(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        UserMessage userMessage = null;
        String admin = StringUtil.killNull(request.getParameter("admin"));

        if (admin.length() == 0) {
            admin = "false";
        }

        String messageID = StringUtil.killNull(request.getParameter("messageid"));
        // Marks the message read for the logged-in user; returning null tells Struts not to
        // forward, so nothing further is rendered for this request.
        updateMessageStatus(messageID);
        return null;
    }

    /**
     * 更新消息状态
     * @param messageID 消息标识
     * @throws Exception 异常
     */
    public void updateMessageStatus(String messageID) throws Exception {
        // Finds the link between the current login name and messageID, sets readstatus to 1 and
        // readdate to now, then saves it. queryCacheMessage also calls this for messages whose
        // channel cannot be loaded.
        UserMessage userMessage = null;
        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
        String loginName = StringUtil.killNull(LoginUtil.getLoginName());
        userMessage = databaseManager.getUserMessage(loginName, messageID);
        userMessage.setReadstatus(new Integer(1));

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The read date is stored as text in yyyy-MM-dd HH:mm:ss form, not as a date object.
        userMessage.setReaddate(formatter.format(calendar.getTime()));

        databaseManager.updateUserMessage(userMessage);
    }

    /**
     * 查询待提示的消息，以XML片段输出
     */
    public ActionForward queryCacheMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
            // Only the map's values, the messages to prompt, are read below; the keys are ignored.
            Map<String,Message> cacheMap = databaseManager.queryMessageForPrompt();
            // Replacing null with an empty map makes the loop run zero times, so an empty body is
            // written instead of a NullPointerException.
            if(cacheMap == null){
            	cacheMap = new HashMap<String,Message>();//保证对象不为空			
            }

        	// GBK covers the Chinese label written into each link; no-cache asks the browser not
        	// to reuse a stored copy, so each request sees the current prompts.
        	response.setContentType("text/xml;charset=GBK");
        	response.setHeader("Cache-Control", "no-cache");
    		PrintWriter pw = response.getWriter(); 	

            StringBuffer responstr = new StringBuffer();
            Set messageSet = cacheMap.entrySet();
			Iterator it = messageSet.iterator();

			boolean merlinToShow = false;

			int newMsg = 0;//newMessage
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			formatter.format(calendar.getTime());
			while (it.hasNext()) {					
				Map.Entry mapEntry = (Map.Entry)it.next();
				Message message = (Message)mapEntry.getValue();
				// Default view mode; entries with id -1 skip the channel lookup entirely and never
				// emit a view mode.
				String viewMode = "window";
				if(!"-1".equals(message.getMessageid())){
					Channel c = null;
					// Channels are read first from the _CHANNEL cache keyed by channel id; a miss
					// loads from the channel manager and caches the result, so later messages on
					// the same channel skip the lookup.
					c = (Channel)CacheDepthUtil.get("_CHANNEL",message.getChannelid());
					if(c == null){
						ChannelManager channelManager = (ChannelManager)getBean("message.channelManager");
						try{
							c = channelManager.getChannel(message.getChannelid());
						}catch(Exception e){
							log.error(e.getMessage(), e);
							updateMessageStatus(message.getMessageid());		
						}
						// With no channel found, the message is marked read for the current user
						// and left out of the output.
						if(c == null ){	
							updateMessageStatus(message.getMessageid());
							continue;	
						}else{
							CacheDepthUtil.put("_CHANNEL",message.getChannelid(),c);
						}
					}
					viewMode = c.getViewMode();
				}
				
				responstr.append("<message>");
				int messageType = message.getMessagetype();
				String querymessageURL = null;
				if(10 == messageType) {
					querymessageURL = "/message/messagequery/messagePublish_query_detail.jsp?messageid="+message.getMessageid();
				}else{
					if(0 == messageType){
						querymessageURL = "#";
					}else if((message.getMessageurl() == null) || ("".equals(message.getMessageurl().trim()))){
						querymessageURL = "#";
					}else if(message.getMessageurl().startsWith("#")){
						querymessageURL = message.getMessageurl();
					}else if(message.getMessageurl().toLowerCase().startsWith("http")){
						querymessageURL = message.getMessageurl();
					}else if(message.getMessageurl().toLowerCase().startsWith("www.")){
						querymessageURL = "http://".concat(message.getMessageurl());
					}else if(message.getMessageurl().startsWith("/")){
						querymessageURL = message.getMessageurl();
					}else{
						querymessageURL = "/".concat(message.getMessageurl());
					}
				}
				// Entries with id -1 show the topic as an anchor with no href and a different
				// colour, and are not counted as new.
				if(message.getMessageid().equals("-1")){
					responstr.append("<url>");
					responstr.append("<a style=\"font-size:12px; color:#BDD9F7;\">");
					responstr.append(message.getMessagetopic());
					responstr.append("</a><br>");
					responstr.append("</url>");
				}else{
					responstr.append("<url>");
					// Builds a javascript: link calling visitMessage with the URL, message id,
					// view mode and a fixed title label; escapeUrl keeps quotes and angle brackets
					// in the URL from closing the surrounding string or attribute.
					responstr.append("<a style=\"font-size:12px; color:#FF00FF;\" href='javascript:visitMessage(\"");
					responstr.append(this.escapeUrl(querymessageURL));
					responstr.append("\",\"");
					responstr.append(message.getMessageid());
					responstr.append("\",\"");
					responstr.append(viewMode);					
					responstr.append("\",\"");	
					responstr.append("消息提示");
					responstr.append("\");'");
					responstr.append(" title='");
					// The title attribute is single-quoted, so tags and single quotes are removed;
					// the visible text below is HTML-escaped instead.
					responstr.append(this.getEscapeString(message.getMessagetopic()).toString());//清除html标签+去除单引号
					responstr.append("'>");					
					responstr.append(this.getShort(message.getMessagetopic()).toString());
					responstr.append("</a>");
					// Non-breaking spaces separate consecutive entries when the fragment is shown.
					responstr.append("</url>&nbsp;&nbsp;&nbsp;&nbsp;");
					merlinToShow = true;
					newMsg++;
				}				
				responstr.append("</message>");
			}
			// The whole fragment is written in one piece after the loop, so an exception inside
			// the loop reaches the catch with nothing written yet.
			pw.write(responstr.toString());
			pw.flush();				
			// Null means no forward, because the fragment has already been written to the
			// response.
			return null;
        } catch (Exception e) {
            // Any failure is logged, reported with the errors.user.exception key, and sent to the
            // error mapping instead of the XML.
            log.error(e.getMessage(), e);
            //common message
            addError("errors.user.exception");
            //Add the error info to the request.
    		saveErrors(request, errors);
    		return mapping.findForward("error");
        }
    }

    /**
     * 条件查询消息
     */
    public ActionForward queryMessagePaging(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // defaultQuery "true" selects the fixed query below; any other value uses the query built
        // from the form.
        String defaultQuery = StringUtil.killNull(request.getParameter("defaultQuery"));
        String begin = StringUtil.killNull(request.getParameter("beginpage"));
        PageArgument pageManager = (PageArgument) getBean("pageArgument");
        MessageForm queryForm = (MessageForm) form;
        int beginpage = 0;

        //Check whether the page to be display is begin in the table
        if (begin.length() == 0) {
            beginpage = pageManager.getBeginPage();
        } else {
            // A non-numeric beginpage throws NumberFormatException out of the handler; an absent
            // one falls back to the configured begin page.
            beginpage = Integer.parseInt(begin);
        }
        //set the page size
        int pagesize = pageManager.getPageSize();

        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");

        String messageQuery = "";
        String userId = StringUtil.killNull(LoginUtil.getLoginName());
        if (defaultQuery.equals("true")) {
            // Each result row is a UserMessageForm pairing a message with the current user's link
            // to it, joined on message id and ordered by newest begin date, then status ascending,
            // then level descending.
            StringBuffer query = new StringBuffer("select new com.caltavex.service.message.web.struts.form.UserMessageForm(message,usermessage) from ");
            query.append(UserMessage.class.getName());
            query.append(" as usermessage ");
            query.append(",");
            query.append(Message.class.getName());
            query.append(" as message ");
            // "1=1" lets every following condition start with "and".
            query.append(" where 1=1 ");
            query.append(" and usermessage.id.customerno=" + "'" + userId + "'");
            query.append(" and usermessage.id.messageid=message.messageid");
            query.append(" order by message.begindate desc, message.messagestatus asc, message.messagelevel desc ");
            messageQuery = query.toString();
        } else {
            messageQuery = queryForm.buildQuerySQL();
            // The customer filter is appended in both branches, so users only see messages linked
            // to their own login name.
            messageQuery += (" and usermessage.id.customerno=" + "'" + userId + "'");
        }
        // The page result is stored as voResult for the agent query view to render.
        VOResult vo = databaseManager.getPageResult(messageQuery, beginpage, pagesize);
        request.setAttribute("voResult", vo);

        return mapping.findForward("agentQueryMessage");
    }

    /**
     * 默认执行入口
     */
    public ActionForward execDefault(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Returns null, so a request with no dispatch method produces no forward.
        return null;
    }

	/**
	 * Builds a hidden object tag plus an inline script that loads an animated character, moves it
	 * to 400,300, has it play a line giving size as the count of new messages, then waits and
	 * hides it.
	 */
	public String getMerlinOutput(int size) {
		StringBuffer merlinBuf = new StringBuffer();//send speak message
		merlinBuf.append("<object style='visibility:hidden' id='MSAgent' classid='CLSID:D45FD31B-5C6E-11D1-9EC1-00C04FD7081F'></object> ");
		merlinBuf.append("<script language='JavaScript'>");
		merlinBuf.append("var Agent = null;");
		merlinBuf.append("var AgentID = 'Merlin'");
		merlinBuf.append("var AgentACS = 'http://agent.microsoft.com/agent2/chars/merlin/merlin.acf'");
		merlinBuf.append("var AgentStates = 'Showing, Hiding, Speaking, Moving'");
		merlinBuf.append("var AgentAnimations = 'GetAttention, GetAttentionReturn, Congratulate, Acknowledge, Read, WriteContinued, WriteReturn, wave'");
		merlinBuf.append("var AgentLoadRequest, AgentStateRequest, AgentAnimationRequest");
		merlinBuf.append("MSAgent.Connected = true");
		merlinBuf.append("AgentLoadRequest = MSAgent.Characters.Load(AgentID,AgentACS)");
		merlinBuf.append("Agent = MSAgent.Characters.Character(AgentID)");
		merlinBuf.append("Agent.LanguageID = 0x0409");	
		merlinBuf.append("AgentStateRequest = Agent.get('state', AgentStates)");
		merlinBuf.append("AgentAnimationRequest = Agent.get('animation', AgentAnimations)");
		merlinBuf.append("Agent.Show()");
		merlinBuf.append("Agent.MoveTo(400,300)");
		merlinBuf.append("Agent.Play('您有"+size+"条新的消息')");
		merlinBuf.append("Agent.sleep('5000')");
		merlinBuf.append("Agent.Hide()");
		merlinBuf.append("</script>");
		return merlinBuf.toString();				
	}

    /**
     * 添加消息
     */
    public ActionForward addMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        MessageForm messageForm = (MessageForm) form;
        if (logger.isDebugEnabled()) {
            logger.debug("addMessage(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) -  : MessageForm messageForm=" + messageForm);
        }
        Message messageBean = new Message();
        BeanUtils.copyProperties(messageBean, messageForm);
        
        //校验所选的频道是否存在
        ChannelManager channelManager = (ChannelManager) getBean("message.channelManager");
        try{
        	// A missing channel and a failed lookup both stop the save, put a reason in the msg
        	// attribute and forward to security.info; nothing is stored.
        	Channel c = channelManager.getChannel(messageBean.getChannelid());
        	if(c == null){
        		request.setAttribute("msg", "保存失败，原因：相关频道已不存在");
        		return mapping.findForward("security.info");
        	}
        }catch(Exception e){
        	log.error("查询频道信息出错！",e);
    		request.setAttribute("msg", "保存失败，原因：查询频道信息出错！");
    		return mapping.findForward("security.info");        	
        }
        
        //set create date,the create date is system's current date
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The same Calendar instance supplies the create date, the default begin date and the
        // default end date below.
        messageBean.setCreatedate(formatter.format(calendar.getTime()));//set the current date
        //如果生效时间为空；则为当前时间
        if(StringUtil.killNull(messageBean.getBegindate()).length() == 0) {
    		messageBean.setBegindate(formatter.format(calendar.getTime()));
        }
        //设定失效时间：如果失效时间为空，设定为90天后
        if(StringUtil.killNull(messageBean.getEnddate()).length() == 0) {
        	// calendar.add moves that Calendar forward by TIME_TO_LIVE days; createdate and any
        	// default begindate were already formatted from the earlier time.
        	calendar.add(Calendar.DATE, MessageConstants.TIME_TO_LIVE);
    		messageBean.setEnddate(formatter.format(calendar.getTime()));
        }
        //set the creator为当前用户
        String userId = StringUtil.killNull(LoginUtil.getLoginName());
        // The creator is always replaced with the login name, whatever the form carried.
        messageBean.setCreater(userId);

        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
        List list = new ArrayList();
        list.add(messageBean);
        // addMessage takes a list, so the single bean is wrapped in a one-element list.
        databaseManager.addMessage(list);
        return mapping.findForward("addMessage");
    }

    /**
     * 根据ID删除消息
     */
    public ActionForward deletePublishMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	String messageId = StringUtil.killNull(request.getParameter("messageid"));
        if (logger.isDebugEnabled()) {
            logger.debug("deleteMessage(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) -  : messageID=" + messageId);
        }

        List list = new ArrayList();
        list.add(messageId);
        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
        databaseManager.deleteMessage(list);

        //Add the success info for delete to the request.
        saveMessages(request, messages);
        // Same deletion as deleteMessage, but it returns to the admin query view.
        return mapping.findForward("adminQueryMessage");
    }

    /**
     * 取消消息阅读，既删除管理员和客户有关联消息，但不删除消息本身
     */
    public ActionForward deletePublishUserMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    	String messageId = StringUtil.killNull(request.getParameter("messageid"));
    	String customerNo = StringUtil.killNull(request.getParameter("customerno"));

        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
        StringBuffer messageQuery = new StringBuffer("select usermessage from ");
        messageQuery.append(UserMessage.class.getName());
        messageQuery.append(" as usermessage ");
        messageQuery.append(" where usermessage.id.customerno=" + "'" + StringUtils.replace(customerNo, "'", "''") + "'");
        // Same link lookup and quote doubling as deleteUserMessage; only the forward target
        // differs.
        messageQuery.append(" and usermessage.id.messageid=" + "'" + StringUtils.replace(messageId, "'", "''") + "'");
        List userMsgList = databaseManager.queryUserMessage(messageQuery.toString());
        if (userMsgList != null && !userMsgList.isEmpty()) {
            UserMessage userMessage = (UserMessage) userMsgList.get(0);
            databaseManager.deleteUserMessage(userMessage);
        }

        //Add the success info for delete to the request.
        saveMessages(request, messages);
        return mapping.findForward("adminQueryMessage");
    }

    /**
     * 根据ID更新消息
     */
    public ActionForward updatePublishMessage(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        MessageForm messageForm = (MessageForm) form;
        Message messageBean = new Message();
        BeanUtils.copyProperties(messageBean, messageForm);

        if (logger.isDebugEnabled()) {
            logger.debug("updateMessage(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) -  : Message messageBean=" + messageBean);
        }
        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");
        List list = new ArrayList();
        list.add(messageBean);
        databaseManager.updateMessage(list);
        // Same as updateMessage, including the forward to addMessage.
        return mapping.findForward("addMessage");
    }
    
    /**
     * 条件查询消息
     */
    public ActionForward queryPublishMessagePaging(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String defaultQuery = StringUtil.killNull(request.getParameter("defaultQuery"));
        String begin = StringUtil.killNull(request.getParameter("beginpage"));
        PageArgument pageManager = (PageArgument) getBean("pageArgument");
        MessageForm queryForm = (MessageForm) form;
        int beginpage = 0;

        //Check whether the page to be display is begin in the table
        if (begin.length() == 0) {
            beginpage = pageManager.getBeginPage();
        } else {
            beginpage = Integer.parseInt(begin);
        }
        //set the page size
        int pagesize = pageManager.getPageSize();

        MessageManager databaseManager = (MessageManager) getBean("message.messageManager");

        String messageQuery = "";
        StringUtil.killNull(LoginUtil.getLoginName());
        if (defaultQuery.equals("true")) {
            // The publisher's default query lists every message with no user filter, ordered by
            // status ascending, level descending, then newest create date.
            messageQuery="select message from com.caltavex.service.message.model.Message as message order by message.messagestatus asc, message.messagelevel desc, message.createdate desc  ";
        } else {
            // The form-built publisher query is used as is; no customer condition is appended
            // here.
            messageQuery = queryForm.buildPublishQuerySQL();
        }
        VOResult vo = databaseManager.getPageResult(messageQuery, beginpage, pagesize);
        request.setAttribute("voResult", vo);

        // The result goes to the admin query view, not the agent view used by queryMessagePaging.
        return mapping.findForward("adminQueryMessage");
    }
    
    /**
     * No truncation happens: the topic is HTML-escaped, & first so the later entities aren't
     * escaped again, and wrapped in NOBR; e.g. a<b&c becomes <NOBR>a&lt;b&amp;c</NOBR>, and null
     * gives an empty string.
     */
    private String getShort(String oldTopic)
    {
    	if(oldTopic == null){
    		return "";
    	}
		return "<NOBR>"+StringUtils.replace(StringUtils.replace(StringUtils.replace(oldTopic, "&", "&amp;"), "<", "&lt;"), ">", "&gt;")+"</NOBR>";
    }
    
    /**
     * Percent-encodes backslashes, both kinds of quote and angle brackets so the URL can sit
     * inside the double-quoted JavaScript string and the single-quoted href; e.g. say"hi" becomes
     * say%22hi%22.
     */
    private String escapeUrl(String url)
    {
    	String s = StringUtils.replace(url, "\\", "%5C");
    	s = StringUtils.replace(s, "\"", "%22");
    	s = StringUtils.replace(s, "'", "%27");
    	s = StringUtils.replace(s, "<", "%3C");
    	return StringUtils.replace(s, ">", "%3E");
    }
    
    /**
     * Removes every span from "<" to the next ">" that has neither bracket inside, then deletes
     * all single quotes; e.g. <b>Bob's</b> note becomes Bobs note, and null gives an empty string.
     */
    private String getEscapeString(String topic)
    {
    	if(topic != null){
			Perl5Util util = new Perl5Util();
			return StringUtils.remove(util.substitute("s/(<[^<>]*>)//g",topic),'\'');			
    	}else{
    		return "";
    	}
    }


}
