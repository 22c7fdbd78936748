package com.caltavex.service.message.web.struts.form;

import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.message.model.Message;
import com.caltavex.service.message.model.UserMessage;
import com.caltavex.service.message.model.UserMessageKey;
import com.caltavex.service.system.security.util.LoginUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户消息记录表单对象
 * 
 */
public class UserMessageForm extends BaseForm
{
	private static final Log logger = LogFactory.getLog(UserMessageForm.class);
	/**
	 * 消息通知表单对象
	 */
	private  String messageid;
	private  String channelid;
	private  String keyword;
	private  String messagetopic;
	private  String messagebody;
	private  String messageurl;
	private  String messageaction;
	private  Integer messagetype;
	private  Integer messagelevel;
	private  Integer messagestatus;
	private  String creater;
	private  String begindate;
	private  String enddate;
	private  String createdate;
	
	private  String attachementname;
	private  Integer readflag;
	private String businessid;
	/**
	 * 用户消息关联对象
	 */
	private UserMessageKey id;	
	private Integer readstatus;
	private String readdate;
	
	
	/**
	 * Called by the HQL constructor expression in MessageForm.buildQuerySQL, so the parameter
	 * order must stay (Message, UserMessage). Both arguments are dereferenced, so neither may be
	 * null.
	 */
	public UserMessageForm(Message message,UserMessage userMessage)
	{
		this.messageid = message.getMessageid();
		this.channelid = message.getChannelid();
		this.keyword = message.getKeyword();
		this.messagetopic = message.getMessagetopic();
		this.messagebody = message.getMessagebody();
		this.messageurl = message.getMessageurl();
		this.messageaction = message.getMessageaction();
		this.messagetype = message.getMessagetype();
		this.messagelevel = message.getMessagelevel();
		this.messagestatus = message.getMessagestatus();
		this.creater = message.getCreater();
		this.begindate = message.getBegindate();
		this.enddate = message.getEnddate();
		this.createdate = message.getCreatedate();
		this.attachementname = message.getAttachementname();
		// readflag is copied from the Message. The per-user read state is kept separately in
		// readstatus, taken from the UserMessage.
		this.readflag = message.getReadflag();
		this.businessid = message.getBusinessid();
		
		// The composite key holds customerno and messageid, the columns that buildQuerySQL filters
		// on.
		this.id = userMessage.getId();
		this.readstatus = userMessage.getReadstatus();
		this.readdate = userMessage.getReaddate();
	}
	
	public String getMessageid() {
		return messageid;
	}
	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}
	public String getChannelid() {
		return channelid;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getMessagetopic() {
		return messagetopic;
	}
	public void setMessagetopic(String messagetopic) {
		this.messagetopic = messagetopic;
	}
	public String getMessagebody() {
		return messagebody;
	}
	public void setMessagebody(String messagebody) {
		this.messagebody = messagebody;
	}
	public String getMessageurl() {
		return messageurl;
	}
	public void setMessageurl(String messageurl) {
		this.messageurl = messageurl;
	}
	public String getMessageaction() {
		return messageaction;
	}
	public void setMessageaction(String messageaction) {
		this.messageaction = messageaction;
	}
	public Integer getMessagetype() {
		return messagetype;
	}
	public void setMessagetype(Integer messagetype) {
		this.messagetype = messagetype;
	}
	public Integer getMessagelevel() {
		return messagelevel;
	}
	public void setMessagelevel(Integer messagelevel) {
		this.messagelevel = messagelevel;
	}
	public Integer getMessagestatus() {
		return messagestatus;
	}
	public void setMessagestatus(Integer messagestatus) {
		this.messagestatus = messagestatus;
	}
	public String getCreater() {
		return creater;
	}
	public void setCreater(String creater) {
		this.creater = creater;
	}
	public String getBegindate() {
		return begindate;
	}
	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getAttachementname() {
		return attachementname;
	}
	public void setAttachementname(String attachementname) {
		this.attachementname = attachementname;
	}
	public Integer getReadflag() {
		return readflag;
	}
	public void setReadflag(Integer readflag) {
		this.readflag = readflag;
	}
	
	public String buildQuerySQL() {
		// Limits results to the logged-in user's rows. The value is escaped before quoting like
		// the other text filters.
		String userId =StringUtil.killNull(LoginUtil.getLoginName());
		StringBuffer querySQL = new StringBuffer("select message from Message as message,com.caltavex.service.message.model.UserMessage as usermessage ");
		// readstatus 0 restricts the result to rows this user has not yet read.
		querySQL.append(" where usermessage.readstatus =0 and usermessage.id.customerno='"+escapeLiteral(userId)+"'");
		querySQL.append(" and usermessage.id.messageid=message.messageid ");
		// channelid is always applied. A null channelid becomes the unquoted text null inside
		// quotes, so it matches only that literal string.
		querySQL.append(" and  message.channelid='"+escapeLiteral(channelid)+"'");
		if(messagetopic!=null&&String.valueOf(messagetopic).length()>0){
			querySQL.append("  and message.messagetopic like '%"+escapeLiteral(messagetopic)+"%'");
		}
		// The end date is applied only when a begin date is also given. It gets no end-of-day
		// suffix and is compared strictly.
		if(begindate!=null&&begindate.length()>0){
			querySQL.append(" and message.begindate>='"+escapeLiteral(begindate)+"'");
			if(enddate!=null&&enddate.length()>0){
				querySQL.append(" and message.enddate<'"+escapeLiteral(enddate)+"'");
			}
		}
		if(keyword!=null&&String.valueOf(keyword).length()>0){
			querySQL.append(" and message.keyword like '%"+escapeLiteral(keyword)+"%'");
		}
		if(messagebody!=null&&String.valueOf(messagebody).length()>0){
			querySQL.append(" and message.messagebody like '%"+escapeLiteral(messagebody)+"%'");
		}
		if(messageurl!=null&&String.valueOf(messageurl).length()>0){
			querySQL.append(" and message.messageurl like '%"+escapeLiteral(messageurl)+"%'");
		}
		if(creater!=null&&String.valueOf(creater).length()>0){
			querySQL.append(" and message.creater ='"+escapeLiteral(creater)+"'");
		}
		// These three filters are unconditional, with no null or 100 "any" value. A null
		// messagestatus, messagetype or messagelevel throws NullPointerException.
		querySQL.append(" and message.messagestatus ="+messagestatus.intValue());
		querySQL.append(" and message.messagetype = "+messagetype.intValue());
		querySQL.append(" and message.messagelevel ="+messagelevel.intValue());
		// The guard skips building the log text when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug("buildQuerySQL() -  : StringBuffer querySQL="+querySQL);
		}
		return querySQL.toString();
	}
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	public String getBusinessid() {
		return businessid;
	}
	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	public UserMessageKey getId() {
		return id;
	}
	public void setId(UserMessageKey id) {
		this.id = id;
	}
	public String getReaddate() {
		return readdate;
	}
	public void setReaddate(String readdate) {
		this.readdate = readdate;
	}
	public Integer getReadstatus() {
		return readstatus;
	}
	public void setReadstatus(Integer readstatus) {
		this.readstatus = readstatus;
	}
	 
	 
}
