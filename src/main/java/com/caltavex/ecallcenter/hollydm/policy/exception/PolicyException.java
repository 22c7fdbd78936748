/*
 * Exception for the policy module whose three constructors pass a message, a cause, or both
 * unchanged to the base class.
 */
package com.caltavex.ecallcenter.hollydm.policy.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class PolicyException extends BaseRuntimeException {

	public PolicyException(String msg, Throwable ex) {
		super(msg, ex);
	}

	public PolicyException(String msg) {
		super(msg);
	}

	public PolicyException(Throwable ex) {
		super(ex);
	}
}
