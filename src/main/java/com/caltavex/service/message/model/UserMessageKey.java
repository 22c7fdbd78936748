/*
 * Composite key made of a customer number and a message id. equals checks them in that order, and
 * hashCode folds them with the 17/37 scheme. The hash is cached in a volatile field so other
 * threads see the written value. Each setter clears the cache before storing.
 */
package com.caltavex.service.message.model;

import java.io.Serializable;

/**
 * UserMessageKey entity.
 */
public class UserMessageKey implements Serializable {

	// Fields

	private String customerno;
	private String messageid;

	// cached hash code, reset whenever a key part changes
	private volatile int hashValue = 0;

	public String getCustomerno() {
		return this.customerno;
	}

	public void setCustomerno(String customerno) {
		hashValue = 0;
		this.customerno = customerno;
	}

	public String getMessageid() {
		return this.messageid;
	}

	public void setMessageid(String messageid) {
		hashValue = 0;
		this.messageid = messageid;
	}

	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof UserMessageKey))
			return false;
		UserMessageKey that = (UserMessageKey) rhs;
		// Any null part on either side returns false, so an incomplete key never matches anything,
		// itself included.
		if (this.getCustomerno() == null || that.getCustomerno() == null)
			return false;
		if (!(this.getCustomerno().equals(that.getCustomerno())))
			return false;
		if (this.getMessageid() == null || that.getMessageid() == null)
			return false;
		if (!(this.getMessageid().equals(that.getMessageid())))
			return false;
		return true;

	}

	public int hashCode() {
		// Part order shapes the hash. For example, customerno "A" (hash 65) with messageid "B"
		// (hash 66) gives (629+65)*37+66 = 25744, while the swapped pair gives 25780.
		if (hashValue == 0) {
			int result = 17;
			int customernoValue = this.getCustomerno() == null ? 0 : this
					.getCustomerno().hashCode();
			result = result * 37 + customernoValue;
			int messageidValue = this.getMessageid() == null ? 0 : this
					.getMessageid().hashCode();
			result = result * 37 + messageidValue;
			this.hashValue = result;
		}
		return this.hashValue;
	}

}
