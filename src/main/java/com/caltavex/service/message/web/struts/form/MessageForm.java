package com.caltavex.service.message.web.struts.form;

/**
 * 消息通知表单对象
 * 
 */
public class MessageForm extends BaseForm
{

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
		// Builds an HQL constructor query, so UserMessageForm must keep a public constructor
		// taking (Message, UserMessage) in that order. Each result row becomes one
		// UserMessageForm.
		StringBuffer querySQL = new StringBuffer("select " +
				"new com.caltavex.service.message.web.struts.form.UserMessageForm(message,usermessage) " +
				"from com.caltavex.service.message.model.UserMessage as usermessage ");
		querySQL.append(",com.caltavex.service.message.model.Message as message  ");
		// "1=1" lets every optional filter below start with " and " whatever filters come before
		// it.
		querySQL.append(" where 1=1 ");
		// Joins the two entities on message id. A message with no UserMessage row never appears
		// here.
		querySQL.append(" and usermessage.id.messageid=message.messageid  ");
		if(channelid!=null&&channelid.length()>0){
			// Every text filter skips null and empty values. Values pass through escapeLiteral
			// before being put in quotes.
			querySQL.append(" and  message.channelid='"+escapeLiteral(channelid)+"'");
		}
		if(messagetopic!=null&&String.valueOf(messagetopic).length()>0){
			querySQL.append("  and message.messagetopic like '%"+escapeLiteral(messagetopic)+"%'");
		}
		if(begindate!=null&&begindate.length()>0){
			querySQL.append(" and message.begindate>='"+escapeLiteral(begindate)+"'");
		}
 
		if(enddate!=null&&enddate.length()>0){
			// The end of day is appended, so a plain date such as 2024-05-31 becomes '2024-05-31
			// 23:59:59'. The comparison is inclusive here.
			querySQL.append(" and message.enddate<='"+escapeLiteral(enddate)+" 23:59:59'");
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
		// For the Integer filters, null and 100 both mean "no filter". This one tests the user's
		// readstatus, not a Message column.
		if(readflag!=null&&readflag!=100){
			// Integers go into the query unquoted and need no escaping.
			querySQL.append(" and usermessage.readstatus ="+readflag);
		}
		if(messagetype!=null&&messagetype!=100){
			querySQL.append(" and message.messagetype = "+messagetype);
		}
		if(messagelevel!=null&&messagelevel!=100){
			querySQL.append(" and message.messagelevel ="+messagelevel);
		}
		return querySQL.toString();
	}
	
	/**
	 * Searches Message alone, without the UserMessage join. It uses messagestatus in place of
	 * readflag and adds a fixed ordering.
	 */
	public String buildPublishQuerySQL() {
		StringBuffer querySQL = new StringBuffer(" select message from com.caltavex.service.message.model.Message as message  ");
		querySQL.append(" where 1=1 ");
		if(channelid!=null&&channelid.length()>0){
			querySQL.append(" and  message.channelid='"+escapeLiteral(channelid)+"'");
		}
		if(messagetopic!=null&&String.valueOf(messagetopic).length()>0){
			querySQL.append("  and message.messagetopic like '%"+escapeLiteral(messagetopic)+"%'");
		}
		if(begindate!=null&&begindate.length()>0){
			querySQL.append(" and message.begindate>='"+escapeLiteral(begindate)+"'");
		}
 
		if(enddate!=null&&enddate.length()>0){
			// As in buildQuerySQL, the end-of-day bound is inclusive here.
			querySQL.append(" and message.enddate<='"+escapeLiteral(enddate)+" 23:59:59'");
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
		// A messagestatus of 100, like null, applies no status filter.
		if(messagestatus!=null&&messagestatus!=100){
			querySQL.append(" and message.messagestatus ="+messagestatus);
		}
		if(messagetype!=null&&messagetype!=100){
			querySQL.append(" and message.messagetype = "+messagetype);
		}
		if(messagelevel!=null&&messagelevel!=100){
			querySQL.append(" and message.messagelevel ="+messagelevel);
		}
		//按状态升序，等级高的在前面,同状态和等级下晚发布的消息在前面
		querySQL.append(" order by message.messagestatus asc, message.messagelevel desc, message.createdate desc ");
		return querySQL.toString();
	}
	/**
	 * Doubles each single quote so a value stays inside its quoted literal, e.g. it's becomes
	 * it''s. Percent and underscore are left unchanged, so they still act as wildcards in like
	 * patterns.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	public String getBusinessid() {
		return businessid;
	}
	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	 
 
}
