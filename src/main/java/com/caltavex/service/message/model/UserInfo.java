/*
 * Concrete user entity, and the type the parent's equals requires on both sides.
 */
package com.caltavex.service.message.model;

import java.io.Serializable;

/**
 * UserInfo entity.
 */
public class UserInfo extends AbstractUserInfo  implements Serializable {

	public UserInfo() {
	}

	/** minimal constructor */
	public UserInfo(String customerno) {
		super(customerno);
	}

}
