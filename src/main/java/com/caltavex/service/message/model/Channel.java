/*
 * Concrete channel entity, and the type the parent's equals requires on both sides.
 */
package com.caltavex.service.message.model;

import java.io.Serializable;

/**
 * Channel entity.
 */
public class Channel extends AbstractChannel implements Serializable{

	public Channel() {
	}

	/** minimal constructor */
	public Channel(String channelid) {
		super(channelid);
	}

}
