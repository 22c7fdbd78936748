package com.caltavex.service.system.security.exception;

/**
 * SecurityException: runtime exception of this layer, carrying a message and its cause.
 */
public class SecurityException extends RuntimeException {
	public SecurityException() {
	}

	public SecurityException(String message) {
		super(message);
	}

	public SecurityException(String message, Throwable cause) {
		super(message, cause);
	}

	public SecurityException(Throwable cause) {
		super(cause);
	}
}
