/*
 * Holds the customer number that identifies a user record, and builds identity on that field
 * alone. equals compares customerno, hashCode derives from it, and the hash is cached in
 * hashValue. setCustomerno resets the cache, and the key constructor goes through setCustomerno
 * too.
 */
package com.caltavex.service.message.model;

import com.caltavex.service.message.util.BaseObject;

import java.io.Serializable;

/**
 * AbstractUserInfo entity provides the base persistence definition of the UserInfo entity.
 */

public abstract class AbstractUserInfo  extends BaseObject implements Serializable {

	    // Fields


     private String customerno;
     
     // Constructors

    /** default constructor */
    public AbstractUserInfo() {
    }

	/** minimal constructor */
    public AbstractUserInfo(String customerno) {
        setCustomerno(customerno);
    }
    

   
    // Property accessors

    public String getCustomerno() {
        return this.customerno;
    }
    
    public void setCustomerno(String customerno) {
      // Clearing the cache makes the next hashCode use the new number. Do not change it while the
      // object is stored in a hash-based collection.
      hashValue = 0;
        this.customerno = customerno;
    }
   
    
   
    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        // Only UserInfo instances and their subclasses can match.
        if (! (rhs instanceof UserInfo) )
            return false;
        UserInfo that = (UserInfo) rhs;
        // A null customer number on either side gives false, even when an instance is compared
        // with itself.
        if (this.getCustomerno() == null || that.getCustomerno() == null)
            return false;
        return (this.getCustomerno().equals(that.getCustomerno()));
    }
    
      // cached hash code, reset whenever the key changes
      private int hashValue = 0;
    
    public int hashCode() {
      // For example, customerno "A" (hash 65) gives 17*37+65 = 694, and a null key gives 629.
      if (hashValue == 0) {
          int result = 17;
          int customernoValue = this.getCustomerno() == null ? 0 : this.getCustomerno().hashCode();
          result = result * 37 + customernoValue;
          this.hashValue = result;
        }
        return this.hashValue;
    }


}
