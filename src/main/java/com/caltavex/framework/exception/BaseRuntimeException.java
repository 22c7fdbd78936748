/*
 * Unchecked application exception with the four usual constructors.
 */
package com.caltavex.framework.exception;

/**
 * Unchecked base exception of the application.
 */
public class BaseRuntimeException extends RuntimeException {

	public BaseRuntimeException() {
		super();
	}

	public BaseRuntimeException(String message) {
		super(message);
	}

	public BaseRuntimeException(Throwable cause) {
		// Takes the cause's own message rather than its class name plus message; a null cause
		// leaves the message null.
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public BaseRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
