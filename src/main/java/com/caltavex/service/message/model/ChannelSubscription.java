/*
 * Concrete subscription entity, and the type the parent's equals requires; its key constructor
 * forwards to the parent's setter.
 */
package com.caltavex.service.message.model;

import java.io.Serializable;

/**
 * ChannelSubscription entity.
 */
public class ChannelSubscription extends AbstractChannelSubscription  implements
Serializable{

	public ChannelSubscription() {
	}

	/** minimal constructor */
	public ChannelSubscription(ChannelSubscriptionKey id) {
		super(id);
	}

}
