/*
 * Holds the customer number that identifies a customer base-info record, and builds identity on
 * that one field alone. equals and hashCode read only customerno. hashCode caches its result in
 * hashValue until setCustomerno clears it. The key constructor also goes through setCustomerno, so
 * the cache is reset on every assignment of the key.
 */
package com.caltavex.service.message.model;

import com.caltavex.service.message.util.BaseObject;

import java.io.Serializable;

/**
 * AbstractCcCustomerBaseinfo entity provides the base persistence definition of the CcCustomerBaseinfo entity.
 */

public abstract class AbstractCcCustomerBaseinfo  extends BaseObject implements Serializable {

	    // Fields


     private String customerno;
     
     // Constructors

    /** default constructor */
    public AbstractCcCustomerBaseinfo() {
    }

	/** minimal constructor */
    public AbstractCcCustomerBaseinfo(String customerno) {
        setCustomerno(customerno);
    }
    

   
    // Property accessors

    public String getCustomerno() {
        return this.customerno;
    }
    
    public void setCustomerno(String customerno) {
      // Resetting the cache makes the next hashCode call recompute from the new key. Change the
      // key only while the object is outside hash-based collections, or it stays filed under its
      // old hash.
      hashValue = 0;
        this.customerno = customerno;
    }
   
    public boolean equals(Object rhs) {
        if (rhs == null)
            return false;
        if (! (rhs instanceof CcCustomerBaseinfo) )
            return false;
        CcCustomerBaseinfo that = (CcCustomerBaseinfo) rhs;
        // A null key on either side gives false, so an instance without a customer number is not
        // equal even to itself.
        if (this.getCustomerno() == null || that.getCustomerno() == null)
            return false;
        return (this.getCustomerno().equals(that.getCustomerno()));
    }
    
      // cached hash code, reset whenever the key changes
      private int hashValue = 0;
    
    public int hashCode() {
      // Zero marks the hash as not yet computed. For example, customerno "A" (hash 65) gives
      // 17*37+65 = 694, and a null key gives 629.
      if (hashValue == 0) {
          int result = 17;
          int customernoValue = this.getCustomerno() == null ? 0 : this.getCustomerno().hashCode();
          result = result * 37 + customernoValue;
          this.hashValue = result;
        }
        return this.hashValue;
    }


}
