/*
 * Concrete per-user message entity, and the type the parent's equals requires on both sides.
 */
package com.caltavex.service.message.model;

import java.io.Serializable;

/**
 * UserMessage entity.
 */
public class UserMessage extends AbstractUserMessage  implements Serializable{

	public UserMessage() {
	}

	/** minimal constructor */
	public UserMessage(UserMessageKey id) {
		super(id);
	}

}
