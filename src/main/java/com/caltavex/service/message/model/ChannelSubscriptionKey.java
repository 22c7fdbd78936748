/*
 * Composite key made of a channel id and a customer number. equals compares the two parts one by
 * one, and hashCode folds them with the 17/37 scheme. The hash is cached in a volatile field, so a
 * value written by one thread is visible to others. Each setter clears the cache before storing
 * its part.
 */
package com.caltavex.service.message.model;

import java.io.Serializable;

/**
 * ChannelSubscriptionKey entity.
 */
public class ChannelSubscriptionKey implements Serializable {

	// Fields

	private String channelid;
	private String customerno;

	// cached hash code, reset whenever a key part changes
	private volatile int hashValue = 0;

	public String getChannelid() {
		return this.channelid;
	}

	public void setChannelid(String channelid) {
		hashValue = 0;
		this.channelid = channelid;
	}

	public String getCustomerno() {
		return this.customerno;
	}

	public void setCustomerno(String customerno) {
		hashValue = 0;
		this.customerno = customerno;
	}

	public boolean equals(Object rhs) {
		if (rhs == null)
			return false;
		if (!(rhs instanceof ChannelSubscriptionKey))
			return false;
		ChannelSubscriptionKey that = (ChannelSubscriptionKey) rhs;
		// A null part on either side makes the keys unequal, so a partly filled key matches
		// nothing, not even itself.
		if (this.getChannelid() == null || that.getChannelid() == null)
			return false;
		if (!(this.getChannelid().equals(that.getChannelid())))
			return false;
		if (this.getCustomerno() == null || that.getCustomerno() == null)
			return false;
		if (!(this.getCustomerno().equals(that.getCustomerno())))
			return false;
		return true;

	}

	public int hashCode() {
		// The order of the parts matters. For example, channelid "A" (hash 65) and customerno "B"
		// (hash 66) give (17*37+65)*37+66 = 25744, and two null parts give 23273.
		if (hashValue == 0) {
			int result = 17;
			int channelidValue = this.getChannelid() == null ? 0 : this
					.getChannelid().hashCode();
			result = result * 37 + channelidValue;
			int customernoValue = this.getCustomerno() == null ? 0 : this
					.getCustomerno().hashCode();
			result = result * 37 + customernoValue;
			this.hashValue = result;
		}
		return this.hashValue;
	}

}
