/*
 * Base for a channel record that holds an id, name, source, description, view mode and channel
 * type as plain strings. Identity rests on channelid alone: equals compares it, and hashCode
 * derives from it. The hash is cached in hashValue and cleared by setChannelid, which the key
 * constructor also calls. All the other setters store their value without checks, so they never
 * touch the cache.
 */
package com.caltavex.service.message.model;

import com.caltavex.service.message.util.BaseObject;

import java.io.Serializable;

/**
 * AbstractChannel entity provides the base persistence definition of the Channel entity.
 */

public abstract class AbstractChannel  extends BaseObject implements Serializable {

	    // Fields


     private String channelid;
     /**
      * Name, source, description, view mode and type take no part in equality or hashing, so
      * changing them never affects the cache or collection placement.
      */
     private String channelname;
     private String channelsource;
     private String description;
     private String viewMode;
     
     private String channelType;

     
     // Constructors

    /** default constructor */
    public AbstractChannel() {
    }

	/** minimal constructor */
    public AbstractChannel(String channelid) {
        setChannelid(channelid);
    }
    
   
   
    // Property accessors

    public String getChannelid() {
        return this.channelid;
    }
    
    public void setChannelid(String channelid) {
      // Clears the cached hash so it is rebuilt from the new id. Do this only while the object is
      // not held in a hash-based collection.
      hashValue = 0;
        this.channelid = channelid;
    }

   
    
    public String getChannelname() {
        return this.channelname;
    }
    
    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }
   
    
    public String getChannelsource() {
        return this.channelsource;
    }
    
    public void setChannelsource(String channelsource) {
        this.channelsource = channelsource;
    }
   
    
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
   
    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        // Only Channel instances and their subclasses can match. Any other AbstractChannel
        // subclass never compares equal.
        if (! (rhs instanceof Channel) )
            return false;
        Channel that = (Channel) rhs;
        // A missing id on either side returns false, even when an instance is compared with
        // itself.
        if (this.getChannelid() == null || that.getChannelid() == null)
            return false;
        return (this.getChannelid().equals(that.getChannelid()));
    }
    
      // cached hash code, reset whenever the key changes
      private int hashValue = 0;
    
    public int hashCode() {
      // The hash is computed once and reused while hashValue is non-zero. For example, channelid
      // "A" (hash 65) yields 17*37+65 = 694, and a null id yields 629.
      if (hashValue == 0) {
          int result = 17;
          int channelidValue = this.getChannelid() == null ? 0 : this.getChannelid().hashCode();
          result = result * 37 + channelidValue;
          this.hashValue = result;
        }
        return this.hashValue;
    }

	/**
	 * 得到 频道类型
	 * @return channelType
	 */
	public String getChannelType() {
		return channelType;
	}

	/**
	 * 设置  频道类型
	 * @param channelType
	 */
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	/**
	 * 得到 查看方式
	 * @return viewMode
	 */
	public String getViewMode() {
		return viewMode;
	}

	/**
	 * 设置  查看方式
	 * @param viewMode
	 */
	public void setViewMode(String viewMode) {
		this.viewMode = viewMode;
	}


}
