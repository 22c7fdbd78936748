/*
 * Concrete message entity, and the type the parent's equals requires on both sides.
 */
package com.caltavex.service.message.model;

import java.io.Serializable;

/**
 * Message entity.
 */
public class Message extends AbstractMessage implements Serializable {

	public Message() {
	}

	/** minimal constructor */
	public Message(String messageid) {
		super(messageid);
	}

}
