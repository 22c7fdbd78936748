package com.caltavex.service.system.exception;

/**
 * SystemException: runtime exception of this layer, carrying a message and its cause.
 */
public class SystemException extends RuntimeException {
	public SystemException() {
	}

	public SystemException(String message) {
		super(message);
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}

	public SystemException(Throwable cause) {
		super(cause);
	}
}
