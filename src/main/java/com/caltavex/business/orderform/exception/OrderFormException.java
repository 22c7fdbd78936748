/*
 * Exception for order-form errors. Its three constructors pass a message, a cause or both to
 * BaseRuntimeException.
 */
package com.caltavex.business.orderform.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

public class OrderFormException extends BaseRuntimeException {

	private static final long serialVersionUID = 1L;

	public OrderFormException(String msg, Throwable e) {
		super(msg, e);
	}

	public OrderFormException(String msg) {
		super(msg);
	}

	public OrderFormException(Throwable e) {
		super(e);
	}

}
