/*
 * Unchecked exception for customer business errors, built from a message and optionally a cause,
 * so callers need not declare it.
 */
package com.caltavex.service.customer.exception;

import com.caltavex.framework.exception.BaseRuntimeException;

/**
 * 客户业务异常
 */
public class CustomerException extends BaseRuntimeException {

	public CustomerException(String message) {
		super(message);
	}

	public CustomerException(String message, Throwable e) {
		super(message, e);
	}
}
