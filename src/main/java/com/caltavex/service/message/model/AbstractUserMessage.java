/*
 * Base for a per-user message record keyed by a composite UserMessageKey, with a read status and a
 * read date. Identity is handed to the key. equals uses the key's equals, and hashCode reuses the
 * key's hash. The hash is cached in hashValue, and setId clears it.
 */
package com.caltavex.service.message.model;

import com.caltavex.service.message.util.BaseObject;

import java.io.Serializable;

/**
 * AbstractUserMessage entity provides the base persistence definition of the UserMessage entity.
 */

public abstract class AbstractUserMessage  extends BaseObject implements Serializable {

	    // Fields


     private UserMessageKey id;
     /**
      * Read status and read date are stored without checks and take no part in equality or
      * hashing.
      */
     private Integer readstatus;
     private String readdate;
     
     // Constructors

    /** default constructor */
    public AbstractUserMessage() {
    }

	/** minimal constructor */
    public AbstractUserMessage(UserMessageKey id) {
        setId(id);
    }
    
   
   
    // Property accessors

    public UserMessageKey getId() {
        return this.id;
    }
    
    public void setId(UserMessageKey id) {
      // Only replacing the key here clears this cache. Changing parts of the current key through
      // its own setters leaves the cached hash unchanged.
      hashValue = 0;
        this.id = id;
    }

   
    
    public Integer getReadstatus() {
        return this.readstatus;
    }
    
    public void setReadstatus(Integer readstatus) {
        this.readstatus = readstatus;
    }
   
    
    public String getReaddate() {
        return this.readdate;
    }
    
    public void setReaddate(String readdate) {
        this.readdate = readdate;
    }
   
    
   
    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        if (! (rhs instanceof UserMessage) )
            return false;
        UserMessage that = (UserMessage) rhs;
        // A null key on either side returns false. The key's equals then also requires both of its
        // parts to be non-null.
        if (this.getId() == null || that.getId() == null)
            return false;
        return (this.getId().equals(that.getId()));
    }
    
      // cached hash code, reset whenever the key changes
      private int hashValue = 0;
    
    public int hashCode() {
      if (hashValue == 0) {
          int result = 17;
          // With no key, the hash inherited from BaseObject is used and cached until setId resets
          // it.
          if ( this.getId() == null ) {
               result = super.hashCode();
          } else {
           result = this.getId().hashCode();
          }
        this.hashValue = result;
        }
        return this.hashValue;
    }


}
