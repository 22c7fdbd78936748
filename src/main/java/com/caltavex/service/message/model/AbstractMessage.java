/*
 * Base for a message record. Its message id alone defines identity. It also carries channel id,
 * keyword, topic, body, URL, action, type, level, status, creator, begin, end and creation dates,
 * attachment name, read flag and business id. Every non-key field is a plain getter/setter pair
 * with no validation. equals and hashCode read only messageid, and the hash is cached in
 * hashValue. setMessageid clears that cache, and the one-argument constructor goes through
 * setMessageid as well.
 */
package com.caltavex.service.message.model;

import com.caltavex.service.message.util.BaseObject;

import java.io.Serializable;

/**
 * AbstractMessage entity provides the base persistence definition of the Message entity.
 */

public abstract class AbstractMessage  extends BaseObject implements Serializable {

	    // Fields


     private String messageid;
     /**
      * Stored as a bare id string rather than a Channel reference, so this class does not check
      * that the channel exists.
      */
     private String channelid;
     private String keyword;
     private String messagetopic;
     private String messagebody;
     private String messageurl;
     private String messageaction;
     private Integer messagetype;
     /**
      * Every new instance starts with level 1 and status 0, including those built by the
      * no-argument constructor. The remaining fields start null.
      */
     private Integer messagelevel = new Integer(1);
     private Integer messagestatus = new Integer(0);
     private String creater;
     /**
      * Begin, end and creation dates are free-form strings, so this class enforces no format or
      * ordering between them.
      */
     private String begindate;
     private String enddate;
     private String createdate;
     private String attachementname;
     //是否已读
     private Integer readflag;
     //关联业务ID
     private String businessid;
    
     // Constructors

    /** default constructor */
    public AbstractMessage() {
    }

	/** minimal constructor */
    public AbstractMessage(String messageid) {
        setMessageid(messageid);
    }
    
   
   
    // Property accessors

    public String getMessageid() {
        return this.messageid;
    }
    
    public void setMessageid(String messageid) {
      // Clears the cached hash so the next hashCode call reflects the new id. Avoid this while the
      // message sits in a hash-based collection.
      hashValue = 0;
        this.messageid = messageid;
    }

   
    
    public String getChannelid() {
        return this.channelid;
    }
    
    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
   
    
    public String getKeyword() {
        return this.keyword;
    }
    
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
   
    
    public String getMessagetopic() {
        return this.messagetopic;
    }
    
    public void setMessagetopic(String messagetopic) {
        this.messagetopic = messagetopic;
    }
   
    
    public String getMessagebody() {
        return this.messagebody;
    }
    
    public void setMessagebody(String messagebody) {
        this.messagebody = messagebody;
    }
   
    
    public String getMessageurl() {
        return this.messageurl;
    }
    
    public void setMessageurl(String messageurl) {
        this.messageurl = messageurl;
    }
   
    
    public String getMessageaction() {
        return this.messageaction;
    }
    
    public void setMessageaction(String messageaction) {
        this.messageaction = messageaction;
    }
   
    
    /**
     * May return null, so callers that unbox the result to int must check for null first.
     */
    public Integer getMessagetype() {
        return this.messagetype;
    }
    
    public void setMessagetype(Integer messagetype) {
        this.messagetype = messagetype;
    }
   
    
    public Integer getMessagelevel() {
        return this.messagelevel;
    }
    
    /**
     * Any Integer is accepted, including null, and replaces the default of 1 without a range
     * check.
     */
    public void setMessagelevel(Integer messagelevel) {
        this.messagelevel = messagelevel;
    }
   
    
    public Integer getMessagestatus() {
        return this.messagestatus;
    }
    
    public void setMessagestatus(Integer messagestatus) {
        this.messagestatus = messagestatus;
    }
   
    
    public String getCreater() {
        return this.creater;
    }
    
    public void setCreater(String creater) {
        this.creater = creater;
    }
   
    
    public String getBegindate() {
        return this.begindate;
    }
    
    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }
   
    
    public String getEnddate() {
        return this.enddate;
    }
    
    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
   
    
    public String getCreatedate() {
        return this.createdate;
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
	
	/**
	 * Unlike level and status, this has no default and is null until set.
	 */
	public Integer getReadflag() {
        return this.readflag;
    }
    
    public void setReadflag(Integer readflag) {
        this.readflag = readflag;
    }
    
    public String getBusinessid() {
        return this.businessid;
    }
    
    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }
    
    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        // Only Message instances and their subclasses can match, so other AbstractMessage
        // subclasses never compare equal.
        if (! (rhs instanceof Message) )
            return false;
        Message that = (Message) rhs;
        // A null message id on either side returns false, even for self-comparison.
        if (this.getMessageid() == null || that.getMessageid() == null)
            return false;
        return (this.getMessageid().equals(that.getMessageid()));
    }
    
      // cached hash code, reset whenever the key changes
      private int hashValue = 0;
    
    public int hashCode() {
      // Computed only while the cache is zero. For example, messageid "A" (hash 65) gives 17*37+65
      // = 694, and a null id gives 629. The int arithmetic wraps on overflow.
      if (hashValue == 0) {
          int result = 17;
          int messageidValue = this.getMessageid() == null ? 0 : this.getMessageid().hashCode();
          result = result * 37 + messageidValue;
          this.hashValue = result;
        }
        return this.hashValue;
    }


}
