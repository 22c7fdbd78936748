/*
 * Base for a subscription record keyed by a composite ChannelSubscriptionKey, with a subscription
 * date and a description held as plain strings. Identity is handed to the key object. equals uses
 * the key's equals, and hashCode reuses the key's hash, caching it in hashValue until setId clears
 * it.
 */
package com.caltavex.service.message.model;

import com.caltavex.service.message.util.BaseObject;

import java.io.Serializable;

/**
 * AbstractChannelSubscription entity provides the base persistence definition of the ChannelSubscription entity.
 */

public abstract class AbstractChannelSubscription  extends BaseObject implements Serializable {

	    // Fields


     private ChannelSubscriptionKey id;
     private String subscriptiondate;
     private String description;
     
     // Constructors

    /** default constructor */
    public AbstractChannelSubscription() {
    }

	/** minimal constructor */
    public AbstractChannelSubscription(ChannelSubscriptionKey id) {
        setId(id);
    }
    
   
   
    // Property accessors

    public ChannelSubscriptionKey getId() {
        return this.id;
    }
    
    public void setId(ChannelSubscriptionKey id) {
      // Only replacing the key through setId clears this cache. Changing the parts of the current
      // key object through its own setters leaves the subscription's cached hash unchanged.
      hashValue = 0;
        this.id = id;
    }

   
    
    public String getSubscriptiondate() {
        return subscriptiondate;
    }

	public void setSubscriptiondate(String subscriptiondate) {
		this.subscriptiondate = subscriptiondate;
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
        if (! (rhs instanceof ChannelSubscription) )
            return false;
        ChannelSubscription that = (ChannelSubscription) rhs;
        // A missing key on either side gives false. When both keys exist, the key's equals further
        // requires both of its parts to be non-null.
        if (this.getId() == null || that.getId() == null)
            return false;
        return (this.getId().equals(that.getId()));
    }
    
      // cached hash code, reset whenever the key changes
      private int hashValue = 0;
    
    public int hashCode() {
      if (hashValue == 0) {
          int result = 17;
          // Without a key, the hash inherited from BaseObject is used and cached. A later setId
          // clears it so the key's hash takes over.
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
